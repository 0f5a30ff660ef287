package com.lorlelin.metaltrading.kline;

/**
 * 多参数回调
 */

public interface VarargsListener {
    /**
     * 多参数
     */
    void onUpdate(Object... args);
}
