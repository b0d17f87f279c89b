/*
 * An immutable set of four flags, one per ad network mode, fixed in the constructor and only read
 * through the is methods.
 */
package com.valdanor.xmads.adbean;

/**
 * The networks the app lets the SDK use.
 */
public class XMAvailableMode {
    private boolean ksEnable;
    private boolean csjEnable;
    private boolean gdtEnable;
    private boolean fsEnable;

    /**
     * Arguments go in the order ks, csj, gdt, fs; SdkBootstrap passes true for all four.
     */
    public XMAvailableMode(boolean ksEnable, boolean csjEnable, boolean gdtEnable, boolean fsEnable) {
        this.ksEnable = ksEnable;
        this.csjEnable = csjEnable;
        this.gdtEnable = gdtEnable;
        this.fsEnable = fsEnable;
    }

    public boolean isKsEnable() {
        return ksEnable;
    }

    public boolean isCsjEnable() {
        return csjEnable;
    }

    public boolean isGdtEnable() {
        return gdtEnable;
    }

    public boolean isFsEnable() {
        return fsEnable;
    }
}
