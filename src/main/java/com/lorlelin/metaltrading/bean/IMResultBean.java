/*
 * Holds one instant-message result on top of ResultListBean<IMBean>: separate IMBean lists for new
 * and history messages, max and min position strings, request and trace ids, and a message count.
 * Each field carries an @JsonProperty key, so the snake_case JSON names land in m-prefixed fields,
 * and the getters and setters only read and write them.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class IMResultBean extends ResultListBean<IMBean> {

    /**
     * Neither list has an initializer, so each stays null when its key is missing from the
     * response.
     */
    @JsonProperty("msg_list_new")
    private List<IMBean> msgNewList;

    @JsonProperty("msg_his_list")
    private List<IMBean> msgHisList;

    @JsonProperty("trace_id")
    private String mTraceId;

    /**
     * Both position bounds are kept as Strings, not numbers, so this class never compares or
     * orders them.
     */
    @JsonProperty("max_position_str")
    private String mMaxPositionStr;

    @JsonProperty("min_position_str")
    private String mMinPositionStr;

    @JsonProperty("request_id")
    private String mRequestId;

    /**
     * An int, so a response without msg_count leaves it at 0 rather than null.
     */
    @JsonProperty("msg_count")
    private int mMsgCount;

    public List<IMBean> getMsgNewList() {
        return msgNewList;
    }

    public void setMsgNewList(List<IMBean> msgNewList) {
        this.msgNewList = msgNewList;
    }

    public List<IMBean> getMsgHisList() {
        return msgHisList;
    }

    public void setMsgHisList(List<IMBean> msgHisList) {
        this.msgHisList = msgHisList;
    }

    public String getTraceId() {
        return mTraceId;
    }

    public void setTraceId(String mTraceId) {
        this.mTraceId = mTraceId;
    }

    public String getMaxPositionStr() {
        return mMaxPositionStr;
    }

    public void setMaxPositionStr(String mMaxPositionStr) {
        this.mMaxPositionStr = mMaxPositionStr;
    }

    public String getMinPositionStr() {
        return mMinPositionStr;
    }

    public void setMinPositionStr(String mMinPositionStr) {
        this.mMinPositionStr = mMinPositionStr;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public void setRequestId(String mRequestId) {
        this.mRequestId = mRequestId;
    }

    public int getMsgCount() {
        return mMsgCount;
    }

    public void setMsgCount(int mMsgCount) {
        this.mMsgCount = mMsgCount;
    }
}
