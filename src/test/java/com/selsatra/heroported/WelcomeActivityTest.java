/*
 * Tests WelcomeActivity's launch gate: an agreement dialog, then a permission request for storage
 * write and phone state, then a delayed start of AppActivity. Robolectric records the permission
 * request as a started activity, so answer feeds the result back through receiveResult, using the
 * extras the platform uses for permission results. setUp gives each test a new XmAdsManager
 * pointed at a local port. Tests cover agreeing, refusing, and denying a permission and then
 * denying it for good, and check that an accepted agreement is remembered for the next launch.
 */
package com.selsatra.heroported;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.tencent.ysdk.api.YSDKApi;
import com.valdanor.protocol.ProtocolManager;
import com.valdanor.xmads.XmAdsManager;

import java.time.Duration;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import cn.dreamquest.diablo.R;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * The activity must request these in exactly this order, since assertArrayEquals compares
     * position by position.
     */
    private static final String[] PERMISSIONS = {WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE};

    @Before
    public void setUp() {
        // Replacing the singleton keeps a manager left over from another test from leaking in.
        XmAdsManager.sInstance = new XmAdsManager();
        XmAdsManager.getInstance().URL_API_PRO = "http://127.0.0.1:9/";
    }

    private WelcomeActivity launch() {
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    /** Hands the permission answer back the way the system does, through the activity's result. */
    static void answer(WelcomeActivity welcome, String[] permissions, int... results) {
        // The next started activity is taken as the request intent, so this must run before
        // anything else reads that queue.
        answer(welcome, shadowOf(welcome).getNextStartedActivity(), permissions, results);
    }

    private static void answer(WelcomeActivity welcome, Intent request, String[] permissions, int... results) {
        // These are the extra names the platform's permission flow uses for the permission names
        // and their grant codes.
        Intent result = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(welcome).receiveResult(request, Activity.RESULT_OK, result);
    }

    private static Dialog agreement(int shownBefore) {
        // The shown-dialog list counts across launches within one test, so the agreement must be
        // exactly one more than shownBefore.
        assertEquals(shownBefore + 1, ShadowDialog.getShownDialogs().size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void agreeThenGrantStartsTheGameAndTheNextLaunchSkipsTheAgreement() {
        assertSame(RuntimeEnvironment.getApplication(), YSDKApi.getApplication());
        WelcomeActivity welcome = launch();
        agreement(0).findViewById(R.id.main_base_okBtn).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        answer(welcome, PERMISSIONS, PERMISSION_GRANTED, PERMISSION_GRANTED);
        // An XMID exists as soon as the permissions are granted, before the game starts.
        assertNotNull(XmAdsManager.getInstance().getXMID());
        // The game starts 1000 ms after the grant. At 999 ms nothing has started; one more
        // millisecond starts AppActivity and finishes the welcome screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // The second launch adds no dialog, so the count stays at 1, and it finishes within a
        // second because the agreement was stored.
        WelcomeActivity again = launch();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(again.isFinishing());
    }

    @Test
    public void refusingFinishesAndKillsAndTheNextLaunchAsksAgain() {
        WelcomeActivity welcome = launch();
        // Cancel finishes the activity and kills the process without asking for permissions. Since
        // nothing was stored, the next launch shows the agreement again.
        agreement(0).findViewById(R.id.main_base_cancelBtn).performClick();
        assertTrue(welcome.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(shadowOf(welcome).getLastRequestedPermission());

        launch();
        agreement(1);
    }

    @Test
    public void agreeingIsKeptWithoutACallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A ProtocolManager with a null callback must still store the acceptance, so the second
        // check shows no dialog.
        new ProtocolManager(activity, "text", null).checkProtocol();
        agreement(0).findViewById(R.id.main_base_okBtn).performClick();
        new ProtocolManager(activity, "text", null).checkProtocol();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aDeniedPermissionIsAskedForAgainUntilDeniedForGood() {
        WelcomeActivity welcome = launch();
        agreement(0).findViewById(R.id.main_base_okBtn).performClick();
        // While the rationale flag is true, a denial counts as temporary. Only READ_PHONE_STATE is
        // asked for again, with the same code, and the game does not start even after two seconds.
        shadowOf(welcome.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, true);
        answer(welcome, PERMISSIONS, PERMISSION_GRANTED, PERMISSION_DENIED);
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        assertArrayEquals(new String[] {READ_PHONE_STATE}, request.requestedPermissions);
        // The second request intent is kept so the next answer can be tied to it.
        Intent asked = shadowOf(welcome).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(welcome).getNextStartedActivity());

        // With the rationale flag false the denial is final, and the game still starts a second
        // later.
        shadowOf(welcome.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, false);
        answer(welcome, asked, new String[] {READ_PHONE_STATE}, PERMISSION_DENIED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
    }
}
