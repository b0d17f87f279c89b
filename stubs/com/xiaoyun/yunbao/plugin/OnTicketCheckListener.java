/*
 * Stand-in for the YunBao SDK's ticket listener: the game's balance and its receipts.
 */
package com.xiaoyun.yunbao.plugin;

public interface OnTicketCheckListener {
    int canAfford(String desc, int pluginId);

    void checkReceipt(int pluginId, String order, String desc, int templateId);
}
