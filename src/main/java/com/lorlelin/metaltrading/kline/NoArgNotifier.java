package com.lorlelin.metaltrading.kline;

/**
 * 通知，无参
 */

public interface NoArgNotifier {
    /**
     * 无参数
     */
    void onRefresh();
}
