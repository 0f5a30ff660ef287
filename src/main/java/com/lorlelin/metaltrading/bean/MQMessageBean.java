/*
 * Models one MQTT message: an invest_client_id, a term_noti_msg_type, a client_id, a position_str
 * and a nested reguser_map of registered-user details. @JsonProperty maps each snake_case key to
 * its m-prefixed field in both the outer class and ReguserMapBean, and the getters and setters
 * only copy values. Both classes implement Serializable, so a whole message can go through Java
 * serialization.
 */
package com.lorlelin.metaltrading.bean;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * MQTT 消息model
 */
public class MQMessageBean implements Serializable {
    @JsonProperty("invest_client_id")
    private String mInvestClientId;

    /**
     * A String here, while MQTTHeader declares a field of the same name as int.
     */
    @JsonProperty("term_noti_msg_type")
    private String mTermNotiMsgType;

    /**
     * Null when the message carries no reguser_map key, so callers must check it before reading
     * its getters.
     */
    @JsonProperty("reguser_map")
    private ReguserMapBean mReguserMap;

    /**
     * The outer client_id and ReguserMapBean's client_id are separate fields, filled from
     * different levels of the JSON.
     */
    @JsonProperty("client_id")
    private String mClientId;

    @JsonProperty("position_str")
    private String mPositionStr;

    public ReguserMapBean getReguserMap() {
        return mReguserMap;
    }

    public void setReguserMap(ReguserMapBean mReguserMap) {
        this.mReguserMap = mReguserMap;
    }

    public String getInvestClientId() {
        return mInvestClientId;
    }

    public void setInvestClientId(String mInvestClientId) {
        this.mInvestClientId = mInvestClientId;
    }

    public String getTermNotiMsgType() {
        return mTermNotiMsgType;
    }

    public void setTermNotiMsgType(String mTermNotiMsgType) {
        this.mTermNotiMsgType = mTermNotiMsgType;
    }


    public String getClientId() {
        return mClientId;
    }

    public void setClientId(String mClientId) {
        this.mClientId = mClientId;
    }


    public String getPositionStr() {
        return mPositionStr;
    }

    public void setPositionStr(String mPositionStr) {
        this.mPositionStr = mPositionStr;
    }


    /**
     * Static and Serializable: static lets Jackson construct it without an outer instance, and
     * Serializable is required because MQMessageBean holds one in mReguserMap, so serializing a
     * message with a non-null map would otherwise throw NotSerializableException.
     */
    public static class ReguserMapBean implements Serializable {
        @JsonProperty("client_id")
        private String mClientId;

        @JsonProperty("english_name")
        private String mEnglishName;

        /**
         * Besides the user's own details it repeats the error_no, error_info, request_id and
         * trace_id keys also found in LiveDataBean.
         */
        @JsonProperty("error_no")
        private String mErrorNo;

        /**
         * my_operator_no and operator_no are distinct keys with distinct fields; nothing here
         * links them.
         */
        @JsonProperty("my_operator_no")
        private String mMyOperatorNo;

        /**
         * realname_flag, gender and user_status are Strings, so comparisons against them must use
         * String values, not ints.
         */
        @JsonProperty("realname_flag")
        private String mRealnameFlag;

        @JsonProperty("headpic_url")
        private String mHeadpicUrl;

        @JsonProperty("nick_name")
        private String mNickName;

        /**
         * The only long in this class; an absent create_date leaves it 0.
         */
        @JsonProperty("create_date")
        private long mCreateDate;

        @JsonProperty("request_id")
        private String mRequestId;

        @JsonProperty("remark")
        private String mRemark;

        @JsonProperty("operator_no")
        private String mOperatorNo;

        @JsonProperty("error_info")
        private String mErrorInfo;

        @JsonProperty("signature")
        private String mSignature;

        @JsonProperty("gender")
        private String mGender;

        @JsonProperty("trace_id")
        private String mTraceId;

        @JsonProperty("user_status")
        private String mUserStatus;

        public String getUserStatus() {
            return mUserStatus;
        }

        public void setUserStatus(String mUserStatus) {
            this.mUserStatus = mUserStatus;
        }

        public String getTraceId() {
            return mTraceId;
        }

        public void setTraceId(String mTraceId) {
            this.mTraceId = mTraceId;
        }

        public String getGender() {
            return mGender;
        }

        public void setGender(String mGender) {
            this.mGender = mGender;
        }

        public String getErrorInfo() {
            return mErrorInfo;
        }

        public void setErrorInfo(String mErrorInfo) {
            this.mErrorInfo = mErrorInfo;
        }

        public String getSignature() {
            return mSignature;
        }

        public void setSignature(String mSignature) {
            this.mSignature = mSignature;
        }

        public String getRemark() {
            return mRemark;
        }

        public void setRemark(String mRemark) {
            this.mRemark = mRemark;
        }

        public String getOperatorNo() {
            return mOperatorNo;
        }

        public void setOperatorNo(String mOperatorNo) {
            this.mOperatorNo = mOperatorNo;
        }

        public String getClientId() {
            return mClientId;
        }

        public void setClientId(String mClientId) {
            this.mClientId = mClientId;
        }

        public String getEnglishName() {
            return mEnglishName;
        }

        public void setEnglishName(String mEnglishName) {
            this.mEnglishName = mEnglishName;
        }

        public String getErrorNo() {
            return mErrorNo;
        }

        public void setErrorNo(String mErrorNo) {
            this.mErrorNo = mErrorNo;
        }

        public String getMyOperatorNo() {
            return mMyOperatorNo;
        }

        public void setMyOperatorNo(String mMyOperatorNo) {
            this.mMyOperatorNo = mMyOperatorNo;
        }

        public String getRealnameFlag() {
            return mRealnameFlag;
        }

        public void setRealnameFlag(String mRealnameFlag) {
            this.mRealnameFlag = mRealnameFlag;
        }

        public String getHeadpicUrl() {
            return mHeadpicUrl;
        }

        public void setHeadpicUrl(String mHeadpicUrl) {
            this.mHeadpicUrl = mHeadpicUrl;
        }

        public String getNickName() {
            return mNickName;
        }

        public void setNickName(String mNickName) {
            this.mNickName = mNickName;
        }

        public long getCreateDate() {
            return mCreateDate;
        }

        public void setCreateDate(long mCreateDate) {
            this.mCreateDate = mCreateDate;
        }

        public String getRequestId() {
            return mRequestId;
        }

        public void setRequestId(String mRequestId) {
            this.mRequestId = mRequestId;
        }
    }

}
