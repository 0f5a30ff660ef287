package com.lorlelin.metaltrading.kline;

/**
 * 多参数接收
 */

public interface VarargsReceiver {

    /**
     * 多参数接收
     */
    void onData(Object... args);
}
