/*
 * Mutable data bean extending BaseBean that only stores values: private fields with getter and
 * setter pairs, no validation and no derived state. Accessor names keep the field's underscores,
 * as in getTalk_content, so JavaBeans property names equal the field names. Numeric fields start
 * at zero and String fields at null until a setter or a mapper fills them.
 */
package com.lorlelin.metaltrading.bean;

public class SendMSGBean extends BaseBean{
    private String request_id;
    /**
     * Held as a long, not a String, so it stays 0 rather than null when never set.
     */
    private long create_date;
    private String talk_content;
    /**
     * isfirst is a String, not a boolean, so any check on it is a text comparison and null is
     * possible.
     */
    private String isfirst;
    /**
     * Like isfirst, lecturer_flag is text; compare it with equals, not ==, since String identity
     * is not guaranteed.
     */
    private String lecturer_flag;
    private String position_str;
    /**
     * sec_num is a long, so it is 0 rather than null before a setter runs.
     */
    private long sec_num;
    private String spokes_man_name;
    private String spokes_man_no;
    private String spokes_man_headpic;
    private String talk_type;
    private String terminal_id;
    private String webcast_id;
    private String webcast_programme_id;
    private String op_company_id;

    /**
     * status is declared below its accessors; field order in a Java class does not affect these
     * methods, and the int starts at 0.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private int status;

    public long getSec_num() {
        return sec_num;
    }

    public void setSec_num(long sec_num) {
        this.sec_num = sec_num;
    }

    public String getTalk_content() {
        return talk_content;
    }

    public void setTalk_content(String talk_content) {
        this.talk_content = talk_content;
    }

    public String getSpokes_man_headpic() {
        return spokes_man_headpic;
    }

    public void setSpokes_man_headpic(String spokes_man_headpic) {
        this.spokes_man_headpic = spokes_man_headpic;
    }

    public String getSpokes_man_name() {
        return spokes_man_name;
    }

    public void setSpokes_man_name(String spokes_man_name) {
        this.spokes_man_name = spokes_man_name;
    }

    public String getSpokes_man_no() {
        return spokes_man_no;
    }

    public void setSpokes_man_no(String spokes_man_no) {
        this.spokes_man_no = spokes_man_no;
    }

    public String getTalk_type() {
        return talk_type;
    }

    public void setTalk_type(String talk_type) {
        this.talk_type = talk_type;
    }

    public String getPosition_str() {
        return position_str;
    }

    public void setPosition_str(String position_str) {
        this.position_str = position_str;
    }

    public String getWebcast_id() {
        return webcast_id;
    }

    public void setWebcast_id(String webcast_id) {
        this.webcast_id = webcast_id;
    }

    public String getWebcast_programme_id() {
        return webcast_programme_id;
    }

    public void setWebcast_programme_id(String webcast_programme_id) {
        this.webcast_programme_id = webcast_programme_id;
    }

    public String getOp_company_id() {
        return op_company_id;
    }

    public void setOp_company_id(String op_company_id) {
        this.op_company_id = op_company_id;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public String getIsfirst() {
        return isfirst;
    }

    public void setIsfirst(String isfirst) {
        this.isfirst = isfirst;
    }

    public String getLecturer_flag() {
        return lecturer_flag;
    }

    public void setLecturer_flag(String lecturer_flag) {
        this.lecturer_flag = lecturer_flag;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }
}
