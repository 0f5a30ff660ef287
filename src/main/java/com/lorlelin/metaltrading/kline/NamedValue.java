/*
 * Pairs a name with an integer count; ChartModel keeps a list of these as its markers.
 */
package com.lorlelin.metaltrading.kline;

/**
 * 映射数据
 */

public class NamedValue {
    private String name; //名称
    private int count; //值

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
