/*
 * Groups one response's task state: two String finish flags, a check-in task id, an int
 * continue_checkin_days and two lists, one of CheckInTaskListBean items and one of AwardBean
 * items. Every accessor just reads or writes its field.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class TaskListBean extends BaseBean {

    /**
     * The finish flags are Strings, not booleans, so callers compare their text.
     */
    private String guess_is_finish;
    private String question_is_finish;
    private String checkin_task_id;
    /**
     * An int, so it reads 0 until setContinue_checkin_days is called.
     */
    private int continue_checkin_days;
    /**
     * Both lists are null until their setters run, so callers must check for null before
     * iterating. The getters return the stored list itself, so changes made through the returned
     * list alter this bean.
     */
    private List<CheckInTaskListBean> check_in_task_list;
    private List<AwardBean> daily_task_list;


    public String getCheckin_task_id() {
        return checkin_task_id;
    }

    public void setCheckin_task_id(String checkin_task_id) {
        this.checkin_task_id = checkin_task_id;
    }

    public String getGuess_is_finish() {
        return guess_is_finish;
    }

    public void setGuess_is_finish(String guess_is_finish) {
        this.guess_is_finish = guess_is_finish;
    }

    public int getContinue_checkin_days() {
        return continue_checkin_days;
    }

    public void setContinue_checkin_days(int continue_checkin_days) {
        this.continue_checkin_days = continue_checkin_days;
    }

    public String getQuestion_is_finish() {
        return question_is_finish;
    }

    public void setQuestion_is_finish(String question_is_finish) {
        this.question_is_finish = question_is_finish;
    }

    public List<CheckInTaskListBean> getCheck_in_task_list() {
        return check_in_task_list;
    }

    public void setCheck_in_task_list(List<CheckInTaskListBean> check_in_task_list) {
        this.check_in_task_list = check_in_task_list;
    }

    public List<AwardBean> getDaily_task_list() {
        return daily_task_list;
    }

    public void setDaily_task_list(List<AwardBean> daily_task_list) {
        this.daily_task_list = daily_task_list;
    }
}
