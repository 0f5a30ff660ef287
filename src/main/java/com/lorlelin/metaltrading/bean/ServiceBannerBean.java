/*
 * Binds ResultListBean's element type to BannerBean in a named subclass, keeping it visible to
 * reflection despite erasure.
 */
package com.lorlelin.metaltrading.bean;

public class ServiceBannerBean extends ResultListBean<BannerBean> {

}
