// Stand-in for the Kuaishou ad SDK's splash ad: an ad service, not rebuilt here.
// Its view is a placeholder; making it starts the show.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class KsSplashScreenAd {

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowStart();

        void onAdShowEnd();

        void onSkippedAd();
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        listener.onAdShowStart();
        return new View(context);
    }

    public Fragment getFragment(SplashScreenAdInteractionListener listener) {
        SplashFragment fragment = new SplashFragment();
        fragment.ad = this;
        fragment.listener = listener;
        return fragment;
    }

    /** Shows the ad's view; one restored without its ad shows an empty view. */
    public static class SplashFragment extends Fragment {
        KsSplashScreenAd ad;
        SplashScreenAdInteractionListener listener;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            Context context = inflater.getContext();
            return ad == null ? new View(context) : ad.getView(context, listener);
        }
    }
}
