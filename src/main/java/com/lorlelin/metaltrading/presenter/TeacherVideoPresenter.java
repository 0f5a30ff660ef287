/*
 * Fetches webcast information for a lecturer's video, sends the viewing position back to the
 * server, and loads a class video item. Parsed replies are passed to TeacherVideoView. A failed
 * request and an unusable webcast reply both lead to showVideoEmpty, so the view has one empty
 * state for both cases.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.ClassVideoListBean;
import com.lorlelin.metaltrading.bean.WebcastInfoBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.TeacherVideoView;

import org.apache.http.Header;

public class TeacherVideoPresenter extends BasePresenter<TeacherVideoView> {

    public void loadTeacherVideo(String teacherId, String videoId) {
        GoldTradingApi.getWebcastInfo(teacherId, videoId, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                final WebcastInfoBean bean = JsonParser.getInstance().parse(response, WebcastInfoBean.class);
                // A missing or not-ok reply still updates the view with the empty state, if a view
                // is attached.
                if (bean == null || !bean.isOk()) {
                    if (view != null){
                        view.showVideoEmpty();
                    }
                    return;
                }
                if (view == null) {
                    return;
                }
                view.showTeacherVideo(bean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorBody, Throwable error) {
                // Base failure handling runs before the empty state is shown.
                super.onFailure(statusCode, headers, errorBody, error);
                if (view != null){
                    view.showVideoEmpty();
                }
            }
        });
    }

    /**
     * second is sent as a string. The reply is ignored, and failures fall to the handler's
     * default.
     */
    public void recordVideoProgress(String videoId, String teacherId, String second) {
        GoldTradingApi.recordVideoProgress(videoId, teacherId, second, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {

            }
        });
    }


    public void loadClassVideo() {
        GoldTradingQuotationApi.getClassVideo(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                // The whole reply is parsed as a single ResultListBean, not a list bean, and
                // passed to showVideoItem even when parsing returned null.
                final ClassVideoListBean.ResultListBean bean = JsonParser.getInstance().parse(response, ClassVideoListBean.ResultListBean.class);
                if (view != null) {
                    view.showVideoItem(bean);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorBody, Throwable error) {
                super.onFailure(statusCode, headers, errorBody, error);
                if (view != null){
                    // A failure passes an empty string to showVideoTip.
                    view.showVideoTip("");
                }
            }
        });
    }


}
