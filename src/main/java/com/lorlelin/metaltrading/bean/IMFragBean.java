/*
 * Data for the chat input area: the speaker, lecturer flag and type, the question being replied
 * to, the message text or picture, its review outcome and reason, position, time, and the
 * question-and-answer and team numbers. Every server field is bound to a snake_case key with
 * JsonProperty, and only isSuccess is local, starting as true. Unlike IMBean, the terminal id here
 * is read from the uuid key.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 我们言线的会话输入框Bean 类
 */

public class IMFragBean extends BaseBean {

    /**
     * Bound to the uuid key; the accessors keep the m prefix as getmTerminalId and setmTerminalId.
     */
    @JsonProperty("uuid")
    private String mTerminalId;
    @JsonProperty("op_company_id")
    private String op_company_id;
    @JsonProperty("spokes_man_no")
    private String spokes_man_no;
    @JsonProperty("spokes_man_name")
    private String spokes_man_name;
    @JsonProperty("spokes_man_headpic")
    private String spokes_man_headpic;
    /**
     * lecturer_flag and lecturer_type are two separate strings, both passed through as received.
     */
    @JsonProperty("lecturer_flag")
    private String lecturer_flag;
    @JsonProperty("lecturer_type")
    private String lecturer_type;
    /**
     * reply_question_id and reply_content stay null unless the response or a caller sets them.
     */
    @JsonProperty("reply_question_id")
    private String reply_question_id;
    @JsonProperty("reply_content")
    private String reply_content;
    /**
     * talk_type and talk_content use the raw key names as field names, unlike IMBean's m-prefixed
     * fields for the same keys.
     */
    @JsonProperty("talk_type")
    private String talk_type;
    @JsonProperty("talk_content")
    private String talk_content;


    @JsonProperty("pic_url")
    private String pic_url;

    /**
     * 处理结果Y：已处理；N：未处理
     */
    @JsonProperty("deal_flag")
    private String deal_flag;

    /**
     * 不通过原因
     */

    @JsonProperty("deal_reason")
    private String deal_reason;


    /**
     * 插入对方的消息时需要
     */

    @JsonProperty("position_str")
    private String position_str;//位置


    /**
     * create_date is a long and reads 0 when absent.
     */
    @JsonProperty("create_date")
    private long create_date;


    /**
     * question_and_answer_no and war_team_no are plain strings, and no link between them is
     * checked.
     */
    @JsonProperty("question_and_answer_no")
    private String question_and_answer_no;
    @JsonProperty("war_team_no")
    private String war_team_no;

    /**
     * The getter comes before its field; isSuccess defaults to true, so only setSuccess(false)
     * records a failed send.
     */
    public boolean isSuccess() {
        return isSuccess;
    }

    private boolean isSuccess = true;

    public String getmTerminalId() {
        return mTerminalId;
    }

    public void setmTerminalId(String mTerminalId) {
        this.mTerminalId = mTerminalId;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public String getQuestion_and_answer_no() {
        return question_and_answer_no;
    }

    public void setQuestion_and_answer_no(String question_and_answer_no) {
        this.question_and_answer_no = question_and_answer_no;
    }

    public String getWar_team_no() {
        return war_team_no;
    }

    public void setWar_team_no(String war_team_no) {
        this.war_team_no = war_team_no;
    }

    public String getOp_company_id() {
        return op_company_id;
    }

    public void setOp_company_id(String op_company_id) {
        this.op_company_id = op_company_id;
    }

    public String getSpokes_man_no() {
        return spokes_man_no;
    }

    public void setSpokes_man_no(String spokes_man_no) {
        this.spokes_man_no = spokes_man_no;
    }

    public String getSpokes_man_name() {
        return spokes_man_name;
    }

    public void setSpokes_man_name(String spokes_man_name) {
        this.spokes_man_name = spokes_man_name;
    }

    public String getSpokes_man_headpic() {
        return spokes_man_headpic;
    }

    public void setSpokes_man_headpic(String spokes_man_headpic) {
        this.spokes_man_headpic = spokes_man_headpic;
    }

    public String getLecturer_flag() {
        return lecturer_flag;
    }

    public void setLecturer_flag(String lecturer_flag) {
        this.lecturer_flag = lecturer_flag;
    }

    public String getLecturer_type() {
        return lecturer_type;
    }

    public void setLecturer_type(String lecturer_type) {
        this.lecturer_type = lecturer_type;
    }

    public String getReply_question_id() {
        return reply_question_id;
    }

    public void setReply_question_id(String reply_question_id) {
        this.reply_question_id = reply_question_id;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public String getTalk_type() {
        return talk_type;
    }

    public void setTalk_type(String talk_type) {
        this.talk_type = talk_type;
    }

    public String getTalk_content() {
        return talk_content;
    }

    public void setTalk_content(String talk_content) {
        this.talk_content = talk_content;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }


    /**
     * deal_flag is null until set, which is a third state beside the two codes listed on the
     * field, so check for null before comparing.
     */
    public String getDeal_flag() {
        return deal_flag;
    }

    public void setDeal_flag(String deal_flag) {
        this.deal_flag = deal_flag;
    }

    public String getDeal_reason() {
        return deal_reason;
    }

    public void setDeal_reason(String deal_reason) {
        this.deal_reason = deal_reason;
    }

    /**
     * position_str is kept as an opaque string; nothing here parses or compares it.
     */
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
}
