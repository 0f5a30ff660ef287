/*
 * Task and reward callbacks: a gold balance, a task video, hot tasks, the task list, a tip, a
 * count, and awards given either as a plain list or wrapped in AwardListBean.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.AwardBean;
import com.lorlelin.metaltrading.bean.AwardListBean;
import com.lorlelin.metaltrading.bean.GoldBalanceBean;
import com.lorlelin.metaltrading.bean.NewRecommenBean;
import com.lorlelin.metaltrading.bean.TaskListBean;

import java.util.List;

public interface TaskRewardView extends BaseView {
    void showTaskGold(GoldBalanceBean goldBalance);

    void showTaskVideo(NewRecommenBean.HomeVideoBean taskVideo);

    void showTaskHot(List<NewRecommenBean.TaskHotListBean> list);

    void showTaskList(TaskListBean list);

    void showTaskTip(String message);

    void showTaskCount(int count);

    void showAwards(List<AwardBean> awards);

    void showAwardList(AwardListBean list);
}
