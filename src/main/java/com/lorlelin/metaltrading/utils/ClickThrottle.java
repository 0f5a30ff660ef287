/*
 * Reports whether a call comes within 500 ms of the last accepted call, using one static timestamp
 * shared by all callers across the app.
 */
package com.lorlelin.metaltrading.utils;

/**
 *         防抖动类
 *         return true 则抖动
 *         return false 则不动
 *         使用方法：
 *         if (ClickThrottle.isRepeatClick()) {
 *         return;
 *         }
 */
public class ClickThrottle {

    private static long lastCallTime = 0;

    public static boolean isRepeatClick() {

        long currentClickTime = System.currentTimeMillis();
        long timeDifference = currentClickTime - lastCallTime;

        // A negative difference, from the clock moving back, is also accepted. Rejected calls
        // leave lastCallTime unchanged, so fast repeated taps cannot extend the window.
        if (timeDifference < 0 || timeDifference > 500) {
            lastCallTime = currentClickTime;
            return false;
        }

        return true;
    }
}
