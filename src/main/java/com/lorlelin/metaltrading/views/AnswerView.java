/*
 * Answer-screen callbacks: an AnswerBean shown plainly or as a result, and a gold balance.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.AnswerBean;
import com.lorlelin.metaltrading.bean.GoldBalanceBean;

public interface AnswerView extends BaseView {
    void showAnswer(AnswerBean answerBean);

    void showAnswerResult(AnswerBean answerBean);

    void showAnswerGold(GoldBalanceBean goldBalanceBean);
}
