package com.lorlelin.metaltrading.entity;

/**
 * Reply of gold signing or of a bank card change.
 */
public class TranChangeBindInfo {
    /**
     * Bank page that carries out the signing or card change.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
