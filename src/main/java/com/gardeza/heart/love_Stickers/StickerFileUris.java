/*
 * Builds the content URI that StickerContentProvider.openAssetFile serves for one image file of
 * one pack.
 */
package com.gardeza.heart.love_Stickers;

import android.content.ContentResolver;
import android.net.Uri;

/** Builds the content provider's URIs for the packs' image files. */
class StickerFileUris {
    static Uri getStickerAssetUri(String identifier, String stickerName) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                .authority(StickerContentProvider.AUTHORITY)
                .appendPath(StickerContentProvider.STICKERS_ASSET)
                .appendPath(identifier)
                .appendPath(stickerName)
                .build();
    }
}
