// Stand-in for the OneSignal SDK's entry point (obfuscated name kept): remembers its settings, no network.
package com.onesignal;

import android.content.Context;

public class w3_2 {

    public enum v_2 { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    private static v_2 logLevel = v_2.NONE;
    private static v_2 visualLevel = v_2.NONE;
    private static Context context;
    private static String appId;

    public static void D1(v_2 log, v_2 visual) {
        logLevel = log;
        visualLevel = visual;
    }

    public static void I0(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void A1(String id) {
        appId = id;
    }

    public static void c1() {
        // No-op stand-in for the remaining push call: there is no push service here.
    }
}
