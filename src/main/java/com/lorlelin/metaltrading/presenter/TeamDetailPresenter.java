/*
 * Loads a team's trade details, its related result and its game items for a TradeDetailView.
 * loadTeamDetail always asks for page 1 with the given queryType. For queryType 1 it builds a
 * display list whose first row wraps the whole detail bean as a header and may end with a contest
 * row. For other types it appends the trades or shows the empty state. loadTeamResult and
 * loadGameItems are separate single requests whose parsed results go straight to the view.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.GameItemList;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.TeamTeacherDetialBean;
import com.lorlelin.metaltrading.bean.TradeDetialBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.TradeDetailView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class TeamDetailPresenter extends BasePresenter<TradeDetailView> {
    public void loadTeamDetail(String teamId, final int queryType) {

        // The second argument is always 1 here; only teamId and queryType change between calls.
        GoldTradingApi.getLecturerRecordsPaged(teamId, 1, queryType, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                TeamTeacherDetialBean bean = JsonParser.getInstance().parse(bytes, TeamTeacherDetialBean.class);

                if (view == null) return;
                // The trade list is hidden on every reply that reaches an attached view, before
                // the bean is checked, so a null or non-ok reply leaves it hidden.
                view.hideTradeList();

                if (bean != null && bean.isOk()) {
                    if (queryType ==1) {



                        // viewType always carries the full bean and becomes index 0 of whichever
                        // list is shown. rongyuType gets the bean only when contest_list is
                        // non-empty.
                        TradeDetialBean viewType = new TradeDetialBean();
                        TradeDetialBean rongyuType = new TradeDetialBean();
                        viewType.setTeamTeacherDetialBean(bean);
                        if (bean.getTransaction_details() != null && bean.getTransaction_details().size() > 0) {
                            // The header row goes into the bean's own transaction list, which is
                            // then shown directly. For example, 3 trades become [header, t1, t2,
                            // t3, tail], five rows. The tail row is appended even when there are
                            // no contests, and then it has no bean set.
                            bean.getTransaction_details().add(0, viewType);


                            if (bean.getContest_list() != null && bean.getContest_list().size() > 0) {
                                rongyuType.setTeamTeacherDetialBean(bean);

                            }
                            bean.getTransaction_details().add(rongyuType);

                            view.showTradeDetails(bean.getTransaction_details());
                        } else {
                            // With no trades, the list is built fresh and starts with just the
                            // header. A relate_status of "1" adds an empty placeholder row, plus
                            // the contest row when contests exist. So "1" with contests gives
                            // three rows, and any other status gives one. getRelate_status() must
                            // be non-null here.
                            List<TradeDetialBean> listTrade = new ArrayList<>();


                            listTrade.add(0, viewType);
                            TradeDetialBean emptyTrade = new TradeDetialBean();
                            if (bean.getRelate_status().equals("1")) {
                                listTrade.add(emptyTrade);
                                if (bean.getContest_list() != null && bean.getContest_list().size() > 0) {
                                    rongyuType.setTeamTeacherDetialBean(bean);

                                    listTrade.add(rongyuType);
                                }


                            }

                            view.showTradeDetails(listTrade);
                        }
                    } else {
                        // For other queryTypes, only a null transaction list shows the empty
                        // state. An empty but non-null list is passed to appendTradeDetails.
                        if (bean.getTransaction_details() == null) {
                            view.showTradeEmpty();
                        } else

                            view.appendTradeDetails(bean.getTransaction_details());
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(statusCode, headers, bytes, throwable);
                // A failure shows the trade error with an empty message.
                if (view != null)
                view.showTradeError("");
            }
        });
    }

    public void loadTeamResult(String id) {
        GoldTradingApi.getRelatedContent(id, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                Result result = JsonParser.getInstance().parse(bytes, Result.class);
                // The parsed result, null or not, is passed on without an isOk check.
                if (view != null)
                view.showTradeResult(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(statusCode, headers, bytes, throwable);
            }
        });
    }

    public void loadGameItems(String id) {
        GoldTradingApi.getClientInfo(id, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                GameItemList itemList = JsonParser.getInstance().parse(bytes, GameItemList.class);
                // Game items reach the view only when they parsed, are ok, and a view is attached.
                if (itemList != null && itemList.isOk() && view != null) {
                    view.showGameItems(itemList);
                }
            }
        });
    }
}
