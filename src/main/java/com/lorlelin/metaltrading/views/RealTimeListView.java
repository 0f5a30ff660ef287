package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.RealTimeBean;

/**
 * ListDataView specialised to RealTimeBean. It declares no further callbacks.
 */
public interface RealTimeListView extends ListDataView<RealTimeBean> {

}
