/*
 * Runs a risk-evaluation exam in two requests. loadRiskQuestions fetches the questions and hands
 * the view the question list together with a parallel list of each question's answers.
 * submitRiskAnswers then checks that exactly questionCount answers were given, joins them with
 * semicolons and shows the score, risk description and advice the server returns. Both requests
 * show a loading text first and hide it on every reply before reporting.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.ExamQuestion;
import com.lorlelin.metaltrading.bean.ExamQuestionAnswer;
import com.lorlelin.metaltrading.bean.ExamQuestionsList;
import com.lorlelin.metaltrading.bean.RiskEvaluateResult;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.ExamView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 风险评测
 */
public class RiskEvaluatePresenter extends BasePresenter<ExamView> {

    /**
     * 获取风险评测问题
     */
    public void loadRiskQuestions(){
        view.showError("正在获取风险评测问题,请稍候...");
        // The reply body is parsed as an ExamQuestionsList. hideLoading runs before the result is
        // checked, so every reply clears the loading text.
        GoldTradingApi.getBankCardInfo(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] rawResult) {
                if(view != null){
                    view.hideLoading();
                }
                ExamQuestionsList bean  = JsonParser.getInstance().parse(rawResult, ExamQuestionsList.class);
                if(bean == null){
                    if(view != null){
                        view.showAnswerTip("数据异常，请重试");
                    }
                    return;
                }
                if(bean.isOk()){//问题获取成功
                    final List<ExamQuestion> dataList  = bean.getQuestionsList();
                    // answerList is filled in the same order as dataList, so index i holds the
                    // answers of question i; for example, three questions give three inner lists.
                    List<List<ExamQuestionAnswer>> answerList = new ArrayList<>();
                    for(ExamQuestion question: dataList){
                        answerList.add(question.getAnswerList());
                    }
                    if(view != null){
                        view.showQuestions(dataList, answerList);
                    }
                }else{
                    if(view != null){
                        view.showAnswerTip(bean.getErrorMsg());
                    }

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] rawResult, Throwable e) {
                if(view != null){
                    view.hideLoading();
                    view.showAnswerTip("网络错误，请重试");
                }
            }
        });
    }

    /**
     * 上交风险评测问题答案
     */
    public void submitRiskAnswers(List<String> answerList, int questionCount){
        // Rejects a null or empty list and any count mismatch before any request is made. For
        // example, 9 answers with questionCount 10 show the prompt naming all 10 questions. The
        // empty-list check also keeps deleteCharAt below from running on an empty buffer.
        if(answerList == null || answerList.size() == 0  || answerList.size() != questionCount){
            if(view != null){
                view.showSubmitResult("请确认您完成了全部"+questionCount+"道题");
            }
            return;
        }
        // Each answer is prefixed with ";" and the first character is then dropped. For example,
        // ["A","B","C"] builds ";A;B;C" and becomes "A;B;C".
        StringBuffer sb=new StringBuffer();
        for(String answer: answerList){
            sb.append(";");
            sb.append(answer);
        }
        sb.deleteCharAt(0);
        view.showError("正在提交风险评测答案...");
        GoldTradingApi.submitRiskAnswer(sb.toString(), new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] rawResult) {
                if(view != null){
                    view.hideLoading();
                }
               RiskEvaluateResult bean  = JsonParser.getInstance().parse(rawResult, RiskEvaluateResult.class);
                if(bean == null){
                    if(view != null){
                        view.showSubmitResult("数据异常，请重试");
                    }
                    return;
                }
                if(bean.isOk()){//提交成功
                    if(view != null){
                        // The three result fields go to showExamInfo as returned, and a rejection
                        // shows the server's message through showSubmitResult instead.
                        view.showExamInfo(bean.getScore(), bean.getRiskDesc(), bean.getInvestAdvice());
                    }
                }else{
                    if(view != null){
                        view.showSubmitResult(bean.getErrorMsg());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] rawResult, Throwable e) {
                if(view != null){
                    view.hideLoading();
                    view.showSubmitResult("网络错误，请重试");
                }
            }
        });
    }
}
