/*
 * Handles the watch-video button of the premium dialog built by PremiumCheckListener. It reaches
 * the activity through that listener and shows the rewarded ad only while a network connection is
 * active; otherwise it shows a no-internet toast.
 */
package com.gardeza.heart.love_Stickers;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

// nơi xem quảng cáo có thưởng bằng cách gọi showRewardedAd nếu có kết nối mạng
class WatchVideoClickListener implements DialogInterface.OnClickListener {
    final PremiumCheckListener premiumCheckListener;

    WatchVideoClickListener(PremiumCheckListener premiumCheckListener) {
        this.premiumCheckListener = premiumCheckListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ConnectivityManager connMgr = (ConnectivityManager)
                premiumCheckListener.detailsActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, so both that case and
        // a network that is not connected lead to the toast.
        if (networkInfo != null && networkInfo.isConnected()) {
            premiumCheckListener.detailsActivity.showRewardedAd();
        } else {
            Toast.makeText(premiumCheckListener.detailsActivity, premiumCheckListener.detailsActivity.getResources().getString(R.string.not_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
