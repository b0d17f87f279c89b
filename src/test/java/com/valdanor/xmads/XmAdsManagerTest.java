/*
 * Tests XmAdsManager against a local AdServer, with a new manager singleton for each test. Every
 * SDK callback goes through record, which stores code:msg in results and the ad holder at the same
 * index in holders, so holder can find the object that came with a result. Tests wait for the real
 * network answer with Wait.until, then assert the whole sequence of results, so callback order is
 * part of what is checked. start follows the app's order of initApplication, then initActivity,
 * then setCallback, and clears the log so each test sees only its own calls.
 */
package com.valdanor.xmads;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import adserver.AdServer;
import com.kwad.sdk.api.KsFeedAd;
import com.valdanor.xmads.adbean.XMAdHolder;
import com.valdanor.xmads.adbean.XMAvailableMode;
import com.valdanor.xmads.adbean.XMFeedAd;
import com.valdanor.xmads.adbean.XMNativeAd;
import com.valdanor.xmads.admodel.KsAdModel;
import com.valdanor.xmads.callback.AdModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class XmAdsManagerTest {
    /**
     * results and holders grow together; index i in one matches index i in the other.
     */
    private final List<String> results = new ArrayList<>();
    private final List<XMAdHolder> holders = new ArrayList<>();
    private AdServer server;
    private XmAdsManager manager;

    @Before
    public void setUp() {
        XmAdsManager.sInstance = new XmAdsManager();
        manager = XmAdsManager.getInstance();
        server = new AdServer();
        manager.URL_API_PRO = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void record(int code, String msg, XMAdHolder holder) {
        results.add(code + ":" + msg);
        holders.add(holder);
    }

    private XMAdHolder holder(String result) {
        // Uses the last match, so when the same result text repeats, the newest holder is
        // returned.
        return holders.get(results.lastIndexOf(result));
    }

    private void waitFor(String result) {
        Wait.until(() -> results.contains(result));
    }

    private void init(String xmid) {
        int before = results.size();
        // Only the first XMAvailableMode flag is true, and the first test confirms that this
        // leaves ks as the only model.
        manager.initApplication(RuntimeEnvironment.getApplication(), xmid, "game",
                new XMAvailableMode(true, false, false, false), (code, msg) -> record(code, msg, null));
        // initApplication answers asynchronously; waiting for one more result makes init block for
        // the test.
        Wait.until(() -> results.size() > before);
    }

    /** Starts the manager as the app does, ks only, and checks that it reports success. */
    private FragmentActivity start() {
        init("xm1");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        manager.initActivity(activity, (code, msg) -> record(code, msg, null));
        manager.setCallback(this::record);
        // Both init steps must report success, the application step first.
        assertEquals(asList("0:success", "0:initActivity success"), results);
        results.clear();
        holders.clear();
        return activity;
    }

    @Test
    public void initApplicationMakesEnabledModelsAndReportsFailures() {
        start();
        assertEquals(Collections.singleton("ks"), manager.adsModeMap.keySet());
        // For xmid xm1 the ks model's appID is expected to be xm1_ks.
        assertEquals("xm1_ks", manager.adsModeMap.get("ks").appID);

        init("");
        // Taking a new server's URL and then stopping that server gives an address that refuses
        // connections.
        AdServer gone = new AdServer();
        manager.URL_API_PRO = gone.url();
        gone.stop();
        init("xm1");
        // Because start cleared the log, the first result is the local no xmid error and the
        // second is the network failure, which starts with -1.
        assertEquals("1:error:no xmid", results.get(0));
        assertTrue(results.get(1), results.get(1).startsWith("-1:"));
    }

    @Test
    public void callsMadeBeforeTheInitAnswerAreServedByIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        manager.setCallback(this::record);
        // This runs before initApplication. The log must show adsModeMap is null first, then
        // initActivity success right after the init answer's success, and then a load that works.
        manager.initActivity(activity, (code, msg) -> record(code, msg, null));
        init("xm1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        manager.loadRewardVideoAds("7001", "ks", activity, false, "user1", null);
        waitFor("0:onRewardVideoAdLoad");
        assertEquals(asList("1:adsModeMap is null", "0:success", "0:initActivity success",
                "0:onRewardVideoAdLoad"), results);

        // A second manager gets an empty xmid. The pending initActivity is then answered with
        // initApplication failed, right after the no xmid error and the four earlier entries.
        manager = XmAdsManager.sInstance = new XmAdsManager();
        manager.URL_API_PRO = server.url();
        manager.initActivity(activity, (code, msg) -> record(code, msg, null));
        init("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(asList("1:error:no xmid", "1:initApplication failed"), results.subList(4, 6));
    }

    @Test
    public void rewardVideoLoadsThenPlaysWithReward() {
        Activity activity = start();
        // Showing before any load reports no ad now. After the load, one show yields start, end,
        // reward verify and close, in that order.
        manager.showRewardVideoAds("ks", activity);
        manager.loadRewardVideoAds("7001", "", activity, false, "user1", null);
        waitFor("0:onRewardVideoAdLoad");
        manager.showRewardVideoAds("ks", activity);
        assertEquals(asList("1:no ad now", "0:onRewardVideoAdLoad", "2:onVideoPlayStart", "2:onVideoPlayEnd",
                "0:onRewardVerify", "2:onAdClose"), results);
    }

    @Test
    public void fullScreenAdLoadsThenPlays() {
        Activity activity = start();
        // Showing before any load reports fullad no ad with code -1; the later show plays through
        // to onPageDismiss.
        manager.showFullScreenAd(activity, "ks");
        manager.loadFullScreenAd("7002", "ks", activity, true, null);
        waitFor("0:fullad loaded");
        manager.showFullScreenAd(activity, "");
        assertEquals(asList("-1:fullad no ad", "0:fullad loaded", "2:fullad onVideoPlayStart",
                "2:fullad onVideoPlayEnd", "2:fullad onPageDismiss"), results);
    }

    @Test
    public void drawAdsAreShownOnceEach() {
        Activity activity = start();
        FrameLayout container = new FrameLayout(activity);
        manager.loadDrawScreenAd("7003", "ks", activity, 2, null);
        waitFor("0:drawad loaded");
        // Two draw ads are loaded and three shows are tried. Each ad is added to the container
        // once, and the third show reports drawad noad.
        for (int i = 0; i < 3; i++) {
            manager.showDrawScreenAd(activity, "ks", container);
        }
        assertEquals(2, container.getChildCount());
        assertEquals(asList("0:drawad loaded", "2:drawad onAdShow", "2:drawad onAdShow", "1:drawad noad"), results);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void feedAdsComeInHoldersAndDislikeNamesTheAd() {
        Activity activity = start();
        manager.loadFeedInfoAd("7004", "ks", activity, 3, 320, null);
        waitFor("0:feed loaded");
        // The load result's holder carries the list of feed ads. Clicking the first child of the
        // second ad's view must report dislike with that same ad object.
        List<XMFeedAd> feed = (List<XMFeedAd>) holder("0:feed loaded").getAdObj();
        assertEquals(3, feed.size());
        View view = ((KsFeedAd) feed.get(1).getAd()).getFeedView(activity);
        ((ViewGroup) view).getChildAt(0).performClick();
        assertSame(feed.get(1), holder("2:feed onDislikeClicked").getAdObj());

        manager.loadFeedNativeAd("7005", "ks", activity, 2, null);
        waitFor("0:fnative loaded");
        List<Object> natives = (List<Object>) holder("0:fnative loaded").getAdObj();
        assertEquals(2, natives.size());
        assertTrue(natives.get(0) instanceof XMNativeAd);
    }

    @Test
    public void splashShowsAsViewOrFragment() {
        FragmentActivity activity = start();
        FrameLayout container = new FrameLayout(activity);
        // The fragment path needs a container id to look the fragment up by.
        container.setId(View.generateViewId());
        activity.setContentView(container);
        // Showing before the splash has loaded reports splash is null. Afterwards the cast to
        // Activity selects the overload that adds the splash view directly, while the
        // FragmentActivity overload places a fragment in the container; each show reports
        // onAdShowStart.
        manager.showSplashAds("ks", (Activity) activity, container);
        ((KsAdModel) manager.adsModeMap.get("ks")).loadSplashAd("7006", activity, container);
        waitFor("0:splash onADLoaded");

        manager.showSplashAds("ks", (Activity) activity, container);
        assertEquals(1, container.getChildCount());
        container.removeAllViews();
        manager.showSplashAds("ks", activity, container);
        // Fragment transactions are committed later, so they are run now, before the fragment is
        // looked up.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(container.getId()));
        assertEquals(1, container.getChildCount());
        assertEquals(asList("-1:splash is null", "0:splash onADLoaded", "2:splash onAdShowStart",
                "2:splash onAdShowStart"), results);
    }

    @Test
    public void adCallsBeforeInitOrForDisabledModesReportErrors() {
        // Before init, removeBanner reports the missing map, a show with no model reports adsMode
        // null:ks, and a load reports server error. After start, loading for gdt, which is not
        // enabled, also gives server error, and the xmad log tag notes the missing position and ad
        // info.
        manager.setDebug(true);
        manager.setCallback(this::record);
        manager.removeBanner("ks", new FrameLayout(RuntimeEnvironment.getApplication()));
        manager.showRewardVideoAds("ks", null);
        manager.loadRewardVideoAds("7001", "ks", null, false, "user1", null);
        assertEquals(asList("1:adsModeMap is null", "1:adsMode null:ks", "1:server error"), results);
        results.clear();
        holders.clear();

        Activity activity = start();
        manager.loadFullScreenAd("7002", "gdt", activity, false, null);
        assertEquals(asList("1:server error"), results);
        List<String> logs = ShadowLog.getLogsForTag("xmad").stream().map(log -> log.msg)
                .collect(Collectors.toList());
        assertTrue(logs.toString(), logs.containsAll(asList("getPosID adsInfoMap null", "adsinfo null")));
    }

    @Test
    public void openWebViewLoadsTheH5PageAndKeepsLinksInTheView() {
        WebView web = new WebView(RuntimeEnvironment.getApplication());
        // With true, JavaScript is on and the H5 page loads. shouldOverrideUrlLoading must return
        // true and load the new URL itself, so links stay in this view.
        manager.openWebView(web, true);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals("http://web.example/h5/", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://web.example/h5/next"));
        assertEquals("http://web.example/h5/next", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void lifecycleCallsReachEveryModel() {
        Activity activity = start();
        Recorder one = new Recorder();
        Recorder two = new Recorder();
        // Models put straight into the map must get every lifecycle call, in the order resume,
        // pause, destroy.
        manager.adsModeMap.put("one", one);
        manager.adsModeMap.put("two", two);
        manager.onResume(activity);
        manager.onPause(activity);
        manager.onDestroy(activity);
        assertEquals(asList("resume", "pause", "destroy"), one.calls);
        assertEquals(one.calls, two.calls);
    }

    private static class Recorder extends AdModel {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onResume(Activity ac) {
            calls.add("resume");
        }

        @Override
        public void onPause(Activity ac) {
            calls.add("pause");
        }

        @Override
        public void onDestroy(Activity ac) {
            calls.add("destroy");
        }
    }
}
