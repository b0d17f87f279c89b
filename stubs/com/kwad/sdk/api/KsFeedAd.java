// Stand-in for the Kuaishou ad SDK's feed ad: an ad service, not rebuilt here.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class KsFeedAd {
    private AdInteractionListener listener;
    private KsAdVideoPlayConfig playConfig;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
        this.playConfig = config;
    }

    /** A placeholder view whose one child is the dislike button. */
    public View getFeedView(Context context) {
        FrameLayout view = new FrameLayout(context);
        View dislike = new View(context);
        dislike.setOnClickListener(v -> listener.onDislikeClicked());
        view.addView(dislike);
        return view;
    }
}
