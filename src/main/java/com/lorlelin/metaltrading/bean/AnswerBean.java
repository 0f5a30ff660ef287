package com.lorlelin.metaltrading.bean;

/**
 * The daily question (caption and its two options, A and B) and, after an answer is submitted,
 * the score it earned.
 */
public class AnswerBean extends BaseBean {
    private String question_id;
    private String type;
    private int sort_no;
    /**
     * The question text.
     */
    private String caption;
    /**
     * Text of answer A.
     */
    private String option1;
    /**
     * Text of answer B.
     */
    private String option2;
    /**
     * Score of a submitted answer; above 0 means it was right.
     */
    private int score;

    public String getQuestion_id() {
        return question_id;
    }

    public String getType() {
        return type;
    }

    public int getSort_no() {
        return sort_no;
    }

    public String getCaption() {
        return caption;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public int getScore() {
        return score;
    }
}
