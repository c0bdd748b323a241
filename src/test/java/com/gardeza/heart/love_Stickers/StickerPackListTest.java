/*
 * Tests the pack list: each row's text, size, previews and added mark, checked against the asset
 * files and a provider at WhatsApp's whitelist authority that reports only pack "2". It also tests
 * the intent a row tap sends to the details screen, the exit dialog that Back opens with its
 * buttons and rating bar, and the options menu's intents. Last, it checks how
 * StickerContentProvider answers metadata, sticker and file requests. Each test resets shared
 * state and starts from the launcher.
 */
package com.gardeza.heart.love_Stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The pack list: its rows, the tap on a row, the exit dialog and the menu. */
@RunWith(RobolectricTestRunner.class)
public class StickerPackListTest {
    /** Stands in for WhatsApp's whitelist provider: it has pack "2" only, and no row for others. */
    public static class WhatsAppWhitelist extends ContentProvider {
        /**
         * Static so the test can read the URI of the app's latest query after the list has loaded.
         * It is never cleared between tests.
         */
        static Uri lastQuery;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Returns a one-column "result" cursor: one row holding 1 for identifier "2", and no
            // rows for any other identifier.
            lastQuery = uri;
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            if ("2".equals(uri.getQueryParameter("identifier"))) {
                cursor.addRow(new Object[]{1});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    private static StickerPackViewHolder row(StickerPackListActivity list, int position) {
        RecyclerView rows = list.findViewById(R.id.sticker_pack_list);
        // Gives null when the row is not laid out. The cast fails if the adapter builds another
        // holder type.
        return (StickerPackViewHolder) rows.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void rowsShowEachPackAndTheAddedMarkThatWhatsAppReports() throws Exception {
        // Registered before the list starts, so the list's whitelist queries reach this provider.
        Robolectric.setupContentProvider(WhatsAppWhitelist.class, "com.whatsapp.provider.sticker_whitelist_check");
        StickerPackListActivity list = AppTestSupport.startListFromLauncher();

        String[][] expected = {{"1", "Sweet Hearts"}, {"2", "Love Letters"}};
        for (int i = 0; i < expected.length; i++) {
            StickerPackViewHolder row = row(list, i);
            // The expected size sums only the .webp files in the pack's asset folder. Other files
            // there, such as the tray icon, are left out.
            long size = 0;
            for (String sticker : list.getAssets().list(expected[i][0])) {
                if (sticker.endsWith(".webp")) {
                    size += list.getAssets().openFd(expected[i][0] + "/" + sticker).getLength();
                }
            }
            assertEquals(expected[i][1], row.titleView.getText().toString());
            assertEquals("Love Stickers", row.publisherView.getText().toString());
            assertEquals(Formatter.formatShortFileSize(list, size), row.filesizeView.getText().toString());
            // Each row shows three preview images.
            assertEquals(3, row.imageRowView.getChildCount());
            // Only row 1, pack "2", shows the added mark, matching the one identifier the provider
            // reports.
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, row.addedMark.getVisibility());
        }
        // The app passes its own provider authority as the "authority" query parameter.
        assertEquals(StickerContentProvider.AUTHORITY, WhatsAppWhitelist.lastQuery.getQueryParameter("authority"));
    }

    @Test
    public void tappingARowOpensThatPacksDetails() {
        StickerPackListActivity list = AppTestSupport.startListFromLauncher();
        row(list, 1).itemView.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(StickerPackDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The list asks details to show the up button.
        assertTrue(intent.getBooleanExtra("show_up_button", false));
        assertEquals("2", ((StickerPack) intent.getParcelableExtra("sticker_pack")).identifier);
        // A row tap adds one to ClickCounter.
        assertEquals(1, ClickCounter.count);
    }

    private static Dialog openExitDialog(StickerPackListActivity list) {
        // Back opens the exit dialog rather than finishing at once.
        list.onBackPressed();
        AppTestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backOpensTheRatingDialog() {
        StickerPackListActivity list = AppTestSupport.startListFromLauncher();
        String store = "https://play.google.com/store/apps/";

        Dialog dialog = openExitDialog(list);
        // "No" closes the dialog and leaves the list running.
        dialog.findViewById(R.id.button_exit_No).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(list.isFinishing());

        dialog = openExitDialog(list);
        dialog.findViewById(R.id.button_more_apps).performClick();
        assertEquals(store + "developer?id=love_stickers_developer", shadowOf(list).getNextStartedActivity().getDataString());
        ((RatingBar) dialog.findViewById(R.id.rating_add)).setRating(5);
        assertEquals(store + "details?id=com.gardeza.heart.love_Stickers", shadowOf(list).getNextStartedActivity().getDataString());

        // "Yes" also adds one to ClickCounter and finishes the list.
        dialog.findViewById(R.id.button_exit_yes).performClick();
        assertEquals(1, ClickCounter.count);
        assertTrue(list.isFinishing());
    }

    @Test
    public void eachMenuItemSendsItsIntent() {
        StickerPackListActivity list = AppTestSupport.startListFromLauncher();

        shadowOf(list).clickMenuItem(R.id.share);
        // Share and contact are sent through a chooser, and EXTRA_INTENT holds the inner intent.
        Intent share = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.gardeza.heart.love_Stickers"));

        shadowOf(list).clickMenuItem(R.id.menu_contact_us);
        Intent mail = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The contact address is the scheme-specific part of the mailto data.
        assertEquals("username@email.com", mail.getData().getSchemeSpecificPart());

        String[][] links = {
                {String.valueOf(R.id.menu_rate), "market://details?id=com.gardeza.heart.love_Stickers"},
                {String.valueOf(R.id.menu_more), "https://play.google.com/store/apps/developer?id=love_stickers_developer"},
                {String.valueOf(R.id.menu_privacy), "https://example.com/privacy"}};
        for (String[] link : links) {
            shadowOf(list).clickMenuItem(Integer.parseInt(link[0]));
            assertEquals(link[1], shadowOf(list).getNextStartedActivity().getDataString());
        }
        // With no app to open the store link, rating from the menu leaves the list open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(list).clickMenuItem(R.id.menu_rate);
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void providerAnswersWhatsAppFromTheData() throws Exception {
        StickerPackListActivity list = AppTestSupport.startListFromLauncher();
        // Paths used: metadata lists all packs, metadata/<id> gives one pack, and stickers/<id>
        // gives that pack's stickers.
        String base = "content://" + StickerContentProvider.AUTHORITY + "/";
        try (Cursor packs = list.getContentResolver().query(Uri.parse(base + "metadata"), null, null, null, null)) {
            assertEquals(2, packs.getCount());
        }
        try (Cursor pack = list.getContentResolver().query(Uri.parse(base + "metadata/2"), null, null, null, null)) {
            assertTrue(pack.moveToFirst());
            assertEquals(1, pack.getCount());
            assertEquals("Love Letters", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals("tray.png", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_icon")));
            assertEquals("oui", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_publisher_website")));
            // A value of 0 lets WhatsApp cache this pack's stickers.
            assertEquals(0, pack.getInt(pack.getColumnIndexOrThrow("whatsapp_will_not_cache_stickers")));
        }
        try (Cursor stickers = list.getContentResolver().query(Uri.parse(base + "stickers/1"), null, null, null, null)) {
            assertEquals(3, stickers.getCount());
            assertTrue(stickers.moveToFirst());
            assertEquals("01.webp", stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
            // A sticker's emojis come back joined by commas.
            assertEquals("❤️,😍", stickers.getString(stickers.getColumnIndexOrThrow("sticker_emoji")));
        }
        try (java.io.InputStream image = list.getContentResolver().openInputStream(StickerFileUris.getStickerAssetUri("1", "01.webp"))) {
            byte[] header = new byte[4];
            // Every WebP file begins with the ASCII bytes "RIFF", so this confirms the real image
            // bytes are returned.
            assertEquals(4, image.read(header));
            assertEquals("RIFF", new String(header, "US-ASCII"));
        }
        try {
            // Opening an image that is not in the pack's assets must throw FileNotFoundException.
            list.getContentResolver().openInputStream(StickerFileUris.getStickerAssetUri("1", "missing.webp"));
            throw new AssertionError("a missing image opened");
        } catch (java.io.FileNotFoundException expectedError) {
            // A missing image is reported as not found.
        }
    }
}
