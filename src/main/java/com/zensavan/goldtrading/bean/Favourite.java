/*
 * Holds one favourited article read from JSON. Jackson binds each private field to a snake_case
 * key through its @JsonProperty annotation. Each field has a plain getter and setter that neither
 * checks nor converts the value, and since every field is a String, each one reads null until
 * something sets it.
 */
package com.zensavan.goldtrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * @description :我的收藏Bean
 */
public class Favourite extends BaseBean {

    @JsonProperty("title")
    private String title;
    @JsonProperty("summary")
    private String summary;
    @JsonProperty("pic_url")
    private String picUrl;
    @JsonProperty("face_section_article_id")
    private String faceSectionArticleId;
    @JsonProperty("show_time_type")
    private String showTimeType;
    /**
     * create_date is kept as raw text here, while FavouritesBean binds the same key to a long, so
     * the two classes expect differently typed payloads. A caller formatting this date must parse
     * it itself.
     */
    @JsonProperty("create_date")
    private String createDate;
    @JsonProperty("face_section_id")
    private String faceSectionId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getShowTimeType() {
        return showTimeType;
    }

    public void setShowTimeType(String showTimeType) {
        this.showTimeType = showTimeType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getFaceSectionId() {
        return faceSectionId;
    }

    public void setFaceSectionId(String faceSectionId) {
        this.faceSectionId = faceSectionId;
    }

    public String getFaceSectionArticleId() {
        return faceSectionArticleId;
    }

    public void setFaceSectionArticleId(String faceSectionArticleId) {
        this.faceSectionArticleId = faceSectionArticleId;
    }
}
