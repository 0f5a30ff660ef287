package com.lorlelin.metaltrading.entity;

/**
 * Reply of the trade version check.
 */
public class TranVersionInfo {
    /**
     * 1 when this version may trade; otherwise message says why not.
     */
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
