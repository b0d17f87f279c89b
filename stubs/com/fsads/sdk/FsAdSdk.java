/*
 * Stand-in for the FS ad SDK's start-up: an ad service, not rebuilt here.
 */
package com.fsads.sdk;

import android.content.Context;
import android.text.TextUtils;

public class FsAdSdk {
    private static String appId;

    public static void init(Context context, String appId) {
        FsAdSdk.appId = appId;
    }

    public static boolean isInitialized() {
        return !TextUtils.isEmpty(appId);
    }
}
