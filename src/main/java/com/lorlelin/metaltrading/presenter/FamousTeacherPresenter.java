/*
 * Loads a lecturer's detail and follows or unfollows that lecturer, each through one
 * GoldTradingApi call. Each callback parses the reply and passes it to FamousTeacherView. No
 * method here overrides onFailure, so a transport failure gets only whatever ApiResponseHandler
 * does by default.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.FamousTeacherDetialBean;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.FamousTeacherView;

public class FamousTeacherPresenter extends BasePresenter<FamousTeacherView> {
    public void loadTeacherDetail(final String teacherId) {
        GoldTradingApi.getLecturerDetail(teacherId, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                final FamousTeacherDetialBean bean =
                        JsonParser.getInstance().parse(response, FamousTeacherDetialBean.class);
                // A missing or not-ok detail reply is dropped without telling the view, so the
                // screen keeps its current state.
                if (bean == null || !bean.isOk()) {
                    return;
                }
                if (view == null) {
                    return;
                }
                view.showTeacherDetail(bean);
            }
        });
    }

    /**
     * A status of true follows and false unfollows; both branches report through showFollowState.
     */
    public void setFavorite(final String teacherId, boolean status) {
        if (status) {
            GoldTradingApi.followLecturer(teacherId, new ApiResponseHandler() {
                @Override
                public void onSuccess(byte[] response) {
                    final Result result =
                            JsonParser.getInstance().parse(response, Result.class);
                    if (view == null) {
                        return;
                    }
                    // result is passed on even when parsing returned null, so showFollowState has
                    // to cope with null.
                    view.showFollowState(result);
                }
            });
        } else {
            GoldTradingApi.unfollowLecturer(teacherId, new ApiResponseHandler() {
                @Override
                public void onSuccess(byte[] response) {
                    final Result result =
                            JsonParser.getInstance().parse(response, Result.class);
                    if (view == null) {
                        return;
                    }
                    view.showFollowState(result);
                }
            });
        }
    }
}
