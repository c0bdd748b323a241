/*
 * Shared helpers that clear static state and point the app at a temporary "ADS" configuration
 * through the "firebase.database" system property. They start screens in the app's own chain: the
 * launcher's EntryActivity, then the list it starts, then the details that a row tap starts. Each
 * start idles the main looper so that posted work, such as ad callbacks, has run before a test
 * asserts. Call reset first, then useAds before starting the screen that reads the configuration.
 */
package com.gardeza.heart.love_Stickers;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Starts the app's screens as the app itself does; a test may give its own "ADS" node. */
class AppTestSupport {
    /**
     * A bare member list with no braces, so it can be joined with other members inside the "ADS"
     * object.
     */
    static final String ALL_OFF = "\"admob_statut\":\"false\",\"face_statut\":\"false\",\"is_statut\":\"false\","
            + "\"mopub_statut\":\"false\",\"applovin_statut\":\"false\"";
    /**
     * Short fixed ids for every network, which only() appends after the flags.
     */
    static final String IDS = "\"admob_banner_id\":\"b\",\"admob_inter_id\":\"i\",\"admob_reward_id\":\"r\","
            + "\"face_banner_id\":\"b\",\"face_inter_id\":\"i\",\"is_APP_KEY\":\"k\",\"mopub_banner_id\":\"b\","
            + "\"mopub_rect_banner_id\":\"r\",\"mopub_inter_id\":\"i\",\"applovin_banner_id\":\"b\",\"applovin_inter_id\":\"i\"";

    static void reset() {
        // Statics outlive a test in the same JVM, so the click count and the kept interstitial are
        // cleared here.
        ClickCounter.count = 0;
        StickerPackListActivity.admobInterstitial = null;
        // Runs AsyncTask work inline on the calling thread, so background work in the app finishes
        // before the call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Drops any file chosen by useAds in an earlier test.
        System.clearProperty("firebase.database");
    }

    /** Points the database stand-in at a file whose "ADS" node holds these members. */
    static void useAds(String members) {
        try {
            // Each call makes a new file, removed when the JVM exits.
            File file = File.createTempFile("ads", ".json");
            file.deleteOnExit();
            // For example, only("face_statut") gives
            // {"ADS":{...,"face_statut":"true",...,"applovin_inter_id":"i"}}.
            Files.write(file.toPath(), ("{\"ADS\":{" + members + "}}").getBytes(StandardCharsets.UTF_8));
            System.setProperty("firebase.database", file.getPath());
        } catch (IOException e) {
            // The IOException is wrapped as an AssertionError so that callers need no throws
            // clause.
            throw new AssertionError(e);
        }
    }

    /** The "ADS" members with one network's flag "true" and the others "false". */
    static String only(String flag) {
        // Replaces the exact pair "flag":"false". For example, only("face_statut") turns it into
        // "face_statut":"true", then adds "," and IDS. A name not in ALL_OFF leaves every flag
        // "false".
        return ALL_OFF.replace("\"" + flag + "\":\"false\"", "\"" + flag + "\":\"true\"") + "," + IDS;
    }

    static void idle() {
        // Runs the main looper's pending tasks, so posted callbacks, dialogs and toasts are
        // handled before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher, started from the manifest's MAIN/LAUNCHER intent, and the list it opens. */
    static StickerPackListActivity startListFromLauncher() {
        return listFromLauncher().get();
    }

    static ActivityController<StickerPackListActivity> listFromLauncher() {
        // The package limits resolution to this app's own launcher activity.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.gardeza.heart.love_Stickers");
        // resolveActivity gives null when the manifest declares no matching activity, and the next
        // line would then throw.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // setup() drives create, start and resume. The activity that EntryActivity starts is
        // recorded by its shadow rather than launched.
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class, launch).setup().get();
        // This takes the recorded intent off the queue, so the list is built from exactly what the
        // entry screen sent, extras included.
        Intent next = shadowOf(entry).getNextStartedActivity();
        ActivityController<StickerPackListActivity> list = Robolectric.buildActivity(StickerPackListActivity.class, next).setup();
        idle();
        return list;
    }

    /** A pack's details, started with the intent that tapping the pack's row in the list sends. */
    static ActivityController<StickerPackDetailsActivity> startDetails(int position) {
        return openDetails(startListFromLauncher(), position);
    }

    static ActivityController<StickerPackDetailsActivity> openDetails(StickerPackListActivity list, int position) {
        RecyclerView rows = list.findViewById(R.id.sticker_pack_list);
        // The row must already be laid out, or findViewHolderForAdapterPosition gives null.
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        ActivityController<StickerPackDetailsActivity> details = Robolectric.buildActivity(StickerPackDetailsActivity.class, next).setup();
        idle();
        return details;
    }
}
