/*
 * Reads every pack from the assets at launch and forwards to one screen, then finishes so that
 * back leaves the app instead of returning here. With exactly one pack it opens that pack's
 * details with no up button. With zero or several packs it opens the list and passes the whole
 * list as parcels.
 */
package com.gardeza.heart.love_Stickers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/** The launcher: reads the packs and opens the list, or the details of a single pack. */
public class EntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<StickerPack> stickerPacks;
        try {
            stickerPacks = StickerPackLoader.fetchStickerPacks(this);
        } catch (Exception e) {
            // A failed read stops the app at launch rather than opening an empty list.
            throw new IllegalStateException("Cannot read the sticker packs", e);
        }
        Intent intent;
        if (stickerPacks.size() == 1) {
            intent = new Intent(this, StickerPackDetailsActivity.class);
            intent.putExtra("show_up_button", false);
            intent.putExtra("sticker_pack", stickerPacks.get(0));
        } else {
            intent = new Intent(this, StickerPackListActivity.class);
            intent.putParcelableArrayListExtra("sticker_pack_list", stickerPacks);
        }
        startActivity(intent);
        // finish() runs right after startActivity, so this screen never stays on the back stack.
        finish();
    }
}
