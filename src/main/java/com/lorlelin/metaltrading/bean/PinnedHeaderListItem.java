package com.lorlelin.metaltrading.bean;

/**
 * A row of the pinned-header list: title, summary and an optional picture.
 */
public class PinnedHeaderListItem extends BaseBean {
    private String title;
    private String summary;
    private String imgurl;

    public PinnedHeaderListItem(String title, String summary, String imgurl) {
        this.title = title;
        this.summary = summary;
        this.imgurl = imgurl;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getImgurl() {
        return imgurl;
    }
}
