package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.HotCommonBean;

/**
 * 热门问题列表
 */

public interface HotListView extends ListDataView<HotCommonBean> {

}
