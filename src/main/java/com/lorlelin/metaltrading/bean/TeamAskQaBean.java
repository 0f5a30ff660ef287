/*
 * Mutable holder, extending BaseBean, for two String values, question_and_answer_no and
 * position_str; each setter stores its value unchanged, each getter returns it, and both read null
 * until set.
 */
package com.lorlelin.metaltrading.bean;

public class TeamAskQaBean extends BaseBean {



    private String question_and_answer_no;
    private String position_str;

    public String getQuestion_and_answer_no() {
        return question_and_answer_no;
    }

    public void setQuestion_and_answer_no(String question_and_answer_no) {
        this.question_and_answer_no = question_and_answer_no;
    }

    public String getPosition_str() {
        return position_str;
    }

    public void setPosition_str(String position_str) {
        this.position_str = position_str;
    }
}
