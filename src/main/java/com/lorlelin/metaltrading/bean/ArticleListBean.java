/*
 * Typed ResultListBean whose items are ArticleBean; it declares no members itself.
 */
package com.lorlelin.metaltrading.bean;

public class ArticleListBean extends ResultListBean<ArticleBean> {
}
