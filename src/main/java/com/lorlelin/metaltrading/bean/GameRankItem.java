/*
 * Holds one ranking entry, with one shape serving both person rows (nick_name, headpic_url) and
 * team rows (team_name, team_logo, leader_nick_name), through plain getters and setters.
 * GameRankListBean uses it for the list entries and for the user's own and team rows. Whichever
 * fields are not filled read as null or 0.
 */
package com.lorlelin.metaltrading.bean;

public class GameRankItem {

    private String acct_id;
    private String client_id;
    /**
     * rank and the two up_type fields are ints, while rate, team_number and invite_rate are
     * Strings. An unfilled rank reads as 0, which a caller cannot tell apart from a received 0.
     */
    private int rank;
    private String team_name;
    private String leader_nick_name;
    private String rate;
    private String team_number;
    private String team_logo;
    private int rank_up_type;
    private int rate_up_type;
    private String nick_name;
    private String headpic_url;
    private String team_id;
    /**
     * invite_rate is a String here but a double in GameMyTeamNewsItem, and team_number is a String
     * here but an int in GameMyTeamBean.
     */
    private String invite_rate;

    public String getInvite_rate() {
        return invite_rate;
    }

    public void setInvite_rate(String invite_rate) {
        this.invite_rate = invite_rate;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getAcct_id() {
        return acct_id;
    }

    public void setAcct_id(String acct_id) {
        this.acct_id = acct_id;
    }

    public String getClient_id() {
        return client_id;
    }

    /**
     * Stored unchecked next to acct_id; the bean does not link or compare the two ids.
     */
    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getLeader_nick_name() {
        return leader_nick_name;
    }

    public void setLeader_nick_name(String leader_nick_name) {
        this.leader_nick_name = leader_nick_name;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getTeam_number() {
        return team_number;
    }

    public void setTeam_number(String team_number) {
        this.team_number = team_number;
    }

    public String getTeam_logo() {
        return team_logo;
    }

    public void setTeam_logo(String team_logo) {
        this.team_logo = team_logo;
    }

    public int getRank_up_type() {
        return rank_up_type;
    }

    public void setRank_up_type(int rank_up_type) {
        this.rank_up_type = rank_up_type;
    }

    public int getRate_up_type() {
        return rate_up_type;
    }

    public void setRate_up_type(int rate_up_type) {
        this.rate_up_type = rate_up_type;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHeadpic_url() {
        return headpic_url;
    }

    public void setHeadpic_url(String headpic_url) {
        this.headpic_url = headpic_url;
    }
}
