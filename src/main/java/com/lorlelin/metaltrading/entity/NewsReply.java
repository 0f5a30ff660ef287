/*
 * One reply to a news item, tied to it through infoId.
 */
package com.lorlelin.metaltrading.entity;

public class NewsReply {
    public String content;
    public String publishTime;
    public String custName;
    public String pic;
    public String infoId;
}
