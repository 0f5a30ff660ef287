package com.lorlelin.metaltrading.kline;

/**
 * 多参数变化通知
 */

public interface VarargsNotifier {
    /**
     * 多参数
     */
    void onChange(Object... args);
}
