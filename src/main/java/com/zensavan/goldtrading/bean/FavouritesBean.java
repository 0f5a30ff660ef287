/*
 * Models one entry in a favourites list, filled by Jackson from the @JsonProperty key on each
 * field. Several keys match those of Favourite, but here create_date is a long and collect_type an
 * int, so a missing numeric key leaves 0 rather than null.
 */
package com.zensavan.goldtrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 类描述：我的收藏明细Bean
 */
public class FavouritesBean extends BaseBean {

    /**
     * These publish_date and type_title accessors sit above the field declarations, which Java
     * allows in any order. Their JSON keys still come from the annotations further down.
     */
    public long getPublish_date() {
        return publish_date;
    }

    public void setPublish_date(long publish_date) {
        this.publish_date = publish_date;
    }

    public String getType_title() {
        return type_title;
    }

    public void setType_title(String type_title) {
        this.type_title = type_title;
    }

    @JsonProperty("collect_type")
    private int collect_type;

    /**
     * Fields with an m prefix keep it in their accessor names, as in getmFaceSectionId, while the
     * annotation fixes the JSON key. Renaming an accessor therefore does not change which key is
     * read from the payload.
     */
    @JsonProperty("face_section_id")
    private String mFaceSectionId;

    @JsonProperty("title")
    private String mTitle;

    @JsonProperty("position_str")
    private String mPositionStr;

    @JsonProperty("face_section_article_id")
    private String mFaceSectionArticleId;

    @JsonProperty("pic_url")
    private String mPicUrl;

    /**
     * Stored as a long, unlike the String create_date in Favourite, so callers wanting a readable
     * date must convert the number themselves.
     */
    @JsonProperty("create_date")
    private long mCreateDate;

    @JsonProperty("predict_risefall_type")
    private String predict_risefall_type;

    @JsonProperty("publish_date")
    private long publish_date;

    @JsonProperty("type_title")
    private String type_title;

    public String getmFaceSectionId() {
        return mFaceSectionId;
    }

    public void setmFaceSectionId(String mFaceSectionId) {
        this.mFaceSectionId = mFaceSectionId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmPositionStr() {
        return mPositionStr;
    }

    public void setmPositionStr(String mPositionStr) {
        this.mPositionStr = mPositionStr;
    }

    public String getmFaceSectionArticleId() {
        return mFaceSectionArticleId;
    }

    public void setmFaceSectionArticleId(String mFaceSectionArticleId) {
        this.mFaceSectionArticleId = mFaceSectionArticleId;
    }

    public String getmPicUrl() {
        return mPicUrl;
    }

    public void setmPicUrl(String mPicUrl) {
        this.mPicUrl = mPicUrl;
    }

    public long getmCreateDate() {
        return mCreateDate;
    }

    public void setmCreateDate(long mCreateDate) {
        this.mCreateDate = mCreateDate;
    }

    public String getPredict_risefall_type() {
        return predict_risefall_type;
    }

    public void setPredict_risefall_type(String predict_risefall_type) {
        this.predict_risefall_type = predict_risefall_type;
    }

    public int getCollect_type() {
        return collect_type;
    }

    public void setCollect_type(int collect_type) {
        this.collect_type = collect_type;
    }

}
