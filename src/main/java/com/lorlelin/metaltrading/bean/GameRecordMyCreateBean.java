/*
 * Has the same shape as GameRecordMyApplyBean but holds GameRecordCreateItem rows: a
 * GamePagination plus the page's list, stored and returned unchanged, with no check that the two
 * agree.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class GameRecordMyCreateBean extends QuoteBaseData {

    private GamePagination pagination;
    private List<GameRecordCreateItem> result_list;

    public GamePagination getPagination() {
        return pagination;
    }

    public void setPagination(GamePagination pagination) {
        this.pagination = pagination;
    }

    public List<GameRecordCreateItem> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<GameRecordCreateItem> result_list) {
        this.result_list = result_list;
    }

}
