/*
 * Shows the signed-in account's team within one match, or a create-team panel when the account has
 * none. The team view holds a header with name, logo, rate and rank, a member list, a paged list
 * of join requests and a paged list of records. refreshData resets paging and fires the
 * match-summary and team-info requests together. Only a team-info response carrying a team id
 * starts the two paged loads, since both are keyed by teamId. Fields such as progressState,
 * acctId, matchName and inviteText are filled by the match-summary callback and read later by
 * click handlers, so taps made before it returns see earlier values. Removing a member chains a
 * long-press popup, a remaining-count lookup, an optional confirm dialog and the change request,
 * and each successful change ends in a full refresh.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.image.transform.CircleTransform;
import com.lorlelin.metaltrading.activity.GameUpdateNickActivity;
import com.lorlelin.metaltrading.adapter.GameRecordCreateAdapter;
import com.lorlelin.metaltrading.adapter.GameTeamApplyAdapter;
import com.lorlelin.metaltrading.adapter.GameTeamNewsAdapter;
import com.lorlelin.metaltrading.bean.GameExitNumBean;
import com.lorlelin.metaltrading.bean.GameListItem;
import com.lorlelin.metaltrading.bean.GameMyTeamBean;
import com.lorlelin.metaltrading.bean.GameMyTeamNewsItem;
import com.lorlelin.metaltrading.bean.GameRecordCreateItem;
import com.lorlelin.metaltrading.bean.GameRecordMyCreateBean;
import com.lorlelin.metaltrading.bean.GameTeamApplyBean;
import com.lorlelin.metaltrading.bean.GameTeamApplyItem;
import com.lorlelin.metaltrading.bean.QuoteBaseData;
import com.lorlelin.metaltrading.bean.ShareEntity;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.kline.DensityUtil;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.LeaveDialog;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.video.PlayerUtils;
import com.lorlelin.metaltrading.widget.IMPtrFrameLayout;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class GameMyCreateFragment extends BaseFragment implements View.OnClickListener{
    private ListView teamNewsList;
    /**
     * Backing list shared with teamNewsAdapter; showTeamInfo replaces its contents from user_list
     * and then notifies the adapter.
     */
    private List<GameMyTeamNewsItem> teamNewsItems = new ArrayList<>();
    private GameTeamNewsAdapter teamNewsAdapter;

    private ListView applyList;
    private GameTeamApplyAdapter teamApplyAdapter;
    private List<GameTeamApplyItem> applyItems = new ArrayList<>();

    /**
     * Next join-request page to ask for. refreshData resets it to 1, and it is incremented only
     * after a response with error_no "0".
     */
    private int applyPage = 1;
    
    /**
     * A returned page shorter than this marks the join-request list as fully loaded.
     */
    private int applyPageSize = 5;

    /**
     * While true, the next join-request response replaces applyItems; the more label sets it false
     * so the response appends instead.
     */
    private boolean applyRefresh = true;
    private TextView noApplyText;

    private GameRecordCreateAdapter recordAdapter;
    private List<GameRecordCreateItem> recordItems = new ArrayList<>();
    private ListView recordList;
    
    /**
     * Next record page to ask for. It follows the same reset and increment rules as applyPage.
     */
    private int recordPage = 1;
    
    private int recordPageSize = 5;

    /**
     * While true, the next record response replaces recordItems rather than appending to them.
     */
    private boolean recordRefresh = true;
    private TextView noRecordText;
    
    
    /**
     * Read once at init and used as the right edge when placing the delete popup.
     */
    private int screenWidth;
    
    
    /**
     * Its scroll offset decides whether pull-to-refresh may start and which share button is
     * visible.
     */
    public NestedScrollView scrollView;

    private TextView nameText;
    private TextView captainText;
    private TextView teamRateText;
    private TextView rankText;
    private TextView numText;
    private TextView freedomText;
    private TextView inviteRateText;
    private ImageView headImage;
    private ImageView rankUpImage;
    private ImageView rateUpImage;
    
    
    private IMPtrFrameLayout refreshLayout;

    private TextView appleMoreText;
    private TextView recordMoreText;
    
    private LinearLayout infoLayout;
    private Button shareButton;
    private Button shareRightButton;

    /**
     * matchCode comes from the "match_code" argument. matchName is filled by loadMatchInfo and
     * appended to the create-team URL.
     */
    private String matchCode,matchName;

    /**
     * Set only when team info returns a non-empty team id. The paged loads, share, rename, kick
     * and invite-detail actions all read it.
     */
    private String teamId;
    
    private String teamName;
    
    /**
     * Filled from the match summary and 0 until that arrives. When it is 2, every changing action
     * shows a toast and stops.
     */
    private int progressState;

    /**
     * Starts from the "acct_id" argument and is overwritten by each successful match-summary
     * response.
     */
    private String acctId;
    
    private Button createButton;

    private LinearLayout createLayout;    

    /**
     * Last parsed team-info response, or null if parsing failed. Create and rename clicks do
     * nothing while it is null, and share reads its rate and link.
     */
    private GameMyTeamBean teamBean;
    // 邀请标题
    private String inviteText = "";
    
    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_game_mycreate, null);
    }

    /**
     * Binds views and listeners, registers with EventBus, then shows the loading dialog and starts
     * the first refresh. Listeners are set before refreshData so responses land on wired views.
     */
    @Override
    protected void initContentViews(View parentView) {
        hideToolbar();
        
        Bundle args = getArguments();
        if (args != null) {
            matchCode = args.getString("match_code");
            acctId = args.getString("acct_id");
        }
        
        // Paired with unregister in onDestroy, so GameMyTeamBean events reach onEventMainThread
        // for the fragment's whole lifetime, even while its view is gone.
        EventBus.getDefault().register(this);
        
        screenWidth = PlayerUtils.getScreenWidth();
        
        createLayout = (LinearLayout) parentView.findViewById(R.id.create_layout); 
        
        headImage = (ImageView) parentView.findViewById(R.id.head_image);
        rankUpImage = (ImageView) parentView.findViewById(R.id.rank_up_type);
        rateUpImage = (ImageView) parentView.findViewById(R.id.rate_up_type);
        
        numText = (TextView) parentView.findViewById(R.id.num_tv);
        nameText = (TextView) parentView.findViewById(R.id.name_text);
        captainText = (TextView) parentView.findViewById(R.id.captain_tv);
        teamRateText = (TextView) parentView.findViewById(R.id.teamrate_tv);
        rankText = (TextView) parentView.findViewById(R.id.rank_tv);
        
        
        inviteRateText = (TextView) parentView.findViewById(R.id.invite_rate_tv);
        inviteRateText.setOnClickListener(this);
        
        appleMoreText = (TextView) parentView.findViewById(R.id.apple_more_tv); 
        appleMoreText.setOnClickListener(this);
        
        recordMoreText = (TextView) parentView.findViewById(R.id.record_more_tv);
        recordMoreText.setOnClickListener(this);
        
        infoLayout = (LinearLayout) parentView.findViewById(R.id.info_layout);
        
        shareButton = (Button) parentView.findViewById(R.id.share_tv);
        shareButton.setOnClickListener(this);
        
        shareRightButton = (Button) parentView.findViewById(R.id.share_r_tv);
        shareRightButton.setOnClickListener(this);
        
        parentView.findViewById(R.id.tdsy_tv).setOnClickListener(this);
        
        teamNewsList = (ListView) parentView.findViewById(R.id.gklistview);
        teamNewsAdapter = new GameTeamNewsAdapter(getActivity(), R.layout.game_teamnews_listitem, teamNewsItems);
        teamNewsList.setAdapter(teamNewsAdapter);
        teamNewsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows whose is_leader is not 1 get the delete popup. The selected position
                // highlights the row until the popup's dismiss listener resets it to -1.
                GameMyTeamNewsItem item = teamNewsItems.get(position);
                if (item != null) {
                    if (item.getIs_leader() != 1) {
                        teamNewsAdapter.setSelectedPosition(position);
                        showDeletePopup(view, item);
                    }
                }
                // Returns true in every case so the long press is consumed and no click follows.
                return true;
            }
        });
        
        teamNewsAdapter.setInviteListener(new GameTeamNewsAdapter.OnNewsActionListener() {

            @Override
            public void onInviteClick(GameMyTeamNewsItem item) {
                try {
                    // A tap on the viewer's own row opens invite detail with mode 1, and other
                    // rows use mode 3. Any exception, for example from a null acctId, is swallowed
                    // and the tap does nothing.
                    if (acctId.equals(item.getAcct_id())) {
                        ActivityNavigator.openInviteRateDetail(getContext(), item.getAcct_id(), "", 1, matchCode);
                        
                    } else {
                        ActivityNavigator.openInviteRateDetail(getContext(), item.getAcct_id(), "", 3, matchCode);
                    }
                } catch (Exception e) {
                }
                
            }
        });
        
        freedomText = (TextView) parentView.findViewById(R.id.freedom_btn);
        freedomText.setOnClickListener(this);
        
        nameText.setOnClickListener(this);
        
        createButton = (Button) parentView.findViewById(R.id.create_btn);
        createButton.setOnClickListener(this);
        
        noApplyText = (TextView) parentView.findViewById(R.id.noapply_tv);
        
        applyList = (ListView) parentView.findViewById(R.id.applylistview);
        teamApplyAdapter = new GameTeamApplyAdapter(getContext(), R.layout.game_teamapply_listitem, applyItems);
        applyList.setAdapter(teamApplyAdapter);
        teamApplyAdapter.setListener(new GameTeamApplyAdapter.OnApplyActionListener() {
            
            @Override
            public void onApplyAction(GameTeamApplyItem item, int position) {
                if (item != null) {
                    // The loading dialog shown here is dismissed by either approveApply callback.
                    if (progressState == 2) {
                        ActivityNavigator.showToast("大赛已结束，不能做此操作");
                        return;
                    }
                    showLoadingDialog("");
                    approveApply(item, position);
                }
            }
        });
        
        noRecordText = (TextView) parentView.findViewById(R.id.norecord_tv);
        recordList = (ListView) parentView.findViewById(R.id.recordlistview);
        recordAdapter = new GameRecordCreateAdapter(getContext(), R.layout.game_record_myteamcreate_listitem, recordItems);
        recordList.setAdapter(recordAdapter);
        
        refreshLayout = (IMPtrFrameLayout) parentView.findViewById(R.id.refreshscrollview);

        scrollView = (NestedScrollView) parentView.findViewById(R.id.scroll_main);
        refreshLayout.setPtrHandler(new PtrHandler() {
            
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshData();
            }
            
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh may start only when the content is scrolled to the very top. Otherwise a
                // downward drag scrolls the content instead of refreshing.
                boolean f =  scrollView.getScrollY()==0;
                return f;
            }
        });
        
        // 滚动超过信息区域后切换分享按钮
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Example: with infoLayout 600px tall, scrollY 601 swaps in the right-side button
                // and scrollY 600 restores the inline one. The visibility checks make each swap
                // happen once per crossing instead of on every scroll event.
                if (scrollY > infoLayout.getHeight()) {
                    if (shareButton.getVisibility() == View.VISIBLE) {
                        shareButton.setVisibility(View.GONE);
                        shareRightButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (shareButton.getVisibility() == View.GONE) {
                        shareButton.setVisibility(View.VISIBLE);
                        shareRightButton.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Both the match-summary and the team-info callbacks dismiss this dialog, so it closes on
        // whichever answers first.
        showLoadingDialog("");
        refreshData();
    }
    
    /**
     * Both lists restart from page one and replace their contents on the next response. The two
     * requests run concurrently and nothing orders their callbacks.
     */
    private void refreshData() {
        // 重置变量
        applyPage = 1;
        recordPage = 1;
        applyRefresh = true;
        recordRefresh = true;
        
        loadMatchInfo();
        loadTeamInfo();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * Called by EventBus on the main thread for each posted GameMyTeamBean. Only a bean with rank
     * 0 acts: matchCode takes the bean's team_name and all data reloads. Any exception is printed
     * and otherwise ignored.
     */
    public void onEventMainThread(GameMyTeamBean teamBean) {
        try {
            int rank = teamBean.getRank();
            if (rank == 0) {
                matchCode = teamBean.getTeam_name();
                refreshData();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    
    private void loadTeamInfo() {
        // On success the refresh indicator and dialog close before parsing, so they close even
        // when the body is rejected. Only error_no "0" updates the views.
        GoldTradingQuotationApi.getTeamMatchInfo(matchCode, "1", new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBytes) {
                refreshLayout.refreshComplete();
                dismissLoadingDialog();
                teamBean = JsonParser.getInstance().parse(responseBytes, GameMyTeamBean.class);
                if (teamBean != null && teamBean.getError_no().equals("0")) {
                    // 有团队
                    if (!TextUtils.isEmpty(teamBean.getTeam_id())) {
                        teamId = teamBean.getTeam_id();
                        
                        loadApplyList();
                        loadRecordList();
                        createLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        shareButton.setVisibility(View.VISIBLE);
                        shareRightButton.setVisibility(View.GONE);
                        showTeamInfo(teamBean);
                    } else {
                        // 无团队
                        createLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                        shareButton.setVisibility(View.GONE);
                        shareRightButton.setVisibility(View.GONE);
                    }
                }
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                super.onFailure(statusCode, headers, responseBytes, error);
                dismissLoadingDialog();
                refreshLayout.refreshComplete();
                ActivityNavigator.showToast("请求失败");
            }
        });
    }

    private void showTeamInfo(GameMyTeamBean info) {
        // The callback can arrive after the fragment is detached, and the code below needs
        // getContext and getResources from an attached fragment.
        if (info == null || !isAdded()) {
            return;
        }
        
        teamName = info.getTeam_name();
        
        // 命名
        nameText.setText(info.getTeam_name());
        // logo
        Glide.with(getContext())
        .load(info.getTeam_logo())
        .placeholder(R.mipmap.head_default_pic)
        .bitmapTransform(new Transformation[]{new CircleTransform(getContext())})
        .into(headImage);
        
        // 建队日期
        captainText.setText(info.getCreate_date() + "建队");
        
        // 团收益率
        try {
            // The sign picks the colour. For example, 2.5 gives the up-red colour, -1.2 gives the
            // down-green colour and 0 gives the neutral font colour. If anything in the block
            // throws, the raw rate string is shown in black.
            double teamRate = StringUtils.parseDoubleOrZero(info.getTeam_rate());
            
            teamRateText.setText(FormatUtils.getDefaultFormat().format(teamRate) + "%");
            if (teamRate > 0) {
                teamRateText.setTextColor(getResources().getColor(R.color.quote_upred_color));
            } else if (teamRate < 0) {
                teamRateText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
            } else {
                teamRateText.setTextColor(getResources().getColor(R.color.color_font_1));
            }
            
        } catch (Exception e) {
            teamRateText.setText(info.getTeam_rate());
            teamRateText.setTextColor(getResources().getColor(R.color.black));
        }
        
        
        // 团邀请收益率
        double inviteRate = info.getTeam_invite_rate();
        // A zero invite rate hides the label, and any other value, positive or negative, shows it
        // with a plus prefix.
        if (inviteRate != 0) {
            inviteRateText.setVisibility(View.VISIBLE);
            inviteRateText.setText("邀请收益+" + FormatUtils.getDefaultFormat().format(inviteRate) + "%");
        } else {
            inviteRateText.setVisibility(View.GONE);
        }
        
        // 收益上升 0，平；1，上升；-1，下降
        if (info.getRate_up_type() == 0) {
            rateUpImage.setVisibility(View.GONE);
        } else if (info.getRate_up_type() == 1) {
            rateUpImage.setVisibility(View.VISIBLE);
            rateUpImage.setImageResource(R.mipmap.game_detail_person_rank_up_img);
        } else if (info.getRate_up_type() == -1) {
            rateUpImage.setVisibility(View.VISIBLE);
            rateUpImage.setImageResource(R.mipmap.game_detail_person_rank_down_img);
        }
        // 排名
        if (info.getRank() > 0 && info.getRank() <= 30) {
            rankText.setText(info.getRank() + "");

            if (info.getRank_up_type() == 0) {
                rankUpImage.setVisibility(View.GONE);
            } else if (info.getRank_up_type() == 1) {
                rankUpImage.setVisibility(View.VISIBLE);
                rankUpImage.setImageResource(R.mipmap.game_detail_person_rank_up_img);
            } else if (info.getRank_up_type() == -1) {
                rankUpImage.setVisibility(View.VISIBLE);
                rankUpImage.setImageResource(R.mipmap.game_detail_person_rank_down_img);
            }
        } else {
            rankUpImage.setVisibility(View.GONE);
            rankText.setText("未上榜");
        }

        // userlist
        teamNewsItems.clear();
        teamNewsItems.addAll(info.getUser_list());
        teamNewsAdapter.notifyDataSetChanged();

        // Resets to the inline share button whatever the scroll position; the scroll listener
        // swaps it again on the next scroll past the header.
        shareButton.setVisibility(View.VISIBLE);
        shareRightButton.setVisibility(View.GONE);
        // 距离满员差人数
        if (info.getLack_num() != 0) {
            numText.setText("还差" + info.getLack_num() + "人");
            freedomText.setVisibility(View.VISIBLE);
        } else {
            numText.setText("满员");
            freedomText.setVisibility(View.GONE);
        }
    }
        
    private void loadMatchInfo() {
        // Fills progressState, acctId, matchName and inviteText, which later clicks read. A failed
        // request or an error_no other than "0" leaves them unchanged.
        GoldTradingQuotationApi.getMatchSummary(matchCode, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBytes) {
                dismissLoadingDialog();
                GameListItem info = JsonParser.getInstance().parse(responseBytes, GameListItem.class);
                if (info != null && info.getError_no().equals("0")) {
                    
                    progressState = info.getProgress_state();
                    acctId = info.getAcct_id();
                    matchName = info.getMatch_name();
                    
                    inviteText = "“" + info.getMatch_name() + "”邀请函！";
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                super.onFailure(statusCode, headers, responseBytes, error);
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the nickname editor started by the name click, and only a result code
        // of 1 reloads everything.
        if (requestCode == 1 && resultCode == 1) {
            refreshData();
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_r_tv:
                // Both share buttons share the same way, and only the inline one records the
                // analytics event.
                shareTeam(teamBean);
                break;
                
            case R.id.share_tv:
                shareTeam(teamBean);
                AnalyticsTracker.onEvent(TrackingEvents.tradeCompetitionTeamInviteFriends);
                break;

            case R.id.tdsy_tv:
                ActivityNavigator.showConfirmDialogWithTitle(getContext(), "提醒", "团队总收益率为团队所有成员总收益率之和，交易时段里每15分钟更新一次", "", "确定", 
                        new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                
                break;

            case R.id.name_text:
                if (progressState == 2) {
                    ActivityNavigator.showToast("大赛已结束，不能做此操作");
                    return;
                }

                // Renaming needs state other than 2, a loaded teamBean and a team id. The bean
                // goes to the editor as a Serializable extra.
                if (teamBean == null) {
                    return;
                }
                if (!TextUtils.isEmpty(teamId)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("teamBean", teamBean);
                    Intent intent = new Intent(getContext(), GameUpdateNickActivity.class).putExtras(bundle);
                    startActivityForResult(intent, 1);
                } else {
                    ActivityNavigator.showToast("团队信息获取失败");
                }

                break;
            case R.id.freedom_btn:
                if (progressState == 2) {
                    ActivityNavigator.showToast("大赛已结束，不能做此操作");
                    return;
                }
                // Opens the freedom page with mode 1 for this account, team and match, unless
                // state is 2.
                ActivityNavigator.openGameFreedom(getContext(), acctId, teamId, matchCode, 1);
                AnalyticsTracker.onEvent(TrackingEvents.GAME_TEAM_FREEDOM_CLICK);
                break;
            
            case R.id.create_btn:
                if (progressState == 2) {
                    ActivityNavigator.showToast("大赛已结束，不能做此操作");
                    return;
                }
                if (teamBean == null) {
                    return;
                }
                // 创队
                if (GoldApplication.getInstance().isLoggedIn()) {
                    String token = GoldTradingApi.getAccessToken(GoldApplication.getInstance());
                    String clientId = GoldApplication.getInstance().getConfig("user.fx_out_id");
                    String investId = GoldApplication.getInstance().getConfig("user.fx_invest_id");
                    
                    User user = GoldApplication.getInstance().loadUserProfile();
                    
                    String url = teamBean.getCreate_team_link() + "?match_code=" + matchCode + "&type=2&client_id=" + user.getUid() + "&out_id=" + clientId + "&invest_id=" + investId + "&access_token=" +token + "&match_name=" + matchName;
                    ActivityNavigator.openGameH5(getContext(), url, "创建团队");
                }
                break;
            
            case R.id.apple_more_tv:
                // Acts only while the label reads 更多. After a short page it reads 已加载完毕 and taps
                // are ignored. Clearing applyRefresh makes the response append the page at
                // applyPage.
                if (appleMoreText.getText().toString().equals("更多")) {
                    applyRefresh = false;
                    loadApplyList();
                }
                break;
                
            case R.id.record_more_tv:
                // Same rule as the join-request label, applied to the record list and recordPage.
                if (recordMoreText.getText().toString().equals("更多")) {
                    recordRefresh = false;
                    loadRecordList();
                }
                break;
            
            case R.id.invite_rate_tv:
                if (!TextUtils.isEmpty(teamId)) {
                    // Opens invite detail for the whole team with mode 2, and only once a team id
                    // is known.
                    ActivityNavigator.openInviteRateDetail(getContext(), "", teamId, 2, matchCode);
                }
                break;
                
            default:
                break;
        }
    }
    
    private void shareTeam(GameMyTeamBean info) {
        
        // Checks run in order: state 2 shows a toast, while a null bean, a missing invitation
        // link, or an empty teamId, teamName or inviteText returns silently. inviteText stays
        // empty until loadMatchInfo succeeds.
        if (progressState == 2) {
            ActivityNavigator.showToast("大赛已结束，不能做此操作");
            return;
        }
        if (info == null || TextUtils.isEmpty(info.getInvitation_link())) {
            return;
        }
        // The digest inserts team_rate as the raw string from the response, not the formatted
        // value shown in the header.
        String link = "您的好友正在参加模拟炒金大赛，团队收益率" + info.getTeam_rate() + "%，快加入一起赢取万元现金大奖！";
        if (TextUtils.isEmpty(teamId) || TextUtils.isEmpty(teamName) || TextUtils.isEmpty(inviteText) || TextUtils.isEmpty(link)) {
            return;
        }
        
        String clientId = GoldApplication.getInstance().getConfig("user.fx_out_id");
        String investId = GoldApplication.getInstance().getConfig("user.fx_invest_id");
        // The local named clientId holds the user.fx_out_id config and is sent as out_id, while
        // the client_id parameter carries the user.id config.
        String parentId = GoldApplication.getInstance().getConfig("user.id");

        String url =  info.getInvitation_link() + "?team_id=" + teamId  + "&match_code=" + matchCode + "&client_id=" + parentId + "&out_id=" + clientId + "&invest_id=" + investId + "&team_name=" + StringUtils.escapeQueryValue(teamName);
        showShareDialog(inviteText, link, url);
    }
    
    /**
     * Packs title, digest and link into a ShareEntity with a null icon URL and hands it to the
     * shared share dialog.
     */
    public void showShareDialog(String title, String digest, String linkUrl) {
        ShareEntity entity = new ShareEntity();
        entity.setTitle(title);
        entity.setDigest(digest);
        entity.setLinkUrl(linkUrl);
        entity.setIconUrl(null);
        ActivityNavigator.showShareDialog(getActivity(), entity);
    }
    
    private void loadApplyList() {
        // Example with page size 5: page 1 returns 5 items, so the label reads 更多 and applyPage
        // becomes 2. A tap then loads page 2, which returns 2 items; they are appended, making 7,
        // and the label reads 已加载完毕.
        GoldTradingQuotationApi.getTeamMembersPage(teamId, applyPage, applyPageSize, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBytes) {
                // The refresh indicator is completed before the isAdded check so it stops even if
                // the fragment is gone.
                refreshLayout.refreshComplete();
                if (!isAdded()) {
                    return;
                }
                GameTeamApplyBean info = JsonParser.getInstance().parse(responseBytes, GameTeamApplyBean.class);
                if (info != null && info.getError_no().equals("0")) {
                    applyPage++;
                    if (applyRefresh) {
                        applyItems.clear();
                    }
                    
                    applyItems.addAll(info.getResult_list());
                    
                    if (info.getResult_list().size() < applyPageSize) {
                        appleMoreText.setText("已加载完毕");
                        appleMoreText.setTextColor(getResources().getColor(R.color.color_font_3));
                    } else {
                        appleMoreText.setText("更多");
                        appleMoreText.setTextColor(getResources().getColor(R.color.color_1));
                    }
                    
                    // Visibility depends on the total collected so far, not on this page. An empty
                    // first page shows the no-apply text and hides the list and the more label.
                    if (applyItems.size() > 0) {
                        applyList.setVisibility(View.VISIBLE);
                        noApplyText.setVisibility(View.GONE);
                        appleMoreText.setVisibility(View.VISIBLE);
                    } else {
                        noApplyText.setVisibility(View.VISIBLE);
                        applyList.setVisibility(View.GONE);
                        appleMoreText.setVisibility(View.GONE);
                    }
                    
                    teamApplyAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                super.onFailure(statusCode, headers, responseBytes, error);
                refreshLayout.refreshComplete();
            }
        });
    }

    private void loadRecordList() {
       // Unlike loadApplyList, this callback also dismisses the loading dialog.
       GoldTradingQuotationApi.getTeamMembers(null, teamId, recordPage, recordPageSize, new ApiResponseHandler() {
           @Override
           public void onSuccess(byte[] responseBytes) {
               dismissLoadingDialog();
               refreshLayout.refreshComplete();
               if (!isAdded()) {
                   return;
               }
               GameRecordMyCreateBean info = JsonParser.getInstance().parse(responseBytes, GameRecordMyCreateBean.class);
               if (info != null && info.getError_no().equals("0")) {
                   // Advanced only on success, so a failed page is asked for again on the next
                   // tap.
                   recordPage++;

                   if (recordRefresh) {
                       recordItems.clear();
                   }
                   recordItems.addAll(info.getResult_list());
                   if (info.getResult_list().size() < recordPageSize) {
                       recordMoreText.setText("已加载完毕");
                       recordMoreText.setTextColor(getResources().getColor(R.color.color_font_3));
                   } else {
                       recordMoreText.setText("更多");
                       recordMoreText.setTextColor(getResources().getColor(R.color.color_1));
                   }

                   if (recordItems.size() > 0) {
                       recordMoreText.setVisibility(View.VISIBLE);
                       noRecordText.setVisibility(View.GONE);
                       recordList.setVisibility(View.VISIBLE);
                   } else {
                       recordMoreText.setVisibility(View.GONE);
                       noRecordText.setVisibility(View.VISIBLE);
                       recordList.setVisibility(View.GONE);
                   }
                   recordAdapter.notifyDataSetChanged();
               }
           }

           @Override
           public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
               super.onFailure(statusCode, headers, responseBytes, error);
               dismissLoadingDialog();
               refreshLayout.refreshComplete();
           }
       });
   }

   private void approveApply(GameTeamApplyItem item, final int position) {
       // Sends the item's message id and remark. On success everything reloads and the handled
       // request leaves the list; an error_no other than "0" shows error_info, and an unparsable
       // body shows nothing.
       GoldTradingQuotationApi.replyMessage(item.getMessage_id(), item.getRemark(), new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBytes) {
                dismissLoadingDialog();
                QuoteBaseData info = JsonParser.getInstance().parse(responseBytes,
                        QuoteBaseData.class);
                if (info != null) {
                    if (info.getError_no().equals("0")) {
                        refreshData();
                    } else {
                        ActivityNavigator.showToast(info.getError_info());
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                super.onFailure(statusCode, headers, responseBytes, error);
                ActivityNavigator.showToast("请求失败");
                dismissLoadingDialog();
            }
        });
    }
    
    private void confirmKick(final GameMyTeamNewsItem newsItem) {
        // Asks the match detail for the remaining kick count before removing anyone. A count of 0
        // calls kickMember at once; any other count first shows a type-1 LeaveDialog quoting the
        // count and nickname, and kicks only on its callback.
        GoldTradingQuotationApi.getMatchDetail(matchCode, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBytes) {
                dismissLoadingDialog();
                GameExitNumBean info = JsonParser.getInstance().parse(responseBytes,
                        GameExitNumBean.class);
                if (info != null) {
                    if (info.getError_no().equals("0") && newsItem != null) {
                        if (info.getRemain_kick_person_num() == 0) {
                            kickMember(newsItem.getAcct_id());
                        } else {
                            String content = "您的踢人次数还有" + info.getRemain_kick_person_num() + "次，确定将“" + newsItem.getNick_name() + "”踢出团队吗？";
                            
                            new LeaveDialog.LeaveDialogBuilder(getActivity(), new LeaveDialog.InputCallback() {
                                @Override
                                public void onInput(String joinCode) {
                                    kickMember(newsItem.getAcct_id());
                                }
                            }).createLeaveDialog(1, content, "提示").show();
                            
                        }
                    } else {
                        ActivityNavigator.showToast(info.getError_info());
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                super.onFailure(statusCode, headers, responseBytes, error);
                dismissLoadingDialog();
                ActivityNavigator.showToast("请求失败");
            }
        });
    }

    private void kickMember(String acctId) {
        // On success everything reloads. In both the success and error cases the server's
        // error_info is shown as a toast.
        GoldTradingQuotationApi.changeTeamMember(acctId, teamId, "2", new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBytes) {
                dismissLoadingDialog();
                QuoteBaseData info = JsonParser.getInstance().parse(responseBytes,
                        QuoteBaseData.class);
                if (info != null) {
                    if (info.getError_no().equals("0")) {
                        refreshData();
                    }
                    ActivityNavigator.showToast(info.getError_info());
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                super.onFailure(statusCode, headers, responseBytes, error);
                dismissLoadingDialog();
                ActivityNavigator.showToast("请求失败");
            }
        });
    }

    /**
     * Builds the delete popup for one member row. Its dismiss listener clears the row highlight
     * however the popup closes.
     */
    private void showDeletePopup(View v, final GameMyTeamNewsItem newsItem) {
        View popupView ;
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_game_number_del, null);
        TextView delView = (TextView) popupView.findViewById(R.id.del_tv);
        
        final PopupWindow popupWindow = ActivityNavigator.createEmptyPopupWindow(getContext(),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout) popupWindow.getContentView()).addView(popupView);
        
        delView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Dismisses first, so the popup closes even when state 2 blocks the kick.
                popupWindow.dismiss();
                if (progressState == 2) {
                    ActivityNavigator.showToast("大赛已结束，不能做此操作");
                    return;
                }
                showLoadingDialog("");
                confirmKick(newsItem);
            }
        });
        
        
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                teamNewsAdapter.setSelectedPosition(-1);
            }
        });
        
        // Passing 0 for both specs measures with UNSPECIFIED mode, giving the popup's natural size
        // before it is shown.
        popupView.measure(0, 0);
        
        int width = popupView.getMeasuredWidth();
        int height = popupView.getMeasuredHeight();
        int parentHeight = v.getMeasuredHeight();
        
        // 弹窗靠右显示在条目上方
        popupWindow.showAsDropDown(v, screenWidth - DensityUtil.dpToPx(15) - width, -height - parentHeight);
    }
}
