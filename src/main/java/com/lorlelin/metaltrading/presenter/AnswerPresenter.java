/*
 * Each public method sends one GoldTradingApi request. Its handler parses the returned bytes with
 * JsonParser and passes the bean to the attached AnswerView, so results reach the caller only
 * through the view. A body that parses to null is dropped. No method overrides onFailure, so a
 * failed request gets only ApiResponseHandler's default handling.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.AnswerBean;
import com.lorlelin.metaltrading.bean.GoldBalanceBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.AnswerView;

public class AnswerPresenter extends BasePresenter<AnswerView> {

    /**
     * 加载问答列表
     */
    public void loadAnswers() {
        GoldTradingApi.getAccountTaskInfo(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resultBody) {
                final AnswerBean response = JsonParser.getInstance().fromJson(resultBody,
                        AnswerBean.class);
                if (response == null)
                    return;
                // The reply needs both isOk() true and an attached view; a reply whose isOk() is
                // false is discarded without any message.
                if (response.isOk() && view != null) {
                    view.showAnswer(response);
                }
            }
        });
    }

    /**
     * 提交答案
     */
    public void submitAnswer(String questionId, String thisTimeAnswerId, String correctAnswerId,
                             String jssj) {
        // The four arguments go unchanged to sendWarTeamQuestion, and the result reaches the view
        // through showAnswerResult rather than showAnswer.
        GoldTradingApi.sendWarTeamQuestion(questionId, thisTimeAnswerId, correctAnswerId, jssj,
                new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resultBody) {
                final AnswerBean response = JsonParser.getInstance().fromJson(resultBody,
                        AnswerBean.class);
                if (response == null)
                    return;
                if (response.isOk() && view != null) {
                    view.showAnswerResult(response);
                }
            }
        });
    }

    /**
     * 加载金币余额
     */
    public void loadGoldBalance() {
        GoldTradingApi.getSignInInfo(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] resultBody) {
                final GoldBalanceBean response = JsonParser.getInstance().fromJson(resultBody,
                        GoldBalanceBean.class);
                if (response == null)
                    return;
                // Unlike the other two handlers, this one does not check isOk(), so any
                // GoldBalanceBean that parses is shown.
                if (view != null)
                    view.showAnswerGold(response);
            }
        });
    }
}
