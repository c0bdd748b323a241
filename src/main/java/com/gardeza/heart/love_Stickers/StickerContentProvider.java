/*
 * Answers content URIs under one authority. query returns pack metadata rows for all packs or for
 * one pack, or the file name and emoji rows of one pack. openAssetFile returns a pack's image
 * straight from the assets, and getType names the MIME type of each URI kind. The packs are loaded
 * lazily on the first query and kept for the life of the provider. It is read-only: every write
 * call throws.
 */
package com.gardeza.heart.love_Stickers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
 * Serves the packs of contents.json to WhatsApp, which adds them, and the sticker images to this
 * app's own screens.
 */
public class StickerContentProvider extends ContentProvider {
    /**
     * Shared with StickerFileUris and the add-pack intent; URIs built with any other authority
     * match nothing here.
     */
    static final String AUTHORITY = "com.gardeza.heart.love_Stickers.stickercontentprovider";
    static final String METADATA = "metadata";
    static final String STICKERS = "stickers";
    static final String STICKERS_ASSET = "stickers_asset";

    /**
     * Codes that MATCHER returns for the four URI shapes; NO_MATCH (-1) stands for anything else.
     */
    private static final int METADATA_CODE = 1;
    private static final int METADATA_CODE_FOR_SINGLE_PACK = 2;
    private static final int STICKERS_CODE = 3;
    private static final int STICKERS_ASSET_CODE = 4;

    private static final String[] PACK_COLUMNS = {
            "sticker_pack_identifier", "sticker_pack_name", "sticker_pack_publisher", "sticker_pack_icon",
            "android_play_store_link", "ios_app_download_link", "sticker_pack_publisher_email",
            "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
            "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers"};
    private static final String[] STICKER_COLUMNS = {"sticker_file_name", "sticker_emoji"};

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Null until getStickerPacks first loads it.
     */
    private List<StickerPack> stickerPacks;

    static {
        MATCHER.addURI(AUTHORITY, METADATA, METADATA_CODE);
        MATCHER.addURI(AUTHORITY, METADATA + "/*", METADATA_CODE_FOR_SINGLE_PACK);
        MATCHER.addURI(AUTHORITY, STICKERS + "/*", STICKERS_CODE);
        MATCHER.addURI(AUTHORITY, STICKERS_ASSET + "/*/*", STICKERS_ASSET_CODE);
    }

    @Override
    public boolean onCreate() {
        // Loads nothing here: the packs are read on the first query, so a failing contents.json
        // only surfaces then.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int code = MATCHER.match(uri);
        if (code == STICKERS_CODE) {
            MatrixCursor cursor = new MatrixCursor(STICKER_COLUMNS);
            // An unknown identifier finds no pack and yields an empty cursor rather than an error.
            StickerPack stickerPack = findPack(uri.getLastPathSegment());
            if (stickerPack != null) {
                for (Sticker sticker : stickerPack.stickers) {
                    // The emojis become one comma-joined cell; a sticker with emojis "a" and "b"
                    // gives "a,b", and one with none gives an empty string.
                    cursor.addRow(new Object[]{sticker.imageFileName, TextUtils.join(",", sticker.emojis)});
                }
            }
            return cursor;
        }
        if (code != METADATA_CODE && code != METADATA_CODE_FOR_SINGLE_PACK) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        MatrixCursor cursor = new MatrixCursor(PACK_COLUMNS);
        for (StickerPack stickerPack : getStickerPacks()) {
            // For metadata/<id>, only the pack whose identifier equals the last segment is kept;
            // an unknown id gives an empty cursor.
            if (code == METADATA_CODE || stickerPack.identifier.equals(uri.getLastPathSegment())) {
                // The values follow PACK_COLUMNS one for one, so a new column needs a value at the
                // same position; avoidCache is sent as 1 or 0.
                cursor.addRow(new Object[]{stickerPack.identifier, stickerPack.name, stickerPack.publisher,
                        stickerPack.trayImageFile, stickerPack.androidPlayStoreLink, stickerPack.iosAppStoreLink,
                        stickerPack.publisherEmail, stickerPack.publisherWebsite, stickerPack.privacyPolicyWebsite,
                        stickerPack.licenseAgreementWebsite, stickerPack.imageDataVersion, stickerPack.avoidCache ? 1 : 0});
            }
        }
        return cursor;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        // The match check guarantees three segments, so get(1) and get(2) below cannot go out of
        // range.
        if (MATCHER.match(uri) != STICKERS_ASSET_CODE) {
            throw new FileNotFoundException("Not a sticker asset: " + uri);
        }
        try {
            // For stickers_asset/pack1/a.webp, this opens the asset pack1/a.webp, the same path
            // that StickerPackLoader measures.
            return getContext().getAssets().openFd(segments.get(1) + "/" + segments.get(2));
        } catch (IOException e) {
            // A missing or unopenable asset becomes FileNotFoundException, the only checked
            // exception this method may throw.
            throw new FileNotFoundException(uri + ": " + e.getMessage());
        }
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case METADATA_CODE:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + METADATA;
            case METADATA_CODE_FOR_SINGLE_PACK:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + "." + METADATA;
            case STICKERS_CODE:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + STICKERS;
            case STICKERS_ASSET_CODE:
                // Any name that does not end in ".png" is reported as WebP, including the tray
                // icon.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    /** The packs of the assets, which do not change while the app runs: read once. */
    private synchronized List<StickerPack> getStickerPacks() {
        if (stickerPacks == null) {
            try {
                stickerPacks = StickerPackLoader.fetchStickerPacks(getContext());
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read " + StickerPackLoader.CONTENT_FILE_NAME, e);
            }
        }
        return stickerPacks;
    }

    /**
     * Linear search by exact identifier; returns null when no pack matches.
     */
    private StickerPack findPack(String identifier) {
        for (StickerPack stickerPack : getStickerPacks()) {
            if (stickerPack.identifier.equals(identifier)) {
                return stickerPack;
            }
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The provider only serves assets; inserts, deletes and updates are refused.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
