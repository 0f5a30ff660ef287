/*
 * Holds one lecturer profile as mutable properties, each with one plain getter and setter.
 * follow_num and v_follow_num are Strings, isFollowed and lecturer_mark_type are ints, and
 * registe_date is a long, so each needs its own handling when shown or compared.
 */
package com.lorlelin.metaltrading.bean;

public class TeacherBean extends BaseBean {
    private String signature;

    /**
     * follow_num and v_follow_num are separate String fields, so setting one does not change the
     * other. Either one must be parsed before arithmetic.
     */
    private String follow_num;
    private String v_follow_num;
    private String real_name;
    private String webcast_status;
    private int lecturer_mark_type;     //	Number	1有观点2有直播3观点和直播
    private String title;
    private String client_id;
    /**
     * An int rather than a boolean. It reads 0 until set, so an unset value looks the same as a
     * stored 0.
     */
    private int isFollowed;
    /**
     * A long, unlike the String dates elsewhere in these beans. It is 0 until setRegiste_date is
     * called.
     */
    private long registe_date;
    private String lecturer_type;   //	String	V/X老师
    private String lecturer_no;
    private String headpic_url;
    private String op_company_id;

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(String follow_num) {
        this.follow_num = follow_num;
    }

    public String getV_follow_num() {
        return v_follow_num;
    }

    public void setV_follow_num(String v_follow_num) {
        this.v_follow_num = v_follow_num;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getWebcast_status() {
        return webcast_status;
    }

    public void setWebcast_status(String webcast_status) {
        this.webcast_status = webcast_status;
    }

    /**
     * Returns the int code described at the field. A 0 here means either the setter was never
     * called or 0 was stored, and 0 falls outside the 1 to 3 listed there.
     */
    public int getLecturer_mark_type() {
        return lecturer_mark_type;
    }

    public void setLecturer_mark_type(int lecturer_mark_type) {
        this.lecturer_mark_type = lecturer_mark_type;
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

    public int getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(int isFollowed) {
        this.isFollowed = isFollowed;
    }

    public long getRegiste_date() {
        return registe_date;
    }

    public void setRegiste_date(long registe_date) {
        this.registe_date = registe_date;
    }

    public String getLecturer_type() {
        return lecturer_type;
    }

    public void setLecturer_type(String lecturer_type) {
        this.lecturer_type = lecturer_type;
    }

    public String getLecturer_no() {
        return lecturer_no;
    }

    public void setLecturer_no(String lecturer_no) {
        this.lecturer_no = lecturer_no;
    }

    public String getHeadpic_url() {
        return headpic_url;
    }

    public void setHeadpic_url(String headpic_url) {
        this.headpic_url = headpic_url;
    }

    public String getOp_company_id() {
        return op_company_id;
    }

    public void setOp_company_id(String op_company_id) {
        this.op_company_id = op_company_id;
    }
}
