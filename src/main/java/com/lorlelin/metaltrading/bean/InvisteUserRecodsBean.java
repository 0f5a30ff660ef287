/*
 * Holds one record: a creation date as a long, an authacct_value String and a desc String, each
 * exposed through a plain getter and setter.
 */
package com.lorlelin.metaltrading.bean;

public class InvisteUserRecodsBean extends BaseBean {
    long create_date;
    String authacct_value;
    String desc;

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public String getAuthacct_value() {
        return authacct_value;
    }

    public void setAuthacct_value(String authacct_value) {
        this.authacct_value = authacct_value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
