/*
 * Stand-in for the YunBao SDK's purchase and billing-screen listener.
 */
package com.xiaoyun.yunbao.plugin;

public interface OnPluginListener {
    void onGetReward(Reward reward, int pluginId);

    void onGetAdReward(Reward reward, int pluginId);

    void onCancelReward(Reward reward, int pluginId);

    void onEnterGame(int pluginId);

    void onExitGame(int pluginId);
}
