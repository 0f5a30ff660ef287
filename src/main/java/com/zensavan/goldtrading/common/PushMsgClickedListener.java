/*
 * Callback with no arguments or result, for code that reacts to a notification tap.
 */
package com.zensavan.goldtrading.common;

public interface PushMsgClickedListener {
    /**
     * 通知栏推送消息被点击
     *
     */
    public void onPushMsgClick();
}
