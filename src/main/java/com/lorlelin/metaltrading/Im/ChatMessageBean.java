/*
 * Chat message record whose fields Jackson fills from the server's JSON keys, given by the
 * JsonProperty annotations; the getters and setters only read and write those fields.
 */
package com.lorlelin.metaltrading.Im;

import com.lorlelin.metaltrading.bean.BaseBean;

import org.codehaus.jackson.annotate.JsonProperty;

public class ChatMessageBean extends BaseBean {
    /**
     * JSON keys differ from the Java names, so a rename here must keep the annotation value
     * unchanged.
     */
    @JsonProperty("spokes_man_no")
    private String UserId;
    @JsonProperty("spokes_man_name")
    private String UserName;
    @JsonProperty("spokes_man_headpic")
    private String UserHeadIcon;
    @JsonProperty("talk_content")
    private String UserContent;
    /**
     * Creation time, held as a numeric long rather than text.
     */
    @JsonProperty("create_date")
    private long time;
    /**
     * Message kind, held as an int code.
     */
    @JsonProperty("talk_type")
    private int type;
    /**
     * The only field without a JsonProperty name.
     */
    private int sendState;
    @JsonProperty("pic_url")
    private String imageUrl;
    @JsonProperty("position_str")
    private String position_str;
    @JsonProperty("lecturer_flag")
    private String lecturer_flag;
    /**
     * Integer count taken from sec_num.
     */
    @JsonProperty("sec_num")
    private int sec_num;
    @JsonProperty("terminal_id")
    private String terminal_id;
    /**
     * Status held as an int code.
     */
    @JsonProperty("message_status")
    private int message_status;

    public int getMessage_status() {
        return message_status;
    }

    public void setMessage_status(int message_status) {
        this.message_status = message_status;
    }

    public String getPosition_str() {
        return position_str;
    }

    public void setPosition_str(String position_str) {
        this.position_str = position_str;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public String getUserHeadIcon() {
        return UserHeadIcon;
    }

    public void setUserHeadIcon(String userHeadIcon) {
        this.UserHeadIcon = userHeadIcon;
    }

    public String getUserContent() {
        return UserContent;
    }

    public void setUserContent(String userContent) {
        this.UserContent = userContent;
    }


    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLecturer_flag() {
        return lecturer_flag;
    }

    public void setLecturer_flag(String lecturer_flag) {
        this.lecturer_flag = lecturer_flag;
    }

    public int getSec_num() {
        return sec_num;
    }

    public void setSec_num(int sec_num) {
        this.sec_num = sec_num;
    }

    public String getTerminal_id() {
        return terminal_id;
    }

    public void setTerminal_id(String terminal_id) {
        this.terminal_id = terminal_id;
    }
}
