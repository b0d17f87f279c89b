/*
 * Stand-in for the CSJ (Pangle) SDK's entry point: an ad service, not rebuilt here.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    static String appId;

    public static void init(Context context, String appId) {
        TTAdSdk.appId = appId;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
