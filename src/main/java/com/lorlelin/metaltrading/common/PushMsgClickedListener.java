/*
 * Single-method callback run when a push message is clicked.
 */
package com.lorlelin.metaltrading.common;

/**
 * 当从通知或者消息点击，返回该回调
 */
public interface PushMsgClickedListener {
	void onPushMsgClick();
}
