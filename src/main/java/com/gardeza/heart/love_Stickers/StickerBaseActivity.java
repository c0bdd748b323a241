/*
 * Gives every screen two shared behaviours. It records itself as the screen in front on each
 * resume, and it asks WhatsApp to add a pack through this app's content provider authority.
 */
package com.gardeza.heart.love_Stickers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the app's screens: sends WhatsApp's add-pack request. */
public abstract class StickerBaseActivity extends AppCompatActivity {
    /**
     * The request code that WhatsApp's answer to the add-pack request comes back with.
     */
    static final int ADD_PACK = 200;

    @Override
    protected void onResume() {
        super.onResume();
        // The interstitials are shown on the screen in front.
        StickerPackListActivity.currentActivity = this;
    }

    void addStickerPackToWhatsApp(String identifier, String stickerPackName) {
        Intent intent = new Intent("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", identifier);
        // WhatsApp reads the pack's metadata and images back through this authority, so it must
        // match the provider's declared one.
        intent.putExtra("sticker_pack_authority", StickerContentProvider.AUTHORITY);
        intent.putExtra("sticker_pack_name", stickerPackName);
        try {
            startActivityForResult(intent, ADD_PACK);
        } catch (ActivityNotFoundException e) {
            // When no app handles the action, a toast explains that WhatsApp is missing instead of
            // the app crashing.
            Toast.makeText(this, R.string.add_pack_fail_whatsapp_missing, Toast.LENGTH_LONG).show();
        }
    }
}
