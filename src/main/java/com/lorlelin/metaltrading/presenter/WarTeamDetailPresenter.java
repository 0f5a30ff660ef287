/*
 * Loads a team's detail and sends a team relation request for a TeamDetailView. Each uses one
 * GoldTradingApi call whose callback parses the reply and passes it to the attached view.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.activity.TeamDetailView;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.TeamDetialBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;

import org.apache.http.Header;

public class WarTeamDetailPresenter extends BasePresenter<TeamDetailView>{

    /**
     * A null or not-ok response, or no attached view, ends without any view call.
     */
    public void loadTeamDetail(final String teamId) {
        GoldTradingApi.getWarTeamDetail(teamId, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                final TeamDetialBean bean = JsonParser.getInstance().parse(response, TeamDetialBean.class);
                // The bean is checked before the view, so an invalid reply is dropped even when a
                // view is attached.
                if (bean == null || !bean.isOk()) {
                    return;
                }
                if (view == null) {
                    return;
                }
                view.onTeamDetail(bean);
            }
        });

    }

    /**
     * The relateTeam result goes straight to onResult. A network failure runs only the base
     * handler, so the view is not told.
     */
    public void requestTeamAction(final String teamId) {
        GoldTradingApi.relateTeam(teamId, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                // A body that fails to parse gives a null result, which is still passed to
                // onResult, so onResult must accept null.
                final Result result = JsonParser.getInstance().parse(response, Result.class);
                if (view == null) {
                    return;
                }
                view.onResult(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorBody, Throwable error) {
                // Only the base handler runs here.
                super.onFailure(statusCode, headers, errorBody, error);
            }
        });
    }



}
