/*
 * Groups a settlement time, the user's own row, the user's team row and a ranked list, with every
 * row held as a GameRankItem.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class GameRankListBean extends QuoteBaseData {

    /**
     * 上期结算日期
     */
    private long settlement_time;
    /**
     * 我的排名的信息（含空档）
     */
    private GameRankItem my_rank_info;
    /**
     * 我的队伍排名的信息
     */
    private GameRankItem my_team_rank;
    /**
     * 用户排名列表
     */
    private List<GameRankItem> result_list;


    public long getSettlement_time() {
        return settlement_time;
    }

    public void setSettlement_time(long settlement_time) {
        this.settlement_time = settlement_time;
    }

    public List<GameRankItem> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<GameRankItem> result_list) {
        this.result_list = result_list;
    }

    public GameRankItem getMy_team_rank() {
        return my_team_rank;
    }

    public void setMy_team_rank(GameRankItem my_team_rank) {
        this.my_team_rank = my_team_rank;
    }

    public GameRankItem getMy_rank_info() {
        return my_rank_info;
    }

    public void setMy_rank_info(GameRankItem my_rank_info) {
        this.my_rank_info = my_rank_info;
    }

    /**
     * getList and setList read and write the same result_list field as getResult_list and
     * setResult_list, so after setList(a), getResult_list() returns a. A bean-property mapper
     * therefore sees two properties, list and result_list, over one field.
     */
    public List<GameRankItem> getList() {
        return result_list;
    }

    public void setList(List<GameRankItem> result_list) {
        this.result_list = result_list;
    }

}
