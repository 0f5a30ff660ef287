/*
 * Loads a team's trade records page by page into TradeListView and requests a relation to the
 * team. Page 1 is built with an extra header item at index 0 that carries the whole
 * TeamTeacherDetialBean, so the list's consumer must expect that item ahead of the trades. Later
 * pages are appended as returned. Failures only run the base handler's behaviour, and unusable
 * replies are dropped without telling the view.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.TeamTeacherDetialBean;
import com.lorlelin.metaltrading.bean.TradeDetialBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.TradeListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class TeamTransactionPresenter extends BasePresenter<TradeListView> {

    public void loadTeamTransactions(String teamId,final int page) {
        // The second argument is passed as the fixed value 0.
        GoldTradingApi.getLecturerRecords(teamId,0,page, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {

                    final TeamTeacherDetialBean bean =
                            JsonParser.getInstance().parse(response, TeamTeacherDetialBean.class);
                    if (view == null) {
                        return;
                    }
                    // A parse failure or a not-ok reply ends silently and leaves the list as it
                    // was.
                    if (bean == null || !bean.isOk()) {
                        return;
                    }else{
                        if (page == 1){
                            // The first page starts with a header item carrying the team info
                            TradeDetialBean teamTrade = new TradeDetialBean();
                            teamTrade.setTeamTeacherDetialBean(bean);

                            if (bean.getTransaction_details() != null &&
                                    bean.getTransaction_details().size() > 0) {
                                // The header is inserted into the parsed list itself, so a page
                                // with one trade becomes a two-item list that is shown as is.
                                bean.getTransaction_details().add(0,teamTrade);
                                view.showTrades(bean.getTransaction_details());
                            } else {
                                // With no trades, the list holds the header and, only when
                                // relate_status is "1", a blank TradeDetialBean as a second item;
                                // otherwise the header is shown alone.
                                List<TradeDetialBean> list= new ArrayList<>();
                                list.add(0,teamTrade);
                                TradeDetialBean mstradeDetialBean = new TradeDetialBean();
                                if(bean.getRelate_status().equals("1")){
                                    list.add(mstradeDetialBean);
                                }
                                view.showTrades(list);
                            }
                        }else{
                            // On later pages only a null list counts as empty. An empty list is
                            // still appended and adds nothing.
                            if(bean.getTransaction_details()==null){
                                view.showTradesEmpty();
                            }else{
                                view.appendTrades(bean.getTransaction_details());
                            }
                        }
                    }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorBody, Throwable error) {
                super.onFailure(statusCode, headers, errorBody, error);
            }
        });

    }

    public void requestTeamRelation(final String teamId){
        GoldTradingApi.relateTeam(teamId, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                final Result result = JsonParser.getInstance().parse(response, Result.class);
                if (view == null) {
                    return;
                }
                // The parsed result is passed straight to showTradeState, and it is null if
                // parsing failed.
                view.showTradeState(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorBody, Throwable error) {
                super.onFailure(statusCode, headers, errorBody, error);
            }
        });
    }

}
