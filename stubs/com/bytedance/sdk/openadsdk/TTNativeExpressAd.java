/*
 * Stand-in for the CSJ (Pangle) SDK's express ad (banner, draw or feed): an ad service, not rebuilt
 * here. Its view is a placeholder.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    private final View view;

    TTNativeExpressAd(Context context) {
        view = new View(context);
    }

    public View getExpressAdView() {
        return view;
    }
}
