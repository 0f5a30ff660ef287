/*
 * Shows a full-screen landscape chart for one product, with a header for name, code, last price
 * and change, a strip of period tabs, and a chart fragment under it that is swapped when a tab is
 * picked. handleIntent reads the product from the launching intent and drives both the header,
 * through updateQuote, and the tabs, through initTabs and then switchPeriod. Live quotes reach the
 * header from the presenter via showTDQuote and from EventBus via onEventMainThread, and both
 * write quoteBean. The chart fragments' select listeners set chartSelecting, which keeps those
 * pushes off the header while a bar is selected. The order buttons open real, simulated or game
 * trading and close this screen.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.AiTabBean;
import com.lorlelin.metaltrading.bean.GameListItem;
import com.lorlelin.metaltrading.bean.KlineFeatureState;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.common.Constants;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.fragment.KChartFeatureFragment;
import com.lorlelin.metaltrading.fragment.KChartFragment;
import com.lorlelin.metaltrading.fragment.QuoteMinuteFragment;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.TDQuotePresenter;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.QuoteTabUtils;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.views.TDQuoteView;
import com.lorlelin.metaltrading.widget.TabPageIndicator;
import com.lorlelin.metaltrading.widget.TabView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.List;

public class FeverChartLandActivity extends BaseMvpActivity implements View.OnClickListener, TDQuoteView {
    private TextView quoteNameView;
    private TextView quoteCodeView;
    private TextView simOrderLayout;
    private TextView quoteOrderLayout;
    private TextView gameOrderLayout;

    private QuoteMinuteFragment minuteFragment;
    private KChartFragment kline1MinFragment;
    private KChartFragment kline5MinFragment;
    private KChartFragment kline15MinFragment;
    private KChartFragment kline60MinFragment;
    private KChartFragment kline30MinFragment;
    private KChartFragment kline120MinFragment;
    private KChartFragment kline240MinFragment;
    private KChartFragment dailyKlineFragment;
    private KChartFragment weeklyKlineFragment;
    private KChartFragment monthlyKlineFragment;
    private KChartFeatureFragment featureKlineFragment;
    /**
     * Key of the chart now in fl_chart. It holds the tab label for the time-share and AI tabs, a
     * period code such as "DAY" or "MIN05" for K-line tabs, and stays empty until a chart is
     * shown. switchPeriod compares against it, so picking the tab already shown does not replace
     * the fragment again.
     */
    public String currentPeriod = "";

    private TextView lastPriceView;
    private TextView upDownView;
    private TextView upDownRateView;
    private Drawable upArrowDrawable;
    private Drawable downArrowDrawable;

    public TDQuoteBean quoteBean;
    /**
     * Indicator type from the "zbType" extra; -1 means none was given, and the K-line fragments
     * are then left with their own setting.
     */
    private int zbType = -1;
    /**
     * Period index from the "index" extra, passed only to the AI trend fragment.
     */
    private int initialIndex = 0;
    public String prodCode = "";
    /**
     * Set in handleIntent to the upper-case contract code from QuoteManager; it builds the quote
     * path used in both onResume and onPause.
     */
    public String quotationCode = "";
    /**
     * Whether QuoteManager marks the product as tradable. It gates the order buttons and the game
     * status request, and picks the reference price in updateQuote.
     */
    private boolean isTrade = false;
    /**
     * Account id of a joined game that is in progress, set by loadGameStatus; the game order
     * button does nothing while it is null.
     */
    private String gameAcctId;
    /**
     * True while the user holds a selection on the chart. Incoming quotes then still update
     * quoteBean, but the header keeps showing the selected bar.
     */
    private boolean chartSelecting = false;

    public String market = "SGE";

    /**
     * Header price format, replaced per product in handleIntent; the default "#0.00" prints 2.5 as
     * "2.50".
     */
    public DecimalFormat priceFormat = new DecimalFormat("#0.00");

    private TabPageIndicator tabIndicator;

    /**
     * Copied from the application in onCreate; initTabs builds the tab list with the active flag
     * only when this is present and is_active is 1.
     */
    private KlineFeatureState klineFeatureState;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * On each return to the screen, fetches a fresh quote and calls showResult with 1 on the
     * quotationList path. onPause calls it with 0 on the same path, so both must build the string
     * the same way.
     */
    @Override
    protected void onResume() {
        super.onResume();


        // The game status request is made only for a logged-in user on a tradable product;
        // otherwise the game button is hidden without asking.
        if (GoldApplication.getInstance().isLoggedIn() && isTrade) {
            loadGameStatus();
        } else {
            gameOrderLayout.setVisibility(View.GONE);
        }

        ((TDQuotePresenter) presenter).fetchQuote(QuoteManager.getContractMarket(prodCode), quotationCode);
        ((TDQuotePresenter) presenter).showResult(1, "quote/brief/quotationList/" + quotationCode);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((TDQuotePresenter) presenter).showResult(0, "quote/brief/quotationList/" + quotationCode);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate, so the bus no longer holds this finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fever_chart_land);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        EventBus.getDefault().register(this);
        // initTabs reads this later to choose the tab list.
        klineFeatureState = GoldApplication.klineFeatureState;

        initWindow();

        // Views must be bound and the arrow drawables built before handleIntent, because it writes
        // the header through updateQuote and sets the arrows as compound drawables.
        initViews();
        initDrawables();
        handleIntent(getIntent());

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This instance is reused with new extras. currentPeriod is cleared, so the requested tab
        // reloads the chart for the product in the new extras.
        currentPeriod = "";
        handleIntent(intent);
    }

    /**
     * createPresenter returns this, and the casts to TDQuotePresenter elsewhere rely on it.
     */
    public TDQuotePresenter newPresenter() {
        return new TDQuotePresenter();
    }

    private void initViews() {
        quoteNameView = (TextView) findViewById(R.id.quote_name);
        quoteCodeView = (TextView) findViewById(R.id.quote_code);
        findViewById(R.id.back_arrow).setOnClickListener(this);

        simOrderLayout = (TextView) findViewById(R.id.sim_order_layout);
        simOrderLayout.setOnClickListener(this);

        quoteOrderLayout = (TextView) findViewById(R.id.quote_order_layout);
        quoteOrderLayout.setOnClickListener(this);

        gameOrderLayout = (TextView) findViewById(R.id.game_order_layout);
        gameOrderLayout.setOnClickListener(this);

        lastPriceView = (TextView) findViewById(R.id.tv_lastprice);
        upDownView = (TextView) findViewById(R.id.tv_upDown);
        upDownRateView = (TextView) findViewById(R.id.tv_upDownRate);
    }



    /**
     * Reads the extras "quoteBean", "ktype", "zbType" and "index". With no quoteBean the product
     * fields keep their earlier values, and the header shows "--".
     */
    public void handleIntent(Intent intent) {
        quoteBean = (TDQuoteBean) intent.getSerializableExtra("quoteBean");
        String periodName = intent.getStringExtra("ktype");
        zbType = intent.getIntExtra("zbType", -1);
        initialIndex = intent.getIntExtra("index", 0);

        // Cleared so that a bar selection from the previous chart does not block the header update
        // below.
        chartSelecting = false;

        if (quoteBean != null) {
            quotationCode = quoteBean.getQuotationcode();
            prodCode = quoteBean.getProdcode();
            quoteCodeView.setText(prodCode);
            quoteNameView.setText(quoteBean.getChinesename());

            // Replaces the bean's quotation code read above, so the final quotationCode is the
            // upper-case contract code derived from prodCode.
            quotationCode = QuoteManager.getContractCodeUpper(prodCode);
            priceFormat = FormatUtils.formatForProduct(prodCode);

            isTrade = QuoteManager.getIsTrade(prodCode);
            market = QuoteManager.getContractMarket(prodCode);

            // The simulated and real order buttons appear only for tradable products.
            if (isTrade) {
                simOrderLayout.setVisibility(View.VISIBLE);
                quoteOrderLayout.setVisibility(View.VISIBLE);
            } else {
                simOrderLayout.setVisibility(View.GONE);
                quoteOrderLayout.setVisibility(View.GONE);
            }



        }

        if (!chartSelecting) {
            updateQuote(quoteBean, false);
        }

        // Tabs are built after isTrade is set, since isTrade selects the tab list.
        initTabs(periodName);
    }

    /**
     * Builds the tab strip and selects the tab whose name equals Constants.getTagName of the
     * "ktype" extra. If no tab matches, the strip selects index 0, and switchPeriod acts only on
     * the tag names it knows.
     */
    private void initTabs(String name) {
        tabIndicator = (TabPageIndicator) findViewById(R.id.tabpageindicator);


        tabIndicator.setOnTabChangeListener(tabChangeListener);
        List<AiTabBean> tabDates;

        // Without a feature state, or with is_active other than 1, the list is built with false.
        if (klineFeatureState != null) {
            if (klineFeatureState.getIs_active() == 1) {
                tabDates = QuoteTabUtils.getTabs(true, isTrade);
                tabIndicator.initTab(tabDates);
            } else {
                tabDates = QuoteTabUtils.getTabs(false, isTrade);
                tabIndicator.initTab(tabDates);
            }
        } else {
            tabDates = QuoteTabUtils.getTabs(false, isTrade);
            tabIndicator.initTab(tabDates);
        }
        int index = 0;
        // With duplicate names, the last match wins.
        for (int i = 0; i < tabDates.size(); i++) {
            if (tabDates.get(i).getName().equals(Constants.getTagName(name))) {
                index = i;
            }
        }
        tabIndicator.setCurrentItem(index);

        switchPeriod(Constants.getTagName(name));

    }

    /**
     * tab改变监听事件
     */
    private TabPageIndicator.OnTabChangeListener tabChangeListener = new TabPageIndicator.OnTabChangeListener() {
        @Override
        public void tabChange(TabView tabView, AiTabBean aiTabBean) {
            switchPeriod(aiTabBean.getName());
        }
    };

    /**
     * Opens the real-trade order screen for the product and finishes this one; an empty code only
     * shows a toast and stays here.
     */
    private void openTradeOrder(String prodCode) {

        if (TextUtils.isEmpty(prodCode)) {
            ActivityNavigator.showToast(this, "暂未获取到合约代码，无法下单");
            return;
        }
        ActivityNavigator.openTradeOrder(getActivityContext(), prodCode);
        finish();
    }

    /**
     * Makes the same empty-code check as openTradeOrder, then opens the simulated order screen for
     * the current account with a last argument of 0. The game button passes its game account with
     * 1 instead.
     */
    private void openSimulatedOrder(String prodCode) {
        if (TextUtils.isEmpty(prodCode)) {
            ActivityNavigator.showToast(this, "暂未获取到合约代码，无法下单");
            return;
        }
        ActivityNavigator.openSimTradeOrder(getActivityContext(), prodCode, ActivityNavigator.getCurrentAccountId(), 0);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_arrow:
                onBackPressed();
                break;


            case R.id.sim_order_layout:
                onSimOrderClick();
                break;
            case R.id.quote_order_layout:
                onQuoteOrderClick();
                break;
            case R.id.game_order_layout:
                // gameAcctId is set only by a successful loadGameStatus, so the click is ignored
                // until then.
                if (gameAcctId == null) {
                    return;
                }

                if (isTrade) {
                    ActivityNavigator.openSimTradeOrder(getActivityContext(), prodCode, gameAcctId, 1);
                    finish();
                }

                break;
        }
    }


    /**
     * 行情交易
     */
    private void onQuoteOrderClick() {
        // A user who is not logged in is sent to registration. A logged-in user without a trade
        // session gets TradeLoginActivity with request code 1, and onActivityResult opens the
        // order when that screen returns result 1. With a session, the order opens at once.
        if (isTrade) {
            if (GoldApplication.getInstance().isLoggedIn()) {
                if (GoldApplication.getInstance().hasTradeSession()) {
                    openTradeOrder(prodCode);
                } else {
                    startActivityForResult(new Intent(getActivityContext(), TradeLoginActivity.class), 1);
                }
            } else {
                ActivityNavigator.openRegister(getActivityContext());
            }
        }
    }

    /**
     * 模拟交易
     */
    private void onSimOrderClick() {
        // Simulated trading needs only a login, not a trade session.
        if (isTrade) {
            if (GoldApplication.getInstance().isLoggedIn()) {
                openSimulatedOrder(prodCode);

            } else {
                ActivityNavigator.openRegister(getActivityContext());
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Matches the login started in onQuoteOrderClick; any other result, such as the user
        // backing out, leaves this screen as it is.
        if (requestCode == 1 && resultCode == 1) {
            openTradeOrder(prodCode);
        }
    }

    /**
     * setCompoundDrawables draws each drawable within its own bounds, so the bounds are set once
     * here to the minimum size. Without them, the arrows would be drawn with no size.
     */
    private void initDrawables() {
        upArrowDrawable = getResources().getDrawable(R.mipmap.feature_bs_bland);
        upArrowDrawable.setBounds(0, 0, upArrowDrawable.getMinimumWidth(), upArrowDrawable.getMinimumHeight());
        downArrowDrawable = getResources().getDrawable(R.mipmap.feature_bs_sland);
        downArrowDrawable.setBounds(0, 0, downArrowDrawable.getMinimumWidth(), downArrowDrawable.getMinimumHeight());
    }

    /**
     * 更新最新价及涨跌显示
     */
    public void updateQuote(TDQuoteBean newBean, boolean fromChart) {
        // Prices are parsed from the bean's strings through parseDoubleOrZero, so a missing value
        // reaches the checks below as 0.
        if (newBean != null) {
            double newLast = StringUtils.parseDoubleOrZero(newBean.getDealprice());
            // The reference price is yesterday's settlement for tradable products and the close
            // price for all others.
            double lastSettlePrice =
                    !QuoteManager.getIsTrade(prodCode) ? StringUtils.parseDoubleOrZero(newBean.getCloseprice()) :
                            StringUtils.parseDoubleOrZero(newBean.getYtdsettlementprice());

            // A zero last or reference price shows "--" in grey, which also keeps the rate below
            // from dividing by zero.
            if (newLast == 0 || lastSettlePrice == 0) {
                lastPriceView.setText("--");
                upDownView.setText("--");
                upDownRateView.setText("--");

                lastPriceView.setTextColor(getResources().getColor
                        (R.color.quote_levelgary_color));
                lastPriceView.setCompoundDrawables(null, null, null, null);
                upDownView.setTextColor(getResources().getColor(R.color
                        .quote_levelgary_color));
                upDownRateView.setTextColor(getResources().getColor(R.color
                        .quote_levelgary_color));

            } else {
                lastPriceView.setText(priceFormat.format(newLast));
                // Example with "#0.00": a last price of 380.50 and a reference of 378.00 give
                // upDown 2.50, shown as "+2.50". The rate is 2.50 / 378.00 * 100 ≈ 0.661 before
                // the default format, and it shows in red with the up arrow.
                double upDown = newLast - lastSettlePrice;
                double upDownRate = upDown / lastSettlePrice * 100;

                if (upDown > 0) {
                    upDownView.setText("+" + priceFormat.format(upDown));
                    upDownRateView.setText("+" + FormatUtils.getDefaultFormat().format(upDownRate) + "%");

                    lastPriceView.setTextColor(
                            getResources().getColor(R.color.quote_upred_color));
                    lastPriceView.setCompoundDrawables(null, null, upArrowDrawable, null);

                    upDownView.setTextColor(getResources().getColor(R.color
                            .quote_upred_color));
                    upDownRateView.setTextColor(getResources().getColor(R.color
                            .quote_upred_color));
                } else if (upDown < 0) {
                    // A fall adds no sign, because the negative value already formats with a
                    // minus.
                    upDownView.setText(priceFormat.format(upDown));
                    upDownRateView.setText(FormatUtils.getDefaultFormat().format(upDownRate) + "%");

                    lastPriceView.setTextColor(getResources().getColor(R.color
                            .quote_downgreen_color));
                    lastPriceView.setCompoundDrawables(null, null, downArrowDrawable, null);
                    upDownView.setTextColor(getResources().getColor(R.color
                            .quote_downgreen_color));
                    upDownRateView.setTextColor(getResources().getColor(R.color
                            .quote_downgreen_color));
                } else {
                    // An unchanged price shows in grey, with no arrow and no sign.
                    upDownView.setText(priceFormat.format(upDown));
                    upDownRateView.setText(FormatUtils.getDefaultFormat().format(upDownRate) + "%");

                    lastPriceView.setTextColor(getResources().getColor(R.color
                            .quote_levelgary_color));
                    lastPriceView.setCompoundDrawables(null, null, null, null);
                    upDownView.setTextColor(getResources().getColor(R.color
                            .quote_levelgary_color));
                    upDownRateView.setTextColor(getResources().getColor(R.color
                            .quote_levelgary_color));
                }
            }




        } else {
            // With no bean, only the texts reset to "--"; the colors and the arrow keep their last
            // state.
            lastPriceView.setText("--");
            upDownView.setText("--");
            upDownRateView.setText("--");
        }
    }

    /**
     * Presenter callback for fetchQuote. It stores the new bean and refreshes the header unless a
     * chart selection is holding it.
     */
    @Override
    public void showTDQuote(TDQuoteBean quoteBean) {
        this.quoteBean = quoteBean;
        if (!chartSelecting) {
            updateQuote(this.quoteBean, false);
        }
    }

    @Override
    public void showTradeResult(String resultCode, String orderId, int status, String errorMessage) {
        // Ends the loading indicator and does nothing else with the result.
        hideLoading();
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showError(int code, String message) {
        // Errors are passed on as an app-wide quote broadcast with the same code and message,
        // rather than shown on this screen.
        ActivityNavigator.sendAllQuoteBroadcast(this, code, message);
    }



    /**
     * EventBus calls this on the main thread for each posted TDQuoteBean, and only beans for the
     * product shown are kept. If quoteBean is still null, the comparison throws and the catch
     * drops the event.
     */
    public void onEventMainThread(TDQuoteBean newBean) {
        try {
            if (quoteBean.getProdcode().equals(newBean.getProdcode())) {
                this.quoteBean = newBean;
                if (!chartSelecting) {
                    updateQuote(this.quoteBean, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps a tab name to its chart. Each fragment is created on first use and kept in its field,
     * so returning to a tab reuses the same instance. Names it does not know leave the chart as it
     * is.
     */
    private void switchPeriod(String tag) {
        if (tag.equals("分时")) {
            if (minuteFragment == null) {
                minuteFragment = new QuoteMinuteFragment();
            }

            if (!currentPeriod.equals("分时")) {
                currentPeriod = "分时";
                minuteFragment.setContract(prodCode, false);
                replaceFragment(minuteFragment, false, R.id.fl_chart);
            }
        } else if (tag.equals("AI趋势")) {
            if (featureKlineFragment == null) {
                featureKlineFragment = new KChartFeatureFragment();
            }

            if (!currentPeriod.equals("AI趋势")) {
                currentPeriod = "AI趋势";
                featureKlineFragment.loadProduct(prodCode, true, false);
                featureKlineFragment.setChartVisible(true);
                // The "index" extra takes effect only here, on the AI trend chart.
                featureKlineFragment.setPeriodIndex(initialIndex);
                setFeatureListener(featureKlineFragment);
                replaceFragment(featureKlineFragment, false, R.id.fl_chart);
            }
        } else if (tag.equals("日K")) {
            if (dailyKlineFragment == null) {
                dailyKlineFragment = new KChartFragment();
            }

            if (!currentPeriod.equals("DAY")) {
                // currentPeriod must be set before showKlineFragment, which passes it to the
                // fragment as its period code.
                currentPeriod = "DAY";
                showKlineFragment(dailyKlineFragment);
            }
        } else if (tag.equals("1分钟")) {
            if (kline1MinFragment == null) {
                kline1MinFragment = new KChartFragment();
            }

            if (!currentPeriod.equals("MIN01")) {
                currentPeriod = "MIN01";
                showKlineFragment(kline1MinFragment);
            }
        } else if (tag.equals("5分钟")) {
            if (kline5MinFragment == null) {
                kline5MinFragment = new KChartFragment();
            }

            if (!currentPeriod.equals("MIN05")) {
                currentPeriod = "MIN05";
                showKlineFragment(kline5MinFragment);
            }
        } else if (tag.equals("15分钟")) {
            if (kline15MinFragment == null) {
                kline15MinFragment = new KChartFragment();
            }

            if (!currentPeriod.equals("MIN15")) {
                currentPeriod = "MIN15";
                showKlineFragment(kline15MinFragment);
            }
        } else if (tag.equals("30分钟")) {
            if (kline30MinFragment == null) {
                kline30MinFragment = new KChartFragment();
            }

            if (!currentPeriod.equals("MIN30")) {
                currentPeriod = "MIN30";
                showKlineFragment(kline30MinFragment);
            }
        } else if (tag.equals("60分钟")) {
            if (kline60MinFragment == null) {
                kline60MinFragment = new KChartFragment();
            }

            if (!currentPeriod.equals("MIN60")) {
                currentPeriod = "MIN60";
                showKlineFragment(kline60MinFragment);
            }
        } else if (tag.equals("120分钟")) {
            if (kline120MinFragment == null) {
                kline120MinFragment = new KChartFragment();
            }

            if (!currentPeriod.equals("MIN120")) {
                currentPeriod = "MIN120";
                showKlineFragment(kline120MinFragment);
            }
        } else if (tag.equals("240分钟")) {
            if (kline240MinFragment == null) {
                kline240MinFragment = new KChartFragment();
            }

            if (!currentPeriod.equals("MIN240")) {
                currentPeriod = "MIN240";
                showKlineFragment(kline240MinFragment);
            }
        } else if (tag.equals("周K")) {
            if (weeklyKlineFragment == null) {
                weeklyKlineFragment = new KChartFragment();
            }

            if (!currentPeriod.equals("WEEK")) {
                currentPeriod = "WEEK";
                showKlineFragment(weeklyKlineFragment);
            }
        } else if (tag.equals("月K")) {
            if (monthlyKlineFragment == null) {
                monthlyKlineFragment = new KChartFragment();
            }

            if (!currentPeriod.equals("MONTH")) {
                currentPeriod = "MONTH";
                showKlineFragment(monthlyKlineFragment);
            }
        }
    }

    /**
     * Gives a K-line fragment the current period, the indicator type (only when one was given) and
     * the product, hooks its select listener, then shows it in fl_chart.
     */
    private void showKlineFragment(KChartFragment fragment) {
        fragment.setPeriod(currentPeriod);
        if (zbType != -1) {
            fragment.setIndicatorType(zbType);
        }
        fragment.setQuote(prodCode, true, false);
        setKlineListener(fragment);
        replaceFragment(fragment, false, R.id.fl_chart);
    }

    private void setKlineListener(KChartFragment fragment) {
        if (fragment != null) {
            fragment.setOnQuoteSelectListener(new KChartFragment.OnQuoteSelectListener() {
                @Override
                public void onQuoteSelected(TDQuoteBean quoteBean) {
                    // A non-null bean is the bar the user is pointing at and takes over the
                    // header; null ends the selection and restores the latest live quote.
                    if (quoteBean != null) {
                        chartSelecting = true;
                        updateQuote(quoteBean, true);
                    } else {
                        chartSelecting = false;
                        updateQuote(FeverChartLandActivity.this.quoteBean, false);
                    }
                }
            });
        }
    }

    private void setFeatureListener(KChartFeatureFragment fragment) {
        if (fragment != null) {
            fragment.setSelectListener(new KChartFeatureFragment.OnBeanSelectedListener() {
                @Override
                public void onSelected(TDQuoteBean quoteBean) {
                    // Same selection handling as setKlineListener, for the AI trend chart's
                    // listener type.
                    if (quoteBean != null) {
                        chartSelecting = true;
                        updateQuote(quoteBean, true);
                    } else {
                        chartSelecting = false;
                        updateQuote(FeverChartLandActivity.this.quoteBean, false);
                    }
                }
            });
        }
    }

    /**
     * The tag is the class simple name, so every KChartFragment instance shares one tag.
     * commitAllowingStateLoss avoids the exception a plain commit throws after state is saved, and
     * executePendingTransactions applies the change before this returns.
     */
    @Override
    public void replaceFragment(Fragment fragment, boolean addToBackStack, int viewId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (addToBackStack)
            ft.addToBackStack(null);
        ft.replace(viewId, fragment, fragment.getClass().getSimpleName());
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }
    
    /**
     * Shows the game order button only when the summary parses with error_no "0", a non-empty
     * match code, is_join 1 and progress_state 1, and then keeps that game's account id for
     * onClick. A null parse or any other answer hides the button.
     */
    private void loadGameStatus() {
        GoldTradingQuotationApi.getMatchSummary("", new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                GameListItem gameItem = JsonParser.getInstance().fromJson(responseBody, GameListItem.class);
                if (isTrade && gameItem != null) {
                    if (gameItem.getError_no().equals("0")) {

                        if (!TextUtils.isEmpty(gameItem.getMatch_code()) && gameItem.getIs_join() == 1 && gameItem.getProgress_state() == 1) {
                            gameOrderLayout.setVisibility(View.VISIBLE);
                            gameAcctId = gameItem.getAcct_id();
                        } else {
                            gameOrderLayout.setVisibility(View.GONE);
                        }
                    } else {
                        gameOrderLayout.setVisibility(View.GONE);
                    }
                } else {
                    gameOrderLayout.setVisibility(View.GONE);
                }
            }
        });
    }


}
