/*
 * Stand-in for the YunBao billing SDK, not rebuilt here. It answers unpaid: it never calls its
 * listeners by itself, so only a test's own call through them acts as a purchase. It keeps the
 * ids, the key and the suspend button's place and visibility.
 */
package com.xiaoyun.yunbao;

import android.app.Activity;
import android.app.Application;
import android.graphics.Point;

import com.xiaoyun.yunbao.plugin.OnPluginListener;
import com.xiaoyun.yunbao.plugin.OnTicketCheckListener;

public class YunBaoSdk {
    private static final YunBaoSdk INSTANCE = new YunBaoSdk();

    private String appId;
    private String adAppId;
    private String channelCode;
    private String key;
    private OnPluginListener pluginListener;
    private OnTicketCheckListener ticketCheckListener;
    private Point suspendButton;

    public static YunBaoSdk getInstance() {
        return INSTANCE;
    }

    public void initApplication(Application app, String appId, String adAppId, String channelCode) {
        this.appId = appId;
        this.adAppId = adAppId;
        this.channelCode = channelCode;
    }

    /** This stand-in draws nothing, so it needs no activity. */
    public void initActivity(Activity activity) {
    }

    public void initSetting(Activity activity, String key) {
        this.key = key;
    }

    public void setOnPluginListener(OnPluginListener listener) {
        pluginListener = listener;
    }

    public void setOnTicketCheckListener(OnTicketCheckListener listener) {
        ticketCheckListener = listener;
    }

    public void showSuspendButton(Activity activity, int x, int y) {
        suspendButton = new Point(x, y);
    }

    public void dismissSuspendButton() {
        suspendButton = null;
    }

    public void destroy() {
        suspendButton = null;
    }

    /** Nobody signs in to YunBao here, so there is no user id. */
    public String getUserId() {
        return "";
    }

    public String getAppId() {
        return appId;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getKey() {
        return key;
    }

    public OnPluginListener getPluginListener() {
        return pluginListener;
    }

    public OnTicketCheckListener getTicketCheckListener() {
        return ticketCheckListener;
    }

    /** Where the suspend button shows, or null while it is hidden. */
    public Point getSuspendButton() {
        return suspendButton;
    }
}
