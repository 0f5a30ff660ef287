/*
 * Shows a logged-in user's simulated gold and silver trading account: fund figures, rank,
 * subscriber and coin counts, a latest-trade banner, and a child holdings fragment placed in the
 * container. initContentViews binds views and listeners once. Each onResume refreshes the account
 * id, re-attaches the holdings fragment, loads the banner and rankings, and starts polling account
 * detail every 5 seconds until onPause. Account detail responses decide which of the normal view,
 * reset prompt, closing notice or network-error view is visible, pass positions to the holdings
 * fragment and fill the header figures. The loading dialog opened at setup is closed by whichever
 * response returns first.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.image.transform.CircleTransform;
import com.lorlelin.metaltrading.activity.SimTradeBySubActivity;
import com.lorlelin.metaltrading.bean.QuoteBaseData;
import com.lorlelin.metaltrading.bean.ShareEntity;
import com.lorlelin.metaltrading.bean.SimTradeBySubBean;
import com.lorlelin.metaltrading.bean.SimTradeFundInfo;
import com.lorlelin.metaltrading.bean.SimTradeSubActionBean;
import com.lorlelin.metaltrading.bean.SimTradeSubActionItemBean;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.ClickThrottle;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.NetworkUtils;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.widget.SocialShareDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.apache.http.Header;

public class SimTradeHomeFragment extends BaseContainerFragment implements
        View.OnClickListener {
    /**
     * Average daily profit; like the other text stats below, it shows "--" when the server sends
     * nothing.
     */
    private TextView dayProfitText;
    private TextView bsNumText ;// 成交笔数;
    private TextView averageProfitText;// 平均盈亏;
    private TextView beginTimeText;// 起始交易时间;

    private TextView profitRateText;// 收益率;
    private TextView profitText;// 盈亏;
    private TextView equityText;// 总权益;

    private TextView nickText;//用户昵称
    private TextView rankText;// 当前排名;
    private TextView dayRateText;
    private TextView monthRateText;
    private TextView winRateText;// 胜率;

    private TextView goldText;
    private TextView subscriberText;
    private ImageView avatarImage;

    private TextView guideText;
    private LinearLayout monthLayout;
    private ImageButton unfoldButton;


    FrameLayout containerLayout;
    private RelativeLayout errorLayout;
    private PullToRefreshScrollView refreshScrollView;
    private LinearLayout normalLayout;

    private RelativeLayout closeBgLayout;
    private TextView closeText;
    private TextView resetText;

    /**
     * Created once with this fragment and reused on every resume; its account id arrives both
     * through the arguments set in initContentViews and through setAcctId in onResume.
     */
    private SimTradeHoldTdFragment holdFragment = new SimTradeHoldTdFragment();

    /**
     * Read at construction, then re-read in initContentViews and onResume so that a switched
     * account is picked up; this is the id sent to account detail and to the order screen.
     */
    private String accountId  = ActivityNavigator.getCurrentAccountId();

    /**
     * Set once the user closes the closing notice; fetchFundInfo then stops re-showing that notice
     * for error 9999. Nothing shown resets it, so it holds for the life of this fragment instance.
     */
    private boolean closeDismissed = false;
    /**
     * Filled from the stored profile in onResume and used in the share title; it stays empty if no
     * profile is loaded.
     */
    private String nickName = "";
    /**
     * 是否正在轮询
     */
    private boolean mPolling = false;
    /**
     * Posts the 5-second account detail re-polls; stopPolling clears every pending post from it.
     */
    private Handler handler = new Handler();
    /**
     * Last formatted yield rate with a percent sign, written by showFundInfo and read by the share
     * text; it is empty until the first successful account detail response.
     */
    private String yieldRateStr = "";
    private LinearLayout goldLayout;

    private View featureLine;
    private TextView recommendText;

    @Override
    protected void initContentViews(View view) {
        hideToolbar();
        // Stays up until the first banner, rankings or account detail response arrives, or until
        // fetchFundInfo finds no logged-in user.
        showLoadingDialog("");
        // Re-read so that the bundle carries the account current at view creation rather than the
        // one read at construction.
        accountId  = ActivityNavigator.getCurrentAccountId();
        // The id is placed in the holdings fragment's arguments before onResume attaches that
        // fragment through replaceFragment.
        Bundle bundle = new Bundle();
        bundle.putString("acctId",accountId );
        holdFragment.setArguments(bundle);

        containerLayout = (FrameLayout) view.findViewById(R.id.container_framelayout);
        errorLayout = (RelativeLayout) view.findViewById(R.id.layout_error_view);
        normalLayout = (LinearLayout) view.findViewById(R.id.layout_normal_view);
        refreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.refreshscrollview);

        dayProfitText = (TextView) view.findViewById(R.id.tv_day_profit);//日均盈亏
        bsNumText = (TextView) view.findViewById(R.id.tv_bs_num);//成交笔数
        averageProfitText = (TextView) view.findViewById(R.id.tv_average_profit);//平均盈亏
        beginTimeText = (TextView) view.findViewById(R.id.tv_begin_time);//起始交易日期
        profitRateText = (TextView) view.findViewById(R.id.profit_r_text);// 收益率
        profitText = (TextView) view.findViewById(R.id.profit_text);// 盈亏
        equityText = (TextView) view.findViewById(R.id.equity_tv);// 总权益
        depositText = (TextView) view.findViewById(R.id.deposit_text);
        moneyEnableText = (TextView) view.findViewById(R.id.money_enable_tv);// 可用资金

        nickText = (TextView) view.findViewById(R.id.nick_text);//用户昵称
        subscriberText = (TextView) view.findViewById(R.id.num_tv);//订阅人数
        goldText = (TextView) view.findViewById(R.id.gold_tv);//金币数
        avatarImage = (ImageView) view.findViewById(R.id.nc_img);//用户头像
        rankText = (TextView) view.findViewById(R.id.rank_tv);// 当前排名

        dayRateText = (TextView) view.findViewById(R.id.day_tv);//日收益率
        monthRateText = (TextView) view.findViewById(R.id.month_tv);//月收益率
        winRateText = (TextView) view.findViewById(R.id.win_text);// 胜率

        guideText = (TextView) view.findViewById(R.id.guide_tv);
        resetText = (TextView) view.findViewById(R.id.tv_reset);

        guideText.setOnClickListener(this);
        unfoldButton = (ImageButton) view.findViewById(R.id.unfold_btn);
        unfoldButton.setOnClickListener(this);
        monthLayout = (LinearLayout) view.findViewById(R.id.month_layout);


        closeBgLayout = (RelativeLayout) view.findViewById(R.id.close_bg);
        closeText = (TextView) view.findViewById(R.id.close_tv);

        goldLayout = (LinearLayout)view.findViewById(R.id.gold_layout);
        goldLayout.setOnClickListener(this);
        featureLine = view.findViewById(R.id.feature_line);

        view.findViewById(R.id.close_btn).setOnClickListener(this);
        view.findViewById(R.id.sclose_btn).setOnClickListener(this);
        view.findViewById(R.id.rank_layout).setOnClickListener(this);
        view.findViewById(R.id.order_btn).setOnClickListener(this);
        view.findViewById(R.id.money_btn).setOnClickListener(this);
        view.findViewById(R.id.turuover_btn).setOnClickListener(this);
        view.findViewById(R.id.feature_layout).setOnClickListener(this);
        view.findViewById(R.id.share_tv).setOnClickListener(this);
        view.findViewById(R.id.sub_layout).setOnClickListener(this);

        // A pull refreshes account detail once without joining the polling loop (polling=false)
        // and reloads the banner and rankings. Only the account detail callbacks call
        // onRefreshComplete, so the pull indicator ends with that request.
        refreshScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                        fetchFundInfo(false);
                        loadHomeData();
                    }
                });
        contentLayout=view.findViewById(R.id.layout1);
        netErrorLayout=view.findViewById(R.id.net_error_view);
        // Retry clears the error view only when the network is reachable; the reload then runs
        // once and does not restart polling.
        netErrorLayout.findViewById(R.id.iv_resetnet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetworkUtils.isNetworkAvailable(getContext())){
                    contentLayout.setVisibility(View.VISIBLE);
                    netErrorLayout.setVisibility(View.GONE);
                    fetchFundInfo(false);
                    loadHomeData();
                }else{
                    contentLayout.setVisibility(View.GONE);
                    netErrorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        recommendText = ViewUtils2.findView(view,R.id.tv_recomment_point_content);


        // After the holdings fragment submits a trade, account detail is fetched once so balances
        // and positions update without waiting for the next poll.
        holdFragment.setTradeListener( new SimTradeHoldTdFragment.OnTradeSubmittedListener() {
            @Override
            public void onTradeSubmitted() {
                fetchFundInfo(false);
            }
        });

        // The guide's visibility is set from the cached key before the key is marked read, so the
        // result depends on this call order.
        ActivityNavigator.updateVisibilityByCache("PROP_IS_FIRST_OPEN_SIMTRADE",
                guideText);

        ActivityNavigator.markHintRead("PROP_IS_FIRST_OPEN_SIMTRADE", null);
    }

    @Override
    protected View createContentView(LayoutInflater inflater)
    {
        return inflater.inflate(R.layout.fragment_simtrade_home, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The account may have changed while the screen was paused, so the id is refreshed and
        // pushed into the holdings fragment before it is attached again.
        accountId  = ActivityNavigator.getCurrentAccountId();
        holdFragment.setAcctId(accountId );
        replaceFragment(holdFragment, false);

        // Profile values overwrite the nickname only when it is non-empty; the avatar loads with a
        // default placeholder and a circle transform.
        User user = GoldApplication.getInstance().loadUserProfile();
        if (user != null) {
            nickName = user.getNickName();
            if(!TextUtils.isEmpty(nickName)){
                nickText.setText(nickName);
            }
            Glide.with(this)
                    .load(user.getPortrait())
                    .placeholder(R.mipmap.head_default_pic)
                    .bitmapTransform(new CircleTransform(getContext()))
                    .into(avatarImage);
        }

        // The holdings container stays hidden until an account detail response arrives with
        // is_show_data other than 0.
        containerLayout.setVisibility(View.GONE);

        // This network check picks the content view or the error view up front; a later account
        // detail response can flip it either way.
        if(NetworkUtils.isNetworkAvailable(getContext())){
            contentLayout.setVisibility(View.VISIBLE);
            netErrorLayout.setVisibility(View.GONE);
        }else{
            contentLayout.setVisibility(View.GONE);
            netErrorLayout.setVisibility(View.VISIBLE);
        }
        // Banner and rankings load on every resume; polling then fetches account detail
        // immediately and again every 5 seconds.
        loadHomeData();
        startPolling();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here keeps polls from continuing while the screen is not visible.
        stopPolling();
    }

    /**
     * Sends the banner and rankings requests with no ordering between them; each one closes the
     * loading dialog when its own response arrives.
     */
    private void loadHomeData(){
        GoldTradingQuotationApi.getBannerConfig(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] body) {
                dismissLoadingDialog();
                SimTradeSubActionBean responseBean = JsonParser.getInstance()
                        .parse(body, SimTradeSubActionBean.class);

                // A missing body, a non-"0" error_no or an empty result_list hides the banner and
                // shows the divider line instead; otherwise only the first list item is displayed.
                if (responseBean==null||!responseBean.getError_no().equals("0") || (responseBean.getResult_list()==null ||responseBean.getResult_list().size()<=0) ) {
                    goldLayout.setVisibility(View.GONE);
                    featureLine.setVisibility(View.VISIBLE);
                    return;
                }
                SimTradeSubActionItemBean bean = responseBean.getResult_list().get(0);
                showLatestTrade(bean);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body,
                                  Throwable error) {
                dismissLoadingDialog();
                // The isAdded check avoids calling getResources on a detached fragment.
                if (isAdded()) {
                    ActivityNavigator.showToast(getResources().getString(R.string.network_error));
                }
            }
        });

        GoldTradingQuotationApi.getTeamRankings( new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] body) {
                dismissLoadingDialog();

                SimTradeBySubBean responseBean = JsonParser.getInstance()
                        .parse(body, SimTradeBySubBean.class);

                if (responseBean != null) {
                    if (responseBean.getError_no().equals("0")) {
                        // Counts are set as text directly; a non-"0" error shows the server's
                        // error_info as a toast and leaves the previous counts on screen.
                        subscriberText.setText(responseBean.getSubscriberCount());
                        goldText.setText(responseBean.getCoinCount());
                    } else {
                        ActivityNavigator.showToast(responseBean.getError_info());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body,
                                  Throwable error) {
                dismissLoadingDialog();
                ActivityNavigator.showToast(getResources().getString(R.string.network_error));
            }
        });

    }

    /**
     * Builds one line from time, nickname, product, action, lots and price: offset "0" gives 开 and
     * any other value 平, and bs "0" gives 空单 and any other value 多单. For example, offset "0", bs
     * "1", amount 2 and price 380.5 end the line with "开多单2手 成交价380.5".
     */
    private void showLatestTrade(SimTradeSubActionItemBean bean){
       String time =  FormatUtils.formatRelativeTime(bean.getDateTime());
        String content = StringUtils.getProductName(bean.getProdCode());
        String openStr ;
        if(bean.getOffset().equals("0")){
            openStr = "开";
        }else{
            openStr = "平";
        }
        String tradeStr;
        if(bean.getBs().equals("0")){
            tradeStr = "空单";
        }else{
            tradeStr = "多单";
        }
        String text = time+" "+bean.getNick_name()+" "+content+" "+openStr+tradeStr+bean.getAmount()+"手 成交价"+bean.getPrice();
        recommendText.setText(text);
        // Showing the banner hides the divider, the reverse of the empty-banner path and the close
        // button.
        goldLayout.setVisibility(View.VISIBLE);
        featureLine.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide_tv:
                ActivityNavigator.markHintRead("PROP_IS_FIRST_OPEN_SIMTRADE", guideText);
                break;
            case R.id.close_btn:
                goldLayout.setVisibility(View.GONE);
                featureLine.setVisibility(View.VISIBLE);
                break;
            case R.id.share_tv:
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.tradeSimulatedSimulatedTradingShare);

                // The share text uses nickName and yieldRateStr as they stand, so either may be
                // empty before the profile and the first fund info have loaded.
                showShareDialog(
                        nickName + "正在玩黄金白银模拟交易",
                        "我的总收益率达到"+yieldRateStr+"，快来一起玩吧！"
                );
                break;
            case R.id.sclose_btn:
                // Remembering the dismissal stops polling from re-opening the notice.
                closeDismissed = true;
                closeBgLayout.setVisibility(View.GONE);
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.tradeSimulatedCloseNotice);

                break;
            case R.id.sub_layout:
                Intent intent = new Intent(getContext(),SimTradeBySubActivity.class);
                startActivity(intent);
                break;
            case R.id.order_btn:
                // ClickThrottle guards the order, turnover, funds and rank buttons against
                // repeated taps before navigating and logging analytics; the other cases act on
                // every tap.
                if(!ClickThrottle.isRepeatClick()) {
                    ActivityNavigator.openSimTradeOrder(getContext(), null, accountId, 0);
                    AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.tradeSimulatedTradingManagement);
                }
                break;
            case R.id.turuover_btn:
                if(!ClickThrottle.isRepeatClick()) {
                    ActivityNavigator.openSimTradeGold(getContext(), 1);
                    AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.tradeSimulatedSearch);
                }
                break;
            case R.id.money_btn:
                if(!ClickThrottle.isRepeatClick()) {
                    ActivityNavigator.openSimTradeGold(getContext(), 0);
                    AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.tradeSimulatedFundsManagement);
                }
                break;
            case R.id.unfold_btn:
                // Toggles the monthly row and swaps the arrow icon to match its new state.
                if(monthLayout.getVisibility()==View.VISIBLE){
                    monthLayout.setVisibility(View.GONE);
                    unfoldButton.setImageResource(R.mipmap.simtrade_info_down);
                }else{
                    monthLayout.setVisibility(View.VISIBLE);
                    unfoldButton.setImageResource(R.mipmap.simtrade_info_up);
                }
                break;
            case R.id.gold_layout:
                ActivityNavigator.openSubscription(getContext());
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.tradeSimulatedNotice);

                break;
            case R.id.feature_layout:
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.tradeSimulatedSpecialMethod);

                ActivityNavigator.openGameH5(getContext(),com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.metal-sim.example/oss/html/versiontwo/index.html#/AITendency?type=2"),"AI趋势");
                break;
            case R.id.rank_layout:
                if(!ClickThrottle.isRepeatClick()) {
                    ActivityNavigator.openSimRank(getContext(), 0);
                    AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.tradeSimulatedTradingGreatPeople);
                }
                break;
            default:
                break;
        }
    }


    /**
     * These view fields are assigned in initContentViews, like the ones declared above.
     */
    private TextView depositText;
    private TextView moneyEnableText;
    private View netErrorLayout;
    private View contentLayout;


    /**
     * 开始轮寻
     */
    public void startPolling() {
        // The mPolling guard keeps repeated resumes from starting a second chain; the first fetch
        // is sent immediately with polling=true.
        if (!mPolling) {
            fetchFundInfo(true);
            mPolling = true;
        }
    }


    /**
     * 停止轮寻
     */
    public void stopPolling() {
        if (mPolling) {
            mPolling = false;
        }
        // Removing every pending callback cancels the queued re-poll; a response already in flight
        // then sees mPolling as false and queues nothing more.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Requests account detail only when a user is logged in. Only calls with polling=true re-post
     * themselves, and only while mPolling is still set. Manual calls from pull-to-refresh, retry
     * and trade submit pass false and run once.
     */
    private void fetchFundInfo(final boolean polling) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            GoldTradingQuotationApi.getAccountDetail(accountId,
                    new ApiResponseHandler() {

                        @Override
                        public void onSuccess(byte[] body) {
                            dismissLoadingDialog();
                            // Any successful response clears the network error view and ends a
                            // pull-to-refresh before the body is even checked.
                            contentLayout.setVisibility(View.VISIBLE);
                            netErrorLayout.setVisibility(View.GONE);
                            refreshScrollView.onRefreshComplete();
                            SimTradeFundInfo bean = JsonParser.getInstance()
                                    .parse(body, SimTradeFundInfo.class);

                            // isAdded guards view and resource use after the fragment is detached;
                            // the re-poll below is still scheduled either way.
                            if (bean != null&&isAdded()) {
                                if (bean.getError_no().equals("0")) {
                                    // Positions are handed to the holdings fragment on every
                                    // successful "0" response, before the layout to show is
                                    // chosen.
                                    holdFragment.setHoldList(bean.getPosList());
                                    closeBgLayout.setVisibility(View.GONE);
                                    // is_show_data 0 switches to the reset prompt and hides both
                                    // the figures and the holdings; its button opens the account
                                    // reset screen. The listener is set again on each such
                                    // response.
                                    if(bean.getIs_show_data()==0){
                                        normalLayout.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        containerLayout.setVisibility(View.GONE);
                                        resetText.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ActivityNavigator.openSimResetAccount(getContext());
                                            }
                                        });
                                    }else{
                                        normalLayout.setVisibility(View.VISIBLE);
                                        errorLayout.setVisibility(View.GONE);
                                        containerLayout.setVisibility(View.VISIBLE);

                                        showFundInfo(bean);
                                    }


                                } else if (bean.getError_no().equals("9999")) {
                                    if (closeBgLayout.getVisibility() == View.GONE
                                            && !closeDismissed) {
                                        closeBgLayout.setVisibility(View.VISIBLE);
                                        closeText.setText(bean.getError_info());
                                    }

                                }else{
                                    closeBgLayout.setVisibility(View.GONE);
                                }
                            }
                            // Re-polls after 5000 ms. Success and failure both re-post, so the
                            // loop keeps running through network errors until stopPolling.
                            if (mPolling && polling) {
                                handler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        fetchFundInfo(true);
                                    }
                                }, 5000);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              byte[] body, Throwable error) {
                            // Failure shows the network error view, which a later success hides
                            // again.
                            refreshScrollView.onRefreshComplete();
                            contentLayout.setVisibility(View.GONE);
                            netErrorLayout.setVisibility(View.VISIBLE);
                            if (mPolling && polling) {
                                handler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        fetchFundInfo(true);
                                    }
                                }, 5000);
                            }
                        }
                    });
        } else {
            // With no logged-in user nothing is requested and nothing re-posts, so a polling loop
            // ends here.
            dismissLoadingDialog();
            refreshScrollView.onRefreshComplete();
        }
    }

    /**
     * Amounts and rates are formatted with FormatUtils' default format; the yield rate string is
     * also kept in yieldRateStr for sharing.
     */
    private void showFundInfo(SimTradeFundInfo bean) {
        if (bean == null) {
            return;
        } else {
            yieldRateStr = FormatUtils.getDefaultFormat().format(bean.getYieldRate())+"%";

            profitRateText.setText(yieldRateStr);

            profitText.setText(FormatUtils.getDefaultFormat().format(bean.getProfit()));
            moneyEnableText.setText(FormatUtils.getDefaultFormat().format(bean.getUseBal()));// 可用资金
            equityText.setText(FormatUtils.getDefaultFormat().format(bean.getPreInterest()));// 权益
            depositText.setText(FormatUtils.getDefaultFormat().format(bean.getSecurityDeposit()));// 保证金
            // Only ranks 1 to 100 display as 第N名; 0, negatives and values above 100 show 未上榜. For
            // example, rank 37 gives 第37名 and rank 150 gives 未上榜.
            if(bean.getRank()>0&&bean.getRank()<=100){
                rankText.setText("第" + String.valueOf(bean.getRank())+"名");// 排名
            }else{
                rankText.setText("未上榜");// 排名

            }

            // Positive values use the up-red color, negative values the down-green color and zero
            // the default font color; profit below follows the same rule.
            double yieldRate = bean.getYieldRate();
            if (yieldRate > 0) {
                profitRateText.setTextColor(getResources().getColor(
                        R.color.quote_upred_color));
            } else if (yieldRate < 0) {
                profitRateText.setTextColor(getResources().getColor(
                        R.color.quote_downgreen_color));
            } else {
                profitRateText.setTextColor(getResources().getColor(
                        R.color.color_font_1));
            }

            double profit = bean.getProfit();
            if (profit > 0) {
                profitText.setTextColor(getResources().getColor(
                        R.color.quote_upred_color));
            } else if (profit < 0) {
                profitText.setTextColor(getResources().getColor(
                        R.color.quote_downgreen_color));
            } else {
                profitText.setTextColor(getResources().getColor(
                        R.color.color_font_1));
            }
            dayRateText.setText(FormatUtils.getDefaultFormat().format(bean.getDayRate())+"%");//日收益率
            monthRateText.setText(FormatUtils.getDefaultFormat().format(bean.getMonthRate())+"%");//月收益率
            winRateText.setText(FormatUtils.getDefaultFormat().format(bean.getWinRate())+"%");// 胜率;

            // Each of these text stats falls back to "--" when it is null or empty.
            if(!TextUtils.isEmpty(bean.getFirsttradetime())){
                beginTimeText.setText(bean.getFirsttradetime());
            }else{
                beginTimeText.setText("--");
            }
            if(!TextUtils.isEmpty(bean.getClosenum())){
                bsNumText.setText(bean.getClosenum());
            }else{
                bsNumText.setText("--");
            }
            if(!TextUtils.isEmpty(bean.getAveramountprofit())){
                averageProfitText.setText(bean.getAveramountprofit());
            }else{
                averageProfitText.setText("--");
            }
            if(!TextUtils.isEmpty(bean.getAverdayprofit())){
                dayProfitText.setText(bean.getAverdayprofit());
            }else{
                dayProfitText.setText("--");
            }

        }
    }
    /**
     * Builds the invite link from the stored config ids, the current account id and the
     * URL-encoded avatar and nickname; with no profile, both of those are empty strings. Only a
     * callback with position 0 triggers logShareEvent.
     */
    public void showShareDialog(String title, String digest) {
        ShareEntity entity = new ShareEntity();
        String fx_out_id = GoldApplication.getInstance().getConfig(
                "user.fx_out_id");
        String fx_invest_id = GoldApplication.getInstance().getConfig(
                "user.fx_invest_id");
        String client_id = GoldApplication.getInstance()
                .getConfig("user.id");
        String accid = ActivityNavigator.getCurrentAccountId();
        User user = GoldApplication.getInstance().loadUserProfile();
        String avatar =  user != null ? user.getPortrait() : "";
        String name =  user != null ? user.getNickName() : "";
        String linkUrl = com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.metal-sim.example/oss/html/versiontwo/index.html#/invitecard")+"?invest_id=" + fx_invest_id +
                "&out_id=" + fx_out_id +
                "&client_id=" + client_id+
                "&acctId=" + accid+
                "&user_avatar=" + Uri.encode(avatar)+
                "&user_name=" + Uri.encode(name);

        entity.setTitle(title);
        entity.setDigest(digest);
        entity.setLinkUrl(linkUrl);
        entity.setIconUrl(null);

        ActivityNavigator.showShareDialogWithCallback(
                getActivity(), entity,  new SocialShareDialog.ShareCallBck() {
                    @Override
                    public void callBack(int position) {
                        if (position == 0) {
                            logShareEvent("GD2014 ");
                        }
                    }
                });
    }

    /**
     * Reports the given task code to the task detail endpoint.
     */
    private void logShareEvent(String taskCode){
        GoldTradingQuotationApi.getTaskDetail(taskCode,
                new ApiResponseHandler() {

                    @Override
                    public void onSuccess(byte[] body) {
                        QuoteBaseData bean = JsonParser.getInstance()
                                .parse(body, QuoteBaseData.class);
                    }
                });
    }
}
