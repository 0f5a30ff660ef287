/*
 * Holds a stream URL with its pull type, plus constants 1 and 2 for the record and live types.
 */
package com.lorlelin.metaltrading.entity;

/**
 * 视频直播实体
 */

public class LiveInfo {
    public static final int TYPE_RECORD = 1;
    public static final int TYPE_LIVE = 2;
    /**
     * 播放地址
     */
    public String pullUrl;
    public int pullType;
    public int delayPageSwitch;
}
