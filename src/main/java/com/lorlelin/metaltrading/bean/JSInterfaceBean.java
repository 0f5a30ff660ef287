package com.lorlelin.metaltrading.bean;

/**
 * Argument of the page's savePic call: the picture to save.
 */
public class JSInterfaceBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
