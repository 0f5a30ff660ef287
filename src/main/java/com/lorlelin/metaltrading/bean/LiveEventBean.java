/*
 * Holds one live-room event: a notice id, a webcast programme id, an op_company_id, the speaker's
 * number, name and head picture, the talk content and a position string, all Strings with plain
 * accessors. Unlike most beans here it does not extend BaseBean.
 */
package com.lorlelin.metaltrading.bean;

public class LiveEventBean {
    private String notice_id;
    private String webcast_programme_id;
    private String op_company_id;
    private String spokes_man_no;
    private String spokes_man_name;
    private String spokes_man_headpic;
    /**
     * Every field starts null, so a response without talk_content leaves getTalk_content returning
     * null.
     */
    private String talk_content;
    /**
     * Kept as an opaque String under the same key name that MQMessageBean maps to mPositionStr;
     * nothing here parses or orders it.
     */
    private String position_str;

    public String getNotice_id() {
        return notice_id;
    }

    public void setNotice_id(String notice_id) {
        this.notice_id = notice_id;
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

    public String getSpokes_man_no() {
        return spokes_man_no;
    }

    public void setSpokes_man_no(String spokes_man_no) {
        this.spokes_man_no = spokes_man_no;
    }

    public String getSpokes_man_name() {
        return spokes_man_name;
    }

    public void setSpokes_man_name(String spokes_man_name) {
        this.spokes_man_name = spokes_man_name;
    }

    public String getSpokes_man_headpic() {
        return spokes_man_headpic;
    }

    public void setSpokes_man_headpic(String spokes_man_headpic) {
        this.spokes_man_headpic = spokes_man_headpic;
    }

    public String getTalk_content() {
        return talk_content;
    }

    public void setTalk_content(String talk_content) {
        this.talk_content = talk_content;
    }

    public String getPosition_str() {
        return position_str;
    }

    public void setPosition_str(String position_str) {
        this.position_str = position_str;
    }
}
