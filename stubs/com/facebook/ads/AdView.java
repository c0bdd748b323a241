// Stand-in for the Audience Network SDK's banner view: a plain coloured View, no network.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private boolean loaded;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        setBackgroundColor(0xFF3B5998);
        setMinimumHeight(Math.round(size.heightDp * getResources().getDisplayMetrics().density));
    }

    public void loadAd() {
        loaded = true;
    }
}
