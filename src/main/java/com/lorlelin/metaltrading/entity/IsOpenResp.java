package com.lorlelin.metaltrading.entity;

/**
 * Reply of the open-account check.
 */
public class IsOpenResp {
    /**
     * 0 when the user has not opened a trade account.
     */
    private int type;

    public int getType() {
        return type;
    }
}
