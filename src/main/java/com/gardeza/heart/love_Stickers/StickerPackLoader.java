/*
 * Parses assets/contents.json into StickerPack objects with their Sticker lists. Each sticker's
 * size is taken from the length of its asset at <identifier>/<image_file>. Any missing required
 * key or missing image file throws, which aborts the whole load. The same code serves
 * EntryActivity and StickerContentProvider.
 */
package com.gardeza.heart.love_Stickers;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads the sticker packs from assets/contents.json, for the launcher and the content provider
 * alike. Each sticker's size is its asset file's length.
 */
class StickerPackLoader {
    static final String CONTENT_FILE_NAME = "contents.json";

    static ArrayList<StickerPack> fetchStickerPacks(Context context) throws IOException, JSONException {
        // The whole file is read into memory as UTF-8 text before parsing.
        JSONObject contents = new JSONObject(readAsset(context, CONTENT_FILE_NAME));
        JSONArray packs = contents.getJSONArray("sticker_packs");
        ArrayList<StickerPack> stickerPacks = new ArrayList<>();
        for (int i = 0; i < packs.length(); i++) {
            JSONObject pack = packs.getJSONObject(i);
            // identifier, name, publisher and tray_image_file use getString and throw
            // JSONException when missing. The optional keys fall back to an empty string, except
            // image_data_version, which defaults to "1", and avoid_cache, which defaults to false.
            StickerPack stickerPack = new StickerPack(
                    pack.getString("identifier"),
                    pack.getString("name"),
                    pack.getString("publisher"),
                    pack.getString("tray_image_file"),
                    pack.optString("publisher_email"),
                    pack.optString("publisher_website"),
                    pack.optString("privacy_policy_website"),
                    pack.optString("license_agreement_website"),
                    pack.optString("image_data_version", "1"),
                    pack.optBoolean("avoid_cache"));
            // Read from the top-level object, not from the pack, so every pack gets the same store
            // links.
            stickerPack.androidPlayStoreLink = contents.optString("android_play_store_link");
            stickerPack.iosAppStoreLink = contents.optString("ios_app_store_link");
            stickerPack.stickers = new ArrayList<>();
            JSONArray stickers = pack.getJSONArray("stickers");
            for (int j = 0; j < stickers.length(); j++) {
                JSONObject sticker = stickers.getJSONObject(j);
                ArrayList<String> emojis = new ArrayList<>();
                JSONArray emojiArray = sticker.optJSONArray("emojis");
                // A sticker without an "emojis" array gets an empty list instead of failing.
                for (int k = 0; emojiArray != null && k < emojiArray.length(); k++) {
                    emojis.add(emojiArray.getString(k));
                }
                Sticker item = new Sticker(sticker.getString("image_file"), emojis);
                // openFd needs the asset stored uncompressed and throws IOException when the file
                // is missing; try-with-resources closes the descriptor after its length is read.
                try (AssetFileDescriptor fd = context.getAssets().openFd(stickerPack.identifier + "/" + item.imageFileName)) {
                    item.size = fd.getLength();
                }
                stickerPack.stickers.add(item);
            }
            stickerPacks.add(stickerPack);
        }
        return stickerPacks;
    }

    private static String readAsset(Context context, String fileName) throws IOException {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies the stream in 8 KB chunks until read returns -1 at the end.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
