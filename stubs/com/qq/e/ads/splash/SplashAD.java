/*
 * Stand-in for the GDT (Tencent Ads) SDK's splash ad: an ad service, not rebuilt here.
 * showAd adds a placeholder view and plays its events at once, in order.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    public interface Listener {
        void onADLoaded();

        void onNoAD(AdError error);

        void onADPresent();

        void onADDismissed();
    }

    private final String posId;
    private final Listener listener;
    private boolean valid;

    public SplashAD(Activity activity, String posId, Listener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        GDTAdSdk.answer(posId, listener::onNoAD, () -> {
            valid = true;
            listener.onADLoaded();
        });
    }

    /** Loaded and not shown yet. */
    public boolean isValid() {
        return valid;
    }

    public void showAd(ViewGroup container) {
        valid = false;
        container.addView(new View(container.getContext()));
        listener.onADPresent();
        listener.onADDismissed();
    }
}
