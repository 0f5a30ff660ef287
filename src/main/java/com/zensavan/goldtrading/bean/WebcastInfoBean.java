/*
 * Holds one live-broadcast record: lecturer identity and pictures, programme titles and ids,
 * follow counts, return rates, status, a play address, and begin, end and target times. It extends
 * BaseBean and declares only private fields with matching getters and setters, which store and
 * return values unchanged. Primitive fields such as counts, indexes, rates, times and master_type
 * read as 0 when never set, while Strings read as null, so a zero cannot be told apart from an
 * absent value.
 */
package com.zensavan.goldtrading.bean;

public class WebcastInfoBean extends BaseBean {

    // 讲师签名
    private String signature;

    // 是否购买 跟单
    private String pay_flag;
    // 讲师昵称
    private String real_name;
    // 关注数
    private int follow_num;
    // LIVING ==直播中     END== 已结束
    private String webcast_status;
    /**
     * programmepdx and pdx are two separate int indexes; neither is derived from the other here.
     */
    private int programmepdx;

    // 标题
    private String title;
    /**
     * client_id, lecturer_no, webcast_id and webcast_programme_id are independent Strings; nothing
     * in this class links or checks them.
     */
    private String client_id;
    // 播放地址串
    private String pullurl;
    /**
     * v_follow_num is a separate int next to follow_num; no code here adds the two or derives one
     * from the other.
     */
    private int v_follow_num;
    private String lecturer_type;
    private String lecturer_no;
    // 头像图片地址
    private String headpic_url;
    private String webcast_programme_id;
    private String op_company_id;
    // 轮播图地址
    private String programmema_pic_url;
    private String trace_id;
    // 目标时间，此时间作为直播列表查询的时间
    private long target_date;
    // 财富类型编号，是讲师在用户那里在当前场景编号
    private String master_no;
    // 直播结束时间，精确到毫秒
    private long end_time;
    // 直播开始时间，精确到毫秒
    private long begin_time;
    /**
     * lecturer_mark_type and lecturer_type are separate Strings with no allowed values defined
     * here, so checks must match the exact text received.
     */
    private String lecturer_mark_type;
    // 上周收益
    private String last_week_return_rate;
    // 节目表标题
    private String programme_title;
    // 讲师名字
    private String speaker;
    private String webcast_id;
    private String request_id;
    // 是否是财富号 master_type=1 是财富
    private int master_type;

    /**
     * Reads curr_week_return_rate, which is declared further down; field order does not matter in
     * Java. Being an int, it holds whole numbers only, unlike last_week_return_rate, which is a
     * String.
     */
    public int getCurr_week_return_rate() {
        return curr_week_return_rate;
    }

    /**
     * Because the parameter is an int, a fractional rate has to be turned into a whole number by
     * the caller; the setter only stores it.
     */
    public void setCurr_week_return_rate(int curr_week_return_rate) {
        this.curr_week_return_rate = curr_week_return_rate;
    }

    // 当前周收益率
    private int curr_week_return_rate;
    /**
     * error_info is a String that stays null until set; nothing in this class fills it.
     */
    private String error_info;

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

    /**
     * pdx is declared after its accessors; Java fields may be declared anywhere in the class body,
     * so the order has no effect.
     */
    private int pdx;

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * pay_flag is text rather than a boolean, so callers compare strings; it reads as null until
     * set.
     */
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

    /**
     * Returns the raw status text; comparisons with LIVING or END must match case and spelling
     * exactly, because nothing here normalises it.
     */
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

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    /**
     * pullurl comes back exactly as stored; nothing here parses or checks it as a URL.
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
     * end_time and begin_time are raw longs; no code here checks that the end follows the
     * beginning, and 0 means never set.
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

    /**
     * master_type is an int with no checks, so any value is stored as given, and an unset field
     * reads as 0, not 1.
     */
    public int getMaster_type() {
        return master_type;
    }

    public void setMaster_type(int master_type) {
        this.master_type = master_type;
    }
}
