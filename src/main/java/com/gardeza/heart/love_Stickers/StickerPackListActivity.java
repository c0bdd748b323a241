/*
 * Shows the sticker packs passed in through the launching intent, checks each pack on a background
 * task every time the screen resumes, and caps how many preview images a row shows based on the
 * width of the first visible row. Alongside the list it runs ads, and every ad method reads the
 * Firebase "ADS" node once and acts only for the first network whose flag is true. That node
 * decides a bottom banner and an interstitial at creation, and a rectangle ad inside the exit
 * dialog that back press opens. Interstitials live in static fields, so the static
 * showInterstitialByClickCount can show one after this activity has finished. It shows one when
 * ClickCounter.count, which is raised on each confirmed exit, is a multiple of the configured
 * period. The toolbar menu offers share, contact, rate, more apps and privacy links.
 */
package com.gardeza.heart.love_Stickers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.onesignal.OneSignal;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StickerPackListActivity extends StickerBaseActivity {
    /**
     * Replaced by a new dialog on every back press; the Yes and No handlers dismiss whichever
     * dialog this field points to at that moment.
     */
    Dialog ratingDialog;
    /**
     * Looked up in loadBannerAd before the Firebase read starts, so it is set before any banner
     * callback or the MoPub banner init listener adds a view into it.
     */
    FrameLayout bannerContainer;
    /**
     * The ad slot of the most recent rating dialog; both the dialog's ad callbacks and the MoPub
     * rectangle init listener add their views here, so a late callback lands in whatever dialog
     * built this field last.
     */
    FrameLayout ratingBannerContainer;
    /**
     * Host passed to the AdMob interstitial's show() in showAdmobInterstitial.
     */
    static Activity currentActivity;
      /**
       * Set only when an AdMob load succeeds and set back to null when one fails, so
       * showAdmobInterstitial can use a null check to skip.
       */
      public static InterstitialAd admobInterstitial;
      /**
       * Replaced by a new instance each time loadInterstitialAd takes the Facebook branch;
       * showFacebookInterstitial reads it without a null check, so it relies on that branch having
       * run.
       */
      public static com.facebook.ads.InterstitialAd facebookInterstitial;
      /**
       * Created by the MoPub branch of loadInterstitialAd; showMopubInterstitial and onDestroy
       * both call it directly, so they rely on that branch having run first.
       */
      public static MoPubInterstitial mopubInterstitial;
      /**
       * Created by the AppLovin branch of loadInterstitialAd and reused by
       * showApplovinInterstitial, which loads it instead of showing when no ad is ready.
       */
      public static MaxInterstitialAd applovinInterstitial;

    /**
     * Set by whichever MoPub init listener finishes, the bottom banner one or the dialog rectangle
     * one; a later one overwrites the reference, and onDestroy destroys only the view held here at
     * that time.
     */
    private MoPubView mopubView;
    /**
     * Reassigned to the same "ADS" child by every method that reads ad settings; each read is a
     * single-value read, so no listener stays attached and the field only holds the latest
     * reference.
     */
    DatabaseReference adConfigReference;
    
    /**
     * Called for any rating change; the bar, the value and the fromUser flag are not read, so one
     * star opens the same store page as five. showRatingDialog sets the initial rating of 1 before
     * it attaches the listener, so that initial value does not open the page.
     */
    private void openPlayStoreRating(RatingBar ratingBar, float rating, boolean fromUser) {
        String link = "https://play.google.com/store/apps/details?id=" + getString(R.string.Package_Name);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /**
     * Reads the ad settings once and prepares an interstitial for one network only, chosen in the
     * order AdMob, Facebook, MoPub, IronSource, AppLovin. Example: admob_statut "false",
     * face_statut "true", mopub_statut "true" loads only a Facebook ad. The AdRequest argument is
     * used only by the AdMob branch.
     */
    private void loadInterstitialAd(final AdRequest adRequest) {
        adConfigReference = FirebaseDatabase.getInstance().getReference().child("ADS");

        adConfigReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {

            }

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Both keys must exist or nothing loads at all. Their values are read with
                // getValue().toString(), while the other three flags go through String.valueOf, so
                // a missing mopub, IronSource or AppLovin key reads as "null" and parses to false.
                if (snapshot.hasChild("admob_statut") && snapshot.hasChild("face_statut")) {
                    //Retrieving value from firebase
                    boolean admobResult = Boolean.parseBoolean(snapshot.child("admob_statut").getValue().toString());
                    boolean facebookResult = Boolean.parseBoolean(snapshot.child("face_statut").getValue().toString());
                    boolean mopubResult = Boolean.parseBoolean(String.valueOf(snapshot.child("mopub_statut").getValue()));
                    boolean iSourceResult = Boolean.parseBoolean(String.valueOf(snapshot.child("is_statut").getValue()));
                    boolean applovinResult = Boolean.parseBoolean(String.valueOf(snapshot.child("applovin_statut").getValue()));
                    // An enabled network whose id key is missing loads nothing; the chain does not
                    // fall through to the next network.
                    if (admobResult) {
                        if (snapshot.hasChild("admob_inter_id")) {
                            String adId = snapshot.child("admob_inter_id").getValue().toString();
                            //Admob interstitial ad
                            InterstitialAd.load(StickerPackListActivity.this, adId, adRequest,
                                    new InterstitialAdLoadCallback() {
                                        @Override
                                        public void onAdLoaded(InterstitialAd interstitialAd) {
                                            super.onAdLoaded(interstitialAd);
                                            // Kept in the static field so the static show methods
                                            // can reach it even after this activity is gone.
                                            admobInterstitial = interstitialAd;

                                            // The callback is attached to this loaded ad only, so
                                            // a later load needs its own callback, which the next
                                            // call to this method supplies.
                                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                @Override
                                                public void onAdDismissedFullScreenContent() {
                                                    // Called when fullscreen content is dismissed.
                                                    super.onAdDismissedFullScreenContent();
                                                }

                                                // As soon as an AdMob ad is on screen, a new
                                                // settings read and load start, so the next ad is
                                                // being fetched while this one is shown; the static
                                                // field keeps the shown ad until that load replaces
                                                // or clears it.
                                                @Override
                                                public void onAdShowedFullScreenContent() {
                                                    // Called when fullscreen content is shown.
                                                    requestInterstitialAd();
                                                }


                                            });

                                        }

                                        @Override
                                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                                            // Cleared so a later click count shows nothing instead
                                            // of an old ad.
                                            admobInterstitial = null;
                                        }
                                    });
                        }
                    }else if(facebookResult) {
                        // The instance is created and its load started here; until the ad arrives,
                        // showFacebookInterstitial finds it not loaded and starts another load.
                        if (snapshot.hasChild("face_inter_id")) {
                            String adId = snapshot.child("face_inter_id").getValue().toString();

                            //Facebook interstitial ad
                            facebookInterstitial =
                                    new com.facebook.ads.InterstitialAd(StickerPackListActivity.this, adId);

                            // Loads again after a dismissal and after a click so the same instance
                            // has a fresh ad for the next show; an error just leaves it unloaded
                            // until showFacebookInterstitial asks for another load.
                            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(Ad ad) {

                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    facebookInterstitial.loadAd();
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {

                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                    facebookInterstitial.loadAd();
                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {

                                }
                            };

                            // The listener is passed through the load config, so it only applies
                            // from this load onward.
                            facebookInterstitial.loadAd(
                                    facebookInterstitial.buildLoadAdConfig()
                                            .withAdListener(interstitialAdListener)
                                            .build());

                        }

                    } else if(mopubResult){
                        if (snapshot.hasChild("mopub_inter_id")) {
                            String adId = snapshot.child("mopub_inter_id").getValue().toString();
                            //MoPub interstitial
                            mopubInterstitial = new MoPubInterstitial(StickerPackListActivity.this, adId);

                            // A failed load or a dismissal starts another load at once, so the
                            // instance keeps trying to hold a ready ad for showMopubInterstitial.
                            mopubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                                @Override
                                public void onInterstitialLoaded(MoPubInterstitial interstitial) {

                                }

                                @Override
                                public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                                    mopubInterstitial.load();
                                }

                                @Override
                                public void onInterstitialShown(MoPubInterstitial interstitial) {

                                }

                                @Override
                                public void onInterstitialClicked(MoPubInterstitial interstitial) {

                                }

                                @Override
                                public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                                    mopubInterstitial.load();
                                }
                            });
                            // First load; later loads come from the listener above or from
                            // showMopubInterstitial.
                            mopubInterstitial.load();
                        }
                    }else if (iSourceResult){
                        if (snapshot.hasChild("is_APP_KEY")) {
                            //IronSource interstitial
                            String appKey = snapshot.child("is_APP_KEY").getValue().toString();
                            // Starts IronSource for the interstitial unit with the app key from
                            // the settings, each time this branch runs.
                            IronSource.init(StickerPackListActivity.this, appKey, IronSource.AD_UNIT.INTERSTITIAL);
                            // The listener is set on the IronSource class itself, not on an
                            // instance, so each run replaces the one before.
                            IronSource.setInterstitialListener(new InterstitialListener() {
                                @Override
                                public void onInterstitialAdReady() {

                                }

                                // Reloading on failure keeps a load in progress so
                                // IronSource.isInterstitialReady can become true for the next
                                // click.
                                @Override
                                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                                    //Interstitial is loaded once the error is returned or a failure occurred
                                    IronSource.loadInterstitial();
                                }

                                @Override
                                public void onInterstitialAdOpened() {

                                }

                                // Loading after close prepares the next ad, since
                                // showIronSourceInterstitial only shows when one is ready.
                                @Override
                                public void onInterstitialAdClosed() {
                                    //After the interstitial is closed, load a new interstitial for the next time
                                    IronSource.loadInterstitial();
                                }

                                @Override
                                public void onInterstitialAdShowSucceeded() {

                                }

                                @Override
                                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

                                }

                                @Override
                                public void onInterstitialAdClicked() {

                                }
                            });
                            // First load; the listener above handles every later reload.
                            IronSource.loadInterstitial();
                        }
                    }else if(applovinResult){

                        if (snapshot.hasChild("applovin_inter_id")){
                            String adUnitId = snapshot.child("applovin_inter_id").getValue().toString();
                            // A new instance replaces the static one every time this branch runs,
                            // so a listener attached to an older instance no longer matches the
                            // field.
                            applovinInterstitial = new MaxInterstitialAd(adUnitId, StickerPackListActivity.this);
                            // Reloads after a failed load, after the ad is hidden, and after a
                            // display failure, so the instance keeps trying to have an ad ready.
                            applovinInterstitial.setListener(new MaxAdViewAdListener() {
                                @Override
                                public void onAdLoaded(final MaxAd ad) {

                                }

                                @Override
                                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                                    applovinInterstitial.loadAd();
                                }

                                @Override
                                public void onAdClicked(final MaxAd ad) {

                                }

                                @Override
                                public void onAdExpanded(final MaxAd ad) {

                                }

                                @Override
                                public void onAdCollapsed(final MaxAd ad) {

                                }

                                @Override
                                public void onAdDisplayed(final MaxAd ad) {

                                }

                                @Override
                                public void onAdHidden(final MaxAd ad) {
                                    applovinInterstitial.loadAd();
                                }

                                @Override
                                public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                                    applovinInterstitial.loadAd();
                                }
                            });

                            // Load the first ad
                            applovinInterstitial.loadAd();
                        }

                    }
                }
            }
        });



    }

    /**
     * Called from onCreate, from onStart and after an AdMob ad shows, and each call starts a new
     * settings read. On a fresh launch onCreate and onStart both run, so two reads and two loads
     * start back to back.
     */
    private void requestInterstitialAd(){
        final AdRequest adRequest = new AdRequest.Builder().build();
        loadInterstitialAd(adRequest);
    }

    /**
     * Builds a new exit dialog with its own ad on every back press. The content view must be set
     * before the findViewById calls below, or they return null. Here the network order is AdMob,
     * Facebook, IronSource, MoPub, AppLovin, which differs from the interstitial order.
     */
    private void showRatingDialog() {

        ratingDialog = new Dialog(this);
        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratingDialog.setContentView(R.layout.layout_rating);
        // Back press and outside taps do not close it; only the Yes and No buttons dismiss it.
        ratingDialog.setCancelable(false);

        // Must be taken from the dialog, not the activity, because the ad slot lives in the dialog
        // layout.
        ratingBannerContainer = ratingDialog.findViewById(R.id.bannerRate);
        //Load the advertisement

        adConfigReference = FirebaseDatabase.getInstance().getReference().child("ADS");
        adConfigReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {

            }

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Same guard as the other readers: without both keys the dialog shows with an
                // empty ad slot.
                if (snapshot.hasChild("admob_statut") && snapshot.hasChild("face_statut")) {
                    //Retrieve values from firebase
                    boolean admobResult = Boolean.parseBoolean(snapshot.child("admob_statut").getValue().toString());
                    boolean facebookResult = Boolean.parseBoolean(snapshot.child("face_statut").getValue().toString());
                    boolean iSourceResult = Boolean.parseBoolean(String.valueOf(snapshot.child("is_statut").getValue()));
                    boolean mopubResult = Boolean.parseBoolean(String.valueOf(snapshot.child("mopub_statut").getValue()));
                    boolean applovinResult = Boolean.parseBoolean(String.valueOf(snapshot.child("applovin_statut").getValue()));
                    if (admobResult) {
                        if (snapshot.hasChild("admob_banner_id")) {
                            String adId = snapshot.child("admob_banner_id").getValue().toString();
                            //Inflate banner ad from admob
                            final AdView adView = new AdView(StickerPackListActivity.this);
                            // Medium rectangle fits the dialog slot, unlike the smart banner at
                            // the bottom of the screen.
                            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                            adView.setAdUnitId(adId);
                            AdRequest adRequest = new AdRequest.Builder().build();
                            adView.loadAd(adRequest);
                            // The view is added only once it has loaded, so a failed load leaves
                            // the slot empty and the listener's failure method does nothing.
                            adView.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    ratingBannerContainer.addView(adView);
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {

                                }

                            });
                        }

                    }else if(facebookResult) {
                        if (snapshot.hasChild("face_banner_id")) {
                            String adId = snapshot.child("face_banner_id").getValue().toString();
                            //Inflate banner ad from facebook
                            com.facebook.ads.AdSize adSize = com.facebook.ads.AdSize.BANNER_HEIGHT_90;
                            // Unlike the AdMob path, the Facebook view goes into the slot before
                            // it loads, so it takes its 90-pixel-height space even if no ad
                            // arrives.
                            AudienceNetworkAds.initialize(StickerPackListActivity.this);
                            com.facebook.ads.AdView facebookAdView = new com.facebook.ads.AdView(StickerPackListActivity.this, adId, adSize);
                            ratingBannerContainer.addView(facebookAdView);
                            facebookAdView.loadAd();

                        }
                    } else if(iSourceResult){
                        if (snapshot.hasChild("is_APP_KEY")) {
                            String appKey = snapshot.child("is_APP_KEY").getValue().toString();
                            IronSource.init(StickerPackListActivity.this, appKey, IronSource.AD_UNIT.BANNER);
                            // Rectangle size for the dialog; the bottom banner uses the smart size
                            // instead.
                            final IronSourceBannerLayout banner = IronSource.createBanner(StickerPackListActivity.this, ISBannerSize.RECTANGLE);

                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT);

                            banner.setBannerListener(new BannerListener() {
                                @Override
                                public void onBannerAdLoaded() {
                                    // Inserted at index 0, in front of anything already in the
                                    // slot; IronSource is then started again with the same key and
                                    // banner unit.
                                    ratingBannerContainer.addView(banner, 0, layoutParams);
                                    IronSource.init(StickerPackListActivity.this, appKey, IronSource.AD_UNIT.BANNER);
                                }

                                @Override
                                public void onBannerAdLoadFailed(IronSourceError error) {
                                    IronSource.init(StickerPackListActivity.this, appKey, IronSource.AD_UNIT.BANNER);
                                    //Handle the failure
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ratingBannerContainer.removeAllViews();
                                        }
                                    });
                                }

                                @Override
                                public void onBannerAdClicked() {

                                }

                                @Override
                                public void onBannerAdScreenPresented() {

                                }

                                @Override
                                public void onBannerAdScreenDismissed() {

                                }

                                @Override
                                public void onBannerAdLeftApplication() {

                                }
                            });

                            // Starts the load; the view only joins the slot in onBannerAdLoaded.
                            IronSource.loadBanner(banner);
                        }
                    } else if(mopubResult){
                        if (snapshot.hasChild("mopub_rect_banner_id")) {
                            String adId = snapshot.child("mopub_rect_banner_id").getValue().toString();
                            // Only starts MoPub; the view is built in
                            // createMopubRectBannerInitListener once the SDK reports it is ready,
                            // which reads the settings again for the same id.
                            MoPub.initializeSdk(StickerPackListActivity.this, new SdkConfiguration.Builder(adId).build(), createMopubRectBannerInitListener());
                        }
                    }else if(applovinResult){

                        if (snapshot.hasChild("applovin_banner_id")) {
                            String adUnitId = snapshot.child("applovin_banner_id").getValue().toString();
                            // The mediation provider is set before initializeSdk. The ad view is
                            // created and loaded right after without waiting for the init
                            // callback, whose body is empty.
                            AppLovinSdk.getInstance( StickerPackListActivity.this ).setMediationProvider( "max" );
                            AppLovinSdk.initializeSdk( StickerPackListActivity.this, new AppLovinSdk.SdkInitializationListener() {
                                @Override
                                public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
                                {
                                }
                            } );
                            final MaxAdView adView = new MaxAdView(adUnitId, StickerPackListActivity.this);

                            // Stretch to the width of the container
                            int width = ViewGroup.LayoutParams.MATCH_PARENT;

                            // Height comes from the banner_height dimension and is converted to
                            // pixels, so it scales with screen density.
                            int heightPx = getResources().getDimensionPixelOffset( R.dimen.banner_height );

                            adView.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx ) );

                            adView.setListener(new MaxAdViewAdListener() {
                                @Override
                                public void onAdLoaded(final MaxAd ad) {
                                    // Added only on a successful load, so an AppLovin failure
                                    // leaves the slot empty.
                                    ratingBannerContainer.addView(adView);
                                }

                                @Override
                                public void onAdLoadFailed(final String adUnitId, final MaxError error) {

                                }

                                @Override
                                public void onAdClicked(final MaxAd ad) {

                                }

                                @Override
                                public void onAdExpanded(final MaxAd ad) {

                                }

                                @Override
                                public void onAdCollapsed(final MaxAd ad) {

                                }

                                @Override
                                public void onAdDisplayed(final MaxAd ad) {

                                }

                                @Override
                                public void onAdHidden(final MaxAd ad) {

                                }

                                @Override
                                public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {

                                }
                            });

                            adView.loadAd();
                        }
                    }
                }
            }
        });

        // Starts at one star, and this value is set before the change listener is attached.
        RatingBar ratingBar = ratingDialog.findViewById(R.id.rating_add);
        ratingBar.setRating(1);

        TextView tvRateDialog = ratingDialog.findViewById(R.id.tv_rate_dialog);
        // Yes counts the exit, closes the dialog, finishes the activity and may show an
        // interstitial.
        ratingDialog.findViewById(R.id.button_exit_yes).setOnClickListener((View view) -> {
            onExitYesClicked(view);
        });

        ratingDialog.findViewById(R.id.button_exit_No).setOnClickListener((View view) -> {
            onExitNoClicked(view);
        });

        // More apps opens the developer page and leaves the dialog open behind it.
        ratingDialog.findViewById(R.id.button_more_apps).setOnClickListener((View view) -> {
            onMoreAppsClicked(view);
        });

        ratingBar.setOnRatingBarChangeListener((ratingBar1, rating, fromUser) -> {
            openPlayStoreRating(ratingBar1, rating, fromUser);
        });

        // The ad slot may still be empty here; the ad callbacks fill it later while the dialog is
        // already visible.
        ratingDialog.show();

        // Applied to the dialog's window after show so the dialog spans the full width and wraps
        // its height.
        ratingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }


    // Maximum number of preview images shown in a row.
    @SuppressWarnings("FieldCanBeLocal") private int MAX_STICKERS_IN_ROW = 5;

    /** Adapter for the sticker pack list. */
    private StickerPackListAdapter adapter;
    /** Listener for interacting with items in the list. */
    private final StickerPackListAdapter.Listener adapterListener = new AdapterListener(this);
    /** Layout manager for the list (one vertical column). */
    private LinearLayoutManager layoutManager;
    /** The actual view containing the list. */
    private RecyclerView recyclerView;
    /** Background task to load the sticker packs. */
    private PackLoadTask loadTask;
    /** The list of all the sticker packs. */
    private ArrayList<StickerPack> stickerPacks;

    /**
     * super is not called, so back never closes the screen by itself; leaving goes through the
     * dialog's Yes button, which calls finish.
     */
    @Override
    public void onBackPressed() {
        showRatingDialog();
    }


    @Override
    @SuppressLint("WrongThread")
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before requestBannerAd, because loadBannerAd looks
        // up bannerContainer from it.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sticker_pack_list);
        //Showing advertisement
        requestBannerAd();
        requestInterstitialAd();

        // The push token is read and written to the debug log under the tag "Instance ID".
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.d("Instance ID", token);

        // OneSignal logs verbosely to logcat and shows no on-screen alerts; the SDK gets the
        // context first, then the app id from resources, then asks the user for notification
        // permission.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(StickerPackListActivity.this);
        OneSignal.setAppId(getString(R.string.ONESIGNAL_APP_ID));
        OneSignal.promptForPushNotifications();


        recyclerView = findViewById(R.id.sticker_pack_list);
        // The list comes from the "sticker_pack_list" extra; onResume converts it to an array, so
        // it needs this extra to be present.
        stickerPacks = getIntent().getParcelableArrayListExtra("sticker_pack_list");
        // Builds the adapter and the list before onResume starts the task that uses
        // activity.adapter.
        showStickerPackList(stickerPacks);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // The share item is in this menu and is handled in onOptionsItemSelected before the
        // switch.
        menuInflater.inflate(R.menu.main_toolbar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The settings read completes after this method and super.onDestroy() have returned, so the
     * MoPub views are destroyed afterwards, and only when the MoPub flag is true.
     */
    @Override
    protected void onDestroy() {
        adConfigReference = FirebaseDatabase.getInstance().getReference().child("ADS");
        adConfigReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {

            }

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The hasChild check keeps the getValue().toString() below from running on an
                // absent key.
                if(snapshot.hasChild("mopub_statut")){
                    boolean mopubResult = Boolean.parseBoolean(snapshot.child("mopub_statut").getValue().toString());
                    if (mopubResult){
                        mopubView.destroy();
                        mopubInterstitial.destroy();
                    }
                }
            }
        });

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share is handled here and does not return, so after the chooser opens control goes
        // through the switch, finds no matching case and reaches super.
        if (item.getItemId() == R.id.share) {

            try {
                // Plain-text share with the app name as the subject and a download line plus the
                // store address built from Package_Name; any exception is swallowed so a failed
                // share does not crash the menu.
                Intent intent_one = new Intent(Intent.ACTION_SEND);
                intent_one.setType("text/plain");
                intent_one.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                String strShareMessage = getString(R.string.share_download) + "\n";
                strShareMessage = strShareMessage + "https://play.google.com/store/apps/details?id=" + getString(R.string.Package_Name) + "\n";
                intent_one.putExtra(Intent.EXTRA_TEXT, strShareMessage);
                startActivity(Intent.createChooser(intent_one, getString(R.string.share_app)));
            } catch (Exception e) {
            }



        }

        switch (item.getItemId()) {
            case R.id.menu_contact_us:
                // SENDTO with a mailto URI limits the chooser to apps that handle email.
                Intent intent = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
                intent.setData(Uri.fromParts("mailto", "username@email.com", null));
                intent = Intent.createChooser(intent, "Choose an Email client :");
                startActivity(intent);
                return true;
            case R.id.menu_rate:
                try {
                    final String appPackageName = getString(R.string.Package_Name);
                    // The market scheme targets a store app; if no app handles it, the
                    // ActivityNotFoundException is ignored and nothing opens.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException ignored) {

                }
                return true;
            case R.id.menu_more:
                try {
                    // Developer id comes from string resources and is appended to the store's
                    // developer page address.
                    String developerId = getString(R.string.Devloper_ID);
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=" + developerId)));
                } catch (ActivityNotFoundException ignored) {

                }
                return true;
            case R.id.menu_privacy:
                try {
                    // The privacy policy address comes from string resources, so changing it needs
                    // no code change.
                    String privacyPolicyUrl = getString(R.string.privacy_policy_url);
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl));
                    startActivity(intent1);
                } catch (ActivityNotFoundException ignored) {

                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling a task that is still running means its onPostExecute does not run, so the
        // adapter is not updated after the screen is paused.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new task on every resume, so validation runs again each time the user comes back; a
        // task cannot be executed twice, so reuse would not work.
        loadTask = new PackLoadTask(this);
        // The array holds the same StickerPack objects as the list, so the task updates those
        // packs in place.
        loadTask.execute(stickerPacks.toArray(new StickerPack[stickerPacks.size()]));

    }

    @Override
    protected void onStart() {
        super.onStart();
        requestInterstitialAd();
    }

    /**
     * Holds the activity through a WeakReference so a slow validation does not keep a finished
     * activity in memory.
     */
    static class PackLoadTask extends AsyncTask<StickerPack, Void, List<StickerPack>> {
        private final WeakReference<StickerPackListActivity> activityRef;

        PackLoadTask(StickerPackListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected final List<StickerPack> doInBackground(StickerPack... stickerPacks) {

            // The reference can already be cleared here if the activity was collected.
            StickerPackListActivity stickerPackListActivity = activityRef.get();
            if (stickerPackListActivity == null) {
                // With no activity, the packs come back unchecked.
                return Arrays.asList(stickerPacks);
            }


            for (StickerPack stickerPack : stickerPacks) {
                // Stores the result on each pack in place; Arrays.asList then wraps the same
                // array, so the list handed to the adapter holds these updated packs.
                stickerPack.setValidationResult(StickerPackValidator.isWhitelisted(stickerPackListActivity, stickerPack.identifier));

            }

            return Arrays.asList(stickerPacks);
        }

        @Override
        protected void onPostExecute(List<StickerPack> result) {
            // Runs on the main thread; the activity may be gone by now, so the reference is
            // checked again.
            StickerPackListActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // The adapter gets the checked list and redraws every row.
            activity.adapter.setStickerPackList(result);
            activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * This runs on every global layout pass and uses the first visible row's image container as
     * the width sample. Example: a 1000 px container with 150 px previews gives 1000 / 150 = 6,
     * capped to MAX_STICKERS_IN_ROW = 5. A 100 px container gives 0, raised to 1.
     */
    private void updateGridSpanCount() {
        int previewSize = getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        // Returns NO_POSITION when no row is visible, such as with an empty list; no holder then
        // matches, so the method does nothing.
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        // Null until the first row has been laid out; then the span count is left as is and the
        // next layout pass tries again.
        StickerPackViewHolder vh = (StickerPackViewHolder) recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition);
        if (vh != null) {
            int widthOfImagesContainer = vh.imageRowView.getMeasuredWidth();
            int max = Math.max(widthOfImagesContainer / (previewSize), 1);
            int numColumns = Math.min(MAX_STICKERS_IN_ROW, max);
            // Pushed into the adapter on every layout pass, even when the count has not changed.
            adapter.setMaxStickersInRow(numColumns);
        }
    }

    /**
     * The adapter uses adapterListener, which is built from this activity when the field is
     * initialised.
     */
    @SuppressLint("WrongConstant")
    private void showStickerPackList(List<StickerPack> stickerPackList) {
        adapter = new StickerPackListAdapter(stickerPackList, adapterListener);

        // The adapter is attached before the layout manager; both are set before the first layout
        // pass, so the view can lay out rows.
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(layoutManager);

        // Registered with no removal, so updateGridSpanCount runs on every global layout pass for
        // the life of this view tree.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                this::updateGridSpanCount);
    }

    /**
     * The request is only used if the AdMob branch is chosen in loadBannerAd.
     */
    private void requestBannerAd(){
        final AdRequest adRequest = new AdRequest.Builder().build();
        loadBannerAd(adRequest);
    }

    /**
     * Static so it can run after this activity finishes. Reads the settings, uses click_count as
     * the period N (2 if the key is absent), and shows an interstitial from the first enabled
     * network only when ClickCounter.count % N is 0. Example: with click_count "3", counts 3, 6
     * and 9 show an ad and count 4 returns. A click_count of "0" makes the modulo throw, and text
     * that is not a number makes parseInt throw.
     */
    public static void showInterstitialByClickCount() {
        FirebaseDatabase.getInstance().getReference().child("ADS").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {

            }

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.hasChild("admob_statut") && snapshot.hasChild("face_statut")) {
                    //Retrieving values from firebase
                    boolean admobResult = Boolean.parseBoolean(snapshot.child("admob_statut").getValue().toString());
                    boolean facebookResult = Boolean.parseBoolean(snapshot.child("face_statut").getValue().toString());

                    boolean mopubResult = Boolean.parseBoolean(String.valueOf(snapshot.child("mopub_statut").getValue()));
                    boolean iSourceResult = Boolean.parseBoolean(String.valueOf(snapshot.child("is_statut").getValue()));
                    boolean applovinResult = Boolean.parseBoolean(String.valueOf(snapshot.child("applovin_statut").getValue()));
                    // Network order here is AdMob, Facebook, MoPub, IronSource, AppLovin, matching
                    // loadInterstitialAd, so the network shown is the one that was loaded.
                    if (snapshot.hasChild("click_count")){
                        String clickCount = snapshot.child("click_count").getValue().toString();
                        int i = Integer.parseInt(clickCount);
                        if (admobResult) {
                            if (ClickCounter.count % i != 0) {
                                return;
                            }
                            showAdmobInterstitial();

                        }else if(facebookResult){
                            if (ClickCounter.count % i != 0) {
                                return;
                            }
                            showFacebookInterstitial();
                        }else if(mopubResult){

                            if (ClickCounter.count % i != 0) {
                                return;
                            }
                            showMopubInterstitial();

                        } else if(iSourceResult){

                            if (ClickCounter.count % i != 0) {
                                return;
                            }
                            showIronSourceInterstitial();
                        }else if(applovinResult){

                            if (ClickCounter.count % i != 0) {
                                return;
                            }
                            showApplovinInterstitial();
                        }

                    }else{
                        if (admobResult) {
                            if (ClickCounter.count % 2 != 0) {
                                return;
                            }
                            showAdmobInterstitial();
                        }else if(facebookResult){
                            if (ClickCounter.count % 2 != 0) {
                                return;
                            }
                            showFacebookInterstitial();
                        }else if(mopubResult){

                            if (ClickCounter.count % 2 != 0) {
                                return;
                            }
                            showMopubInterstitial();
                        }
                        else if(iSourceResult){
                            if (ClickCounter.count % 2 != 0) {
                                return;
                            }
                            showIronSourceInterstitial();
                        }else if(applovinResult){
                            if (ClickCounter.count % 2 != 0) {
                                return;
                            }
                            showApplovinInterstitial();
                        }
                    }
                }
            }
        });
    }

    /**
     * Does nothing if no AdMob ad is loaded; the ad is shown over currentActivity.
     */
    public static void showAdmobInterstitial(){
        if(admobInterstitial != null) {
            admobInterstitial.show(currentActivity);
        }
    }

    /**
     * If nothing is ready, this click shows no ad and only starts a load for a later click.
     */
    public static void showApplovinInterstitial(){
        if(applovinInterstitial.isReady()){
            applovinInterstitial.showAd();
        }else{
            applovinInterstitial.loadAd();
        }

    }

    /**
     * A click that finds no loaded ad only starts a load, so the ad can appear at the next
     * qualifying exit at the earliest.
     */
    public static void showFacebookInterstitial(){
        if (facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
        } else {
            facebookInterstitial.loadAd();
        }

    }

    /**
     * IronSource keeps its state in the class, so no instance field is needed; a click that finds
     * no ready ad only starts a load.
     */
    public static void showIronSourceInterstitial(){
        if(IronSource.isInterstitialReady()){
            // The placement name is passed to IronSource as written.
            IronSource.showInterstitial("DefaultInterstisial");

        }else{
            IronSource.loadInterstitial();
        }
    }

    /**
     * Same pattern as the others: show if ready, otherwise only start a load.
     */
    public static void showMopubInterstitial(){
        if (mopubInterstitial.isReady()) {
            mopubInterstitial.show();
        } else {
            mopubInterstitial.load();
        }
    }

    /**
     * Fills the bottom banner slot. The container is looked up first because the asynchronous
     * callbacks add into it. Network order is AdMob, Facebook, IronSource, MoPub, AppLovin, the
     * same as the dialog's.
     */
    private void loadBannerAd(AdRequest adRequest) {
        bannerContainer = findViewById(R.id.bannerContainer);
        adConfigReference = FirebaseDatabase.getInstance().getReference().child("ADS");
        adConfigReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {

            }

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Without both keys no banner is added and the slot stays empty.
                if (snapshot.hasChild("admob_statut") && snapshot.hasChild("face_statut")) {
                    //Retrieving values from firebase
                    boolean admobResult = Boolean.parseBoolean(snapshot.child("admob_statut").getValue().toString());
                    boolean facebookResult = Boolean.parseBoolean(snapshot.child("face_statut").getValue().toString());
                    boolean iSourceResult = Boolean.parseBoolean(String.valueOf(snapshot.child("is_statut").getValue()));
                    boolean mopubResult = Boolean.parseBoolean(String.valueOf(snapshot.child("mopub_statut").getValue()));
                    boolean applovinResult = Boolean.parseBoolean(String.valueOf(snapshot.child("applovin_statut").getValue()));
                    if (admobResult) {
                        if (snapshot.hasChild("admob_banner_id")) {
                            String adId = snapshot.child("admob_banner_id").getValue().toString();
                            final AdView adView = new AdView(StickerPackListActivity.this);
                            // A smart banner sizes itself to the screen width, unlike the dialog's
                            // rectangle.
                            adView.setAdSize(AdSize.SMART_BANNER);
                            adView.setAdUnitId(adId);
                            adView.loadAd(adRequest);
                            // The view joins the container only on a successful load, so a failure
                            // leaves the slot empty.
                            adView.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    bannerContainer.addView(adView);
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                }
                            });
                        }

                    }else if(facebookResult) {
                        if (snapshot.hasChild("face_banner_id")) {
                            String adId = snapshot.child("face_banner_id").getValue().toString();
                            // The bottom banner uses the 50-height Facebook size; the dialog uses
                            // 90.
                            com.facebook.ads.AdSize adSize = com.facebook.ads.AdSize.BANNER_HEIGHT_50;
                            AudienceNetworkAds.initialize(StickerPackListActivity.this);
                            com.facebook.ads.AdView facebookAdView = new com.facebook.ads.AdView(StickerPackListActivity.this, adId, adSize);

                            // Added before the load, as in the dialog, so the view holds its space
                            // whether or not an ad arrives.
                            bannerContainer.addView(facebookAdView);
                            facebookAdView.loadAd();
                        }
                    }else if(iSourceResult){
                        if (snapshot.hasChild("is_APP_KEY")) {
                            String appKey = snapshot.child("is_APP_KEY").getValue().toString();
                            IronSource.init(StickerPackListActivity.this, appKey, IronSource.AD_UNIT.BANNER);
                            // Smart size for the full-width bottom slot.
                            final IronSourceBannerLayout banner = IronSource.createBanner(StickerPackListActivity.this, ISBannerSize.SMART);

                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT);

                            banner.setBannerListener(new BannerListener() {
                                @Override
                                public void onBannerAdLoaded() {
                                    // Inserted at index 0 with full width and wrapped height, then
                                    // IronSource is started again with the same key.
                                    bannerContainer.addView(banner, 0, layoutParams);
                                    IronSource.init(StickerPackListActivity.this, appKey, IronSource.AD_UNIT.BANNER);
                                }

                                @Override
                                public void onBannerAdLoadFailed(IronSourceError error) {
                                    IronSource.init(StickerPackListActivity.this, appKey, IronSource.AD_UNIT.BANNER);
                                    // Clearing is posted to the UI thread, and it removes every
                                    // view in the container, not only the IronSource banner.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            bannerContainer.removeAllViews();
                                        }
                                    });
                                }

                                @Override
                                public void onBannerAdClicked() {

                                }

                                @Override
                                public void onBannerAdScreenPresented() {

                                }

                                @Override
                                public void onBannerAdScreenDismissed() {

                                }

                                @Override
                                public void onBannerAdLeftApplication() {

                                }
                            });
                            IronSource.loadBanner(banner);
                        }
                    }else if(mopubResult){
                        if (snapshot.hasChild("mopub_banner_id")) {
                            String adId = snapshot.child("mopub_banner_id").getValue().toString();
                            // Starts MoPub with the banner id; the view is created in
                            // createMopubBannerInitListener after the SDK reports it is ready.
                            MoPub.initializeSdk(StickerPackListActivity.this, new SdkConfiguration.Builder(adId).build(), createMopubBannerInitListener());

                        }
                    }else if(applovinResult){

                        if (snapshot.hasChild("applovin_banner_id")) {
                            String adUnitId = snapshot.child("applovin_banner_id").getValue().toString();
                            // The mediation provider is set before init; the banner below is
                            // created and loaded without waiting for init to finish.
                            AppLovinSdk.getInstance( StickerPackListActivity.this ).setMediationProvider( "max" );
                            AppLovinSdk.initializeSdk( StickerPackListActivity.this, new AppLovinSdk.SdkInitializationListener() {
                                @Override
                                public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
                                {
                                }
                            } );
                            final MaxAdView adView = new MaxAdView(adUnitId, StickerPackListActivity.this);

                            // Stretch to the width of the container
                            int width = ViewGroup.LayoutParams.MATCH_PARENT;

                            int heightPx = getResources().getDimensionPixelOffset( R.dimen.banner_height );

                            // Full width with a density-scaled height from banner_height; the view
                            // joins the container only in onAdLoaded.
                            adView.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx ) );

                            adView.setListener(new MaxAdViewAdListener() {
                                @Override
                                public void onAdLoaded(final MaxAd ad) {
                                    bannerContainer.addView(adView);
                                }

                                @Override
                                public void onAdLoadFailed(final String adUnitId, final MaxError error) {

                                }

                                @Override
                                public void onAdClicked(final MaxAd ad) {

                                }

                                @Override
                                public void onAdExpanded(final MaxAd ad) {

                                }

                                @Override
                                public void onAdCollapsed(final MaxAd ad) {

                                }

                                @Override
                                public void onAdDisplayed(final MaxAd ad) {

                                }

                                @Override
                                public void onAdHidden(final MaxAd ad) {

                                }

                                @Override
                                public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {

                                }
                            });

                            adView.loadAd();
                        }
                    }
                }
            }
        });
    }

    /**
     * After MoPub finishes init, reads the settings again to get mopub_banner_id and builds the
     * bottom banner view. It assumes the key exists, which loadBannerAd checked before it started
     * init.
     */
    private SdkInitializationListener createMopubBannerInitListener() {
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                adConfigReference = FirebaseDatabase.getInstance().getReference().child("ADS");
                adConfigReference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {

                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        String adId = snapshot.child("mopub_banner_id").getValue().toString();
                        // The new view replaces whatever mopubView held, including a rectangle
                        // view from the dialog.
                        mopubView = new MoPubView(StickerPackListActivity.this);
                        mopubView.setAdUnitId(adId);
                        mopubView.setAdSize(MoPubView.MoPubAdSize.MATCH_VIEW);
                        mopubView.loadAd(MoPubView.MoPubAdSize.MATCH_VIEW);
                        // Added to the bottom slot right away, whether or not an ad ever arrives.
                        bannerContainer.addView(mopubView);
                        mopubView.loadAd();

                    }
                });
            }
        };
    }

    //MoPub rect banner
    private SdkInitializationListener createMopubRectBannerInitListener() {
        // Same flow as the bottom banner listener, but it reads mopub_rect_banner_id, which
        // showRatingDialog checked before starting init, and puts the view into the dialog's ad
        // slot.
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                adConfigReference = FirebaseDatabase.getInstance().getReference().child("ADS");
                adConfigReference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {

                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        String adId = snapshot.child("mopub_rect_banner_id").getValue().toString();
                        // Overwrites mopubView, so the bottom banner view is no longer the one
                        // onDestroy destroys.
                        mopubView = new MoPubView(StickerPackListActivity.this);
                        mopubView.setAdUnitId(adId);
                        mopubView.setAdSize(MoPubView.MoPubAdSize.MATCH_VIEW);
                        mopubView.loadAd(MoPubView.MoPubAdSize.MATCH_VIEW);
                        // The slot belongs to the most recently built dialog, even if that dialog
                        // has been dismissed by now.
                        ratingBannerContainer.addView(mopubView);
                        mopubView.loadAd();

                    }
                });
            }
        };
    }


    private void onExitYesClicked(View view) {
        // The count is raised before the check, so this very exit is the one tested against the
        // period. finish() only schedules the close. The interstitial is shown through static
        // fields, so it does not depend on this instance staying on screen. The dialog is closed
        // first, so its window does not outlive the activity.
        ClickCounter.count = ClickCounter.count + 1;
        ratingDialog.dismiss();
        finish();
        // Only starts the settings read; the decision uses whatever ClickCounter.count holds when
        // the callback runs.
        showInterstitialByClickCount();
    }

    /**
     * The activity stays open; the next back press builds a new dialog with a new ad request.
     */
    private void onExitNoClicked(View view) {
        ratingDialog.dismiss();
    }

    /**
     * The developer id comes from string resources; the dialog stays open and this screen stays
     * under the opened page.
     */
    private void onMoreAppsClicked(View view) {
        String developerId = getString(R.string.Devloper_ID);
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=" + developerId)));
    }
}
