/*
 * Runs a trading screen for deferred-settlement contracts: it picks a contract, shows its latest
 * price and change, a five-level ask/bid order book, an order form, and tabs for holdings and
 * orders. initContentViews finds the views, fills the contract list, builds the tabs, selects a
 * starting contract and only then creates the order-book adapters. Selecting a contract through
 * setCurrentQuote moves the push subscription to it and requests its instrument info and order
 * book over HTTP. Replies and EventBus pushes are applied only while they match the current
 * contract's product code. Both buy buttons validate the form and build a TradeEntrustReq, which
 * is submitted only from the confirmation dialog's positive button.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.lorlelin.metaltrading.adapter.SellBuyAdapter;
import com.lorlelin.metaltrading.bean.QuoteBaseData;
import com.lorlelin.metaltrading.bean.QuoteTapeData;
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
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.widget.CustomViewPager;
import com.lorlelin.metaltrading.widget.TradeAlertDialog;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for the contract picker, the two stepper buttons that change the
 * amount field, and both buy buttons; onClick dispatches on the view id.
 */
public class TradeDealTdFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout pickerLayout;
    private TextView kindNameText;
    private TextView kindPriceText;
    private TextView changeText;

    /**
     * Contract now on screen. setCurrentQuote replaces it on selection, and pushed TDQuoteBean
     * events with the same product code also replace it. Reply handlers compare its product code
     * so that responses for a contract no longer selected are dropped.
     */
    private TDQuoteBean currentQuote;
    /**
     * Product code read from the fragment arguments under "tdContractCode". If it is empty, or
     * QuoteManager has no bean for it, the first entry of quoteList is selected instead.
     */
    private String contractCode;

    /**
     * Built on the first tap of the picker and reused after that.
     */
    private PopupWindow quotePopup;
    protected SellBuyAdapter sellAdapter;
    protected SellBuyAdapter buyAdapter;
    private ListView sellListView;
    private ListView buyListView;

    private View spaceView;

    private EditText priceEditText;
    private EditText amountEditText;
    private TextView changePercentText;

    /**
     * Shows the margin line that updateDeposit computes whenever the price or amount text changes.
     */
    private TextView depositText;

    private ImageButton priceSubtractButton;
    private ImageButton priceAddButton;

    private Button buyUpButton;
    private Button buyDownButton;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TradeHoldTdFragment holdFragment;
    private TradeOrderQueryFragment orderQueryFragment;
    private CommonPagerAdapter pagerAdapter;

    /**
     * Chooses the contract set and button layout in loadContractList, the offset code sent by the
     * first buy button, and whether the second buy button builds a request at all. It is also
     * passed to both tab fragments. No code in this class assigns it after this initial "1".
     */
    private String tradeKind = "1";

    /**
     * Filled by loadContractList and backs the picker popup, whose item positions index directly
     * into it.
     */
    private List<TDQuoteBean> quoteList = new ArrayList<TDQuoteBean>();

    /**
     * setCurrentQuote replaces this with FormatUtils.formatForProduct on every contract change, so
     * prices in the header, the price field and order-book taps all follow the selected contract's
     * format.
     */
    public DecimalFormat priceFormat = new DecimalFormat("#0.00");
    /**
     * Used only for the deposit amount.
     */
    public DecimalFormat moneyFormat = new DecimalFormat("#0.00");

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initContentViews; without it the bus would keep
        // delivering quote events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initContentViews(View view) {
        hideToolbar();
        // Registration enables the two onEventMainThread handlers at the end of the class for
        // pushed quotes and order books.
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        if (args != null) {
            contractCode = args.getString("tdContractCode");
        }
        spaceView = view.findViewById(R.id.space_view);
        depositText = (TextView) view.findViewById(R.id.deposit_text);

        priceEditText = (EditText) view.findViewById(R.id.price_et);
        amountEditText = (EditText) view.findViewById(R.id.amount_et);

        priceSubtractButton = (ImageButton) view.findViewById(R.id.price_substract_ib);
        priceAddButton = (ImageButton) view.findViewById(R.id.price_add_ib);
        priceSubtractButton.setOnClickListener(this);
        priceAddButton.setOnClickListener(this);

        buyUpButton = (Button) view.findViewById(R.id.buy_up);
        buyUpButton.setOnClickListener(this);
        buyDownButton = (Button) view.findViewById(R.id.buy_down);
        buyDownButton.setOnClickListener(this);

        kindNameText = (TextView) view.findViewById(R.id.trade_kind_name_tv);
        kindPriceText = (TextView) view.findViewById(R.id.trade_kind_price_tv);
        changeText = (TextView) view.findViewById(R.id.trade_kind_zd_tv);
        changePercentText = (TextView) view.findViewById(R.id.trade_kind_zdf_tv);

        pickerLayout = (LinearLayout) view.findViewById(R.id.picker_layout);
        pickerLayout.setOnClickListener(this);

        tabLayout = (TabLayout) view.findViewById(R.id.trade_query_tablayout);
        viewPager = (CustomViewPager) view.findViewById(R.id.trade_query_tab_viewpager);

        // Created once here. submitEntrust later calls onToolbarRefresh on these same instances,
        // so they must not be replaced without updating that code.
        holdFragment = new TradeHoldTdFragment();
        orderQueryFragment = new TradeOrderQueryFragment();
        // Must run after spaceView, buyUpButton and buyDownButton are found, because it sets their
        // visibility and label. It must also run before the selection below, which reads
        // quoteList.get(0).
        loadContractList();
        setupTabs();

        // Starting contract: the argument's code if QuoteManager returns a bean for it, otherwise
        // the first list entry.
        if (!TextUtils.isEmpty(contractCode)) {
            TDQuoteBean tdQuoteBean = QuoteManager.getTDQuoteBean(contractCode);
            if (tdQuoteBean != null) {
                setCurrentQuote(tdQuoteBean);
            } else {
                setCurrentQuote(quoteList.get(0));
            }
        } else {
            setCurrentQuote(quoteList.get(0));
        }
        // Builds the two order-book lists, their adapters and tap handlers, and fills both sides
        // with "--" placeholders until data arrives.
        initToolbar(view);
        // Both watchers recompute the deposit from the current text of both fields whenever either
        // changes, including changes made by code such as order-book taps or loadQuote.
        priceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String priceText = s.toString();
                String amountText = amountEditText.getText().toString();
                updateDeposit(amountText, priceText);
            }
        });

        amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String amountText = s.toString();
                String priceText = priceEditText.getText().toString();
                updateDeposit(amountText, priceText);
            }
        });
    }

    /**
     * Deposit is amount × price × the contract's trade unit × trade ratio from QuoteManager. For
     * example, amount 2 at price 300.00 with a unit of 1000 and a ratio of 0.1 gives 60000.00.
     * Empty or zero input makes the product 0, so the line shows "--" instead.
     */
    private void updateDeposit(String amountText, String priceText) {
        double amountD = StringUtils.parseDoubleOrZero(amountText);
        double priceD = StringUtils.parseDoubleOrZero(priceText);
        double deposit = amountD * priceD * QuoteManager.getTDContractTransUnit(currentQuote.getProdcode()) * QuoteManager.getTDContractTransRatio(currentQuote.getProdcode());
        if (deposit > 0) {
            depositText.setText("占用保证金：" + moneyFormat.format(deposit));
        } else {
            depositText.setText("占用保证金：--");
        }
    }

    /**
     * Sends two broadcasts with flag 1 for the contract's quotation-list and level topics.
     * unsubscribeQuote sends the same two topics with flag 0, so the two topic lists must stay in
     * step.
     */
    private void subscribeQuote(String productcode) {
        ActivityNavigator.sendAllQuoteBroadcast(getContext(), 1, "quote/brief/quotationList/" + productcode);
        ActivityNavigator.sendAllQuoteBroadcast(getContext(), 1, "quote/brief/level/" + productcode);
    }

    private void unsubscribeQuote(String productcode) {
        ActivityNavigator.sendAllQuoteBroadcast(getContext(), 0, "quote/brief/quotationList/" + productcode);
        ActivityNavigator.sendAllQuoteBroadcast(getContext(), 0, "quote/brief/level/" + productcode);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_deal_td, null);
    }

    /**
     * Order matters here. The old contract is unsubscribed before currentQuote is overwritten;
     * otherwise its topics would stay subscribed. Subscriptions use the quotation code, while HTTP
     * requests and event matching use the product code. A null argument only unsubscribes and
     * leaves currentQuote unchanged.
     */
    private void setCurrentQuote(TDQuoteBean tdQuoteBean) {
        if (currentQuote != null) {
            unsubscribeQuote(currentQuote.getQuotationcode());
        }
        if (tdQuoteBean != null) {
            subscribeQuote(tdQuoteBean.getQuotationcode());
            currentQuote = tdQuoteBean;
            priceFormat = FormatUtils.formatForProduct(currentQuote.getProdcode());
            // Ag(T+D) prices are entered without decimal places
            if (tdQuoteBean.getProdcode().equals("Ag(T+D)")) {
                priceEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                QuoteManager.setEditTextPoint(priceEditText, 0);
            } else {
                QuoteManager.setEditTextPoint(priceEditText, 2);
                priceEditText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            }
            // Both requests answer asynchronously, and each checks on reply that this product is
            // still the current one before touching the screen.
            loadQuote(tdQuoteBean.getProdcode());
            loadOrderBook(tdQuoteBean.getProdcode());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscriptions follow visibility: resuming re-adds the current contract's topics and
        // pausing drops them.
        if (currentQuote != null)
            subscribeQuote(currentQuote.getQuotationcode());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (currentQuote != null)
            unsubscribeQuote(currentQuote.getQuotationcode());
    }

    /**
     * The reference price is the close price when the contract is not trading (getIsTrade false),
     * and yesterday's settlement price otherwise. For example, deal 305.00 against a reference of
     * 300.00 gives a change of +5.00 and a percentage of 5 / 300 × 100 ≈ 1.67%. Any exception is
     * swallowed, so a bad bean leaves the previous display in place.
     */
    private void refreshQuoteView(TDQuoteBean quoteData) {
        try {
            kindNameText.setText(quoteData.getChinesename());
            double currentPrice = StringUtils.parseDoubleOrZero(quoteData.getDealprice());
            double lastPrice = 0;
            if (!QuoteManager.getIsTrade(quoteData.getProdcode())) {
                lastPrice = StringUtils.parseDoubleOrZero(quoteData.getCloseprice());
            } else {
                lastPrice = StringUtils.parseDoubleOrZero(quoteData.getYtdsettlementprice());
            }
            // A zero on either side shows gray dashes. This also keeps the percentage from
            // dividing by a zero reference.
            if (currentPrice == 0 || lastPrice == 0) {
                kindPriceText.setText("--");
                changeText.setText("--");
                changePercentText.setText("--");
                kindPriceText.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
                changeText.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
                changePercentText.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
            } else {
                kindPriceText.setText(priceFormat.format(currentPrice));
                double zd = currentPrice - lastPrice;
                double zdf = (zd / lastPrice) * 100;
                // Up moves are red with a leading "+", down moves are green with the minus sign
                // from formatting, and no change is gray. The price, change and percentage always
                // share one color.
                if (zd > 0) {
                    changeText.setText("+" + priceFormat.format(zd));
                    changePercentText.setText("+" + FormatUtils.getDefaultFormat().format(zdf) + "%");
                    kindPriceText.setTextColor(getResources().getColor(R.color.quote_upred_color));
                    changeText.setTextColor(getResources().getColor(R.color.quote_upred_color));
                    changePercentText.setTextColor(getResources().getColor(R.color.quote_upred_color));
                } else if (zd < 0) {
                    changeText.setText("" + priceFormat.format(zd));
                    changePercentText.setText(FormatUtils.getDefaultFormat().format(zdf) + "%");
                    kindPriceText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
                    changeText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
                    changePercentText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
                } else {
                    changeText.setText("" + priceFormat.format(zd));
                    changePercentText.setText(FormatUtils.getDefaultFormat().format(zdf) + "%");
                    kindPriceText.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
                    changeText.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
                    changePercentText.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call builds the popup. Later calls show it below the anchor, or hide it if it is
     * already open.
     */
    private void togglePopup(View anchor) {
        if (quotePopup == null) {
            quotePopup = createQuotePopup();
        }
        if (!quotePopup.isShowing()) {
            quotePopup.showAsDropDown(anchor);
        } else {
            quotePopup.dismiss();
        }
    }

    private PopupWindow createQuotePopup() {
        View layoutView = LayoutInflater.from(getContext()).inflate(R.layout.common_listview, null);
        ListView commonList = (ListView) layoutView.findViewById(R.id.common_list);
        commonList.setAdapter(new QuoteOptionAdapter(getContext(), R.layout.option_dialog_listitem, R.id.option_dialog_listitem_text, quoteList));
        commonList.setBackgroundResource(R.drawable.solid_white_gray_border_bg);
        commonList.setSelection(0);
        ((BaseAdapter) commonList.getAdapter()).notifyDataSetChanged();
        // Width is the picker's measured width when the popup is first built. Because the popup is
        // cached, later changes to the picker's width are not applied to it.
        final PopupWindow popup = ActivityNavigator.createEmptyPopupWindow(getContext(), pickerLayout.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout) popup.getContentView()).addView(commonList);
        commonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses first, then setCurrentQuote moves the subscriptions and reloads the
                // quote and order book for the chosen list entry.
                popup.dismiss();
                setCurrentQuote(quoteList.get(position));
            }
        });
        return popup;
    }

    /**
     * Both child fragments receive tradeKind before the pager gets them. The child fragment
     * manager nests their lifecycle inside this fragment's.
     */
    private void setupTabs() {
        holdFragment.setQueryType(tradeKind);
        orderQueryFragment.setOrderType(tradeKind);
        pagerAdapter = new CommonPagerAdapter(getChildFragmentManager());
        pagerAdapter.setTitles("持仓", "委托");
        pagerAdapter.setFragments(holdFragment, orderQueryFragment);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Decrements the amount field but never below 1: "3" becomes 2, "1" becomes 0 and is
            // raised to 1, and empty becomes 1. The cursor then moves to the end of the text.
            case R.id.price_substract_ib:
                String amountCutText = amountEditText.getText().toString();
                if (!TextUtils.isEmpty(amountCutText)) {
                    int volume = Integer.valueOf(amountCutText) - 1;
                    volume = volume > 1 ? volume : 1;
                    amountEditText.setText(volume + "");
                } else {
                    amountEditText.setText("1");
                }
                amountEditText.setSelection(amountEditText.getText().length());
                break;
            // Increments the amount: "3" becomes 4, and empty becomes 1. The clamp to 1 changes
            // the result only when the stepped value is 0 or less.
            case R.id.price_add_ib:
                String amountAddText = amountEditText.getText().toString();
                if (!TextUtils.isEmpty(amountAddText)) {
                    int volume = Integer.valueOf(amountAddText) + 1;
                    volume = volume > 1 ? volume : 1;
                    amountEditText.setText(volume + "");
                } else {
                    amountEditText.setText("1");
                }
                amountEditText.setSelection(amountEditText.getText().length());
                break;
            case R.id.buy_up:
                // ClickThrottle ignores rapid repeat taps. Checks run in order: contract missing,
                // price empty, price zero, amount empty, amount zero. The first failure shows a
                // toast and leaves the switch through break.
                if (!ClickThrottle.isRepeatClick()) {
                    if (currentQuote == null) {
                        ActivityNavigator.showToast(getContext(), "合约代码错误");
                        break;
                    }
                    String priceText = priceEditText.getText().toString();
                    if (TextUtils.isEmpty(priceText)) {
                        ActivityNavigator.showToast(getContext(), "委托价不能为空");
                        break;
                    }
                    if (StringUtils.parseDoubleOrZero(priceText) == 0) {
                        ActivityNavigator.showToast(getContext(), "委托价不能为0");
                        break;
                    }
                    String amountText = amountEditText.getText().toString();
                    if (TextUtils.isEmpty(amountText)) {
                        ActivityNavigator.showToast(getContext(), "委托数量不能为空");
                        break;
                    }
                    if (StringUtils.parseIntOrZero(amountText) == 0) {
                        ActivityNavigator.showToast(getContext(), "委托数量不能为0");
                        break;
                    }
                    // Amount and price are copied from the form as text. bs, entr_type and offset
                    // are fixed codes, with offset chosen by tradeKind. Nothing is sent here;
                    // showEntrustConfirm submits only on its positive button.
                    TradeEntrustReq tradeEntrustReq = new TradeEntrustReq();
                    tradeEntrustReq.setAmount(amountText);
                    tradeEntrustReq.setBs("1");
                    tradeEntrustReq.setClient_manager(GoldApplication.getInstance().loadUserProfile().getManagerNumber());
                    tradeEntrustReq.setEntr_type("1");
                    if (tradeKind.equals("0")) {
                        tradeEntrustReq.setOffset("9");
                    } else {
                        tradeEntrustReq.setOffset("0");
                    }
                    tradeEntrustReq.setPrice(priceText);
                    tradeEntrustReq.setProd_code(currentQuote.getProdcode());
                    tradeEntrustReq.setName(currentQuote.getChinesename());
                    showEntrustConfirm(getContext(), tradeEntrustReq);
                }
                break;
            case R.id.buy_down:
                // Same throttle and checks as the first buy button. The request differs by sending
                // bs "0" instead of "1".
                if (!ClickThrottle.isRepeatClick()) {
                    if (currentQuote == null) {
                        ActivityNavigator.showToast(getContext(), "合约代码错误");
                        break;
                    }
                    String priceText = priceEditText.getText().toString();
                    if (TextUtils.isEmpty(priceText)) {
                        ActivityNavigator.showToast(getContext(), "委托价不能为空");
                        break;
                    }
                    if (StringUtils.parseDoubleOrZero(priceText) == 0) {
                        ActivityNavigator.showToast(getContext(), "委托价不能为0");
                        break;
                    }
                    String amountText = amountEditText.getText().toString();
                    if (TextUtils.isEmpty(amountText)) {
                        ActivityNavigator.showToast(getContext(), "委托数量不能为空");
                        break;
                    }
                    if (StringUtils.parseIntOrZero(amountText) == 0) {
                        ActivityNavigator.showToast(getContext(), "委托数量不能为0");
                        break;
                    }
                    // A request is built only when tradeKind is "1"; otherwise a valid form does
                    // nothing. loadContractList hides this button for every other kind.
                    if (tradeKind.equals("1")) {
                        TradeEntrustReq tradeEntrustReq = new TradeEntrustReq();
                        tradeEntrustReq.setAmount(amountText);
                        tradeEntrustReq.setBs("0");
                        tradeEntrustReq.setClient_manager(GoldApplication.getInstance().loadUserProfile().getManagerNumber());
                        tradeEntrustReq.setEntr_type("1");
                        tradeEntrustReq.setOffset("0");
                        tradeEntrustReq.setPrice(priceText);
                        tradeEntrustReq.setProd_code(currentQuote.getProdcode());
                        tradeEntrustReq.setName(currentQuote.getChinesename());
                        showEntrustConfirm(getContext(), tradeEntrustReq);
                    }
                }
                break;
            case R.id.picker_layout:
                togglePopup(v);
                break;
        }
    }

    /**
     * These same list instances are passed to the adapters in initToolbar and read by the tap
     * handlers. updateOrderBook clears and refills them in place rather than replacing them.
     */
    private List<SellBuy> sellSellBuyList = new ArrayList<>();
    private List<SellBuy> sellBuyBuyList = new ArrayList<>();

    /**
     * Sets up the order book. Each side gets a SellBuyAdapter over its shared list, a tap on any
     * level copies that price into the form, and both sides start as placeholders.
     */
    protected void initToolbar(View view) {
        sellListView = (ListView) view.findViewById(R.id.lst_sell);
        buyListView = (ListView) view.findViewById(R.id.lst_buy);
        sellAdapter = new SellBuyAdapter(getContext(), R.layout.quote_item_sell_buy_top, sellSellBuyList);
        sellListView.setAdapter(sellAdapter);
        buyAdapter = new SellBuyAdapter(getContext(), R.layout.quote_item_sell_buy_top, sellBuyBuyList);
        buyListView.setAdapter(buyAdapter);

        sellListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped level's price is formatted with the current priceFormat and the
                // cursor moved to the end. The price watcher then recomputes the deposit.
                SellBuy sellBuy = sellSellBuyList.get(position);
                if (sellBuy != null) {
                    priceEditText.setText(priceFormat.format(StringUtils.parseDoubleOrZero(sellBuy.price)));
                    priceEditText.setSelection(priceEditText.getText().length());
                }
            }
        });

        buyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SellBuy sellBuy = sellBuyBuyList.get(position);
                if (sellBuy != null) {
                    priceEditText.setText(priceFormat.format(StringUtils.parseDoubleOrZero(sellBuy.price)));
                    priceEditText.setSelection(priceEditText.getText().length());
                }
            }
        });
        updateOrderBook(null);
    }

    /**
     * Rebuilds both sides from one snapshot. Asks are listed from level 5 down to level 1, and
     * bids from level 1 up to level 5. Every entry also carries the last price, last clearing
     * price and contract ID. Null input fills every level with "--".
     */
    private void updateOrderBook(QuoteTapeData quoteTapeData) {
        sellSellBuyList.clear();
        sellBuyBuyList.clear();
        if (quoteTapeData != null) {
            sellSellBuyList.add(new SellBuy("卖5", quoteTapeData.getAskVolume5(),
                    quoteTapeData.getAskPrice5(), quoteTapeData.getLastPrice(),
                    quoteTapeData.getLastClearPrice(), quoteTapeData.getContractID()));
            sellSellBuyList.add(new SellBuy("卖4", quoteTapeData.getAskVolume4(),
                    quoteTapeData.getAskPrice4(), quoteTapeData.getLastPrice(),
                    quoteTapeData.getLastClearPrice(), quoteTapeData.getContractID()));
            sellSellBuyList.add(new SellBuy("卖3", quoteTapeData.getAskVolume3(),
                    quoteTapeData.getAskPrice3(), quoteTapeData.getLastPrice(),
                    quoteTapeData.getLastClearPrice(), quoteTapeData.getContractID()));
            sellSellBuyList.add(new SellBuy("卖2", quoteTapeData.getAskVolume2(),
                    quoteTapeData.getAskPrice2(), quoteTapeData.getLastPrice(),
                    quoteTapeData.getLastClearPrice(), quoteTapeData.getContractID()));
            sellSellBuyList.add(new SellBuy("卖1", quoteTapeData.getAskVolume1(),
                    quoteTapeData.getAskPrice1(), quoteTapeData.getLastPrice(),
                    quoteTapeData.getLastClearPrice(), quoteTapeData.getContractID()));

            sellBuyBuyList.add(new SellBuy("买1", quoteTapeData.getBidVolume1(),
                    quoteTapeData.getBidPrice1(), quoteTapeData.getLastPrice(),
                    quoteTapeData.getLastClearPrice(), quoteTapeData.getContractID()));
            sellBuyBuyList.add(new SellBuy("买2", quoteTapeData.getBidVolume2(),
                    quoteTapeData.getBidPrice2(), quoteTapeData.getLastPrice(),
                    quoteTapeData.getLastClearPrice(), quoteTapeData.getContractID()));
            sellBuyBuyList.add(new SellBuy("买3", quoteTapeData.getBidVolume3(),
                    quoteTapeData.getBidPrice3(), quoteTapeData.getLastPrice(),
                    quoteTapeData.getLastClearPrice(), quoteTapeData.getContractID()));
            sellBuyBuyList.add(new SellBuy("买4", quoteTapeData.getBidVolume4(),
                    quoteTapeData.getBidPrice4(), quoteTapeData.getLastPrice(),
                    quoteTapeData.getLastClearPrice(), quoteTapeData.getContractID()));
            sellBuyBuyList.add(new SellBuy("买5", quoteTapeData.getBidVolume5(),
                    quoteTapeData.getBidPrice5(), quoteTapeData.getLastPrice(),
                    quoteTapeData.getLastClearPrice(), quoteTapeData.getContractID()));
        } else {
            sellSellBuyList.add(new SellBuy("卖5", "--", "--", "--", "--", ""));
            sellSellBuyList.add(new SellBuy("卖4", "--", "--", "--", "--", ""));
            sellSellBuyList.add(new SellBuy("卖3", "--", "--", "--", "--", ""));
            sellSellBuyList.add(new SellBuy("卖2", "--", "--", "--", "--", ""));
            sellSellBuyList.add(new SellBuy("卖1", "--", "--", "--", "--", ""));

            sellBuyBuyList.add(new SellBuy("买1", "--", "--", "--", "--", ""));
            sellBuyBuyList.add(new SellBuy("买2", "--", "--", "--", "--", ""));
            sellBuyBuyList.add(new SellBuy("买3", "--", "--", "--", "--", ""));
            sellBuyBuyList.add(new SellBuy("买4", "--", "--", "--", "--", ""));
            sellBuyBuyList.add(new SellBuy("买5", "--", "--", "--", "--", ""));
        }
        sellAdapter.notifyDataSetChanged();
        buyAdapter.notifyDataSetChanged();
        // Each call registers a one-shot layout listener that sets the row text height on both
        // adapters to a fifth of the sell list's height. Integer division applies, so a 500-pixel
        // list gives 100 and so does a 503-pixel list.
        sellListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Five price levels share the list height
                int height = sellListView.getHeight();
                sellAdapter.setTextHeight(height / 5);
                buyAdapter.setTextHeight(height / 5);
                // Removing itself keeps the listener from running on every later layout pass of
                // the list.
                sellListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * On success, the price field is filled with the latest deal price in the contract's format,
     * the amount is cleared, and the max-buy hint is requested at that price. Only error_no "0" is
     * handled; other codes leave the screen unchanged. A failure for the current contract shows
     * that contract's own quote and empties the price field, so no earlier contract's price stays.
     */
    public void loadQuote(final String prodcode) {
        GoldTradingApi.getInstrumentInfo(QuoteManager.getContractMarket(prodcode), QuoteManager.getContractCodeUpper(prodcode), new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] data) {
                try {
                    String result = new String(data, "utf-8");
                    JSONObject jsonObject = new JSONObject(result);
                    String error_info = jsonObject.optString("error_no");
                    // Checking the product code drops replies that arrive after the user has
                    // switched to another contract.
                    if (error_info.equals("0") && prodcode.equals(currentQuote.getProdcode())) {
                        TDQuoteBean quoteBean = new Gson().fromJson(jsonObject.toString(), TDQuoteBean.class);
                        if (quoteBean != null) {
                            // Requests the max-buy hint at the latest deal price, with an empty
                            // type.
                            loadMaxBuyNum(prodcode, quoteBean.getDealprice(), "");
                            priceEditText.setText(quoteBean.getDealprice());
                            priceEditText.setText(priceFormat.format(StringUtils.parseDoubleOrZero(quoteBean.getDealprice())));
                            priceEditText.setSelection(priceEditText.getText().length());
                            amountEditText.setText("");
                        }
                        refreshQuoteView(quoteBean);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if (prodcode.equals(currentQuote.getProdcode())) {
                    refreshQuoteView(currentQuote);
                    priceEditText.setText("");
                }
            }
        });
    }

    /**
     * The order book is the first element of "Data" in the market-quote reply for the contract.
     * Only the first element of "Data" is used. An empty array throws inside the try, so the
     * current order book stays.
     */
    public void loadOrderBook(final String prodcode) {
        GoldTradingApi.getMarketQuotes(prodcode, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] data) {
                try {
                    String result = new String(data, "utf-8");
                    JSONObject jsonObject = new JSONObject(result);
                    String error_info = jsonObject.optString("error_no");
                    // Same stale-reply check as loadQuote. getJSONArray throws if "Data" is
                    // absent, and the catch absorbs that too.
                    if (error_info.equals("0") && prodcode.equals(currentQuote.getProdcode())) {
                        JSONArray dataArray = jsonObject.getJSONArray("Data");
                        jsonObject = dataArray.getJSONObject(0);
                        QuoteTapeData tapeData = new Gson().fromJson(jsonObject.toString(), QuoteTapeData.class);
                        updateOrderBook(tapeData);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }
        });
    }

    /**
     * Sets the amount field's hint to the server's max_hundred_int in the pattern 最大可买N手, for
     * example 最大可买12手 for 12. A null parse, an error code other than "0", or a failure leaves the
     * hint as it was.
     */
    private void loadMaxBuyNum(String prodcode, String price, String type) {
        GoldTradingQuotationApi.getMaxTradeNum(prodcode, price, type, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                TradeMaxNum tradeMaxNum = JsonParser.getInstance().fromJson(bytes, TradeMaxNum.class);
                if (tradeMaxNum != null && tradeMaxNum.getError_no().equals("0")) {
                    SpannableString text = new SpannableString("最大可买" + tradeMaxNum.getMax_hundred_int() + "手");
                    amountEditText.setHint(text);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }

    /**
     * A loading dialog covers the request and is dismissed on both outcomes. On a success
     * callback, the server's error_info is toasted whatever its error code, and both tabs refresh
     * so holdings and orders reflect the result. A failure shows a timeout toast and refreshes
     * nothing.
     */
    private void submitEntrust(TradeEntrustReq tradeEntrustReq) {
        showLoadingDialog("委托中...");
        GoldTradingQuotationApi.submitEntrust(tradeEntrustReq, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes) {
                dismissLoadingDialog();
                QuoteBaseData quoteBaseData = JsonParser.getInstance().fromJson(bytes, QuoteBaseData.class);
                if (quoteBaseData != null) {
                    ActivityNavigator.showToast(getContext(), quoteBaseData.getError_info());
                }
                holdFragment.onToolbarRefresh();
                orderQueryFragment.onToolbarRefresh();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoadingDialog();
                ActivityNavigator.showToast(getContext(), "委托请求超时");
            }
        });
    }

    /**
     * The builder is given the request. Only the positive button calls submitEntrust, and both
     * buttons dismiss the dialog.
     */
    public void showEntrustConfirm(Context context, final TradeEntrustReq tradeEntrustReq) {
        TradeAlertDialog.Builder builder = new TradeAlertDialog.Builder(context);
        builder.setTradeEntrustReq(tradeEntrustReq);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                submitEntrust(tradeEntrustReq);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create(0).show();
    }

    /**
     * Fills quoteList with three fixed contracts for the current tradeKind and matches the form to
     * it. Kind "1" shows the spacer and the second buy button and labels the first "买涨". Any other
     * kind hides both and labels the first "买入".
     */
    private void loadContractList() {
        quoteList.clear();
        if (tradeKind.equals("1")) {
            quoteList.add(new TDQuoteBean("白银延期", "Ag(T+D)", "AGTJD"));
            quoteList.add(new TDQuoteBean("黄金延期", "Au(T+D)", "AUTD"));
            quoteList.add(new TDQuoteBean("迷你黄金延期", "mAu(T+D)", "MAUTD"));
            spaceView.setVisibility(View.VISIBLE);
            buyDownButton.setVisibility(View.VISIBLE);
            buyUpButton.setText("买涨");
        } else {
            quoteList.add(new TDQuoteBean("金条100G", "Au100g", "AU100G"));
            quoteList.add(new TDQuoteBean("黄金9995", "Au99.95", "AU9995"));
            quoteList.add(new TDQuoteBean("黄金9999", "Au99.99", "AU9999"));
            spaceView.setVisibility(View.GONE);
            buyDownButton.setVisibility(View.GONE);
            buyUpButton.setText("买入");
        }
    }

    /**
     * EventBus calls this on the main thread for pushed order-book data. Only pushes whose
     * contract ID equals the current product code redraw the order book.
     */
    public void onEventMainThread(QuoteTapeData priceBean) {
        if (priceBean != null) {
            if (priceBean.getContractID().equals(currentQuote.getProdcode())) {
                updateOrderBook(priceBean);
            }
        }
    }

    /**
     * A pushed quote for the current product replaces currentQuote, so later subscribe and
     * unsubscribe calls use the pushed bean's quotation code. Any exception is printed and
     * ignored, which leaves the current contract as it is.
     */
    public void onEventMainThread(TDQuoteBean priceBean) {
        try {
            if (currentQuote.getProdcode().equals(priceBean.getProdcode())) {
                currentQuote = priceBean;
                refreshQuoteView(currentQuote);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
