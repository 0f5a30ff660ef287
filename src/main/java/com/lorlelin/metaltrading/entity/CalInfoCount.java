/*
 * A date string with the number of calendar entries counted for it.
 */
package com.lorlelin.metaltrading.entity;

/**
 * 日历总长
 */
public class CalInfoCount {

    /**
     * currDate : 2017-12-18
     * amount : 1
     */

    public String currDate;
    public int amount;

}
