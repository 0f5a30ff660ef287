/*
 * Shows a user's invitation earnings for a trading contest as an expandable list whose groups are
 * kept expanded, with share buttons that send a team invite link. Opening the screen or pulling to
 * refresh first fetches the match summary. That sets the contest state, the match code and the
 * invite title, then starts the invite-list and my-team requests side by side. The invite-list
 * response is reshaped by the type extra: type 1 becomes two groups (successful and unsuccessful
 * invites), type 3 merges the first member's lists into one group, and any other type gives one
 * group per member. Each child row gets the server's per-invite rate, or zero for an unfinished
 * invite once the contest state is 2; the my-team response decides which share button shows.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.GameInviteRateAdapter;
import com.lorlelin.metaltrading.bean.GameInviteBean;
import com.lorlelin.metaltrading.bean.GameInviteItemBean;
import com.lorlelin.metaltrading.bean.GameInviteNumberItemBean;
import com.lorlelin.metaltrading.bean.GameListItem;
import com.lorlelin.metaltrading.bean.GameMyTeamBean;
import com.lorlelin.metaltrading.bean.ShareEntity;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.widget.IMPtrFrameLayout;
import com.lorlelin.metaltrading.widget.NoScrollExpandableListView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 大赛模块-邀请收益详情
 */
