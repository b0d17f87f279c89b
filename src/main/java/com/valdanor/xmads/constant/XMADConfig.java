/*
 * Holds one compile-time constant, KS_DEBUG, set to false.
 */
package com.valdanor.xmads.constant;

public class XMADConfig {
    public static final boolean KS_DEBUG = false;
}
