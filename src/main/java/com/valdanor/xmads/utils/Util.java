/*
 * Static helpers for the SDK's networking and process checks. getPostBaseMap starts a parameter
 * map, which XMSendPost form-encodes and posts on a new thread, handing the outcome back on the
 * main looper. sendGetRequest blocks the calling thread and discards the body. Both read responses
 * through readAll, which decodes the whole body as UTF-8.
 */
package com.valdanor.xmads.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.valdanor.xmads.inter.XMSendpostCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class Util {

    public static boolean isEmpty(String s) {
        // Null and "" are treated alike.
        return s == null || s.length() == 0;
    }

    /**
     * A new mutable map holding the app's package name and version, to which each request adds its
     * own fields.
     */
    public static Map<String, String> getPostBaseMap(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("package", context.getPackageName());
        // Falls back to an empty string when the package lookup fails or versionName is null, so
        // the map always has both keys.
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        map.put("version", version == null ? "" : version);
        return map;
    }

    /**
     * POSTs the params form-encoded on a worker thread. The callback runs on the main looper with 0
     * and the body, or with the HTTP status or -1 and the reason.
     */
    public static void XMSendPost(final String url, final Map<String, String> params, final XMSendpostCallback callback) {
        // The Handler is built on the calling thread but bound to the main looper, so the callback
        // runs on the main thread whichever thread calls this.
        final Handler main = new Handler(Looper.getMainLooper());
        // Each call starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String result;
                try {
                    StringBuilder body = new StringBuilder();
                    // Keys and values are URL-encoded as UTF-8 and joined with '&', and a null
                    // value is sent as empty. For example, version "1.0 beta" becomes
                    // version=1.0+beta; pairs follow the map's iteration order.
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (body.length() > 0) body.append('&');
                        body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    // Connect and read each time out after 10 seconds; a timeout throws and ends
                    // as code -1.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = conn.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    // getResponseCode sends the written body and waits for the status.
                    int status = conn.getResponseCode();
                    // Only 200 counts as success. A status such as 404 returns code 404 with the
                    // message "http 404", and its body is not read.
                    if (status == HttpURLConnection.HTTP_OK) {
                        code = 0;
                        result = readAll(conn.getInputStream());
                    } else {
                        code = status;
                        result = "http " + status;
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    code = -1;
                    result = e.toString();
                }
                // Copied into finals so the posted Runnable can capture them.
                final int errCode = code;
                final String msg = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.callResult(errCode, msg);
                    }
                });
            }
        }).start();
    }

    /**
     * A blocking GET whose answer is dropped; callers run it on their own thread.
     */
    public static void sendGetRequest(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // The body is read in full only so the request completes, then dropped.
            readAll(conn.getInputStream());
            conn.disconnect();
        } catch (Exception e) {
            // Failures are only printed; the caller learns nothing.
            e.printStackTrace();
        }
    }

    public static String getCurrentProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches this process's pid against the running app processes, and returns "" when none
        // matches.
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return "";
    }

    private static String readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Reads in 4096-byte chunks until read returns no more bytes. The bytes are decoded only
        // at the end, so a multi-byte UTF-8 character split across chunks still decodes whole.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
