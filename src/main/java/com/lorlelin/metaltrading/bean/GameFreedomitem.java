/*
 * Describes one row of a team list: id, name, leader, rate, size, logo, rank, two change-type
 * flags and an apply flag, plus an invite flag and account-level fields that the sample doesn't
 * include. It has no base class and no logic, and each accessor just reads or writes its field.
 */
package com.lorlelin.metaltrading.bean;

public class GameFreedomitem {
    /**
     * team_id : 1
     * team_name : 我的组队
     * leader_nick_name : 昵称
     * rate : 99.99
     * team_number : 50
     * team_logo : xx.png
     * rank :1
     * rank_up_type : 1
     * rate_up_type : 1
     * is_apply :1
     */

    private String team_id;
    private String team_name;
    private String leader_nick_name;
    /**
     * The rate is kept as text such as "99.99", so ordering teams by it needs parsing first. As
     * strings, "10.2" sorts before "9.5".
     */
    private String rate;
    private int team_number;
    private String team_logo;
    /**
     * rank, the two up-type fields and is_apply are primitive ints, so an absent key reads as 0.
     * The sample block shows rank 1 and both up-types as 1.
     */
    private int rank;
    private int rank_up_type;
    private int rate_up_type;
    private int is_apply;

    /**
     * is_invited 1邀请
     */
    private int is_invited;

    /**
     * acct_id, nick_name and headpic_url fall outside the sample's team keys and stay null unless
     * a response carries those keys or a setter fills them.
     */
    private String acct_id;
    private String nick_name;
    private String headpic_url;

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

    public int getTeam_number() {
        return team_number;
    }

    public void setTeam_number(int team_number) {
        this.team_number = team_number;
    }

    public String getTeam_logo() {
        return team_logo;
    }

    public void setTeam_logo(String team_logo) {
        this.team_logo = team_logo;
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

    public int getRate_up_type() {
        return rate_up_type;
    }

    public void setRate_up_type(int rate_up_type) {
        this.rate_up_type = rate_up_type;
    }

    public int getIs_apply() {
        return is_apply;
    }

    public void setIs_apply(int is_apply) {
        this.is_apply = is_apply;
    }

    public String getAcct_id() {
        return acct_id;
    }

    public void setAcct_id(String acct_id) {
        this.acct_id = acct_id;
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

    /**
     * These accessors sit apart from their field but read and write is_invited directly, like the
     * rest.
     */
    public int getIs_invited() {
        return is_invited;
    }

    public void setIs_invited(int is_invited) {
        this.is_invited = is_invited;
    }


}
