package com.gardeza.heart.love_Stickers;

import android.content.DialogInterface;

/**
 *  Chỉ cần bỏ qua thông báo chỉ ra rằng người đọc cần xem quảng cáo có thưởng
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    final PremiumCheckListener premiumCheckListener;

    DismissClickListener(PremiumCheckListener premiumCheckListener) {
        this.premiumCheckListener = premiumCheckListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel only closes the dialog; the pack is not added and no ad is shown.
        dialog.dismiss();
    }
}
