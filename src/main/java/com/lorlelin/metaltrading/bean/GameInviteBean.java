package com.lorlelin.metaltrading.bean;

import java.util.List;

/**
 * Invite progress: one overall profit rate plus one entry per invited member.
 */
public class GameInviteBean extends QuoteBaseData {

    /**
     * invite_gain_profit_rate : 123.32
     * members_list : [{"client_id":"client", "nick_name":"昵称", "finish_num":5, "first_close_date":"", "finish_list":[true, false, false, false], "unfinish_list":[true, false, false, false]},{"client_id":"client1", "nick_name":"昵称", "finish_num":0,"finish_list":[true, false, false, false], "unfinish_list":[true, false, false, false]},{"client_id":"client2", "nick_name":"昵称", "finish_num":0, "finish_list":[true, false, false, false], "unfinish_list":[true, false, false, false]}]
     */

    private double invite_gain_profit_rate;
    /**
     * No initializer, so this is null rather than empty when members_list is absent.
     * invite_gain_profit_rate is a double, e.g. 123.32, and needs formatting for display.
     */
    private List<GameInviteItemBean> members_list;

    public double getInvite_gain_profit_rate() {
        return invite_gain_profit_rate;
    }

    public void setInvite_gain_profit_rate(double invite_gain_profit_rate) {
        this.invite_gain_profit_rate = invite_gain_profit_rate;
    }

    public List<GameInviteItemBean> getMembers_list() {
        return members_list;
    }

    public void setMembers_list(List<GameInviteItemBean> members_list) {
        this.members_list = members_list;
    }

}
