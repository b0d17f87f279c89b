package com.valdanor.xmads.adbean;

/**
 * The server's answer to an ad request: the position id and the network that serves it.
 */
public class XMAdPosIDItem {
    private String posID;
    private String adMode;

    public XMAdPosIDItem(String posID, String adMode) {
        this.posID = posID;
        this.adMode = adMode;
    }

    public String getPosID() {
        return posID;
    }

    public String getAdMode() {
        return adMode;
    }
}
