package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.ArticleBean;

/**
 * 文章收藏的View类
 */

public interface ArticleCollectView extends ListDataView<ArticleBean> {
}
