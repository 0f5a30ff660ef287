package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.BannerBean;

/**
 * List view of BannerBean that adds nothing beyond ListDataView.
 */
public interface BannerView extends ListDataView<BannerBean> {
}
