/*
 * Holds one hot comment item bound from JSON by Jackson, where several fields have names that
 * differ from their keys: real_name fills teacher_name, pic_url fills headurl, content fills
 * hot_content and comments_num fills common_num. The accessors follow the field names, so
 * getTeacher_name returns the real_name value.
 */
package com.zensavan.goldtrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 热门评论
 */
public class HotCommonBean extends BaseBean
{

    @JsonProperty("face_section_article_id")
    private String face_section_article_id;
    @JsonProperty("face_section_id")
    private String face_section_id;

    @JsonProperty("real_name")
    private String teacher_name;
    @JsonProperty("pic_url")
    private String headurl;
    @JsonProperty("content")
    private String hot_content;//主题内容
    /**
     * The comment count is a String while the like count beside it is an int, so adding the two
     * needs a parse first.
     */
    @JsonProperty("comments_num")
    private String common_num;//被评论数
    @JsonProperty("like_num")
    private int praise;//点赞数
    /**
     * create_date and publish_date both land in long fields, so a missing key leaves 0 rather than
     * null.
     */
    @JsonProperty("create_date")
    private long ocur_time;//创建时间
    @JsonProperty("publish_date")
    private long publish_date;//创建时间(发布时间)
    @JsonProperty("lecturer_mark_type")
    private String teacher_tag;//停留、热点
    /**
     * isAttention has no annotation, so it is bound, if at all, under the name derived from its
     * accessors. It stays 0 until setIsAttention or such a key sets it.
     */
    private int isAttention;//是否已关注

    public long getPublish_date() {
        return publish_date;
    }

    public void setPublish_date(long publish_date) {
        this.publish_date = publish_date;
    }

    public String getHeadurl()
    {
        return headurl;
    }

    public void setHeadurl(String headurl)
    {
        this.headurl = headurl;
    }

    public String getTeacher_name()
    {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name)
    {
        this.teacher_name = teacher_name;
    }

    public String getTeacher_tag()
    {
        return teacher_tag;
    }

    public void setTeacher_tag(String teacher_tag)
    {
        this.teacher_tag = teacher_tag;
    }

    public int getIsAttention()
    {
        return isAttention;
    }

    public void setIsAttention(int isAttention)
    {
        this.isAttention = isAttention;
    }

    public long getOcur_time()
    {
        return ocur_time;
    }

    public void setOcur_time(long ocur_time)
    {
        this.ocur_time = ocur_time;
    }

    public String getHot_content()
    {
        return hot_content;
    }

    public void setHot_content(String hot_content)
    {
        this.hot_content = hot_content;
    }

    public int getPraise()
    {
        return praise;
    }

    public void setPraise(int praise)
    {
        this.praise = praise;
    }

    public String getCommon_num()
    {
        return common_num;
    }

    public void setCommon_num(String common_num)
    {
        this.common_num = common_num;
    }

    public String getFace_section_article_id()
    {
        return face_section_article_id;
    }

    public void setFace_section_article_id(String face_section_article_id)
    {
        this.face_section_article_id = face_section_article_id;
    }

    public String getFace_section_id()
    {
        return face_section_id;
    }

    public void setFace_section_id(String face_section_id)
    {
        this.face_section_id = face_section_id;
    }

}
