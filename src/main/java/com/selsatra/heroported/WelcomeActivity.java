/*
 * Gates start-up on a privacy agreement and runtime permissions; a declined agreement ends the
 * process. permissionStates is the state shared by requestPermissionsIfNeeded and
 * onRequestPermissionsResult. The first adds entries and asks the system for what is missing. The
 * second records the results, drops permissions denied for good and asks again for the rest.
 * Start-up then continues in startMainActivity, which initialises the SDKs through GameApplication
 * before opening AppActivity.
 */
package com.selsatra.heroported;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.util.Log;

import com.tencent.ysdk.api.YSDKApi;
import com.valdanor.protocol.ProtocolManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;

/**
 * Entry screen: privacy prompt first, then storage and phone-state permissions, then a hand-off to
 * AppActivity once nothing denied is left to ask for.
 */
public class WelcomeActivity extends Activity {

    /**
     * Keyed by permission name. An entry exists from the first request until the permission is
     * denied with no rationale left to show.
     */
    private Map<String, PermissionState> permissionStates = new HashMap<String, PermissionState>();

    /**
     * An entry is unrequested, denied or granted, and it leaves the unrequested state as soon as
     * any result is recorded for it.
     */
    private class PermissionState {
        public final int STATE_UNREQUESTED = 0;
        public final int STATE_DENIED = 1;
        public final int STATE_GRANTED = 2;

        public int state = STATE_UNREQUESTED;

        public boolean isRequested() {
            return state != STATE_UNREQUESTED;
        }

        public void setGranted(boolean isGranted) {
            state = isGranted ? STATE_GRANTED : STATE_DENIED;
        }

        public boolean isGranted() {
            return state == STATE_GRANTED;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // checkProtocol reports the user's choice to this callback. Only agreement continues
        // start-up; a refusal both finishes the activity and kills the process.
        ProtocolManager protocolManager = new ProtocolManager(this, "<a href='http://privacy.example/ksAc_mob/web/notice/dld_notice_content.html'>《隐私协议》</a>", new ProtocolManager.ProtocolCallback() {
                    @Override
                    public void onResult(boolean isAgreed) {
                        if (isAgreed) {
                            // 用户同意 → 申请权限后初始化SDK
                            requestInitialPermissions();
                        } else {
                            // 用户拒绝 → 退出应用
                            finish();
                            Process.killProcess(Process.myPid());
                        }
                    }
                });

        protocolManager.checkProtocol();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to YSDKApi, and this activity handles none of them
        // itself.
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Uses request code 200, the same code that the re-request in onRequestPermissionsResult uses.
     */
    private void requestInitialPermissions() {
        List<String> initialPermissions = new ArrayList<String>();
        initialPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        initialPermissions.add(Manifest.permission.READ_PHONE_STATE);

        requestPermissionsIfNeeded(initialPermissions.toArray(new String[initialPermissions.size()]),
                200);
    }

    /**
     * Returns every tracked permission whose state is not granted, including entries still waiting
     * for their first answer.
     */
    private List<String> getDeniedPermissions() {
        List<String> permissions = new ArrayList<String>();
        for (Map.Entry<String, PermissionState> entry : permissionStates.entrySet()) {
            if (!entry.getValue().isGranted())
                permissions.add(entry.getKey());
        }

        return permissions;
    }

    public void requestPermissionsIfNeeded(
            String[] permissions, int callbackId) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Permissions are always granted prior to M.
            startMainActivity();
            return;
        }

        List<String> permissionsToBeRequested = new ArrayList<String>();
        for (String permission : permissions) {
            // A permission that is already tracked and already answered is skipped. A new
            // permission gets a fresh unrequested entry.
            if (!permissionStates.containsKey(permission)) {
                permissionStates.put(permission, new PermissionState());
            } else {
                if (permissionStates.get(permission).isRequested())
                    continue;
            }

            // A permission the system already grants is marked granted without asking. One that is
            // not granted is queued for the dialog.
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                if (!permissionStates.get(permission).isRequested())
                    permissionsToBeRequested.add(permission);
            } else
                permissionStates.get(permission).setGranted(true);
        }

        if (permissionsToBeRequested.size() != 0) {
            // Request any missing permissions from the API. This will result in a dialog
            // that allows the user to allow/deny each permission.
            requestPermissions(
                    permissionsToBeRequested.toArray(
                            new String[permissionsToBeRequested.size()]
                    ),
                    callbackId);
        } else {
            // make it same as if user allowed all requested permissions.
            int[] grantResults = new int[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                grantResults[i] = PackageManager.PERMISSION_GRANTED;
            }
            // With nothing to ask, every passed permission is reported as granted. For example, if
            // both initial permissions are already held, this goes straight on to
            // startMainActivity. A permission skipped above as already answered is overwritten as
            // granted here.
            onRequestPermissionsResult(callbackId, permissions, grantResults);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int callbackId,
                                           final String permissions[], final int[] grantResults) {
        Log.e("lua","onRequestPermissionsResult");
        super.onRequestPermissionsResult(callbackId, permissions, grantResults);

        // Results come in the same order as the permissions. Names that are no longer tracked are
        // ignored.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (permissionStates.containsKey(permission)) {
                // Each answered permission is recorded here. An entry that was denied but can
                // still show a rationale stays tracked as denied, and it is requested again below.
                permissionStates.get(permission).setGranted(grantResults[i] == PackageManager.PERMISSION_GRANTED);

                // A permission denied for good (no rationale to show) is no longer tracked, so it is
                // not asked for again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults[i] != PackageManager.PERMISSION_GRANTED
                        && !shouldShowRequestPermissionRationale(permission))
                    permissionStates.remove(permission);
            }
        }

        // Any tracked permission still not granted is requested again with code 200, so
        // startMainActivity runs only once none is left to ask for.
        List<String> deniedPermissions = getDeniedPermissions();
        if (deniedPermissions.size() > 0) {
            // Below M, start-up goes ahead even when entries are still denied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(deniedPermissions.toArray(
                        new String[deniedPermissions.size()]),
                        200);
            } else
                startMainActivity();
        } else
            startMainActivity();
    }


    /**
     * initSdks runs at once, before the one-second delay. AppActivity then starts with
     * FLAG_ACTIVITY_CLEAR_TOP, and this activity finishes.
     */
    private void startMainActivity() {
        ((GameApplication) getApplication()).initSdks();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(WelcomeActivity.this, AppActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }, 1000);
    }
}
