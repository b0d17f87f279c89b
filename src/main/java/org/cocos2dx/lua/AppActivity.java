/*
 * Wires the game's main screen to its SDKs. On creation it hands itself to YunBaoHelper as both
 * the activity and the rewarded-video callback, starts billing with its key, starts the ad
 * manager's screen side and asks YsdkManager for a login. The lifecycle overrides forward resume,
 * pause and destroy to those SDKs, and activity results go to YSDKApi. Each RewardVideoCallback
 * method sends one fixed event word to the game through BLHelper.dealRewardVideo.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.selsatra.heroported.BLHelper;
import com.selsatra.heroported.RewardVideoCallback;
import com.selsatra.heroported.YsdkManager;
import com.selsatra.heroported.YunBaoHelper;
import com.tencent.ysdk.api.YSDKApi;
import com.valdanor.xmads.XmAdsManager;
import com.valdanor.xmads.inter.XMGetInfoCallback;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's main screen. It starts YunBao billing, the ad SDK's screen side and the login
 * choice, and tells the game each rewarded-video event.
 */
public class AppActivity extends Cocos2dxActivity implements RewardVideoCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is given this activity and callback before initSdk runs, so it has both when
        // billing starts.
        YunBaoHelper.getInstance().setActivityAndCallback(this, this);
        YunBaoHelper.getInstance().initSdk("YOUR_YB_KEY");
        XmAdsManager.getInstance().initActivity(this, new XMGetInfoCallback() {
            @Override
            public void callResult(int errCode, String msg) {
                // The ad SDK's result is only logged; a failing errCode does not stop the screen
                // from starting.
                Log.i("AppActivity", "ads initActivity: " + errCode + " " + msg);
            }
        });
        YsdkManager.getInstance().login(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YunBaoHelper.getInstance().onResume();
        XmAdsManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XmAdsManager.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The helper and the ad manager are torn down before super.onDestroy, while the activity
        // is still alive.
        YunBaoHelper.getInstance().destroy();
        XmAdsManager.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded, so the login SDK can finish the flows it started
        // from this screen.
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAdLoaded() {
        // The game receives these exact words; GameSideTest expects loaded, shown, reward,
        // complete, closed for a full play.
        BLHelper.dealRewardVideo("loaded");
    }

    @Override
    public void onAdShown() {
        BLHelper.dealRewardVideo("shown");
    }

    @Override
    public void onReward() {
        BLHelper.dealRewardVideo("reward");
    }

    @Override
    public void onVideoComplete() {
        BLHelper.dealRewardVideo("complete");
    }

    @Override
    public void onAdClosed() {
        BLHelper.dealRewardVideo("closed");
    }

    @Override
    public void onAdFailed() {
        BLHelper.dealRewardVideo("failed");
    }
}
