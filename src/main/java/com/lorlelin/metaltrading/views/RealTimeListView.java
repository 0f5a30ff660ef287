package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.RealTimeBean;

/**
 * ListView2 specialised to RealTimeBean. It declares no further callbacks.
 */
public interface RealTimeListView extends ListView2<RealTimeBean> {

}
