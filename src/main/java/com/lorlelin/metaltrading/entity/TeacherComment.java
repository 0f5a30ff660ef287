/*
 * One lecturer post with author details, text, publish time, thumb count and state, and comment
 * count, linked to content by contId.
 */
package com.lorlelin.metaltrading.entity;

public class TeacherComment {

    public String id;
    public String name;
    public String pic;
    public String mainPic;
    public int thunbCount;
    /**
     * 0:点赞标记 0:未点赞 1:已点赞
     */
    public int isThumb;

    public String publishTime;

    public String content;

    public String comCount;

    /**
     * 内容ID
     */
    public String contId;

}
