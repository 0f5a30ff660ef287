/*
 * One calendar event, with importLevel as an int and every other field, values included, kept as a
 * string.
 */
package com.lorlelin.metaltrading.entity;

/**
 * 日历
 */
public class CalInfo {

    public String occurDate;
    public String title;
    public int importLevel;
    public String country;
    public String publishVal;
    public String beforeVal;
    public String foreVal;
    public String occurTime;

}
