package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.ArticleBean;

public interface ArticleListView2 extends ListView2<ArticleBean>{
}
