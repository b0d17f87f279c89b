// Stand-in for the Kuaishou ad SDK's ad loader: an ad service, not rebuilt here.
// Each load answers on the main looper: an error before init, else the scene's adNum ads.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class KsLoadManager {
    interface ErrorListener {
        void onError(int code, String msg);
    }

    public interface DrawAdListener extends ErrorListener {
        void onDrawAdLoad(List<KsDrawAd> adList);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public interface SplashScreenAdListener extends ErrorListener {
        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<KsNativeAd> adList);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<KsFeedAd> adList);
    }

    KsLoadManager() {
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        load(scene.adNum, listener, KsDrawAd::new, listener::onDrawAdLoad);
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        load(scene.adNum, listener, KsFullScreenVideoAd::new, listener::onFullScreenVideoAdLoad);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        load(scene.adNum, listener, KsRewardVideoAd::new, listener::onRewardVideoAdLoad);
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        load(1, listener, KsSplashScreenAd::new, ads -> listener.onSplashScreenAdLoad(ads.get(0)));
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        load(scene.adNum, listener, KsNativeAd::new, listener::onNativeAdLoad);
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        load(scene.adNum, listener, KsFeedAd::new, listener::onFeedAdLoad);
    }

    /**
     * Unlike the Kuaishou SDK, whose loads request ads for the scene's position id, this stub
     * never reads posId; once init has set an app id, it answers with exactly num newly made ads.
     */
    private static <T> void load(int num, ErrorListener listener, Supplier<T> make, Consumer<List<T>> loaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (KsAdSDK.getAppId() == null) {
                listener.onError(40001, "sdk not initialized");
                return;
            }
            List<T> ads = new ArrayList<>();
            for (int i = 0; i < num; i++) {
                ads.add(make.get());
            }
            loaded.accept(ads);
        });
    }
}
