/*
 * Binds ResultListBean to OfficialAunBean, the same binding as OfficialAunListBean.
 */
package com.lorlelin.metaltrading.bean;

public class OfficialAnnounceListBean extends ResultListBean<OfficialAunBean> {
}
