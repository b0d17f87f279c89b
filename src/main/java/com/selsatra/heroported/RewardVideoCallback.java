package com.selsatra.heroported;

/**
 * The rewarded-video events YunBaoHelper reports to its screen.
 */
public interface RewardVideoCallback {
    void onAdLoaded();

    void onAdShown();

    void onReward();

    void onVideoComplete();

    void onAdClosed();

    void onAdFailed();
}
