/*
 * Holds one followed teacher for the attention list: number, avatar, name, master tag and
 * introduction, read through getters.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A teacher I follow, as the attention list shows it.
 */
public class TeacherDetialBean extends BaseBean {
    /**
     * Has no annotation, so it binds under its own name.
     */
    private String lecturer_no;
    /**
     * The JSON names differ from the field names; this annotation and those below map headpic_url,
     * real_name, lecturer_mark_type and signature onto these fields.
     */
    @JsonProperty("headpic_url")
    private String headUrl;
    @JsonProperty("real_name")
    private String teacherName;
    /**
     * "1" trade master, "2" popular master.
     */
    @JsonProperty("lecturer_mark_type")
    private String tag;
    @JsonProperty("signature")
    private String introduce;

    public String getLecturer_no() {
        return lecturer_no;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTag() {
        return tag;
    }

    public String getIntroduce() {
        return introduce;
    }
}
