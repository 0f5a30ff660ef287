/*
 * Sends article requests through GoldTradingApi and passes the parsed results to the attached
 * ArticlePraiseView. Each public method starts one asynchronous request with its own
 * ApiResponseHandler. On success the response bytes are parsed by JsonParser into a bean and reach
 * the view only if `view`, the field inherited from BasePresenter, is still set. The presenter
 * keeps no state between calls, so the methods can be called in any order.
 */
package com.lorlelin.metaltrading.presenter;

import android.text.TextUtils;

import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.bean.ArticleListBean;
import com.lorlelin.metaltrading.bean.Base64Bean;
import com.lorlelin.metaltrading.bean.PraiseBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.ArticlePraiseView;

import org.apache.http.Header;

public class ArticleDetailPresenter extends BasePresenter<ArticlePraiseView> {

    /**
     * Only the first element of the result list is shown, and only when the bean parsed, reports
     * ok and has a non-empty list. Any other response leaves the view untouched.
     */
    public void loadArticle(String articleId) {
        GoldTradingApi.getWebcastInfoById(articleId, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] result) {
                ArticleListBean bean = JsonParser.getInstance().parse(result, ArticleListBean.class);
                if (bean != null && bean.isOk() && !bean.getResultList().isEmpty()) {
                    if (view != null) {
                        ArticleBean articleBean = bean.getResultList().get(0);
                        view.showPraisedArticle(articleBean);
                    }
                }
            }
        });
    }


    public void praiseArticle(String articleId, String source) {
        GoldTradingApi.getCollectArticle(articleId, source, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] result) {
                // The bean goes to the view without a null or ok check, so showPraiseCount may
                // receive null or a failed result.
                PraiseBean bean = JsonParser.getInstance().parse(result, PraiseBean.class);
                //页面显示
                if (view != null) {
                    // The 2 passed here tells this response apart from cancelPraise, which reports
                    // through the same view method with 1.
                    view.showPraiseCount(2, bean);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure only runs the base handler, and the view gets no callback.
                super.onFailure(statusCode, headers, responseBody, error);
            }
        });
    }

    public void cancelPraise(String articleId) {
        // The request goes through GoldTradingApi.praiseArticle and its result is reported with 1
        // rather than 2.
        GoldTradingApi.praiseArticle(articleId, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] result) {
                PraiseBean bean = JsonParser.getInstance().parse(result, PraiseBean.class);
                //页面显示
                if (view != null) {
                    view.showPraiseCount(1, bean);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
            }
        });
    }

    public void loadBase64Data(String articleId, String categoryId) {
        GoldTradingApi.getWarTeamArticles(articleId, categoryId, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] result) {
                Base64Bean bean = JsonParser.getInstance().parse(result, Base64Bean.class);
                if (view != null) {
                    // The share image is shown only when the response is ok and its base string is
                    // neither null nor empty, because TextUtils.isEmpty treats both the same.
                    if (bean != null && bean.isOk() && !TextUtils.isEmpty(bean.getBase())) {
                        view.showShareImage(bean);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
            }
        });
    }

    public void recordView(String articleId) {
        // The request is fire-and-forget: the success body is ignored, and failures get only the
        // ApiResponseHandler default.
        GoldTradingApi.getTaskDetail(articleId, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] result) {
            }
        });
    }
}
