/*
 * Drives the fs network through FsAd, whose load callback delivers every event as a string.
 * Banners go into the container on "load". A reward video is cached on "load" and played once by
 * showRewardAd, which then clears the field.
 */
package com.valdanor.xmads.admodel;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.fsads.sdk.FsAd;
import com.fsads.sdk.FsAdSdk;
import com.valdanor.xmads.callback.AdModel;

// FS serves banners and reward videos only: the rest reports -1 "not support".
public class FSAdModel extends AdModel {
    private FsAd mRewardAd;

    public FSAdModel() {
        // Every holder built by this model carries "fs" as its mode.
        this.modeName = "fs";
    }

    @Override
    public void initApplication(Context ac, String appName, String appid) {
        super.initApplication(ac, appName, appid);
        // The base call stores appID before the network SDK starts.
        FsAdSdk.init(ac, appid);
    }

    @Override
    public void showBannerView(Activity ac, ViewGroup adsl, String posID) {
        // Any banner event other than "load" reports code 1 with the event name, so only "load"
        // places a view.
        new FsAd(ac, posID, FsAd.BANNER).load((ad, event) -> {
            if (event.equals("load")) {
                placeBanner(adsl, ad.getView());
            } else {
                showAdCallBack(1, "banner " + event);
            }
        });
    }

    @Override
    public void loadRewardAd(boolean bLandscape, String posID, String strRewardInfo, Activity ac) {
        super.loadRewardAd(bLandscape, posID, strRewardInfo, ac);
        // Cleared first, so a show while this load is pending reports no ad instead of playing an
        // older video.
        mRewardAd = null;
        // Events map as follows: "load" caches the ad and reports 0, "reward" reports 0
        // onRewardVerify, and any name starting with "error" reports 1. Everything else reports 2,
        // and all of these carry the prefix "reward ", so "errorTimeout" gives 1 "reward
        // errorTimeout" and "close" gives 2 "reward close".
        new FsAd(ac, posID, FsAd.REWARD_VIDEO).load((ad, event) -> {
            if (event.equals("load")) {
                mRewardAd = ad;
                showAdCallBack(0, "onRewardVideoAdLoad");
            } else if (event.equals("reward")) {
                showAdCallBack(0, "onRewardVerify");
            } else {
                showAdCallBack(event.startsWith("error") ? 1 : 2, "reward " + event);
            }
        });
    }

    @Override
    public void showRewardAd(Activity ac) {
        if (mRewardAd == null) {
            showAdCallBack(1, "no ad now");
            return;
        }
        mRewardAd.show(ac);
        // Cleared after show, so a second show needs a new load.
        mRewardAd = null;
    }

    @Override
    public void loadFullScreenAd(String posID, boolean bLandscapAd, Activity ac) {
        // These report -1 at once and make no network call. Because super is not called,
        // bFullAdLandscape keeps its previous value.
        showAdCallBack(-1, "not support");
    }

    @Override
    public void showFullScreenAd(Activity ac) {
        showAdCallBack(-1, "not support");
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
        showAdCallBack(-1, "not support");
    }

    @Override
    public void loadFeedNativeAd(String posId, Activity ac, int adNum) {
        showAdCallBack(-1, "not support");
    }

    @Override
    public void loadSplashAd(String posID, Activity ac, ViewGroup adsl) {
        showAdCallBack(-1, "not support");
    }

    @Override
    public void showSplashAd(Activity ac, ViewGroup adsl) {
        showAdCallBack(-1, "not support");
    }

    @Override
    public void showSplashAd(FragmentActivity ac, ViewGroup adsl) {
        showAdCallBack(-1, "not support");
    }
}
