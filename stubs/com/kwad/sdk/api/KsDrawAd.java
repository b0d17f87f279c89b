// Stand-in for the Kuaishou ad SDK's draw (full-screen feed) ad: an ad service, not rebuilt here.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsDrawAd {
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** A placeholder view; making it counts as the ad being shown. */
    public View getDrawView(Context context) {
        if (listener != null) {
            listener.onAdShow();
        }
        return new View(context);
    }
}
