package com.gardeza.heart.love_Stickers;

import android.app.AlertDialog;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Lớp người nghe để kiểm tra gói bộ dán cụ thể đến có phải là bộ dán cao cấp không.
 * Nếu đúng, sau đó người đọc phải tiếp tục xem một video có thưởng;
 * quảng cáo để thêm bộ dán vào WhatsApp
 */
class PremiumCheckListener implements ValueEventListener {
    /**
     * Holds the activity for as long as this listener is held.
     */
    final StickerPackDetailsActivity detailsActivity;

    PremiumCheckListener(StickerPackDetailsActivity detailsActivity) {
        this.detailsActivity = detailsActivity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        boolean admob_statut = Boolean.parseBoolean(snapshot.child("admob_statut").getValue().toString());

        // The premium gate applies only while admob_statut is "true". With AdMob off, every pack
        // is added directly, premium or not. For premium packs, the only way to add is the reward
        // callback in showRewardedAd.
        if (admob_statut && detailsActivity.stickerPack.publisherWebsite.equals("oui")) {
            final AlertDialog dialog = new AlertDialog.Builder(detailsActivity)
                    .setPositiveButton(detailsActivity.getResources().getString(R.string.title_cancel), new DismissClickListener(this))
                    .setNeutralButton(detailsActivity.getResources().getString(R.string.watch_video), new WatchVideoClickListener(this))
                    .create();
            dialog.setTitle(detailsActivity.getResources().getString(R.string.premium_sticker));
            dialog.setMessage(detailsActivity.getResources().getString(R.string.you_have_to_watch_a_rewarded_video));
            dialog.show();
        } else {
            detailsActivity.addStickerPackToWhatsApp(detailsActivity.stickerPack.identifier, detailsActivity.stickerPack.name);
        }
    }

    /**
     * Read errors are ignored, so a failed read neither shows the dialog nor adds the pack.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
