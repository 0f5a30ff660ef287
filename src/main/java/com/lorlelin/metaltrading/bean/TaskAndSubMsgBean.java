/*
 * Holds one message record as mutable properties, each with a plain getter and setter and no other
 * behaviour. All fields are String except create_date, a long. create_date and clear_date are
 * therefore stored in different forms and need conversion before they can be compared.
 */
package com.lorlelin.metaltrading.bean;

public class TaskAndSubMsgBean extends BaseBean {

    private String client_id;
    private String client_mail_id;
    private String content;
    private String title;
    /**
     * read_flag is text rather than a boolean, so callers compare string values instead of testing
     * true or false.
     */
    private String read_flag;
    private String announcement_state;
    private String business_flag;
    private String business_name;
    private String real_name;


    public String getClear_date() {
        return clear_date;
    }

    public void setClear_date(String clear_date) {
        this.clear_date = clear_date;
    }

    /**
     * Declared below its accessors, which Java allows because field order inside a class does not
     * affect methods. It is a String, unlike create_date.
     */
    private String clear_date;
    /**
     * A long, so it reads 0 until setCreate_date is called. A stored zero looks the same as an
     * unset value.
     */
    private long create_date;

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getRead_flag() {
        return read_flag;
    }

    public void setRead_flag(String read_flag) {
        this.read_flag = read_flag;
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

    public String getBusiness_flag() {
        return business_flag;
    }

    public void setBusiness_flag(String business_flag) {
        this.business_flag = business_flag;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

}
