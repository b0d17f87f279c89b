/*
 * Drives XmAdsManager against a loopback AdServer for the csj, gdt and fs networks. setUp builds a
 * fresh manager and points its API address at the server. It then runs initApplication and
 * initActivity, and waits on the main looper for each to report code 0. Last, it installs a
 * callback that records each ad event's code and holder. Each test loops over the modes and clears
 * those records first, so its assertions see only the current mode's answers.
 */
package com.valdanor.xmads.admodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.valdanor.xmads.XmAdsManager;
import com.valdanor.xmads.adbean.XMAdHolder;
import com.valdanor.xmads.adbean.XMAvailableMode;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adserver.AdServer;
import testutil.Wait;

/** The csj, gdt and fs models, reached through XmAdsManager with the ad server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class OtherNetworksTest {
    /**
     * Networks the tests loop over; AdServer also answers for ks, which these tests leave out.
     */
    private static final String[] MODES = {"csj", "gdt", "fs"};

    /**
     * Filled by the callback installed in setUp, in arrival order; codes and holders stay
     * index-aligned because that callback adds to both.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final List<XMAdHolder> holders = new ArrayList<>();
    private AdServer server;
    private XmAdsManager ads;
    private Activity activity;

    @Before
    public void setUp() {
        server = new AdServer();
        // Replaces the shared instance so each test starts from a freshly constructed manager.
        XmAdsManager.sInstance = new XmAdsManager();
        ads = XmAdsManager.getInstance();
        // Points the manager at the loopback server before any init call is made.
        ads.URL_API_PRO = server.url();
        // One counter shared by both init callbacks: each success adds 1 and a failure adds 0, so
        // 1 means the application init succeeded and 2 means the activity init did too; a failure
        // leaves the count short and the wait fails after its 10 second limit.
        int[] ready = {0};
        ads.initApplication(RuntimeEnvironment.getApplication(), "xm1", "game",
                new XMAvailableMode(true, true, true, true), (code, msg) -> ready[0] += code == 0 ? 1 : 0);
        Wait.until(() -> ready[0] == 1);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ads.initActivity(activity, (code, msg) -> ready[0] += code == 0 ? 1 : 0);
        Wait.until(() -> ready[0] == 2);
        ads.setCallback((code, msg, holder) -> {
            codes.add(code);
            holders.add(holder);
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bannerOfEachNetworkGoesIntoTheContainerAndOut() {
        FrameLayout container = new FrameLayout(activity);
        for (String mode : MODES) {
            // Cleared per mode so that codes.get(0) and holders.get(0) are this mode's first
            // answer.
            codes.clear();
            holders.clear();
            ads.showBanner(mode + "_banner", mode, activity, container, null);
            Wait.until(() -> !codes.isEmpty());
            // The mode string is the assertion message, so a failure names the network.
            assertEquals(mode, 0, (int) codes.get(0));
            assertEquals(mode, holders.get(0).getAdMode());
            assertEquals(mode, 1, container.getChildCount());
            // assertSame checks identity: the holder's ad object must be the very view that was
            // added to the container.
            assertSame(mode, holders.get(0).getAdObj(), container.getChildAt(0));

            // removeBanner is given the mode, not the position id, and must leave the container
            // empty.
            ads.removeBanner(mode, container);
            assertEquals(mode, 0, container.getChildCount());
        }
    }

    @Test
    public void rewardVideoOfEachNetworkLoadsPlaysAndRewards() {
        for (String mode : MODES) {
            codes.clear();
            // Loading must give exactly one callback with code 0; comparing the whole list as
            // "[0]" fails on any extra code.
            ads.loadRewardVideoAds(mode + "_reward", mode, activity, false, "user", null);
            Wait.until(() -> !codes.isEmpty());
            assertEquals(mode, "[0]", codes.toString());

            codes.clear();
            // No wait follows, so the assertions pass only if the show's codes arrive before
            // showRewardVideoAds returns.
            ads.showRewardVideoAds(mode, activity);
            assertTrue(mode + codes, codes.contains(2));
            assertTrue(mode + codes, codes.contains(0));
            assertFalse(mode + codes, codes.contains(1) || codes.contains(-1));
        }
    }
}
