/*
 * Holds the server's answer to whether an advert is collected, as the integer isCollect.
 */
package com.lorlelin.metaltrading.entity;

/**
 * 广告收藏查询返回
 */
public class ADIsCollectResp {


    /**
     * isCollect : 1
     */

    private int isCollect;

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }
}
