// Stand-in for the OneSignal SDK's entry point (obfuscated name kept): the four set-up calls are
// plain no-ops, as there is no push service here and nothing reads what they are given.
package com.onesignal;

import android.content.Context;

public class w3_2 {

    public enum v_2 { NONE, VERBOSE }

    public static void D1(v_2 log, v_2 visual) {
    }

    public static void I0(Context ctx) {
    }

    public static void A1(String id) {
    }

    public static void c1() {
    }
}
