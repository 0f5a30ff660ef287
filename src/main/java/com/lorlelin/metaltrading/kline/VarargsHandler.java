package com.lorlelin.metaltrading.kline;

/**
 * 多参数处理
 */

public interface VarargsHandler {
    /**
     * 多参数
     */
    void onResult(Object... args);
}
