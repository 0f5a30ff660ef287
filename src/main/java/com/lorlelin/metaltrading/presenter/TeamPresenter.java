/*
 * Loads the team list for a GoldTeamView and sends a per-team request whose result goes straight
 * to the view. loadTeamList puts a synthetic row of type 1, built from the reply's video data,
 * before the server's teams, so the list shown always starts with that row. Failures of the list
 * request show an error screen. The per-team request leaves failures to the base handler.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.GoldTeamBean;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.GoldTeamView;

import java.util.List;

import org.apache.http.Header;

public class TeamPresenter extends BasePresenter<GoldTeamView> {
    public void loadTeamList() {

        GoldTradingApi.getWarTeams(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                GoldTeamBean goldTeamBean = JsonParser.getInstance().parse(bytes, GoldTeamBean.class);

                // A null bean or a detached view returns before anything is shown, so hideLoading2
                // is not reached on those paths.
                if (goldTeamBean == null) return;
                if (view == null) return;
                GoldTeamBean.ResultListBean videoType = new GoldTeamBean.ResultListBean();
                videoType.setVideoBean(goldTeamBean.getVideo());
                videoType.setType(1);
                List<GoldTeamBean.ResultListBean> list = goldTeamBean.getResult_list();
                // The video row is inserted into the list returned by getResult_list, so 4 teams
                // become 5 rows with the video at index 0. getResult_list() must return a
                // non-null, modifiable list here.
                list.add(0, videoType);
                view.showList(list);
                // Loading is hidden only after the list is shown. isOk is never checked, so an
                // error reply still reaches showList.
                view.hideLoading2();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(statusCode, headers, bytes, throwable);
                if (view != null) {
                    view.showError();
                }
            }
        });
    }

    public void submitTeamRequest(String id) {


        // This sends the same getRelatedContent request as TeamDetailPresenter.loadTeamResult. The
        // parsed result, even null, goes to showGoldTeamResult.
        GoldTradingApi.getRelatedContent(id, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                Result result = JsonParser.getInstance().parse(bytes, Result.class);
                if (view == null) return;
                view.showGoldTeamResult(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failure goes only to the base handler, and the view is not told.
                super.onFailure(statusCode, headers, bytes, throwable);
            }
        });
    }
}
