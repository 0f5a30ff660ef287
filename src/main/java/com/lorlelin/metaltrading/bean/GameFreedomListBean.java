/*
 * Wraps the result_list array of team rows, each bound to a GameFreedomitem.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

/**
 * 自由组队
 */
public class GameFreedomListBean extends QuoteBaseData {


    /**
     * result_list : [{"team_id":"1", "team_name":"我的组队", "leader_nick_name":"昵称", "rate":"99.99", "team_number":50, "team_logo":“xx.png”, "rank":1",”rank_up_type":1},"rate_up_type":1,”is_apply”:1}]
     */

    private List<GameFreedomitem> result_list;

    /**
     * The list has no initial value, so it is null when the response lacks result_list, and
     * callers should check before iterating.
     */
    public List<GameFreedomitem> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<GameFreedomitem> result_list) {
        this.result_list = result_list;
    }
}
