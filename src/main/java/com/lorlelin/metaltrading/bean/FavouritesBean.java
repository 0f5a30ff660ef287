/*
 * Holds one favourited entry bound from JSON, with a codehaus Jackson @JsonProperty on each field
 * naming its key and only plain getters and setters around them. Dates arrive as long values,
 * collect_type as an int, and every other key as a String.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class FavouritesBean extends BaseBean {

    @JsonProperty("content")
    private String content;

    @JsonProperty("publish_date")
    private long publish_date;

    @JsonProperty("type_title")
    private String type_title;


    /**
     * From here the JSON key and the field name differ: "face_section_id" lands in mFaceSectionId
     * and "title" in mTitle, so the accessors carry the m prefix (getmTitle). The key on the wire
     * is the string in the annotation, so renaming the field keeps the key and editing the
     * annotation changes it.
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
     * Like publish_date, this is a primitive long, so a response without the key leaves 0 rather
     * than null, and 0 can't be told apart from a missing date.
     */
    @JsonProperty("create_date")
    private long mCreateDate;

    @JsonProperty("predict_risefall_type")
    private String predict_risefall_type;

    //collect_type 比较重要，根据这个判断收藏类型
    @JsonProperty("collect_type")
    private int collect_type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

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
