/*
 * Plain data holder for one playable video, its metadata and a list of related past videos. Every
 * field is private, and each is reached only through a matching getter and setter that store or
 * return the value unchanged.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

/**
 * Accessor names keep the fields' underscores, so JavaBeans-style introspection derives property
 * names equal to the field names: getPublish_date gives "publish_date". Renaming either side
 * breaks that match for any reflection-based mapper.
 */
public class PlayVideoBean {

    /**
     * The four time fields (publish_date, type_create_date, upload_time, create_date) are long and
     * stay 0 when never set. Within this class, 0 therefore cannot be told apart from an absent
     * value.
     */
    private long publish_date;
    private String brief;
    private String goldteach_id;
    private String goldteach_type_id;
    /**
     * isfree and is_collect are ints rather than booleans, and the class puts no limit on their
     * values. Both default to 0.
     */
    private int isfree;
    private int collection_num;
    private String title;
    private long type_create_date;
    private int duration;
    private long upload_time;
    private int is_collect;
    private String video_url;
    private int play_duration;
    /**
     * video_size is a String while duration, play_duration, hot_num and price are ints, so any
     * arithmetic on the size needs parsing by the caller.
     */
    private String video_size;
    private int hot_num;
    private int price;
    private String lecturer_name;
    private String type_title;
    private String pic_url;
    private long create_date;
    private String request_id;
    /**
     * Null until setPast_video_list is called. The setter stores the caller's list reference and
     * the getter hands that same reference back, so both sides share one list.
     */
    private List<ClassVideoBean> past_video_list;

    public long getPublish_date() {
        return publish_date;
    }

    public void setPublish_date(long publish_date) {
        this.publish_date = publish_date;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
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

    public int getIsfree() {
        return isfree;
    }

    public void setIsfree(int isfree) {
        this.isfree = isfree;
    }

    public int getCollection_num() {
        return collection_num;
    }

    public void setCollection_num(int collection_num) {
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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getUpload_time() {
        return upload_time;
    }

    public void setUpload_time(long upload_time) {
        this.upload_time = upload_time;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public int getPlay_duration() {
        return play_duration;
    }

    public void setPlay_duration(int play_duration) {
        this.play_duration = play_duration;
    }

    public String getVideo_size() {
        return video_size;
    }

    public void setVideo_size(String video_size) {
        this.video_size = video_size;
    }

    public int getHot_num() {
        return hot_num;
    }

    public void setHot_num(int hot_num) {
        this.hot_num = hot_num;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getLecturer_name() {
        return lecturer_name;
    }

    public void setLecturer_name(String lecturer_name) {
        this.lecturer_name = lecturer_name;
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

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public List<ClassVideoBean> getPast_video_list() {
        return past_video_list;
    }

    public void setPast_video_list(List<ClassVideoBean> past_video_list) {
        this.past_video_list = past_video_list;
    }
}
