/*
 * One hot comment on an article: the commenter's name, avatar and tag, the text, like and comment
 * counts, two timestamps, and the ids of the article and its section. Jackson's JsonProperty
 * annotations tie each field to a server key that differs from the Java name. Renaming a field or
 * accessor therefore leaves the JSON key unchanged, while editing an annotation makes the field
 * stop receiving its old key.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 热评实体类
 */
public class HotCommonBean extends BaseBean {

    /**
     * 老师头像
     */
    @JsonProperty("pic_url")
    private String headurl;

    /**
     * 老师姓名
     */
    @JsonProperty("real_name")
    private String teacher_name;

    /**
     * 老师标签
     */
    @JsonProperty("lecturer_mark_type")
    private String teacher_tag;

    /**
     * 用户是否关注此直播间
     */
    private int isAttention;

    /**
     * 时间戳
     */
    @JsonProperty("create_date")
    private long ocur_time;

    /**
     * 我的闲话内容
     */
    @JsonProperty("content")
    private String hot_content;

    /**
     * 点赞数
     */
    @JsonProperty("like_num")
    private int praise;

    /**
     * 评论总数
     */
    @JsonProperty("comments_num")
    private String common_num;


    /**
     * 文章id
     */
    @JsonProperty("face_section_article_id")
    private String face_section_article_id;

    /**
     * 文章所在板块id
     */
    @JsonProperty("face_section_id")
    private String face_section_id;

    /**
     * 发表时间
     */
    @JsonProperty("publish_date")
    private long publish_date;

    /**
     * publish_date comes from its own key and ocur_time from create_date; both are longs that read
     * 0 when absent.
     */
    public long getPublish_date() {
        return publish_date;
    }

    public void setPublish_date(long publish_date) {
        this.publish_date = publish_date;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTeacher_tag() {
        return teacher_tag;
    }

    public void setTeacher_tag(String teacher_tag) {
        this.teacher_tag = teacher_tag;
    }

    /**
     * isAttention has no annotation, so it maps to JSON only through the bean name its accessors
     * give it; as an int it reads 0 when absent.
     */
    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public long getOcur_time() {
        return ocur_time;
    }

    public void setOcur_time(long ocur_time) {
        this.ocur_time = ocur_time;
    }

    public String getHot_content() {
        return hot_content;
    }

    public void setHot_content(String hot_content) {
        this.hot_content = hot_content;
    }

    /**
     * The like count is an int while the comment total stays a string, so only praise can be
     * incremented directly; a common_num of "9" must be parsed before adding 1.
     */
    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public String getCommon_num() {
        return common_num;
    }

    public void setCommon_num(String common_num) {
        this.common_num = common_num;
    }

    public String getFace_section_article_id() {
        return face_section_article_id;
    }

    public void setFace_section_article_id(String face_section_article_id) {
        this.face_section_article_id = face_section_article_id;
    }

    public String getFace_section_id() {
        return face_section_id;
    }

    public void setFace_section_id(String face_section_id) {
        this.face_section_id = face_section_id;
    }
}
