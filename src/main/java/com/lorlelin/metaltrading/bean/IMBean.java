/*
 * One chat message between a customer and an expert: both sides' ids and avatars, the text or
 * picture with its size, and the message's direction, type, position and timestamps. Most fields
 * are filled by Jackson from the snake_case keys named in JsonProperty. Three fields have no
 * annotation and hold local send state: the local picture path, a talk flag that starts as "2" and
 * a success flag that starts as true. A newly built message therefore reads as sent until
 * setSuccess(false) or setTalkFlag changes it.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 我们言线会话Bean类
 */

public class IMBean extends BaseBean {
    @JsonProperty("invest_headpic_url")
    private String mInverstHeadPicUrl;  //客户头像

    @JsonProperty("invest_client_id")
    private String mInvestClientId;    //客户账号

    @JsonProperty("client_headpic_url")
    private String mClientHeadpicUrl;   //专家头像

    @JsonProperty("client_id")
    private String mClientId;           //专家账号

    @JsonProperty("real_name")
    private String mRealName;        //专家名字

    @JsonProperty("mobile_no")
    private String mMobileNo;        //手机号码

    /**
     * Text and picture fields are independent, and nothing here requires a message to carry one
     * rather than the other or both.
     */
    @JsonProperty("talk_content")
    private String mTalkContent;        //发言内容

    @JsonProperty("talk_direc")
    private String mTalkDirec;          //发言方向

    @JsonProperty("pic_url")
    private String mPicUrl;            //图片地址

    /**
     * Picture height and width are ints and read 0 when their keys are absent.
     */
    @JsonProperty("pic_height")
    private int mPicHeight;

    @JsonProperty("pic_width")
    private int mPicWidth;

    @JsonProperty("position_str")
    private String mPositionStr;                 //位置

    @JsonProperty("cust_service_talk_id")
    private String mCustServiceTalkId;      //客户与客服的ID

    @JsonProperty("face_section_article_id")
    private String mFaceSectionArticleId;

    /**
     * Held as an int, unlike mCreateDate, so its range ends at 2147483647, while create_date is a
     * long and can hold larger values.
     */
    @JsonProperty("clear_date")
    private int mClearDate;                                //消息发送的时间戳

    @JsonProperty("operator_no")
    private String mOperatorNo;                                //操作员ID

    @JsonProperty("talk_type")
    private String mTalkType;                                //消息类型

    /**
     * Mapped from terminal_id here, while IMFragBean maps its own mTerminalId from uuid instead.
     */
    @JsonProperty("terminal_id")
    private String mTerminalId;                 //跟客户端交互的唯一标识

    /**
     * Has no JsonProperty, so this path is not tied to any server key and stays null unless
     * setPicFilePath is called.
     */
    private String mPicFilePath;        //图片本地地址

    /**
     * sec_num is read as an int and defaults to 0 when absent.
     */
    @JsonProperty("sec_num")
    private int mSecNum;

    /**
     * Starts at the success value, so a message built locally counts as sent until the flag is
     * changed.
     */
    private String mTalkFlag = "2";//发言标识，成功为2

    /**
     * Defaults to true, so only an explicit setSuccess(false) marks a message as failed.
     */
    private boolean isSuccess = true;//实体标识发送成功

    @JsonProperty("create_date")
    private long mCreateDate;

    /**
     * Uses the boolean naming isSuccess()/setSuccess, so under bean naming the property is
     * success, not isSuccess.
     */
    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public String getRealName() {
        return mRealName;
    }

    public void setRealName(String realName) {
        this.mRealName = realName;
    }

    public String getMobileNo() {
        return mMobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mMobileNo = mobileNo;
    }

    public String getPicFilePath() {
        return mPicFilePath;
    }

    public void setPicFilePath(String picFilePath) {
        this.mPicFilePath = picFilePath;
    }

    /**
     * 发言标识
     */
    public String getTalkFlag() {
        return mTalkFlag;
    }

    public void setTalkFlag(String talkFlag) {
        this.mTalkFlag = talkFlag;
    }

    public String getTerminalId() {
        return mTerminalId;
    }

    public void setTerminalId(String terminalId) {
        this.mTerminalId = terminalId;
    }

    public String getInvestClientId() {
        return mInvestClientId;
    }

    public void setInvestClientId(String investClientId) {
        this.mInvestClientId = investClientId;
    }

    public String getInverstHeadPicUrl() {
        return mInverstHeadPicUrl;
    }

    public void setInverstHeadPicUrl(String inverstHeadPicUrl) {
        this.mInverstHeadPicUrl = inverstHeadPicUrl;
    }

    public String getClientHeadpicUrl() {
        return mClientHeadpicUrl;
    }

    public void setClientHeadpicUrl(String clientHeadpicUrl) {
        this.mClientHeadpicUrl = clientHeadpicUrl;
    }

    public String getTalkContent() {
        return mTalkContent;
    }

    public void setTalkContent(String talkContent) {
        this.mTalkContent = talkContent;
    }

    public String getTalkDirec() {
        return mTalkDirec;
    }

    public void setTalkDirec(String talkDirec) {
        this.mTalkDirec = talkDirec;
    }

    /**
     * Returns the int clear date; getCreateDate gives the long create_date value instead.
     */
    public int getClearDate() {
        return mClearDate;
    }

    public void setClearDate(int clearDate) {
        this.mClearDate = clearDate;
    }

    public String getOperatorNo() {
        return mOperatorNo;
    }

    public void setOperatorNo(String operatorNo) {
        this.mOperatorNo = operatorNo;
    }

    public String getClientId() {
        return mClientId;
    }

    public void setClientId(String clientId) {
        this.mClientId = clientId;
    }

    public String getTalkType() {
        return mTalkType;
    }

    public void setTalkType(String talkType) {
        this.mTalkType = talkType;
    }

    public int getPicHeight() {
        return mPicHeight;
    }

    public void setPicHeight(int picHeight) {
        this.mPicHeight = picHeight;
    }

    public String getPositionStr() {
        return mPositionStr;
    }

    public void setPositionStr(String positionStr) {
        this.mPositionStr = positionStr;
    }

    public String getCustServiceTalkId() {
        return mCustServiceTalkId;
    }

    public void setCustServiceTalkId(String custServiceTalkId) {
        this.mCustServiceTalkId = custServiceTalkId;
    }

    public String getFaceSectionArticleId() {
        return mFaceSectionArticleId;
    }

    public void setFaceSectionArticleId(String faceSectionArticleId) {
        this.mFaceSectionArticleId = faceSectionArticleId;
    }

    public String getPicUrl() {
        return mPicUrl;
    }

    public void setPicUrl(String picUrl) {
        this.mPicUrl = picUrl;
    }

    public long getCreateDate() {
        return mCreateDate;
    }

    public void setCreateDate(long createDate) {
        this.mCreateDate = createDate;
    }

    public int getPicWidth() {
        return mPicWidth;
    }

    public void setPicWidth(int picWidth) {
        this.mPicWidth = picWidth;
    }

    public int getSecNum() {
        return mSecNum;
    }

    public void setSecNum(int secNum) {
        this.mSecNum = secNum;
    }
}
