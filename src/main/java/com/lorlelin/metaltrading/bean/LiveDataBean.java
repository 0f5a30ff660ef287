/*
 * Carries one live webcast record: programme title, speaker and picture URLs, team and master
 * numbers, follower counts, weekly return rates, begin and end times, a pull URL and status flags,
 * along with error_no, error_info, request_id and trace_id. Every field is private with a plain
 * getter and setter that keep the underscore spelling, and no field is computed from another.
 */
package com.lorlelin.metaltrading.bean;

public class LiveDataBean extends BaseBean {

    /**
     * Numeric fields such as programmepdx, pdx, show_video_flag, follow_num and the times default
     * to 0, and String fields to null, when a response leaves them out.
     */
    private String programme_title;
    private String speaker;
    private int programmepdx;
    private String webcast_programme_id;
    private int show_video_flag;
    /**
     * error_no and error_info, like request_id and trace_id, sit in the same object as the webcast
     * data rather than in a separate wrapper.
     */
    private String error_no;
    private String programmema_pic_url;
    private int follow_num;
    /**
     * The current week's rate is a double but last_week_return_rate is a String, so the two cannot
     * be compared without parsing the String first.
     */
    private double curr_week_return_rate;
    private String war_team_no;
    private long target_date;
    private int pdx;
    private String pic_url;
    private String trace_id;
    private String war_team_name;
    private String last_week_return_rate;
    private String error_info;
    private String request_id;
    private String master_no;
    /**
     * end_time, begin_time, target_date and registe_date are all longs; this class does no
     * conversion on them, so they hold exactly what was set.
     */
    private long end_time;
    private long begin_time;
    private String pullurl;
    private String signature;
    private String webcast_status;
    /**
     * show_video_flag and master_type are ints while webcast_status and pay_flag are Strings, so
     * checks on them need different comparisons.
     */
    private String pay_flag;

    private String webcast_id;
    private String title;
    private long registe_date;
    /**
     * v_follow_num is a second follower count kept apart from follow_num; nothing here adds or
     * compares them.
     */
    private int v_follow_num;
    private int master_type;

    /**
     * Accessors do not follow field order; each one only reads or writes its own field.
     */
    public int getShow_video_flag() {
        return show_video_flag;
    }

    public void setShow_video_flag(int show_video_flag) {
        this.show_video_flag = show_video_flag;
    }

    public String getWar_team_name() {
        return war_team_name;
    }

    public void setWar_team_name(String war_team_name) {
        this.war_team_name = war_team_name;
    }

    /**
     * Returns the raw double; a missing value reads as 0.0, which cannot be told apart from a real
     * zero rate.
     */
    public double getCurr_week_return_rate() {
        return curr_week_return_rate;
    }

    public void setCurr_week_return_rate(double curr_week_return_rate) {
        this.curr_week_return_rate = curr_week_return_rate;
    }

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

    public long getRegiste_date() {
        return registe_date;
    }

    public void setRegiste_date(long registe_date) {
        this.registe_date = registe_date;
    }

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

    public String getWebcast_programme_id() {
        return webcast_programme_id;
    }

    public void setWebcast_programme_id(String webcast_programme_id) {
        this.webcast_programme_id = webcast_programme_id;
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

    public String getWar_team_no() {
        return war_team_no;
    }

    public void setWar_team_no(String war_team_no) {
        this.war_team_no = war_team_no;
    }

    public String getError_no() {
        return error_no;
    }

    public void setError_no(String error_no) {
        this.error_no = error_no;
    }

    /**
     * Unlike getCurr_week_return_rate, this returns a String that may be null.
     */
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

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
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
}
