/*
 * Holds one row of the customer chat list, filled through setters: who the customer is (id, names,
 * avatar, mobile code) and the last message exchanged with them, with its type, time and unread
 * count. Each field has a matching getter except signature and open_account, which this class only
 * lets callers set.
 */
package com.lorlelin.metaltrading.bean;

/**
 * One conversation of the customer chat list, read from the local IM database: the customer and
 * the last message exchanged with them.
 */
public class CustomerCommunicationBean extends BaseBean {
    /**
     * Identifies the customer the conversation is with.
     */
    private String clientId;
    /**
     * Time of the last message, in milliseconds.
     */
    private long createDate;
    /**
     * Address of the customer's avatar picture.
     */
    private String headPicUrl;
    private String nickName;
    /**
     * Body of the last message; talkType says what kind of message it is.
     */
    private String talkContent;
    /**
     * "2" marks a picture message.
     */
    private String talkType;
    /**
     * Number of messages in this conversation not yet read; 0 until set.
     */
    private int unReadCount;
    private String mobileCode;
    private String realName;
    /**
     * Set-only here: no getter in this class returns it.
     */
    private String signature;
    /**
     * Set-only as well, and named with an underscore unlike the other fields.
     */
    private String open_account;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTalkContent() {
        return talkContent;
    }

    public void setTalkContent(String talkContent) {
        this.talkContent = talkContent;
    }

    public String getTalkType() {
        return talkType;
    }

    public void setTalkType(String talkType) {
        this.talkType = talkType;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getMobileCode() {
        return mobileCode;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setOpen_account(String open_account) {
        this.open_account = open_account;
    }
}
