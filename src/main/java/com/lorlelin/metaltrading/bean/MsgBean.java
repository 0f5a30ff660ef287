/*
 * Holds one message entry: a business flag and name, a client_mail_id, content, a creation date,
 * an announcement state and a red_dot int, each with a plain getter and setter.
 */
package com.lorlelin.metaltrading.bean;

public class MsgBean extends BaseBean {
    //业务变量
    private int business_flag;
    //业务名称
    private String business_name;
    private String client_mail_id;
    //内容
    private String content;
    //时间
    private long create_date;
    /**
     * announcement_state is a String while business_flag and red_dot are ints, so absent keys
     * leave the ints 0 and the Strings null.
     */
    private String announcement_state;

    /**
     * red_dot has its own getter and setter and is not derived from announcement_state or any
     * other field.
     */
    private int red_dot;


    public int getRed_dot() {
        return red_dot;
    }

    public void setRed_dot(int red_dot) {
        this.red_dot = red_dot;
    }
    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public String getClient_mail_id() {
        return client_mail_id;
    }

    public void setClient_mail_id(String client_mail_id) {
        this.client_mail_id = client_mail_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnnouncement_state() {
        return announcement_state;
    }

    public void setAnnouncement_state(String announcement_state) {
        this.announcement_state = announcement_state;
    }

    public int getBusiness_flag() {
        return business_flag;
    }

    public void setBusiness_flag(int business_flag) {
        this.business_flag = business_flag;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }
}
