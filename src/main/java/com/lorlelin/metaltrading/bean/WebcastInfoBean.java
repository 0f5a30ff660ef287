/*
 * Mutable holder, extending BaseBean, for a flat record of lecturer, programme and webcast fields,
 * each read back exactly as stored through its getter and setter. No method computes or validates:
 * Strings start null, ints and longs start at zero, and nothing links related fields such as
 * begin_time and end_time, or webcast_id and webcast_programme_id. Several fields share names with
 * TeamTeacherDetialBean but not always types, so values moved between the two may need conversion.
 */
package com.lorlelin.metaltrading.bean;

public class WebcastInfoBean extends BaseBean {

    /**
     * An int here, so a double from TeamTeacherDetialBean must be cast, e.g. (int) 4.8 is 4, and
     * the fraction is lost.
     */
    public int getCurr_week_return_rate() {
        return curr_week_return_rate;
    }

    public void setCurr_week_return_rate(int curr_week_return_rate) {
        this.curr_week_return_rate = curr_week_return_rate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Null until set; this class raises and checks nothing when it is filled.
     */
    public String getError_info() {
        return error_info;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }

    public int getPdx() {
        return pdx;
    }

    public void setPdx(int pdx) {
        this.pdx = pdx;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPay_flag() {
        return pay_flag;
    }

    public void setPay_flag(String pay_flag) {
        this.pay_flag = pay_flag;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public int getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(int follow_num) {
        this.follow_num = follow_num;
    }

    public String getWebcast_status() {
        return webcast_status;
    }

    public void setWebcast_status(String webcast_status) {
        this.webcast_status = webcast_status;
    }

    /**
     * A separate int from pdx; both start at 0, and neither setter changes the other.
     */
    public int getProgrammepdx() {
        return programmepdx;
    }

    public void setProgrammepdx(int programmepdx) {
        this.programmepdx = programmepdx;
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

    /**
     * Stored as given; no URL parsing or validation happens here, so any string comes back
     * unchanged.
     */
    public String getPullurl() {
        return pullurl;
    }

    public void setPullurl(String pullurl) {
        this.pullurl = pullurl;
    }

    public int getV_follow_num() {
        return v_follow_num;
    }

    public void setV_follow_num(int v_follow_num) {
        this.v_follow_num = v_follow_num;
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

    public String getProgrammema_pic_url() {
        return programmema_pic_url;
    }

    public void setProgrammema_pic_url(String programmema_pic_url) {
        this.programmema_pic_url = programmema_pic_url;
    }

    public String getTrace_id() {
        return trace_id;
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }

    public long getTarget_date() {
        return target_date;
    }

    public void setTarget_date(long target_date) {
        this.target_date = target_date;
    }

    public String getMaster_no() {
        return master_no;
    }

    public void setMaster_no(String master_no) {
        this.master_no = master_no;
    }

    /**
     * begin_time and end_time are independent longs, both 0 until set; nothing checks that
     * end_time is at or after begin_time.
     */
    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(long begin_time) {
        this.begin_time = begin_time;
    }

    /**
     * Returns a String, so matching it against the int held in TeamTeacherDetialBean takes
     * Integer.parseInt, e.g. "3" gives 3, while null throws NumberFormatException.
     */
    public String getLecturer_mark_type() {
        return lecturer_mark_type;
    }

    public void setLecturer_mark_type(String lecturer_mark_type) {
        this.lecturer_mark_type = lecturer_mark_type;
    }

    public String getLast_week_return_rate() {
        return last_week_return_rate;
    }

    public void setLast_week_return_rate(String last_week_return_rate) {
        this.last_week_return_rate = last_week_return_rate;
    }

    public String getProgramme_title() {
        return programme_title;
    }

    public void setProgramme_title(String programme_title) {
        this.programme_title = programme_title;
    }

    public String getSpeaker() {
        return speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public String getWebcast_id() {
        return webcast_id;
    }

    public void setWebcast_id(String webcast_id) {
        this.webcast_id = webcast_id;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public int getMaster_type() {
        return master_type;
    }

    public void setMaster_type(int master_type) {
        this.master_type = master_type;
    }

    private String name;
    private String error_info;
    private int pdx;
    private String signature;
    /**
     * A String flag, null until set; callers must compare its text, since no boolean form is kept.
     */
    private String pay_flag;
    private String real_name;
    private int follow_num;
    private String webcast_status;
    private int programmepdx;
    private String title;
    private String client_id;
    private String pullurl;
    private int v_follow_num;
    private String lecturer_type;
    private int curr_week_return_rate;
    private String lecturer_no;
    private String headpic_url;
    private String webcast_programme_id;
    private String op_company_id;
    private String programmema_pic_url;
    private String trace_id;
    private long target_date;
    private String master_no;
    private long end_time;
    private long begin_time;
    private String lecturer_mark_type;
    private String last_week_return_rate;
    private String programme_title;
    private String speaker;
    /**
     * Independent of webcast_programme_id; setting one leaves the other unchanged.
     */
    private String webcast_id;
    private String request_id;
    /**
     * An int, while master_no is a String; this class does not relate the two, and they default to
     * 0 and null.
     */
    private int master_type;
}
