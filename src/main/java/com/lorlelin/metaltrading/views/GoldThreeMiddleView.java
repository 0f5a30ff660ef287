package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.GoldThreeMiddleListBean;

/**
 * 黄金中级课程
 */

public interface GoldThreeMiddleView extends ListDataView<GoldThreeMiddleListBean.ResultListBean> {
}
