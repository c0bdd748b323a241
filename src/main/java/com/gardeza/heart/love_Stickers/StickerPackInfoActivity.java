/*
 * Shows a pack's tray icon and three text links taken from the intent's string extras. showLink
 * puts each text on its view and makes a tap start the intent built for it. The website and the
 * privacy policy open in a viewer, and the email opens a mailto composer.
 */
package com.gardeza.heart.love_Stickers;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

/** A pack's tray icon with its website, email and privacy policy, each opening as a link. */
public class StickerPackInfoActivity extends StickerBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_info);

        ImageView trayIcon = findViewById(R.id.tray_icon);
        // The tray icon extra is a URI string, parsed here and loaded directly into the view.
        trayIcon.setImageURI(Uri.parse(getIntent().getStringExtra("sticker_pack_tray_icon")));

        String website = getIntent().getStringExtra("sticker_pack_website");
        String email = getIntent().getStringExtra("sticker_pack_email");
        String privacyPolicy = getIntent().getStringExtra("sticker_pack_privacy_policy");
        showLink(R.id.view_webpage, website, new Intent(Intent.ACTION_VIEW, Uri.parse(website)));
        // Uri.fromParts builds a mailto: URI from the address, so ACTION_SENDTO targets only email
        // apps.
        showLink(R.id.send_email, email, new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null)));
        showLink(R.id.privacy_policy, privacyPolicy, new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicy)));
    }

    /**
     * Pairs a view's text with the intent that a tap on it starts; the intent is built before any
     * tap, when the screen is created.
     */
    private void showLink(int viewId, String text, Intent intent) {
        TextView view = findViewById(viewId);
        view.setText(text);
        view.setOnClickListener(v -> startActivity(intent));
    }
}
