/*
 * Robolectric tests of the ad choice made from the "ADS" settings, run through AppTestSupport.
 * assertBannerChoice turns on each network flag in turn, then some mixed and missing flags, and
 * checks which banner lands in the list screen, the details screen and the rating dialog opened by
 * back. Other tests drive the interstitial through ClickCounter.count and
 * StickerPackListActivity.showInterstitialByClickCount and count shows through each network's own
 * callback. One test checks that destroying the list screen releases its MoPub banner and
 * interstitial. Every test starts from AppTestSupport.reset.
 */
package com.gardeza.heart.love_Stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** The ads that the "ADS" node chooses, on both screens and in the rating dialog. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Parallel to BANNERS: index i pairs a flag with the banner class that turning on that flag
     * alone should put in the container.
     */
    private static final String[] FLAGS = {"admob_statut", "face_statut", "is_statut", "mopub_statut", "applovin_statut"};
    private static final Class<?>[] BANNERS = {AdView.class, com.facebook.ads.AdView.class,
            IronSourceBannerLayout.class, MoPubView.class, MaxAdView.class};

    @Before
    public void setUp() {
        // Runs before every test, so settings and ads left over from one test do not affect the
        // next.
        AppTestSupport.reset();
    }

    /** For each network, then for two networks on, a missing face_statut and a missing is_statut, the banner that lands. */
    private void assertBannerChoice(Supplier<FrameLayout> container) {
        for (int i = 0; i < FLAGS.length; i++) {
            // Turns on only the flag at index i and expects exactly one banner, of the class at
            // the same index.
            AppTestSupport.useAds(AppTestSupport.only(FLAGS[i]));
            FrameLayout banners = container.get();
            assertEquals(FLAGS[i], 1, banners.getChildCount());
            assertTrue(FLAGS[i], BANNERS[i].isInstance(banners.getChildAt(0)));
        }
        // Turning admob_statut on next to face_statut makes the AdMob banner land, so AdMob wins
        // over Facebook.
        AppTestSupport.useAds(AppTestSupport.only("face_statut").replace("\"admob_statut\":\"false\"", "\"admob_statut\":\"true\""));
        assertTrue(container.get().getChildAt(0) instanceof AdView);
        // With AdMob on but the face_statut key removed, no banner lands at all.
        AppTestSupport.useAds(AppTestSupport.only("admob_statut").replace("\"face_statut\":\"false\",", ""));
        assertEquals(0, container.get().getChildCount());
        // Removing is_statut instead leaves the AdMob banner in place, so only the missing
        // face_statut key blocks the banners.
        AppTestSupport.useAds(AppTestSupport.only("admob_statut").replace("\"is_statut\":\"false\",", ""));
        assertTrue(container.get().getChildAt(0) instanceof AdView);
    }

    @Test
    public void listBannerFollowsTheFlags() {
        assertBannerChoice(() -> AppTestSupport.startListFromLauncher().findViewById(R.id.bannerContainer));
    }

    @Test
    public void detailsBannerFollowsTheFlags() {
        assertBannerChoice(() -> AppTestSupport.startDetails(0).get().findViewById(R.id.bannerContainer));
    }

    @Test
    public void ratingDialogBannerFollowsTheFlags() {
        assertBannerChoice(() -> {
            // Pressing back on the list opens the rating dialog, whose bannerRate container is
            // checked after the main looper idles.
            AppTestSupport.startListFromLauncher().onBackPressed();
            AppTestSupport.idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog.findViewById(R.id.bannerRate);
        });
    }

    /** Runs the click-count check up to the show or skip, before the ads' own callbacks. */
    private static void checkClickCount(int count) {
        ClickCounter.count = count;
        StickerPackListActivity.showInterstitialByClickCount();
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    @Test
    public void chosenInterstitialLoadsAtStartAndShowsOnEveryClickCountTh() {
        // One readiness check per network, in FLAGS order; AdMob counts as ready when its
        // interstitial object exists.
        BooleanSupplier[] ready = {
                () -> StickerPackListActivity.admobInterstitial != null,
                () -> StickerPackListActivity.facebookInterstitial.isAdLoaded(),
                IronSource::isInterstitialReady,
                () -> StickerPackListActivity.mopubInterstitial.isReady(),
                () -> StickerPackListActivity.applovinInterstitial.isReady()};
        for (int i = 0; i < FLAGS.length; i++) {
            // click_count is set to 3 next to the single network flag, and starting the list must
            // already have loaded that interstitial.
            AppTestSupport.useAds(AppTestSupport.only(FLAGS[i]) + ",\"click_count\":\"3\"");
            AppTestSupport.startListFromLauncher();
            assertTrue(FLAGS[i], ready[i].getAsBoolean());
            // From the second network on, a count of 4 (not a multiple of 3) keeps the ad ready,
            // while 3 shows it and leaves it no longer ready.
            if (i > 0) {
                checkClickCount(4);
                assertTrue(FLAGS[i], ready[i].getAsBoolean());
                checkClickCount(3);
                assertFalse(FLAGS[i], ready[i].getAsBoolean());
                AppTestSupport.idle();
            }
        }
    }

    @Test
    public void admobInterstitialShowsOnMultiplesOfClickCountOrOfTwo() {
        // A one-element array so that the anonymous callback can increment a count that the test
        // reads.
        int[] shown = {0};
        FullScreenContentCallback counter = new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                shown[0]++;
            }
        };
        AppTestSupport.useAds(AppTestSupport.only("admob_statut") + ",\"click_count\":\"3\"");
        AppTestSupport.startListFromLauncher();
        StickerPackListActivity.admobInterstitial.setFullScreenContentCallback(counter);
        // With click_count 3, a count of 4 shows nothing and a count of 6 shows the ad once.
        checkClickCount(4);
        AppTestSupport.idle();
        assertEquals(0, shown[0]);
        checkClickCount(6);
        AppTestSupport.idle();
        assertEquals(1, shown[0]);

        // Without click_count, a count of 3 is skipped and a count of 2 shows the ad; the callback
        // is set again before the next checks.
        AppTestSupport.useAds(AppTestSupport.only("admob_statut"));
        StickerPackListActivity.admobInterstitial.setFullScreenContentCallback(counter);
        checkClickCount(3);
        AppTestSupport.idle();
        assertEquals(1, shown[0]);
        checkClickCount(2);
        AppTestSupport.idle();
        assertEquals(2, shown[0]);
    }

    @Test
    public void openingEveryClickCountThPackShowsTheInterstitial() {
        int[] shown = {0};
        // With click_count 2, opening the first pack shows nothing and opening the second shows
        // the MoPub interstitial once.
        AppTestSupport.useAds(AppTestSupport.only("mopub_statut") + ",\"click_count\":\"2\"");
        StickerPackListActivity list = AppTestSupport.startListFromLauncher();
        StickerPackListActivity.mopubInterstitial.setInterstitialAdListener(new MoPubInterstitialShownCounter(shown));
        AppTestSupport.openDetails(list, 0);
        assertEquals(0, shown[0]);
        AppTestSupport.openDetails(list, 1);
        assertEquals(1, shown[0]);
    }

    @Test
    public void listOnDestroyDestroysItsMopubBannerAndInterstitial() {
        AppTestSupport.useAds(AppTestSupport.only("mopub_statut"));
        // The controller is kept so that the test can drive the list screen through pause, stop
        // and destroy.
        ActivityController<StickerPackListActivity> list = AppTestSupport.listFromLauncher();
        FrameLayout banners = list.get().findViewById(R.id.bannerContainer);
        MoPubView banner = (MoPubView) banners.getChildAt(0);
        MoPubInterstitial interstitial = StickerPackListActivity.mopubInterstitial;
        assertTrue(interstitial.isReady());
        list.pause().stop().destroy();
        AppTestSupport.idle();
        // After destroy, the banner is detached from its container and the interstitial is no
        // longer ready.
        assertNull(banner.getParent());
        assertFalse(interstitial.isReady());
    }

    /**
     * Counts only onInterstitialShown; the other callbacks are required by the interface and do
     * nothing.
     */
    private static class MoPubInterstitialShownCounter implements MoPubInterstitial.InterstitialAdListener {
        private final int[] shown;

        MoPubInterstitialShownCounter(int[] shown) {
            this.shown = shown;
        }

        @Override
        public void onInterstitialShown(MoPubInterstitial interstitial) {
            shown[0]++;
        }

        @Override
        public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        }

        @Override
        public void onInterstitialFailed(MoPubInterstitial interstitial, com.mopub.mobileads.MoPubErrorCode errorCode) {
        }

        @Override
        public void onInterstitialClicked(MoPubInterstitial interstitial) {
        }

        @Override
        public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        }
    }
}
