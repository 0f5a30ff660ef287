/*
 * Loads article lists for news sections and drives a NewsView to one of five outcomes: a new list,
 * an appended page, a hidden loading indicator, the empty state or an error. loadArticles and
 * searchArticles check the network first, then apply the same first-page, append and empty rules
 * to their responses. loadMoreArticles calls a paged endpoint and decides on the list alone. Every
 * callback reads the inherited view field and skips the view when it is null, so responses
 * arriving after detach are dropped.
 */
package com.lorlelin.metaltrading.presenter;

import android.text.TextUtils;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.bean.ArticleListBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.NetworkUtils;
import com.lorlelin.metaltrading.views.NewsView;

import org.apache.http.Header;

public class FinanceNewsPresenter extends BasePresenter<NewsView> {
    /**
     * A null or empty cursor means a first page, which replaces the list; any other cursor appends
     * to it.
     */
    public void loadArticles(final String cursor, String name) {
        // Offline, the view gets the error state at once and no request is made, so no callback
        // follows.
        if (!NetworkUtils.isNetworkAvailable(GoldApplication.getInstance())) {
            if (view != null) {
                view.showError();
            }
            return;
        }
        // cursor is final because the anonymous handler reads it later to tell a first page from a
        // later one.
        GoldTradingApi.getNewsBySections(cursor, name, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                ArticleListBean bean = JsonParser.getInstance().parseBytes(response, ArticleListBean.class);
                // The view is checked after parsing, so a response arriving after detach makes no
                // view calls.
                if (view == null) {
                    return;
                }
                // Only a missing, not-ok or list-less response shows the empty state.
                if (bean != null && bean.isOk() && bean.getResultList() != null) {
                    if (bean.getResultList().size() > 0) {
                        // For example, a null cursor with ten articles replaces the list; cursor
                        // "abc" with ten articles appends them.
                        if (TextUtils.isEmpty(cursor)) {
                            view.showList(bean.getResultList());
                        } else {
                            view.appendList(bean.getResultList());
                        }
                    } else {
                        // An empty result list only hides the loading indicator, even on a first
                        // page.
                        view.hideLoading2();
                    }
                } else {
                    view.showEmpty();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // The base handler's failure step runs first, then the view shows the error
                // whether this was a first page or a later one.
                super.onFailure(statusCode, headers, errorResponse, e);
                if (view != null) {
                    view.showError();
                }
            }
        });
    }

    /**
     * Same first-page and append rules as loadArticles, filtered by keyword.
     */
    public void searchArticles(final String cursor, String name, String keyword) {
        // Same offline short-cut as loadArticles: error state and no request.
        if (!NetworkUtils.isNetworkAvailable(GoldApplication.getInstance())) {
            if (view != null) {
                view.showError();
            }
            return;
        }
        // The keyword goes with the cursor and section name to a separate endpoint; the response
        // is handled exactly as in loadArticles.
        GoldTradingApi.getNewsByDateAndSection(cursor, name, keyword, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                ArticleListBean bean = JsonParser.getInstance().parseBytes(response, ArticleListBean.class);
                if (view == null) {
                    return;
                }
                if (bean != null && bean.isOk() && bean.getResultList() != null) {
                    if (bean.getResultList().size() > 0) {
                        if (TextUtils.isEmpty(cursor)) {
                            view.showList(bean.getResultList());
                        } else {
                            view.appendList(bean.getResultList());
                        }
                    } else {
                        // An empty page here also only hides the loading indicator.
                        view.hideLoading2();
                    }
                } else {
                    // A null bean, a not-ok code or a missing list shows the empty state.
                    view.showEmpty();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                super.onFailure(statusCode, headers, errorResponse, e);
                if (view != null) {
                    view.showError();
                }
            }
        });
    }

    /**
     * No network check and no isOk check here. With no cursor an empty result shows the empty
     * state; with a cursor it only hides the loading indicator.
     */
    public void loadMoreArticles(String sNames, final String cursor) {
        GoldTradingApi.getNewsBySectionsPage(sNames, cursor, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                ArticleListBean bean = JsonParser.getInstance().parseBytes(response, ArticleListBean.class);
                if (view == null) {
                    return;
                }
                // Unlike the other two methods, this one tests the cursor first, and both branches
                // use one non-empty test: a bean, a list and at least one item.
                if (TextUtils.isEmpty(cursor)) {
                    // A response whose code is not ok but which carries items is still shown.
                    if (bean != null && bean.getResultList() != null && bean.getResultList().size() > 0) {
                        view.showList(bean.getResultList());
                    } else {
                        view.showEmpty();
                    }
                } else {
                    if (bean != null && bean.getResultList() != null && bean.getResultList().size() > 0) {
                        view.appendList(bean.getResultList());
                    } else {
                        // A later page with no items, or an unparsable reply, only hides the
                        // indicator and leaves the list as it is.
                        view.hideLoading2();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Failures show the error state with or without a cursor.
                super.onFailure(statusCode, headers, errorResponse, e);
                if (view != null) {
                    view.showError();
                }
            }
        });
    }
}
