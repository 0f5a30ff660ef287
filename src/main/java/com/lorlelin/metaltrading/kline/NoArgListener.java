package com.lorlelin.metaltrading.kline;

/**
 * 回调，无参
 */

public interface NoArgListener {
    /**
     * 回调，无参
     */
    void onFinish();
}
