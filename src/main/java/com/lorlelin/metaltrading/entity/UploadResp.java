/*
 * Upload response that holds only the resulting picture path string.
 */
package com.lorlelin.metaltrading.entity;

public class UploadResp {
    public String pic;
}
