/*
 * Loads lesson video details and teacher video records for a PlayVideoView, and sends a video
 * report through getCollectArticle. Both load methods return at once for a null or empty id. Every
 * handler acts only on success, and failures get the ApiResponseHandler default.
 */
package com.lorlelin.metaltrading.presenter;

import android.text.TextUtils;

import com.lorlelin.metaltrading.bean.PlayVideoBean;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.TeacherPlayVideoBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.PlayVideoView;

public class VideoPlayPresenter extends BasePresenter<PlayVideoView> {

    public void loadPlayVideo(String videoId) {
        // A null or empty id sends no request and produces no view callback.
        if (TextUtils.isEmpty(videoId)) return;
        GoldTradingApi.getTeachDetail(videoId, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] result) {
                PlayVideoBean bean = JsonParser.getInstance().parse(result, PlayVideoBean.class);
                // Success is judged by a non-empty getGoldteach_id rather than by isOk.
                if (view != null && bean != null && !TextUtils.isEmpty(bean.getGoldteach_id())) {
                    view.showPlayVideo(bean);
                }
            }
        });
    }

    public void loadTeacherPlayVideo(String GoldteachArticleId) {
        if (TextUtils.isEmpty(GoldteachArticleId)) return;
        GoldTradingApi.getVideoRecord(GoldteachArticleId, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] result) {
                TeacherPlayVideoBean bean = JsonParser.getInstance().parse(result, TeacherPlayVideoBean.class);
                if (view != null && bean != null && bean.isOk()) {
                    view.showTeacherPlay(bean);
                }
            }
        });
    }

    public void reportVideo(String videoId) {
        // Uses the same call as ArticleDetailPresenter.praiseArticle, with the source argument
        // fixed at "8".
        GoldTradingApi.getCollectArticle(videoId, "8", new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] result) {
                Result bean = JsonParser.getInstance().parse(result, Result.class);
                if (view != null) {
                    // The bean is forwarded without a null or ok check, so showPlayResult may
                    // receive null or a failed result.
                    view.showPlayResult(bean);
                }
            }
        });
    }
}
