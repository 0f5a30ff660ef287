/*
 * Holds a single list of TitleTextviewItem objects; setter and getter share the same list
 * reference, which stays null until set.
 */
package com.zensavan.goldtrading.bean;

import java.util.List;

/**
 * 用于K线页面的价格名称和价格item
 */

public class TitleListItem {

    private List<TitleTextviewItem> mTextviewItems;

    public List<TitleTextviewItem> getTextviewItems() {
        return mTextviewItems;
    }

    public void setTextviewItems(List<TitleTextviewItem> textviewItems) {
        mTextviewItems = textviewItems;
    }
}
