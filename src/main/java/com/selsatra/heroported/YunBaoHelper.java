/*
 * Singleton that links the YunBao SDK and a reward-video ad SDK to the game. init reads the
 * channel and app ids from the manifest metadata and starts YunBaoSdk at application level.
 * initSdk needs the activity stored by setActivityAndCallback; it measures the screen and
 * registers pluginListener and ticketCheckListener, which turn purchase and ticket events into
 * JSON orders through reportOrder. rewardVideoAD and adLoaded are shared by loadRewardVideo's
 * listener and showRewardVideo, and each ad event is forwarded to the stored RewardVideoCallback.
 */
package com.selsatra.heroported;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.xiaoyun.yunbao.YunBaoSdk;
import com.xiaoyun.yunbao.plugin.OnPluginListener;
import com.xiaoyun.yunbao.plugin.OnTicketCheckListener;
import com.xiaoyun.yunbao.plugin.Reward;

import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class YunBaoHelper {
    private static final YunBaoHelper INSTANCE = new YunBaoHelper();
    private boolean initialized = false;
    private AppActivity activity = null;
    private RewardVideoCallback callback = null;
    private String appId = "";
    private String adAppId = "";
    private String sdkKey = "";
    private String cpId = "";
    private String channelCode = "";
    /**
     * True only from onADLoad until the ad is shown, closed, fails or is discarded.
     * showRewardVideo checks it together with rewardVideoAD.
     */
    private boolean adLoaded;


    /**
     * These stay 100 until initSdk reads the display metrics. setSuspendButtonVisible derives the
     * button's x position from screenWidth.
     */
    private int screenWidth = 100;
    private int screenHeight = 100;


    // 云宝SDK回调接口
    private OnPluginListener pluginListener = new OnPluginListener() {


        /**
         * 手机购买功能成功返回
         * @param reward 计费点
         */
        @Override
        public void onGetReward(Reward reward, int pluginId) {
            // Purchases are reported with checkTicket false and isAdMulti false. Ad purchases
            // below differ only in isAdMulti being true, and ticket receipts set checkTicket to
            // true.
            reportOrder(pluginId, reward.getOrder(), appId, YunBaoSdk.getInstance().getUserId(), cpId, false, false);
        }



        /**
         * 广告云宝支付成功后返回
         * @param reward 计费点
         */
        @Override
        public void onGetAdReward(Reward reward, int pluginId) {
            reportOrder(pluginId, reward.getOrder(), appId, YunBaoSdk.getInstance().getUserId(), cpId, false, true);
        }



        /**
         * 手机购买功能取消返回
         * @param reward 计费点
         */
        @Override
        public void onCancelReward(Reward reward, int pluginId) {

        }

        /**
         * 游戏进入计费显示界面处理, 渠道8时关闭背景音乐
         */
        @Override
        public void onEnterGame(int pluginId) {
            Log.v("YunBaoSdk", "onEnterGame -- plugInId : " + pluginId);
            if (pluginId == 8) {
                BLHelper.dealYunbaoSound("close");
            }
        }

        /**
         * 游戏退出计费显示界面处理, 渠道8时打开背景音乐
         */
        @Override
        public void onExitGame(int pluginId) {
            Log.v("YunBaoSdk", "onExitGame -- plugInId : " + pluginId);
            if (pluginId == 8) {
                BLHelper.dealYunbaoSound("open");
            }
        }

    };



    // 单机云宝SDK点券校验回调
    private OnTicketCheckListener ticketCheckListener = new OnTicketCheckListener() {

        /**
         * 返回可用点券数
         * @param desc 计费点说明
         * @param pluginId 计费渠道id
         * @return 返回可用点券数
         */
        @Override
        public int canAfford(String desc, int pluginId) {
            // BLHelper.getNativeInfo must return a decimal integer string. Anything else makes
            // Integer.parseInt throw NumberFormatException.
            return Integer.parseInt(BLHelper.getNativeInfo("getTicket", desc));
        }

        /**
         * 校验点券接口, 回传订单
         * @param pluginId 支付渠道id
         * @param order 流水号
         * @param desc 计费点说明
         * @param templateId 计费点分类
         */
        @Override
        public void checkReceipt(int pluginId, String order, String desc, int templateId) {
            reportOrder(pluginId, order, appId, YunBaoSdk.getInstance().getUserId(), cpId, true, false);
            Log.v("YunBaoSdk", "checkReceipt, pluginId : " + pluginId);

        }
    };


    public static YunBaoHelper getInstance() {
        return INSTANCE;
    }



    private YunBaoHelper(){

    }
    public void init(Context context) {
        // initialized makes repeated calls do nothing, so metadata loading and
        // YunBaoSdk.initApplication run at most once. The flag is set even when the package lookup
        // fails.
        if (!initialized) {
            loadMetaData(context);
            initialized = true;
        }
    }




    //手机云宝初始化
    public void initSdk(String sdkKey) {
        // activity must already be set through setActivityAndCallback. The display metrics read
        // here fix where the suspend button appears later.
        WindowManager manager = activity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;

        this.sdkKey = sdkKey;

        //云宝初始化
        YunBaoSdk.getInstance().initActivity(activity);
        YunBaoSdk.getInstance().initSetting(activity, sdkKey);
        YunBaoSdk.getInstance().setOnPluginListener(pluginListener);
        YunBaoSdk.getInstance().setOnTicketCheckListener(ticketCheckListener);
    }

    //设置手机云宝悬浮球的显示与隐藏
    public void setSuspendButtonVisible(String param) {
        // Only the exact string "show" shows the button, at x = screenWidth - 500 and y = 130; on
        // a screen 1920 pixels wide that gives x = 1420. Any other value dismisses it.
        if(param.equals("show")) {
            YunBaoSdk.getInstance().showSuspendButton(activity, screenWidth-500, 130);
        }
        else {
            YunBaoSdk.getInstance().dismissSuspendButton();
        }
    }

    //手机云宝资源销毁
    public void destroy() {
        YunBaoSdk.getInstance().destroy();
    }

    /**
     * Builds the order JSON and passes its text to BLHelper.dealYunbaoCheck. A JSONException is
     * only printed, so a partly filled object is still sent.
     */
    private void reportOrder(int pluginId, String order, String appId, String userId, String cpId, boolean checkTicket, boolean isAdMulti) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("pluginId",pluginId);
            jSONObject.put("appId",appId);
            jSONObject.put("order",order);
            jSONObject.put("userId",userId);
            jSONObject.put("cpId",cpId);
            jSONObject.put("checkTicket",checkTicket);
            jSONObject.put("isAdMutl",isAdMulti);
            // ts is in whole seconds; for example 12345678 ms becomes 12345.
            jSONObject.put("ts",System.currentTimeMillis() / 1000L);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jSONObject.toString();
        BLHelper.dealYunbaoCheck(data);

    }

    /**
     * YB_ADAPPID is read as an int and turned into a string, so an absent key gives "0". context
     * must be the Application, because it is cast before initApplication.
     */
    private void loadMetaData(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle msg = applicationInfo.metaData;
            this.channelCode = msg.getString("EM_CHANNEL_CODE");
            this.appId = msg.getString("YB_APPID");
            this.adAppId = String.valueOf(msg.getInt("YB_ADAPPID"));
            YunBaoSdk.getInstance().initApplication((Application) context, appId, adAppId, channelCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }



    // 激励视频
    private RewardVideoAD rewardVideoAD;

    /**
     * A null activity leaves both the stored activity and the callback unchanged, so the callback
     * cannot be replaced without also passing an activity.
     */
    public void setActivityAndCallback(AppActivity activity, RewardVideoCallback callback) {
        if (activity != null) {
            this.activity = activity;
            this.callback = callback;
        }
    }

    /**
     * An ad is shown only when it is loaded, not yet shown and still at least 10 s from expiry as
     * measured by elapsedRealtime. With an expiry of 50000 ms it shows up to 39999 and is dropped
     * from 40000 on. Every other path discards the ad and reports onAdFailed.
     */
    public boolean showRewardVideo() {
        if (rewardVideoAD != null && adLoaded) {
            if(!rewardVideoAD.hasShown()) {
                long delta = 10000; //建议给广告过期时间加个buffer,单位ms,这里demo采用10s
                //验证是否在有效期内
                if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - delta)) {
                    rewardVideoAD.showAD();
                    // The reference is cleared when the ad is shown, so a later load creates a new
                    // ad while this one plays.
                    rewardVideoAD = null;
                    adLoaded = false;
                    return true;
                }
                else {
                    rewardVideoAD = null;
                    adLoaded = false;
                }
            }
            else {
                rewardVideoAD = null;
                adLoaded = false;
            }
        }
        if (callback != null) {
            callback.onAdFailed();
        }
        return false;
    }

    public void preloadRewardVideo() {
        loadRewardVideo(false);
    }

    public void loadRewardVideo(final boolean show) {
        // Only one ad loads at a time. While rewardVideoAD is set, further calls do nothing, and
        // that includes a request to show the ad on load.
        if (rewardVideoAD == null){
            rewardVideoAD= new RewardVideoAD(activity, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID",
                    new RewardVideoADListener() {
                        @Override
                        public void onADLoad() {
                            adLoaded = true;
                            if (callback != null) {
                                callback.onAdLoaded();
                            }
                            if (show) {
                                // When show was requested, the ad is shown straight from onADLoad
                                // without the expiry check in showRewardVideo. adLoaded stays true
                                // until the ad is closed or fails.
                                rewardVideoAD.showAD();
                            }
                        }

                        @Override
                        public void onVideoCached() {

                        }

                        @Override
                        public void onADShow() {
                            if (callback != null) {
                                callback.onAdShown();
                            }
                        }

                        @Override
                        public void onADExpose() {

                        }

                        @Override
                        public void onReward(Map<String, Object> map) {
                            if (callback != null) {
                                callback.onReward();
                            }
                        }

                        @Override
                        public void onADClick() {

                        }

                        @Override
                        public void onVideoComplete() {
                            if (callback != null) {
                                callback.onVideoComplete();
                            }
                        }

                        @Override
                        public void onADClose() {
                            // Closing or failing resets both fields, so the next load creates a
                            // fresh ad.
                            rewardVideoAD = null;
                            adLoaded = false;
                            if (callback != null) {
                                callback.onAdClosed();
                            }
                        }

                        @Override
                        public void onError(AdError adError) {
                            Log.e("qq", adError.getErrorMsg() + "，" + adError.getErrorCode());
                            rewardVideoAD = null;
                            adLoaded = false;
                            if (callback != null) {
                                callback.onAdFailed();
                            }
                        }
                    }, false);
            adLoaded = false;
            rewardVideoAD.loadAD();}
    }

    public void onResume() {

    }



}
