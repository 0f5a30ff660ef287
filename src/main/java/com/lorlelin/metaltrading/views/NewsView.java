/*
 * A list view whose entries are ArticleBean items, adding no methods.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.ArticleBean;

public interface NewsView extends ListDataView<ArticleBean>{
}
