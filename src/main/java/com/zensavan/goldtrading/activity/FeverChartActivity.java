/*
 * Shows one product's live quote screen: a header with name and code, a block of price figures, an
 * order or watch-list button, a popup menu and a tabbed chart area whose pages are fragments.
 * handleIntent reads a TDQuoteBean from the launching intent, derives the product's codes, format
 * and market through QuoteManager, discards the old chart fragments, opens the first chart page
 * and then calls refreshView to fill the views. Later quotes arrive through the presenter callback
 * onQuoteChanged and through EventBus in onEventMainThread; both replace quoteBean and redraw
 * through updateOrderPrice and, unless isPriceOnly is set, updateQuoteDisplay. onResume subscribes
 * to the quote topics and onPause unsubscribes, using the same contractCode.
 */
package com.zensavan.goldtrading.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.QuotePresenter3;
import com.zensavan.goldtrading.bean.KlineFeatureState;
import com.zensavan.goldtrading.bean.TDQuoteBean;
import com.zensavan.goldtrading.view.QuoteView3;
import com.zensavan.goldtrading.common.QuoteManager;
import com.zensavan.goldtrading.fragment.FenShiChartFragment;
import com.zensavan.goldtrading.fragment.KChartFeatureFragment;
import com.zensavan.goldtrading.fragment.KChartFragment;
import com.zensavan.goldtrading.kline.KlineFormatter;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.net.GoldTradingQuotationApi;
import com.zensavan.goldtrading.utils.DateUtils2;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.utils.NumberUtils;
import com.zensavan.goldtrading.widget.QuoteMorePopup;
import com.zensavan.goldtrading.widget.ShareWindow;
import com.zensavan.goldtrading.widget.TabPageIndicator;
import com.zensavan.goldtrading.widget.TabView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

import org.apache.http.Header;

public class FeverChartActivity extends BaseMvpActivity implements View.OnClickListener, QuoteView3 {

    /**
     * Code of the chart page last opened by showChartPage, such as "FENSHI" or "DAY"; handleIntent
     * resets it to "" before opening page 0, and the feature page leaves it unchanged.
     */
    public String period = "";
    public String prodCode = "";
    public String chineseName = "";
    public String contractCode = "";
    /**
     * Latest quote for the shown product; replaced by handleIntent, onQuoteChanged and
     * onEventMainThread, and read by the watch-list actions for its product code.
     */
    public TDQuoteBean quoteBean;
    /**
     * Chosen per product in handleIntent; it decides the tab list, whether the info button opens
     * the menu popup or the share window, and whether the order button places an order or toggles
     * the watch list.
     */
    private boolean isTrade = false;
    /**
     * When true, incoming quotes update only the order-button price and skip the price block;
     * handleIntent sets it back to false for each intent.
     */
    public boolean isPriceOnly = false;
    /**
     * Starts at two decimals ("#0.00") and is replaced by a product-specific format in
     * handleIntent; it formats every price figure shown.
     */
    public DecimalFormat priceFormat = new DecimalFormat("#0.00");
    /**
     * Set from QuoteManager in handleIntent; the markets "MSPM" and "MSFX" hide the turnover
     * column in refreshView.
     */
    public String market;

    private TextView shareText;
    private TextView orderPriceText;
    private TextView priceTagText;

    private ShareWindow shareWindow;
    private QuoteMorePopup morePopup;

    private TextView nameText;
    private TextView codeText;
    private LinearLayout orderLayout;
    private LinearLayout turnoverLayout;

    /*行情信息标签*/
    private RelativeLayout infoLayout;
    private TextView lastPriceText;
    private TextView upDownText;
    private TextView upDownRateText;
    private TextView highText;
    private TextView lowText;
    private TextView openText;
    private TextView volumeText;
    private TextView closeText;
    private TextView amountText;
    private TextView closesText;

