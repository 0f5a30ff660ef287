/*
 * Holds one class video record as parsed by Jackson: each field carries @JsonProperty with its
 * snake_case key, and the getters and setters only read and write the field. Counts, sizes,
 * durations and price arrive as Strings, dates as long, and the collect and free flags as int, so
 * an absent key leaves 0 or null. The type_* fields and goldteach_type_id describe the video's
 * category in the same flat object.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class ClassVideoBean extends BaseBean{

    @JsonProperty("pdx")
    private String pdx;

    @JsonProperty("goldteach_id")
    private String goldteach_id;

    @JsonProperty("brief")
    private String brief;
    /**
     * This count is kept as a String, so parse it before comparing numerically, since "9" sorts
     * after "10" as text.
     */
    @JsonProperty("hot_num")
    private String hot_num;
    /**
     * Also a String, unlike the int is_collect flag beside it.
     */
    @JsonProperty("collection_num")
    private String collection_num;
    // 是否收藏
    @JsonProperty("is_collect")
    private int is_collect;

    // 是否免费
    @JsonProperty("isfree")
    private int isfree;

    @JsonProperty("title")
    private String title ;
    /**
     * duration and play_duration are text here, whereas ClassVideoListBean items store them as
     * long.
     */
    @JsonProperty("duration")
    private String duration ;
    @JsonProperty("play_duration")
    private String play_duration ;
    @JsonProperty("video_size")
    private String video_size;
    @JsonProperty("video_url")
    private String video_url;
    /**
     * Price stays as text, so formatting and any decimal handling are left to the caller.
     */
    @JsonProperty("price")
    private String price;
    @JsonProperty("lecturer_name")
    private String lecturer_name;
    @JsonProperty("pic_url")
    private String pic_url;
    /**
     * Dates are primitive long, so a missing key leaves 0 rather than null.
     */
    @JsonProperty("publish_date")
    private long publish_date;
    @JsonProperty("create_date")
    private long create_date;

    // 分类
    @JsonProperty("goldteach_type_id")
    private String goldteach_type_id;
    /**
     * Category creation time, also 0 when absent.
     */
    @JsonProperty("type_create_date")
    private long type_create_date;
    @JsonProperty("type_pic_url")
    private String type_pic_url;
    @JsonProperty("type_title")
    private String type_title;

    public long getPublish_date() {
        return publish_date;
    }

    public void setPublish_date(long publish_date) {
        this.publish_date = publish_date;
    }

    /**
     * Returns the raw int flag, which is 0 both when the JSON says 0 and when the key is missing.
     */
    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public String getLecturer_name() {
        return lecturer_name;
    }

    public void setLecturer_name(String lecturer_name) {
        this.lecturer_name = lecturer_name;
    }

    public String getGoldteach_id() {
        return goldteach_id;
    }

    public void setGoldteach_id(String goldteach_id) {
        this.goldteach_id = goldteach_id;
    }

    public String getGoldteach_type_id() {
        return goldteach_type_id;
    }

    public void setGoldteach_type_id(String goldteach_type_id) {
        this.goldteach_type_id = goldteach_type_id;
    }

    public String getPdx() {
        return pdx;
    }

    public void setPdx(String pdx) {
        this.pdx = pdx;
    }

    /**
     * Follows the same raw int rule as getIs_collect: a missing isfree key reads as 0.
     */
    public int getIsfree() {
        return isfree;
    }

    public void setIsfree(int isfree) {
        this.isfree = isfree;
    }

    public String getCollection_num() {
        return collection_num;
    }

    public void setCollection_num(String collection_num) {
        this.collection_num = collection_num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getType_create_date() {
        return type_create_date;
    }

    public void setType_create_date(long type_create_date) {
        this.type_create_date = type_create_date;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPlay_duration() {
        return play_duration;
    }

    public void setPlay_duration(String play_duration) {
        this.play_duration = play_duration;
    }

    public String getVideo_size() {
        return video_size;
    }

    public void setVideo_size(String video_size) {
        this.video_size = video_size;
    }

    /**
     * Returns the text as received, which may be null when the key is absent.
     */
    public String getHot_num() {
        return hot_num;
    }

    public String getBrief() {
        return brief;
    }

    public String getType_pic_url() {
        return type_pic_url;
    }

    public void setType_pic_url(String type_pic_url) {
        this.type_pic_url = type_pic_url;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    /**
     * Returns the video_url string unchanged; no URL check happens here.
     */
    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /**
     * This setter sits apart from its getter but writes the same hot_num field.
     */
    public void setHot_num(String hot_num) {
        this.hot_num = hot_num;
    }

    /**
     * Null when price is missing from the response.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getType_title() {
        return type_title;
    }

    public void setType_title(String type_title) {
        this.type_title = type_title;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }
}
