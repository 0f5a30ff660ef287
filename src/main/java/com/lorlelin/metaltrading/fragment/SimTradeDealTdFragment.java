/*
 * Runs a simulated trading screen for deferred-delivery metal contracts. The user picks a contract
 * from a fixed list, watches its live price and change, enters a price and a lot count, sees the
 * margin that order would tie up, and sends the order after a confirm dialog. initContentViews
 * wires the views, fills quoteList and builds two child tabs for positions and orders, then calls
 * switchQuote. switchQuote subscribes to quote broadcasts and fetches an HTTP snapshot, which
 * fills the price field and starts a max-quantity request. The quick-fill buttons read that max
 * quantity.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CommonPagerAdapter;
import com.lorlelin.metaltrading.adapter.QuoteOptionAdapter;
import com.lorlelin.metaltrading.bean.ContractRatioBean;
import com.lorlelin.metaltrading.bean.QuoteBaseData;
import com.lorlelin.metaltrading.bean.SellBuy;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.bean.TradeEntrustReq;
import com.lorlelin.metaltrading.bean.TradeMaxNum;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.ClickThrottle;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.KeyboardWatcher;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.widget.CustomViewPager;
import com.lorlelin.metaltrading.widget.TradeAlertDialog;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * T+D交易
 */
public class SimTradeDealTdFragment extends BaseContainerFragment implements View.OnClickListener {

    private TextView titleText;
    private View spaceView;
    private Button buyUpButton;  //买涨的按钮
    private Button buyDownButton;  //买跌
    /**
     * Child page at tab index 0. It polls only while that tab is selected (see refreshTabContent),
     * and it gets acctId through the Bundle shared in initContentViews.
     */
    private SimTradeHoldTdNoRefFragment holdFragment = new SimTradeHoldTdNoRefFragment();  //持仓
    /**
     * Child page at tab index 1. It polls only while that tab is selected and shares the acctId
     * Bundle with holdFragment.
     */
    private SimTradeOrderQueryFragment orderFragment = new SimTradeOrderQueryFragment();  //委托
    private List<TDQuoteBean> quoteList = new ArrayList<TDQuoteBean>(); //行情的数据源
    /**
     * Nothing shown here reassigns it, so the "1" branches in loadProductList, setupTabs and
     * submitEntrust are the ones that run.
     */
    private String productType = "1";//1表示T+D，其他的T+N
    private PopupWindow pickerPopup;  //合约
    /**
     * switchQuote replaces it with the precision for the selected product. The price field, the
     * quote header and priceHandler all format through it.
     */
    public DecimalFormat priceFormat = new DecimalFormat("#0.00");
    public DecimalFormat depositFormat = new DecimalFormat("#0.00");
    /**
     * switchQuote replaces it when the user picks a contract, and onEventMainThread replaces it
     * with each matching live update.
     */
    private TDQuoteBean currentQuote;
    private ImageButton quoteArrowButton;//  行情 （图标）
    private TextView kindNameText;  //合约 名称 （白银延期  黄金延期  m...  ）的TextView
    private TextView kindPriceText; //价格
    private TextView kindZdText;
    private TextView kindZdfText;

    /**
     * Shows the order-book tape for the current contract. A tap on one of its price levels feeds
     * the price field through setupTapeListener.
     */
    private QuoteTapeFragment tapeFragment = new QuoteTapeFragment();
    /**
     * Detail quote panel, placed in R.id.quote_framelayout. The arrow button and the keyboard
     * listener expand and collapse its extra layout.
     */
    private TradeQuoteFragment quoteFragment = new TradeQuoteFragment();

    private String acctId;  //账户的id
    private String dealType;// 是 交易标识  0表示模拟，1表示大赛
    private EditText priceEditText;  //价格 （委托）
    private EditText amountEditText; //数量
    private ImageButton priceSubtractButton;  //委托价格减
    private ImageButton priceAddButton;  //增加

    private LinearLayout pickerLayout;  //合约

    /**
     * Hand-off value for priceHandler. It must be set before a message is posted, because the
     * handler reads it when the message runs, up to 150 ms later.
     */
    private String tradePrice;
    /**
     * Hand-off value for amountHandler. adjustAmount and fillAmountByDivisor set it before
     * posting, and both handler messages read it.
     */
    private String amountText;

