/*
 * Stand-in for the GDT (Tencent Ads) SDK's full-screen video: an ad service, not rebuilt here.
 * showFullScreenAD plays its events at once, in order.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    public interface Listener {
        void onADReceive();

        void onNoAD(AdError error);

        void onADOpened();

        void onADClosed();
    }

    private final String posId;
    private final Listener listener;
    private boolean valid;

    public UnifiedInterstitialAD(Activity activity, String posId, Listener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadFullScreenAD() {
        GDTAdSdk.answer(posId, listener::onNoAD, () -> {
            valid = true;
            listener.onADReceive();
        });
    }

    /** Loaded and not shown yet. */
    public boolean isValid() {
        return valid;
    }

    public void showFullScreenAD(Activity activity) {
        valid = false;
        listener.onADOpened();
        listener.onADClosed();
    }
}
