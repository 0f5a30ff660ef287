package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.DeferredDirectionBean;

/**
 * 直播方向
 */

public interface DeferredDirectionView extends ListDataView<DeferredDirectionBean> {

}
