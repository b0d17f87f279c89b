/*
 * Drives the game's Android side under Robolectric. Each test first starts the application's SDKs
 * and the AppActivity, then acts through the YunBaoSdk singleton, the login dialog and
 * Cocos2dxLuaJavaBridge, whose getCalls log holds each call into the game as a name and argument
 * pair. Tests assert on that log through lastCall and videoEvents, so the order in which calls
 * arrive is part of what is checked. State lives in singletons such as YunBaoSdk, YunBaoHelper and
 * YSDKApi's login list, which is why several tests note a size before acting and compare only the
 * new tail.
 */
package com.selsatra.heroported;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.tencent.ysdk.api.YSDKApi;
import com.valdanor.xmads.XmAdsManager;
import com.xiaoyun.yunbao.YunBaoSdk;
import com.xiaoyun.yunbao.plugin.OnPluginListener;
import com.xiaoyun.yunbao.plugin.OnTicketCheckListener;
import com.xiaoyun.yunbao.plugin.Reward;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.dreamquest.diablo.R;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/** Each test runs after the launch: the app's SDK start-up, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GameSideTest {
    private AppActivity activity;
    /**
     * These are the same singletons the app code uses; tests read their state rather than building
     * new ones.
     */
    private final YunBaoSdk yunBao = YunBaoSdk.getInstance();
    private final YunBaoHelper helper = YunBaoHelper.getInstance();

    @Before
    public void launch() {
        // Nothing listens on port 1, so the ad SDK's start-up fails at once and only logs.
        XmAdsManager.getInstance().URL_API_PRO = "http://127.0.0.1:1/";
        ((GameApplication) RuntimeEnvironment.getApplication()).initSdks();
        // setup runs create, start and resume, so the login dialog is already showing and the ad
        // manager's onResume has run when a test begins.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void launchStartsYunBaoAndLoginChoice() {
        // The key is set by AppActivity.onCreate; the other three values are set during launch and
        // read back through the SDK's getters.
        assertEquals("YOUR_YB_APPID", yunBao.getAppId());
        assertEquals("1000", yunBao.getAdAppId());
        assertEquals("YOUR_CHANNEL_CODE", yunBao.getChannelCode());
        assertEquals("YOUR_YB_KEY", yunBao.getKey());

        LoginDialog dialog = (LoginDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The wx choice starts selected, which shows as a true tag_select tag.
        assertEquals(true, find(dialog, "wxLogin").getTag(R.id.tag_select));
        // The login list is global and may already hold entries from earlier tests, so only the
        // part after this count is compared.
        int logins = YSDKApi.getLogins().size();
        // Choosing qq and pressing login must start exactly one QQ login, store login type 1 under
        // HeroLegendLogin and close the dialog.
        find(dialog, "qqLogin").performClick();
        find(dialog, "login").performClick();
        assertEquals(Arrays.asList(YSDKApi.Platform.QQ),
                YSDKApi.getLogins().subList(logins, YSDKApi.getLogins().size()));
        assertEquals(1, activity.getSharedPreferences("HeroLegendLogin", Context.MODE_PRIVATE)
                .getInt("loginType", -1));
        assertFalse(dialog.isShowing());

        // A second login call shows a new dialog. Closing it must not start another login, so the
        // count stays one above the earlier value.
        YsdkManager.getInstance().login(activity);
        dialog = (LoginDialog) ShadowDialog.getLatestDialog();
        find(dialog, "close").performClick();
        assertFalse(dialog.isShowing());
        assertEquals(logins + 1, YSDKApi.getLogins().size());
    }

    @Test
    public void suspendButtonShowsNearTheRightEdgeOrHides() {
        // For a screen width W the button is expected at (W - 500, 130); for a 1080-pixel screen
        // that is (580, 130). Hiding clears it to null.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        helper.setSuspendButtonVisible("show");
        assertEquals(new Point(width - 500, 130), yunBao.getSuspendButton());
        helper.setSuspendButtonVisible("hide");
        assertNull(yunBao.getSuspendButton());
    }

    @Test
    public void ordersReachTheGameAsJson() throws Exception {
        // All three order paths end in one dealYunbaoCheck call whose JSON differs only in
        // pluginId, order and two flags. checkTicket and isAdMutl are false and false for a plain
        // reward, false and true for an ad reward, and true and false for a ticket receipt.
        OnPluginListener plugin = yunBao.getPluginListener();
        plugin.onGetReward(new Reward("order-1"), 3);
        assertOrder(3, "order-1", false, false);
        plugin.onGetAdReward(new Reward("order-2"), 4);
        assertOrder(4, "order-2", false, true);
        yunBao.getTicketCheckListener().checkReceipt(5, "order-3", "gems", 1);
        assertOrder(5, "order-3", true, false);
    }

    @Test
    public void canAffordIsTheGamesTicketCount() {
        // The bridge is primed to answer getTicket with 42, so canAfford must return the game's
        // answer unchanged and pass the item name as the argument.
        Cocos2dxLuaJavaBridge.set("getTicket", 42);
        OnTicketCheckListener tickets = yunBao.getTicketCheckListener();
        assertEquals(42, tickets.canAfford("gems", 3));
        assertEquals("getTicket gems", lastCall());
    }

    @Test
    public void billingScreenOfPlugin8ClosesAndReopensSound() {
        OnPluginListener plugin = yunBao.getPluginListener();
        // Only plugin 8 toggles sound. For plugin 3 the call count must be the same before and
        // after, so entering and leaving sends nothing.
        plugin.onEnterGame(8);
        assertEquals("dealYunbaoSound close", lastCall());
        plugin.onExitGame(8);
        assertEquals("dealYunbaoSound open", lastCall());
        int calls = Cocos2dxLuaJavaBridge.getCalls().size();
        plugin.onEnterGame(3);
        plugin.onExitGame(3);
        assertEquals(calls, Cocos2dxLuaJavaBridge.getCalls().size());
    }

    @Test
    public void rewardedVideoEventsReachTheGame() {
        int from = Cocos2dxLuaJavaBridge.getCalls().size();
        // With true the video both loads and plays, so once the main looper runs the game sees all
        // five events.
        helper.loadRewardVideo(true);
        idle();
        assertEquals(Arrays.asList("loaded", "shown", "reward", "complete", "closed"), videoEvents(from));

        from = Cocos2dxLuaJavaBridge.getCalls().size();
        helper.preloadRewardVideo();
        idle();
        // The first show plays the preloaded ad. The second finds nothing ready, returns false and
        // reports failed.
        assertTrue(helper.showRewardVideo());
        assertFalse(helper.showRewardVideo());
        assertEquals(Arrays.asList("loaded", "shown", "reward", "complete", "closed", "failed"),
                videoEvents(from));

        from = Cocos2dxLuaJavaBridge.getCalls().size();
        helper.preloadRewardVideo();
        idle();
        // Moving the clock forward by VALID_MS expires the preloaded ad, so show returns false and
        // reports failed instead of playing it.
        ShadowSystemClock.advanceBy(Duration.ofMillis(RewardVideoAD.VALID_MS));
        assertFalse(helper.showRewardVideo());
        // Dropped: the next preload builds and loads a new ad.
        helper.preloadRewardVideo();
        idle();
        assertEquals(Arrays.asList("loaded", "failed", "loaded"), videoEvents(from));
    }

    private void assertOrder(int pluginId, String order, boolean checkTicket, boolean adMulti)
            throws Exception {
        // The bridge keeps the argument as one string, so the name is split off at the first space
        // and the rest is parsed as JSON.
        String[] call = lastCall().split(" ", 2);
        assertEquals("dealYunbaoCheck", call[0]);
        JSONObject json = new JSONObject(call[1]);
        assertEquals(pluginId, json.getInt("pluginId"));
        assertEquals("YOUR_YB_APPID", json.getString("appId"));
        assertEquals(order, json.getString("order"));
        assertEquals(yunBao.getUserId(), json.getString("userId"));
        assertEquals("", json.getString("cpId"));
        assertEquals(checkTicket, json.getBoolean("checkTicket"));
        assertEquals(adMulti, json.getBoolean("isAdMutl"));
        // ts is in seconds; one second of slack covers a call that crosses a second boundary.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - json.getLong("ts")) <= 1);
    }

    private static String lastCall() {
        List<String[]> calls = Cocos2dxLuaJavaBridge.getCalls();
        String[] call = calls.get(calls.size() - 1);
        return call[0] + " " + call[1];
    }

    /**
     * Keeps only dealRewardVideo calls from index from onward, so other game calls in between do
     * not disturb the expected event list.
     */
    private static List<String> videoEvents(int from) {
        List<String> events = new ArrayList<String>();
        List<String[]> calls = Cocos2dxLuaJavaBridge.getCalls();
        for (String[] call : calls.subList(from, calls.size())) {
            if (call[0].equals("dealRewardVideo")) {
                events.add(call[1]);
            }
        }
        return events;
    }

    private static void idle() {
        // Runs the queued main-looper tasks, so callbacks posted by the ad code arrive before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view in the dialog whose tag_type is type. */
    private static View find(LoginDialog dialog, String type) {
        // Walks the views breadth-first from the decor view. The first view whose tag_type matches
        // wins, and a tag that is never found fails the test.
        List<View> views = new ArrayList<View>();
        views.add(dialog.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.remove(0);
            if (type.equals(view.getTag(R.id.tag_type))) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        throw new AssertionError("no view tagged " + type);
    }
}
