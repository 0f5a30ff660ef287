package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

import java.io.Serializable;

/**
 * Base of the quote and trade replies: the error_no / error_info envelope read as strings
 * (error_no "0" is success).
 */
public class QuoteBaseData implements Serializable {

    @JsonProperty("error_no")
    private String error_no;

    @JsonProperty("error_info")
    private String error_info;

    /**
     * Extra status flag some replies carry next to the envelope (e.g. "1" when a bank page must
     * be requested next).
     */
    @JsonProperty("flag")
    private String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getError_no() {
        return error_no;
    }

    public void setError_no(String error_no) {
        this.error_no = error_no;
    }

    public String getError_info() {
        return error_info;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }

    /**
     * True only when error_no is "0".
     */
    public boolean isOk() {
        return "0".equals(getError_no());
    }
}
