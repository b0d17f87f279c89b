/*
 * Drives the gdt network. Each load builds a new SDK object whose listener maps events to
 * showAdCallBack codes: 0 for loaded or rewarded, 1 for failure, 2 for playback events. Unlike
 * CsjAdModel, it keeps the reward, full-screen and splash objects after showing, and instead asks
 * the object whether it can still be shown. Banners and feeds are not cached, and draw ads report
 * -1.
 */
package com.valdanor.xmads.admodel;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.valdanor.xmads.callback.AdModel;

import java.util.List;
import java.util.Map;

public class GDTAdModel extends AdModel {
    private RewardVideoAD mRewardAd;
    private UnifiedInterstitialAD mFullAd;
    private SplashAD mSplashAd;

    public GDTAdModel() {
        this.modeName = "gdt";
    }

    /**
     * Builds the failure suffix; for example, code 5004 and "no fill" give " error:5004,no fill".
     * Callers prepend the tag, giving "banner error:5004,no fill".
     */
    private static String error(AdError e) {
        return " error:" + e.getErrorCode() + "," + e.getErrorMsg();
    }

    @Override
    public void initApplication(Context ac, String appName, String appid) {
        super.initApplication(ac, appName, appid);
        // The base call stores appID, which loadRewardAd later passes to RewardVideoAD.
        GDTAdSdk.init(ac, appid);
    }

    // GDT's banner is itself the view.
    @Override
    public void showBannerView(Activity ac, ViewGroup adsl, String posID) {
        // The banner view is created before loading and placed only when onADReceive fires;
        // placeBanner first removes this model's previous banner.
        UnifiedBannerView banner = new UnifiedBannerView(ac, posID);
        banner.loadAD(new UnifiedBannerView.Listener() {
            @Override
            public void onADReceive() {
                placeBanner(adsl, banner);
            }

            @Override
            public void onNoAD(AdError e) {
                showAdCallBack(1, "banner" + error(e));
            }
        });
    }

    @Override
    public void loadDrawAd(String posId, Activity ac, int adNum) {
        showAdCallBack(-1, "not support");
    }

    @Override
    public void showDrawAd(Activity ac, ViewGroup adsl) {
        showAdCallBack(-1, "not support");
    }

    @Override
    public void loadFeedInfoAd(String posId, Activity ac, int adNum, int adWidth) {
        loadFeeds(ac, posId, adNum, false);
    }

    @Override
    public void loadFeedNativeAd(String posId, Activity ac, int adNum) {
        loadFeeds(ac, posId, adNum, true);
    }

    // Feed and native positions both serve express views here.
    private void loadFeeds(Activity ac, String posId, int adNum, boolean asNative) {
        String tag = asNative ? "fnative" : "feed";
        // adNum goes to loadAD. Every returned view is wrapped as XMNativeAd when asNative is set
        // and as XMFeedAd otherwise, under the tag "fnative" or "feed".
        new NativeExpressAD(ac, posId, new NativeExpressAD.Listener() {
            @Override
            public void onADLoaded(List<View> views) {
                showAdCallBack(0, tag + " loaded", feedHolder(views, asNative));
            }

            @Override
            public void onNoAD(AdError e) {
                showAdCallBack(1, tag + error(e));
            }
        }).loadAD(adNum);
    }

    @Override
    public void loadFullScreenAd(String posID, boolean bLandscapAd, Activity ac) {
        super.loadFullScreenAd(posID, bLandscapAd, ac);
        // A new interstitial replaces any earlier one, even if it was never shown.
        mFullAd = new UnifiedInterstitialAD(ac, posID, new UnifiedInterstitialAD.Listener() {
            @Override
            public void onADReceive() {
                showAdCallBack(0, "fullad loaded");
            }

            @Override
            public void onNoAD(AdError e) {
                showAdCallBack(1, "fullad" + error(e));
            }

            @Override
            public void onADOpened() {
                showAdCallBack(2, "fullad onADOpened");
            }

            @Override
            public void onADClosed() {
                showAdCallBack(2, "fullad onADClosed");
            }
        });
        mFullAd.loadFullScreenAD();
    }

    @Override
    public void showFullScreenAd(Activity ac) {
        // The field is not cleared after showing, so whether the ad can be shown again depends
        // only on isValid.
        if (mFullAd == null || !mFullAd.isValid()) {
            showAdCallBack(-1, "fullad no ad");
            return;
        }
        mFullAd.showFullScreenAD(ac);
    }

    @Override
    public void loadRewardAd(boolean bLandscape, String posID, String strRewardInfo, Activity ac) {
        super.loadRewardAd(bLandscape, posID, strRewardInfo, ac);
        // appID comes from initApplication, so that must run before a reward load.
        mRewardAd = new RewardVideoAD(ac, appID, posID, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // Load reports 0 as soon as the ad arrives; onVideoCached and onADExpose report
                // nothing.
                showAdCallBack(0, "onRewardVideoAdLoad");
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
                showAdCallBack(2, "onADShow");
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // The reward map is ignored; only the event is reported.
                showAdCallBack(0, "onRewardVerify");
            }

            @Override
            public void onADClick() {
                showAdCallBack(2, "onAdClicked");
            }

            @Override
            public void onVideoComplete() {
                showAdCallBack(2, "onVideoPlayEnd");
            }

            @Override
            public void onADClose() {
                showAdCallBack(2, "onAdClose");
            }

            @Override
            public void onError(AdError e) {
                showAdCallBack(1, "reward" + error(e));
            }
        }, true);
        mRewardAd.loadAD();
    }

    /**
     * Any one of three guards refuses with code 1: no object, already shown, or the current
     * elapsedRealtime at or past the expiry. With expiry 150000 ms, a call at 120000 shows the ad
     * and one at 150000 refuses.
     */
    @Override
    public void showRewardAd(Activity ac) {
        // The expiry time stays 0 until the ad loads.
        if (mRewardAd == null || mRewardAd.hasShown()
                || SystemClock.elapsedRealtime() >= mRewardAd.getExpireTimestamp()) {
            showAdCallBack(1, "no ad now");
            return;
        }
        mRewardAd.showAD();
    }

    @Override
    public void loadSplashAd(String posID, Activity ac, ViewGroup adsl) {
        // The field is set before fetchAdOnly starts, so onADLoaded can put the SplashAD into the
        // holder.
        mSplashAd = new SplashAD(ac, posID, new SplashAD.Listener() {
            @Override
            public void onADLoaded() {
                showAdCallBack(0, "splash onADLoaded", holder(mSplashAd));
            }

            @Override
            public void onNoAD(AdError e) {
                showAdCallBack(1, "splash" + error(e));
            }

            @Override
            public void onADPresent() {
                showAdCallBack(2, "splash onADPresent");
            }

            @Override
            public void onADDismissed() {
                showAdCallBack(2, "splash onADDismissed");
            }
        });
        // Fetches without showing; showSplashAd later shows the ad in its container.
        mSplashAd.fetchAdOnly();
    }

    @Override
    public void showSplashAd(Activity ac, ViewGroup adsl) {
        // Shows only while the SDK reports the object valid, otherwise -1; the field is kept after
        // showing.
        if (mSplashAd == null || !mSplashAd.isValid()) {
            showAdCallBack(-1, "splash is null");
            return;
        }
        mSplashAd.showAd(adsl);
    }

    @Override
    public void showSplashAd(FragmentActivity ac, ViewGroup adsl) {
        // The FragmentActivity overload delegates, so both overloads behave the same.
        showSplashAd((Activity) ac, adsl);
    }
}
