/*
 * Stand-in for the GDT (Tencent Ads) SDK's start-up: an ad service, not rebuilt here.
 */
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.function.Consumer;

public class GDTAdSdk {
    private static String appId;

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    /** Answers a load of the stand-in's ads on the main looper: an error before init or for an empty id. */
    public static void answer(String posId, Consumer<AdError> onNoAD, Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                onNoAD.accept(new AdError(4001, "sdk not initialized or empty position id"));
            } else {
                loaded.run();
            }
        });
    }
}
