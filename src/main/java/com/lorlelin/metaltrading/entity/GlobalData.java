/*
 * Holds three server-supplied strings: the image server path, the H5 server and the share link.
 */
package com.lorlelin.metaltrading.entity;

public class GlobalData {
    /**
     * 图片服务器地址
     */
    public String picServerPath;
    /**
     * H5服务器地址
     */
    public String h5Server;
    /**
     * 分享地址
     */
    public String shareLink;
}
