/*
 * Shared state and helpers for the network models. Subclasses override the load and show methods
 * and report every outcome through showAdCallBack, which forwards code, message and an optional
 * XMAdHolder to the single registered AdCallback. holder and feedHolder tag results with modeName
 * so the receiver knows which network produced them. placeBanner and removeBannerView track one
 * banner view per model. The base load methods only record appID and the landscape flags.
 */
package com.valdanor.xmads.callback;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.valdanor.xmads.adbean.XMAdHolder;
import com.valdanor.xmads.adbean.XMFeedAd;
import com.valdanor.xmads.adbean.XMNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the network models. It keeps what the subclasses read and reports through the callback;
 * each network's model does the rest.
 */
public class AdModel {
    /**
     * Set by each subclass constructor and copied into every holder.
     */
    public String modeName;
    /**
     * Stored by initApplication; GDTAdModel passes it to its reward ad.
     */
    public String appID;
    /**
     * Recorded by the base load calls when a subclass calls super.
     */
    public boolean bFullAdLandscape;
    public boolean bRewardAdLandscape;

    /**
     * There is one receiver: setCallback replaces it, and reports made before it is set are
     * dropped.
     */
    private AdCallback callback;
    /**
     * The last banner placeBanner added, which the next place or remove takes out.
     */
    private View bannerView;

    public interface AdCallback {
        void callResult(int code, String msg, XMAdHolder holder);
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public void showAdCallBack(int code, String msg) {
        showAdCallBack(code, msg, null);
    }

    public void showAdCallBack(int code, String msg, XMAdHolder holder) {
        if (callback != null) {
            callback.callResult(code, msg, holder);
        }
    }

    /** A holder of this model's mode, for results that carry an ad object. */
    public XMAdHolder holder(Object adObj) {
        XMAdHolder holder = new XMAdHolder();
        holder.setAdMode(modeName);
        holder.setAdObj(adObj);
        return holder;
    }

    /** A holder of this model's mode with the loaded feed ads, each wrapped as XMNativeAd or XMFeedAd. */
    public XMAdHolder feedHolder(List<?> ads, boolean asNative) {
        // Ads are wrapped one per ad in list order; an empty list yields a holder with an empty
        // list.
        List<Object> wrapped = new ArrayList<>();
        for (Object ad : ads) {
            if (asNative) {
                XMNativeAd nativeAd = new XMNativeAd();
                nativeAd.setAd(ad);
                wrapped.add(nativeAd);
            } else {
                XMFeedAd feedAd = new XMFeedAd();
                feedAd.setAd(ad);
                wrapped.add(feedAd);
            }
        }
        // The holder's object is the new wrapper list, not the network's list.
        return holder(wrapped);
    }

    /**
     * Lifecycle and init hooks that do nothing here; none of the three models in this package
     * overrides them.
     */
    public void initActivity(Context ac) {
    }

    public void initApplication(Context ac, String appName, String appid) {
        this.appID = appid;
    }

    public void loadDrawAd(String posId, Activity ac, int adNum) {
    }

    public void showDrawAd(Activity ac, ViewGroup adsl) {
    }

    public void loadFullScreenAd(String posID, boolean bLandscapAd, Activity ac) {
        this.bFullAdLandscape = bLandscapAd;
    }

    public void showFullScreenAd(Activity ac) {
    }

    public void loadRewardAd(boolean bLandscape, String posID, String strRewardInfo, Activity ac) {
        this.bRewardAdLandscape = bLandscape;
    }

    public void showRewardAd(Activity ac) {
    }

    public void loadSplashAd(String posID, Activity ac, ViewGroup adsl) {
    }

    public void showSplashAd(Activity ac, ViewGroup adsl) {
    }

    public void showSplashAd(FragmentActivity ac, ViewGroup adsl) {
    }

    public void showBannerView(Activity ac, ViewGroup adsl, String posID) {
    }

    /** Puts a loaded banner in the container, in place of this model's last one, and reports it. */
    public void placeBanner(ViewGroup adsl, View banner) {
        // Removing first means a reload replaces the previous banner instead of stacking a second
        // one.
        removeBannerView(adsl);
        bannerView = banner;
        adsl.addView(banner);
        // The receiver gets the banner view itself as the holder's object.
        showAdCallBack(0, "banner loaded", holder(banner));
    }

    public void removeBannerView(ViewGroup adsl) {
        // Removes only this model's tracked view from the given container, then forgets it.
        adsl.removeView(bannerView);
        bannerView = null;
    }

    public void loadFeedNativeAd(String posId, Activity ac, int adNum) {
    }

    public void loadFeedInfoAd(String posId, Activity ac, int adNum, int adWidth) {
    }

    public void onResume(Activity ac) {
    }

    public void onPause(Activity ac) {
    }

    public void onDestroy(Activity ac) {
    }
}
