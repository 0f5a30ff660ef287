/*
 * Wraps a result_list of GameListItem on top of QuoteBaseData. The list has no initial value, so
 * it is null when the key is absent.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class GameListBean extends QuoteBaseData {
    private List<com.lorlelin.metaltrading.bean.GameListItem> result_list;

    public List<com.lorlelin.metaltrading.bean.GameListItem> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<com.lorlelin.metaltrading.bean.GameListItem> result_list) {
        this.result_list = result_list;
    }
}
