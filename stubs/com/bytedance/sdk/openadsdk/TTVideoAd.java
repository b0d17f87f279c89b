/*
 * Stand-in for the CSJ (Pangle) SDK's reward or full-screen video ad: an ad service, not rebuilt
 * here. show plays its events at once, in order.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTVideoAd {
    public interface InteractionListener {
        void onAdShow();

        void onRewardVerify(boolean verified);

        void onAdClose();
    }

    private final boolean reward;

    TTVideoAd(boolean reward) {
        this.reward = reward;
    }

    public void show(Activity activity, InteractionListener listener) {
        listener.onAdShow();
        if (reward) {
            listener.onRewardVerify(true);
        }
        listener.onAdClose();
    }
}
