/*
 * Runs the whole launch path once and prints what a user would see, with no assertions. It points
 * the ad manager at a local AdServer, accepts the agreement on WelcomeActivity, grants every
 * permission asked for and hands the answer back through WelcomeActivityTest.answer. After a
 * second of looper time it builds AppActivity from the started intent and waits for the ad modes
 * to arrive. It then prints the showing dialog's texts and the ad network names, and stops the
 * server.
 */
package com.selsatra.heroported;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdanor.xmads.XmAdsManager;

import adserver.AdServer;

import java.time.Duration;
import java.util.Arrays;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import cn.dreamquest.diablo.R;

/**
 * Starts the app under Robolectric as a user would, doing only the host's part: it is run by the
 * README's start command (mvn -B test -Dtest=StartApp), not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // Sends Log output to standard out, so the SDKs' logging shows up beside the printed
        // steps.
        ShadowLog.stream = System.out;
        AdServer server = new AdServer();
        XmAdsManager.getInstance().URL_API_PRO = server.url();

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        System.out.println("== Agreement dialog: " + texts(agreement.getWindow().getDecorView()));
        agreement.findViewById(R.id.main_base_okBtn).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        System.out.println("== Permissions asked: " + Arrays.toString(request.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // Granting in the application is not enough on its own; the activity still needs a result
        // array with one code per permission, here all granted.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        WelcomeActivityTest.answer(welcome, request.requestedPermissions, granted);

        // One second of looper time lets the welcome screen's delayed start of the game run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        System.out.println("== Started: " + intent.getComponent().getClassName());
        Robolectric.buildActivity(AppActivity.class, intent).setup();
        // Polls in 50 ms looper steps, for at most five seconds of wall time, until the server's
        // answer has filled adsModeMap. The map may still be null after the deadline, and the
        // print below allows for that.
        long end = System.currentTimeMillis() + 5000;
        while (XmAdsManager.getInstance().adsModeMap == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Dialog login = ShadowDialog.getLatestDialog();
        System.out.println("== Showing: " + login.getClass().getSimpleName() + " " + texts(login.getWindow().getDecorView()));
        Object networks = XmAdsManager.getInstance().adsModeMap == null ? null : XmAdsManager.getInstance().adsModeMap.keySet();
        System.out.println("== Ad networks: " + networks);
        server.stop();
    }

    /**
     * Gathers the text of every TextView in depth-first order, each as a bracketed piece; other
     * views add only what their children hold.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "] ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
