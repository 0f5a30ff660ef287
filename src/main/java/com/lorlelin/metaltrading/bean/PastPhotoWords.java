/*
 * Holds five values: a webcast id, a programme id, a company id, a creation time and a count, each
 * with a getter and setter. PastPhotoWordsListBean lists these.
 */
package com.lorlelin.metaltrading.bean;

public class PastPhotoWords extends BaseBean {

    private String webcast_id;
    private String webcast_programme_id;
    private String op_company_id;
    /**
     * create_date is a long and tatalCount an int, so either stays 0 when absent.
     */
    private long create_date;
    /**
     * Named in camelCase, unlike its snake_case siblings, so its accessor-derived property name is
     * tatalCount.
     */
    private int tatalCount;

    public int getTatalCount() {
        return tatalCount;
    }

    public void setTatalCount(int tatalCount) {
        this.tatalCount = tatalCount;
    }

    public String getWebcast_id() {
        return webcast_id;
    }

    public void setWebcast_id(String webcast_id) {
        this.webcast_id = webcast_id;
    }

    public String getWebcast_programme_id() {
        return webcast_programme_id;
    }

    public void setWebcast_programme_id(String webcast_programme_id) {
        this.webcast_programme_id = webcast_programme_id;
    }

    public String getOp_company_id() {
        return op_company_id;
    }

    public void setOp_company_id(String op_company_id) {
        this.op_company_id = op_company_id;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }
}
