/*
 * Stand-in for Umeng's analytics agent, a service not reached here: it keeps the mode given.
 */
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode { LEGACY_MANUAL }

    private static PageMode pageMode;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
