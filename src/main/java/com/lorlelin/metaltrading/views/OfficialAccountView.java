package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.OfficialAunBean;

/**
 * ListView2 of OfficialAunBean, adding no callbacks.
 */
public interface OfficialAccountView extends ListView2<OfficialAunBean> {
}
