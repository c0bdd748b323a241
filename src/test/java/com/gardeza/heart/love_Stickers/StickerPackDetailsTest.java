/*
 * Tests the details screen opened from a list row: its header, sticker grid, action bar, up target
 * and divider. It checks the add button's path to WhatsApp's ENABLE_STICKER_PACK request,
 * including the dialog that gates pack "2" behind a rewarded video while AdMob is the network
 * switched on. It also covers the info menu and the info screen's links. tapAdd, watchVideo and
 * sentRequest wrap the tap, the dialog's video button and the capture of the started intent, and
 * the ads configuration is set by useAds before startDetails.
 */
package com.gardeza.heart.love_Stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A pack's details, started as the list starts them. */
@RunWith(RobolectricTestRunner.class)
public class StickerPackDetailsTest {
    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /** The WhatsApp request that the screen sent, or null. */
    private static Intent sentRequest(StickerPackDetailsActivity details) {
        // getNextStartedActivity removes the intent it returns, so a later call sees only newer
        // starts, and null means nothing was sent.
        Intent intent = shadowOf(details).getNextStartedActivity();
        if (intent != null) {
            // The action and authority are checked only when a request was sent, so callers can
            // also assert null.
            assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", intent.getAction());
            assertEquals(StickerContentProvider.AUTHORITY, intent.getStringExtra("sticker_pack_authority"));
        }
        return intent;
    }

    private static AlertDialog tapAdd(StickerPackDetailsActivity details) {
        details.findViewById(R.id.add_to_whatsapp_button).performClick();
        AppTestSupport.idle();
        // Gives the latest alert dialog in this test, which is an earlier one if this tap opened
        // none.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void watchVideo(AlertDialog dialog) {
        assertTrue(dialog.isShowing());
        // In these tests the neutral button is the "watch the video" choice.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        AppTestSupport.idle();
    }

    @Test
    public void showsThePackItsGridAndTitle() throws Exception {
        StickerPackDetailsActivity details = AppTestSupport.startDetails(1).get();
        StickerPack pack = details.stickerPack;
        // Position 1 is pack "2". Its title here carries premium marks that the list row's "Love
        // Letters" does not.
        assertEquals("Love Letters ❖ Premium ❖", ((TextView) details.findViewById(R.id.pack_name)).getText().toString());
        assertEquals("Love Stickers", ((TextView) details.findViewById(R.id.author)).getText().toString());
        assertEquals(Formatter.formatShortFileSize(details, pack.getTotalSize()),
                ((TextView) details.findViewById(R.id.pack_size)).getText().toString());

        RecyclerView grid = details.findViewById(R.id.sticker_list);
        // Child count equals sticker count only while the whole pack fits on screen at once.
        assertEquals(pack.stickers.size(), grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertNotNull(((ImageView) grid.getChildAt(i)).getDrawable());
        }
        // Columns are the grid width divided by the cell size in pixels, rounded down. For
        // example, 480 px wide with 100 px cells gives 4.
        int columns = grid.getWidth() / details.getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size);
        assertEquals(columns, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        ActionBar actionBar = details.getSupportActionBar();
        assertEquals(details.getString(R.string.title_activity_sticker_pack_details_multiple_pack), actionBar.getTitle());
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        Intent up = details.getSupportParentActivityIntent();
        assertEquals(StickerPackListActivity.class.getName(), up.getComponent().getClassName());
        // The manifest must declare the parent list singleTop.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, details.getPackageManager()
                .getActivityInfo(up.getComponent(), 0).launchMode);

