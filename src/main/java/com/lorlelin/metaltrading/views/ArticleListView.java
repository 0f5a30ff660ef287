package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.ArticleBean;

/**
 * 为你推荐页面中活动相关的View
 */

public interface ArticleListView extends ListDataView<ArticleBean> {
}
