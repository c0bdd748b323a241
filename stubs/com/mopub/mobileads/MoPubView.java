// Stand-in for the MoPub SDK's banner view: a plain coloured View, no network.
package com.mopub.mobileads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {

    public enum MoPubAdSize { MATCH_VIEW }

    private boolean loaded;
    private boolean destroyed;

    public MoPubView(Context context) {
        super(context);
        setBackgroundColor(0xFFFF6F00);
        setMinimumHeight(Math.round(50 * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(MoPubAdSize size) {
    }

    public void loadAd(MoPubAdSize size) {
        loadAd();
    }

    /**
     * Only sets a flag that nothing here reads; no listener hears of the load, unlike the real
     * banner's network request.
     */
    public void loadAd() {
        if (!destroyed) {
            loaded = true;
        }
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
