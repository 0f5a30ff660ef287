/*
 * Shows a paged list of teams for one match (type 0) or a match ranking (any other type), letting
 * the user pull down to reload from page 1 or pull up to append the next page. Both list requests
 * share one response handler, which advances the page counter and either replaces or appends rows
 * depending on the refreshing flag. An apply tap on a row records that row and its position before
 * sending a request, because the request's success handler reads them back to flag the row and
 * redraw the adapter. For type 0 the request is sent only after the user types a message into a
 * dialog; otherwise it is sent at once.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.GameTeamAdapter;
import com.lorlelin.metaltrading.bean.GameFreedomListBean;
import com.lorlelin.metaltrading.bean.GameFreedomitem;
import com.lorlelin.metaltrading.bean.QuoteBaseData;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.LeaveDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class GameFreedomFragment extends BaseFragment {
    private LinearLayout emptyView;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    /**
     * The adapter is built over this same list, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<GameFreedomitem> items = new ArrayList<>();
    private GameTeamAdapter adapter;
    /**
     * Next page to request; starts at 1 and is incremented only after a successfully parsed page.
     */
    private int page = 1;
    /**
     * Used both as the request size and as the end-of-data threshold: a page shorter than this
     * disables pulling from the bottom.
     */
    private int pageSize = 30;
    private int type;
    private String acctId;
    /**
     * Set by the apply tap and read by submitApply's success callback; a second tap before the
     * first response arrives overwrites both values.
     */
    private GameFreedomitem selectedItem;
    private int selectedPosition;
    private String matchCode;
    /**
     * True makes the next successful response replace the list, false makes it append; it starts
     * true so the first load replaces.
     */
    private boolean refreshing = true;

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_game_freedom, null);
    }

    @Override
    protected void initContentViews(View view) {
        hideToolbar();
        // Without arguments, acctId and matchCode stay null and type stays 0.
        Bundle args = getArguments();
        if (args != null) {
            acctId = args.getString("acct_id");
            type = args.getInt("type");
            matchCode = args.getString("match_code");
        }

        emptyView = (LinearLayout) view.findViewById(R.id.empty_view);
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.listview);
        listView = refreshListView.getRefreshableView();
        adapter = new GameTeamAdapter(getContext(), R.layout.game_freedom_listitem, items, type);
        listView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // A header pull goes back to page 1 and restores BOTH mode, which an earlier short
                // page or failure may have switched to PULL_FROM_START; a footer pull keeps the
                // page counter so loadList fetches the next page.
                if (pullToRefreshBase.isHeaderShown()) {
                    refreshing = true;
                    page = 1;
                    refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                } else if (pullToRefreshBase.isFooterShown()) {
                    refreshing = false;
                }

                loadList();
            }
        });

        adapter.setOnApplyClickListener(new GameTeamAdapter.OnApplyClickListener() {
            @Override
            public void onApplyClick(final GameFreedomitem item, final int position) {
                if (item != null) {
                    selectedPosition = position;
                    selectedItem = item;
                    requestJoin(item);
                }
            }
        });
        // The loading dialog is dismissed by the response handler on both success and failure.
        showLoadingDialog("");
        loadList();
    }

    private void requestJoin(final GameFreedomitem item) {
        // Type 0 sends acctId, the typed message, the item's team id and request type "1"; other
        // types send the item's acct id, an empty message, this fragment's acctId in the team-id
        // slot and request type "2".
        if (type == 0) {
            new LeaveDialog.LeaveDialogBuilder(getActivity(), new LeaveDialog.InputCallback() {
                @Override
                public void onInput(String content) {
                    String team_id = item.getTeam_id();
                    String mobId = acctId;
                    showLoadingDialog("");
                    submitApply(mobId, content, team_id, "1");
                }
            }).createLeaveDialog(0, "", "留言框").show();
        } else {
            String mobId = acctId;
            String acct_id = item.getAcct_id();
            showLoadingDialog("");
            submitApply(acct_id, "", mobId, "2");
        }
    }

    private void loadList() {
        // Both endpoints report to the same handler, so paging behaves the same for list and
        // ranking.
        if (type == 0) {
            GoldTradingQuotationApi.getMatchList(matchCode, page, pageSize, responseHandler);
        } else {
            GoldTradingQuotationApi.getMatchRanking(matchCode, page, pageSize, responseHandler);
        }
    }

    AsyncHttpResponseHandler responseHandler = new ApiResponseHandler() {
        @Override
        public void onSuccess(byte[] responseBody) {
            dismissLoadingDialog();
            refreshListView.onRefreshComplete();
            GameFreedomListBean freedomitem = JsonParser.getInstance().fromJson(responseBody, GameFreedomListBean.class);
            if (freedomitem != null && freedomitem.getError_no().equals("0")) {
                // For example, after page 1 loads, page becomes 2 and a footer pull asks for page
                // 2; a header pull sets it back to 1.
                page += 1;

                if (refreshing) {
                    items.clear();
                }

                items.addAll(freedomitem.getResult_list());
                // A page of 30 rows keeps both pull directions; a page of 12 rows leaves only
                // pull-to-reload.
                if (freedomitem.getResult_list().size() < pageSize) {
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }

                if (items.size() > 0) {
                    refreshListView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.GONE);
                }

                adapter.notifyDataSetChanged();
            } else {
                // On an unparsable body or an error_no other than "0", the rows and page counter
                // are left as they were and only pull-to-reload stays available.
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            dismissLoadingDialog();
            refreshListView.onRefreshComplete();
            // A network failure likewise leaves only pull-to-reload; a later header pull restores
            // BOTH mode.
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

    };

    private void submitApply(String mobId, String content, String teamId, String requestType) {
        GoldTradingQuotationApi.sendTeamMessage(mobId, content, teamId, requestType, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                dismissLoadingDialog();
                QuoteBaseData data = JsonParser.getInstance().fromJson(responseBody, QuoteBaseData.class);
                if (data != null) {
                    if (data.getError_no().equals("0")) {
                        ActivityNavigator.showToast("邀请申请已提交！");

                        // Type 0 marks the row as applied and type 1 as invited; for any other
                        // type the row is stored back unchanged.
                        if (type == 0) {
                            selectedItem.setIs_apply(1);
                        } else if (type == 1) {
                            selectedItem.setIs_invited(1);
                        }

                        // The position was captured when the row was tapped and is used as is.
                        items.set(selectedPosition, selectedItem);
                        adapter.notifyDataSetChanged();
                    } else if (data.getError_no().equals("30121018")
                            && GoldApplication.getInstance().isLoggedIn()) {
                        ActivityNavigator.showConfirmDialogWithTitle(getContext(), null, data.getError_info(), "取消",
                                "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                User user = GoldApplication.getInstance().
                                        loadUserProfile();
                                String url = com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.trading-app.example/oss/html/h5Match/index") +
                                        ".html#/signinfo?match_code=" + matchCode + "&type=2&client_id=" +
                                        user.getUid();
                                ActivityNavigator.openGameH5(getContext(), url, "创建团队");
                            }
                        });
                    } else {
                        // Any other error code shows the server's error_info; a null parse result
                        // shows nothing.
                        ActivityNavigator.showToast(data.getError_info());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable
                    error) {
                dismissLoadingDialog();
                ActivityNavigator.showToast("请求失败");
            }
        });
    }
}
