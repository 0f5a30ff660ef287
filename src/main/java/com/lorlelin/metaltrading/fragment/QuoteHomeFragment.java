/*
 * Renders the "all markets" page: a banner advert, shortcut entries and a four-tab TabLayout whose
 * tabs each show a QuoteMarketFragment bound to one market code. The selected tab's child is
 * swapped into the container through replaceFragment. A pull-to-refresh asks only the selected
 * child for quotes, reloads the banner and asks the parent QuoteMainFragnet for its home video.
 * The spinner stops when the banner request ends or when a child calls back through
 * onQuoteUpdated. On resume, on network events and on the retry button, network availability
 * decides whether the content or the error view is shown.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.BannerBean;
import com.lorlelin.metaltrading.bean.NetworkInfoBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.NetworkUtils;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.video.PlayerUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

/**
 * 说明：行情主页
 */
public class QuoteHomeFragment extends BaseContainerFragment implements View.OnClickListener,QuoteMarketFragment.OnQuoteUpdateListener{
    private PullToRefreshScrollView refreshScrollView;

    Intent pendingIntent;

    private CardView cardView;

    private View netErrorView;
    private View contentLayout;


    /**
     * Filled from getParentFragment in initContentViews; onRefresh skips the video reload when it
     * is null.
     */
    private QuoteMainFragnet parentFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();
    }

    @Override
    public void onResume() {

        super.onResume();
        // EventBus registration always happens; the banner load happens only when the network is
        // up, otherwise the error view replaces the content.
        EventBus.getDefault().register(this);
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            contentLayout.setVisibility(View.VISIBLE);
            netErrorView.setVisibility(View.GONE);
            AnalyticsTracker.onPageStart(getClass());
            loadBanner();
        } else {
            contentLayout.setVisibility(View.GONE);
            netErrorView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsTracker.onPageEnd(getClass());
        EventBus.getDefault().unregister(this);
    }

    /**
     * The four children are created with this fragment and reused, so switching tabs shows the
     * same instance again. Tab indexes 0 to 3 map to these fields in this order, both in
     * updateTabContent and in onRefresh.
     */
    private QuoteMarketFragment shanghaiGoldFragment = new QuoteMarketFragment();
    private QuoteMarketFragment spotGoldFragment = new QuoteMarketFragment();
    private QuoteMarketFragment internationalFragment = new QuoteMarketFragment();
    private QuoteMarketFragment otherFragment = new QuoteMarketFragment();
    private TextView guideText;


    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_quote_home, null);
    }


    @Override
    protected void initContentViews(View contentView) {

        contentLayout = (View) contentView.findViewById(R.id.layout1);
        netErrorView = (View) contentView.findViewById(R.id.net_error_view2);
        // The retry button only re-checks the network and toggles the two views; unlike the
        // network event handler, it does not reload the banner.
        View netLine = netErrorView.findViewById(R.id.iv_resetnet);
        netLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    contentLayout.setVisibility(View.VISIBLE);
                    netErrorView.setVisibility(View.GONE);
                } else {
                    contentLayout.setVisibility(View.GONE);
                    netErrorView.setVisibility(View.VISIBLE);
                }
            }
        });

        parentFragment = (QuoteMainFragnet) getParentFragment();
        refreshScrollView = (PullToRefreshScrollView) contentView.findViewById(R.id.refreshscrollview);

        //init child views
        bannerImage = (ImageView) contentView.findViewById(R.id.img_view);
        tabLayout = (TabLayout) contentView.findViewById(R.id.trade_query_tablayout);

        guideText = (TextView) contentView.findViewById(R.id.guide_tv);

        guideText.setOnClickListener(this);
        contentView.findViewById(R.id.layout_new).setOnClickListener(this);
        contentView.findViewById(R.id.layout_calendar).setOnClickListener(this);
        contentView.findViewById(R.id.layout_special).setOnClickListener(this);
        contentView.findViewById(R.id.img_view).setOnClickListener(this);

        //add tabs
        tabLayout.addTab(tabLayout.newTab().setText("上海黄金"));
        tabLayout.addTab(tabLayout.newTab().setText("现货黄金"));
        tabLayout.addTab(tabLayout.newTab().setText("国际"));
        tabLayout.addTab(tabLayout.newTab().setText("其他"));

        //preset tab views


        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(createTabView(tabLayout, i));
            }
        }


        // Each child is told its market code before it is shown: tab 0 gets "SGE", 1 gets "MSPM",
        // 2 gets "MSFX" and 3 gets "NYME".
        shanghaiGoldFragment.loadMarketQuotes("SGE");
        spotGoldFragment.loadMarketQuotes("MSPM");
        internationalFragment.loadMarketQuotes("MSFX");
        otherFragment.loadMarketQuotes("NYME");

        // Lets each child end the pull-to-refresh spinner through onQuoteUpdated once its quotes
        // arrive.
        shanghaiGoldFragment.setUpdateListener(this);
        spotGoldFragment.setUpdateListener(this);
        internationalFragment.setUpdateListener(this);
        otherFragment.setUpdateListener(this);


        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Only the visible child refreshes its quotes; the other three keep their data
                // until they are shown and refreshed.
                if (selectedTab == 0) {
                    shanghaiGoldFragment.requestQuotes();
                } else if (selectedTab == 1) {
                    spotGoldFragment.requestQuotes();
                } else if (selectedTab == 2) {
                    internationalFragment.requestQuotes();
                } else if (selectedTab == 3) {
                    otherFragment.requestQuotes();
                }
                loadBanner();
                if (parentFragment != null) {
                    parentFragment.loadHomeVideo();
                }
            }
        });

        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The field is updated first so that a later pull-to-refresh targets the newly
                // shown child.
                selectedTab = tab.getPosition();
                updateTabContent(selectedTab);
                styleTab(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                styleTab(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        cardView = (CardView) contentView.findViewById(R.id.vcardview);
        // The card is half the screen width minus 15dp wide, at an aspect ratio of 167:52. For
        // example, at 1080px wide with 15dp = 45px: the width is 540 - 45 = 495, and the height is
        // 495 * 52 / 167 = 154 after integer division.
        cardView.setLayoutParams(new LinearLayout.LayoutParams(PlayerUtils.getScreenWidth() / 2 - AppUtil.dpToPx(15f), (PlayerUtils.getScreenWidth() / 2 - AppUtil.dpToPx(15f)) * 52 / 167));

        //首次打开行情页时显示引导提示
        ActivityNavigator.updateVisibilityByCache("PROP_IS_FIRST_OPEN_QUOTE", guideText);
        // The selection listener was added after the tabs, so the initially selected tab's child
        // and bold style are applied here directly.
        updateTabContent(selectedTab);
        styleTab(tabLayout.getTabAt(selectedTab), true);
    }


    /**
     * Same toggle as onResume, but without the page-start analytics call.
     */
    public void onEventMainThread(NetworkInfoBean netInfo) {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            contentLayout.setVisibility(View.VISIBLE);
            netErrorView.setVisibility(View.GONE);
            //刷新数据
            loadBanner();
        } else {
            contentLayout.setVisibility(View.GONE);
            netErrorView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The parameter shadows the field of the same name. Each index swaps in its child without
     * adding to the back stack and logs a category event; any other value does nothing.
     */
    private void updateTabContent(int selectedTab) {
        switch (selectedTab) {
            case 0:
                replaceFragment(shanghaiGoldFragment, false);
                AnalyticsTracker.onNameEvent(TrackingEvents.shanghaiGold,TrackingEvents.marketAllContractKind);
                break;
            case 1:
                replaceFragment(spotGoldFragment, false);
                AnalyticsTracker.onNameEvent(TrackingEvents.commodityGold,TrackingEvents.marketAllContractKind);
                break;
            case 2:
                replaceFragment(internationalFragment, false);
                AnalyticsTracker.onNameEvent(TrackingEvents.foreignExchange,TrackingEvents.marketAllContractKind);
                break;
            case 3:
                replaceFragment(otherFragment, false);
                AnalyticsTracker.onNameEvent(TrackingEvents.crudeOil,TrackingEvents.marketAllContractKind);
                break;
            default:
                break;
        }
    }

    /**
     * Index of the shown tab, from 0 to 3. It starts at 0 and is updated only by onTabSelected.
     */
    private int selectedTab = 0;
    private ImageView bannerImage;
    private TabLayout tabLayout;

    /**
     * Holds the last valid banner response. It stays null until one arrives, which keeps banner
     * clicks inert.
     */
    private BannerBean banner;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideToolbar();
    }

    @Override
    public void onClick(View v) {
        // The three shortcut entries open the same screen with different modes: 2 for 快讯, 3 for 日历
        // and 4 for 递延方向.
        switch (v.getId()) {
            case R.id.guide_tv:
                ActivityNavigator.markHintRead("PROP_IS_FIRST_OPEN_QUOTE", guideText);
                break;
            case R.id.layout_new:
                AnalyticsTracker.onEventWithName(getContext(),TrackingEvents.marketAllExpress);
                ActivityNavigator.openYsSingleData(getContext(), 2, "快讯");
                break;
            case R.id.layout_calendar:
                AnalyticsTracker.onEventWithName(getContext(),TrackingEvents.marketAllCalendar);
                ActivityNavigator.openYsSingleData(getContext(), 3, "日历");
                break;
            case R.id.layout_special:
                AnalyticsTracker.onEventWithName(getContext(),TrackingEvents.marketAllDeferredDirection);
                ActivityNavigator.openYsSingleData(getContext(), 4, "递延方向");
                break;
            case R.id.img_view:
                // A click does nothing until a banner with a non-empty link address has been
                // loaded.
                if (banner != null && !TextUtils.isEmpty(banner.getmLinkAddress())) {
                    AnalyticsTracker.onEventWithName(getContext(),TrackingEvents.marketAllSpecialMethod);
                    ActivityNavigator.handleBannerClick(banner, getContext(),true);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Sends no quote request. It only reports a click event when type is 1, which the parent
     * passes as its pager index when this page is selected or resumed.
     */
    public void requestQuotes(int type, String labelId, String titleId) {
        if (type == 1) {
            GoldTradingQuotationApi.reportClickEvent(labelId, titleId,"50000003","10000003");
        }
    }


    @Override
    public void onQuoteUpdated() {
        // A child's quote update ends the spinner even if the banner request is still pending.
        refreshScrollView.onRefreshComplete();
    }


    /**
     * Requests advert 5. Both success and failure end the refresh spinner, so a failed banner
     * still releases the pull-to-refresh.
     */
    public void loadBanner(){
        GoldTradingQuotationApi.getAdvertDetail(5,new ApiResponseHandler(){
            @Override
            public void onSuccess(byte[] responseBody) {
                refreshScrollView.onRefreshComplete();
                BannerBean beanData = JsonParser.getInstance().parseBytes(responseBody,BannerBean.class);
                // A response replaces the current banner only if it is ok and has a picture URL;
                // otherwise the previous banner and image stay.
                if(beanData!=null&&beanData.isOk()&&!TextUtils.isEmpty(beanData.getmPicUrl())){
                    banner=beanData;
                    //显示
                    Glide.with(getContext())
                            .load(beanData.getmPicUrl())
                            .placeholder(R.mipmap.radio_default_cover)
                            .into(bannerImage);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                super.onFailure(statusCode, headers, errorResponse, error);
                refreshScrollView.onRefreshComplete();
            }
        });

    }


    //////////////////////////////////////////////////////Tabs视图处理/////////////////////////////////////////////////////
    private View createTabView(TabLayout tabLayout, int index) {
        // Copies the tab's own text into the inflated label, so styleTab can later restyle it by
        // id.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_text, null);
        TextView tabText = (TextView) view.findViewById(R.id.tab_name);
        tabText.setText(tabLayout.getTabAt(index).getText());
        return view;
    }

    /**
     * A selected tab gets bold #333333 text, and an unselected one gets normal #999999 text. The
     * text is reset from the tab each time.
     */
    private void styleTab(TabLayout.Tab tab, boolean selected) {
        if (selected) {
            TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_name);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv.setText(tab.getText());
            tv.setTextColor(Color.parseColor("#333333"));
        } else {
            TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_name);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv.setText(tab.getText());
            tv.setTextColor(Color.parseColor("#999999"));
        }
    }
}
