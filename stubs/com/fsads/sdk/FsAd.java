/*
 * Stand-in for the FS ad SDK's ad (a banner or a reward video): an ad service, not
 * rebuilt here. Everything it does is reported as an event: "load", "error <code> <msg>", and on
 * show "show", "complete", "reward", "close". A banner's view is a placeholder.
 */
package com.fsads.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public class FsAd {
    public static final int BANNER = 1;
    public static final int REWARD_VIDEO = 2;

    public interface Listener {
        void onEvent(FsAd ad, String event);
    }

    private final Context context;
    private final String posId;
    private final int type;
    private Listener listener;
    private View view;

    public FsAd(Context context, String posId, int type) {
        this.context = context;
        this.posId = posId;
        this.type = type;
    }

    /** Answers on the main looper. */
    public void load(Listener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!FsAdSdk.isInitialized()) {
                listener.onEvent(this, "error 100 sdk not initialized");
            } else if (TextUtils.isEmpty(posId)) {
                listener.onEvent(this, "error 101 empty position id");
            } else {
                view = type == BANNER ? new View(context) : null;
                listener.onEvent(this, "load");
            }
        });
    }

    /** The banner's view once loaded. */
    public View getView() {
        return view;
    }

    /** Plays a loaded reward video's events at once, in order. */
    public void show(Activity activity) {
        listener.onEvent(this, "show");
        listener.onEvent(this, "complete");
        listener.onEvent(this, "reward");
        listener.onEvent(this, "close");
    }
}
