/*
 * Stand-in for Umeng's analytics set-up, a service not reached here: it keeps the settings given.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static int deviceType;
    private static String pushSecret;
    private static boolean processEvent;

    public static void init(Context context, int type, String secret) {
        deviceType = type;
        pushSecret = secret;
    }

    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
    }
}
