/*
 * Exam screen callbacks: the title, time and count as text, the questions with their options, a
 * tip about unfinished answers, and the submit message.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.ExamQuestion;
import com.lorlelin.metaltrading.bean.ExamQuestionAnswer;

import java.util.List;

public interface ExamView extends BaseView {
    void showExamInfo(String examTitle, String examTime, String examCounts);

    // 显示考试题目和对应的选项
    void showQuestions(List<ExamQuestion> question, List<List<ExamQuestionAnswer>> answer);

    // 是否完成答题
    void showAnswerTip(String tip);

    void showSubmitResult(String message);
}