public class GameInviteRateDetailActivity extends BaseActivity implements View.OnClickListener {
    private NoScrollExpandableListView teamListView;
    /**
     * Its scroll offset decides both whether pull-to-refresh may start and, for type 1, which
     * share button is shown.
     */
    public NestedScrollView scrollView;
    private GameInviteRateAdapter rateAdapter;
    private LinearLayout emptyLayout, goldLayout;
    /**
     * teamId and accountId come from the intent and go unchanged to the invite-list request;
     * matchCode starts from the intent and is replaced by the code in each successful match
     * summary.
     */
    private String teamId, accountId, matchCode;
    /**
     * Group data shared by reference with rateAdapter; each change is followed by
     * notifyDataSetChanged, and each successful invite-list response clears and refills it.
     */
    private List<GameInviteItemBean> items = new ArrayList<>();
    private IMPtrFrameLayout refreshLayout;
    /**
     * Zero until a match summary arrives; the value 2 zeroes the rate of unfinished invites and
     * blocks sharing, and the code's own comments and toasts call that state the contest having
     * ended.
     */
    private int progressState;//比赛进行状态
    private Button shareButton, shareRButton;
    /**
     * Assigned from every my-team response that parses, even one with a non-zero error code; while
     * it is null, sharing returns without doing anything.
     */
    private GameMyTeamBean myTeam;
    /**
     * Set only when the match summary marks the user as team leader; sharing needs it non-empty,
     * so for other users the share buttons do nothing.
     */
    private String inviteText;
    /**
     * Defaults to 1 when the extra is absent; selects the title, the list layout built in
     * loadInviteList, and whether a share button may show.
     */
    private int inviteType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_inviterate);
        accountId = getIntent().getStringExtra("accid");
        teamId = getIntent().getStringExtra("team_id");
        inviteType = getIntent().getIntExtra("type", 1);
        matchCode = getIntent().getStringExtra("match_code");
        if (inviteType == 2) {
            setTitle("团队邀请收益详情");
        } else {
            setTitle("邀请收益详情");
        }
        shareButton = (Button) findViewById(R.id.share_tv);
        shareButton.setOnClickListener(this);
        shareRButton = (Button) findViewById(R.id.share_r_tv);
        shareRButton.setOnClickListener(this);
        goldLayout = (LinearLayout) findViewById(R.id.gold_layout);
        teamListView = (NoScrollExpandableListView) findViewById(R.id.listview);
        // The adapter also gets inviteType so it can draw the rows of each layout.
        rateAdapter = new GameInviteRateAdapter(GameInviteRateDetailActivity.this, items, inviteType);
        teamListView.setAdapter(rateAdapter);
        teamListView.setGroupIndicator(null);
        // Consuming every group click stops groups from collapsing; with the expandGroup loop
        // after each load, all children stay visible.
        teamListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
        emptyLayout = (LinearLayout) findViewById(R.id.empty_view);
        refreshLayout = (IMPtrFrameLayout) findViewById(R.id.refreshscrollview);
        scrollView = (NestedScrollView) findViewById(R.id.scroll_main);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
                // A pull only starts a refresh when the scroll view is at its very top; otherwise
                // the drag scrolls the content.
                return scrollView.getScrollY() == 0;
            }

            // A refresh reruns the whole chain, so the contest state is read again before rates
            // are recomputed.
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadMatchInfo(); //加载比赛信息-再加载邀请列表
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Only type 1 ever shows a share button; loadMyTeam hides both for other types, so
                // there is nothing to swap.
                if (inviteType != 1) {
                    return;
                }
                // Once the gold header has scrolled out of view, the inline share button is swapped
                // for the other share button. The visibility checks keep repeated scroll events from
                // toggling them again and again.
                if (scrollY > goldLayout.getHeight()) {
                    if (shareButton.getVisibility() == View.VISIBLE) {
                        shareButton.setVisibility(View.GONE);
                        shareRButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (shareRButton.getVisibility() == View.VISIBLE) {
                        shareButton.setVisibility(View.VISIBLE);
                        shareRButton.setVisibility(View.GONE);
                    }
                }
            }
        });
        // The loading dialog is dismissed in the request callbacks. If matchCode is empty, no
        // request is sent and it is dismissed at once.
        showLoading("");
        loadMatchInfo();
    }

    /**
     * 请求列表内容
     */
    private void loadInviteList(final String accid, String teamId) {
        // Called only from the match summary callback, after progressState is set, so rates use
        // the current contest state; accid and teamId are the activity's own fields.
        GoldTradingQuotationApi.joinTeam(accid, teamId, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                // Both this request and loadMyTeam end the refresh animation and loading dialog on
                // their own, since they finish in either order.
                refreshLayout.refreshComplete();
                hideLoading();
                GameInviteBean bean = JsonParser.getInstance().fromJson(responseBody, GameInviteBean.class);
                // A body that does not parse is ignored, leaving the previous list on screen.
                if (bean == null) {
                    return;
                }
                if (bean.getError_no().equals("0")) {//成功
                    // Clearing first makes a refresh replace the groups rather than add to them,
                    // and the notify keeps the adapter in step with the now-empty list.
                    items.clear();
                    rateAdapter.notifyDataSetChanged();
                    List<GameInviteItemBean> members_list = bean.getMembers_list();
                    // items was just cleared, so a response with no members always ends in the
                    // empty view.
                    if (members_list == null || members_list.size() <= 0) {
                        if (items.size() > 0) {
                            emptyLayout.setVisibility(View.GONE);
                            goldLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            goldLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (inviteType == 1) {//一般用户看到拆开为两个
                            // Only the first member entry is read; if either list is missing, or
                            // both are empty, the empty view shows instead of the groups.
                            List<GameInviteNumberItemBean> finishlist = members_list.get(0).getFinish_list();
                            List<GameInviteNumberItemBean> unfinishlist = members_list.get(0).getUnfinish_list();
                            if (finishlist == null || unfinishlist == null) {
                                goldLayout.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                if (finishlist.size() == 0 && unfinishlist.size() == 0) {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    goldLayout.setVisibility(View.GONE);
                                } else {
                                    // Successful group total is the rate times the list size: a
                                    // rate of 1.5 with 4 finished invites gives 6.0, and each of
                                    // the 4 children carries 1.5 and is marked finished.
                                    GameInviteItemBean item = new GameInviteItemBean();
                                    item.setNick_name("我的邀请成功");
                                    if (finishlist != null && finishlist.size() > 0) {
                                        item.setTotalRate(bean.getInvite_gain_profit_rate() * finishlist.size());
                                        for (int j = 0; j < finishlist.size(); j++) {
                                            finishlist.get(j).setRate(bean.getInvite_gain_profit_rate());
                                            finishlist.get(j).setIsfinish(true);
                                        }
                                        item.setTotallist(finishlist);
                                    } else {//显示占位布局
                                        List<GameInviteNumberItemBean> emptyList = new ArrayList<>();
                                        GameInviteNumberItemBean emptybean = new GameInviteNumberItemBean();
                                        // A single state-1 child is the row drawn for a group with
                                        // no invites, and its total is 0.
                                        emptybean.setState(1);
                                        emptybean.setIsfinish(true);
                                        emptyList.add(emptybean);
                                        item.setTotallist(emptyList);
                                        item.setTotalRate(0.00);
                                    }
                                    items.add(item);
                                    GameInviteItemBean item2 = new GameInviteItemBean();
                                    item2.setNick_name("我的邀请未成功");
                                    if (unfinishlist != null && unfinishlist.size() > 0) {
                                        // Before state 2, unfinished invites count at the same
                                        // rate, so 3 pending at 1.5 gives 4.5; at state 2 the
                                        // group total and every child rate become 0.
                                        if (progressState == 2) {//大赛已结束，所有未完成的，收益为0
                                            item2.setTotalRate(0.00);
                                        } else {
                                            item2.setTotalRate(bean.getInvite_gain_profit_rate() * unfinishlist.size());
                                        }
                                        for (int j = 0; j < unfinishlist.size(); j++) {
                                            if (progressState == 2) {
                                                unfinishlist.get(j).setRate(0.00);
                                            } else {
                                                unfinishlist.get(j).setRate(bean.getInvite_gain_profit_rate());
                                            }
                                            unfinishlist.get(j).setIsfinish(false);
                                        }
                                        item2.setTotallist(unfinishlist);
                                    } else {
                                        // Same empty-group row as above, marked unfinished.
                                        List<GameInviteNumberItemBean> emptyList = new ArrayList<>();
                                        GameInviteNumberItemBean emptybean = new GameInviteNumberItemBean();
                                        emptybean.setState(1);
                                        emptybean.setIsfinish(false);
                                        emptyList.add(emptybean);
                                        item2.setTotallist(emptyList);
                                        item2.setTotalRate(0.00);
                                    }
                                    items.add(item2);
                                    rateAdapter.notifyDataSetChanged();
                                    emptyLayout.setVisibility(View.GONE);
                                    goldLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        } else if (inviteType == 3) {
                            // Type 3 uses the first member entry as the group and gives it all
                            // finished invites, then all unfinished ones, as children; missing or
                            // empty lists give the empty view.
                            List<GameInviteNumberItemBean> totallist = new ArrayList<>();
                            List<GameInviteNumberItemBean> finishlist = members_list.get(0).getFinish_list();
                            List<GameInviteNumberItemBean> unfinishlist = members_list.get(0).getUnfinish_list();
                            if (finishlist == null || unfinishlist == null) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                goldLayout.setVisibility(View.GONE);
                            } else {
                                if (finishlist.size() == 0 && unfinishlist.size() == 0) {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    goldLayout.setVisibility(View.GONE);
                                } else {
                                    // The total uses the server's finish_num, not the list length:
                                    // finish_num 2 at rate 1.5 gives 3.0 whatever the lists
                                    // contain.
                                    int total = members_list.get(0).getFinish_num();
                                    if (finishlist != null && finishlist.size() > 0) {
                                        for (int j = 0; j < finishlist.size(); j++) {
                                            GameInviteNumberItemBean itemF = finishlist.get(j);
                                            itemF.setRate(bean.getInvite_gain_profit_rate());
                                            itemF.setIsfinish(true);
                                            totallist.add(itemF);
                                        }
                                    }
                                    if (unfinishlist != null && unfinishlist.size() > 0) {
                                        for (int j = 0; j < unfinishlist.size(); j++) {
                                            GameInviteNumberItemBean itemUF = unfinishlist.get(j);
                                            if (progressState == 2) {//大赛已结束，所有未完成的，收益为0
                                                itemUF.setRate(0.00);
                                            } else {
                                                itemUF.setRate(bean.getInvite_gain_profit_rate());
                                            }
                                            itemUF.setIsfinish(false);
                                            totallist.add(itemUF);
                                        }
                                    }
                                    members_list.get(0).setTotalRate(bean.getInvite_gain_profit_rate() * total);
                                    members_list.get(0).setTotallist(totallist);
                                    // addAll appends every member entry, but only the first got
                                    // the merged children and total above.
                                    items.addAll(members_list);
                                    rateAdapter.notifyDataSetChanged();
                                    emptyLayout.setVisibility(View.GONE);
                                    goldLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // Other types give one group per member: finished invites first, then
                            // unfinished ones, each with its rate, and a group total of rate times
                            // that member's finish_num.
                            for (int i = 0; i < members_list.size(); i++) {
                                List<GameInviteNumberItemBean> totallist = new ArrayList<>();
                                List<GameInviteNumberItemBean> finishlist = members_list.get(i).getFinish_list();
                                List<GameInviteNumberItemBean> unfinishlist = members_list.get(i).getUnfinish_list();
                                int total = members_list.get(i).getFinish_num();
                                if (finishlist != null && finishlist.size() > 0) {
                                    for (int j = 0; j < finishlist.size(); j++) {
                                        GameInviteNumberItemBean itemF = finishlist.get(j);
                                        itemF.setRate(bean.getInvite_gain_profit_rate());//完成的，收益=比例
                                        itemF.setIsfinish(true);
                                        totallist.add(itemF);
                                    }
                                }
                                if (unfinishlist != null && unfinishlist.size() > 0) {
                                    for (int j = 0; j < unfinishlist.size(); j++) {
                                        GameInviteNumberItemBean itemUF = unfinishlist.get(j);
                                        if (progressState == 2) {//大赛已结束，所有未完成的，收益为0
                                            itemUF.setRate(0.00);
                                        } else {
                                            itemUF.setRate(bean.getInvite_gain_profit_rate());
                                        }
                                        itemUF.setIsfinish(false);
                                        totallist.add(itemUF);
                                    }
                                }
                                // A member with no invites gets one state-1 row so the group still
                                // has a child; its isfinish is left unset.
                                if (totallist.size() == 0) {
                                    GameInviteNumberItemBean emptyBean = new GameInviteNumberItemBean();
                                    emptyBean.setState(1);
                                    totallist.add(emptyBean);
                                }
                                members_list.get(i).setTotalRate(bean.getInvite_gain_profit_rate() * total);
                                members_list.get(i).setTotallist(totallist);
                            }
                            items.addAll(members_list);
                            rateAdapter.notifyDataSetChanged();
                            if (items.size() > 0) {
                                emptyLayout.setVisibility(View.GONE);
                                goldLayout.setVisibility(View.VISIBLE);
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                                goldLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Runs after every successful response, including empty ones, so the groups of
                    // each new load open at once.
                    for (int i = 0; i < items.size(); i++) {
                        teamListView.expandGroup(i);
                    }
                } else {
                    // On a non-zero error code the list is left as it was and the server's message
                    // is shown.
                    ActivityNavigator.showToast(bean.getError_info());
                    return;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // On a network failure the old list stays and only a timeout toast appears.
                refreshLayout.refreshComplete();
                hideLoading();
                ActivityNavigator.showToast("请求超时");
            }
        });
    }

    /**
     * 获取比赛信息
     */
    private void loadMatchInfo() {
        // With no match code nothing is fetched, so the loading dialog and refresh animation are
        // ended here and the list stays empty.
        if (TextUtils.isEmpty(matchCode)) {
            hideLoading();
            refreshLayout.refreshComplete();
            return;
        }
        GoldTradingQuotationApi.getMatchSummary(matchCode, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                hideLoading();
                refreshLayout.refreshComplete();
                GameListItem bean = JsonParser.getInstance().fromJson(responseBody, GameListItem.class);
                if (bean == null) {
                    return;
                }
                if (bean.getError_no().equals("0")) {//成功
                    progressState = bean.getProgress_state();//比赛状态
                    // The server's code replaces the intent's and is what loadMyTeam and the share
                    // link then use.
                    matchCode = bean.getMatch_code();
                    // Both follow-up requests start together; neither waits for the other.
                    loadInviteList(accountId, teamId);
                    //同时请求我的团队Bean，为了弄邀请语 分享给朋友用
                    loadMyTeam();
                    if (bean.getIs_team_leader() == 1) {//自己就是团长
                        inviteText = "“" + bean.getMatch_name() + "”邀请函！";
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // A failed summary request starts nothing else, so progressState and the list keep
                // their earlier values.
                hideLoading();
                refreshLayout.refreshComplete();
            }
        });
    }

    /**
     * Fetches the user's team for this match; whether it has a team id decides share-button
     * visibility, and the bean is kept for sharing.
     */
    private void loadMyTeam() {
        GoldTradingQuotationApi.getTeamMatchInfo(matchCode, "1", new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                refreshLayout.refreshComplete();
                hideLoading();
                myTeam = JsonParser.getInstance().fromJson(responseBody, GameMyTeamBean.class);
                if (myTeam == null) {
                    return;
                }
                if (myTeam.getError_no().equals("0")) {//成功
                    if (!TextUtils.isEmpty(myTeam.getTeam_id())) {//已经入团
                        // Only type 1 shows a button, and only the inline one; the scroll listener
                        // swaps it for the other one later.
                        if (inviteType == 1) {
                            shareButton.setVisibility(View.VISIBLE);
                            shareRButton.setVisibility(View.GONE);
                        } else {
                            shareButton.setVisibility(View.GONE);
                            shareRButton.setVisibility(View.GONE);
                        }
                    } else {
                        shareButton.setVisibility(View.GONE);
                        shareRButton.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                hideLoading();
                refreshLayout.refreshComplete();
                ActivityNavigator.showToast("请求失败");
            }
        });
    }

    /**
     * 分享团队邀请
     */
    private void shareTeamInvite(GameMyTeamBean myTeamBean) {
        // State 2 blocks sharing with a toast before any other check.
        if (progressState == 2) {
            ActivityNavigator.showToast("大赛已结束，不能做此操作");
            return;
        }
        // With no team data or no invitation link, the method returns without any message.
        if (myTeamBean == null || TextUtils.isEmpty(myTeamBean.getInvitation_link())) {
            return;
        }
        // The team rate is inserted as text before the percent sign, so a team_rate of 12.5 reads
        // 团队收益率12.5%.
        String digest = "您的好友正在参加模拟炒金大赛，团队收益率" + myTeamBean.getTeam_rate() + "%，快加入一起赢取万元现金大奖！";
        // digest always holds fixed text, so sharing really depends on team id, team name and the
        // leader-only inviteText.
        if (!TextUtils.isEmpty(myTeamBean.getTeam_id()) && !TextUtils.isEmpty(myTeamBean.getTeam_name())
                && !TextUtils.isEmpty(inviteText) && !TextUtils.isEmpty(digest)) {
            // The user's ids come from app config, not from the accid extra; this local accountId
            // hides the field of the same name.
            String outid = GoldApplication.getInstance().getConfig("user.fx_out_id");
            String investid = GoldApplication.getInstance().getConfig("user.fx_invest_id");
            String accountId = GoldApplication.getInstance().getConfig("user.id");
            // The link is the server's invitation URL followed by team id, match code, user ids
            // and team name as query parameters.
            String inviteLink = myTeamBean.getInvitation_link() + "?team_id=" + myTeamBean.getTeam_id() + "&match_code=" + matchCode + "&client_id=" + accountId +
                    "&out_id=" + outid + "&invest_id=" + investid + "&team_name=" + myTeamBean.getTeam_name();
            share(inviteText, digest, inviteLink);
        }
    }

    /**
     * Builds a share payload with no icon and passes it to the app's share dialog.
     */
    public void share(String title, String digest, String linkUrl) {
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setTitle(title);
        shareEntity.setDigest(digest);
        shareEntity.setLinkUrl(linkUrl);
        shareEntity.setIconUrl(null);
        ActivityNavigator.showShareDialog(this, shareEntity);
    }

    @Override
    public void onClick(View v) {
        // Both buttons send the same invite; only the inline one logs an analytics event, after
        // the share attempt.
        switch (v.getId()) {
            case R.id.share_tv:
                shareTeamInvite(myTeam);
                AnalyticsTracker.onEvent(TrackingEvents.tradePersonalInviteDetailInviteFriends);
                break;
            case R.id.share_r_tv:
                shareTeamInvite(myTeam);
                break;
        }
    }

}
