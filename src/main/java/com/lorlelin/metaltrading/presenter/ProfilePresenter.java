/*
 * Binds an ArticleHistoryView to BasePresenter and adds no behaviour of its own.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.views.ArticleHistoryView;

public class ProfilePresenter extends BasePresenter<ArticleHistoryView> {
}
