package com.lorlelin.metaltrading.bean;

import android.graphics.Bitmap;

/**
 * What a share dialog sends: a link (title, digest, link and icon) or a picture.
 */
public class ShareEntity {
    private String title;
    /**
     * The description shown under the title.
     */
    private String digest;
    private String text;
    private String linkUrl;
    /**
     * Thumbnail of a link share; null uses the app icon.
     */
    private String iconUrl;
    /**
     * A picture to share by itself, by its address.
     */
    private String imgUri;
    /**
     * A picture to share by itself.
     */
    private Bitmap bitmap;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImgUri() {
        return imgUri;
    }

    public void setImgUri(String imgUri) {
        this.imgUri = imgUri;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
