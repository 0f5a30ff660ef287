/*
 * Serializable holder for a list of UserAppTimeItem entries. The list stays null until it is set.
 */
package com.lorlelin.metaltrading.bean;

import java.io.Serializable;
import java.util.List;

public class UserAppTime implements Serializable {

    private List<UserAppTimeItem> dates;

    public List<UserAppTimeItem> getDates() {
        return dates;
    }

    public void setDates(List<UserAppTimeItem> dates) {
        this.dates = dates;
    }
}
