package com.gardeza.heart.love_Stickers;

import android.content.Intent;

/** Opens the details of the pack whose row was tapped; each opening counts as a click. */
class AdapterListener implements StickerPackListAdapter.Listener {
    private final StickerPackListActivity activity;

    AdapterListener(StickerPackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerPackClicked(StickerPack stickerPack) {
        ClickCounter.count = ClickCounter.count + 1;
        Intent intent = new Intent(activity, StickerPackDetailsActivity.class);
        intent.putExtra("show_up_button", true);
        intent.putExtra("sticker_pack", stickerPack);
        activity.startActivity(intent);
    }
}
