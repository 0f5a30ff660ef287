package com.lorlelin.metaltrading.bean;

/**
 * Reply carrying an article's share picture as Base64 text.
 */
public class Base64Bean extends BaseBean {
    /**
     * The share image of an article, Base64-encoded.
     */
    private String base;

    public String getBase() {
        return base;
    }
}
