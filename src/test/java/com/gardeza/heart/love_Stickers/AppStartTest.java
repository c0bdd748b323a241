/*
 * Starts the app as a launcher would, through AppTestSupport. It then checks that the list shows
 * one row per entry in the bundled contents.json, in the same order and with the same names, and
 * saves a PNG of the drawn window. The expected names are read from the asset at run time, so the
 * test follows the data rather than fixed strings.
 */
package com.gardeza.heart.love_Stickers;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Starts the app from its launcher intent; the README's start command runs this test. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void launcherOpensTheListWithEveryPackOfTheData() throws Exception {
        StickerPackListActivity list = AppTestSupport.startListFromLauncher();
        RecyclerView rows = list.findViewById(R.id.sticker_pack_list);

        JSONArray packs;
        try (InputStream in = list.getAssets().open("contents.json")) {
            packs = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("sticker_packs");
        }
        assertEquals(packs.length(), rows.getAdapter().getItemCount());
        for (int i = 0; i < packs.length(); i++) {
            // This throws NullPointerException when a row is not laid out, so every pack must fit
            // on the first screen.
            TextView title = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.sticker_pack_title);
            assertEquals(packs.getJSONObject(i).getString("name"), title.getText().toString());
            System.out.println("Pack shown: " + title.getText());
        }

        View screen = list.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the decor view must already be laid out
        // at this point.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target folder must
        // already exist or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/start-screen.png");
    }
}
