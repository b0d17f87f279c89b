/*
 * Drives the csj network through TTAdSdk. Each load asks the ad manager for an ad, and the shared
 * onLoad listener turns failures into code 1. Successes either report at once or are cached in a
 * field for a later show call. Reward, full-screen and splash ads are single-use: show plays the
 * cached ad and clears the field, so a second show without a new load reports no ad. Draw ads form
 * a list that each show consumes one at a time, and events during playback report code 2.
 */
package com.valdanor.xmads.admodel;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.bytedance.sdk.openadsdk.TTVideoAd;
import com.valdanor.xmads.callback.AdModel;

import java.util.List;
import java.util.function.Consumer;

public class CsjAdModel extends AdModel {
    private TTVideoAd mRewardAd;
    private TTVideoAd mFullAd;
    private TTSplashAd mSplashAd;
    private List<TTNativeExpressAd> mDrawAds;

    public CsjAdModel() {
        // modeName goes into every holder this model builds, so the receiver sees "csj" as the ad
        // mode.
        this.modeName = "csj";
    }

    @Override
    public void initApplication(Context ac, String appName, String appid) {
        super.initApplication(ac, appName, appid);
        // The base call stores appID first; the network SDK then starts with the same id.
        TTAdSdk.init(ac, appid);
    }

    // Reports a failed load as an error; hands a loaded ad on.
    private <T> TTAdManager.LoadListener<T> onLoad(String tag, Consumer<T> loaded) {
        return new TTAdManager.LoadListener<T>() {
            @Override
            public void onError(int code, String msg) {
                // The message joins tag, code and text; for example, tag "feed", code 5 and "no
                // fill" give "feed error:5,no fill".
                showAdCallBack(1, tag + " error:" + code + "," + msg);
            }

            @Override
            public void onLoad(T ad) {
                loaded.accept(ad);
            }
        };
    }

    // Banner, draw and feed ads are all express ads.
    private void loadExpress(Activity ac, String posId, int adNum, String tag, Consumer<List<TTNativeExpressAd>> loaded) {
        TTAdSdk.getAdManager().loadExpressAd(ac, posId, adNum, onLoad(tag, loaded));
    }

    @Override
    public void showBannerView(Activity ac, ViewGroup adsl, String posID) {
        // Only the first returned express ad is used; placeBanner then swaps out this model's
        // earlier banner and reports code 0.
        loadExpress(ac, posID, 1, "banner", ads -> placeBanner(adsl, ads.get(0).getExpressAdView()));
    }

    @Override
    public void loadDrawAd(String posId, Activity ac, int adNum) {
        // Clearing first means a show during a pending load reports noad instead of showing an
        // older batch.
        mDrawAds = null;
        loadExpress(ac, posId, adNum, "drawad", ads -> {
            mDrawAds = ads;
            // The holder and mDrawAds share one list object, so each showDrawAd also removes that
            // ad from the list the receiver was given.
            showAdCallBack(0, "drawad loaded", holder(ads));
        });
    }

    @Override
    public void showDrawAd(Activity ac, ViewGroup adsl) {
        if (mDrawAds == null || mDrawAds.isEmpty()) {
            showAdCallBack(1, "drawad noad");
            return;
        }
        // Ads come out in load order; with three loaded, the fourth show reports noad.
        adsl.addView(mDrawAds.remove(0).getExpressAdView());
    }

    @Override
    public void loadFeedInfoAd(String posId, Activity ac, int adNum, int adWidth) {
        // Feed results are not kept here; the receiver gets them wrapped as XMFeedAd, and the
        // native variant below wraps them as XMNativeAd.
        loadExpress(ac, posId, adNum, "feed", ads -> showAdCallBack(0, "feed loaded", feedHolder(ads, false)));
    }

    @Override
    public void loadFeedNativeAd(String posId, Activity ac, int adNum) {
        loadExpress(ac, posId, adNum, "fnative", ads -> showAdCallBack(0, "fnative loaded", feedHolder(ads, true)));
    }

    /**
     * One listener shape serves both video kinds; the tag only names the ad in the show and close
     * messages.
     */
    private TTVideoAd.InteractionListener videoEvents(String tag) {
        return new TTVideoAd.InteractionListener() {
            @Override
            public void onAdShow() {
                showAdCallBack(2, tag + " onAdShow");
            }

            @Override
            public void onRewardVerify(boolean verified) {
                // An unverified reward reports nothing. The message has no tag, so a verified
                // event from a full-screen ad reads the same as one from a reward ad.
                if (verified) {
                    showAdCallBack(0, "onRewardVerify");
                }
            }

            @Override
            public void onAdClose() {
                showAdCallBack(2, tag + " onAdClose");
            }
        };
    }

    @Override
    public void loadFullScreenAd(String posID, boolean bLandscapAd, Activity ac) {
        super.loadFullScreenAd(posID, bLandscapAd, ac);
        mFullAd = null;
        // The second argument is false here and true in loadRewardAd; apart from the tags, that
        // flag is all that separates the two loads.
        TTAdSdk.getAdManager().loadVideoAd(posID, false, onLoad("fullad", ad -> {
            mFullAd = ad;
            showAdCallBack(0, "fullad loaded");
        }));
    }

    @Override
    public void showFullScreenAd(Activity ac) {
        if (mFullAd == null) {
            showAdCallBack(-1, "fullad no ad");
            return;
        }
        mFullAd.show(ac, videoEvents("fullad"));
        // Clearing after show means the next show reports -1 until a new load succeeds.
        mFullAd = null;
    }

    @Override
    public void loadRewardAd(boolean bLandscape, String posID, String strRewardInfo, Activity ac) {
        super.loadRewardAd(bLandscape, posID, strRewardInfo, ac);
        mRewardAd = null;
        TTAdSdk.getAdManager().loadVideoAd(posID, true, onLoad("reward", ad -> {
            mRewardAd = ad;
            showAdCallBack(0, "onRewardVideoAdLoad");
        }));
    }

    @Override
    public void showRewardAd(Activity ac) {
        if (mRewardAd == null) {
            // A missing reward ad reports code 1, while a missing full-screen or splash ad reports
            // -1.
            showAdCallBack(1, "no ad now");
            return;
        }
        mRewardAd.show(ac, videoEvents("reward"));
        // Cleared after show, so each loaded reward video plays once.
        mRewardAd = null;
    }

    @Override
    public void loadSplashAd(String posID, Activity ac, ViewGroup adsl) {
        mSplashAd = null;
        TTAdSdk.getAdManager().loadSplashAd(posID, onLoad("splash", ad -> {
            mSplashAd = ad;
            // The loaded TTSplashAd also goes to the receiver in the holder.
            showAdCallBack(0, "splash onADLoaded", holder(ad));
        }));
    }

    @Override
    public void showSplashAd(Activity ac, ViewGroup adsl) {
        if (mSplashAd == null) {
            showAdCallBack(-1, "splash is null");
            return;
        }
        // The container passed here, not the one given to loadSplashAd, receives the splash.
        mSplashAd.showIn(adsl, new TTSplashAd.InteractionListener() {
            @Override
            public void onAdShow() {
                showAdCallBack(2, "splash onAdShow");
            }

            @Override
            public void onAdTimeOver() {
                // Time-over is reported as onAdShowEnd.
                showAdCallBack(2, "splash onAdShowEnd");
            }
        });
        mSplashAd = null;
    }

    @Override
    public void showSplashAd(FragmentActivity ac, ViewGroup adsl) {
        // The FragmentActivity overload delegates, so both overloads behave the same.
        showSplashAd((Activity) ac, adsl);
    }
}
