/*
 * Shows a home tab of trading rankings, recommended traders, recent trade activity, shared
 * profitable trades and one recommended banner, all filled through presenter callbacks. The first
 * load runs once, from setUserVisibleHint or initContentViews, whichever finds both the views
 * built and the tab visible. loadData asks the presenter for the homepage, and the presenter
 * answers through the SimTradeView callbacks below, which copy results into the lists the adapters
 * display. A pull refresh or a user-change broadcast repeats loadData. On failure showSimTradeTip
 * swaps the page for an error view, and a later showRecommendItem swaps it back.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.SearchTradeManActivity;
import com.lorlelin.metaltrading.activity.TradeBaskActivity;
import com.lorlelin.metaltrading.adapter.SimTradeProfitAdapter;
import com.lorlelin.metaltrading.adapter.SimTradeRateAdapter;
import com.lorlelin.metaltrading.adapter.SuperIconAdapter;
import com.lorlelin.metaltrading.adapter.SuperManAdapter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.bean.BannerBean;
import com.lorlelin.metaltrading.bean.NewRecommenBean;
import com.lorlelin.metaltrading.bean.SimTradeConditionItem;
import com.lorlelin.metaltrading.bean.SuperManBean;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.video.PlayerUtils;
import com.lorlelin.metaltrading.views.SimTradeView;
import com.lorlelin.metaltrading.widget.IMPtrFrameLayout;
import com.lorlelin.metaltrading.widget.CanotScrollLinearLayoutManager;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Click routing for the static "more" links and the subscription message row; other clickable
 * views get their own anonymous listeners in initContentViews.
 */
public class SupermanFragment extends BaseMvpFragment implements View.OnClickListener,SimTradeView {

    /**
     * Adapter for the five-icon menu, built from menuTitles and menuIcons.
     */
    private SuperIconAdapter menuAdapter;
    private SuperManAdapter recomManAdapter;

    /**
     * Also read by the pull-to-refresh handler, which only allows a refresh while this view is
     * scrolled to the top.
     */
    public  NestedScrollView scrollMain;

    private TextView moreInvestText,moreDtText,moreBaskText;
    RecyclerView dynamicRecycler,recomManGrid;
    RecyclerView baskRecycler;
    RecyclerView gridView;
    SimTradeRateAdapter  dynamicAdapter;
    SimTradeProfitAdapter  baskAdapter;
    IMPtrFrameLayout refreshLayout;

    private LinearLayout subMsgLayout,recommendLayout;
    private TextView contentText;
    private ImageView recommendImage;
    /**
     * Last banner accepted by showRecommendItem; the banner image click does nothing while it is
     * null.
     */
    private NewRecommenBean.RecommendedForYouBean recommendedItem;
    private CardView recommendCardView;
    /**
     * Kept parallel to menuIcons: index i of both arrays is the icon at adapter position i, and
     * onIconClick switches on that same index.
     */
    private String[] menuTitles={"总收益榜","成功率榜","短线牛人","长线牛人","我的订阅"};
    private int[] menuIcons={R.mipmap.icon_totalrevenue,R.mipmap.icon_success_rate,R.mipmap.icon_short_man,R.mipmap.icon_long_man,R.mipmap.icon_mysub};

    /**
     * Copy of the last list passed to showSuperMenList; the recommended-trader click handler looks
     * up the tapped position here.
     */
    private List<SuperManBean> superManList=new ArrayList<>();

    private List<SimTradeConditionItem> simTradeItems;
    /**
     * These two lists are handed by reference to the trade adapters, so the show callbacks refill
     * them in place with clear and addAll, then notify, and never replace them.
     */
    private List<SimTradeConditionItem> dynamicItems=new ArrayList<>();
    private List<SimTradeConditionItem> baskItems=new ArrayList<>();


    private View netErrorView;
    @Override
    public BasePresenter createPresenter() {
        // The casts to SuperManPresenter in loadData, onClick and the retry button rely on this
        // factory.
        return createSuperManPresenter();
    }

