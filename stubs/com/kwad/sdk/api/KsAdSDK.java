// Stand-in for the Kuaishou ad SDK's entry point: an ad service, not rebuilt here.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static String appId;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static void init(Context context, SdkConfig config) {
        appId = config.appId;
    }

    /** The app id of the last init, or null before any. */
    public static String getAppId() {
        return appId;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
