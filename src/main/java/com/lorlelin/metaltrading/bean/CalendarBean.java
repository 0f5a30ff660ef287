/*
 * A plain mutable holder for one day of the date strip. It keeps display text for the week, month
 * and day, the yyyyMMdd date, and three flags. Everything is set through setters, with no checks
 * linking one field to another.
 */
package com.lorlelin.metaltrading.bean;

/**
 * One day of the date strip above the finance calendar.
 */
public class CalendarBean {
    /**
     * week, month and day are display strings kept apart from date, and no setter derives one from
     * another.
     */
    private String week;
    private String month;
    private String day;
    /**
     * yyyyMMdd, the day the finance calendar is loaded for.
     */
    private String date;
    /**
     * today, seleted and oldDay are independent booleans that start false, and nothing here keeps
     * them consistent with each other.
     */
    private boolean today;
    private boolean seleted;
    /**
     * A day before today.
     */
    private boolean oldDay;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public boolean isSeleted() {
        return seleted;
    }

    /**
     * Changes only this day's flag and leaves the flags of other days as they are.
     */
    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }

    public boolean isOldDay() {
        return oldDay;
    }

    public void setOldDay(boolean oldDay) {
        this.oldDay = oldDay;
    }
}