    public SuperManPresenter createSuperManPresenter() {
        return new SuperManPresenter();
    }

    private TextView guideText;


    /**
     * Reloads the homepage when a local USER_CHANGE broadcast arrives, so login-dependent content
     * is fetched again; it is skipped once the fragment is detached.
     */
    private final BroadcastReceiver userChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.lorlelin.metaltrading.action.USER_CHANGE")) {
                if(isDetached()){
                    return;
                }
                loadData();
            }
        }
    };
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This runs for each visibility change, but it loads only when the views are already built
        // (isReadyForLoadData) and no load has happened yet. It also starts a subscription sync
        // and sets dataloaded so later visibility changes do not reload.
        if (isVisibleToUser&&isReadyForLoadData&&dataloaded!=true) {
            showLoadingDialog("");
            loadData();
            GoldTradingApi.syncMySubscription();
            dataloaded=true;
        }
    }

    /**
     * isReadyForLoadData becomes true at the start of initContentViews; dataloaded is shared with
     * the same guard at the end of that method, so only one of the two paths does the first load.
     */
    boolean isReadyForLoadData=false,dataloaded=false;

    @Override
    protected void initContentViews(View rootView) {
        // Set before any view lookup, so a visibility change that comes after this method has run
        // can trigger the first load.
        isReadyForLoadData=true;
        hideToolbar();
        IntentFilter filter = new IntentFilter("com.lorlelin.metaltrading.action.USER_CHANGE");
        // Registered here and unregistered in onDestroy through the same LocalBroadcastManager
        // instance.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(userChangeReceiver, filter);


        refreshLayout= ViewUtils2.findView(rootView,R.id.ptr_refresh);
        scrollMain = ViewUtils2.findView(rootView,R.id.scroll_main);
        contentText= ViewUtils2.findView(rootView,R.id.tv_content);
        subMsgLayout = ViewUtils2.findView(rootView,R.id.layout_sub_msg);


        ViewUtils2.findView(rootView,R.id.search_trademan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search is for logged-in users; others are sent to registration.
                if(GoldApplication.getInstance().isLoggedIn()){
                    Intent intent=new Intent(getContext(), SearchTradeManActivity.class);
                    startActivity(intent);
                }
                else {
                    ActivityNavigator.openRegister(getContext());
                }
            }
        });

        recommendLayout = ViewUtils2.findView(rootView, R.id.layout_recomentfor_you);
        recommendCardView = ViewUtils2.findView(rootView, R.id.iv_recomment_msg_cardview);
        // The card is screen width minus 30dp wide, with a height of 2/13 of that width in integer
        // math. For example, a 1080px screen at density 3 gives 1080 - 90 = 990 wide and 990*2/13
        // = 152 high.
        recommendCardView.setLayoutParams(new LinearLayout.LayoutParams(PlayerUtils.getScreenWidth()- AppUtil.dpToPx(30.0F), (PlayerUtils.getScreenWidth()- AppUtil.dpToPx(30.0F))*2/13));

        recommendImage = ViewUtils2.findView(rootView, R.id.iv_recomment_msg);


        moreBaskText=ViewUtils2.findView(rootView,R.id.tv_more_bask);

        moreBaskText.setOnClickListener(this);
        moreDtText=ViewUtils2.findView(rootView,R.id.tv_more_dt);
        moreInvestText=ViewUtils2.findView(rootView,R.id.tv_more_invest);
        moreDtText.setOnClickListener(this);
        moreInvestText.setOnClickListener(this);
        contentText.setOnClickListener(this);



        gridView=ViewUtils2.findView(rootView,R.id.gridview);
        gridView.setLayoutManager(new GridLayoutManager(getContext(),5));

        recomManGrid=ViewUtils2.findView(rootView,R.id.grid_recoment_man);
        recomManGrid.setLayoutManager(new GridLayoutManager(getContext(),2));

        dynamicRecycler=ViewUtils2.findView(rootView,R.id.recycle_dynamic);
        // Both trade lists use a non-scrolling layout manager with nested scrolling off, so the
        // outer NestedScrollView scrolls the whole page and the lists lay out at full height.
        dynamicRecycler.setLayoutManager(new CanotScrollLinearLayoutManager(getContext()));
        dynamicRecycler.setNestedScrollingEnabled(false);
        dynamicAdapter=new SimTradeRateAdapter(getContext(),R.layout.adapter_super_dynamic,dynamicItems);
        dynamicRecycler.setAdapter(dynamicAdapter);

        guideText= ViewUtils2.findView(rootView,R.id.guide_tv);
        // The hint's visibility comes from the cached flag under this key, and tapping it marks
        // the same key as read.
        ActivityNavigator.updateVisibilityByCache("PROP_IS_FIRST_OPEN_RECOMMENT_superman", guideText);
        guideText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.markHintRead("PROP_IS_FIRST_OPEN_RECOMMENT_superman", guideText);
            }
        });


        baskRecycler=ViewUtils2.findView(rootView,R.id.recycle_bask);
        baskRecycler.setNestedScrollingEnabled(false);
        baskRecycler.setLayoutManager(new CanotScrollLinearLayoutManager(getContext()));
        baskAdapter=new SimTradeProfitAdapter(getContext(),R.layout.adapter_super_bask,baskItems);
        baskRecycler.setAdapter(baskAdapter);

        menuAdapter=new SuperIconAdapter(getContext(),menuTitles,menuIcons);
        gridView.setAdapter(menuAdapter);

        menuAdapter.setOnIconClickListener(new SuperIconAdapter.OnIconClickListener() {
            @Override
            public void onIconClick(int position) {
                // Positions 0 to 3 log their own event and pass the position to openSimRank as the
                // ranking index. Position 4 opens subscriptions, or registration when no user is
                // logged in.
                switch (position){
                    case 0:
                        AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageCelebrityTotalReturn);
                        ActivityNavigator.openSimRank(getContext(), position);
                        break;
                    case 1:
                        AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageCelebritySuccessRate);
                        ActivityNavigator.openSimRank(getContext(), position);
                        break;
                    case 2:
                        AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageCelebrityShortTerm);
                        ActivityNavigator.openSimRank(getContext(), position);
                        break;
                    case 3:
                        AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageCelebrityLongTerm);
                        ActivityNavigator.openSimRank(getContext(), position);
                        break;
                    case 4:
                        AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageCelebrityMySubscription);
                        if(GoldApplication.getInstance().isLoggedIn()){
                            ActivityNavigator.openSubscription(getContext());
                        }else {
                            ActivityNavigator.openRegister(getContext());
                        }
                        break;
                }
            }
        });

        recomManAdapter=new SuperManAdapter(getContext());
        recomManGrid.setAdapter(recomManAdapter);
        recomManAdapter.setOnItemClickListener(new SuperManAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only two analytics events exist: position 0 counts as the left card and any
                // other position as the right one.
                if (position == 0) {
                    AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageCelebrityRecommendLeft);
                }else {
                    AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageCelebrityRecommendRight);
                }

                if (GoldApplication.getInstance().isLoggedIn()) {
                    SuperManBean man = superManList.get(position);
                    // When the tapped trader's client id equals the stored "user.id" config value,
                    // the user's own order screen opens instead of a trader home page. The trade
                    // list handlers below use the same rule.
                    if (man.getClientId().equals(GoldApplication.getInstance().getConfig("user.id"))) {
                        ActivityNavigator.openQuoteOrderSell(getContext());
                    } else {
                        ActivityNavigator.openSuperManHome(getContext(), man.getClientId(), man.getNick_name());
                    }
                }else {
                    ActivityNavigator.openRegister(getContext());
                }
            }
        });

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only at scrollY 0. Otherwise a downward drag in the
                // middle of the page would trigger a refresh instead of scrolling up.
                if (scrollMain.getScrollY() == 0){
                    return true;
                }else {
                    return false;
                }
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh indicator is ended in showSimTradeMore, or in showSimTradeTip on failure.
                loadData();
            }
        });

        dynamicAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageCelebrityTradeTrendCelebrity);
                if (GoldApplication.getInstance().isLoggedIn()) {
                    SimTradeConditionItem sim = dynamicItems.get(position);
                    if (sim.getClientId().equals(GoldApplication.getInstance().getConfig("user.id"))) {
                        ActivityNavigator.openQuoteOrderSell(getContext());
                    } else {
                        ActivityNavigator.openSuperManHome(getContext(), sim.getClientId(), sim.getNick_name());
                    }
                } else {
                    ActivityNavigator.openRegister(getContext());
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        baskAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageCelebrityTradeShowCelebrity);
                if (GoldApplication.getInstance().isLoggedIn()) {
                    SimTradeConditionItem sim = baskItems.get(position);
                    if (sim.getClientId().equals(GoldApplication.getInstance().getConfig("user.id"))) {
                        ActivityNavigator.openQuoteOrderSell(getContext());
                    } else {
                        ActivityNavigator.openSuperManHome(getContext(), sim.getClientId(), sim.getNick_name());
                    }
                } else {
                    ActivityNavigator.openRegister(getContext());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        recommendImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is null before any banner has been accepted.
                if (recommendedItem == null) {
                    return;
                }
                // The banner click handling takes a BannerBean, so the link, type and title are
                // copied into a new one.
                BannerBean item = new BannerBean();
                item.setmLinkAddress(recommendedItem.getLink_address());
                item.setType(recommendedItem.getType());
                item.setTitle(recommendedItem.getTitle());
                ActivityNavigator.handleBannerClick(item, getContext(), false);
            }
        });
        initNetErrorView(rootView);
        // Same first-load guard as setUserVisibleHint, for the case where the tab was already
        // visible before the views were built.
        if (getUserVisibleHint()&&dataloaded!=true) {
            showLoadingDialog("");
            loadData();
            GoldTradingApi.syncMySubscription();
            dataloaded=true;
        }
    }

    /**
     * The retry button shows the loading dialog and requests the homepage again. showRecommendItem
     * later hides this view on success, and showSimTradeTip keeps it shown on failure.
     */
    private void initNetErrorView(View rootView) {
        netErrorView=ViewUtils2.findView(rootView,R.id.net_error_view);
        netErrorView.findViewById(R.id.iv_resetnet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog("");
                ((SuperManPresenter) presenter).loadHomepage();
            }
        });

    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
       // Inflated with no parent, so the root's layout params are not taken from a container here.
       return inflater.inflate(R.layout.superman_fragment,null);
    }

    @Override
    protected void initData() {
    }

    /**
     * Builds the one-line message as relative time, nickname, product name, open/close label plus
     * direction label, amount with a lot suffix, and price. An offset of 0 picks the first
     * open/close label and any other value the second; bs 0 picks the first direction label and
     * any other value the second. For example, offset 1 and bs 0 give the second open/close label
     * followed by the first direction label.
     */
    private void showLatestTrade(SimTradeConditionItem latest){
       String time= FormatUtils.formatRelativeTime(latest.getDateTime());
       String prod=StringUtils.getProductName(latest.getProdCode());
       String op=latest.getOffset()==0?"开":"平";
       String direct=latest.getBs()==0?"空单":"多单";
       contentText.setText(time+" "+latest.getNick_name()+" "+prod+" "+op+direct+latest.getAmount()+"手"+" 成交价"+latest.getPrice());
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_more_invest:
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageCelebrityRecommendNew);
                //推荐前ｎ个牛人
                ((SuperManPresenter) presenter).loadSuperManList();
                break;
            case R.id.tv_more_dt:
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageCelebrityTradeTrendMore);
                ActivityNavigator.openSimCondition(getContext());
                break;
            case R.id.tv_more_bask:
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageCelebrityTradeShowMore);
                Intent intent=new Intent(getContext(), TradeBaskActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_content:
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageCelebritySubscribeMessage);
                ActivityNavigator.openSubscription(getContext());
                //订阅
                break;
        }
    }

    @Override
    public void showSuperMenList(List<SuperManBean> superMenList) {
        this.superManList.clear();
        this.superManList.addAll(superMenList);
        // The adapter gets the caller's list while the click lookup uses the internal copy, so
        // both hold the same items in the same order after this call.
        recomManAdapter.setRankings(superMenList);
    }

    @Override
    public void showSimTradeList(List<SimTradeConditionItem> simCondition) {
        baskItems.clear();
        this.baskItems.addAll(simCondition);
        this.baskAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSimTradeMore(List<SimTradeConditionItem> simTradeBeans) {
        this.dynamicItems.clear();
        this.dynamicItems.addAll(simTradeBeans);
        this.dynamicAdapter.notifyDataSetChanged();
        // This callback ends a pull refresh on success; showSimTradeTip ends it on failure.
        refreshLayout.refreshComplete();
    }

    /**
     * Any recommendation callback means the load reached the server, so the page is shown and the
     * error view hidden even when the banner section itself ends up hidden.
     */
    @Override
    public void showRecommendItem(NewRecommenBean.RecommendedForYouBean recommendedItem) {
        scrollMain.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
        // A null item or an empty link hides the banner section and returns early, leaving the
        // previous recommendedItem in place.
        if (recommendedItem == null || TextUtils.isEmpty(recommendedItem.getLink_address())) {
            recommendLayout.setVisibility(View.GONE);
            return;
        } else {
            recommendLayout.setVisibility(View.VISIBLE);
        }
        this.recommendedItem = recommendedItem;

        // An empty picture URL loads the default cover directly; otherwise the same cover is the
        // placeholder while the URL loads.
        if (this.recommendedItem == null || TextUtils.isEmpty(this.recommendedItem.getPic_url())) {
            Glide.with(this).load(R.mipmap.radio_default_cover).into(recommendImage);
        } else {
            Glide.with(this).load(this.recommendedItem.getPic_url()).placeholder(R.mipmap.radio_default_cover).into(recommendImage);
        }
    }

    @Override
    public void showSimTradeFilter(List<SimTradeConditionItem> simTradeConditionItems) {
        // This callback closes the loading dialog opened before loadData or the retry.
        dismissLoadingDialog();
        // Only the first item of the list is shown as the latest trade.
        if (simTradeConditionItems!=null&&simTradeConditionItems.size()>0) {
            subMsgLayout.setVisibility(View.VISIBLE);
            showLatestTrade(simTradeConditionItems.get(0));
        } else {
            // With no items the row stays visible and shows one message when no user is logged in
            // and another when one is.
            subMsgLayout.setVisibility(View.VISIBLE);
            if (!GoldApplication.getInstance().isLoggedIn()) {
                contentText.setText("您还未登录");
            }else {
                contentText.setText("无");
            }
        }
    }

    /**
     * The error text is not displayed; any failure ends a running pull refresh and hides the whole
     * page behind the retry view.
     */
    @Override
    public void showSimTradeTip(String errorMsg) {
        dismissLoadingDialog();
        refreshLayout.refreshComplete();
        scrollMain.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs this event on every resume, not only on the first one.
        AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageRecommendationNone);
    }

    /**
     * Protected so that the broadcast receiver, the refresh handler and the first-load guards
     * share one entry point.
     */
    protected void loadData(){
        ((SuperManPresenter) presenter).loadHomepage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pairs with the registration in initContentViews. Without it the receiver would keep a
        // reference to this fragment and keep reloading after it is destroyed.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(userChangeReceiver);
    }

}
