package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.BannerBean;

/**
 * List view of BannerBean that adds nothing beyond ListView2.
 */
public interface BannerView extends ListView2<BannerBean> {
}
