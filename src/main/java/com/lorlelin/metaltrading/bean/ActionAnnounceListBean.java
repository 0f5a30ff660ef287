/*
 * Typed ResultListBean whose items are BannerBean; it adds no members of its own.
 */
package com.lorlelin.metaltrading.bean;

public class ActionAnnounceListBean extends ResultListBean<BannerBean> {

}
