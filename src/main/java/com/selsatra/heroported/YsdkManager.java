package com.selsatra.heroported;

import android.app.Activity;
import android.app.Application;

import com.tencent.ysdk.api.YSDKApi;

/**
 * Hands the application to YSDK and signs in with the platform chosen in LoginDialog.
 */
public class YsdkManager implements LoginDialog.LoginListener {
    private static final YsdkManager INSTANCE = new YsdkManager();

    public static YsdkManager getInstance() {
        return INSTANCE;
    }

    private YsdkManager() {
    }

    public void onApplicationCreate(Application app) {
        YSDKApi.setApplication(app);
    }

    public void initSdk(Application app) {
        onApplicationCreate(app);
    }

    /** Shows the login choice; the manager closes it once the user answers. */
    public void login(Activity activity) {
        new LoginDialog(activity, this).show();
    }

    @Override
    public void onClose(LoginDialog dlg) {
        dlg.dismiss();
    }

    /** 0 is WeChat, 1 is QQ; 2 (nothing chosen) signs nobody in. */
    @Override
    public void onLoginTypeSelected(LoginDialog dlg, int loginType) {
        dlg.dismiss();
        if (loginType == 0) {
            YSDKApi.login(YSDKApi.Platform.WX);
        } else if (loginType == 1) {
            YSDKApi.login(YSDKApi.Platform.QQ);
        }
    }
}
