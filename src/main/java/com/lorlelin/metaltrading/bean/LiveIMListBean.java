/*
 * Wraps a list of ChatMessageBean chat messages with the response's error and request ids, a long
 * sec_num, and three int flags named for text webcast, forbidden client and disabled sending.
 * Getters and setters only read and write the fields.
 */
package com.lorlelin.metaltrading.bean;

import com.lorlelin.metaltrading.Im.ChatMessageBean;

import java.util.List;

public class LiveIMListBean extends BaseBean {

    private String error_info;
    private String request_id;
    private String error_no;
    private long sec_num;
    private String trace_id;
    private int isTextWebcast;
    private int forbiddenClient;
    /**
     * The only field with a non-zero default: disableSendMsg starts at 1 while isTextWebcast and
     * forbiddenClient start at 0, so a response that omits all three leaves this one reading 1 and
     * the other two 0.
     */
    private int disableSendMsg = 1;
    /**
     * Has no initializer, so it stays null when the response has no result_list.
     */
    private List<ChatMessageBean> result_list;

    public int getIsTextWebcast() {
        return isTextWebcast;
    }

    public void setIsTextWebcast(int isTextWebcast) {
        this.isTextWebcast = isTextWebcast;
    }

    public long getSec_num() {
        return sec_num;
    }

    public void setSec_num(long sec_num) {
        this.sec_num = sec_num;
    }

    public int getDisableSendMsg() {
        return disableSendMsg;
    }

    public int getForbiddenClient() {
        return forbiddenClient;
    }

    public void setForbiddenClient(int forbiddenClient) {
        this.forbiddenClient = forbiddenClient;
    }

    public void setDisableSendMsg(int disableSendMsg) {
        this.disableSendMsg = disableSendMsg;
    }

    public String getTrace_id() {
        return trace_id;
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }

    public String getError_info() {
        return error_info;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public String getError_no() {
        return error_no;
    }

    public void setError_no(String error_no) {
        this.error_no = error_no;
    }

    public List<ChatMessageBean> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<ChatMessageBean> result_list) {
        this.result_list = result_list;
    }
}
