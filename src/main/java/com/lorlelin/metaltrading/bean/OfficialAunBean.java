package com.lorlelin.metaltrading.bean;

/**
 * Holds one record of fifteen fields, each with a getter and setter, with nothing computed or
 * validated. It is the element type of OfficialAnnounceListBean and OfficialAunListBean and the
 * single item inside OfficialFirstBean. Field names are the snake_case keys themselves, with no
 * annotations.
 */
public class OfficialAunBean extends BaseBean{

    private String business_name;
    private String real_name;
    /**
     * The three dates, clear_date, create_date and publish_date, are longs, so a date missing from
     * the data reads as 0 rather than null.
     */
    private long clear_date;
    /**
     * update_version and business_flag are ints and default to 0 in the same way.
     */
    private int update_version;
    private int business_flag;
    private String title;
    /**
     * release_status and announcement_state are separate string fields; neither is checked against
     * a fixed set of values here.
     */
    private String release_status;
    private String client_id;
    private String content;
    /**
     * read_flag is a string, not a boolean, so read checks must compare its text.
     */
    private String read_flag;
    private String announcement_state;
    private String client_mail_id;
    private String position_str;
    private long create_date;
    private long publish_date;

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getClient_mail_id() {
        return client_mail_id;
    }

    public void setClient_mail_id(String client_mail_id) {
        this.client_mail_id = client_mail_id;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public long getClear_date() {
        return clear_date;
    }

    public void setClear_date(long clear_date) {
        this.clear_date = clear_date;
    }

    public int getUpdate_version() {
        return update_version;
    }

    public void setUpdate_version(int update_version) {
        this.update_version = update_version;
    }

    public int getBusiness_flag() {
        return business_flag;
    }

    public void setBusiness_flag(int business_flag) {
        this.business_flag = business_flag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRelease_status() {
        return release_status;
    }

    public void setRelease_status(String release_status) {
        this.release_status = release_status;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRead_flag() {
        return read_flag;
    }

    public void setRead_flag(String read_flag) {
        this.read_flag = read_flag;
    }

    public String getAnnouncement_state() {
        return announcement_state;
    }

    public void setAnnouncement_state(String announcement_state) {
        this.announcement_state = announcement_state;
    }

    public String getPosition_str() {
        return position_str;
    }

    public void setPosition_str(String position_str) {
        this.position_str = position_str;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public long getPublish_date() {
        return publish_date;
    }

    public void setPublish_date(long publish_date) {
        this.publish_date = publish_date;
    }
}
