package com.valdanor.xmads.adbean;

/**
 * Wraps one network's ad object for the receiver.
 */
public class XMFeedAd {
    private Object ad;

    public Object getAd() {
        return ad;
    }

    public void setAd(Object ad) {
        this.ad = ad;
    }
}
