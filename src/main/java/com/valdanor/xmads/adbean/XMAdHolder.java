package com.valdanor.xmads.adbean;

/**
 * What a model reports with a result: the network's mode and the ad object or list.
 */
public class XMAdHolder {
    private String adMode;
    private Object adObj;

    public String getAdMode() {
        return adMode;
    }

    public void setAdMode(String adMode) {
        this.adMode = adMode;
    }

    public Object getAdObj() {
        return adObj;
    }

    public void setAdObj(Object adObj) {
        this.adObj = adObj;
    }
}
