/*
 * Allows one use per key within a window whose length in seconds comes from TRADE_LIMIT_TIME,
 * where 0 turns the limit off; each allowed use stores its time in the application config under
 * the key.
 */
package com.lorlelin.metaltrading.utils;

import com.lorlelin.metaltrading.GoldApplication;

public class TradeLimiter {

    public static boolean isTradeLimited(String configKey) {
        Long currentTime = System.currentTimeMillis();
        Long lastUsedTime = GoldApplication.getInstance().getConfigLong(configKey);

        int limitIntervalSeconds = GoldApplication.getInstance().getConfigInt("TRADE_LIMIT_TIME");
        boolean isLimited = false;
        // Integer division truncates: with a 5 s limit, a call 4999 ms after the last use counts
        // as 4 s and is blocked, while one at 5000 ms is allowed. Blocked calls keep the stored
        // time.
        if (limitIntervalSeconds!=0 && (currentTime - lastUsedTime)/1000 < limitIntervalSeconds) {
            isLimited = true;
        }

        if (!isLimited) {
            GoldApplication.getInstance().putConfigLong(configKey, currentTime);
        }

        return isLimited;
    }

    public static void resetTradeLimit(String configKey) {
        // Storing 0 makes the next check see a huge gap, so it passes.
        GoldApplication.getInstance().putConfigLong(configKey, 0l);
    }
}
