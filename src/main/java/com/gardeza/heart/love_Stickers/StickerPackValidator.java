package com.gardeza.heart.love_Stickers;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/** Asks WhatsApp whether it already has a pack of this app. */
class StickerPackValidator {
    private static final String WHITELIST_CHECK_AUTHORITY = "com.whatsapp.provider.sticker_whitelist_check";

    /** False when WhatsApp's provider is missing or gives no row. */
    static boolean isWhitelisted(Context context, String identifier) {
        Uri uri = new Uri.Builder().scheme("content").authority(WHITELIST_CHECK_AUTHORITY)
                .appendPath("is_whitelisted")
                .appendQueryParameter("authority", StickerContentProvider.AUTHORITY)
                .appendQueryParameter("identifier", identifier)
                .build();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            return cursor != null && cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        }
    }
}
