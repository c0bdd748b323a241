/*
 * Shows one sticker pack in a grid and lets the user add it to WhatsApp, with ads driven by the
 * "ADS" node in Firebase Realtime Database. onCreate reads the pack from the launching intent,
 * builds the grid, and starts two one-shot reads of "ADS": one picks a single banner network, and
 * the other preloads an AdMob rewarded ad into rewardedAd. A tap on the add button reads "ADS"
 * again through PremiumCheckListener. That listener either adds the pack at once or shows a dialog
 * whose watch button leads to showRewardedAd, and the pack is added when the reward is earned.
 * Each onResume starts an AddedStateTask whose result switches between the add button and the
 * already-added text, and onPause cancels that task.
 */
package com.gardeza.heart.love_Stickers;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubView;

import java.lang.ref.WeakReference;

public class StickerPackDetailsActivity extends StickerBaseActivity {

    /**
     * Intent extra keys that openPackInfo uses to pass pack details to StickerPackInfoActivity;
     * the receiving activity must read values under these same key strings.
     */
    private static final String EXTRA_STICKER_PACK_ID = "sticker_pack_id";
    private static final String EXTRA_STICKER_PACK_WEBSITE = "sticker_pack_website";
    private static final String EXTRA_STICKER_PACK_EMAIL = "sticker_pack_email";
    private static final String EXTRA_STICKER_PACK_PRIVACY_POLICY = "sticker_pack_privacy_policy";
    private static final String EXTRA_STICKER_PACK_TRAY_ICON = "sticker_pack_tray_icon";
    /**
     * Set once in onCreate from the "sticker_pack" extra. It is package-private because
     * PremiumCheckListener reads its identifier, name and publisherWebsite, and a publisherWebsite
     * equal to "oui" is what marks the pack as premium in both that listener and the title shown
     * here.
     */
    StickerPack stickerPack;
    private RecyclerView stickerList;
    private GridLayoutManager layoutManager;
    /**
     * The current grid column count. It stays 0 until the first layout pass, so the first pass
     * always sets the span count.
     */
    private int numColumns;
    private View addToWhatsAppButton;
    private View alreadyAddedText;
    private View divider;
    private StickerImageAdapter adapter;
    /**
     * A new task is created on each onResume and cancelled in onPause, so at most one added-state
     * check belongs to the visible activity.
     */
    private AddedStateTask loadTask;
    /**
     * Reassigned to the "ADS" node by loadBannerAds, the MoPub init listener, onAddToWhatsAppClick
     * and loadRewardedAd. Each of those attaches a single-value listener, so every call does one
     * fresh read and no listener stays attached.
     */
    DatabaseReference adsReference;
    private MoPubView mopubBannerView;
    /**
     * Null until an AdMob load succeeds, and set back to null when a load fails; showRewardedAd
     * relies on this to decide between showing the ad and reloading.
     */
    private RewardedAd rewardedAd;
    /**
     * Looked up at the start of loadBannerAds, before the Firebase read, so every ad callback
     * below, including the MoPub one, can add its view to it.
     */
    FrameLayout bannerContainer;
    /**
     * Reads "ADS" once and starts at most one banner. The networks are tried in the order AdMob,
     * Facebook, IronSource, MoPub, AppLovin, and the first whose flag is true wins even if its id
     * child is missing, in which case no banner is shown at all.
     */
    private void loadBannerAds() {
        bannerContainer = findViewById(R.id.bannerContainer);

        adsReference = FirebaseDatabase.getInstance().getReference().child("ADS");
        adsReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Both keys must exist before anything happens; if either is absent, no banner
                // loads even when a later network's flag is true.
                if (snapshot.hasChild("admob_statut") && snapshot.hasChild("face_statut")) {
                    // Boolean.parseBoolean gives true only for the text "true" in any letter case,
                    // so any other stored value counts as disabled.
                    boolean admob_statut = Boolean.parseBoolean(snapshot.child("admob_statut").getValue().toString());
                    boolean face_statut = Boolean.parseBoolean(snapshot.child("face_statut").getValue().toString());
                    // String.valueOf turns a missing child's null value into the text "null",
                    // which parses as false, so an absent flag for these three networks simply
                    // disables them.
                    boolean is_status = Boolean.parseBoolean(String.valueOf(snapshot.child("is_statut").getValue()));
                    boolean mopub_status = Boolean.parseBoolean(String.valueOf(snapshot.child("mopub_statut").getValue()));
                    boolean applovin_status = Boolean.parseBoolean(String.valueOf(snapshot.child("applovin_statut").getValue()));

                    // Example: with admob_statut and face_statut both "true", only the AdMob
                    // branch runs and the Facebook banner is never created.
                    if (admob_statut){
                        // Admob
                        if (snapshot.hasChild("admob_banner_id")) {
                            String adunit = snapshot.child("admob_banner_id").getValue().toString();
                            // The AdMob view enters bannerContainer only from onAdLoaded, so a
                            // failed load leaves the container empty instead of holding a blank
                            // view.
                            AdView adView = new AdView(StickerPackDetailsActivity.this);
                            adView.setAdSize(AdSize.SMART_BANNER);
                            adView.setAdUnitId(adunit);
                            AdRequest adRequest = new AdRequest.Builder().build();
                            adView.loadAd(adRequest);
                            AdListener adListener = new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    bannerContainer.addView(adView);
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError error) {
                                }
                            };
                            adView.setAdListener(adListener);
                        }
                    }else if (face_statut) {

                        // Facebook
                        if (snapshot.hasChild("face_banner_id")) {
                            String adunit = snapshot.child("face_banner_id").getValue().toString();
                            // Unlike the AdMob branch, the Facebook view is added to the container
                            // before loadAd is called, not when a load succeeds.
                            AudienceNetworkAds.initialize(StickerPackDetailsActivity.this);
                            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(StickerPackDetailsActivity.this, adunit, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                            bannerContainer.addView(adView);
                            adView.loadAd();
                        }

                    } else if (is_status) {

                        // IronSource needs an app key rather than a banner unit id; without
                        // is_APP_KEY the branch does nothing.
                        if (snapshot.hasChild("is_APP_KEY")) {
                            String appkey = snapshot.child("is_APP_KEY").getValue().toString();

                            // Iron Source
                            IronSource.init(StickerPackDetailsActivity.this, appkey, IronSource.AD_UNIT.BANNER);
                            IronSourceBannerLayout bannerlayout = IronSource.createBanner(StickerPackDetailsActivity.this, ISBannerSize.SMART);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                            bannerlayout.setBannerListener(new BannerListener() {
                                @Override
                                public void onBannerAdLoaded() {
                                    // Index 0 puts the banner first among the container's
                                    // children, and the layout params give it full width with its
                                    // own height.
                                    bannerContainer.addView(bannerlayout, 0, layoutParams);
                                    IronSource.init(StickerPackDetailsActivity.this, appkey, IronSource.AD_UNIT.BANNER);
                                }

                                @Override
                                public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                                    IronSource.init(StickerPackDetailsActivity.this, appkey, IronSource.AD_UNIT.BANNER);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Changes to views must run on the UI thread, so the
                                            // removal is posted through runOnUiThread; it clears
                                            // every child of the container, not only this banner.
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

                            // The listener was attached before this call, so both the loaded and
                            // the failed result reach the handlers above.
                            IronSource.loadBanner(bannerlayout);

                        }


                    }else if (mopub_status){

                        // Only the SDK is started here. The banner itself is built in
                        // createSdkInitListener once initialization finishes, and that listener
                        // reads the unit id again from Firebase.
                        if (snapshot.hasChild("mopub_banner_id")) {
                            String adunit = snapshot.child("mopub_banner_id").getValue().toString();
                            SdkConfiguration.Builder builder = new SdkConfiguration.Builder(adunit);
                            MoPub.initializeSdk(StickerPackDetailsActivity.this, builder.build(), createSdkInitListener());
                        }


                    } else if (applovin_status) {


                        if (snapshot.hasChild("applovin_banner_id")) {
                            String adunit = snapshot.child("applovin_banner_id").getValue().toString();

                            // The mediation provider is set before initializeSdk, and the init
                            // callback is empty. The MaxAdView below is therefore created and
                            // loaded right away, without waiting for initialization to finish.
                            AppLovinSdk.getInstance(StickerPackDetailsActivity.this).setMediationProvider("max");
                            AppLovinSdk.initializeSdk(StickerPackDetailsActivity.this, new AppLovinSdk.SdkInitializationListener() {
                                @Override
                                public void onSdkInitialized( final AppLovinSdkConfiguration configuration ) {
                                }
                            } );



                            // The banner uses the full container width and a fixed pixel height
                            // from R.dimen.banner_height.
                            MaxAdView adView = new MaxAdView( adunit, StickerPackDetailsActivity.this);

                            // Banner height from the dimension resource, already in pixels
                            int heightPx = getResources().getDimensionPixelOffset(R.dimen.banner_height);

                            FrameLayout.LayoutParams params;
                            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx);

                            adView.setLayoutParams(params);

                            adView.setListener(new MaxAdViewAdListener() {
                                @Override
                                public void onAdLoaded(MaxAd ad) {
                                    // As with AdMob, the AppLovin view is attached only after a
                                    // successful load.
                                    bannerContainer.addView(adView);
                                }

                                @Override
                                public void onAdLoadFailed(String adUnitId, MaxError error) {

                                }

                                @Override
                                public void onAdDisplayed(MaxAd ad) {

                                }

                                @Override
                                public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                                }

                                @Override
                                public void onAdHidden(MaxAd ad) {

                                }

                                @Override
                                public void onAdClicked(MaxAd ad) {

                                }

                                @Override
                                public void onAdExpanded(MaxAd ad) {

                                }

                                @Override
                                public void onAdCollapsed(MaxAd ad) {

                                }
                            });

                            // Load the ad
                            adView.loadAd();

                        }


                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }

    /**
     * Builds the callback handed to MoPub.initializeSdk. When initialization ends, it runs a
     * second one-shot read of "ADS" to get mopub_banner_id, because the id is not passed in. It
     * then creates mopubBannerView sized to match its parent view and adds it to bannerContainer
     * as soon as loading starts, without waiting for a load result.
     */
    private SdkInitializationListener createSdkInitListener() {
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                adsReference = FirebaseDatabase.getInstance().getReference().child("ADS");
                adsReference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        String adunit = snapshot.child("mopub_banner_id").getValue().toString();

                        //MopubAds
                        mopubBannerView = new MoPubView(StickerPackDetailsActivity.this);
                        mopubBannerView.setAdUnitId(adunit);
                        mopubBannerView.setAdSize(MoPubView.MoPubAdSize.MATCH_VIEW);
                        mopubBannerView.loadAd(MoPubView.MoPubAdSize.MATCH_VIEW);
                        bannerContainer.addView(mopubBannerView);
                        mopubBannerView.loadAd();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }
        };
    }


    /**
     * Kiểm tra gói hình dán có phải là gói cao cấp không; nếu đúng thì yêu cầu xem quảng cáo
     * có thưởng, nếu không thì thêm gói vào WhatsApp
     *
     * @param v nút được nhấn
     */
    private void onAddToWhatsAppClick(View v) {
        // Every tap starts a new read. PremiumCheckListener shows the premium dialog only when
        // admob_statut is true and publisherWebsite is "oui"; in every other case it adds the pack
        // at once. For example, with AdMob turned off, a premium pack is added without any ad.
        adsReference = FirebaseDatabase.getInstance().getReference().child("ADS");
        adsReference.addListenerForSingleValueEvent(new PremiumCheckListener(this));

    }

    /**
     * Đây là phương thức mở StickerPackInfoActivity của ứng dụng
     * @param stickerPackWebsite trang web của nhà thiết kế bộ dán
     * @param stickerPackEmail Địa chỉ email của nhà thiết kế bộ dán
     * @param stickerPackPrivacyPolicy trang web chính sách quyền riêng tư của stickerPackWebsite
     * @param stickerPackTrayIcon đường dẫn của biểu tượng khay
     */
    private void openPackInfo(String stickerPackWebsite, String stickerPackEmail, String stickerPackPrivacyPolicy, String stickerPackTrayIcon) {
        // The tray icon arrives as a URI string from onOptionsItemSelected, and the pack
        // identifier is always taken from the current stickerPack.
        Intent intent = new Intent(StickerPackDetailsActivity.this, StickerPackInfoActivity.class);
        intent.putExtra(EXTRA_STICKER_PACK_ID, stickerPack.identifier);
        intent.putExtra(EXTRA_STICKER_PACK_WEBSITE, stickerPackWebsite);
        intent.putExtra(EXTRA_STICKER_PACK_EMAIL, stickerPackEmail);
        intent.putExtra(EXTRA_STICKER_PACK_PRIVACY_POLICY, stickerPackPrivacyPolicy);
        intent.putExtra(EXTRA_STICKER_PACK_TRAY_ICON, stickerPackTrayIcon);
        startActivity(intent);
    }

    /**
     * Called from onCreate, after each shown ad is dismissed, and from showRewardedAd when no ad
     * is ready. A load is requested only while admob_statut is true, using the unit id in
     * admob_reward_id.
     */
    private void loadRewardedAd() {
        adsReference = FirebaseDatabase.getInstance().getReference().child("ADS");
        adsReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                boolean admob_statut = Boolean.parseBoolean(snapshot.child("admob_statut").getValue().toString());
                if (admob_statut) {

                    String adUnit = snapshot.child("admob_reward_id").getValue().toString();
                    AdRequest adRequest = new AdRequest.Builder().build();
                    RewardedAd.load(StickerPackDetailsActivity.this, adUnit, adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedAd rewardedadLoad) {
                            // The loaded ad is kept for showRewardedAd. Its dismiss callback
                            // starts a new load so another ad is ready for the next premium add.
                            rewardedAd = rewardedadLoad;
                            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    loadRewardedAd();
                                    super.onAdDismissedFullScreenContent();
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {

                            // Clearing the field makes the next showRewardedAd call show the
                            // not-loaded toast and try again.
                            rewardedAd = null;
                        }
                    });
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    /**
     * Người nghe toàn cục tính lại số cột của lưới trong RecyclerView
     * theo chiều rộng của stickerList và kích thước của mỗi hình dán.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Uses integer division: a list 1080 px wide with 300 px images gives 3 columns. This
            // runs on every layout pass; updateNumColumns ignores a count that has not changed.
            int colCount = stickerList.getWidth() / stickerList.getContext().getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size);
            updateNumColumns(colCount);
        }
    };
    /**
     * Điều này là để tắt / bật đường phân chia bên dưới tên gói
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        /**
         * Hiện đường phân chia khi danh sách hình dán đã được cuộn xuống,
         * ẩn nó khi danh sách ở vị trí đầu.
         * @param recyclerView danh sách hình dán
         */
        private void updateDividerVisibility(RecyclerView recyclerView) {

            // Any scroll offset above 0 means the list has moved down from the top; at offset 0
            // the divider is hidden with INVISIBLE, which keeps its space in the layout.
            boolean showDivider = false;
            if (recyclerView.computeVerticalScrollOffset() > 0) {
                showDivider = true;
            }
            // The divider is assigned in onCreate just after this listener is registered, and the
            // check skips the update while it is still null.
            if (divider != null){
                divider.setVisibility(showDivider ? View.VISIBLE : View.INVISIBLE);
            }
        }

        // Refreshing both on state changes and on each scroll step keeps the divider correct
        // during drags, flings, and when scrolling stops.
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            updateDividerVisibility(recyclerView);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            updateDividerVisibility(recyclerView);
        }
    };

    @Override
    protected void onCreate(Bundle savedBundleInstance) {
        // This static call runs before super.onCreate and before the layout is set.
        StickerPackListActivity.showInterstitialByClickCount();
        super.onCreate(savedBundleInstance);
        setContentView(R.layout.sticker_pack_details);
        // Both calls only start Firebase reads whose results arrive later, so they can run before
        // stickerPack is read below.
        loadBannerAds();
        loadRewardedAd();

        boolean showUpButton = getIntent().getBooleanExtra("show_up_button", false);
        // Later lines dereference stickerPack without a null check, so the launching intent must
        // carry a "sticker_pack" extra.
        stickerPack = getIntent().getParcelableExtra("sticker_pack");
        TextView nameTextView = findViewById(R.id.pack_name);
        TextView publisherTextView = findViewById(R.id.author);
        ImageView trayImageView = findViewById(R.id.tray_image);
        TextView packSizeTextView = findViewById(R.id.pack_size);
        addToWhatsAppButton = findViewById(R.id.add_to_whatsapp_button);
        alreadyAddedText = findViewById(R.id.already_added_text);

        // khởi tạo layoutManager với 1 cột
        layoutManager = new GridLayoutManager(this, 1);
        stickerList = findViewById(R.id.sticker_list);
        stickerList.setLayoutManager(layoutManager);

        // The listener stays registered and fires on every layout pass of the view tree, so the
        // column count follows width changes such as rotation.
        stickerList.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        stickerList.addOnScrollListener(scrollListener);
        divider = findViewById(R.id.divider);

        // StickerImageAdapter để hiển thị các bộ dán
        if (adapter == null) {
            // The adapter receives the same image size resource that layoutListener divides by, so
            // each column matches one sticker cell.
            adapter = new StickerImageAdapter(
                    getLayoutInflater(),
                    R.drawable.sticker_error,
                    getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size),
                    getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_padding),
                    stickerPack);
            stickerList.setAdapter(adapter);
        }



        // A premium pack's title is its name followed by the premium string set between ❖ marks;
        // other packs show only the name.
        nameTextView.setText(stickerPack.publisherWebsite.equals("oui") ? (stickerPack.name + " ❖ " + getString(R.string.premium) + " ❖") : stickerPack.name);
        publisherTextView.setText(stickerPack.publisher);
        trayImageView.setImageURI(StickerFileUris.getStickerAssetUri(stickerPack.identifier, stickerPack.trayImageFile));
        // getTotalSize returns a byte count, which Formatter turns into a short size text for the
        // user's locale.
        packSizeTextView.setText(Formatter.formatShortFileSize(this, stickerPack.getTotalSize()));

        // Lấy sự kiện click của addToWhatsAppButton
        addToWhatsAppButton.setOnClickListener(v -> {
            // The click only starts the premium check; adding happens later, in
            // PremiumCheckListener or in the reward callback.
            StickerPackDetailsActivity.this.onAddToWhatsAppClick(v);

        });

        // Hiển thị nút up trên thanh công cụ
        if (getSupportActionBar() != null) {
            // The extra defaults to false, so the up arrow and the multiple-pack title appear only
            // when the caller asks for them.
            getSupportActionBar().setDisplayHomeAsUpEnabled(showUpButton);

            // Khi hiển thị nút up, tiêu đề là tiêu đề của danh sách nhiều gói bộ dán
            getSupportActionBar().setTitle(showUpButton ? R.string.title_activity_sticker_pack_details_multiple_pack :
                    R.string.title_activity_sticker_pack_details_single_pack);

        }
    }


    /**
     * Nếu số cột mới khác với số cột hiện tại, thì số cột
     * trong layoutManager sẽ được cập nhật, sau đó adapter được
     * thông báo rằng các dữ liệu đã thay đổi.
     *
     * @param newNumColumns số cột mới của lưới
     *
     * */
    private void updateNumColumns(int newNumColumns) {
        // Example: the first pass changes 0 to 3, so the span count is set and every item is
        // rebound at the new width. Later passes that still give 3 do nothing.
        if (numColumns != newNumColumns) {
            layoutManager.setSpanCount(newNumColumns);
            numColumns = newNumColumns;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Nếu đây là gói hình dán đã được thêm và phiên bản Android dưới 11 (API <30)
     * thì ẩn nút và hiện văn bản "Đã thêm vào WhatsApp"
     *
     */
    private void updateAddedState(Boolean isWhitelisted) {
        // On Android 11 (API 30) and above, the button is always shown, even for a pack reported
        // as added; below that, an added pack hides the button and shows the text.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && isWhitelisted) {
            addToWhatsAppButton.setVisibility(View.GONE);
            alreadyAddedText.setVisibility(View.VISIBLE);
        } else {
            addToWhatsAppButton.setVisibility(View.VISIBLE);
            alreadyAddedText.setVisibility(View.GONE);
        }
    }

    /**
     * Lớp tĩnh để đảm bảo rằng nó không nắm giữ một tài liệu tham khảo đến hoạt động của nó
     * {@link StickerPackDetailsActivity}
     *
     * {AddedStateTask} The {@link StickerPack} will be checked to see if it has been added to Whatsapp
     * or not but in a background thread
     */
    static class AddedStateTask extends AsyncTask<StickerPack, Void, Boolean> {

        // Kiểm tra bộ dán có thêm vào whatsapp hay không trong luồng nền
        private final WeakReference<StickerPackDetailsActivity> activityRef;

        AddedStateTask(StickerPackDetailsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected final Boolean doInBackground(StickerPack... params) {

            // Only the first argument is checked; onResume passes the activity's stickerPack.
            StickerPack stickerPackToLoad = params[0];

            StickerPackDetailsActivity activity = activityRef.get();

            // If the activity has been collected, false is returned, and onPostExecute then finds
            // no activity and drops the result.
            if (activity == null) {
                return false;
            }

            // AsyncTask runs this on a background thread, and the result is delivered to
            // onPostExecute on the main thread.
            return StickerPackValidator.isWhitelisted(activity, stickerPackToLoad.identifier);
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // The weak reference lets the task finish without keeping a closed activity alive; if
            // it is gone, the result is ignored.
            StickerPackDetailsActivity activity = activityRef.get();	//weakRef
            if (activity != null) {
                // cập nhật bên trong nút có đúng hay không
                activity.updateAddedState(result);
            }
        }
    }

    /**
     * Phương pháp này sẽ hiển thị quảng cáo có thưởng
     *
     */
    public void showRewardedAd() {
        // Reached from WatchVideoClickListener after its connectivity check. When an ad is ready,
        // it is shown, and the pack is added only from the reward callback, so closing the ad
        // before earning the reward adds nothing.
        if (rewardedAd != null) {
            rewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    rewardItem.getAmount();
                    rewardItem.getType();
                    addStickerPackToWhatsApp(stickerPack.identifier, stickerPack.name);
                    Toast.makeText(StickerPackDetailsActivity.this, getResources().getString(R.string.congratulations_you_can_add_to_whats), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            // With no ad ready, the user sees a toast while a new load starts, and must tap watch
            // again once it is loaded.
            Toast.makeText(this, getResources().getString(R.string.rewarded_not_loaded), Toast.LENGTH_SHORT).show();
            loadRewardedAd();
        }
    }

    //========= Kết thúc quảng cáo có thưởng

    /**
     *  Tạo menu của thanh công cụ
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated toolbar menu holds the info item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.toolbar, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Khi mục thông tin được chọn và có gói hình dán, openPackInfo (...) được gọi để khởi chạy
     * StickerPackInfoActivity và trả về true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The info item opens the info screen only when a pack is present; any other item goes to
        // the default handling.
        if (itemId == R.id.action_info && stickerPack != null) {
            openPackInfo(
                    stickerPack.publisherWebsite,
                    stickerPack.publisherEmail,
                    stickerPack.privacyPolicyWebsite,
                    StickerFileUris.getStickerAssetUri(stickerPack.identifier, stickerPack.trayImageFile).toString());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {

        super.onPause();
        // cancel(true) may interrupt the background check, and a cancelled AsyncTask skips
        // onPostExecute, so a paused screen is not updated by a late result.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // An AsyncTask instance can run only once, so each resume creates a new task to re-check
        // the added state.
        loadTask = new AddedStateTask(this);
        loadTask.execute(stickerPack);
    }
}
