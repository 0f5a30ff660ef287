/*
 * Marks a calendar day with whether it has an indicator; the one-argument constructor sets the
 * flag to false, and the empty one leaves cal null.
 */
package com.lorlelin.metaltrading.entity;

import java.util.Calendar;

/**
 * 自定义
 */
public class CalIndicator {
    public Calendar cal;
    public boolean hasIndicator;

    public CalIndicator() {
    }

    public CalIndicator(Calendar cal) {
        this.cal = cal;
        hasIndicator = false;
    }

    public CalIndicator(Calendar cal, boolean hasIndicator) {
        this.cal = cal;
        this.hasIndicator = hasIndicator;
    }
}