    /*是否有特色状态*/
    public KlineFeatureState featureState;
    /*分时K线*/
    private FenShiChartFragment fenShiFragment;
    /*1分钟K线*/
    private KChartFragment min01Fragment;
    /*5分钟K线*/
    private KChartFragment min05Fragment;
    /*30分钟K线*/
    private KChartFragment min30Fragment;
    /*60分钟K线*/
    private KChartFragment min60Fragment;
    /*日K线*/
    private KChartFragment dayFragment;
    /*周K线*/
    private KChartFragment weekFragment;
    /*月K线*/
    private KChartFragment monthFragment;
    /*特色战法*/
    private KChartFeatureFragment featureFragment;

    private TabPageIndicator tabIndicator;

    @Override
    public BasePresenter2 createPresenter() {
        // Delegates to newQuotePresenter; the casts to QuotePresenter3 throughout the class depend
        // on the presenter being of that type.
        return newQuotePresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((QuotePresenter3) presenter).subscribeQuote(QuoteManager.getContractMarket(prodCode), contractCode);
        /*订阅顶部行情*/
        ((QuotePresenter3) presenter).subscribeTopic(1, "quote/brief/quotationList/" + contractCode);
        // The feature state is fetched again on every resume, and only for a logged-in user;
        // otherwise featureState keeps its previous value.
        if (GoldApplication.getInstance().isLoggedIn()) {
            loadFeatureState();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((QuotePresenter3) presenter).subscribeTopic(0, "quote/brief/quotationList/" + contractCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so onEventMainThread stops receiving quotes once
        // the activity is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fever_chart);
        // Registration comes before handleIntent, so quote events can reach onEventMainThread as
        // soon as the screen is built.
        EventBus.getDefault().register(this);
        initBaseViews();
        // initViews must run before handleIntent, because handleIntent and refreshView use
        // tabIndicator, the text views and morePopup found or created there.
        initViews();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent for a different product rebuilds all chart pages through handleIntent; an
        // intent without a quoteBean extra only refreshes the views.
        handleIntent(intent);
    }

    public QuotePresenter3 newQuotePresenter() {
        return new QuotePresenter3();
    }

    private void initViews() {
        // The red "up" background is shown until the first quote lets updateOrderPrice choose
        // between up and down.
        titleBar.setBackgroundResource(R.mipmap.ic_quote_bar_up);

        nameText = (TextView) findViewById(R.id.quote_name);
        codeText = (TextView) findViewById(R.id.quote_code);
        // The code line is drawn as white at alpha 150 of 255, dimmer than the name above it.
        codeText.setTextColor(Color.argb(150, 255, 255, 255));

        tabIndicator = (TabPageIndicator) findViewById(R.id.tabpageindicator);
        tabIndicator.setOnTabChangeListener(tabChangeListener);

        findViewById(R.id.back_arrow).setOnClickListener(this);
        findViewById(R.id.search_btn).setOnClickListener(this);

        shareText = (TextView) findViewById(R.id.share_text);
        orderLayout = (LinearLayout) findViewById(R.id.quote_order_layout);
        orderPriceText = (TextView) findViewById(R.id.tv_orderprice);
        priceTagText = (TextView) findViewById(R.id.price_tag);
        orderLayout.setOnClickListener(this);

        /*初始化行情信息*/
        closesText = (TextView) findViewById(R.id.tv_closes);
        closeText = (TextView) findViewById(R.id.tv_close);
        amountText = (TextView) findViewById(R.id.tv_amount);
        lastPriceText = (TextView) findViewById(R.id.tv_lastprice);
        upDownText = (TextView) findViewById(R.id.tv_upDown);
        upDownRateText = (TextView) findViewById(R.id.tv_upDownRate);
        highText = (TextView) findViewById(R.id.tv_high);
        lowText = (TextView) findViewById(R.id.tv_low);
        openText = (TextView) findViewById(R.id.tv_open);
        volumeText = (TextView) findViewById(R.id.tv_volume);
        turnoverLayout = (LinearLayout) findViewById(R.id.turnover_amount_column);
        infoLayout = (RelativeLayout) findViewById(R.id.ll_info);
        findViewById(R.id.quote_info).setOnClickListener(this);
        /*弹框信息*/

        morePopup = new QuoteMorePopup(getContext());
        // Menu indices: 0 opens the product's intro page, 1 opens the share window, 2 adds or
        // removes the product from the watch list, and 3 opens a simulated order, which only
        // happens for tradable products and a logged-in user.
        morePopup.setItemClick(new QuoteMorePopup.ItemClick() {
            @Override
            public void itemClick(int index) {
                if (index == 0) {
                    // This local bean comes from QuoteManager's cache and hides the field of the
                    // same name; only its URL is used, and nothing opens when the cache has no
                    // entry for prodCode.
                    TDQuoteBean quoteBean = QuoteManager.getTDQuoteBean(prodCode);
                    if (quoteBean != null) {
                        startActivity(new Intent(getContext(), OpenHtmlActivity.class).putExtra("title", "介绍详情").putExtra("url", quoteBean.getUrl()));
                    }
                } else if (index == 1) {
                    shareWindow.showAtLocation(findViewById(R.id.main_layout), Gravity.BOTTOM, 0, 0);
                } else if (index == 2) {
                    if (GoldApplication.getInstance().isLoggedIn()) {
                        // The loading indicator started here is closed in onOptionalResult when
                        // the presenter reports back.
                        showLoading("");
                        if (QuoteManager.getInstance().isAddOptional(prodCode)) {
                            ((QuotePresenter3) presenter).removeOptional(quoteBean.getProdcode());
                        } else {
                            ((QuotePresenter3) presenter).addOptional(quoteBean.getProdcode());
                        }
                    } else {
                        DialogUtils.promptLogin(getContext());
                    }
                } else if (index == 3) {
                    if (isTrade) {
                        if (GoldApplication.getInstance().isLoggedIn()) {
                            // The product code is passed as the contract code, so the empty check
                            // inside openSimTradeOrder is a check on prodCode.
                            openSimTradeOrder(prodCode);
                        } else {
                            DialogUtils.promptLogin(getContext());
                        }
                    }
                }
            }
        });

        // The share window is created after the popup's listener is attached; the listener reads
        // shareWindow only when an item is clicked, by which time it exists.
        shareWindow = new ShareWindow(FeverChartActivity.this);
    }

    private void refreshView() {
        // prodCode and chineseName start as empty strings, so before the first quote the header
        // shows empty text.
        if (null != prodCode) {
            codeText.setText(prodCode);
        }

        if (null != chineseName) {
            nameText.setText(chineseName);
        }

        // Tradable products get nine tabs including "特色战法" at position 2; others get eight, and
        // tabChangeListener shifts their indices to match the page numbers.
        if (isTrade) {
            tabIndicator.initTab(new String[]{"分时", "日K", "特色战法", "1分", "5分", "30分", "60分", "周K", "月K"});
        } else {
            tabIndicator.initTab(new String[]{"分时", "日K", "1分", "5分", "30分", "60分", "周K", "月K"});
        }

        // Both named markets hide the turnover column; every other market, including a null one,
        // shows it.
        if ("MSPM".equals(market)) {
            turnoverLayout.setVisibility(View.GONE);
        } else if ("MSFX".equals(market)) {
            turnoverLayout.setVisibility(View.GONE);
        } else {
            turnoverLayout.setVisibility(View.VISIBLE);
        }

        // Button texts first, then the order price and background, and the full price block last
        // unless only the price is wanted.
        updateOptionalButton();
        updateOrderPrice(quoteBean);
        if (!isPriceOnly) {
            updateQuoteDisplay(quoteBean, false);
        }
    }

    public void handleIntent(Intent intent) {
        // A missing extra sets the field to null; the product fields then keep their old values
        // and the price views fall back to "--".
        quoteBean = (TDQuoteBean) intent.getSerializableExtra("quoteBean");
        isPriceOnly = false;
        if (quoteBean != null) {
            // Old chart fragments are removed first, so every page is built again for the new
            // product when it is next shown.
            releaseFragments();
            contractCode = quoteBean.getQuotationcode();
            prodCode = quoteBean.getProdcode();
            chineseName = quoteBean.getChinesename();
            // The value from QuoteManager overwrites the quotation code read two steps earlier, so
            // the contract code used for subscriptions is the upper-case one derived from
            // prodCode.
            contractCode = QuoteManager.getContractCodeUpper(prodCode);
            priceFormat = DateUtils2.getPriceFormat(prodCode);
            isTrade = QuoteManager.getIsTrade(prodCode);
            market = QuoteManager.getMarket(prodCode);
            period = "";
            // Selecting tab 0 and showing page 0 together keeps the tab strip and the visible
            // chart in step after a product change.
            tabIndicator.setCurrentItem(0);
            showChartPage(0);
        }
        refreshView();
    }

    private void updateOptionalButton() {
        // For tradable products the order button says "实盘下单" with the live price, and the
        // watch-list toggle lives in the popup text; for the rest the same button shows "加自选" or
        // "删自选" and toggles the watch list.
        if (isTrade) {
            orderPriceText.setVisibility(View.VISIBLE);
            shareText.setVisibility(View.GONE);
            priceTagText.setText("实盘下单");
            if (QuoteManager.getInstance().isAddOptional(prodCode)) {
                morePopup.q_add_text.setText("删自选");
            } else {
                morePopup.q_add_text.setText("加自选");
            }
        } else {
            orderPriceText.setVisibility(View.GONE);
            shareText.setVisibility(View.VISIBLE);
            if (QuoteManager.getInstance().isAddOptional(prodCode)) {
                priceTagText.setText("删自选");
            } else {
                priceTagText.setText("加自选");
            }
        }
    }

    private void openTradeOrder(String contractCode) {
        // An empty code shows a toast instead of opening the order screen.
        if (TextUtils.isEmpty(contractCode)) {
            DialogUtils.showToast(this, "暂未获取到合约代码，无法下单");
        } else {
            startActivity(new Intent(getContext(), TradeOrderActivity.class).putExtra("tdContractCode", contractCode));
        }
    }

    private void openSimTradeOrder(String contractCode) {
        if (TextUtils.isEmpty(contractCode)) {
            DialogUtils.showToast(this, "暂未获取到合约代码，无法下单");
        } else {
            startActivity(new Intent(getContext(), SimTradeOrderActivity.class).putExtra("tdContractCode", contractCode));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.search_btn:
                startActivity(new Intent(getContext(), QuoteSearchActivith.class));
                break;
            case R.id.quote_info:
                if (isTrade) {
                    // Only these three exact product codes get the popup's TD layout; every other
                    // tradable product gets the plain one.
                    if (prodCode.equals("Au(T+D)") || prodCode.equals("mAu(T+D)") || prodCode.equals("Ag(T+D)")) {
                        morePopup.setTDView(true);
                    } else {
                        morePopup.setTDView(false);

                    }
                    morePopup.showAtLocation(findViewById(R.id.main_layout), Gravity.BOTTOM, 0, 0);
                } else {
                    shareWindow.showAtLocation(findViewById(R.id.main_layout), Gravity.BOTTOM, 0, 0);
                }

                break;
            case R.id.quote_order_layout:
                // Any runtime exception from onOrderClick is printed and dropped, so the click
                // then has no effect.
                try {
                    onOrderClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void onOrderClick() {
        if (isTrade) {
            if (GoldApplication.getInstance().isLoggedIn()) {
                // A real order opens only with a trade session and an open-trade status of "4";
                // otherwise the trade login screen is started with request code 1 and
                // onActivityResult continues the flow.
                if (GoldApplication.getInstance().hasTradeSession() && GoldApplication.getInstance().getCurrentUser().getIs_open_trade_fin().equals("4")) {
                    openTradeOrder(prodCode);
                } else {
                    startActivityForResult(new Intent(getContext(), TradeLoginActivity.class), 1);
                }
            } else {
                DialogUtils.promptLogin(getContext());
            }
        } else {
            if (GoldApplication.getInstance().isLoggedIn()) {
                showLoading("");
                if (QuoteManager.getInstance().isAddOptional(prodCode)) {
                    ((QuotePresenter3) presenter).removeOptional(quoteBean.getProdcode());
                } else {
                    ((QuotePresenter3) presenter).addOptional(quoteBean.getProdcode());
                }
            } else {
                DialogUtils.promptLogin(getContext());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the trade login started in onOrderClick; the result code checked
        // is the literal 1, not Activity.RESULT_OK, which is -1.
        if (requestCode == 1 && resultCode == 1) {
            openTradeOrder(prodCode);
        }
    }

    /**
     * isClose only forces the "昨收" label; the reference price itself is still chosen by
     * QuoteManager.getIsColose, so a settlement-priced product keeps using the settlement price.
     */
    public void updateQuoteDisplay(TDQuoteBean quoteBean, boolean isClose) {
        if (quoteBean != null) {

            double last = NumberUtils.toDouble(quoteBean.getDealprice());
            double close;
            if (QuoteManager.getIsColose(prodCode)) {
                closesText.setText("昨收");
                close = NumberUtils.toDouble(quoteBean.getCloseprice());
            } else {
                closesText.setText("昨结");
                close = NumberUtils.toDouble(quoteBean.getYtdsettlementprice());
            }

            if (isClose) {
                closesText.setText("昨收");
            }

            if (last != 0 && close != 0) {
                /*最新价*/
                lastPriceText.setText(priceFormat.format(last));
                /*涨跌值*/
                double upDown = last - close;
                /*涨跌幅*/
                double upDownRate = upDown / close * 100;

                // Only rises get an explicit "+"; falls already carry the minus sign from the
                // formatter, and an unchanged price is shown in grey.
                if (upDown > 0) {
                    upDownText.setText("+" + priceFormat.format(upDown));
                    upDownRateText.setText("+" + DateUtils2.getPercentFormat().format(upDownRate) + "%");
                    lastPriceText.setTextColor(getResources().getColor(R.color.quote_upred_color));
                    upDownText.setTextColor(getResources().getColor(R.color.quote_upred_color));
                    upDownRateText.setTextColor(getResources().getColor(R.color.quote_upred_color));
                } else if (upDown < 0) {
                    upDownText.setText(priceFormat.format(upDown));
                    upDownRateText.setText(DateUtils2.getPercentFormat().format(upDownRate) + "%");
                    lastPriceText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
                    upDownText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
                    upDownRateText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));

                } else {
                    upDownText.setText(priceFormat.format(upDown));
                    upDownRateText.setText(DateUtils2.getPercentFormat().format(upDownRate) + "%");
                    lastPriceText.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
                    upDownText.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
                    upDownRateText.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
                }
            } else {
                lastPriceText.setText("--");
                upDownText.setText("--");
                upDownRateText.setText("--");
                lastPriceText.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
                upDownText.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
                upDownRateText.setTextColor(getResources().getColor(R.color.quote_levelgary_color));

            }
            /*最高价*/
            double high = NumberUtils.toDouble(quoteBean.getHighprice());
            // High, low and open are each coloured against the same reference price; when the
            // reference is missing (0), any present value is above it and shows red.
            if (high != 0) {
                highText.setText(priceFormat.format(high));
                if (high > close) {
                    highText.setTextColor(getResources().getColor(R.color.quote_upred_color));
                } else if (high < close) {
                    highText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
                } else {
                    highText.setTextColor(getResources().getColor(R.color.black));
                }
            } else {
                highText.setText("--");
                highText.setTextColor(getResources().getColor(R.color.black));
            }
            /*最低价*/
            double low = NumberUtils.toDouble(quoteBean.getLowprice());
            if (low != 0) {
                lowText.setText(priceFormat.format(low));
                if (low > close) {
                    lowText.setTextColor(getResources().getColor(R.color.quote_upred_color));
                } else if (low < close) {
                    lowText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
                } else {
                    lowText.setTextColor(getResources().getColor(R.color.black));
                }
            } else {
                lowText.setText("--");
                lowText.setTextColor(getResources().getColor(R.color.black));
            }

            /*开盘价*/
            double open = NumberUtils.toDouble(quoteBean.getOpenprice());
            if (open != 0) {
                openText.setText(priceFormat.format(open));
                if (open > close) {
                    openText.setTextColor(getResources().getColor(R.color.quote_upred_color));
                } else if (open < close) {
                    openText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
                } else {
                    openText.setTextColor(getResources().getColor(R.color.black));
                }
            } else {
                openText.setText("--");
                openText.setTextColor(getResources().getColor(R.color.black));
            }
            /*总成交量*/
            double totaltrade = NumberUtils.toDouble(quoteBean.getTotaltrade());
            if (totaltrade != 0) {
                // Volume uses the one-argument formatter while turnover amount uses the
                // two-argument form with null.
                volumeText.setText(KlineFormatter.format(totaltrade));
            } else {
                volumeText.setText("--");
            }
            /*昨收价*/
            if (close != 0) {
                closeText.setText(priceFormat.format(close));
            } else {
                closeText.setText("--");
            }
            /*总成交额*/
            double totaltradeAmount = NumberUtils.toDouble(quoteBean.getTotaltradeamount());
            if (totaltradeAmount != 0) {
                amountText.setText(KlineFormatter.format(totaltradeAmount, null));
            } else {
                amountText.setText("--");
            }
        } else {
            // A null bean only resets the texts; the colours from the last quote stay as they
            // were.
            lastPriceText.setText("--");
            upDownText.setText("--");
            upDownRateText.setText("--");
            highText.setText("--");
            lowText.setText("--");
            openText.setText("--");
            volumeText.setText("--");
            closeText.setText("--");
            amountText.setText("--");
        }
    }


    /**
     * Uses the same reference-price choice as updateQuoteDisplay and changes the title, info and
     * order backgrounds only when both prices are present; with a missing price the backgrounds
     * keep their last state.
     */
    public void updateOrderPrice(TDQuoteBean quoteBean) {
        if (quoteBean != null) {

            double last = NumberUtils.toDouble(quoteBean.getDealprice());
            double close;
            if (QuoteManager.getIsColose(prodCode)) {
                close = NumberUtils.toDouble(quoteBean.getCloseprice());
            } else {
                close = NumberUtils.toDouble(quoteBean.getYtdsettlementprice());
            }

            if (last != 0 && close != 0) {
                /*最新价*/
                orderPriceText.setText(priceFormat.format(last));
                /*涨跌值*/
                double upDown = last - close;
                if (upDown > 0) {
                    setUpBackground();
                } else if (upDown < 0) {
                    setDownBackground();
                } else {
                    // An unchanged price gets the up background, the same as a rise.
                    setUpBackground();
                }
            } else {
                orderPriceText.setText("--");
            }
        } else {
            orderPriceText.setText("--");
        }
    }


    /**
     * 分时页面需要刷新昨收
     */
    @Override
    public void onQuoteChanged(TDQuoteBean quoteBean) {
        // The test reads the bean held so far, before it is replaced, so the time-share chart is
        // refreshed when that earlier quote had no reference price; this.quoteBean must be
        // non-null at this point.
        if ((QuoteManager.getIsColose(prodCode) ? NumberUtils.toFloat(this.quoteBean.getCloseprice()) : NumberUtils.toFloat(this.quoteBean.getYtdsettlementprice())) == 0 && fenShiFragment != null) {
            fenShiFragment.refresh();
        }
        this.quoteBean = quoteBean;
        updateOrderPrice(this.quoteBean);
        if (!isPriceOnly) {
            updateQuoteDisplay(this.quoteBean, false);
        }
    }

    /**
     * 添加删除自选
     */
    @Override
    public void onOptionalResult(String result, String msg, int type, String prodCode) {
        // Closes the loading shown by the popup or the order button before either outcome is
        // handled.
        hideLoading();
        // A result of "0" means success; only then is QuoteManager's local watch list changed and
        // the button texts redrawn, and on add a bean carrying just the product code is stored.
        if (result.equals("0")) {
            if (type == 0) {//删除自选
                QuoteManager.getInstance().delOptional(prodCode);
                DialogUtils.showToast(getContext(), "删除成功");
            } else if (type == 1) {//添加自选
                DialogUtils.showToast(getContext(), "添加成功");
                TDQuoteBean bean = new TDQuoteBean();
                bean.setProdcode(prodCode);
                QuoteManager.getInstance().addOptional(bean);
            }
            updateOptionalButton();
        } else {
            // On failure the server's message is shown and the local watch list stays unchanged.
            DialogUtils.showToast(getContext(), msg);
        }
    }

    @Override
    public void onError(int statusCode, String content) {
        DialogUtils.showErrorDialog(this, statusCode, content);
    }

    /*行情数据返回*/
    public void onEventMainThread(TDQuoteBean quoteBean) {
        try {
            // Quotes for other products are ignored; any exception, such as from a null current
            // bean, is printed and the event dropped.
            if (this.quoteBean.getProdcode().equals(quoteBean.getProdcode())) {
                this.quoteBean = quoteBean;
                updateOrderPrice(this.quoteBean);
                if (!isPriceOnly) {
                    updateQuoteDisplay(this.quoteBean, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*设置上涨背景色*/
    private void setUpBackground() {
        // The title bar, info block and order button change together so the screen shows one rise
        // colour.
        titleBar.setBackgroundResource(R.mipmap.ic_quote_bar_up);
        infoLayout.setBackgroundResource(R.mipmap.ic_quote_bar_up);
        orderLayout.setBackgroundResource(R.mipmap.ic_quote_trade_redbg);
    }

    /*设置下跌背景色*/
    private void setDownBackground() {
        titleBar.setBackgroundResource(R.mipmap.ic_quote_bar_down);
        infoLayout.setBackgroundResource(R.mipmap.ic_quote_bar_down);
        orderLayout.setBackgroundResource(R.mipmap.ic_quote_trade_greenbg);
    }

    private TabPageIndicator.OnTabChangeListener tabChangeListener = new TabPageIndicator.OnTabChangeListener() {

        @Override
        public void tabChange(TabView tabView) {
            int index = tabView.getIndex();
            // Non-trade tab lists lack the feature tab at index 2, so their indices above 1 move
            // up by one; for example the non-trade "1分" tab at index 2 opens page 3, the
            // one-minute chart.
            if (!isTrade && index > 1) {
                index++;
                showChartPage(index);
            } else {
                showChartPage(index);
            }
        }
    };

    private void showChartPage(int index) {
        // Every existing page is hidden first and the chosen one is then added on first use or
        // shown again, so each fragment is created once and kept until releaseFragments.
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        hideAllFragments(transaction);
        switch (index) {
            case 0:
                period = "FENSHI";
                if (fenShiFragment == null) {
                    fenShiFragment = new FenShiChartFragment();
                    transaction.add(R.id.fl_chart, fenShiFragment);
                } else {
                    transaction.show(fenShiFragment);
                }
                break;
            case 1:
                period = "DAY";
                if (dayFragment == null) {
                    dayFragment = new KChartFragment();
                    // The period is set before the fragment is added, so the chart knows its
                    // interval when it is first attached.
                    dayFragment.setPeriod(period);
                    transaction.add(R.id.fl_chart, dayFragment);
                } else {
                    transaction.show(dayFragment);
                }
                break;
            case 2:
                // This page does not change period, so period keeps the value of the page shown
                // before it.
                if (featureFragment == null) {
                    featureFragment = new KChartFeatureFragment();
                    transaction.add(R.id.fl_chart, featureFragment);
                } else {
                    transaction.show(featureFragment);
                }
                break;
            case 3:
                period = "MIN01";
                if (min01Fragment == null) {
                    min01Fragment = new KChartFragment();
                    min01Fragment.setPeriod(period);
                    transaction.add(R.id.fl_chart, min01Fragment);
                } else {
                    transaction.show(min01Fragment);
                }
                break;
            case 4:
                period = "MIN05";
                if (min05Fragment == null) {
                    min05Fragment = new KChartFragment();
                    min05Fragment.setPeriod(period);
                    transaction.add(R.id.fl_chart, min05Fragment);
                } else {
                    transaction.show(min05Fragment);
                }
                break;
            case 5:
                period = "MIN30";
                if (min30Fragment == null) {
                    min30Fragment = new KChartFragment();
                    min30Fragment.setPeriod(period);
                    transaction.add(R.id.fl_chart, min30Fragment);
                } else {
                    transaction.show(min30Fragment);
                }
                break;
            case 6:
                period = "MIN60";
                if (min60Fragment == null) {
                    min60Fragment = new KChartFragment();
                    min60Fragment.setPeriod(period);
                    transaction.add(R.id.fl_chart, min60Fragment);
                } else {
                    transaction.show(min60Fragment);
                }
                break;
            case 7:
                period = "WEEK";
                if (weekFragment == null) {
                    weekFragment = new KChartFragment();
                    weekFragment.setPeriod(period);
                    transaction.add(R.id.fl_chart, weekFragment);
                } else {
                    transaction.show(weekFragment);
                }
                break;
            case 8:
                period = "MONTH";
                if (monthFragment == null) {
                    monthFragment = new KChartFragment();
                    monthFragment.setPeriod(period);
                    transaction.add(R.id.fl_chart, monthFragment);
                } else {
                    transaction.show(monthFragment);
                }
                break;
        }
        // Committing with state loss allowed keeps a tab switch or product change from throwing
        // after the activity's state has been saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Only fragments already created are hidden; pages never opened are still null and are
     * skipped.
     */
    public void hideAllFragments(FragmentTransaction transaction) {
        if (null != fenShiFragment) {
            transaction.hide(fenShiFragment);
        }
        if (null != featureFragment) {
            transaction.hide(featureFragment);
        }
        if (null != min01Fragment) {
            transaction.hide(min01Fragment);
        }
        if (null != min05Fragment) {
            transaction.hide(min05Fragment);
        }
        if (null != min30Fragment) {
            transaction.hide(min30Fragment);
        }
        if (null != min60Fragment) {
            transaction.hide(min60Fragment);
        }
        if (null != dayFragment) {
            transaction.hide(dayFragment);
        }
        if (null != weekFragment) {
            transaction.hide(weekFragment);
        }
        if (null != monthFragment) {
            transaction.hide(monthFragment);
        }
    }

    private void releaseFragments() {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // All existing pages are removed in one transaction before the references are cleared, so
        // the next showChartPage builds fresh instances.
        for (Fragment fragment : new Fragment[]{fenShiFragment, featureFragment, min01Fragment, min05Fragment,
                min30Fragment, min60Fragment, dayFragment, weekFragment, monthFragment}) {
            if (null != fragment) {
                transaction.remove(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        // The time-share fragment is only dropped, while every other existing page gets
        // refreshQuote called on it before its reference is cleared.
        fenShiFragment = null;
        if (null != featureFragment) {
            featureFragment.refreshQuote();
            featureFragment = null;
        }
        if (null != min01Fragment) {
            min01Fragment.refreshQuote();
            min01Fragment = null;
        }

        if (null != min05Fragment) {
            min05Fragment.refreshQuote();
            min05Fragment = null;
        }

        if (null != min30Fragment) {
            min30Fragment.refreshQuote();
            min30Fragment = null;
        }

        if (null != min60Fragment) {
            min60Fragment.refreshQuote();
            min60Fragment = null;
        }

        if (null != dayFragment) {
            dayFragment.refreshQuote();
            dayFragment = null;
        }

        if (null != weekFragment) {
            weekFragment.refreshQuote();
            weekFragment = null;
        }

        if (null != monthFragment) {
            monthFragment.refreshQuote();
            monthFragment = null;
        }
    }

    private void loadFeatureState() {
        // A successful response replaces featureState with the parsed object; on failure only the
        // loading indicator is hidden and featureState keeps its previous value.
        GoldTradingQuotationApi.queryNoticeList(new ApiCallback() {

            @Override
            public void onSuccess(byte[] responseBody) {
                featureState = JsonParser.getInstance().parse(responseBody, KlineFeatureState.class);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
            }
        });
    }
}
