/*
 * Holds one invited member: client id, nickname, finish count and two lists of
 * GameInviteNumberItemBean, one for finished entries and one for unfinished. totallist and
 * totalRate have no key in the sample, so they stay null and 0.0 unless a setter or a response
 * with those keys fills them.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class GameInviteItemBean {

    /**
     * client_id : client
     * nick_name : 昵称
     * finish_num : 5
     * finish_list : [{"acct_id":"","headpic_url":"","nick_name":"","create_date":"","first_close_date":"","client_id":""},{"acct_id":"","headpic_url":"","nick_name":"","create_date":"","first_close_date":"","client_id":""},{"acct_id":"","headpic_url":"","nick_name":"","create_date":"","first_close_date":"","client_id":""},{"acct_id":"","headpic_url":"","nick_name":"","create_date":"","first_close_date":"","client_id":""}]
     * unfinish_list : [{"acct_id":"","headpic_url":"","nick_name":"","create_date":"","first_close_date":"","client_id":""},{"acct_id":"","headpic_url":"","nick_name":"","create_date":"","first_close_date":"","client_id":""},{"acct_id":"","headpic_url":"","nick_name":"","create_date":"","first_close_date":"","client_id":""},{"acct_id":"","headpic_url":"","nick_name":"","create_date":"","first_close_date":"","client_id":""}]
     */

    private List<GameInviteNumberItemBean> totallist;

    /**
     * None of the lists has an initializer, so each is null when its key is missing, and callers
     * should check before reading its size or iterating.
     */
    private String client_id;
    private String nick_name;
    /**
     * finish_num comes in as its own int, and this class does not derive it from finish_list, so
     * the two are only as consistent as the response makes them.
     */
    private int finish_num;
    //已结束
    private List<GameInviteNumberItemBean> finish_list;
    /**
     * Each element in both lists matches the object shape in the sample, with account id, avatar,
     * nickname, two dates and client id.
     */
    private List<GameInviteNumberItemBean> unfinish_list;

    /**
     * 收益率
     */
    private double totalRate;

    /**
     * totalRate is a plain double with no computation here, and getTotalRate returns whatever
     * setTotalRate stored.
     */
    public double getTotalRate() {
        return totalRate;
    }

    public void setTotalRate(double totalRate) {
        this.totalRate = totalRate;
    }

    public List<GameInviteNumberItemBean> getTotallist() {
        return totallist;
    }

    public void setTotallist(List<GameInviteNumberItemBean> totallist) {
        this.totallist = totallist;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getFinish_num() {
        return finish_num;
    }

    public void setFinish_num(int finish_num) {
        this.finish_num = finish_num;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public List<GameInviteNumberItemBean> getFinish_list() {
        return finish_list;
    }

    public void setFinish_list(List<GameInviteNumberItemBean> finish_list) {
        this.finish_list = finish_list;
    }

    public List<GameInviteNumberItemBean> getUnfinish_list() {
        return unfinish_list;
    }

    public void setUnfinish_list(List<GameInviteNumberItemBean> unfinish_list) {
        this.unfinish_list = unfinish_list;
    }

}
