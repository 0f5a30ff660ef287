/*
 * One entry for UserAppTime, pairing a date String with a long duration, both Serializable.
 */
package com.lorlelin.metaltrading.bean;

import java.io.Serializable;

public class UserAppTimeItem implements Serializable {

    private String occur_date;
    /**
     * duration is a long whose unit is not fixed in this code, and it reads 0 when never set.
     */
    private long duration;

    public String getOccur_date() {
        return occur_date;
    }

    public void setOccur_date(String occur_date) {
        this.occur_date = occur_date;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
