package com.lorlelin.metaltrading.kline;

/**
 * 回调，无参
 */

public interface NoArgCallback {
    /**
     * 回调，无参
     */
    void onReady();
}
