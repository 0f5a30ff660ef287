package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.ClassVideoListBean;

/**
 * 投教视频子页面——目录
 */

public interface ClassVideoItemView extends ListDataView<ClassVideoListBean.ResultListBean> {
}
