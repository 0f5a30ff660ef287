/*
 * Holds one contest-record entry, a team application or invitation, with the team's logo, name and
 * rate value and the entry's date, type, status and remark. This class only exposes getters;
 * nothing in it sets the fields.
 */
package com.lorlelin.metaltrading.bean;

/**
 * One team application or invitation of my contest records.
 */
public class GameRecordMyApplyItem extends BaseBean {
    private String message_id;
    private String team_logo;
    private String team_name;
    private String team_rate_val;
    private String create_date;
    /**
     * Type and status are kept as raw strings; this class gives their values no meaning.
     */
    private String message_type;
    private String message_status;
    private String remark;

    public String getMessage_id() {
        return message_id;
    }

    public String getTeam_logo() {
        return team_logo;
    }

    public String getTeam_name() {
        return team_name;
    }

    public String getTeam_rate_val() {
        return team_rate_val;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getMessage_type() {
        return message_type;
    }

    public String getMessage_status() {
        return message_status;
    }

    public String getRemark() {
        return remark;
    }
}
