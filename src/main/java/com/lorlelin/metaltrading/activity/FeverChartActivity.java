/*
 * Drives the detail screen for one contract: a price header with change, high, low, open and the
 * previous reference price, a swappable chart area, two news pages, and order buttons.
 * handleIntent takes either a single TDQuoteBean or a list plus a position. loadQuote then derives
 * prodCode, contractCode, market, tradable and priceFormat through QuoteManager, picks the chart
 * fragment and redraws the header. Live quotes reach the screen through the presenter callback
 * showTDQuote and through EventBus events in onEventMainThread. Both feed updateOrderPrice, and
 * they feed updateQuotePrices unless a chart point is selected. onResume subscribes with
 * showResult(1, ...) and onPause unsubscribes with showResult(0, ...).
 */
package com.lorlelin.metaltrading.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CommonPagerAdapter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.TDQuotePresenter;
import com.lorlelin.metaltrading.bean.AiTabBean;
import com.lorlelin.metaltrading.bean.GameListItem;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.fragment.KChartFeatureFragment;
import com.lorlelin.metaltrading.fragment.KChartFragment;
import com.lorlelin.metaltrading.fragment.QuoteGoldReferenceFragment;
import com.lorlelin.metaltrading.fragment.QuoteMinuteFragment;
import com.lorlelin.metaltrading.fragment.QuoteNewsInvestFragment;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.kline.AmountFormatter;
import com.lorlelin.metaltrading.kline.DensityUtil;
import com.lorlelin.metaltrading.utils.QuoteTabUtils;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.views.TDQuoteView;
import com.lorlelin.metaltrading.widget.CustomViewPager;
import com.lorlelin.metaltrading.widget.QuoteMorePopup;
import com.lorlelin.metaltrading.widget.ShareWindow;
import com.lorlelin.metaltrading.widget.TabPageIndicator;
import com.lorlelin.metaltrading.widget.TabView;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Handles every clickable view through the single onClick switch, and receives presenter results
 * through the TDQuoteView callbacks showTDQuote, showError and showTradeResult.
 */
public class FeverChartActivity extends BaseMvpActivity implements View.OnClickListener, TDQuoteView {

    //K线
    private QuoteMinuteFragment minuteFragment;
    /**
     * Each period fragment stays null until its tab is first chosen in switchPeriod, and is then
     * reused for later contracts. minuteFragment is the exception: loadQuote nulls it so a new one
     * is built per contract.
     */
    private KChartFragment min1Fragment;
    private KChartFragment min5Fragment;
    private KChartFragment min15Fragment;
    private KChartFragment min60Fragment;
    private KChartFragment min30Fragment;
    private KChartFragment min120Fragment;
    private KChartFragment min240Fragment;
    private KChartFragment dayFragment;
    private KChartFragment weekFragment;
    private KChartFragment monthFragment;
    /**
     * Fragment behind the "AI趋势" tab, which is bound through bindFeatureListener rather than
     * bindKChartListener.
     */
    private KChartFeatureFragment featureFragment;

    /**
     * Quote currently shown; it may be null. showTDQuote and onEventMainThread replace it, and the
     * list arrows swap it for another list entry.
     */
    public TDQuoteBean quoteBean;

    /**
     * Exactly one of these is visible at a time: showError shows emptyDataView, showTDQuote shows
     * contentView.
     */
    private View emptyDataView, contentView;
    /**
     * Bounds are set once in loadDrawables because setCompoundDrawables draws nothing for a
     * drawable without bounds.
     */
    private Drawable upDrawable, downDrawable;


    /**
     * Step through quoteList. They are INVISIBLE at the list ends, so the header keeps its layout,
     * and GONE when no list was passed.
     */
    ImageView leftArrow, rightArrow;
    /**
     * Null when the screen was opened with a single quoteBean extra. In that case the arrows are
     * hidden and never clicked.
     */
    List<TDQuoteBean> quoteList;
    /**
     * Index into quoteList of the quote being shown.
     */
    int position;


    /**
     * Runs refreshQuote on every return to the foreground, which restores the quotation
     * subscription that onPause cancelled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshQuote();
    }

    /**
     * Fetches a quote snapshot and subscribes to the quotation topic for contractCode, then
     * adjusts the login-dependent and market-dependent areas. It relies on loadQuote having set
     * contractCode, prodCode, market and tradable first.
     */
    public void refreshQuote() {
        ((TDQuotePresenter) presenter).fetchQuote(QuoteManager.getContractMarket(prodCode), contractCode);
        ((TDQuotePresenter) presenter).showResult(1, "quote/brief/quotationList/" + contractCode);
        // When logged out, the shared klineFeatureState is set to null instead of being loaded.
        if (GoldApplication.getInstance().isLoggedIn()) {
            GoldTradingQuotationApi.loadKlineFeature();
        } else {
            GoldApplication.klineFeatureState = null;
        }
        // The game order area is hidden right away unless the user is logged in and the contract
        // is tradable. Otherwise loadGameInfo shows or hides it once its response arrives.
        if (GoldApplication.getInstance().isLoggedIn() && tradable) {
            loadGameInfo();
        } else {
            gameOrderLayout.setVisibility(View.GONE);
        }
        // Markets "MSPM" and "MSFX" both show hjLayout. Any other market, including the "SGE"
        // default, shows autdLayout instead.
        if (market.equals("MSPM")) {
            autdLayout.setVisibility(View.GONE);
            hjLayout.setVisibility(View.VISIBLE);
        } else if (market.equals("MSFX")) {
            autdLayout.setVisibility(View.GONE);
            hjLayout.setVisibility(View.VISIBLE);
        } else {
            autdLayout.setVisibility(View.VISIBLE);
            hjLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels the live subscription while the screen is not visible; onResume re-creates it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        cancelQuoteSubscription();
    }

    /**
     * Sends mode 0 for the same topic path that refreshQuote subscribed with mode 1. It must run
     * before loadQuote changes contractCode, or the old topic would stay subscribed.
     */
    private void cancelQuoteSubscription() {
        ((TDQuotePresenter) presenter).showResult(0, "quote/brief/quotationList/" + contractCode);
    }

    /**
     * Balances the EventBus registration made in onCreate so no TDQuoteBean events reach a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Order matters here. The layout must be set before initViews looks up views. initViews must
     * run before handleIntent, because loadQuote uses tabIndicator, morePopup and the arrows. The
     * drawables must exist before the first price with a direction is drawn.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fever_chart);
        EventBus.getDefault().register(this);
        initWindow();
        initViews();
        loadDrawables();
        handleIntent(getIntent());
    }

    /**
     * Resets the tab to the intraday chart "分时" so a newly delivered contract opens there;
     * loadQuote then moves the indicator to index 0.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        currentTab = "分时";
        handleIntent(intent);
    }

    /**
     * Every presenter cast in this class assumes the presenter built here is a TDQuotePresenter.
     */
    public TDQuotePresenter newPresenter() {
        return new TDQuotePresenter();
    }

    /**
     * Looks up the views and wires their listeners, the more-actions popup, the share window and
     * the two-page news pager. It must run before any method that touches these fields.
     */
    private void initViews() {

        contentView = findViewById(R.id.layout1);
        emptyDataView = findViewById(R.id.empty_data_layout);

        // Retry button on the empty-data view. The loading indicator shown here is hidden by
        // showTDQuote or showError when the fetch completes.
        findViewById(R.id.iv_resetnet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("");
                refreshQuote();
            }
        });
        leftArrow = (ImageView) findViewById(R.id.iv_change_left);
        rightArrow = (ImageView) findViewById(R.id.iv_change_right);

