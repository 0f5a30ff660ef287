/*
 * Describes one team member with rates, counts, rank and profile fields, each behind a getter and
 * setter that store and return values unchanged. It is the element type of GameMyTeamBean's
 * user_list and is Serializable, so member lists can travel through Java serialization.
 */
package com.lorlelin.metaltrading.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields changes the computed one and older
 * serialized data stops loading.
 */
public class GameMyTeamNewsItem implements Serializable {

    /**
     * 当前用户邀请费率
     */
    private double invite_rate;
    /**
     * is_leader is an int, not a boolean, and reads as 0 when unset.
     */
    private int is_leader;
    private String entry_date;
    private String create_date;

    /**
     * close_count and open_count are ints while rate is a String, so ordering members by rate
     * requires parsing first.
     */
    private int close_count;
    private String acct_id;
    private String headpic_url;
    private String nick_name;
    private int open_count;
    private String rate;
    private int rank;
    private int rank_up_type;
    private int rate_up_type;

    public double getInvite_rate() {
        return invite_rate;
    }

    /**
     * invite_rate is a double here, but GameRankItem stores its invite_rate as a String, so
     * copying between them needs a conversion.
     */
    public void setInvite_rate(double invite_rate) {
        this.invite_rate = invite_rate;
    }

    public int getIs_leader() {
        return is_leader;
    }

    public void setIs_leader(int is_leader) {
        this.is_leader = is_leader;
    }

    public String getEntry_date() {
        return entry_date;
    }

    public void setEntry_date(String entry_date) {
        this.entry_date = entry_date;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public int getClose_count() {
        return close_count;
    }

    public void setClose_count(int close_count) {
        this.close_count = close_count;
    }

    public String getAcct_id() {
        return acct_id;
    }

    public void setAcct_id(String acct_id) {
        this.acct_id = acct_id;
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

    public int getOpen_count() {
        return open_count;
    }

    public void setOpen_count(int open_count) {
        this.open_count = open_count;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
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
}
