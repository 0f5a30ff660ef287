package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.ClassVideoBean;

/**
 * 投教视频
 */

public interface ClassVideoListView extends ListDataView<ClassVideoBean> {
}
