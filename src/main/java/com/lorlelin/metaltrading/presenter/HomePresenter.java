/*
 * Loads the data for a task and reward screen through GoldTradingApi and passes each parsed bean
 * to the attached TaskRewardView. Each method sends one independent asynchronous request, so the
 * calls can be made in any order and their results can arrive in any order. Success handlers parse
 * the body with the shared JsonParser. They drop responses that are null and, in most methods,
 * responses that are not ok. Several failure handlers send showTaskTip an empty string. The only
 * state is the inherited view, which is checked for null before each use.
 */
package com.lorlelin.metaltrading.presenter;

import android.text.TextUtils;

import com.lorlelin.metaltrading.bean.ActionTaskHotListBean;
import com.lorlelin.metaltrading.bean.AwardListBean;
import com.lorlelin.metaltrading.bean.GoldBalanceBean;
import com.lorlelin.metaltrading.bean.GoldTeamBean;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.TaskListBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.TaskRewardView;

import org.apache.http.Header;

public class HomePresenter extends BasePresenter<TaskRewardView> {

    /**
     * A not-ok task list is dropped silently, and the view receives the whole TaskListBean rather
     * than a list taken out of it.
     */
    public void loadTaskList(int taskType) {
        GoldTradingApi.getTaskList(taskType, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                TaskListBean resp = JsonParser.getInstance().fromJson(bytes, TaskListBean.class);
                if (resp == null || !resp.isOk()) {
                    return;
                }
                if (view != null) {
                    view.showTaskList(resp);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                super.onFailure(statusCode, headers, body, error);

                if (view != null) {
                    // A failed request reaches the view as an empty tip string, the same signal
                    // that loadGoldBalance, loadAwardList and loadHotActions send.
                    view.showTaskTip("");
                }
            }
        });
    }

    public void loadGoldBalance() {
        GoldTradingApi.getSignInInfo(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                GoldBalanceBean resp = JsonParser.getInstance().fromJson(bytes, GoldBalanceBean.class);
                // Unlike the other loaders here, the balance is shown once it parses, even if the
                // response is not ok.
                if (resp != null && view != null) {
                    view.showTaskGold(resp);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                super.onFailure(statusCode, headers, body, error);

                if (view != null) {
                    view.showTaskTip("");
                }
            }
        });
    }

    /**
     * Sends realName and remark to checkInTask; there is no onFailure override here, so a failed
     * submit never reaches the view.
     */
    public void submitRecord(String realName, final String remark) {
        GoldTradingApi.checkInTask(realName, remark, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                Result result = JsonParser.getInstance().fromJson(bytes, Result.class);
                // The null check on view here covers both showTaskCount calls below.
                if (result == null || !result.isOk() || view == null) {
                    return;
                }
                // The count shown depends only on remark: a non-empty remark such as "done" gives
                // showTaskCount(1), and null or "" gives showTaskCount(2).
                if (!TextUtils.isEmpty(remark)) {
                    view.showTaskCount(1);
                } else {
                    view.showTaskCount(2);
                }
            }
        });
    }

    public void loadAwardList() {
        GoldTradingApi.getTaskRewards(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                AwardListBean resp = JsonParser.getInstance().fromJson(bytes, AwardListBean.class);
                if (resp == null || !resp.isOk()) {
                    return;
                }
                if (view != null) {
                    view.showAwardList(resp);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                super.onFailure(statusCode, headers, body, error);

                if (view != null) {
                    view.showTaskTip("");
                }
            }
        });
    }

    public void loadHotActions() {
        GoldTradingApi.getTaskListByFlag(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                ActionTaskHotListBean resp = JsonParser.getInstance().fromJson(bytes, ActionTaskHotListBean.class);
                if (resp == null || !resp.isOk()) {
                    return;
                }

                if (view != null) {
                    // Only the result list is passed to the view, not the bean around it.
                    view.showTaskHot(resp.getResultList());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                super.onFailure(statusCode, headers, body, error);

                if (view != null) {
                    view.showTaskTip("");
                }
            }
        });
    }

    public void loadTeamVideo() {
        GoldTradingApi.getLevelInfo(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                GoldTeamBean resp = JsonParser.getInstance().fromJson(bytes, GoldTeamBean.class);
                if (resp == null || !resp.isOk()) {
                    return;
                }

                if (view != null) {
                    // Only the video field of the level response reaches the view, and a failed
                    // request is never reported.
                    view.showTaskVideo(resp.getVideo());
                }
            }
        });
    }
}
