/*
 * Declares the calls a host app makes into the ad SDK: initialization, then load and show pairs
 * per ad format, named by ad type and mode strings. Banner, splash and draw ads are shown in a
 * container the caller supplies. Load and show results reach the caller through the
 * AdModel.AdCallback given to setCallback, while the init calls answer through XMGetInfoCallback.
 */
package com.valdanor.xmads.inter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valdanor.xmads.adbean.XMAvailableMode;
import com.valdanor.xmads.callback.AdModel;

/**
 * The ad SDK's public calls, as XmAdsManager serves them.
 */
public interface AdsManager {
    void initActivity(Context context, XMGetInfoCallback callback);

    /**
     * availableModes says which networks may serve; SdkBootstrap enables all four and logs the
     * callback's code and message.
     */
    void initApplication(Context context, String xmid, String appname, XMAvailableMode availableModes, XMGetInfoCallback callback);

    void openWebView(WebView webview, boolean shouldOverrideUrls);

    void showBanner(String ADTypeID, String ADType, Activity activity, ViewGroup container, String ext);

    /**
     * Takes the same container the banner was shown in, since models remove their view from that
     * container.
     */
    void removeBanner(String type, ViewGroup container);

    void loadFeedInfoAd(String ADType, String adMode, Activity activity, int loadNum, int width, String ext);

    void loadFeedNativeAd(String ADType, String adMode, Activity activity, int loadNum, String ext);

    void loadDrawScreenAd(String ADType, String adMode, Activity activity, int loadNum, String ext);

    void showDrawScreenAd(Activity activity, String adType, ViewGroup container);

    void showSplashAds(String adType, Activity activity, ViewGroup container);

    /**
     * The FragmentActivity overload exists because the models declare both splash overloads.
     */
    void showSplashAds(String adType, FragmentActivity activity, ViewGroup container);

    void loadFullScreenAd(String adType, String adMode, Activity activity, boolean isLandscape, String ext);

    void showFullScreenAd(Activity activity, String adType);

    void loadRewardVideoAds(String adType, String adMode, Activity activity, boolean isLandscape, String userID, String ext);

    void showRewardVideoAds(String adType, Activity activity);

    /**
     * The same callback type each AdModel reports through, so results arrive with their
     * mode-tagged holder.
     */
    void setCallback(AdModel.AdCallback callback);
}
