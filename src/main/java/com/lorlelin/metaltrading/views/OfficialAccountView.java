package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.OfficialAunBean;

/**
 * ListDataView of OfficialAunBean, adding no callbacks.
 */
public interface OfficialAccountView extends ListDataView<OfficialAunBean> {
}
