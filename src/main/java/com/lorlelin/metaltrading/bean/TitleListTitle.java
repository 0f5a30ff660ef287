/*
 * Wraps one list of TitleTextviewTitle entries; the setter stores the given reference, and the
 * getter returns it, or null until set.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class TitleListTitle {
    private List<TitleTextviewTitle> mTextviewTitles;

    public List<TitleTextviewTitle> getTextviewTitles() {
        return mTextviewTitles;
    }

    public void setTextviewTitles(List<TitleTextviewTitle> mTextviewTitles) {
        this.mTextviewTitles = mTextviewTitles;
    }
}
