package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

import java.io.Serializable;

/**
 * The envelope every reply of the main API carries: error_no ("0" on success) and error_info (the
 * message to show otherwise). ApiResponseHandler reads it first to handle the app-wide codes.
 */
public class Result implements Serializable {

    @JsonProperty("error_no")
    private String error_no;

    @JsonProperty("error_info")
    private String error_info;

    /**
     * True only when error_no is "0". A reply without error_no is not ok.
     */
    public boolean isOk() {
        return "0".equals(getError_no());
    }

    /**
     * error_no as a number; -1 when it is missing or not numeric.
     */
    public int getErrorCode() {
        String no = getError_no();
        if (no == null) {
            return -1;
        }
        try {
            return Integer.parseInt(no.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getErrorMsg() {
        return getError_info();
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
}
