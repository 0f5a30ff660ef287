/*
 * Wraps one list of TitleTextviewItem entries; the setter stores the given reference, and the
 * getter returns it, or null until set.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class TitleListItem {
    private List<TitleTextviewItem> mTextviewItems;

    public List<TitleTextviewItem> getTextviewItems() {
        return mTextviewItems;
    }

    public void setTextviewItems(List<TitleTextviewItem> mTextviewItems) {
        this.mTextviewItems = mTextviewItems;
    }
}
