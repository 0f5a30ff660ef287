/*
 * Mutable holder of one cell's text and size, set and read through plain accessors with no checks.
 */
package com.lorlelin.metaltrading.bean;

/**
 * One cell of a TitleListItem row.
 */
public class TitleTextviewItem {
    private String text;
    /**
     * In pixels.
     */
    private float textSize;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns 0 until setTextSize has been called.
     */
    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
