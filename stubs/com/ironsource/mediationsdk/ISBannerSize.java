// Stand-in for the IronSource SDK's banner size: just a height in dp.
package com.ironsource.mediationsdk;

public class ISBannerSize {

    public static final ISBannerSize SMART = new ISBannerSize(50);
    public static final ISBannerSize RECTANGLE = new ISBannerSize(250);

    final int heightDp;

    private ISBannerSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
