package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.ArticleBean;

/**
 * 浏览文章历史
 */

public interface ArticleHistoryView extends ListDataView<ArticleBean> {

}
