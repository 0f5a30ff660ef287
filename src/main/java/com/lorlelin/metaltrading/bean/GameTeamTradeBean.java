/*
 * Adds a list of per-member trade records on top of QuoteBaseData; result_list is null until set.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class GameTeamTradeBean extends QuoteBaseData {

    private List<GameTeamTradeItem> result_list;

    public List<GameTeamTradeItem> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<GameTeamTradeItem> result_list) {
        this.result_list = result_list;
    }
}