        knowText = (TextView) findViewById(R.id.tv_knowed);

        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        knowText.setOnClickListener(this);

        nameText = (TextView) findViewById(R.id.quote_name);
        codeText = (TextView) findViewById(R.id.quote_code);

        //下单区域的价格
        orderPriceText = (TextView) findViewById(R.id.tv_orderprice);
        // Alpha 0x96 is 150 of 255, so the order price is drawn in white at about 59 percent
        // opacity.
        orderPriceText.setTextColor(Color.argb(0x96, 0xFF, 0xFF, 0xFF));

        tabIndicator = (TabPageIndicator) findViewById(R.id.tabpageindicator);

        //设置TAB切换
        tabIndicator.setOnTabChangeListener(tabChangeListener);

        //设置返回按钮
        findViewById(R.id.back_arrow).setOnClickListener(this);
        findViewById(R.id.sim_order_layout).setOnClickListener(this);
        findViewById(R.id.quote_info).setOnClickListener(this);

        operateLayout = (LinearLayout) findViewById(R.id.ll_operate);
        simOrderLayout = (LinearLayout) findViewById(R.id.sim_order_layout);
        guideText = (TextView) findViewById(R.id.guide_tv);
        guideText.setOnClickListener(this);
        mengbanLayout = (RelativeLayout) findViewById(R.id.layout_mengban);
        mengbanLayout.setOnClickListener(this);
        // Sets the overlay's visibility from the stored hint flag under this key. Tapping
        // tv_knowed calls markHintRead with the same key and the overlay.
        ActivityNavigator.updateVisibilityByCache("PROP_IS_FIRST_OPEN_HANGQINGWUDANG", mengbanLayout);

        //初始化模拟交易游戏赛区下单区域
        quoteOrderLayout = (LinearLayout) findViewById(R.id.quote_order_layout);
        gameOrderLayout = (LinearLayout) findViewById(R.id.game_order_layout);
        gameOrderLayout.setOnClickListener(this);
        simOrderPriceText = (TextView) findViewById(R.id.sim_orderprice);

        quoteOrderLayout.setOnClickListener(this);

        warnImg = (ImageButton) findViewById(R.id.quote_warn_img);
        warnImg.setOnClickListener(this);

        //行情详情
        tvPrevCloseLabel = (TextView) findViewById(R.id.tv_closes);
        tvClose = (TextView) findViewById(R.id.tv_close);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        lastPriceText = (TextView) findViewById(R.id.tv_lastprice);
        upDownText = (TextView) findViewById(R.id.tv_upDown);
        upDownRateText = (TextView) findViewById(R.id.tv_upDownRate);
        highText = (TextView) findViewById(R.id.tv_high);
        lowText = (TextView) findViewById(R.id.tv_low);
        openText = (TextView) findViewById(R.id.tv_open);
        tvVolume = (TextView) findViewById(R.id.tv_volume);
        htvHigh = (TextView) findViewById(R.id.htv_high);
        htvLow = (TextView) findViewById(R.id.htv_low);
        htvOpen = (TextView) findViewById(R.id.htv_open);
        htvClose = (TextView) findViewById(R.id.htv_close);
        autdLayout = (LinearLayout) findViewById(R.id.autd_layout);
        hjLayout = (LinearLayout) findViewById(R.id.hj_layout);

        // Popup items are handled by index: 0 opens the contract introduction page, 1 opens
        // sharing, 2 toggles the favorite, and 3 opens the alert dialog.
        morePopup = new QuoteMorePopup(getActivityContext());
        morePopup.setItemClick(new QuoteMorePopup.ItemClick() {
            @Override
            public void itemClick(int pos) {
                if (pos == 0) {
                    // Reads the URL from QuoteManager's cached bean for prodCode, not from
                    // quoteBean. If no bean is cached, nothing opens but the event is still
                    // logged.
                    TDQuoteBean bean = QuoteManager.getTDQuoteBean(prodCode);
                    if (bean != null) {
                        ActivityNavigator.openHtmlPage(getActivityContext(), bean.getUrl(), "品种介绍", 0);
                    }
                    AnalyticsTracker.onEvent(TrackingEvents.marketContractDetailContractIntroduce);
                } else if (pos == 1) {
                    shareWindow.show();
                    // Resets newsLayout's scroll offset to 0,0 as the share window opens.
                    newsLayout.scrollTo(0, 0);
                    AnalyticsTracker.onEvent(TrackingEvents.marketContractDetailShare);
                } else if (pos == 2) {
                    // The favorite toggle needs a login. The presenter's answer arrives in
                    // showTradeResult, which hides the loading indicator shown here, updates
                    // QuoteManager and relabels the popup item.
                    if (GoldApplication.getInstance().isLoggedIn()) {
                        showLoading("");
                        if (QuoteManager.getInstance().isAddOptional(prodCode)) {
                            ((TDQuotePresenter) FeverChartActivity.this.presenter).removeFavorite(quoteBean.getProdcode());
                        } else {
                            ((TDQuotePresenter) FeverChartActivity.this.presenter).addFavorite(quoteBean.getProdcode());
                        }
                    } else {
                        ActivityNavigator.openRegister(getActivityContext());
                    }
                    // The same tracking event is sent whether the favorite is being added or
                    // removed.
                    AnalyticsTracker.onEvent(TrackingEvents.marketContractDetailDeleteChoice);
                } else if (pos == 3) {
                    ActivityNavigator.showAlertDialog(FeverChartActivity.this, "50000003", "10000005");
                    AnalyticsTracker.onEvent(TrackingEvents.QUOTE_ALERT_DIALOG);
                }
            }
        });

