package com.lorlelin.metaltrading.kline;

/**
 * 处理，无参
 */

public interface NoArgHandler {
    /**
     * 处理，无参
     */
    void onCancel();
}
