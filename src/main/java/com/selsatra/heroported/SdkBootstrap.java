/*
 * A singleton whose init passes the application, its user-visible label and an XMAvailableMode
 * with all four flags true to XmAdsManager.initApplication, then logs the result code and message
 * the SDK returns.
 */
package com.selsatra.heroported;

import android.app.Application;
import android.util.Log;

import com.valdanor.xmads.XmAdsManager;
import com.valdanor.xmads.adbean.XMAvailableMode;
import com.valdanor.xmads.inter.XMGetInfoCallback;

/**
 * Starts the ad SDK with every network enabled.
 */
public class SdkBootstrap {
    private static final SdkBootstrap INSTANCE = new SdkBootstrap();

    public static SdkBootstrap getInstance() {
        return INSTANCE;
    }

    private SdkBootstrap() {
    }

    public void init(Application app) {
        // The label is the name the package manager shows for the app, not its package name.
        String label = app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
        XmAdsManager.getInstance().initApplication(app, "YOUR_XMID", label,
                new XMAvailableMode(true, true, true, true), new XMGetInfoCallback() {
                    @Override
                    public void callResult(int errCode, String msg) {
                        // The callback only logs, so a failed start is visible in logcat and
                        // nowhere else.
                        Log.i("SdkBootstrap", "ads initApplication: " + errCode + " " + msg);
                    }
                });
    }
}