        shareWindow = new ShareWindow(this);

        // These fragments are created in field initializers, so they are configured here before
        // the adapter receives them.
        goldRefFragment.setCategoryId("1");
        goldRefFragment.setShowImages(true);
        newsFragment.setCategory("2,3");
        newsFragment.setInvest(false);

        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);

        // Titles and fragments are matched by position: page 0 is the gold reference page and page
        // 1 is the investment page.
        pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager());

        pagerAdapter.setTitles("黄金内参", "投资参考");
        pagerAdapter.setFragments(goldRefFragment, newsFragment);

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Logs which news page was selected: index 0 logs the gold reference event and any
                // other index logs the invest reference event.
                if (position == 0) {
                    AnalyticsTracker.onEvent(TrackingEvents.marketContractDetailGoldReference);
                } else {
                    AnalyticsTracker.onEvent(TrackingEvents.marketContractDetailInvestReference);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        newsLayout = (LinearLayout) findViewById(R.id.newslayout);
        // The tab views exist only after TabLayout has laid out, so the spacing change is posted
        // rather than applied now.
        postTabPadding(tabLayout);

    }

    /**
     * Name and code are only overwritten when non-empty, so earlier text remains otherwise. The
     * tab set is rebuilt from tradable. Because loadQuote clears quoteFromChart before calling
     * here, the price area is refreshed from quoteBean, and shows "--" everywhere when it is null.
     */
    private void updateHeader() {

        if (!TextUtils.isEmpty(contractName)) {
            nameText.setText(contractName);
        }
        if (!TextUtils.isEmpty(prodCode)) {
            codeText.setText(prodCode);
        }
        tabIndicator.initTab(QuoteTabUtils.getTabs(tradable));
        updateOptionalButton();

        updateOrderPrice(quoteBean);
        if (!quoteFromChart) {
            updateQuotePrices(quoteBean, false);
        }
    }

    /**
     * In list mode, the arrows reflect the position. For example, with 3 entries at position 2 the
     * left arrow is visible and the right is invisible. With 1 entry both are invisible. Without a
     * list, both arrows are GONE and the single "quoteBean" extra is used.
     */
    public void handleIntent(Intent intent) {
        quoteList = (List<TDQuoteBean>) intent.getSerializableExtra("quoteBeanlist");
        if (quoteList != null && quoteList.size() > 0) {
            position = intent.getIntExtra("position", 0);
            if (position == 0) {
                leftArrow.setVisibility(View.INVISIBLE);
            } else {
                leftArrow.setVisibility(View.VISIBLE);
            }
            if (position == quoteList.size() - 1) {
                rightArrow.setVisibility(View.INVISIBLE);
            } else {
                rightArrow.setVisibility(View.VISIBLE);
            }
            quoteBean = quoteList.get(position);
        } else {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.GONE);
            quoteBean = (TDQuoteBean) intent.getSerializableExtra("quoteBean");
        }
        // Each source id is only replaced when the intent carries it, so otherwise the field
        // defaults or earlier values stay.
        String lableId = intent.getStringExtra("src_lable_id");
        String titleId = intent.getStringExtra("src_title_id");
        if (lableId != null) {
            srcLabelId = lableId;
        }
        if (titleId != null) {
            srcTitleId = titleId;
        }
        loadQuote();
    }

    /**
     * Recomputes all contract-derived fields from quoteBean and redraws the chart and header. When
     * quoteBean is null, the previous fields stay and the chart is not switched, but the header
     * and the page report still run.
     */
    public void loadQuote() {
        quoteFromChart = false;
        if (quoteBean != null) {
            prodCode = quoteBean.getProdcode();
            contractName = QuoteManager.getContractName(prodCode);
            contractCode = QuoteManager.getContractCodeUpper(prodCode);
            priceFormat = FormatUtils.formatForProduct(prodCode);
            tradable = QuoteManager.getIsTrade(prodCode);
            market = QuoteManager.getContractMarket(prodCode);
            // Clearing currentPeriod and dropping minuteFragment makes switchPeriod rebuild or
            // reload the chart for the new contract, even when the tab itself does not change.
            currentPeriod = "";
            minuteFragment = null;
            // Only the intraday tab moves the indicator back to index 0. Any other tab keeps its
            // selection and is reloaded with the new product.
            if (currentTab.equals("分时")) {
                tabIndicator.setCurrentItem(0);
            }
            switchPeriod(currentTab);
        }
        updateHeader();
        // Sends a page report with the current source ids and contract name.
        requestQuoteData();
    }

    /**
     * Passes the two source ids, two fixed ids and contractName to reportPageEvent.
     */
    private void requestQuoteData() {
        GoldTradingQuotationApi.reportPageEvent(srcLabelId, srcTitleId, "50000003", "10000005", contractName);
    }

    /**
     * Relabels the popup's favorite item from QuoteManager's optional list, then shows or hides
     * the trading controls based on tradable. newsLayout gets a 50dp bottom margin to leave room
     * for the order bar, or 0 when the bar is hidden.
     */
    private void updateOptionalButton() {
        if (QuoteManager.getInstance().isAddOptional(prodCode)) {
            morePopup.q_add_text.setText("删自选");
            morePopup.q_add_img.setImageResource(R.mipmap.ic_quote_optional_del);
        } else {
            morePopup.q_add_text.setText("加自选");
            morePopup.q_add_img.setImageResource(R.mipmap.ic_quote_morel_add);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) newsLayout.getLayoutParams();

        if (tradable) {
            warnImg.setVisibility(View.VISIBLE);
            operateLayout.setVisibility(View.VISIBLE);
            simOrderLayout.setVisibility(View.VISIBLE);
            layoutParams.bottomMargin = DensityUtil.dpToPx(50);
            newsLayout.setLayoutParams(layoutParams);
            // The hint key includes prodCode, so each contract has its own flag. It sets
            // guideText's visibility and is then marked read straight away with no view passed.
            ActivityNavigator.updateVisibilityByCache("PROP_IS_FIRST_OPEN_ADDWARN" + prodCode, guideText);
            ActivityNavigator.markHintRead("PROP_IS_FIRST_OPEN_ADDWARN" + prodCode, null);
        } else {
            warnImg.setVisibility(View.GONE);
            guideText.setVisibility(View.GONE);
            operateLayout.setVisibility(View.GONE);
            layoutParams.bottomMargin = 0;
            newsLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Opens the live trade order screen for prodcode, or shows a toast when the code is still
     * empty.
     */
    private void buyOrder(String prodcode) {
        if (TextUtils.isEmpty(prodcode)) {
            ActivityNavigator.showToast((Context) this, "暂未获取到合约代码，无法下单");
        } else {
            ActivityNavigator.openTradeOrder(getActivityContext(), prodcode);
        }
    }

    /**
     * Opens the simulated order screen with the current account id and mode 0. The game-zone
     * button opens the same screen with acctId and mode 1.
     */
    private void sellOrder(String prodcode) {
        if (TextUtils.isEmpty(prodcode)) {
            ActivityNavigator.showToast((Context) this, "暂未获取到合约代码，无法下单");
        } else {
            ActivityNavigator.openSimTradeOrder(getActivityContext(), prodcode, ActivityNavigator.getCurrentAccountId(), 0);
        }
    }

    /**
     * Requires both the product code and the Chinese name before opening the alert setup screen.
     */
    private void showWarnSetting() {
        if (quoteBean == null || TextUtils.isEmpty(quoteBean.getProdcode()) || TextUtils.isEmpty(quoteBean.getChinesename())) {
            ActivityNavigator.showToast((Context) this, "暂未获取到合约信息");
        } else {
            ActivityNavigator.openQuoteWarnAdd(this, quoteBean.getProdcode(), quoteBean.getChinesename());
        }
    }

    /**
     * Routes every click registered in initViews. Each order and monitor button also logs a
     * tracking event, and the game button logs it even when nothing opens.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.guide_tv:
                ActivityNavigator.markHintRead("PROP_IS_FIRST_OPEN_ADDWARN" + prodCode, guideText);
                break;
            case R.id.iv_change_left:
                // Ignores taps that come too quickly one after another, so a burst of taps does
                // not skip several contracts.
                if (ViewUtils2.isRapidClick())
                    return;
                // Example: with 3 entries, going from position 1 to 0 shows the right arrow, hides
                // the left arrow and loads index 0. The old subscription is cancelled before
                // loadQuote replaces contractCode.
                position--;
                cancelQuoteSubscription();
                if (position < quoteList.size() - 1) {
                    rightArrow.setVisibility(View.VISIBLE);
                }
                // Any position at or below 0 loads entry 0.
                if (position <= 0) {
                    leftArrow.setVisibility(View.INVISIBLE);
                    quoteBean = quoteList.get(0);
                } else {
                    quoteBean = quoteList.get(position);
                }
                // loadQuote must run before refreshQuote, because refreshQuote subscribes with the
                // contractCode, market and tradable values that loadQuote has just set.
                loadQuote();
                refreshQuote();
                break;
            case R.id.iv_change_right:
                if (ViewUtils2.isRapidClick())
                    return;
                // Example: with 3 entries, going from position 1 to 2 shows the left arrow, and
                // because 2 equals size minus 1 it hides the right arrow and loads the last entry.
                position++;
                cancelQuoteSubscription();
                if (position > 0) {
                    leftArrow.setVisibility(View.VISIBLE);
                }
                if (position == quoteList.size() - 1) {
                    rightArrow.setVisibility(View.INVISIBLE);
                    quoteBean = quoteList.get(quoteList.size() - 1);
                } else {
                    quoteBean = quoteList.get(position);
                }
                loadQuote();
                refreshQuote();
                break;
            case R.id.tv_knowed:
                ActivityNavigator.markHintRead("PROP_IS_FIRST_OPEN_HANGQINGWUDANG", mengbanLayout);
                break;
            case R.id.back_arrow:
                onBackPressed();
                break;
            case R.id.sim_order_layout:
                openSimOrder();
                AnalyticsTracker.onEvent(TrackingEvents.marketContractDetailSimulatedTrade);
                break;
            case R.id.quote_info:
                // The popup uses its TD layout when QuoteManager reports the contract as tradable.
                if (QuoteManager.getIsTrade(prodCode)) {
                    morePopup.setTDView(true);
                } else {
                    morePopup.setTDView(false);
                }
                morePopup.show();

                break;
            case R.id.quote_warn_img:
                showWarnSetting();
                AnalyticsTracker.onEvent(TrackingEvents.marketContractDetailMarketMonitor);
                break;
            case R.id.quote_order_layout:
                openTradeOrder();
                AnalyticsTracker.onEvent(TrackingEvents.marketContractDetailActualTrade);
                break;
            case R.id.game_order_layout:
                // acctId is only set after loadGameInfo has confirmed an active match, so the
                // order screen opens only after that response.
                if (acctId != null && tradable) {
                    ActivityNavigator.openSimTradeOrder(getActivityContext(), prodCode, acctId, 1);
                }
                AnalyticsTracker.onEvent(TrackingEvents.marketContractDetailCompetitionTrade);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing for untradable contracts. It sends logged-out users to registration. A
     * logged-in user with no trade session goes to TradeLoginActivity under request code 1, and
     * onActivityResult resumes the order from there.
     */
    private void openTradeOrder() {
        if (tradable) {
            if (GoldApplication.getInstance().isLoggedIn()) {
                if (GoldApplication.getInstance().hasTradeSession()) {
                    buyOrder(prodCode);
                } else {
                    Intent intent = new Intent(getActivityContext(), TradeLoginActivity.class);
                    startActivityForResult(intent, 1);
                }
            } else {
                ActivityNavigator.openRegister(getActivityContext());
            }
        }
    }

    /**
     * Needs a tradable contract and a login. Logged-out users are sent to registration instead.
     */
    private void openSimOrder() {
        if (tradable) {
            if (GoldApplication.getInstance().isLoggedIn()) {
                sellOrder(prodCode);
            } else {
                ActivityNavigator.openRegister(getActivityContext());
            }
        }
    }

    /**
     * Request code 1 is the trade login started by openTradeOrder. Result 1 continues to the order
     * screen. Result 2 takes both source ids from the returned data, assigning them even when
     * absent, and resends the page report.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            buyOrder(prodCode);
        } else if (requestCode == 1 && resultCode == 2) {
            String lableId = data.getStringExtra("src_lable_id");
            String titleId = data.getStringExtra("src_title_id");
            srcLabelId = lableId;
            srcTitleId = titleId;
            requestQuoteData();
        }
    }

    /**
     * Sizes each arrow drawable to its minimum width and height so setCompoundDrawables can draw
     * it.
     */
    private void loadDrawables() {
        upDrawable = getResources().getDrawable(R.mipmap.feature_bs_b);
        upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(),
                upDrawable.getMinimumHeight());

        downDrawable = getResources().getDrawable(R.mipmap.feature_bs_s);
        downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(),
                downDrawable.getMinimumHeight());
    }

    /**
     * The baseline is the previous close for untradable contracts and yesterday's settlement for
     * tradable ones, and the label changes to match. A chart-selected bean forces the "昨收" label.
     * Every figure is colored red above the baseline, green below it, and neutral when equal.
     */
    public void updateQuotePrices(TDQuoteBean bean, boolean fromChart) {
        if (bean != null) {
            double NewPrice = StringUtils.parseDoubleOrZero(bean.getDealprice());

            double yesPice = 0;
            if (!QuoteManager.getIsTrade(prodCode)) {
                tvPrevCloseLabel.setText("昨收");
                yesPice = StringUtils.parseDoubleOrZero(bean.getCloseprice());
            } else {
                tvPrevCloseLabel.setText("昨结");
                yesPice = StringUtils.parseDoubleOrZero(bean.getYtdsettlementprice());
            }
            if (fromChart) {
                tvPrevCloseLabel.setText("昨收");
            }

            // A zero price or a zero baseline counts as no data and shows "--". This also keeps
            // the rate calculation from dividing by zero.
            if (NewPrice == 0 || yesPice == 0) {
                lastPriceText.setText("--");
                upDownText.setText("--");
                upDownRateText.setText("--");
                lastPriceText.setTextColor(getResources().getColor(R.color.color_font_1));
                lastPriceText.setCompoundDrawables(null, null, null, null);
                upDownText.setTextColor(getResources().getColor(R.color.color_font_1));
                upDownRateText.setTextColor(getResources().getColor(R.color.color_font_1));
            } else {
                lastPriceText.setText(priceFormat.format(NewPrice));
                // Example: price 385.50 and baseline 380.00 give upDown 5.50, shown as "+5.50" in
                // red with the up arrow. upDownRate is 5.50 / 380 × 100 ≈ 1.447 before the default
                // format is applied.
                double upDown = NewPrice - yesPice;
                double upDownRate = upDown / yesPice * 100;
                if (upDown > 0) {
                    upDownText.setText("+" + priceFormat.format(upDown));
                    upDownRateText.setText("+" + FormatUtils.getDefaultFormat().format(upDownRate) + "%");
                    lastPriceText.setTextColor(getResources().getColor(R.color.quote_upred_color));
                    lastPriceText.setCompoundDrawables(null, null, upDrawable, null);
                    upDownText.setTextColor(getResources().getColor(R.color.quote_upred_color));
                    upDownRateText.setTextColor(getResources().getColor(R.color.quote_upred_color));
                } else if (upDown < 0) {
                    upDownText.setText(priceFormat.format(upDown));
                    upDownRateText.setText(FormatUtils.getDefaultFormat().format(upDownRate) + "%");
                    lastPriceText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
                    lastPriceText.setCompoundDrawables(null, null, downDrawable, null);

                    upDownText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
                    upDownRateText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
                } else {
                    upDownText.setText(priceFormat.format(upDown));
                    upDownRateText.setText(FormatUtils.getDefaultFormat().format(upDownRate) + "%");
                    lastPriceText.setTextColor(getResources().getColor(R.color.color_font_1));
                    lastPriceText.setCompoundDrawables(null, null, null, null);

                    upDownText.setTextColor(getResources().getColor(R.color.color_font_1));
                    upDownRateText.setTextColor(getResources().getColor(R.color.color_font_1));
                }
            }

            // High, low and open are each compared with the same baseline. For example, with a
            // baseline of 380, a high of 386 is red and a low of 379 is green. Each value is
            // written to both its detail view and its htv twin.
            double todayHigh = StringUtils.parseDoubleOrZero(bean.getHighprice());
            if (todayHigh != 0) {
                highText.setText(priceFormat.format(todayHigh));
                htvHigh.setText(priceFormat.format(todayHigh));
                if (todayHigh > yesPice) {
                    highText.setTextColor(getResources().getColor(R.color.quote_upred_color));
                    htvHigh.setTextColor(getResources().getColor(R.color.quote_upred_color));
                } else if (todayHigh < yesPice) {
                    highText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
                    htvHigh.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
                } else {
                    highText.setTextColor(getResources().getColor(R.color.color_font_1));
                    htvHigh.setTextColor(getResources().getColor(R.color.color_font_1));
                }
            } else {
                highText.setText("--");
                highText.setTextColor(getResources().getColor(R.color.color_font_1));
                htvHigh.setText("--");
                htvHigh.setTextColor(getResources().getColor(R.color.color_font_1));
            }
            double todayLow = StringUtils.parseDoubleOrZero(bean.getLowprice());
            if (todayLow != 0) {
                lowText.setText(priceFormat.format(todayLow));
                htvLow.setText(priceFormat.format(todayLow));
                if (todayLow > yesPice) {
                    lowText.setTextColor(getResources().getColor(R.color.quote_upred_color));
                    htvLow.setTextColor(getResources().getColor(R.color.quote_upred_color));
                } else if (todayLow < yesPice) {
                    lowText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
                    htvLow.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
                } else {
                    lowText.setTextColor(getResources().getColor(R.color.color_font_1));
                    htvLow.setTextColor(getResources().getColor(R.color.color_font_1));
                }
            } else {
                lowText.setText("--");
                lowText.setTextColor(getResources().getColor(R.color.color_font_1));
                htvLow.setText("--");
                htvLow.setTextColor(getResources().getColor(R.color.color_font_1));
            }
            double todayOpen = StringUtils.parseDoubleOrZero(bean.getOpenprice());
            if (todayOpen != 0) {
                openText.setText(priceFormat.format(todayOpen));
                htvOpen.setText(priceFormat.format(todayOpen));
                if (todayOpen > yesPice) {
                    openText.setTextColor(getResources().getColor(R.color.quote_upred_color));
                    htvOpen.setTextColor(getResources().getColor(R.color.quote_upred_color));
                } else if (todayOpen < yesPice) {
                    openText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
                    htvOpen.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
                } else {
                    openText.setTextColor(getResources().getColor(R.color.color_font_1));
                    htvOpen.setTextColor(getResources().getColor(R.color.color_font_1));
                }
            } else {
                openText.setText("--");
                openText.setTextColor(getResources().getColor(R.color.color_font_1));
                htvOpen.setText("--");
                htvOpen.setTextColor(getResources().getColor(R.color.color_font_1));
            }
            // Volume and turnover use AmountFormatter rather than priceFormat, and a zero value
            // shows "--".
            double todayCJSL = StringUtils.parseDoubleOrZero(bean.getTotaltrade());
            if (todayCJSL != 0) {
                tvVolume.setText(AmountFormatter.formatAmount(todayCJSL));
            } else {
                tvVolume.setText("--");
            }
            // The baseline itself is displayed in the close fields, so its label must agree with
            // tvPrevCloseLabel set above.
            if (yesPice != 0) {
                tvClose.setText(priceFormat.format(yesPice));
                htvClose.setText(priceFormat.format(yesPice));
            } else {
                tvClose.setText("--");
                htvClose.setText("--");
            }
            double todayCJE = StringUtils.parseDoubleOrZero(bean.getTotaltradeamount());
            if (todayCJE != 0) {
                tvAmount.setText(AmountFormatter.formatAmountWith(todayCJE, null));
            } else {
                tvAmount.setText("--");
            }
        } else {
            // bean为null的话全部设为"--"
            lastPriceText.setText("--");
            // Only the text is reset in this branch; colors and the arrow drawable keep their last
            // state.
            upDownText.setText("--");
            upDownRateText.setText("--");

            highText.setText("--");
            lowText.setText("--");
            openText.setText("--");
            tvVolume.setText("--");
            tvClose.setText("--");
            tvAmount.setText("--");

            htvHigh.setText("--");
            htvLow.setText("--");
            htvOpen.setText("--");
            htvClose.setText("--");
        }
    }

    /**
     * Both order buttons show the latest price, using the same baseline rule as updateQuotePrices
     * but without the chart override. The background is red for a rise or no change and green for
     * a fall. On missing data the text becomes "--" and the background is left as it was.
     */
    public void updateOrderPrice(TDQuoteBean bean) {
        if (bean != null) {
            double newPrice = StringUtils.parseDoubleOrZero(bean.getDealprice());

            double yesPrice = 0;
            if (!QuoteManager.getIsTrade(prodCode)) {
                yesPrice = StringUtils.parseDoubleOrZero(bean.getCloseprice());
            } else {
                yesPrice = StringUtils.parseDoubleOrZero(bean.getYtdsettlementprice());
            }

            if (newPrice == 0 || yesPrice == 0) {
                orderPriceText.setText("--");
                simOrderPriceText.setText("--");
            } else {
                orderPriceText.setText(priceFormat.format(newPrice));
                simOrderPriceText.setText(priceFormat.format(newPrice));
                double upDown = newPrice - yesPrice;
                if (upDown > 0) {
                    showRiseBg();
                } else if (upDown < 0) {
                    showFallBg();
                } else {
                    showRiseBg();
                }
            }
        } else {
            orderPriceText.setText("--");
            simOrderPriceText.setText("--");
        }
    }

    /**
     * Hides the loading indicator first. It then drops a quote for a different contract, for
     * example a late reply for the previous list entry after an arrow tap. A null quote passes
     * through and clears the prices to "--".
     */
    @Override
    public void showTDQuote(TDQuoteBean tdQuoteBean) {
        hideLoading();
        if (tdQuoteBean != null && !prodCode.equals(tdQuoteBean.getProdcode())) {
            return;
        }
        // Any accepted reply, even a null one, switches back from the empty-data view to the
        // content.
        emptyDataView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        quoteBean = tdQuoteBean;
        updateOrderPrice(quoteBean);
        if (!quoteFromChart) {
            updateQuotePrices(quoteBean, false);
        }
    }

    /**
     * Swaps to the empty-data view; its retry button calls refreshQuote again.
     */
    @Override
    public void showError(String error) {
        hideLoading();
        emptyDataView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    /**
     * Status "0" means success. actionMode 0 removes and 1 adds the code to QuoteManager's local
     * optional list before the popup item is relabelled. Any other status shows the server's
     * message.
     */
    @Override
    public void showTradeResult(String status, String message, int actionMode, String customCode) {
        hideLoading();
        if (status.equals("0")) {
            if (actionMode == 0) {
                QuoteManager.getInstance().delOptional(customCode);
                ActivityNavigator.showToast(getActivityContext(), "删除成功");
            } else if (actionMode == 1) {
                ActivityNavigator.showToast(getActivityContext(), "添加成功");
                // A bean carrying only the product code is enough for the optional list to report
                // the code as added.
                TDQuoteBean addBean = new TDQuoteBean();
                addBean.setProdcode(customCode);
                QuoteManager.getInstance().addOptional(addBean);
            }
            updateOptionalButton();
        } else {
            ActivityNavigator.showToast(getActivityContext(), message);
        }
    }

    /**
     * Forwards the failure as a broadcast through sendAllQuoteBroadcast rather than changing this
     * screen.
     */
    @Override
    public void showError(int actionMode, String error) {
        ActivityNavigator.sendAllQuoteBroadcast(this, actionMode, error);
    }

    /**
     * EventBus calls this on the main thread for every posted TDQuoteBean, and only quotes with
     * the current product code are applied. A null quoteBean or event throws inside the try and
     * ends in the catch.
     */
    public void onEventMainThread(TDQuoteBean quote) {
        try {
            if (quoteBean.getProdcode().equals(quote.getProdcode())) {
                quoteBean = quote;
                updateOrderPrice(quoteBean);
                if (!quoteFromChart) {
                    updateQuotePrices(quoteBean, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Red background used for a rise or an unchanged price.
     */
    private void showRiseBg() {
        quoteOrderLayout.setBackgroundResource(R.mipmap.ic_quote_trade_redbg);
    }

    /**
     * Green background used only for a fall.
     */
    private void showFallBg() {
        quoteOrderLayout.setBackgroundResource(R.mipmap.ic_quote_trade_greenbg);
    }

    /**
     * Maps a tab name to a period key and a fragment, creating the fragment on first use. The
     * chart is only reloaded when the key differs from currentPeriod, so reselecting the same tab
     * just logs again. For example, "5分钟" becomes "MIN05" and shows min5Fragment. Names matched by
     * no branch do nothing.
     */
    private void switchPeriod(String period) {
        if (period.equals("分时")) {
            if (minuteFragment == null) {
                minuteFragment = new QuoteMinuteFragment();
            }
            // The intraday and AI fragments have their own loading calls, while all other periods
            // share showKChart.
            if (!currentPeriod.equals("分时")) {
                currentPeriod = "分时";
                minuteFragment.setContract(prodCode, true);
                replaceFragment(minuteFragment, false, R.id.fl_chart);
            }
            AnalyticsTracker.onEvent(TrackingEvents.marketContractDetailTimeLine);
        } else if (period.equals("AI趋势")) {
            if (featureFragment == null) {
                featureFragment = new KChartFeatureFragment();
            }
            if (!currentPeriod.equals("AI趋势")) {
                currentPeriod = "AI趋势";
                featureFragment.loadProduct(prodCode, false, true);
                featureFragment.setChartVisible(true);
                bindFeatureListener(featureFragment);
                replaceFragment(featureFragment, false, R.id.fl_chart);
            }
            AnalyticsTracker.onEvent(TrackingEvents.marketContractDetailAiTendency);
        } else if (period.equals("日K")) {
            if (dayFragment == null) {
                dayFragment = new KChartFragment();
            }
            // currentPeriod must be set before showKChart, because showKChart passes it to
            // setPeriod.
            if (!currentPeriod.equals("DAY")) {
                currentPeriod = "DAY";
                showKChart(dayFragment);
            }

            AnalyticsTracker.onEvent(TrackingEvents.marketContractDetailDailyKline);
        } else if (period.equals("1分钟")) {
            if (min1Fragment == null) {
                min1Fragment = new KChartFragment();
            }
            if (!currentPeriod.equals("MIN01")) {
                currentPeriod = "MIN01";
                showKChart(min1Fragment);
            }

        } else if (period.equals("5分钟")) {
            if (min5Fragment == null) {
                min5Fragment = new KChartFragment();
            }
            if (!currentPeriod.equals("MIN05")) {
                currentPeriod = "MIN05";
                showKChart(min5Fragment);
            }
        } else if (period.equals("15分钟")) {
            if (min15Fragment == null) {
                min15Fragment = new KChartFragment();
            }
            if (!currentPeriod.equals("MIN15")) {
                currentPeriod = "MIN15";
                showKChart(min15Fragment);
            }

        } else if (period.equals("30分钟")) {
            if (min30Fragment == null) {
                min30Fragment = new KChartFragment();
            }
            if (!currentPeriod.equals("MIN30")) {
                currentPeriod = "MIN30";
                showKChart(min30Fragment);
            }
        } else if (period.equals("60分钟")) {
            if (min60Fragment == null) {
                min60Fragment = new KChartFragment();
            }
            if (!currentPeriod.equals("MIN60")) {
                currentPeriod = "MIN60";
                showKChart(min60Fragment);
            }
        } else if (period.equals("120分钟")) {
            if (min120Fragment == null) {
                min120Fragment = new KChartFragment();
            }
            if (!currentPeriod.equals("MIN120")) {
                currentPeriod = "MIN120";
                showKChart(min120Fragment);
            }
        } else if (period.equals("240分钟")) {
            if (min240Fragment == null) {
                min240Fragment = new KChartFragment();
            }
            if (!currentPeriod.equals("MIN240")) {
                currentPeriod = "MIN240";
                showKChart(min240Fragment);
            }
        } else if (period.equals("周K")) {
            if (weekFragment == null) {
                weekFragment = new KChartFragment();
            }
            if (!currentPeriod.equals("WEEK")) {
                currentPeriod = "WEEK";
                showKChart(weekFragment);
            }
        } else if (period.equals("月K")) {
            if (monthFragment == null) {
                monthFragment = new KChartFragment();
            }
            if (!currentPeriod.equals("MONTH")) {
                currentPeriod = "MONTH";
                showKChart(monthFragment);
            }
        }

    }


    /**
     * Reads currentPeriod, so callers assign the new key first. Binding happens before the replace
     * so selections are reported from the start.
     */
    private void showKChart(KChartFragment fragment) {
        fragment.setPeriod(currentPeriod);
        fragment.setQuote(prodCode, false, true);
        bindKChartListener(fragment);

        replaceFragment(fragment, false, R.id.fl_chart);
    }

    /**
     * A selected candle shows its own prices through updateQuotePrices with fromChart true.
     * Setting quoteFromChart blocks live updates from overwriting it. A null selection clears the
     * flag and restores the live quoteBean.
     */
    private void bindKChartListener(KChartFragment fragment) {
        if (fragment != null) {
            fragment.setOnQuoteSelectListener(new KChartFragment.OnQuoteSelectListener() {
                @Override
                public void onQuoteSelected(TDQuoteBean quote) {
                    if (quote != null) {
                        quoteFromChart = true;
                        updateQuotePrices(quote, true);
                    } else {
                        quoteFromChart = false;
                        updateQuotePrices(quoteBean, false);
                    }
                }
            });
        }
    }

    /**
     * Same selection handling as bindKChartListener, for the AI trend fragment's listener
     * interface.
     */
    private void bindFeatureListener(KChartFeatureFragment fragment) {
        if (fragment != null) {
            fragment.setSelectListener(new KChartFeatureFragment.OnBeanSelectedListener() {
                @Override
                public void onSelected(TDQuoteBean bean) {
                    if (bean != null) {
                        quoteFromChart = true;
                        updateQuotePrices(bean, true);
                    } else {
                        quoteFromChart = false;
                        updateQuotePrices(quoteBean, false);
                    }
                }
            });
        }
    }

    /**
     * The tag is the fragment's simple class name, so all KChartFragment instances share one tag.
     * commitAllowingStateLoss lets the swap happen after state was saved, and
     * executePendingTransactions applies it before returning.
     */
    @Override
    public void replaceFragment(Fragment fragment, boolean addToBackStack, int id) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.replace(id, fragment, fragment.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }


    // 等TabLayout布局完成后再调整标签间距
    private void postTabPadding(final TabLayout tabLayout) {
        // Runnables posted to a view run after its pending layout, when the tab views exist.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                applyTabPadding(tabLayout, 10, 10);
            }
        });
    }

    /**
     * Reads TabLayout's private mTabStrip field. If the field is missing or not a LinearLayout,
     * the exception is printed and the tabs keep their default layout. Each tab gets width 0 with
     * weight 1, so all tabs share the width equally.
     */
    public void applyTabPadding(TabLayout TabLayout, int padding_left, int padding_right) {
        try {
            //通过反射拿到tabLayout的mTabStrip属性
            Field tabStripField = TabLayout.getClass().getDeclaredField("mTabStrip");
            tabStripField.setAccessible(true);
            LinearLayout tabStrip = (LinearLayout) tabStripField.get(TabLayout);
            // The dp values are converted with the system display metrics. For example, 10dp at
            // density 2.0 gives 20px per side.
            int leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding_left, Resources.getSystem().getDisplayMetrics());
            int rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding_right, Resources.getSystem().getDisplayMetrics());
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tabView = tabStrip.getChildAt(i);
                // Clearing the tab's own padding leaves the two margins as the only spacing.
                tabView.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
                params.leftMargin = leftMargin;
                params.rightMargin = rightMargin;
                tabView.setLayoutParams(params);
                tabView.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two-decimal default, replaced per product in loadQuote and used for every price text.
     */
    public DecimalFormat priceFormat = new DecimalFormat("#0.00");

    /**
     * Created together with the activity so initViews can configure them before they are added to
     * the pager.
     */
    private QuoteGoldReferenceFragment goldRefFragment = new QuoteGoldReferenceFragment();
    private QuoteNewsInvestFragment newsFragment = new QuoteNewsInvestFragment();

    /**
     * Default source ids for the page report, kept until an intent or an activity result supplies
     * others.
     */
    private String srcLabelId = "50000003";
    private String srcTitleId = "10000003";
    /**
     * Period key such as "MIN05" or "DAY"; an empty value makes switchPeriod reload whatever tab
     * is chosen next.
     */
    public String currentPeriod = "";

    /**
     * Display name of the selected tab, stored by tabChangeListener so loadQuote can reapply it to
     * a new contract.
     */
    String currentTab = "分时";


    /**
     * Empty until loadQuote runs; showTDQuote and onEventMainThread compare incoming quotes
     * against it.
     */
    public String prodCode = "";

    public String contractName = "";
    /**
     * Upper-case contract code used to build the subscription topic path.
     */
    public String contractCode = "";

    private QuoteMorePopup morePopup;
    private ShareWindow shareWindow;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CommonPagerAdapter pagerAdapter;
    /**
     * Controls the order buttons, the tab set, the monitor icon and the game area.
     */
    private boolean tradable = false;
    /**
     * True while a chart point is selected, which stops live quotes from redrawing the header
     * prices.
     */
    private boolean quoteFromChart = false;
    /**
     * Exchange code from QuoteManager; refreshQuote uses it to choose between autdLayout and
     * hjLayout.
     */
    public String market = "SGE";
    private LinearLayout newsLayout;
    private TextView nameText;
    private TextView codeText;
    private TextView orderPriceText;
    private TextView simOrderPriceText;
    private TextView lastPriceText;
    private TextView upDownText;
    private TextView upDownRateText;
    private TextView highText;
    private TextView lowText;
    private TextView openText;
    private TextView tvVolume;
    private TextView tvAmount;
    private TextView tvClose;
    private TextView tvPrevCloseLabel;
    private ImageButton warnImg;
    private TextView guideText;
    private RelativeLayout mengbanLayout;
    private LinearLayout quoteOrderLayout;
    private LinearLayout gameOrderLayout;
    private TextView knowText;
    private LinearLayout operateLayout;
    private LinearLayout simOrderLayout;
    private TextView htvClose;
    private TextView htvHigh;
    private TextView htvLow;
    private TextView htvOpen;
    private LinearLayout autdLayout;
    private LinearLayout hjLayout;
    private TabPageIndicator tabIndicator;
    /**
     * Account for the game order button, set only when loadGameInfo finds an active match.
     */
    private String acctId;

    /**
     * Parses the match summary into GameListItem. The game area is shown only when the contract is
     * tradable, there is no error, a match code exists, the user has joined, and the progress
     * state is 1. tradable is checked again because the contract may have changed before the reply
     * arrived.
     */
    private void loadGameInfo() {
        GoldTradingQuotationApi.getMatchSummary("", new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] body) {
                GameListItem info = JsonParser.getInstance().fromJson(body, GameListItem.class);
                if (tradable && info != null && info.getError_no().equals("0")
                        && !TextUtils.isEmpty(info.getMatch_code()) && info.getIs_join() == 1
                        && info.getProgress_state() == 1) {
                    gameOrderLayout.setVisibility(View.VISIBLE);
                    acctId = info.getAcct_id();
                } else {
                    gameOrderLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Records the tab name before switching, so a later loadQuote keeps the user on the same tab.
     */
    private TabPageIndicator.OnTabChangeListener tabChangeListener = new TabPageIndicator.OnTabChangeListener() {
        @Override
        public void tabChange(TabView view, AiTabBean bean) {
            currentTab = bean.getName();
            switchPeriod(bean.getName());
        }
    };

    /**
     * Returns result code 2 with fixed source ids and writes the same values, plus src_type, into
     * the application config before closing.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("src_lable_id", "50000003");
        intent.putExtra("src_title_id", "10000005");
        GoldApplication.getInstance().putConfig("src_type", "1");
        GoldApplication.getInstance().putConfig("src_lable_id", "50000003");
        GoldApplication.getInstance().putConfig("src_title_id", "10000005");
        setResult(2, intent);
        super.onBackPressed();
    }

    /**
     * Supplies the presenter used by BaseMvpActivity; every cast in this class depends on it being
     * a TDQuotePresenter.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }
}
