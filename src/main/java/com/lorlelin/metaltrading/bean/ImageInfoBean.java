package com.lorlelin.metaltrading.bean;

import java.io.Serializable;

/**
 * A picture to show full screen: its address (url or local file) and, for pictures of a web
 * page, its index and frame on the page in dp.
 */
public class ImageInfoBean implements Serializable {
    private String url;
    /**
     * Local file of the picture, used when there is no url.
     */
    private String picFilePath;
    /**
     * Position of the tapped picture in the page list.
     */
    private int index;
    private int posLeft;
    private int posTop;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicFilePath() {
        return picFilePath;
    }

    public void setPicFilePath(String picFilePath) {
        this.picFilePath = picFilePath;
    }

    public int getIndex() {
        return index;
    }

    public int getPosLeft() {
        return posLeft;
    }

    public void setPosLeft(int posLeft) {
        this.posLeft = posLeft;
    }

    public int getPosTop() {
        return posTop;
    }

    public void setPosTop(int posTop) {
        this.posTop = posTop;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
