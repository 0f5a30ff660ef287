/*
 * Holds one record row about a team, with member and leader profile fields, a change reason and a
 * remark, all Strings behind plain getters and setters. GameRecordMyCreateBean holds a list of
 * these next to a GamePagination.
 */
package com.lorlelin.metaltrading.bean;

public class GameRecordCreateItem {

    /**
     * create_date is a String here, unlike the long create_date in GameListItem, so sorting by it
     * compares text rather than time values.
     */
    private String create_date;
    private String headpic_url;
    private String nick_name;
    private String team_name;
    /**
     * team_number is a String here and an int in GameMyTeamBean; it is stored as given, with no
     * parsing.
     */
    private String team_number;
    private String remark;
    private String change_reason;
    private String leader_nick_name;
    /**
     * The leader_ pair is separate from headpic_url and nick_name, and setting one pair never
     * fills the other.
     */
    private String leader_headpic_url;

    public String getLeader_headpic_url() {
        return leader_headpic_url;
    }

    public void setLeader_headpic_url(String leader_headpic_url) {
        this.leader_headpic_url = leader_headpic_url;
    }

    public String getHeadpic_url() {
        return headpic_url;
    }

    public void setHeadpic_url(String headpic_url) {
        this.headpic_url = headpic_url;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getTeam_number() {
        return team_number;
    }

    public void setTeam_number(String team_number) {
        this.team_number = team_number;
    }

    public String getLeader_nick_name() {
        return leader_nick_name;
    }

    public void setLeader_nick_name(String leader_nick_name) {
        this.leader_nick_name = leader_nick_name;
    }

    public String getChange_reason() {
        return change_reason;
    }

    public void setChange_reason(String change_reason) {
        this.change_reason = change_reason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }
}
