/*
 * Stand-in for Tencent YSDK's sign-in API, not rebuilt here. It signs nobody in: it keeps the
 * application it was handed and each login asked for.
 */
package com.tencent.ysdk.api;

import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class YSDKApi {
    public enum Platform { WX, QQ }

    private static Application application;
    private static final List<Platform> logins = new ArrayList<Platform>();

    public static void setApplication(Application app) {
        application = app;
    }

    public static void login(Platform platform) {
        logins.add(platform);
    }

    /** No sign-in runs here, so a result has nothing to finish. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static Application getApplication() {
        return application;
    }

    public static List<Platform> getLogins() {
        return new ArrayList<Platform>(logins);
    }
}
