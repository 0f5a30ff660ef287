/*
 * Turns a buy/sell flag and an offset code into a Chinese trade label, covering spot and deferred
 * open/close; an unmatched offset gives an empty string.
 */
package com.lorlelin.metaltrading.utils;

public class BSOffsetHelper {

    public static String getReadableData(int bs, int offset) {
        return offset == 9 ? (bs == 0 ? "现货卖出" : "现货买入") :
                (offset == 0 ? (bs == 1 ? "延期开多" : "延期开空") :
                        offset == 1 ? (bs == 0 ? "延期平多" : "延期平空") : "");
    }
}
