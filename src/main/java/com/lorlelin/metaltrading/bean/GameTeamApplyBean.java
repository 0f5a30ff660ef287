/*
 * Holds a list of GameTeamApplyItem rows with no pagination; the setter stores the list reference
 * as given.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class GameTeamApplyBean extends QuoteBaseData {
    private List<GameTeamApplyItem> result_list;

    public List<GameTeamApplyItem> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<GameTeamApplyItem> result_list) {
        this.result_list = result_list;
    }
}
