/*
 * Carries one team's summary, its links and its member list as plain fields with getters and
 * setters. Each member in user_list is a GameMyTeamNewsItem, so team-level values such as rank and
 * rate sit alongside per-member values of the same names. Nothing is derived: the setters store
 * what they are given, and getUser_list returns the stored list itself, so changes a caller makes
 * to it show up in the bean.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class GameMyTeamBean extends QuoteBaseData {

    /**
     * team_invite_rate is a double while team_rate is a String, so the two rates need different
     * handling; an unset double reads as 0.0 and an unset String as null.
     */
    private double team_invite_rate;
    private int lack_num;
    /**
     * create_date is a String here but a long in GameListItem, so the two cannot be assigned to
     * each other directly.
     */
    private String create_date;
    private String team_id;
    private String team_name;
    /**
     * team_number is an int here but a String in GameRankItem and GameRecordCreateItem.
     */
    private int team_number;
    /**
     * record_num and apply_num are Strings, unlike lack_num and team_number, so any numeric use
     * needs parsing.
     */
    private String record_num;
    private String apply_num;
    private String team_rate;
    private int rank;
    private int rank_up_type;
    private String team_logo;
    private String leader_client_id;
    private int rate_up_type;
    private String create_team_link;
    private String invitation_link;
    private List<GameMyTeamNewsItem> user_list;

    public double getTeam_invite_rate() {
        return team_invite_rate;
    }

    public void setTeam_invite_rate(double team_invite_rate) {
        this.team_invite_rate = team_invite_rate;
    }

    public String getCreate_team_link() {
        return create_team_link;
    }

    public void setCreate_team_link(String create_team_link) {
        this.create_team_link = create_team_link;
    }

    public String getInvitation_link() {
        return invitation_link;
    }

    public void setInvitation_link(String invitation_link) {
        this.invitation_link = invitation_link;
    }

    public int getLack_num() {
        return lack_num;
    }

    public void setLack_num(int lack_num) {
        this.lack_num = lack_num;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public int getTeam_number() {
        return team_number;
    }

    public void setTeam_number(int team_number) {
        this.team_number = team_number;
    }

    public String getRecord_num() {
        return record_num;
    }

    public void setRecord_num(String record_num) {
        this.record_num = record_num;
    }

    public String getApply_num() {
        return apply_num;
    }

    public void setApply_num(String apply_num) {
        this.apply_num = apply_num;
    }

    public String getTeam_rate() {
        return team_rate;
    }

    public void setTeam_rate(String team_rate) {
        this.team_rate = team_rate;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRank_up_type() {
        return rank_up_type;
    }

    public void setRank_up_type(int rank_up_type) {
        this.rank_up_type = rank_up_type;
    }

    public String getTeam_logo() {
        return team_logo;
    }

    public void setTeam_logo(String team_logo) {
        this.team_logo = team_logo;
    }

    public String getLeader_client_id() {
        return leader_client_id;
    }

    public void setLeader_client_id(String leader_client_id) {
        this.leader_client_id = leader_client_id;
    }

    public int getRate_up_type() {
        return rate_up_type;
    }

    public void setRate_up_type(int rate_up_type) {
        this.rate_up_type = rate_up_type;
    }

    public List<GameMyTeamNewsItem> getUser_list() {
        return user_list;
    }

    /**
     * Stores the list reference as given, without copying; a null is kept, so callers of
     * getUser_list must allow for null.
     */
    public void setUser_list(List<GameMyTeamNewsItem> user_list) {
        this.user_list = user_list;
    }

}
