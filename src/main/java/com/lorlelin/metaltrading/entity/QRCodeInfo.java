/*
 * Holds the path of a QR code image.
 */
package com.lorlelin.metaltrading.entity;

/**
 * 二维码信息
 */

public class QRCodeInfo {
    public String path;
}
