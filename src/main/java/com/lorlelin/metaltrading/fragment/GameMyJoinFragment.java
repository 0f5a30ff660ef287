/*
 * Shows the signed-in user's team in a trading contest: team profile, member activity, the user's
 * application records and team-creation records. It also offers actions to create a team, leave,
 * share an invite or answer an application. initContentViews binds views and adapters, registers
 * with EventBus and calls reloadAll, which resets paging and fires two independent requests: match
 * summary and team info. A successful match summary fills acctId and progressState and only then
 * starts the two paged record loads, which read acctId. Team info feeds showTeamInfo, which
 * switches between the no-team and joined layouts and sets the teamJoined, teamId and teamName
 * state used by the scroll listener, sharing and leaving; a successful leave or reply calls
 * reloadAll again.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.image.transform.CircleTransform;
import com.lorlelin.metaltrading.adapter.GameRecordCreateAdapter;
import com.lorlelin.metaltrading.adapter.GameRecordMyApplyAdapter;
import com.lorlelin.metaltrading.adapter.GameTeamNewsAdapter;
import com.lorlelin.metaltrading.bean.GameExitNumBean;
import com.lorlelin.metaltrading.bean.GameListItem;
import com.lorlelin.metaltrading.bean.GameMyTeamBean;
import com.lorlelin.metaltrading.bean.GameMyTeamNewsItem;
import com.lorlelin.metaltrading.bean.GameRecordCreateItem;
import com.lorlelin.metaltrading.bean.GameRecordMyApplyBean;
import com.lorlelin.metaltrading.bean.GameRecordMyApplyItem;
import com.lorlelin.metaltrading.bean.GameRecordMyCreateBean;
import com.lorlelin.metaltrading.bean.QuoteBaseData;
import com.lorlelin.metaltrading.bean.ShareEntity;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.LeaveDialog;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.widget.IMPtrFrameLayout;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class GameMyJoinFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout teamLayout;//团队布局
    private ImageView headImage;//头像
    private ImageView rankUpImage;//排名升降图标
    private ImageView rateUpImage;//收益上升下降图标
    private TextView numText;//团队人数
    private TextView nameText;//名字
    private TextView captainText;//建队日期
    private TextView teamRateText;//团队收益率
    private TextView inviteRateText;//邀请收益率
    private TextView rankText;//排名
    private TextView applyMoreText;//更多
    private TextView recordMoreText;//更多
    private ListView applyListView;//申请记录listview
    private ListView createListView;//创建listview
    private TextView noApplyText;//暂无申请记录
    private TextView noRecordText;//暂无创建记录

    private Button createButton;//创建团队按钮
    private Button shareButton;//分享按钮
    private TextView shareRightButton;//右上角分享按钮

    private ListView teamNewsListView;//团员动态表
    private RelativeLayout teamNewsLayout;//团员动态布局
    private RelativeLayout createLayout;//没有团队的按钮布局

    private GameTeamNewsAdapter teamNewsAdapter;//团员动态适配器
    /**
     * Backing list shared with teamNewsAdapter; showTeamInfo clears and refills it in place, so
     * the adapter keeps seeing the same list object.
     */
    private List<GameMyTeamNewsItem> teamNewsItems = new ArrayList<>();

    private List<GameRecordMyApplyItem> applyItems = new ArrayList<>();
    private GameRecordMyApplyAdapter applyAdapter;
    /**
     * Next apply-record page to request, starting at 1; advanced only after a successful response
     * and reset to 1 by reloadAll.
     */
    private int applyPage = 1;
    private int applyPageSize = 5;
    /**
     * When true the next successful apply response replaces applyItems, when false it appends;
     * reloadAll sets it true and the "more" tap sets it false.
     */
    private boolean applyRefresh = true;

    private List<GameRecordCreateItem> createItems = new ArrayList<>();
    private GameRecordCreateAdapter createAdapter;
    /**
     * Same paging scheme as applyPage, applied to the team-creation records.
     */
    private int createPage = 1;
    private int createPageSize = 5;
    private boolean createRefresh = true;

    /**
     * Comes from the fragment arguments and can be replaced by an EventBus event; every
     * match-scoped request reads it.
     */
    private String matchCode;
    /**
     * Starts from the arguments and is overwritten by the match summary; the record loads,
     * quitTeam and the member-entry tap all read it.
     */
    private String acctId;
    private String teamId;
    private String teamName;
    /**
     * Stays empty until the match summary succeeds, and shareInvite returns early while it is
     * empty.
     */
    private String shareTitle = "";

    /**
     * Set by showTeamInfo; while false the scroll listener leaves both share buttons alone.
     */
    private boolean teamJoined = false; //是否加入团队了

    public NestedScrollView scrollView;
    private IMPtrFrameLayout refreshLayout;//下拉刷新布局

    /**
     * Copied from the match summary; the value 2 blocks reply, leave, create and share with the
     * contest-ended toast. It starts at 0, so those actions are not blocked before the summary
     * arrives.
     */
    private int progressState;

    /**
     * Last successfully parsed team info, handed to shareInvite; null until the first team
     * response succeeds.
     */
    private GameMyTeamBean myTeamBean;

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_game_myjoin, null);
    }

    @Override
    protected void initContentViews(View view) {
        // If no arguments are passed, matchCode and acctId stay null until the match summary or an
        // event fills them.
        hideToolbar();
        Bundle extras = getArguments();
        if (extras != null) {
            matchCode = extras.getString("match_code");
            acctId = extras.getString("acct_id");
        }

        // Needed for onEventMainThread to receive events; it is paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);//注册EventBus


        //没有团队或者申请团队的按钮布局
        createLayout = (RelativeLayout) view.findViewById(R.id.create_layout);


        //团队资料布局
        teamLayout = (LinearLayout) view.findViewById(R.id.team_layout);

        headImage = (ImageView) view.findViewById(R.id.head_image);
        rankUpImage = (ImageView) view.findViewById(R.id.rank_up_type);
        rateUpImage = (ImageView) view.findViewById(R.id.rate_up_type);

        numText = (TextView) view.findViewById(R.id.num_tv);

        nameText = (TextView) view.findViewById(R.id.name_text);
        captainText = (TextView) view.findViewById(R.id.captain_tv);
        teamRateText = (TextView) view.findViewById(R.id.teamrate_tv);
        rankText= (TextView) view.findViewById(R.id.rank_tv);

        applyMoreText = (TextView) view.findViewById(R.id.apple_more_tv);
        applyMoreText.setOnClickListener(this);

        recordMoreText = (TextView) view.findViewById(R.id.record_more_tv);
        recordMoreText.setOnClickListener(this);

        inviteRateText = (TextView) view.findViewById(R.id.invite_rate_tv);
        inviteRateText.setOnClickListener(this);


        shareButton = (Button) view.findViewById(R.id.share_tv);
        shareButton.setOnClickListener(this);
        shareRightButton = (Button) view.findViewById(R.id.share_r_tv);
        shareRightButton.setOnClickListener(this);


        //团队动态listview
        teamNewsListView = (ListView) view.findViewById(R.id.gklistview);
        teamNewsAdapter = new GameTeamNewsAdapter(getActivity(), R.layout.game_teamnews_listitem, teamNewsItems);
        teamNewsListView.setAdapter(teamNewsAdapter);

        teamNewsLayout = (RelativeLayout) view.findViewById(R.id.gk_layout);


        view.findViewById(R.id.tdsy_tv).setOnClickListener(this);
        view.findViewById(R.id.freedom_btn).setOnClickListener(this);

        createButton = (Button) view.findViewById(R.id.create_btn);
        createButton.setOnClickListener(this);

        //申请listview
        noApplyText = (TextView) view.findViewById(R.id.noapply_tv);
        applyListView = (ListView) view.findViewById(R.id.applylistview);
        applyAdapter = new GameRecordMyApplyAdapter(getContext(), R.layout.game_record_myapply_listitem,
                applyItems);
        applyListView.setAdapter(applyAdapter);
        // The reported position indexes applyItems. The loading dialog shown here is dismissed by
        // rejectApply's callbacks, and the reply is sent with empty content.
        applyAdapter.setListener(new GameRecordMyApplyAdapter.OnApplyClickListener() {
            @Override
            public void onApplyClick(int position) {
                GameRecordMyApplyItem item = applyItems.get(position);
                if (item != null) {
                    if (progressState == 2) {
                        ActivityNavigator.showToast("大赛已结束，不能做此操作");
                        return;
                    }
                    showLoadingDialog("");
                    rejectApply(item, "", position);
                }
            }
        });

        teamNewsAdapter.setInviteListener(new GameTeamNewsAdapter.OnNewsActionListener() {
            @Override
            public void onInviteClick(GameMyTeamNewsItem newsItem) {
                try {
                    // Uses mode 1 for the user's own entry and 3 for anyone else's. If acctId is
                    // still null, the NullPointerException is caught below and the tap does
                    // nothing.
                    if (acctId.equals(newsItem.getAcct_id())) {
                        ActivityNavigator.openInviteRateDetail(getContext(), newsItem.getAcct_id(), "", 1, matchCode);
                    } else {
                        ActivityNavigator.openInviteRateDetail(getContext(), newsItem.getAcct_id(), "", 3, matchCode);
                    }
                } catch (Exception e) {
                }
            }
        });

        //创建记录listview
        noRecordText = (TextView) view.findViewById(R.id.norecord_tv);
        createListView = (ListView) view.findViewById(R.id.recordlistview);
        createAdapter = new GameRecordCreateAdapter(getContext(), R.layout.game_record_myteamcreate_listitem, createItems);
        createListView.setAdapter(createAdapter);


        //下拉刷新布局
        refreshLayout = (IMPtrFrameLayout) view.findViewById(R.id.refreshscrollview);


        scrollView = (NestedScrollView) view.findViewById(R.id.scroll_main);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the scroll view is at its very top; otherwise
                // the gesture is not taken as a refresh.
                return scrollView.getScrollY() == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh indicator is stopped by refreshComplete in the team-info and
                // record-load callbacks.
                reloadAll();
            }
        });


        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (teamJoined == false)//没有队伍时不切换分享按钮
                {
                    return;
                }
                // Example: with a team layout 400 px tall, scrollY 401 swaps to the top-right
                // share button and scrollY 400 swaps back. The visibility checks keep each scroll
                // event from re-applying the same state.
                if (scrollY > teamLayout.getHeight())//滑过团队资料布局后切换分享按钮
                {
                    //切换到右上角分享按钮
                    if (shareButton.getVisibility() == View.VISIBLE) {
                        shareButton.setVisibility(View.GONE);
                        shareRightButton.setVisibility(View.VISIBLE);
                    }

                } else {
                    //切换回原分享按钮
                    if (shareButton.getVisibility() == View.GONE) {
                        shareButton.setVisibility(View.VISIBLE);
                        shareRightButton.setVisibility(View.GONE);
                    }
                }
            }
        });
        // This dialog is closed by whichever of the team-info or create-records callbacks runs
        // first.
        showLoadingDialog("");
        reloadAll();
    }

    /**
     * 重新加载各种信息
     */
    private void reloadAll() {
        // Resetting the pages and refresh flags makes the next record loads start at page 1 and
        // replace the lists instead of appending.
        applyPage = 1;
        createPage = 1;
        applyRefresh = true;
        createRefresh = true;
        // The two requests run independently and may complete in either order.
        loadMatchInfo();
        loadTeamInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus监听通知，重新加载新的比赛数据
     */
    public void onEventMainThread(GameMyTeamBean myTeamBean) {
        try {
            // Only events whose rank is 1 trigger a reload, and the new match code is taken from
            // the event's team_name field. Any exception thrown while handling is printed and
            // swallowed.
            if (myTeamBean.getRank() == 1) {
                this.matchCode = myTeamBean.getTeam_name();
                reloadAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载队伍信息
     */
    private void loadTeamInfo() {
        // "2" is passed through as-is. The indicators are stopped before parsing, so they stop
        // even when parsing fails or error_no is not "0"; in that case the previous display stays
        // unchanged.
        GoldTradingQuotationApi.getTeamMatchInfo(matchCode, "2", new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                refreshLayout.refreshComplete();
                dismissLoadingDialog();
                myTeamBean = JsonParser.getInstance().parse(response, GameMyTeamBean.class);
                if (myTeamBean != null && myTeamBean.getError_no().equals("0")) {
                    showTeamInfo(myTeamBean);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                super.onFailure(statusCode, headers, errorResponse, error);
                refreshLayout.refreshComplete();
                dismissLoadingDialog();
                ActivityNavigator.showToast("请求失败");
            }
        });
    }

    /**
     * 加载比赛信息
     */
    private void loadMatchInfo() {
        // This handler overrides only onSuccess. When error_no is not "0", acctId and
        // progressState keep their old values and neither record list is reloaded.
        GoldTradingQuotationApi.getMatchSummary(matchCode, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                GameListItem item = JsonParser.getInstance().parse(response, GameListItem.class);
                if (item != null && item.getError_no().equals("0")) {
                    progressState = item.getProgress_state();
                    // acctId must be set before the two record loads below, because both send it.
                    acctId = item.getAcct_id();
                    loadApplyRecords();
                    loadCreateRecords();
                    shareTitle = "“" + item.getMatch_name() + "”邀请函！";
                }
            }
        });
    }

    /**
     * 显示队伍信息
     */
    private void showTeamInfo(GameMyTeamBean myTeamBean) {
        // The response can arrive after the fragment is detached, and the code below needs
        // getContext and getResources from an attached fragment.
        if (myTeamBean == null || !isAdded()) {
            return;
        }
        // An empty or null team_id means the user has no team: only the create layout stays
        // visible and the member list is emptied.
        if (TextUtils.isEmpty(myTeamBean.getTeam_id())) {
            teamJoined = false;
            teamNewsListView.setVisibility(View.GONE);
            teamNewsLayout.setVisibility(View.GONE);
            createLayout.setVisibility(View.VISIBLE);
            teamLayout.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            shareRightButton.setVisibility(View.GONE);
            numText.setVisibility(View.GONE);
            teamNewsItems.clear();
            teamNewsAdapter.notifyDataSetChanged();
        } else {
            teamJoined = true;
            // teamId and teamName are kept for the invite-rate tap, shareInvite, confirmExit and
            // quitTeam.
            teamId = myTeamBean.getTeam_id();
            createLayout.setVisibility(View.GONE);
            teamLayout.setVisibility(View.VISIBLE);
            teamName = myTeamBean.getTeam_name();
            nameText.setText(myTeamBean.getTeam_name());
            // Loads the team logo into the head image with a circular transform, showing the
            // default head picture until it arrives.
            Glide.with(getContext()).load(myTeamBean.getTeam_logo()).placeholder(R.mipmap.head_default_pic).bitmapTransform(new Transformation[]{new CircleTransform(getContext())}).into(headImage);
            captainText.setText(myTeamBean.getCreate_date() + "建队");
            //收益率
            try {
                // Example: "1.25" is formatted and shown in the up color, "-0.5" in the down
                // color, and zero in the neutral color. If parsing or formatting throws, the catch
                // shows the raw string in the neutral color.
                double rate = StringUtils.parseDoubleOrZero(myTeamBean.getTeam_rate());
                teamRateText.setText(FormatUtils.getDefaultFormat().format(rate) + "%");
                if (rate > 0) {
                    teamRateText.setTextColor(getResources().getColor(R.color.quote_upred_color));
                } else if (rate < 0) {
                    teamRateText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
                } else {
                    teamRateText.setTextColor(getResources().getColor(R.color.color_font_1));
                }
            } catch (Exception e) {
                teamRateText.setText(myTeamBean.getTeam_rate());
                teamRateText.setTextColor(getResources().getColor(R.color.color_font_1));
            }
            //团队邀请收益率
            double teamInviteRate = myTeamBean.getTeam_invite_rate();
            // The invite bonus line is hidden only when the value is exactly 0; otherwise it is
            // shown with a plus sign, for example "邀请收益+0.5%".
            if (teamInviteRate != 0) {
                inviteRateText.setVisibility(View.VISIBLE);
                inviteRateText.setText("邀请收益+" + FormatUtils.getDefaultFormat().format(teamInviteRate) + "%");
            } else {
                inviteRateText.setVisibility(View.GONE);
            }

            //收益增减标志
            if (myTeamBean.getRate_up_type() == 0) {
                rateUpImage.setVisibility(View.GONE);
            } else if (myTeamBean.getRate_up_type() == 1) {
                rateUpImage.setVisibility(View.VISIBLE);
                rateUpImage.setImageResource(R.mipmap.game_detail_person_rank_up_img);
            } else if (myTeamBean.getRate_up_type() == -1) {
                rateUpImage.setVisibility(View.VISIBLE);
                rateUpImage.setImageResource(R.mipmap.game_detail_person_rank_down_img);
            }

            // Only ranks 1 to 30 are shown as numbers. Rank 0, a negative rank or 31 and above
            // show "未上榜" with the arrow hidden.
            if (myTeamBean.getRank() > 0 && myTeamBean.getRank() <= 30) {
                rankText.setText(myTeamBean.getRank() + "");
                if (myTeamBean.getRank_up_type() == 0) {
                    rankUpImage.setVisibility(View.GONE);
                } else if (myTeamBean.getRank_up_type() == 1) {
                    rankUpImage.setVisibility(View.VISIBLE);
                    rankUpImage.setImageResource(R.mipmap.game_detail_person_rank_up_img);
                } else if (myTeamBean.getRank_up_type() == -1) {
                    rankUpImage.setVisibility(View.VISIBLE);
                    rankUpImage.setImageResource(R.mipmap.game_detail_person_rank_down_img);
                }
            } else {
                rankUpImage.setVisibility(View.GONE);
                rankText.setText("未上榜");
            }
            teamNewsItems.clear();
            // The member list is replaced wholesale; its layout is made visible only when the new
            // list has entries.
            teamNewsItems.addAll(myTeamBean.getUser_list());
            teamNewsAdapter.notifyDataSetChanged();
            if (teamNewsItems.size() > 0) {
                teamNewsListView.setVisibility(View.VISIBLE);
                teamNewsLayout.setVisibility(View.VISIBLE);
            }

            // Each team refresh resets to the main share button; the scroll listener swaps it
            // later.
            shareButton.setVisibility(View.VISIBLE);
            shareRightButton.setVisibility(View.GONE);
            // Example: lack_num 2 shows "还差2人" and lack_num 0 shows "满员".
            if (myTeamBean.getLack_num() != 0) {
                numText.setText("还差" + myTeamBean.getLack_num() + "人");
                numText.setVisibility(View.VISIBLE);
            } else {
                numText.setText("满员");
                numText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apple_more_tv:
                // More pages load only while the label reads "更多", which loadApplyRecords sets
                // when the last page came back full. Once it reads "已加载完毕", the tap does nothing.
                if (applyMoreText.getText().toString().equals("更多")) {
                    applyRefresh = false;
                    loadApplyRecords();
                }
                break;

            // Leaving is refused once the contest has ended (progressState 2).
            case R.id.freedom_btn://退出团队
                if (progressState == 2) {
                    ActivityNavigator.showToast("大赛已结束，不能做此操作");
                    return;
                }
                confirmExit();
                break;
            case R.id.create_btn://创建团队
                if (progressState == 2) {
                    ActivityNavigator.showToast("大赛已结束，不能做此操作");
                    return;
                }
                // Opens the create screen with the current ids; the final 0 is passed through
                // as-is.
                ActivityNavigator.openGameFreedom(getContext(), acctId, teamId, matchCode, 0);
                break;
            case R.id.tdsy_tv:
                // Info dialog explaining the team rate; its only button just dismisses it.
                ActivityNavigator.showConfirmDialogWithTitle(getContext(), "提醒", "团队总收益率为团队所有成员总收益率之和，交易时段里每15分钟更新一次", "", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.record_more_tv:
                if (recordMoreText.getText().toString().equals("更多")) {
                    createRefresh = false;
                    loadCreateRecords();
                }
                break;
            case R.id.invite_rate_tv:
                // Works only after showTeamInfo has stored a team id.
                if (!TextUtils.isEmpty(teamId)) {
                    ActivityNavigator.openInviteRateDetail(getContext(), "", teamId, 2, matchCode);
                }
                break;
            case R.id.share_r_tv:
                shareInvite(myTeamBean);
                break;
            case R.id.share_tv:
                shareInvite(myTeamBean);
                break;
        }
    }

    /**
     * 发送邀请
     */
    private void shareInvite(GameMyTeamBean myTeamBean) {
        // Guard order: the ended-contest toast comes first, then a silent return when there is no
        // team bean or no invitation link.
        if (progressState == 2) {
            ActivityNavigator.showToast("大赛已结束，不能做此操作");
            return;
        }
        if (myTeamBean == null || TextUtils.isEmpty(myTeamBean.getInvitation_link())) {
            return;
        }
        String teamRate = myTeamBean.getTeam_rate();
        // The team rate is inserted as the raw server string, not the formatted value shown on
        // screen.
        String shareDigest = "您的好友正在参加模拟炒金大赛，团队收益率" + teamRate + "%，快加入一起赢取万元现金大奖！";

        // Returns silently when the team id or name is not yet set or the title has not yet been
        // loaded from the match summary.
        if (TextUtils.isEmpty(teamId) || TextUtils.isEmpty(teamName) || TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareDigest)) {
            return;
        }

        // These three config values are appended to the link unchanged.
        String outId = GoldApplication.getInstance().getConfig("user.fx_out_id");
        String investId = GoldApplication.getInstance().getConfig("user.fx_invest_id");
        String clientId = GoldApplication.getInstance().getConfig("user.id");
        // The query values are appended as-is, except that %, space, & and # in the team name are
        // escaped. For example, link "L" with team 7 and match M1 gives
        // "L?team_id=7&match_code=M1&client_id=…&team_name=…".
        String shareLinkUrl = myTeamBean.getInvitation_link() +
                "?team_id=" + teamId + "&match_code=" + matchCode + "&client_id=" + clientId
                + "&out_id=" + outId + "&invest_id=" + investId + "&team_name=" + StringUtils.escapeQueryValue(teamName);

        shareTeam(shareTitle, shareDigest, shareLinkUrl);
    }

    /**
     * 发送分享
     */
    public void shareTeam(String title, String digest, String linkUrl) {
        // Share payload with title, digest and link only; the icon URL is set to null.
        ShareEntity entity = new ShareEntity();
        entity.setTitle(title);
        entity.setDigest(digest);
        entity.setLinkUrl(linkUrl);
        entity.setIconUrl(null);
        ActivityNavigator.showShareDialog(getActivity(), entity);
    }

    /**
     * 退出队伍确认
     */
    private void confirmExit() {
        // Before leaving, asks the server how many leaves remain. The success and failure
        // callbacks both dismiss any loading dialog.
        GoldTradingQuotationApi.getMatchDetail(matchCode, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                dismissLoadingDialog();
                GameExitNumBean detailBean = JsonParser.getInstance().parse(response,
                        GameExitNumBean.class);
                if (detailBean != null) {
                    // Requires teamName, which is set only after showTeamInfo has shown a joined
                    // team; otherwise the server's error_info is toasted.
                    if (detailBean.getError_no().equals("0") && teamName != null) {
                        int remainNum = detailBean.getRemain_person_out_limit();
                        // With 0 remaining, quitTeam runs without a prompt. Example: 2 remaining
                        // shows "您的退队次数还剩2次，确定退出吗？" and leaves only on confirm; the dialog's input
                        // text is not used.
                        if (remainNum == 0) {
                            quitTeam();
                        } else {

                            String content = "您的退队次数还剩" + detailBean.getRemain_person_out_limit() + "次，确定退出吗？";
                            LeaveDialog.LeaveDialogBuilder builder =
                                    new LeaveDialog.LeaveDialogBuilder(getActivity(),
                                            new LeaveDialog.InputCallback() {

                                                @Override
                                                public void onInput(String content) {
                                                    showLoadingDialog("");
                                                    quitTeam();
                                                }
                                            });
                            // Mode 1 and the "提示" title are passed through to the dialog builder.
                            builder.createLeaveDialog(1, content, "提示").show();
                        }
                    } else {
                        ActivityNavigator.showToast(detailBean.getError_info());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                super.onFailure(statusCode, headers, errorResponse, error);
                dismissLoadingDialog();
                ActivityNavigator.showToast("请求失败");
            }
        });
    }

    /**
     * 退出队伍
     */
    private void quitTeam() {
        // "1" is passed through as-is. When error_no is "0", reloadAll redraws everything, moving
        // the screen to its no-team state if the server no longer reports a team; error_info is
        // toasted either way.
        GoldTradingQuotationApi.changeTeamMember(acctId, teamId, "1", new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                dismissLoadingDialog();
                QuoteBaseData data = JsonParser.getInstance().parse(response,
                        QuoteBaseData.class);
                if (data != null) {
                    if (data.getError_no().equals("0")) {
                        reloadAll();
                    }
                    ActivityNavigator.showToast(data.getError_info());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                super.onFailure(statusCode, headers, errorResponse, error);
                dismissLoadingDialog();
                ActivityNavigator.showToast("请求失败");
            }
        });
    }

    /**
     * 加载个人申请记录
     */
    private void loadApplyRecords() {
        // Requests the current apply page with a fixed size of 5, using the acctId set by the
        // match summary.
        GoldTradingQuotationApi.getAccountTeams(acctId, applyPage, applyPageSize, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                // The refresh indicator is stopped before the isAdded guard, so it stops even for
                // a detached fragment.
                refreshLayout.refreshComplete();
                if (!isAdded()) {
                    return;
                }
                GameRecordMyApplyBean applyBean = JsonParser.getInstance()
                        .parse(response, GameRecordMyApplyBean.class);
                if (applyBean != null && applyBean.getError_no().equals("0")) {
                    // Example: with size 5, a first page of 5 items moves to page 2 and shows
                    // "更多"; a second page of 2 items moves to page 3, leaves 7 items and shows
                    // "已加载完毕".
                    applyPage++;
                    if (applyRefresh) {
                        applyItems.clear();
                    }
                    applyItems.addAll(applyBean.getResult_list());
                    if (applyBean.getResult_list().size() < applyPageSize) {
                        applyMoreText.setText("已加载完毕");
                        applyMoreText.setTextColor(getResources().getColor(R.color.color_font_3));
                    } else {
                        applyMoreText.setText("更多");
                        applyMoreText.setTextColor(getResources().getColor(R.color.color_1));
                    }
                    // An empty result after a refresh shows the "no applications" text and hides
                    // the list and the more label.
                    if (applyItems.size() > 0) {
                        applyMoreText.setVisibility(View.VISIBLE);
                        applyListView.setVisibility(View.VISIBLE);
                        noApplyText.setVisibility(View.GONE);
                    } else {
                        noApplyText.setVisibility(View.VISIBLE);
                        applyListView.setVisibility(View.GONE);
                        applyMoreText.setVisibility(View.GONE);
                    }
                    applyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                super.onFailure(statusCode, headers, errorResponse, error);
                refreshLayout.refreshComplete();
            }
        });
    }

    /**
     * 加载创建团队记录
     */
    private void loadCreateRecords() {
        // Same paging and empty-state handling as loadApplyRecords; null is passed as the second
        // argument.
        GoldTradingQuotationApi.getTeamMembers(acctId, null, createPage, createPageSize, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                // This callback also closes the loading dialog opened by the initial load.
                dismissLoadingDialog();
                refreshLayout.refreshComplete();
                if (!isAdded()) {
                    return;
                }
                GameRecordMyCreateBean createBean = JsonParser.getInstance()
                        .parse(response, GameRecordMyCreateBean.class);
                if (createBean != null && createBean.getError_no().equals("0")) {
                    createPage++;
                    if (createRefresh) {
                        createItems.clear();
                    }
                    createItems.addAll(createBean.getResult_list());
                    if (createBean.getResult_list().size() < createPageSize) {
                        recordMoreText.setText("已加载完毕");
                        recordMoreText.setTextColor(getResources().getColor(R.color.color_font_3));
                    } else {
                        recordMoreText.setText("更多");
                        recordMoreText.setTextColor(getResources().getColor(R.color.color_1));
                    }
                    if (createItems.size() > 0) {
                        recordMoreText.setVisibility(View.VISIBLE);
                        noRecordText.setVisibility(View.GONE);
                        createListView.setVisibility(View.VISIBLE);
                    } else {
                        recordMoreText.setVisibility(View.GONE);
                        noRecordText.setVisibility(View.VISIBLE);
                        createListView.setVisibility(View.GONE);
                    }
                    createAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                super.onFailure(statusCode, headers, errorResponse, error);
                dismissLoadingDialog();
                refreshLayout.refreshComplete();
            }
        });
    }

    /**
     * 回复申请消息
     */
    private void rejectApply(GameRecordMyApplyItem myApplyItem, String content, int position) {
        // Sends content as the reply; the only caller passes an empty string.
        GoldTradingQuotationApi.replyMessage(myApplyItem.getMessage_id(), content, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                dismissLoadingDialog();
                QuoteBaseData data = JsonParser.getInstance().parse(response,
                        QuoteBaseData.class);
                if (data != null) {
                    if (data.getError_no().equals("0")) {
                        // On success everything is reloaded, so both record lists and the team
                        // info reflect the reply; error_info is toasted either way.
                        reloadAll();
                    }
                    ActivityNavigator.showToast(data.getError_info());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                super.onFailure(statusCode, headers, errorResponse, error);
                ActivityNavigator.showToast("请求失败");
                dismissLoadingDialog();
            }
        });
    }
}
