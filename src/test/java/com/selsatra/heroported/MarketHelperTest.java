/*
 * Tests MarketHelper against Robolectric's package manager. install registers a package, and open
 * calls openMarketOrUrl with com.store as the store and returns the next started intent. An
 * installed store gets a market URI aimed at it. Otherwise the web URL opens with no target
 * package, and an empty package with an empty URL starts nothing.
 */
package com.selsatra.heroported;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarketHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void install(String pkg) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.applicationInfo = new android.content.pm.ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(p);
    }

    private Intent open(String pkgs, String url) {
        MarketHelper.openMarketOrUrl(app, pkgs, "com.store", url);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void installedStoreGetsMarketUri() {
        install("com.store");
        Intent i = open("com.game", "http://x.test");
        assertEquals("market://details?id=com.game", i.getDataString());
        assertEquals("com.store", i.getPackage());
    }

    @Test
    public void missingStoreFallsBackToUrl() {
        Intent i = open("com.game", "http://x.test");
        assertEquals("http://x.test", i.getDataString());
        assertNull(i.getPackage());
    }

    @Test
    public void emptyPackage() {
        // With no package and no URL nothing starts, so the next intent is null; a URL alone still
        // opens.
        assertNull(open("", ""));
        assertEquals("http://x.test", open("", "http://x.test").getDataString());
    }

    @Test
    public void filterKeepsInstalledInInputOrder() {
        install("b.pkg");
        install("a.pkg");
        ArrayList<String> in = new ArrayList<>(Arrays.asList("a.pkg", "x.pkg", "b.pkg"));
        // Packages are installed b first, yet the result keeps the input order, and x.pkg is
        // dropped because it is not installed.
        assertEquals(Arrays.asList("a.pkg", "b.pkg"), MarketHelper.filterInstalledPackages(app, in));
    }
}
