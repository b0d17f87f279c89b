package com.valdanor.xmads.adbean;

import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * Wraps a loaded Kuaishou splash ad for the receiver.
 */
public class XMKsSplashAd {
    private KsSplashScreenAd ad;

    public KsSplashScreenAd getAd() {
        return ad;
    }

    public void setAd(KsSplashScreenAd ad) {
        this.ad = ad;
    }
}
