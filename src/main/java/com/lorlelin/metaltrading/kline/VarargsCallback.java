package com.lorlelin.metaltrading.kline;

/**
 * 多参数回调
 */

public interface VarargsCallback {
    /**
     * 多参数
     */
    void onEvent(Object... args);
}