        View divider = details.findViewById(R.id.divider);
        // The divider stays hidden while the grid is scrolled to its top.
        assertEquals(View.INVISIBLE, divider.getVisibility());
        // The grid is remeasured to half a cell high so it has room to scroll. For example, a 100
        // px cell gives a 50 px grid, which is then scrolled 50 px, and that scroll shows the
        // divider.
        int half = grid.getChildAt(0).getHeight() / 2;
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(half, View.MeasureSpec.EXACTLY));
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getTop() + half);
        grid.scrollBy(0, half);
        assertEquals(View.VISIBLE, divider.getVisibility());

        // Built directly, not from the list, with show_up_button false, to check the single-pack
        // title and that there is no up arrow.
        Intent single = new Intent(details, StickerPackDetailsActivity.class)
                .putExtra("show_up_button", false).putExtra("sticker_pack", pack);
        actionBar = Robolectric.buildActivity(StickerPackDetailsActivity.class, single).setup().get().getSupportActionBar();
        assertEquals(details.getString(R.string.title_activity_sticker_pack_details_single_pack), actionBar.getTitle());
        assertEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Test
    public void addSendsTheRequestForAFreePackOrWhileAdmobIsOff() {
        // With only AdMob switched on, pack "1" at position 0 is still sent straight away, with no
        // dialog.
        AppTestSupport.useAds(AppTestSupport.only("admob_statut"));
        StickerPackDetailsActivity details = AppTestSupport.startDetails(0).get();
        tapAdd(details);
        Intent request = sentRequest(details);
        assertEquals("1", request.getStringExtra("sticker_pack_id"));
        assertEquals("Sweet Hearts", request.getStringExtra("sticker_pack_name"));

        // With AdMob off, pack "2", which is gated above, is also sent on the first tap.
        AppTestSupport.useAds(AppTestSupport.only("face_statut"));
        details = AppTestSupport.startDetails(1).get();
        tapAdd(details);
        assertEquals("2", sentRequest(details).getStringExtra("sticker_pack_id"));
    }

    @Test
    public void premiumPackIsAddedAfterTheRewardedVideo() {
        AppTestSupport.useAds(AppTestSupport.only("admob_statut"));
        StickerPackDetailsActivity details = AppTestSupport.startDetails(1).get();

        AlertDialog dialog = tapAdd(details);
        assertTrue(dialog.isShowing());
        // The positive button closes the dialog without sending anything.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        assertFalse(dialog.isShowing());
        assertNull(sentRequest(details));

        ConnectivityManager connectivity = (ConnectivityManager) details.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline case.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, choosing the video shows not_internet and sends nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        watchVideo(tapAdd(details));
        assertEquals(details.getString(R.string.not_internet), ShadowToast.getTextOfLatestToast());
        assertNull(sentRequest(details));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        watchVideo(tapAdd(details));
        // With the network back, the video runs, the congratulations toast shows and the request
        // for "2" is sent.
        assertEquals(details.getString(R.string.congratulations_you_can_add_to_whats), ShadowToast.getTextOfLatestToast());
        assertEquals("2", sentRequest(details).getStringExtra("sticker_pack_id"));
    }

    @Test
    public void watchingBeforeTheVideoLoadedSaysSoAndLoadsIt() {
        // The screen starts with AdMob off, so no rewarded video is loaded while it is set up.
        AppTestSupport.useAds(AppTestSupport.only("face_statut"));
        StickerPackDetailsActivity details = AppTestSupport.startDetails(1).get();
        // Switching to AdMob afterwards makes the next add tap show the video dialog.
        AppTestSupport.useAds(AppTestSupport.only("admob_statut"));

        watchVideo(tapAdd(details));
        // The first attempt reports rewarded_not_loaded and sends nothing.
        assertEquals(details.getString(R.string.rewarded_not_loaded), ShadowToast.getTextOfLatestToast());
        assertNull(sentRequest(details));

        // This second attempt succeeds because the load started by the first tap finished while
        // the looper idled.
        watchVideo(tapAdd(details));
        assertEquals("2", sentRequest(details).getStringExtra("sticker_pack_id"));
    }

    @Test
    public void infoMenuOpensThePackInfo() {
        StickerPackDetailsActivity details = AppTestSupport.startDetails(0).get();
        // clickMenuItem goes through the activity's options-item handling, as a real menu tap
        // does.
        shadowOf(details).clickMenuItem(R.id.action_info);
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(StickerPackInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("sticker_pack_id"));
        // The tray icon is passed as the string form of the sticker asset URI.
        assertEquals(StickerFileUris.getStickerAssetUri("1", "tray.png").toString(), intent.getStringExtra("sticker_pack_tray_icon"));

        StickerPackInfoActivity info = Robolectric.buildActivity(StickerPackInfoActivity.class, intent).setup().get();
        // Pairs of a view id and its expected text. The ids are stored as strings so they fit in a
        // String[][].
        String[][] links = {
                {String.valueOf(R.id.view_webpage), "https://example.com"},
                {String.valueOf(R.id.send_email), "contact@example.com"},
                {String.valueOf(R.id.privacy_policy), "https://example.com/privacy"}};
        for (String[] link : links) {
            TextView view = info.findViewById(Integer.parseInt(link[0]));
            assertEquals(link[1], view.getText().toString());
            view.performClick();
            Intent opened = shadowOf(info).getNextStartedActivity();
            // For the email link, the mailto data's scheme-specific part is the address. For web
            // links, the whole data string is the URL.
            assertEquals(link[1], link[1].contains("@") ? opened.getData().getSchemeSpecificPart() : opened.getDataString());
        }
    }
}
