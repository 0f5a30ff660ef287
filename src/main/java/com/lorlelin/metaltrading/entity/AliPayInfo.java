/*
 * Wraps the single payment-info string returned by the server.
 */
package com.lorlelin.metaltrading.entity;

public class AliPayInfo {

    public String payInfo;
}
