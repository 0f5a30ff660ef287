/*
 * Holds a single list of TitleTextviewTitle objects, the counterpart of TitleListItem; the list is
 * shared by reference and null until set.
 */
package com.zensavan.goldtrading.bean;

import java.util.List;

/**
 * 用于K线页面的价格名称和价格item
 */

public class TitleListTitle {

    private List<TitleTextviewTitle> mTextviewTitles;

    public List<TitleTextviewTitle> getTextviewTitles() {
        return mTextviewTitles;
    }

    public void setTextviewTitles(List<TitleTextviewTitle> textviewTitles) {
        mTextviewTitles = textviewTitles;
    }
}
