/*
 * Adds a list of contest news items on top of QuoteBaseData; result_list stays null until set, so
 * check it before iterating.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class GameTeamMsgBean extends QuoteBaseData {
    private List<GameTeamMsgItemBean> result_list;

    public List<GameTeamMsgItemBean> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<GameTeamMsgItemBean> result_list) {
        this.result_list = result_list;
    }
}
