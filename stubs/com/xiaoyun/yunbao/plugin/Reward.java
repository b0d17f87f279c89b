/*
 * Stand-in for the YunBao SDK's billing point: the order it was bought under.
 */
package com.xiaoyun.yunbao.plugin;

public class Reward {
    private final String order;

    public Reward(String order) {
        this.order = order;
    }

    public String getOrder() {
        return order;
    }
}
