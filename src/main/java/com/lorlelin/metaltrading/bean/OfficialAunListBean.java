/*
 * Binds ResultListBean to OfficialAunBean, as OfficialAnnounceListBean also does.
 */
package com.lorlelin.metaltrading.bean;

public class OfficialAunListBean extends ResultListBean<OfficialAunBean> {
}
