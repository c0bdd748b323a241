// Stand-in for the OneSignal SDK's entry point: the four set-up calls are plain no-ops, as there
// is no push service here and nothing reads what they are given.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum LOG_LEVEL { NONE, VERBOSE }

    public static void setLogLevel(LOG_LEVEL log, LOG_LEVEL visual) {
    }

    public static void initWithContext(Context ctx) {
    }

    public static void setAppId(String id) {
    }

    public static void promptForPushNotifications() {
    }
}
