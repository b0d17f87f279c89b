/*
 * Application subclass whose onCreate only hands the application to YsdkManager. The remaining SDK
 * setup waits in initSdks, which WelcomeActivity.startMainActivity calls after the privacy prompt
 * and the permission flow.
 */
package com.selsatra.heroported;

import androidx.multidex.MultiDexApplication;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class GameApplication extends MultiDexApplication {


    @Override
    public void onCreate() {
        super.onCreate();
        YsdkManager.getInstance().onApplicationCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Crash reporting starts first, then YsdkManager, YunBaoHelper and SdkBootstrap, and the
     * analytics setup comes last with manual page collection and process events switched on.
     */
    public void initSdks() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        YsdkManager.getInstance().initSdk(this);
        YunBaoHelper.getInstance().init(this);

        SdkBootstrap.getInstance().init(this);
        // 友盟
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        UMConfigure.setProcessEvent(true);

    }
}
