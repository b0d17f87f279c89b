/*
 * Stand-in for the CSJ (Pangle) SDK's splash ad: an ad service, not rebuilt here.
 * showIn adds a placeholder view and plays its events at once, in order.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

public class TTSplashAd {
    public interface InteractionListener {
        void onAdShow();

        void onAdTimeOver();
    }

    public void showIn(ViewGroup container, InteractionListener listener) {
        container.addView(new View(container.getContext()));
        listener.onAdShow();
        listener.onAdTimeOver();
    }
}
