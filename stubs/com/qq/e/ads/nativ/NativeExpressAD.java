/*
 * Stand-in for the GDT (Tencent Ads) SDK's feed ads: an ad service, not rebuilt here.
 * Each loaded ad is a placeholder view.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    public interface Listener {
        void onADLoaded(List<View> views);

        void onNoAD(AdError error);
    }

    private final Context context;
    private final String posId;
    private final Listener listener;

    public NativeExpressAD(Context context, String posId, Listener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(int count) {
        GDTAdSdk.answer(posId, listener::onNoAD, () -> {
            List<View> views = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                views.add(new View(context));
            }
            listener.onADLoaded(views);
        });
    }
}
