/*
 * Holds one news item's id, title, content and publish time.
 */
package com.lorlelin.metaltrading.entity;

/**
 * 资讯实体
 */
public class Information {
    public String id;
    public String title;
    public String content;
    /**
     * 发布时间
     */
    public String publishTime;
}
