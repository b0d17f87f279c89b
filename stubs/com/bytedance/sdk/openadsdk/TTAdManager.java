/*
 * Stand-in for the CSJ (Pangle) SDK's load manager: an ad service, not rebuilt here.
 * Loads answer on the main looper: an error before init or for an empty position id.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TTAdManager {
    public interface LoadListener<T> {
        void onError(int code, String msg);

        void onLoad(T ad);
    }

    /** Banner, draw and feed positions all serve express ads. */
    public void loadExpressAd(Context context, String posId, int count, LoadListener<List<TTNativeExpressAd>> listener) {
        answer(posId, listener, () -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new TTNativeExpressAd(context));
            }
            listener.onLoad(ads);
        });
    }

    public void loadVideoAd(String posId, boolean reward, LoadListener<TTVideoAd> listener) {
        answer(posId, listener, () -> listener.onLoad(new TTVideoAd(reward)));
    }

    public void loadSplashAd(String posId, LoadListener<TTSplashAd> listener) {
        answer(posId, listener, () -> listener.onLoad(new TTSplashAd()));
    }

    private static void answer(String posId, LoadListener<?> listener, Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(TTAdSdk.appId)) {
                listener.onError(40000, "sdk not initialized");
            } else if (TextUtils.isEmpty(posId)) {
                listener.onError(40001, "empty position id");
            } else {
                loaded.run();
            }
        });
    }
}
