/*
 * Stand-in for the GDT (Tencent Ads) SDK's banner: an ad service, not rebuilt here.
 * The view itself is an empty placeholder.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    public interface Listener {
        void onADReceive();

        void onNoAD(AdError error);
    }

    private final String posId;

    public UnifiedBannerView(Activity activity, String posId) {
        super(activity);
        this.posId = posId;
    }

    public void loadAD(Listener listener) {
        GDTAdSdk.answer(posId, listener::onNoAD, listener::onADReceive);
    }
}
