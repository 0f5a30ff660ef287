/*
 * Describes one broadcast program with schedule, speaker and status fields; getLiveState turns the
 * numeric liveStat into a display label.
 */
package com.lorlelin.metaltrading.entity;

/**
 * 节目
 */

public class Program {
    public String proId;
    /**
     * 开始时间
     */
    public String beginTime;
    public String title;
    public String pic;
    /**
     * 授课主讲
     */
    public String lecturer;
    /**
     * 演讲者
     */
    public String speaker;
    /**
     * 直播状态
     */
    public int liveStat;
    /**
     * 课程类型 1 text 2 视频
     */
    public int liveType;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_VDO = 2;

    public static final int STATE_NOT_PLAY = 0;
    public static final int STATE_TO_PLAY = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_END = 3;

    /**
     * Codes 0 to 3 each map to their own label; any other liveStat, for example 5, matches no case
     * and keeps the default unknown label.
     */
    public String getLiveState() {
        String result = "未知";
        switch (liveStat) {
            case STATE_PLAYING:
                result = "火热直播中";
                break;
            case STATE_END:
                result = "精彩回放";
                break;
            case STATE_TO_PLAY:
                result = "精彩马上来";
                break;
            case STATE_NOT_PLAY:
                result = "未播放";
                break;
        }
        return result;
    }
}
