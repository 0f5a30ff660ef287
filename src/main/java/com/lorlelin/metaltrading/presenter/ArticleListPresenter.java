/*
 * Loads articles for an ArticleCollectView, where a categoryId of "0" means a first load that
 * replaces the list and any other value means a load that appends to it. The presenter keeps no
 * cursor of its own, so the caller passes the value on every call. A first load can end in
 * showList, showEmpty or showError. A later load can end in appendList, hideLoading2, a toast, or
 * no change at all.
 */
package com.lorlelin.metaltrading.presenter;

import android.text.TextUtils;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.bean.ArticleListBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.NetworkUtils;
import com.lorlelin.metaltrading.views.ArticleCollectView;

import java.util.List;

import org.apache.http.Header;

public class ArticleListPresenter extends BasePresenter<ArticleCollectView> {

    /**
     * 加载文章列表，为"0"时是首次加载，否则追加到已有列表
     */
    public void loadArticles(final String categoryId) {
        //网络检测
        if (TextUtils.equals(categoryId, "0") && !NetworkUtils.isNetworkAvailable(GoldApplication.getInstance())) {
            //显示网络错误页面
            view.showError();
        } else {
            // The first argument is always "0" and the third is always 30, so categoryId is the
            // only input that changes between calls.
            GoldTradingApi.getHomeFaceSection("0", categoryId, 30, new ApiResponseHandler() {
                @Override
                public void onSuccess(byte[] result) {
                    ArticleListBean bean = JsonParser.getInstance().parse(result, ArticleListBean.class);
                    // On the first load, every unsuccessful outcome ends in showEmpty: a null
                    // bean, a not-ok bean (which also shows the server's error text as a toast),
                    // or an empty or null list.
                    if (TextUtils.equals(categoryId, "0")) {
                        if (bean != null) {
                            if (bean.isOk()) {
                                List<ArticleBean> resultList = bean.getResultList();
                                if (view != null) {
                                    if (resultList != null && resultList.size() > 0) {
                                        view.showList(resultList);
                                    } else {
                                        //显示空视图
                                        view.showEmpty();
                                    }
                                }
                            } else {
                                if (view != null) {
                                    view.showEmpty();
                                }
                                ActivityNavigator.showToast(bean.getErrorMsg());
                            }
                        } else {
                            if (view != null) {
                                view.showEmpty();
                            }
                        }
                    } else {
                        // On a later load, a bean that failed to parse is dropped silently, and a
                        // not-ok bean only produces a toast, so the list already shown stays as it
                        // is.
                        if (bean == null) return;
                        if (bean.isOk()) {
                            List<ArticleBean> resultList = bean.getResultList();//得到数据
                            if (view != null) {
                                if (resultList != null && resultList.size() > 0) {
                                    view.appendList(resultList);
                                } else {
                                    // An empty later page calls hideLoading2 instead of
                                    // appendList, so no rows are added.
                                    view.hideLoading2();
                                }
                            }
                        } else {
                            ActivityNavigator.showToast(bean.getErrorMsg());
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    super.onFailure(statusCode, headers, responseBody, error);
                    // A request failure shows the error page only on the first load. A failed
                    // later load gets nothing beyond the base handler.
                    if (TextUtils.equals(categoryId, "0")) {
                        if (view != null) {
                            view.showError();
                        }
                    }

                }
            });
        }

    }
}
