package com.lorlelin.metaltrading.bean;

/**
 * One column title of a TitleListTitle.
 */
public class TitleTextviewTitle {
    private String title;
    /**
     * In pixels; 0 or less uses the default text size.
     */
    private float textSize;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
