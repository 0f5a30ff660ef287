/*
 * Holds one news article with source, collect flag, picture, comment count and link; isCollect is
 * an int flag while comCount is a string.
 */
package com.lorlelin.metaltrading.entity;

/**
 * 资讯 || 黄金头部的咨询
 */
public class News {
    public String id;
    public String title;
    public String content;
    public String remark;
    /**
     * 发布时间
     */
    public String publishTime;
    /**
     * 资讯来源
     */
    public String source;
    /**
     * 是否收藏
     */
    public int isCollect;
    public String mainPic;
    public String comCount;
    public String url;
}
