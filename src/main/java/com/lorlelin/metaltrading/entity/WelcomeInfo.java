/*
 * Splash data: the main picture path plus url and href strings.
 */
package com.lorlelin.metaltrading.entity;

public class WelcomeInfo {

    /**
     * APP首页图片路径
     */
    public String mainPic;
    /**
     * 后台地址
     */
    public String url;

    public String href;

}