    private TabLayout tabLayout;   //tablayout中间一长条包含 持仓  委托
    private ViewPager viewPager;    //表示可以左右滑动的
    private CommonPagerAdapter pagerAdapter;

    /**
     * Stays null until the product-detail reply arrives. While it is null, updateDepositText shows
     * "--" instead of a figure.
     */
    private ContractRatioBean contractRatio;//获取保证金比例
    private TextView depositText;
    /**
     * Set on each max-quantity reply and cleared when the snapshot or max-quantity request fails.
     * fillAmountByDivisor does nothing while it is null.
     */
    private TradeMaxNum maxNum;//最大可买
    /**
     * Copied from contractRatio on every deposit recompute, so it always holds the latest server
     * rate.
     */
    float marginRate; //合约保证金占用

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_sim_deal_td, null);
    }


    @Override
    protected void initContentViews(View mainView) {
        hideToolbar();
        // Registration makes onEventMainThread receive live TDQuoteBean updates; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();

        if (bundle != null) {
            String tdContractCode = bundle.getString("tdContractCode");
            acctId = bundle.getString("acctId");
            dealType = bundle.getString("type");
            // The lookup may return null for an unknown code. The fallback further down then uses
            // the first list entry.
            currentQuote = QuoteManager.getTDQuoteBean(tdContractCode);
        }

        //持仓页面和委托页面之间传递参数 acctId

        Bundle arguments = new Bundle();
        arguments.putString("acctId", acctId);
        holdFragment.setArguments(arguments);
        orderFragment.setArguments(arguments);

        // The order matters. initToolbar binds the views that loadProductList (buttons, spacer)
        // and setupTabs (tab layout, pager) write to, and switchQuote needs quoteList to already
        // be filled.
        initToolbar(mainView);
        loadProductList();
        setupTabs();
        setupTapeListener();

        if (currentQuote == null) {
            // With productType "1" the first entry is the "Ag(T+D)" contract.
            currentQuote = quoteList.get(0);
        }
        switchQuote(currentQuote);
        // Runs after switchQuote has stored the new contract, which requestContractRatio reads
        // from the field.
        requestContractRatio(currentQuote);
    }

    /**
     * 获取保证金
     * @param currentQuote
     */
    private void requestContractRatio(TDQuoteBean currentQuote) {
        // Reads the field this.currentQuote rather than the parameter. Each caller runs
        // switchQuote first, so the field already holds the requested contract.
        GoldTradingApi.getProductDetail(this.currentQuote.getProdcode(), new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                // The parsed ratio is kept even if isOk reports a problem. Only a null parse
                // leaves the deposit showing "--".
                contractRatio = JsonParser.getInstance().parse(responseBody, ContractRatioBean.class);
                if (contractRatio != null) {
                    contractRatio.isOk();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
            }
        });
    }

    private void initToolbar(View container) {
        titleText = (TextView) container.findViewById(R.id.tv_bar_title);
        // Any dealType other than "0" or "1" leaves the title from the layout.
        if ("0".equals(dealType)) {
            titleText.setText("模拟交易");
        }else if ("1".equals(dealType)){
            titleText.setText("大赛交易");
        }
        View leftButton = container.findViewById(R.id.iv_back);
        leftButton.setOnClickListener(this);


        // The three quick-fill buttons map to divisors 1, 2 and 4 in onClick.
        container.findViewById(R.id.num1_btn).setOnClickListener(this);
        container.findViewById(R.id.num2_btn).setOnClickListener(this);
        container.findViewById(R.id.num4_btn).setOnClickListener(this);

        spaceView = container.findViewById(R.id.space_view);

        depositText = (TextView) container.findViewById(R.id.deposit_text);

        priceEditText = (EditText) container.findViewById(R.id.price_et);
        amountEditText = (EditText) container.findViewById(R.id.amount_et);
        priceSubtractButton = (ImageButton) container.findViewById(R.id.price_substract_ib);
        priceAddButton = (ImageButton) container.findViewById(R.id.price_add_ib);

        priceSubtractButton.setOnClickListener(this);
        priceAddButton.setOnClickListener(this);

        buyUpButton = (Button) container.findViewById(R.id.buy_up);
        buyUpButton.setOnClickListener(this);
        buyDownButton = (Button) container.findViewById(R.id.buy_down);
        buyDownButton.setOnClickListener(this);

        //行情入口
        quoteArrowButton = (ImageButton) container.findViewById(R.id.trade_quote_img);
        quoteArrowButton.setOnClickListener(this);

        kindNameText = (TextView) container.findViewById(R.id.trade_kind_name_tv);
        kindPriceText = (TextView) container.findViewById(R.id.trade_kind_price_tv);
        kindZdText = (TextView) container.findViewById(R.id.trade_kind_zd_tv);
        kindZdfText = (TextView) container.findViewById(R.id.trade_kind_zdf_tv);

        pickerLayout = (LinearLayout) container.findViewById(R.id.picker_layout);
        pickerLayout.setOnClickListener(this);
        tabLayout = (TabLayout) container.findViewById(R.id.trade_query_tablayout);
        viewPager = (CustomViewPager) container.findViewById(R.id.trade_query_tab_viewpager);
        // Both watchers recompute the deposit after every edit, each reading the other field's
        // current text. The handler-driven setText calls trigger them too.
        priceEditText.addTextChangedListener(new TextWatcher() {//编辑框 文字改变监听

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String price = s.toString();
                String amount = amountEditText.getText().toString();


                updateDepositText(amount, price);
            }
        });
        amountEditText.addTextChangedListener(new TextWatcher() {//编辑框 文字改变监听

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                String amount = s.toString();
                String price = priceEditText.getText().toString();


                updateDepositText(amount, price);

            }
        });

        // Changing pages hides the keyboard and moves polling to the newly visible child.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                hideKeyboard();

                refreshTabContent();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Each time the soft keyboard hides, arrowListener collapses the quote panel.
        KeyboardWatcher keyboardHelper = new KeyboardWatcher(getActivity());
        keyboardHelper.setListener(arrowListener);

    }

    /**
     * The deposit is amount × price × marginRate × the contract's trade unit, each parsed to 0
     * when empty or unparsable. For example, 2 lots at 4000.00 with rate 0.1 and unit 1 give
     * 800.00.
     */
    private void updateDepositText(String amount, String price) {
        double amountD = StringUtils.parseDoubleOrZero(amount);
        double priceD = StringUtils.parseDoubleOrZero(price);
        if (contractRatio == null) {
            depositText.setText("占用保证金：--");
        } else {
            marginRate = contractRatio.getAnalog_margin_rate();

            if (TextUtils.isEmpty(amount)) {
                amount = "0";
            }
            if (TextUtils.isEmpty(price)) {
                price = "0";
            }
            //个人保证金显示
            Double depositAmount = BigDecimal.valueOf(amountD).multiply(BigDecimal.valueOf(priceD)).multiply(new
                    BigDecimal
                    (marginRate + ""))
                    .multiply(new BigDecimal(QuoteManager.getTDContractTransUnit(currentQuote.getProdcode())
                    + "")).doubleValue();

            // A zero result, as when either field is empty or 0, shows "--" instead of "0.00".
            if (depositAmount > 0) {
                depositText.setText("占用保证金：" + depositFormat.format(depositAmount));
            } else {
                depositText.setText("占用保证金：--");
            }
        }
    }

    /**
     * 0 is the positions tab and 1 the orders tab. It sets the initial tab style and which child
     * polls.
     */
    private int currentTab = 0;//持仓成交tab索引

    //订阅行情
    private void subscribeQuote(String quoteCode) {
        // Flag 1 subscribes to the snapshot topic and the level topic of this code.
        // unsubscribeQuote sends flag 0 for the same two topics, so the two calls must stay
        // paired.
        ActivityNavigator.sendAllQuoteBroadcast(getContext(), 1, "quote/brief/quotationList/" + quoteCode);//订阅行情快照
        ActivityNavigator.sendAllQuoteBroadcast(getContext(), 1, "quote/brief/level/" + quoteCode);
    }

    //取消订阅
    private void unsubscribeQuote(String quoteCode) {
        ActivityNavigator.sendAllQuoteBroadcast(getContext(), 0, "quote/brief/quotationList/" + quoteCode);//取消订阅，主要包括快照，最新的成交明细，上下五档
        ActivityNavigator.sendAllQuoteBroadcast(getContext(), 0, "quote/brief/level/" + quoteCode);

    }

    /**
     * Unsubscribes the old code before currentQuote is overwritten. On the first call from
     * initContentViews, quote and currentQuote are the same object, so it unsubscribes and then
     * resubscribes the same code.
     */
    private void switchQuote(TDQuoteBean quote) {
        if (currentQuote != null) {
            unsubscribeQuote(currentQuote.getQuotationcode());//取消订阅
        }
        if (quote != null) {
            subscribeQuote(quote.getQuotationcode());
            currentQuote = quote;
            kindNameText.setText(currentQuote.getChinesename());
            // The header shows "--" until the snapshot or a live event gives a price.
            clearQuotePrice();
            tapeFragment.clearTape();
            tapeFragment.updateContract(currentQuote.getProdcode(), true);
            replaceFragment(tapeFragment, false);
            quoteFragment.onQuoteUpdate(quote);
            replaceFragmentInContainer(quoteFragment, R.id.quote_framelayout, false);
            // Set before loadQuoteSnapshot, whose reply formats the price field with it.
            priceFormat = FormatUtils.formatForProduct(currentQuote.getProdcode());//商品精度处理

            // "Ag(T+D)" takes whole-number prices only (number input, 0 decimals). Every other
            // contract allows 2 decimals.
            if (quote.getProdcode().equals("Ag(T+D)")) {
                priceEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                QuoteManager.setEditTextPoint(priceEditText, 0);
            } else {
                QuoteManager.setEditTextPoint(priceEditText, 2);
                priceEditText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            }

            loadQuoteSnapshot(quote.getProdcode());//行情
        }

    }

    /**
     * Exactly one child polls at a time, chosen by currentTab.
     */
    private void refreshTabContent() {
        if (currentTab == 0) {
            holdFragment.startPolling();
            orderFragment.stopPolling();
        } else {
            holdFragment.stopPolling();
            orderFragment.startPolling();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resubscribes the current code that onPause unsubscribed, and restarts polling on the
        // visible tab.
        if (currentQuote != null) {
            subscribeQuote(currentQuote.getQuotationcode());
        }
        refreshTabContent();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops live quote broadcasts while the screen is not in the foreground.
        if (currentQuote != null) {
            unsubscribeQuote(currentQuote.getQuotationcode());
        }
    }

    /**
     * The change is measured from the close price while the product is not trading, and from
     * yesterday's settlement while it is. For example, last 4010 against reference 4000 gives
     * "+10.00" and "+0.25%", both in red.
     */
    private void updateQuotePrice(TDQuoteBean quote) {
        try {
            double lastPrice = StringUtils.parseDoubleOrZero(quote.getDealprice());//最新价
            double refPrice;//参考价
            if (!QuoteManager.getIsTrade(quote.getProdcode())) {//如果没有交易
                refPrice = StringUtils.parseDoubleOrZero(quote.getCloseprice());//收盘价
            } else {
                refPrice = StringUtils.parseDoubleOrZero(quote.getYtdsettlementprice());//昨结算
            }

            // A zero price clears the header. This also keeps zdValue / refPrice from dividing by
            // zero.
            if (lastPrice == 0 || refPrice == 0) {//没有收盘价和昨结算也不行
                clearQuotePrice();
                return;
            }

            kindPriceText.setText(priceFormat.format(lastPrice));
            double zdValue = lastPrice - refPrice;
            double zdfValue = zdValue / refPrice * 100;

            // Only a rise gets an explicit "+"; a fall's "-" comes from the formatter. Rises are
            // red, falls green and no change grey.
            if (zdValue > 0) {
                kindZdText.setText("+" + priceFormat.format(zdValue));
                kindZdfText.setText("+" + FormatUtils.getDefaultFormat().format(zdfValue) + "%");
                kindPriceText.setTextColor(getResources().getColor(R.color.quote_upred_color));
                kindZdText.setTextColor(getResources().getColor(R.color.quote_upred_color));
                kindZdfText.setTextColor(getResources().getColor(R.color.quote_upred_color));
            } else if (zdValue < 0) {
                kindZdText.setText(priceFormat.format(zdValue) + "");
                kindZdfText.setText(FormatUtils.getDefaultFormat().format(zdfValue) + "%");
                kindPriceText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
                kindZdText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
                kindZdfText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
            } else {
                kindZdText.setText(priceFormat.format(zdValue) + "");
                kindZdfText.setText(FormatUtils.getDefaultFormat().format(zdfValue) + "%");
                kindPriceText.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
                kindZdText.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
                kindZdfText.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearQuotePrice() {
        kindPriceText.setText("--");
        kindZdText.setText("--");
        kindZdfText.setText("--");
        kindPriceText.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
        kindZdText.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
        kindZdfText.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
    }

    /**
     * Builds the popup on first use, then each call toggles it. Showing it dims the window to 0.4
     * and the dismiss listener restores 1.0.
     */
    private void showPickerPopup(View anchorView) {
        if (pickerPopup == null) {
            pickerPopup = createPickerPopup();
        }

        if (!pickerPopup.isShowing()) {
            pickerPopup.showAsDropDown(anchorView);
            ActivityNavigator.setWindowAlpha(getActivity(), 0.4F);

        } else {
            pickerPopup.dismiss();
        }
        // The listener is set again on every call, so whichever way the popup closes, the window
        // alpha comes back.
        pickerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ActivityNavigator.setWindowAlpha(getActivity(), 1.0F);

            }
        });
    }

    private PopupWindow createPickerPopup() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_listview, null);
        final ListView listView = (ListView) view.findViewById(R.id.common_list);

        // The adapter is bound to the quoteList instance itself, so the list rows and the
        // positions used in onItemClick index the same entries.
        listView.setAdapter(new QuoteOptionAdapter(getContext(), R.layout.option_dialog_listitem, R
                .id.option_dialog_listitem_text, quoteList));
        listView.setBackgroundResource(R.mipmap.icon_trade_drop);
        listView.setSelection(0);
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        final PopupWindow popup = ActivityNavigator.createEmptyPopupWindow(getContext(),
                ActivityNavigator.dpToPx(getContext(), 120.0F), WindowManager.LayoutParams.WRAP_CONTENT);
        ((LinearLayout) popup.getContentView()).addView(listView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // switchQuote must run before requestContractRatio, because requestContractRatio
                // reads the contract from currentQuote.
                popup.dismiss();
                switchQuote(quoteList.get(position));
                requestContractRatio(quoteList.get(position));
            }
        });

        return popup;
    }

    private void setupTabs() {
        // Both children are told the product type before the adapter attaches them.
        holdFragment.setOffsetMode(productType);
        orderFragment.setQueryType(productType);
        pagerAdapter = new CommonPagerAdapter(getChildFragmentManager());
        pagerAdapter.setTitles(new String[]{"持仓", "委托"});
        pagerAdapter.setFragments(holdFragment, orderFragment);
        //设置默认标题
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        //设置tabtext带样式view
        for (int i = 0, len = tabLayout.getTabCount(); i < len; i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(createTabView(tabLayout, i));
            }
        }
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Picks the analytics event by the tab's title text, so renaming the "持仓" title
                // changes which event fires.
                if (tab.getText().toString().equals("持仓")) {
                    AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.simTradePositionClick);
                } else {
                    AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.simTradeConsignationClick);

                }
                updateTabStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //更新默认选择的tab的样式
        updateTabStyle(tabLayout.getTabAt(currentTab), true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            // Buy-up sends type 1 and buy-down type 0. Analytics fire only for dealType "0", after
            // the order flow has started.
            case R.id.buy_up:
                submitEntrust(1);
                if ("0".equals(dealType)) {
                    AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.simTradeBuyRiseClick);
                }
                break;
            case R.id.buy_down:
                submitEntrust(0);
                if ("0".equals(dealType)) {
                    AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.simTradeBuyFallClick);
                }
                break;
            case R.id.trade_quote_img://行情
                // toggleFeatureLayout returns the panel's new state, and the arrow icon follows
                // it.
                if (quoteFragment.toggleFeatureLayout()) {
                    quoteArrowButton.setImageResource(R.mipmap.trade_quote_arrow_up);
                } else {
                    quoteArrowButton.setImageResource(R.mipmap.trade_quote_arrow_down);
                }

                hideKeyboard();

                break;

            // The step buttons next to the price field change the lot count through adjustAmount,
            // not the price.
            case R.id.price_substract_ib:
                adjustAmount(0);
                hideKeyboard();
                break;

            case R.id.price_add_ib:
                adjustAmount(1);
                hideKeyboard();
                break;
            case R.id.picker_layout:
                showPickerPopup(v);
                hideKeyboard();
                break;
            case R.id.num1_btn:
                fillAmountByDivisor(1);
                hideKeyboard();
                break;

            case R.id.num2_btn:
                fillAmountByDivisor(2);
                hideKeyboard();
                break;

            case R.id.num4_btn:
                fillAmountByDivisor(4);
                hideKeyboard();
                break;

            default:
                break;
        }
    }

    /**
     * 按最大可买数量的几分之一填入数量
     * @param divisor 1全部  2一半  4四分之一
     */
    private void fillAmountByDivisor(int divisor) {
        if (maxNum != null) {
            amountText = "" + (int) Math.floor(StringUtils.parseIntOrZero(maxNum.getMax_hundred_int()) / divisor);
            amountHandler.sendEmptyMessageDelayed(0, 150L);
        }
    }

    /**
     * 提交交易
     * @param type 1:买涨
     */
    private void submitEntrust(int type) {
        if (ClickThrottle.isRepeatClick()) {
            return;
        }
        if (currentQuote == null) {
            ActivityNavigator.showToast(getContext(), "合约代码错误");
            return;
        }
        String priceWei = priceEditText.getText().toString();//委托价
        if (TextUtils.isEmpty(priceWei)) {
            ActivityNavigator.showToast(getContext(), "委托价不能为空");
            return;
        }
        if (StringUtils.parseDoubleOrZero(priceWei) == 0) {
            ActivityNavigator.showToast(getContext(), "委托价不能为0");
            return;
        }
        String amount = amountEditText.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            ActivityNavigator.showToast(getContext(), "委托数量不能为空");
            return;
        }
        if (StringUtils.parseIntOrZero(amount) == 0) {
            ActivityNavigator.showToast(getContext(), "委托数量不能为0");
            return;
        }

        TradeEntrustReq weiEntity = new TradeEntrustReq();
        weiEntity.setAmount(amount);
        weiEntity.setClient_manager(GoldApplication.getInstance().loadUserProfile().getManagerNumber());
        weiEntity.setEntr_type("1");
        weiEntity.setPrice(priceWei);
        weiEntity.setProd_code(currentQuote.getProdcode());
        weiEntity.setName(currentQuote.getChinesename());
        //商品类型  1:T+D   0:T+N
        if (type == 1) {//买涨
            weiEntity.setBs("1");
            if (productType.equals("0")) {
                weiEntity.setOffset("9");
            } else {
                weiEntity.setOffset("0");
            }
        } else if (type == 0) {
            if (productType.equals("1")) {
                weiEntity.setBs("0");
                weiEntity.setOffset("0");
            }
        }

        showEntrustConfirm(getContext(), weiEntity);


    }

    /**
     * 增加减少数量
     * @param step 1加  0减
     */
    private void adjustAmount(int step) {
        int amount = 0;
        String amountT = amountEditText.getText().toString();
        if (!TextUtils.isEmpty(amountT)) {
            amount = Integer.valueOf(amountT);
        }
        if (step == 1) {
            amount += 1;
        } else if (step == 0) {
            amount -= 1;
        }
        if (amount <= 1) {
            amount = 1;
        }

        amountText = amount + "";
        amountHandler.sendEmptyMessageDelayed(0, 150L);
    }

    /**
     * 设置行情Fragment监听器
     */
    protected void setupTapeListener() {
        // A tap on a tape row with a price fills the price field through priceHandler. The
        // keyboard is hidden first.
        tapeFragment.setOnSellBuyClickListener(new QuoteTapeFragment.OnSellBuyClickListener() {
            @Override
            public void onSellBuyClick(SellBuy sellBuy) {
                if (sellBuy != null) {
                    hideKeyboard();
                    tradePrice = sellBuy.price;
                    priceHandler.sendEmptyMessageDelayed(0, 150L);
                }
            }
        });
    }

    /**
     * The reply is used only when error_no is "0" and quoteCode still matches the current
     * contract, so a late reply for a contract the user has switched away from is dropped.
     */
    public void loadQuoteSnapshot(final String quoteCode) {
        GoldTradingApi.getInstrumentInfo(QuoteManager.getContractMarket(quoteCode), QuoteManager
                .getContractCodeUpper(quoteCode), new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                try {
                    String str = new String(responseBody, "utf-8");
                    JSONObject val = new JSONObject(str);

                    if (val.optString("error_no").equals("0") && quoteCode.equals(currentQuote.getProdcode())) {
                        Gson gson = new Gson();
                        TDQuoteBean info = gson.fromJson(val.toString(), TDQuoteBean.class);
                        if (info != null) {
                            //请求最大可买委托数量
                            loadMaxNum(acctId, quoteCode, info.getDealprice(), "0");
                            priceEditText.setText(info.getDealprice());
                            // The raw price set just before is overwritten at once by the version
                            // formatted with the product's priceFormat.
                            priceEditText.setText(priceFormat.format(StringUtils.parseDoubleOrZero(info.getDealprice())));
                            priceEditText.setSelection(priceEditText.getText().length());
                            // Clearing the amount lets the max-quantity hint show and resets the
                            // deposit figure.
                            amountEditText.setText("");
                        }
                        updateQuotePrice(info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the price field is cleared and quick-fill is disabled.
                priceEditText.setText("");
                maxNum = null;
            }
        });
    }

    /**
     * 请求最大可买委托数量
     */
    private void loadMaxNum(String acctId, String prodCode, String price, String bs) {
        GoldTradingQuotationApi.submitAccountOrder(acctId, prodCode, price, bs, new ApiResponseHandler
                () {
            @Override
            public void onSuccess(byte[] responseBody) {
                maxNum = JsonParser.getInstance().parse(responseBody, TradeMaxNum.class);
                if (maxNum != null && maxNum.getError_no().equals("0")) {
                    SpannableString ss = new SpannableString("最大可买" + maxNum.getMax_hundred_int() + "手");
                    amountEditText.setHint(ss);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                maxNum = null;
            }
        });
    }

    /**
     * A loading dialog stays up until either callback dismisses it. On success the server's
     * error_info text is shown as-is and both children refresh. Any failure shows the timeout
     * message, whatever the cause.
     */
    private void sendEntrust(String acctId, TradeEntrustReq weiEntity) {
        showLoadingDialog("委托中...");
        GoldTradingQuotationApi.submitAccountEntrust(acctId, weiEntity, new
                ApiResponseHandler() {
                    @Override
                    public void onSuccess(byte[] responseBody) {
                        dismissLoadingDialog();
                        QuoteBaseData buyInfo = JsonParser.getInstance().parse(responseBody, QuoteBaseData.class);
                        if (buyInfo != null) {
                            ActivityNavigator.showToast(getContext(), buyInfo.getError_info());
                        }
                        holdFragment.onToolbarRefresh();
                        orderFragment.onToolbarRefresh();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        dismissLoadingDialog();
                        ActivityNavigator.showToast(getContext(), "委托请求超时");
                    }
                });
    }

    /**
     * Only the positive button calls sendEntrust with the same request object. The negative button
     * just closes the dialog.
     */
    public void showEntrustConfirm(final Context context, final TradeEntrustReq weiEntity) {
        TradeAlertDialog.Builder builder = new TradeAlertDialog.Builder(context);
        builder.setTradeEntrustReq(weiEntity);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                sendEntrust(acctId, weiEntity);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create(1).show();
    }

    /**
     * Clears the list and refills it with a fixed set for the product type. Each entry gives a
     * display name, a product code and a third code. The T+N branch also hides the buy-down button
     * and spacer and relabels buy-up as "买入".
     */
    private void loadProductList() {
        this.quoteList.clear();

        if (productType.equals("1")) {//商品类型  1:T+D   0:T+N
            this.quoteList.add(new TDQuoteBean("白银延期", "Ag(T+D)", "AGTJD"));
            this.quoteList.add(new TDQuoteBean("黄金延期", "Au(T+D)", "AUTD"));
            this.quoteList.add(new TDQuoteBean("Mini黄金延期", "mAu(T+D)", "MAUTD"));
            this.quoteList.add(new TDQuoteBean("黄金T+N6", "NYAuTN06", "NYAUTN06"));
            this.quoteList.add(new TDQuoteBean("黄金T+N12", "NYAuTN12", "NYAUTN12"));
            spaceView.setVisibility(View.VISIBLE);
            buyDownButton.setVisibility(View.VISIBLE);
            buyUpButton.setText("买涨");
        } else {
            this.quoteList.add(new TDQuoteBean("金条100G", "Au100g", "AU100G"));
            this.quoteList.add(new TDQuoteBean("黄金9995", "Au99.95", "AU9995"));
            this.quoteList.add(new TDQuoteBean("黄金9999", "Au99.99", "AU9999"));
            spaceView.setVisibility(View.GONE);
            buyDownButton.setVisibility(View.GONE);
            buyUpButton.setText("买入");
        }

    }

    /**
     * EventBus calls this on the main thread for every posted TDQuoteBean. Only updates whose
     * product code matches the current contract replace currentQuote and redraw the header.
     */
    public void onEventMainThread(TDQuoteBean qotaBean) {
        try {
            if (currentQuote.getProdcode().equals(qotaBean.getProdcode())) {
                currentQuote = qotaBean;
                updateQuotePrice(currentQuote);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The tab's current title text is copied into the inflated view, so setupWithViewPager must
     * have run first.
     */
    private View createTabView(TabLayout tab, int index) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_text, null);
        TextView tabName = (TextView) view.findViewById(R.id.tab_name);
        tabName.setText(tab.getTabAt(index).getText());
        return view;
    }


    /**
     * A selected tab is bold dark grey and an unselected one normal light grey. The title is
     * rewritten each time from tab.getText().
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean selected) {

        if (selected) {
            TextView name = (TextView) tab.getCustomView().findViewById(R.id.tab_name);
            name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            name.setText(tab.getText());
            name.setTextColor(Color.parseColor("#333333"));
        } else {
            TextView name = (TextView) tab.getCustomView().findViewById(R.id.tab_name);
            name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            name.setText(tab.getText());
            name.setTextColor(Color.parseColor("#999999"));
        }
    }


    /**
     * Message 0 sets the formatted price at 1.5× size and posts message 1 for 150 ms later, which
     * sets the same text at normal size. Each setText moves the cursor to the end and runs the
     * deposit watcher again.
     */
    private Handler priceHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                String str = priceFormat.format(StringUtils.parseDoubleOrZero(tradePrice));
                SpannableString ss = new SpannableString(str);
                ss.setSpan(new RelativeSizeSpan(1.5f), 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                priceEditText.setText(ss);
                priceEditText.setSelection(priceEditText.getText().length());
                priceHandler.sendEmptyMessageDelayed(1, 150L);
            } else {
                String str = priceFormat.format(StringUtils.parseDoubleOrZero(tradePrice));
                SpannableString ss = new SpannableString(str);
                ss.setSpan(new RelativeSizeSpan(1.0f), 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                priceEditText.setText(ss);
                priceEditText.setSelection(priceEditText.getText().length());
            }
        }
    };


    /**
     * Works the same way as priceHandler for the lot count: 1.5× size first, normal size after 150
     * ms, using the current amountText.
     */
    private Handler amountHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                SpannableString ss = new SpannableString(amountText);
                ss.setSpan(new RelativeSizeSpan(1.5f), 0, amountText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                amountEditText.setText(ss);
                amountEditText.setSelection(amountEditText.getText().length());

                amountHandler.sendEmptyMessageDelayed(1, 150L);
            } else {
                SpannableString ss = new SpannableString(amountText);
                ss.setSpan(new RelativeSizeSpan(1.0f), 0, amountText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                amountEditText.setText(ss);
                amountEditText.setSelection(amountEditText.getText().length());

            }
        }


    };

    /**
     * When the keyboard hides, the quote panel collapses and the arrow resets to "down". Showing
     * the keyboard does nothing.
     */
    private KeyboardWatcher.KeyboardListener arrowListener = new KeyboardWatcher.KeyboardListener() {

        @Override
        public void onKeyboardShown(int keyboardHeight) {

        }

        @Override
        public void onKeyboardHidden(int keyboardHeight) {//键盘隐藏
            quoteFragment.hideFeatureLayout();
            quoteArrowButton.setImageResource(R.mipmap.trade_quote_arrow_down);
        }
    };

}
