/*
 * Lecturer record with profile, subscription count and state, weekly earnings, latest video fields
 * and a nested highlight video; the TYPE_ constants give item-type codes 0 to 3.
 */
package com.lorlelin.metaltrading.entity;

public class Teacher {

    public static final int TYPE_HEAD = 0;
    public static final int TYPE_CLIPS = 1;
    public static final int TYPE_HISTORY = 2;
    public static final int TYPE_COMMENT = 3;

    public String id;
    public String name;
    public String title;
    public String pic;
    public String brief;
    /**
     * 订阅数量，用户女神
     */
    public String subNum;
    /**
     * 0:未订阅  1：已订阅 用于女神
     */
    public int ifSubscibe;
    /**
     * 本周收益
     */
    public String currWeekEarn;
    /**
     * 本周收益
     */
    public String curWeekEarn;
    /**
     * 上周收益
     */
    public String lastWeekEarn;

    /**
     * 视频名称
     */
    public String videotitle;

    /**
     * 点赞标记
     */
    public int isThumb;

    /**
     * 直播回看视频
     */
    public String mainPic;
    /**
     * 视频回看带着路径，多截图使用,分割
     */
    public String vid;

    /**
     * Highlight clip as a TeacherVideo, with its own id, title, cover picture and video path.
     */
    public TeacherVideo lecturerHighlight;

}
