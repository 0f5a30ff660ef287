/*
 * Fetches a page of articles for a category and sends the parsed result to the attached
 * ArticleListView. A category of "0" is handled as an initial load. It is refused with an error
 * when the device is offline, replaces the list on success, and shows the empty or error state
 * when anything fails. Any other category is a follow-up load: it appends results, and on a bad
 * response it does nothing or shows a toast with the server's error message. Every callback checks
 * the inherited view field for null before using it.
 */
package com.lorlelin.metaltrading.presenter;

import android.text.TextUtils;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.bean.ArticleListBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.NetworkUtils;
import com.lorlelin.metaltrading.views.ArticleListView;
import com.lorlelin.metaltrading.ActivityNavigator;

import java.util.List;

import org.apache.http.Header;

public class ArticlePresenter extends BasePresenter<ArticleListView> {

    public void loadArticles(final String category) {
        // Only category "0" checks the network first; other categories send the request even when
        // offline.
        if (TextUtils.equals(category, "0") && !NetworkUtils.isNetworkAvailable(GoldApplication.getInstance())) {
            if (view != null) {
                view.showError();
            }

            return;
        }
        GoldTradingApi.getHomeNewsPage(category, null, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resp) {
                // A null bean from the parser is handled separately in each branch below.
                ArticleListBean listRespBean = JsonParser.getInstance().fromJson(resp, ArticleListBean.class);
                //必须是第一页才必须显示错误提示
                if (TextUtils.equals(category, "0")) {
                    if (listRespBean != null) {
                        if (listRespBean.isOk()) {
                            List<ArticleBean> articles = listRespBean.getResultList();
                            if (view != null) {
                                if (articles != null && articles.size() > 0) {
                                    view.showList(articles);
                                } else {
                                    view.showEmpty();
                                }
                            }
                        } else {
                            // For the initial load, a not-ok response shows the empty state and
                            // also shows a toast with the server's message.
                            if (view != null) {
                                view.showEmpty();
                            }
                            ActivityNavigator.showToast(listRespBean.getErrorMsg());
                        }
                    } else {
                        if (view != null) {
                            view.showEmpty();
                        }
                    }
                } else {
                    // A follow-up page that fails to parse returns without touching the view.
                    if (listRespBean == null) {
                        return;
                    }
                 if (listRespBean.isOk()) {
                        List<ArticleBean> articles = listRespBean.getResultList();
                        if (view != null) {
                            if (articles != null && articles.size() > 0) {
                                view.appendList(articles);
                            } else {
                                // An ok follow-up page with no articles calls hideLoading2 instead
                                // of appending an empty list.
                                view.hideLoading2();
                            }
                        }
                    } else {
                     ActivityNavigator.showToast(listRespBean.getErrorMsg());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                super.onFailure(statusCode, headers, body, error);
                // super.onFailure runs for every category, but only category "0" reports the
                // failure to the view.
                if(TextUtils.equals(category, "0")&&view!=null)
                view.showError();
            }
        });
    }
}
