/*
 * Holds one application to join a team contest: the applicant's nickname, avatar, win rate,
 * status, entry type, remark and request time. The fields are plain values with getters and
 * setters, and nothing is checked or converted. The status and entry type are single-letter code
 * strings. The win rate stays a string, so any arithmetic on it needs an explicit parse.
 */
package com.lorlelin.metaltrading.bean;

public class GameTeamApplyItem {

    /**
     * 状态,待审核是N,同意Y,拒绝C
     */
    private String message_status;
    /**
     * 胜率
     */
    private String rate_val;

    /**
     * 昵称
     */
    private String nick_name;

    /**
     * 消息id
     */
    private String message_id;

    /**
     * 手机编号
     */
    private String mobile_code;

    /**
     * 参赛类型 P个人，T团队
     */
    private String message_type;

    /**
     * 备注
     */
    private String remark;

    /**申请时间*/
    private long create_date;

    /**头像*/
    private String headpic_url;


    public String getNick_name() {
        return nick_name;
    }

    /**
     * Returns null until set; the expected values are the letter codes listed on the field, so
     * compare with equals rather than ==.
     */
    public String getMessage_status() {
        return message_status;
    }

    public void setMessage_status(String message_status) {
        this.message_status = message_status;
    }

    /**
     * Kept as text exactly as received; parse it before sorting or comparing rates numerically.
     */
    public String getRate_val() {
        return rate_val;
    }

    public void setRate_val(String rate_val) {
        this.rate_val = rate_val;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getMobile_code() {
        return mobile_code;
    }

    public void setMobile_code(String mobile_code) {
        this.mobile_code = mobile_code;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns 0 when no time was set, since a primitive long cannot be null.
     */
    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public String getHeadpic_url() {
        return headpic_url;
    }

    public void setHeadpic_url(String headpic_url) {
        this.headpic_url = headpic_url;
    }
}
