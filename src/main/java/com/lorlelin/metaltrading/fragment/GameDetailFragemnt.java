/*
 * Shows one trading competition account: it loads the match summary for the match code passed in
 * the arguments, then uses the returned account id to load fund figures, a paged list of team
 * trades and the latest match message into the views. A successful summary load is the only place
 * acctId is set, so the fund, trade and message loads all start from showGameInfo after it.
 * Pulling down from the top reloads everything from page one, and pulling up at the end appends
 * the next page of trades. An embedded holdings fragment gets the account id and the position
 * list, and it triggers a fund reload after each submitted trade. Clicks open other screens
 * through ActivityNavigator and log analytics events.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.image.transform.CircleTransform;
import com.lorlelin.metaltrading.activity.GameAllActivith;
import com.lorlelin.metaltrading.adapter.GameTeamTradeAdapter;
import com.lorlelin.metaltrading.bean.GameListItem;
import com.lorlelin.metaltrading.bean.GameTeamMsgBean;
import com.lorlelin.metaltrading.bean.GameTeamMsgItemBean;
import com.lorlelin.metaltrading.bean.GameTeamTradeBean;
import com.lorlelin.metaltrading.bean.GameTeamTradeItem;
import com.lorlelin.metaltrading.bean.ShareEntity;
import com.lorlelin.metaltrading.bean.SimTradeFundInfo;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.ClickThrottle;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class GameDetailFragemnt extends BaseContainerFragment implements View.OnClickListener{
    /**
     * Last parsed match summary. It is null until the first response arrives, and it is replaced
     * even when that response carries a non-zero error code, so click handlers null-check it
     * before use.
     */
    private GameListItem gameItem;
    /**
     * Read from the "match_code" argument. It is used for the summary, ranking, team and share
     * requests, and stays null when no arguments were given.
     */
    private String matchCode;
    /**
     * Set only when a summary load succeeds. Until then it is null, and the fund request and the
     * navigation calls pass it on as is.
     */
    private String acctId;
    private PullToRefreshScrollView refreshScrollView;
    /**
     * When true, the next successful trade page replaces the list; when false, the page is
     * appended. The header refresh sets it to true and the footer refresh sets it to false.
     */
    private boolean refreshFromStart=true;
    private ListView listView;
    private TextView noTradeTv;
    private TextView resetTv;
    private RelativeLayout closeBg;
    private RelativeLayout errorLayout;
    private LinearLayout normalLayout;
    private LinearLayout goldLayout;
    private TextView closeTv;
    private GameTeamTradeAdapter tradeAdapter;
    /**
     * Backing list shared with tradeAdapter. It is changed in place and followed by
     * notifyDataSetChanged, so it must not be reassigned.
     */
    private List<GameTeamTradeItem> tradeItems=new ArrayList<>();
    private TextView allTv;
    private TextView profitRateTv;
    private TextView profitTv;
    private TextView depositTv;
    private TextView moneyEnableTv;
    private ImageView headImageView;
    private TextView nameText;
    private TextView captainTv;
    private TextView memberTv;
    private TextView myTeamNameTv;
    private TextView joinTeamNameTv;
    private ImageView rArrow;
    private TextView myTeamProfitTv;
    private TextView joinTeamProfitTv;
    /**
     * First entry of the latest match status response. A click on the banner chooses the team
     * screen tab from its news type.
     */
    private GameTeamMsgItemBean msgItem;
    private TextView personRankingTv;
    private TextView myTeamRankingTv;
    private TextView joinTeamRankingTv;
    private ImageView cupImg;
    private ImageView jupImg;
    private TextView myProfitTitle;
    private TextView joinProfitTitle;
    private TextView matchNameTv;
    private TextView matchTimeTv;
    private TextView contentTv;
    /**
     * Created once with the fragment and installed again into the container after every successful
     * summary load.
     */
    private SimTradeHoldTdFragment holdFragment=new SimTradeHoldTdFragment();
    private ImageView personRankUpImg;
    private ImageView profitRankUpImg;
    private TextView inviteRateTv;
    private TextView equityTv;
    /**
     * Next page to request, starting at 1. It goes up by one only after a page loads successfully,
     * so a failed page is requested again on the next pull.
     */
    private int pageNum=1;
    /**
     * Rows per trade page. A page shorter than this is taken as the last page.
     */
    private int pageSize=30;

    /**
     * Set when the user closes the account notice. It keeps a later "9999" fund response from
     * showing the notice again while this fragment lives.
     */
    private boolean closedFlag=false;

    /**
     * Two fixed decimals with at least one integer digit, e.g. 3.456 becomes "3.46" and 0.5
     * becomes "0.50".
     */
    private DecimalFormat percentFormat=new DecimalFormat("#0.00");

    /**
     * Optional receiver of the match name. It is told each time a summary is shown, and nothing is
     * sent while it is null.
     */
    private OnMatchNameListener matchNameListener;

    /**
     * Binds every view and click listener, attaches the adapter and the holdings fragment, then
     * starts the first summary load. The account id is not known yet at this point, so the
     * holdings fragment is installed without it and set up again when the summary arrives.
     */
    @Override
    protected void initContentViews(View root) {

        hideToolbar();
        // Without arguments matchCode stays null and is still sent with the summary request.
        if(getArguments()!=null){
            matchCode=getArguments().getString("match_code");
        }

        root.findViewById(R.id.pre_tv).setOnClickListener(this);

        root.findViewById(R.id.order_layout).setOnClickListener(this);
        root.findViewById(R.id.turuover_layout).setOnClickListener(this);
        root.findViewById(R.id.cost_layout).setOnClickListener(this);
        allTv = (TextView) root.findViewById(R.id.all_tv);
        rArrow = (ImageView) root.findViewById(R.id.r_arrow);
        profitRankUpImg = (ImageView) root.findViewById(R.id.profit_rank_up_img);

        allTv.setOnClickListener(this);
        cupImg = (ImageView) root.findViewById(R.id.cup_img);
        jupImg = (ImageView) root.findViewById(R.id.jup_img);

        root.findViewById(R.id.info_layout).setOnClickListener(this);
        refreshScrollView = (PullToRefreshScrollView) root.findViewById(R.id.refreshscrollview);

        personRankUpImg = (ImageView) root.findViewById(R.id.person_rank_up_img);
        headImageView= (ImageView) root.findViewById(R.id.head_image);
        myProfitTitle = (TextView) root.findViewById(R.id.my_profit_title);
        joinProfitTitle = (TextView) root.findViewById(R.id.join_profit_title);
        nameText= (TextView) root.findViewById(R.id.name_text);
        myTeamProfitTv = (TextView) root.findViewById(R.id.my_team_profit_tv);
        myTeamRankingTv= (TextView) root.findViewById(R.id.my_team_ranking);
        joinTeamProfitTv = (TextView) root.findViewById(R.id.join_team_profit_tv);
        joinTeamRankingTv= (TextView) root.findViewById(R.id.join_team_ranking);
        personRankingTv = (TextView) root.findViewById(R.id.person_ranking);
        matchNameTv = (TextView) root.findViewById(R.id.match_name_tv);
        matchTimeTv = (TextView) root.findViewById(R.id.match_time_tv);
        contentTv = (TextView) root.findViewById(R.id.tv_content);
        goldLayout = (LinearLayout) root.findViewById(R.id.gold_layout);
        goldLayout.setOnClickListener(this);
        root.findViewById(R.id.close_btn).setOnClickListener(this);
        root.findViewById(R.id.profit_info_text).setOnClickListener(this);

        errorLayout= (RelativeLayout) root.findViewById(R.id.layout_error_view);
        normalLayout= (LinearLayout) root.findViewById(R.id.layout_normal_view);
        resetTv= (TextView) root.findViewById(R.id.tv_reset);
        closeBg= (RelativeLayout) root.findViewById(R.id.close_bg);
        closeTv= (TextView) root.findViewById(R.id.close_tv);
        root.findViewById(R.id.sclose_btn).setOnClickListener(this);
        root.findViewById(R.id.join_btn).setOnClickListener(this);
        profitRateTv= (TextView) root.findViewById(R.id.profit_r_text);
        profitTv= (TextView) root.findViewById(R.id.profit_text);
        equityTv = (TextView) root.findViewById(R.id.equity_tv);
        depositTv= (TextView) root.findViewById(R.id.deposit_text);
        moneyEnableTv = (TextView) root.findViewById(R.id.money_enable_tv);
        joinTeamNameTv = (TextView) root.findViewById(R.id.join_team_name_tv);
        myTeamNameTv= (TextView) root.findViewById(R.id.my_team_name_tv);
        captainTv= (TextView) root.findViewById(R.id.captain_tv);
        memberTv = (TextView) root.findViewById(R.id.member_tv);
        inviteRateTv= (TextView) root.findViewById(R.id.invite_rate_tv);
        inviteRateTv.setOnClickListener(this);
        noTradeTv= (TextView) root.findViewById(R.id.nodt_tv);
        listView= (ListView) root.findViewById(R.id.dtlistview);
        // The adapter is given tradeItems itself, so later changes to that list show up after
        // notifyDataSetChanged.
        tradeAdapter=new GameTeamTradeAdapter(getContext(),R.layout.game_teamtrade_listitem,tradeItems);
        listView.setAdapter(tradeAdapter);
        holdFragment.setTradeMode(1);
        replaceFragment(holdFragment, false);
        // The header shown marks a pull from the top, and anything else is a pull from the bottom.
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if(refreshView.isHeaderShown()){
                    // Restores both pull directions, because loadTeamTrades limits the view to
                    // PULL_FROM_START after the last page. The holdings are refreshed and paging
                    // restarts at 1 before the whole summary is reloaded, which in turn reloads
                    // the first trade page.
                    refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                    holdFragment.onToolbarRefresh();
                    refreshFromStart=true;
                    pageNum=1;//将页码置为1，重新加载
                    loadGameDetail();
                }else {
                    // Footer pull: appends the page at the current pageNum without clearing the
                    // list and without reloading the summary.
                    refreshFromStart=false;
                    loadTeamTrades(matchCode);
                }
            }
        });
        // After the child fragment submits a trade, only the balances and positions are reloaded,
        // not the summary or the team data.
        holdFragment.setTradeListener(new SimTradeHoldTdFragment.OnTradeSubmittedListener() {
            @Override
            public void onTradeSubmitted() {
                loadFundInfo();
            }
        });
        // Sends a click report with fixed codes each time the view is built.
        GoldTradingQuotationApi.reportClickEvent("30000002","","30000002", "10000002 ");
        loadGameDetail();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_game_detail, null);
    }

    /**
     * Refreshes the avatar and nickname on every resume so that profile changes made on other
     * screens appear here. This is done only for a logged-in user, with the avatar cropped to a
     * circle and a default picture shown while it loads.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(GoldApplication.getInstance().isLoggedIn()){
            User user=GoldApplication.getInstance().loadUserProfile();
            Glide.with(this).load(user.getPortrait()).placeholder(R.mipmap.head_default_pic).bitmapTransform(new CircleTransform(getContext())).into(headImageView);
            nameText.setText(user.getNickName());
        }
    }

    /**
     * Fills the summary views. The fund reload runs first, even for a null item, and a null item
     * leaves every other view unchanged. Progress state 1 shows the entry to all competitions; any
     * other state hides it.
     */
    private void showGameInfo(GameListItem item){
        loadFundInfo();
        if(item!=null){
            if(item.getProgress_state()==1){
                rArrow.setVisibility(View.VISIBLE);
                allTv.setVisibility(View.VISIBLE);
            }else {
                rArrow.setVisibility(View.GONE);
                allTv.setVisibility(View.GONE);
            }
            if(matchNameListener!=null){
                matchNameListener.onMatchNameChanged(item.getMatch_name());
            }
            // Footer pulls may have advanced the page, so paging restarts here before the first
            // trade page and the match message are requested for this match.
            pageNum=1;
            loadTeamTrades(item.getMatch_code());
            loadTeamMsg(item.getMatch_code());
            matchNameTv.setText(item.getMatch_name());
            // Shows the enrolment start and the end date, each as yyyy/MM/dd, joined by "-".
            matchTimeTv.setText(FormatUtils.formatDateMillis(item.getEnroll_begin_time(),"yyyy/MM/dd")+"-"+FormatUtils.formatDateMillis(item.getEnd_time(),"yyyy/MM/dd"));

            // Personal rank is shown only from 1 to 100. The rank_up flag 0 hides the arrow, 1
            // shows the up image and -1 shows the down image; any other flag value leaves the
            // arrow as it was.
            if(item.getPerson_ranking()>0&&item.getPerson_ranking()<=100){//说明上榜了
                personRankingTv.setText(""+item.getPerson_ranking());
                if(item.getPerson_rank_up()==0){
                    //等级不变
                    personRankUpImg.setVisibility(View.GONE);
                }else if(item.getPerson_rank_up()==1){
                    //等级上升
                    personRankUpImg.setVisibility(View.VISIBLE);
                    personRankUpImg.setImageResource(R.mipmap.game_detail_person_rank_up_img);
                }else if(item.getPerson_rank_up()==-1){
                    //等级下降
                    personRankUpImg.setVisibility(View.VISIBLE);
                    personRankUpImg.setImageResource(R.mipmap.game_detail_person_rank_down_img);
                }
            }else {
                // A rank of 0, a negative rank or a rank above 100 hides the arrow and shows the
                // not-ranked text.
                personRankUpImg.setVisibility(View.GONE);
                personRankingTv.setText("未上榜");
            }
            // Team leader: shows the own team name along with its profit and ranking widgets.
            // Everyone else gets "无" and those widgets hidden.
            if(item.getIs_team_leader()==1){
                //是队长,显示队名，设置序号
                myTeamNameTv.setText(item.getMy_team_name());
                captainTv.setVisibility(View.VISIBLE);
                myProfitTitle.setVisibility(View.VISIBLE);
                myTeamProfitTv.setVisibility(View.VISIBLE);
                myTeamRankingTv.setVisibility(View.VISIBLE);

                // A team with my_team_valid other than 1 gets the insufficient-members text, no
                // cup and "--" for profit.
                if(item.getMy_team_valid()==1){
                    //设置排名序号
                    if(item.getMy_team_ranking()>0&&item.getMy_team_ranking()<=30){//显示等级名次、等级上升、降低图片。
                        myTeamRankingTv.setText(item.getMy_team_ranking()+"名");
                        cupImg.setVisibility(View.VISIBLE);
                        //判断等级是否上升
                        if(item.getMy_team_rank_up()==0){
                            //等级不变
                            cupImg.setImageResource(R.mipmap.game_rank_level);
                        }else if(item.getMy_team_rank_up()==1){
                            //等级上升
                            cupImg.setImageResource(R.mipmap.game_rank_up);
                        }else if(item.getMy_team_rank_up()==-1){
                            //等级下降
                            cupImg.setImageResource(R.mipmap.game_rank_down);
                        }
                    }else {
                        myTeamRankingTv.setText("未上榜");
                        cupImg.setVisibility(View.GONE);
                    }
                    //设置收益率,判断收益率升降
                    profitRankUpImg.setVisibility(View.VISIBLE);
                    // The profit arrives as a string. A numeric value is formatted with the
                    // default format and "%" is appended; any value that does not parse is shown
                    // as received.
                    try{
                        double dd= Double.valueOf(item.getMy_team_profit());
                        myTeamProfitTv.setText(FormatUtils.getDefaultFormat().format(dd)+"%");
                    }catch (Exception e){
                        myTeamProfitTv.setText(item.getMy_team_profit());
                    }

                    // This arrow follows the personal profit change flag: 0 hides it, 1 shows up
                    // and -1 shows down.
                    if(item.getPerson_profit_up()==0){
                        //收益率不变
                        profitRankUpImg.setVisibility(View.GONE);
                    }else if(item.getPerson_profit_up()==1){
                        //收益率越来越高
                        profitRankUpImg.setVisibility(View.VISIBLE);
                        profitRankUpImg.setImageResource(R.mipmap.game_detail_person_rank_up_img);
                    }else if(item.getPerson_profit_up()==-1){
                        //收益率越来越低
                        profitRankUpImg.setVisibility(View.VISIBLE);
                        profitRankUpImg.setImageResource(R.mipmap.game_detail_person_rank_down_img);
                    }
                }else {
                    myTeamRankingTv.setText("人数不足");
                    cupImg.setVisibility(View.GONE);
                    myTeamProfitTv.setText("--");
                }

            }else {
                //不是队长
                captainTv.setVisibility(View.GONE);
                profitRankUpImg.setVisibility(View.GONE);

                myTeamNameTv.setText("无");
                myProfitTitle.setVisibility(View.GONE);
                myTeamProfitTv.setVisibility(View.GONE);
                myTeamRankingTv.setVisibility(View.GONE);
                cupImg.setVisibility(View.GONE);
            }

            // Team member of a joined team: shows the joined team's name, ranking and profit.
            // Otherwise these widgets are hidden and the name is "无".
            if(item.getIs_team_member()==1){
                //是队员
                joinTeamNameTv.setText(item.getJoin_team_name());
                memberTv.setVisibility(View.VISIBLE);
                joinTeamRankingTv.setVisibility(View.VISIBLE);
                joinProfitTitle.setVisibility(View.VISIBLE);
                joinTeamProfitTv.setVisibility(View.VISIBLE);

                //设置排名显示图片，
                if(item.getJoin_team_ranking()>0&&item.getJoin_team_ranking()<=30){
                    joinTeamRankingTv.setText(item.getJoin_team_ranking()+"名");
                    jupImg.setVisibility(View.VISIBLE);
                    if(item.getJoin_team_rank_up()==0){
                        //不变
                        jupImg.setImageResource(R.mipmap.game_rank_level);
                    }else if(item.getJoin_team_rank_up()==1){
                        //越来越高
                        jupImg.setImageResource(R.mipmap.game_rank_up);
                    }else if(item.getJoin_team_rank_up()==-1){
                        //越来越低
                        jupImg.setImageResource(R.mipmap.game_rank_down);
                    }
                }else {
                    joinTeamRankingTv.setText("未上榜");
                    jupImg.setVisibility(View.GONE);
                }
                // Same parse as the leader's profit: numeric values get the default format plus
                // "%", and other text is shown as received.
                try{
                    double dd= Double.valueOf(item.getJoin_team_profit());
                    joinTeamProfitTv.setText( FormatUtils.getDefaultFormat().format(dd)+"%");
                }catch (Exception e){
                    joinTeamProfitTv.setText(item.getJoin_team_profit());
                }

            }else {
                //不是队员,即未加入过队
                memberTv.setVisibility(View.GONE);
                joinTeamNameTv.setText("无");
                joinProfitTitle.setVisibility(View.GONE);
                joinTeamProfitTv.setVisibility(View.GONE);
                joinTeamRankingTv.setVisibility(View.GONE);
                jupImg.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Requests account details for acctId, only when a user is logged in. Error code "0" sends the
     * positions to the holdings fragment, hides the notice, and then either swaps the normal
     * layout for the reset layout (is_show_data 0) or shows the figures. Code "9999" may show the
     * notice with the server text, and any other code hides it.
     */
    private void loadFundInfo(){
        if(GoldApplication.getInstance().isLoggedIn()){
            GoldTradingQuotationApi.getAccountDetail(acctId, new ApiResponseHandler() {
                @Override
                public void onSuccess(byte[] response) {
                    // The response can arrive after the fragment has left its activity. Returning
                    // here avoids touching views and resources that are no longer attached.
                    if(!isAdded()){
                        return;
                    }
                    SimTradeFundInfo fundInfo= JsonParser.getInstance().parse(response,SimTradeFundInfo.class);
                    if(fundInfo!=null){
                        if(fundInfo.getError_no().equals("0")){
                            holdFragment.setHoldList(fundInfo.getPosList());
                            closeBg.setVisibility(View.GONE);
                            /** 0 不显示数据，其他显示数据 */
                            if(fundInfo.getIs_show_data()==0){
                                normalLayout.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                // The reset button opens the simulated account reset screen. Its
                                // listener is attached only once this state is reached.
                                resetTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ActivityNavigator.openSimResetAccount(getContext());
                                    }
                                });
                            }else {
                                showFundInfo(fundInfo);
                            }

                        }else if(fundInfo.getError_no().equals("9999")){
                            // The notice is shown only when it is currently hidden and the user
                            // has not closed it during this fragment's life, so repeated responses
                            // neither reset its text nor undo a close.
                            if(closeBg.getVisibility()==View.GONE&&(!closedFlag)){
                                closeBg.setVisibility(View.VISIBLE);
                                closeTv.setText(fundInfo.getError_info());
                            }
                        }else {
                            closeBg.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }
    /**
     * Writes the five account figures with two decimals. Yield and profit are coloured by sign:
     * above zero uses the up red, below zero the down green, and exactly zero the neutral font
     * colour. For example, a yield of -1.2 shows "-1.20%" in green.
     */
    private void showFundInfo(SimTradeFundInfo fundInfo){
        if(fundInfo!=null){
            profitRateTv.setText(percentFormat.format(fundInfo.getYieldRate())+"%");
            profitTv.setText(percentFormat.format(fundInfo.getProfit()));
            moneyEnableTv.setText(percentFormat.format(fundInfo.getUseBal()));
            equityTv.setText(percentFormat.format(fundInfo.getPreInterest()));
            depositTv.setText(percentFormat.format(fundInfo.getSecurityDeposit()));
            double dd=fundInfo.getYieldRate();
            if(dd>0){
                profitRateTv.setTextColor(getResources().getColor(R.color.quote_upred_color));
            }else if(dd<0){
                profitRateTv.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
            }else {
                profitRateTv.setTextColor(getResources().getColor(R.color.color_font_1));
            }
            double profit=fundInfo.getProfit();
            if(profit>0){
                profitTv.setTextColor(getResources().getColor(R.color.quote_upred_color));
            }else if(profit<0){
                profitTv.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
            }else {
                profitTv.setTextColor(getResources().getColor(R.color.color_font_1));
            }
            // Invite yield is prefixed with the "邀请收益+" label and suffixed with "%", e.g. 0.5
            // becomes "邀请收益+0.50%".
            inviteRateTv.setText("邀请收益+"+percentFormat.format(fundInfo.getInvite_rate())+"%");
        }
    }

    /**
     * 查询比赛详情
     */
    public void loadGameDetail(){
        // Requests the summary for matchCode. The refresh indicator is stopped first on every
        // response, whatever its content. On error code "0" the account id is stored, given to the
        // holdings fragment, and the fragment is installed again before showGameInfo starts the
        // dependent loads. Other codes show the server's error text, and a network failure shows a
        // generic failure toast.
        GoldTradingQuotationApi.getMatchSummary(matchCode, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                refreshScrollView.onRefreshComplete();
                gameItem= JsonParser.getInstance().parse(response,GameListItem.class);
                if(gameItem!=null){
                    if(gameItem.getError_no().equals("0")){
                        acctId=gameItem.getAcct_id();
                        holdFragment.setAcctId(acctId);
                        holdFragment.setTradeMode(1);
                        replaceFragment(holdFragment,false);
                        showGameInfo(gameItem);
                    }else {
                        ActivityNavigator.showToast(gameItem.getError_info());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                super.onFailure(statusCode, headers, errorResponse, error);
                refreshScrollView.onRefreshComplete();
                ActivityNavigator.showToast("请求失败");
            }
        });
    }

    /**
     * Routes clicks by view id. Most branches log their analytics event even when the guard inside
     * skips navigation; the early returns skip it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Opens the ranking screen for this match at index 0.
            case R.id.pre_tv:
                //上届回顾
                ActivityNavigator.openGameRank(getContext(),matchCode,0);
                AnalyticsTracker.onEvent(TrackingEvents.tradeCompetitionAccountMoreRank);
                break;
            case R.id.invite_rate_tv:
                //邀请收益
                if(gameItem!=null){
                    ActivityNavigator.openInviteRateDetail(getContext(),gameItem.getAcct_id(),"",1,matchCode);
                }
                AnalyticsTracker.onEvent(TrackingEvents.tradeCompetitionAccountInviteRate);
                break;
            // Shows a fixed explanation of how total yield is made up, with a single confirm
            // button that only dismisses the dialog.
            case R.id.profit_info_text:
                //收益说明
                ActivityNavigator.showConfirmDialogWithTitle(getContext(), "提醒", "总收益率=账户收益率+邀请收益率，其中邀请收益率为自己邀请的好友已成功注册成示例APP的新用户而获取，邀请收益率包括已成功和未成功，即好友参与本次大赛且有平仓记录，为成功，当大赛结束时还不符合条件的，会从邀请收益率里扣除，而已符合条件的不会扣除。(平仓满6手才可评奖。)", "", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.order_layout:
                //历史订单
                ActivityNavigator.openTurnoverHistoryQuery(getContext(),1,acctId,1);
                AnalyticsTracker.onEvent(TrackingEvents.tradeCompetitionAccountTradingManagement);
                break;
            case R.id.turuover_layout:
                //换手
                if(gameItem!=null&&(!TextUtils.isEmpty(acctId))){
                    if(gameItem.getProgress_state() == 2){
                        ActivityNavigator.showToast("大赛已结束，不能做此操作");
                        return;
                    }
                    ActivityNavigator.openSimTradeOrder(getContext(),null,acctId,1);
                    GoldTradingQuotationApi.reportClickEvent("30000002","","30000002", "10000001 ");
                    AnalyticsTracker.onEvent(TrackingEvents.tradeCompetitionAccountHistoricalTrade);
                }
                break;
            case R.id.cost_layout:
                //费用
                if(!ClickThrottle.isRepeatClick()){
                    ActivityNavigator.openSimTradeCost(getContext(),acctId);
                    GoldTradingQuotationApi.reportClickEvent("30000002","","30000002", "10000004 ");
                }
                AnalyticsTracker.onEvent(TrackingEvents.tradeCompetitionAccountTradeExpense);
                break;
            case R.id.join_btn:
                //加入战队
                ActivityNavigator.openGameTeam(getContext(),0,matchCode,acctId);
                AnalyticsTracker.onEvent(TrackingEvents.tradeCompetitionAccountManageTeam);
                break;
            case R.id.all_tv:
                // Opens the list of all competitions; this entry is visible only while progress
                // state is 1.
                startActivity(new Intent(getContext(), GameAllActivith.class));
                AnalyticsTracker.onEvent(TrackingEvents.tradeCompetitionAccountPreviousCompetition);
                break;
            case R.id.info_layout:
                if(gameItem!=null){
                    // Only an ongoing match (state 1) opens its intro page. The match code and app
                    // version are appended with "&", so the intro URL has to carry its own query
                    // part already.
                    if(gameItem.getProgress_state()==1){//进行中
                        String url=gameItem.getIntro_h5_url();
                        ActivityNavigator.openGameH5(getContext(),url+"&match_code="+gameItem.getMatch_code()+"&version="+ AppUtil.getVersionCode(getContext()),gameItem.getMatch_name());
                    }
                }
                AnalyticsTracker.onEvent(TrackingEvents.tradeCompetitionAccountCompetitionDetail);
                break;
            case R.id.close_btn:
                // The flag lives on the application rather than this fragment, so loadTeamMsg
                // keeps the same message hidden when the screen is reloaded.
                GoldApplication.gameMessageBannerClosed=true;
                goldLayout.setVisibility(View.GONE);
                break;
            case R.id.sclose_btn:
                // Marks the notice as closed for this fragment so that a later "9999" response
                // does not show it again.
                closedFlag=true;
                closeBg.setVisibility(View.GONE);
                break;
            case R.id.gold_layout:
                // An ended match is blocked with a toast. Otherwise a loaded message with content
                // opens the team screen on tab 0 for news type 1 and on tab 1 for any other type.
                if(gameItem!=null&&gameItem.getProgress_state()==2){
                    ActivityNavigator.showToast("大赛已结束，不能做此操作");
                    return;
                }
                if(msgItem!=null&&(msgItem.getContent()!=null)){
                    if(msgItem.getMatch_news_type()==1){
                        ActivityNavigator.openGameTeam(getContext(),0,matchCode,acctId);
                    }else{
                        ActivityNavigator.openGameTeam(getContext(),1,matchCode,acctId);
                    }
                }
                break;
            case R.id.share_iv:
                // Needs a summary and a logged-in user. An ended match shows a toast; otherwise
                // the title is built from the nickname and match name, and the personal profit
                // string is parsed to a number, formatted and placed in the digest.
                if(gameItem!=null&&GoldApplication.getInstance().isLoggedIn()){
                    if(gameItem.getProgress_state()==2){
                        ActivityNavigator.showToast("大赛已结束，不能做此操作");
                    }else {
                        String title="“"+GoldApplication.getInstance().loadUserProfile().getNickName()+"”正在参加“"+gameItem.getMatch_name()+"”交易大赛！";
                        double profit= StringUtils.parseDoubleOrZero(gameItem.getPerson_profit());
                        share(title,"我的总收益率达到"+FormatUtils.getDefaultFormat().format(profit)+"%，快来一起参加吧，赢取百万现金大奖！");
                    }
                }
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.tradeCompetitionAccountShare);
                break;
        }
    }
    /**
     * Requests one page of team trades. On error code "0" the page counter advances, the list is
     * cleared first when refreshFromStart is set, and the rows are appended. A page shorter than
     * pageSize, e.g. 12 rows against 30, drops the bottom pull until a header refresh restores
     * both directions. Error codes and network failures also drop the bottom pull.
     */
    private void loadTeamTrades(String matchCode){
        GoldTradingQuotationApi.getMatchMembers(matchCode, pageNum, pageSize, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                dismissLoadingDialog();
                refreshScrollView.onRefreshComplete();
                GameTeamTradeBean tradeBean=JsonParser.getInstance().parse(response,GameTeamTradeBean.class);
                if(tradeBean!=null&&(tradeBean.getError_no().equals("0"))){
                    pageNum+=1;//只有成功了之后才要加一页
                    if(refreshFromStart){
                        tradeItems.clear();
                    }
                    if(tradeBean.getResult_list().size()<pageSize){
                        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    tradeItems.addAll(tradeBean.getResult_list());
                    // The list and the empty-state text swap visibility on the combined list size,
                    // not on the size of the page just received.
                    if(tradeItems.size()>0){
                        listView.setVisibility(View.VISIBLE);
                        noTradeTv.setVisibility(View.GONE);
                    }else {
                        listView.setVisibility(View.GONE);
                        noTradeTv.setVisibility(View.VISIBLE);
                    }
                    tradeAdapter.notifyDataSetChanged();
                }else {
                    refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                super.onFailure(statusCode, headers, errorResponse, error);
                dismissLoadingDialog();
                refreshScrollView.onRefreshComplete();
                refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        });
    }
    /**
     * Shows the first entry of the match status response in the banner. Its create date serves as
     * the message id and is compared with the one stored in config. The same id respects the
     * application-wide closed flag, while a new id shows the banner and clears that flag. The id
     * is stored after each non-empty response, and an empty or missing list hides the banner.
     */
    private void loadTeamMsg(String matchCode){
        GoldTradingQuotationApi.getMatchStatus(matchCode, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                GameTeamMsgBean msgBean=JsonParser.getInstance().parse(response, GameTeamMsgBean.class);
                if(msgBean!=null&&(msgBean.getResult_list()!=null&&msgBean.getResult_list().size()>0)){
                    msgItem=msgBean.getResult_list().get(0);
                    // A null first entry returns early, leaving the banner and the stored id
                    // unchanged.
                    if(msgItem==null){
                        return;
                    }
                    contentTv.setText(msgItem.getContent());
                    String oldMsgId=GoldApplication.getInstance().getConfig("PROP_KEY_GAME_MESSAGE");
                    String newId=""+msgItem.getCreate_date();
                    if(!TextUtils.isEmpty(oldMsgId)&&(oldMsgId.equals(newId))){//应该是同一条消息
                        if(GoldApplication.gameMessageBannerClosed){
                            goldLayout.setVisibility(View.GONE);
                        }else{
                            goldLayout.setVisibility(View.VISIBLE);
                        }
                    }else {
                        //显示条幅
                        goldLayout.setVisibility(View.VISIBLE);
                        GoldApplication.gameMessageBannerClosed=false;
                    }
                    GoldApplication.getInstance().putConfig("PROP_KEY_GAME_MESSAGE", newId);
                }else {
                    goldLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 分享
     */
    public void share(String title,String digest){
        // Builds the share entity from the given title and digest. The link is the server-resolved
        // match page with this fragment's match code appended, and no icon is set. The dialog is
        // shown on the host activity, so this must be called while the fragment is attached.
        ShareEntity shareEntity=new ShareEntity();
        String linkUrl=com.lorlelin.metaltrading.net.ServerSettings.url("https://share.example/oss/html/h5Match/index.html#/main?match_code=")+matchCode;
        String iconUrl=null;
        shareEntity.setTitle(title);
        shareEntity.setDigest(digest);
        shareEntity.setLinkUrl(linkUrl);
        shareEntity.setIconUrl(iconUrl);
        ActivityNavigator.showShareDialog(getActivity(), shareEntity);
    }
    /**
     * Callback for a host that wants the match name, for example to use as its title.
     */
    public interface OnMatchNameListener{
        void onMatchNameChanged(String matchName);
    }
    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setListener(OnMatchNameListener listener){
        this.matchNameListener=listener;
    }
}
