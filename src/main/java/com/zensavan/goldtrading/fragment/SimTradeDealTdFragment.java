/*
 * Drives a simulated-trading order screen for a fixed set of gold and silver contracts. initView
 * wires the widgets, fills the contract list, builds the hold and order tabs and selects a
 * starting contract. selectContract moves the server subscription, then loads that contract's
 * quote and five-level order book over HTTP. After that, EventBus pushes keep the price header and
 * order book current, and the lifecycle callbacks re-subscribe or unsubscribe. Typed price and lot
 * count recompute the margin, and the buy or sell buttons build an entrust request that is sent
 * only after the user confirms in a dialog.
 */
package com.zensavan.goldtrading.fragment;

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

import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.CommonPagerAdapter;
import com.zensavan.goldtrading.adapter.OrderBookAdapter;
import com.zensavan.goldtrading.adapter.ContractListAdapter;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.bean.QuoteBaseData;
import com.zensavan.goldtrading.bean.QuoteTapeData;
import com.zensavan.goldtrading.bean.SellBuy;
import com.zensavan.goldtrading.bean.TDQuoteBean;
import com.zensavan.goldtrading.bean.TradeEntrustReq;
import com.zensavan.goldtrading.bean.TradeMaxNum;
import com.zensavan.goldtrading.common.QuoteManager;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.net.GoldTradingQuotationApi;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.utils.NumberUtils;
import com.zensavan.goldtrading.utils.ClickUtils;
import com.zensavan.goldtrading.utils.DateUtils2;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.widget.CustomViewPager;
import com.zensavan.goldtrading.widget.TradeAlertDialog;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 模拟交易
 */
public class SimTradeDealTdFragment extends BaseFragment implements View.OnClickListener {

    private View spaceView;
    private TextView depositText;
    private EditText priceEdit;
    private EditText amountEdit;
    private ImageButton priceSubtractButton;
    private ImageButton priceAddButton;
    private Button buyUpButton;
    private Button buyDownButton;

    /**
     * Market selector read by initContracts, setupTabs and the order buttons: "1" loads the
     * deferred (T+D) contracts and enables selling; any other value loads the spot contracts and
     * hides the sell button.
     */
    private String marketType = "1";

    private TextView kindNameText;
    private TextView kindPriceText;
    private TextView kindChangeText;
    private TextView kindChangePercentText;

    /**
     * Filled by initContracts with three contracts, so the get(0) calls in initView always find an
     * entry; it also backs the picker popup's adapter and its click positions.
     */
    private List<TDQuoteBean> contractList = new ArrayList<>();

    //持仓、委托fragment
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SimTradeHoldTdFragment holdFragment;
    private SimTradeOrderQueryFragment orderQueryFragment;
    private CommonPagerAdapter pagerAdapter;

    //品种选择
    private PopupWindow contractPopup;
    private LinearLayout pickerLayout;

    /**
     * Replaced with a per-contract format in selectContract, then used for the header price, the
     * change value and prices copied from the order book.
     */
    public DecimalFormat priceFormat = new DecimalFormat("#0.00");
    public DecimalFormat marginFormat = new DecimalFormat("#0.00");
    private String contractCode; //合约代码

    /**
     * Undoes the EventBus registration made in initView so pushes stop reaching a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View contentView) {
        hideToolbar();

        // Registration lets the onEventMainThread overloads receive pushed tape and quote objects
        // on the UI thread.
        EventBus.getDefault().register(this);

        // An optional contract code from the caller picks the starting contract; without one the
        // first list entry is used.
        Bundle args = getArguments();
        if (args != null) contractCode = args.getString("tdContractCode");

        spaceView = contentView.findViewById(R.id.space_view);
        depositText = (TextView) contentView.findViewById(R.id.deposit_text);
        priceEdit = (EditText) contentView.findViewById(R.id.price_et);
        amountEdit = (EditText) contentView.findViewById(R.id.amount_et);
        priceSubtractButton = (ImageButton) contentView.findViewById(R.id.price_substract_ib);
        priceAddButton = (ImageButton) contentView.findViewById(R.id.price_add_ib);

        priceSubtractButton.setOnClickListener(this);
        priceAddButton.setOnClickListener(this);

        buyUpButton = (Button) contentView.findViewById(R.id.buy_up);
        buyUpButton.setOnClickListener(this);
        buyDownButton = (Button) contentView.findViewById(R.id.buy_down);
        buyDownButton.setOnClickListener(this);

        kindNameText = (TextView) contentView.findViewById(R.id.trade_kind_name_tv);
        kindPriceText = (TextView) contentView.findViewById(R.id.trade_kind_price_tv);
        kindChangeText = (TextView) contentView.findViewById(R.id.trade_kind_zd_tv);
        kindChangePercentText = (TextView) contentView.findViewById(R.id.trade_kind_zdf_tv);

        pickerLayout = (LinearLayout) contentView.findViewById(R.id.picker_layout);
        pickerLayout.setOnClickListener(this);

        tabLayout = (TabLayout) contentView.findViewById(R.id.trade_query_tablayout);
        viewPager = (CustomViewPager) contentView.findViewById(R.id.trade_query_tab_viewpager);

        holdFragment = new SimTradeHoldTdFragment();
        orderQueryFragment = new SimTradeOrderQueryFragment();

        // Must run after the sell button and spacer are found, because initContracts changes their
        // visibility and text as well as filling contractList.
        initContracts();
        setupTabs();

        // A code that QuoteManager cannot resolve falls back to the first contract, so
        // selectContract always receives a non-null contract here.
        if (!TextUtils.isEmpty(contractCode)) {
            //选择传递进来的合约
            TDQuoteBean currentcode = QuoteManager.getTDQuoteBean(contractCode);
            if (currentcode!=null) {
                selectContract(currentcode);
            } else {
                selectContract(contractList.get(0)); //默认选择第一个合约
            }
        } else {
            selectContract(contractList.get(0)); //默认选择第一个合约
        }


        // Builds the order book lists and shows placeholder rows until the first tape data
        // arrives.
        initToolbar(contentView);

        // Each edit to either field recomputes the margin from both current field values, so
        // neither field needs to change first.
        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String price = s.toString();
                String amount = amountEdit.getText().toString();
                updateDeposit(amount,price);
            }
        });

        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String amount = s.toString();
                String price = priceEdit.getText().toString();
                updateDeposit(amount,price);
            }
        });

    }


    /**
     * 更新保证金
     * @param amount
     * @param price
     */
    private void updateDeposit(String amount,String price) {
        //保证金=手数 * 当前价格 * 交易单位 * 保证金比例
        double deposit = NumberUtils.toDouble(amount)*
                NumberUtils.toDouble(price)* QuoteManager.getTDContractTransUnit(currentQuote.getProdcode())*
                QuoteManager.getTDContractTransRatio(currentQuote.getProdcode());
        // Any missing or zero factor makes the product zero, which shows dashes instead of a
        // number. Example: 2 lots at price 400 with a unit of 1000 and a ratio of 0.1 gives 2 ×
        // 400 × 1000 × 0.1 = 80000.00.
        if (deposit>0) {
            depositText.setText("占用保证金：" + marginFormat.format(deposit));
        } else {
            depositText.setText("占用保证金：--");
        }
    }

    /**
     * Flag 1 subscribes to two topics for the contract: the brief quotation list and the level
     * (order book) feed. These feed the EventBus pushes handled at the end of the class.
     */
    private void subscribeQuote(String quotationCode) {

        //向服务器订阅合约k线刷新消息
        DialogUtils.sendSubscription(SimTradeDealTdFragment.this.getContext(), 1, "quote/brief/quotationList/" + quotationCode);

        //向服务器订阅合约盘口刷新消息
        DialogUtils.sendSubscription(SimTradeDealTdFragment.this.getContext(), 1, "quote/brief/level/" + quotationCode);
    }

    /**
     * Same two topics as subscribeQuote, sent with flag 0 to stop the pushes for this contract.
     */
    private void unsubscribeQuote(String quotationCode) {
        //向服务器取消订阅合约k线刷新消息
        DialogUtils.sendSubscription(SimTradeDealTdFragment.this.getContext(), 0, "quote/brief/quotationList/"+quotationCode);

        //向服务器取消订阅合约盘口刷新消息
        DialogUtils.sendSubscription(SimTradeDealTdFragment.this.getContext(), 0, "quote/brief/level/"+quotationCode);
    }

    @Override
    protected View createContentView(LayoutInflater paramLayoutInflater) {
        // The inflated view is not attached to a parent; BaseFragment decides where it goes.
        return paramLayoutInflater.inflate(R.layout.fragment_deal_td, null);
    }

    /**
     * Switching contracts unsubscribes the old quotation code before subscribing the new one, so
     * only one contract streams at a time.
     */
    private void selectContract(TDQuoteBean contract) {

        //向服务器取消订阅k线刷新消息
        //向服务器取消订阅合约盘口刷新消息
        if (currentQuote != null) unsubscribeQuote(currentQuote.getQuotationcode());

        if (contract != null) {

            //向服务器订阅合约k线刷新消息
            //向服务器订阅合约盘口刷新消息
            subscribeQuote(contract.getQuotationcode());

            // currentQuote must be updated before loadQuote and loadTapeData return, since their
            // callbacks drop any response whose product code no longer matches it.
            currentQuote = contract;
            // The format is fetched per product because the contracts can use different price
            // precisions.
            priceFormat = DateUtils2.getPriceFormat(currentQuote.getProdcode());

            //如果是白银延期，则将委托价格框变为数字输入框
            if (contract.getProdcode().equals("Ag(T+D)")) {
                // For this contract the price field takes whole numbers only, with zero decimal
                // places allowed.
                priceEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                QuoteManager.setEditTextPoint(priceEdit,0);
            } else {
                // All other contracts allow decimal input limited to two decimal places.
                QuoteManager.setEditTextPoint(priceEdit,2);
                priceEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            }

            //加载合约行情
            loadQuote(contract.getProdcode());

            //加载实时推送数据
            loadTapeData(contract.getProdcode());
        }
    }

    /**
     * The selected contract. Its product code filters incoming pushes and responses and supplies
     * the margin factors. Push events replace it with fresher data.
     */
    private TDQuoteBean currentQuote;

    @Override
    public void onResume() {
        super.onResume();
        // Resubscribing here restores the pushes that onPause cancelled.
        if (currentQuote!=null) subscribeQuote(currentQuote.getQuotationcode());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the server pushing data while the screen is not visible.
        if (currentQuote!=null) unsubscribeQuote(currentQuote.getQuotationcode());
    }

    /**
     * 修改交易信息
     * @param currentcode
     */
    private void updatePriceInfo(TDQuoteBean currentcode) {
        // Failures are caught here so that a malformed quote from a push or response cannot crash
        // the screen.
        try {
            kindNameText.setText(currentcode.getChinesename());
            double currentprice, lastprice;
            currentprice = NumberUtils.toDouble(currentcode.getDealprice());
            // The reference price is the close price when QuoteManager reports the product as
            // closed, and the previous settlement price otherwise.
            if (QuoteManager.getIsColose(currentcode.getProdcode())) {
                lastprice = NumberUtils.toDouble(currentcode.getCloseprice());
            } else {
                lastprice = NumberUtils.toDouble(currentcode.getYtdsettlementprice());
            }
            // A zero current or reference price means there is no usable data. All three fields
            // then show dashes in grey, which also avoids dividing by zero.
            if (currentprice == 0 || lastprice == 0) {
                kindPriceText.setText("--");
                kindChangeText.setText("--");
                kindChangePercentText.setText("--");
                kindPriceText.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
                kindChangeText.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
                kindChangePercentText.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
            } else {
                kindPriceText.setText(priceFormat.format(currentprice));
                // Example: current 400 against reference 396 gives a difference of 4 and a percent
                // of 4 / 396 × 100 ≈ 1.01. This displays as "+4.00" and a "+1.01%"-style value in
                // the up colour.
                double differ = currentprice - lastprice;
                double percent = differ / lastprice * 100;
                // A plus sign is added only for rises. Falls already carry the minus sign from
                // formatting, and an unchanged price stays grey.
                if (differ > 0) {
                    kindChangeText.setText("+" + priceFormat.format(differ));
                    kindChangePercentText.setText("+" + DateUtils2.getPercentFormat().format(percent) + "%");
                    kindPriceText.setTextColor(getResources().getColor(R.color.quote_upred_color));
                    kindChangeText.setTextColor(getResources().getColor(R.color.quote_upred_color));
                    kindChangePercentText.setTextColor(getResources().getColor(R.color.quote_upred_color));
                } else if (differ < 0) {
                    kindChangeText.setText(priceFormat.format(differ));
                    kindChangePercentText.setText(DateUtils2.getPercentFormat().format(percent) + "%");
                    kindPriceText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
                    kindChangeText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
                    kindChangePercentText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
                } else {
                    kindChangeText.setText(priceFormat.format(differ));
                    kindChangePercentText.setText(DateUtils2.getPercentFormat().format(percent) + "%");
                    kindPriceText.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
                    kindChangeText.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
                    kindChangePercentText.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The popup is built on first use and reused afterwards. Each tap on the picker toggles it
     * between shown and dismissed.
     */
    private void togglePopup(View anchor) {
        if (contractPopup == null) contractPopup = createContractPopup();
        if (!contractPopup.isShowing()) {
            contractPopup.showAsDropDown(anchor);
        } else {
            contractPopup.dismiss();
        }
    }

    /**
     * The popup is made as wide as the picker row, using its measured width at creation time. It
     * lists contractList with the adapter it was given.
     */
    private PopupWindow createContractPopup() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View popupView = inflater.inflate(R.layout.common_listview, null);
        ListView listView = (ListView) popupView.findViewById(R.id.common_list);
        ContractListAdapter adapter = new ContractListAdapter(getContext(), R.layout.option_dialog_listitem, R.id.option_dialog_listitem_text, contractList);
        listView.setAdapter(adapter);
        listView.setBackgroundResource(R.drawable.solid_white_gray_border_bg);
        listView.setSelection(0);
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        final PopupWindow popup = DialogUtils.createPopupWindow(getContext(), pickerLayout.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout) popup.getContentView()).addView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The popup is dismissed first, and the chosen row's index maps directly into
                // contractList.
                popup.dismiss();

                selectContract(contractList.get(position));
            }
        });
        return popup;
    }

    /**
     * Both child fragments get the market type before they are attached, so the hold and order
     * tabs query the same market as this screen.
     */
    private void setupTabs() {
        holdFragment.setTradeType(marketType);
        orderQueryFragment.setQueryType(marketType);
        pagerAdapter = new CommonPagerAdapter(getChildFragmentManager());
        pagerAdapter.setTitles("持仓","委托");
        pagerAdapter.setFragments(holdFragment, orderQueryFragment);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This button lowers the lot count in amountEdit and never lets it go below 1. An
            // empty field becomes 1. Example: "3" becomes 2, and "1" stays 1.
            case R.id.price_substract_ib: {
                String amount = amountEdit.getText().toString();
                if (!TextUtils.isEmpty(amount)) {
                    int a = Integer.valueOf(amount) - 1;
                    if (a <= 1) a = 1;
                    amountEdit.setText("" + a);
                } else {
                    amountEdit.setText("1");
                }
                // The cursor is moved to the end so that further typing continues after the new
                // number.
                amountEdit.setSelection(amountEdit.getText().length());
                break;
            }
            // This button raises the lot count in amountEdit by one, for example "3" becomes 4. An
            // empty field becomes 1.
            case R.id.price_add_ib: {
                String amount = amountEdit.getText().toString();
                if (!TextUtils.isEmpty(amount)) {
                    int a = Integer.valueOf(amount) + 1;
                    if (a <= 1) a = 1;
                    amountEdit.setText("" + a);
                } else {
                    amountEdit.setText("1");
                }
                amountEdit.setSelection(amountEdit.getText().length());
                break;
            }
            case R.id.buy_up: { //买入

                // Rapid repeated taps are ignored so that one press opens only one confirmation
                // dialog.
                if (!ClickUtils.isFastClick()) {
                    if (currentQuote == null) {
                        DialogUtils.showToast(getContext(),"合约代码错误");
                        return;
                    }

                    // Price and lot count are checked for empty and zero values before any request
                    // is built. Each failure shows a toast and returns early.
                    String price = priceEdit.getText().toString();
                    if (TextUtils.isEmpty(price)) {
                        DialogUtils.showToast(getContext(),"委托价不能为空");
                        return;
                    } else if (NumberUtils.toDouble(price)==0) {
                        DialogUtils.showToast(getContext(),"委托价不能为0");
                        return;
                    }

                    String amount = amountEdit.getText().toString();
                    if (TextUtils.isEmpty(amount)) {
                        DialogUtils.showToast(getContext(),"委托数量不能为空");
                        return;
                    } else if (NumberUtils.toInt(amount)==0) {
                        DialogUtils.showToast(getContext(),"委托数量不能为0");
                        return;
                    }

                    // The request carries side, price, lots, product code, display name and the
                    // current user's manager number. Nothing is sent until the dialog is
                    // confirmed.
                    TradeEntrustReq entrustReq = new TradeEntrustReq();
                    entrustReq.setAmount(amount);
                    entrustReq.setBs("1"); //1买,0卖
                    entrustReq.setClient_manager(GoldApplication.getInstance().getCurrentUser().getManagerNumber());
                    entrustReq.setEntr_type("1");

                    // The offset depends on the market: market type "0" sends "9", and every other
                    // market type sends "0".
                    entrustReq.setOffset(marketType.equals("0") ? "9" : "0");
                    entrustReq.setPrice(price);
                    entrustReq.setProd_code(currentQuote.getProdcode());
                    entrustReq.setName(currentQuote.getChinesename());

                    showEntrustConfirm(getContext(), entrustReq);
                }
                break;
            }
            case R.id.buy_down: { //卖出

                // Runs the same fast-click and field checks as the buy button. A request is only
                // built when the market type is "1", so on other markets a valid tap does nothing.
                if (!ClickUtils.isFastClick()) {
                    if (currentQuote == null) {
                        DialogUtils.showToast(getContext(),"合约代码错误");
                        return;
                    }

                    String price = priceEdit.getText().toString();
                    if (TextUtils.isEmpty(price)) {
                        DialogUtils.showToast(getContext(),"委托价格错误");
                        return;
                    } else if (NumberUtils.toDouble(price)==0) {
                        DialogUtils.showToast(getContext(),"委托价不能为0");
                        return;
                    }
                    String amount = amountEdit.getText().toString();
                    if (TextUtils.isEmpty(amount)) {
                        DialogUtils.showToast(getContext(),"委托数量错误");
                        return;
                    } else if (NumberUtils.toInt(amount)==0) {
                        DialogUtils.showToast(getContext(),"委托数量不能为0");
                        return;
                    }

                    //仅延期品种支持卖出
                    if (marketType.equals("1")) {
                        // Same request as the buy path with side "0" and offset "0".
                        TradeEntrustReq entrustReq = new TradeEntrustReq();
                        entrustReq.setAmount(amount);
                        entrustReq.setBs("0"); //1买,0卖
                        entrustReq.setClient_manager(GoldApplication.getInstance().getCurrentUser().getManagerNumber());
                        entrustReq.setEntr_type("1");

                        entrustReq.setOffset("0");
                        entrustReq.setPrice(price);
                        entrustReq.setProd_code(currentQuote.getProdcode());
                        entrustReq.setName(currentQuote.getChinesename());

                        showEntrustConfirm(getContext(), entrustReq);
                    }
                }
                break;
            }
            // The picker row itself is the anchor for the contract dropdown.
            case R.id.picker_layout: {
                togglePopup(view);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The ask list is bound to sellListView and the bid list to buyListView. Each holds five rows
     * that updateOrderBook rebuilds in place.
     */
    protected ListView sellListView, buyListView;
    protected OrderBookAdapter sellAdapter,buyAdapter;
    private List<SellBuy> bidList = new ArrayList<SellBuy>();
    private List<SellBuy> askList = new ArrayList<SellBuy>();

    /**
     * Called from initView after the first contract is selected. It creates both adapters over
     * askList and bidList and then draws the placeholder rows.
     */
    protected void initToolbar(View combineView) {
        sellListView = (ListView) combineView.findViewById(R.id.lst_sell);
        buyListView = (ListView) combineView.findViewById(R.id.lst_buy);

        sellAdapter = new OrderBookAdapter(getContext(), R.layout.quote_item_sell_buy_top, askList);
        sellListView.setAdapter(sellAdapter);
        buyAdapter = new OrderBookAdapter(getContext(), R.layout.quote_item_sell_buy_top, bidList);
        buyListView.setAdapter(buyAdapter);

        // Tapping any order book level copies that level's price into the price field, formatted
        // for the current contract.
        sellListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SellBuy sellBuy = askList.get(position);
                if (sellBuy!=null) {
                    priceEdit.setText(priceFormat.format(NumberUtils.toDouble(sellBuy.price)));
                    priceEdit.setSelection(priceEdit.getText().length());
                }
            }
        });

        buyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SellBuy sellBuy = bidList.get(position);
                if (sellBuy!=null) {
                    priceEdit.setText(priceFormat.format(NumberUtils.toDouble(sellBuy.price)));
                    priceEdit.setSelection(priceEdit.getText().length());
                }
            }
        });

        updateOrderBook(null);
    }

    /**
     * The lists are cleared and refilled in place rather than replaced, because the adapters hold
     * references to these exact list objects.
     */
    private void updateOrderBook(QuoteTapeData data) {
        askList.clear();
        bidList.clear();
        if (data != null) {
            // Asks are added from level 5 down to level 1, so the best ask ends up at the bottom
            // of the sell list, next to the bids. Every row also carries the last price, last
            // clear price and contract ID.
            askList.add(new SellBuy("卖5",data.getAskVolume5(),data.getAskPrice5(),data.getLastPrice(),data.getLastClearPrice(),data.getContractID()));
            askList.add(new SellBuy("卖4",data.getAskVolume4(),data.getAskPrice4(),data.getLastPrice(),data.getLastClearPrice(),data.getContractID()));
            askList.add(new SellBuy("卖3",data.getAskVolume3(),data.getAskPrice3(),data.getLastPrice(),data.getLastClearPrice(),data.getContractID()));
            askList.add(new SellBuy("卖2",data.getAskVolume2(),data.getAskPrice2(),data.getLastPrice(),data.getLastClearPrice(),data.getContractID()));
            askList.add(new SellBuy("卖1",data.getAskVolume1(),data.getAskPrice1(),data.getLastPrice(),data.getLastClearPrice(),data.getContractID()));

            // Bids run from level 1 down to level 5, so the best bid sits at the top of the buy
            // list.
            bidList.add(new SellBuy("买1",data.getBidVolume1(),data.getBidPrice1(),data.getLastPrice(),data.getLastClearPrice(),data.getContractID()));
            bidList.add(new SellBuy("买2",data.getBidVolume2(),data.getBidPrice2(),data.getLastPrice(),data.getLastClearPrice(),data.getContractID()));
            bidList.add(new SellBuy("买3",data.getBidVolume3(),data.getBidPrice3(),data.getLastPrice(),data.getLastClearPrice(),data.getContractID()));
            bidList.add(new SellBuy("买4",data.getBidVolume4(),data.getBidPrice4(),data.getLastPrice(),data.getLastClearPrice(),data.getContractID()));
            bidList.add(new SellBuy("买5",data.getBidVolume5(),data.getBidPrice5(),data.getLastPrice(),data.getLastClearPrice(),data.getContractID()));
        } else {
            // With no data, all ten rows show dashes and an empty contract ID.
            askList.add(new SellBuy("卖5","--","--","--","--",""));
            askList.add(new SellBuy("卖4","--","--","--","--",""));
            askList.add(new SellBuy("卖3","--","--","--","--",""));
            askList.add(new SellBuy("卖2","--","--","--","--",""));
            askList.add(new SellBuy("卖1","--","--","--","--",""));

            bidList.add(new SellBuy("买1","--","--","--","--",""));
            bidList.add(new SellBuy("买2","--","--","--","--",""));
            bidList.add(new SellBuy("买3","--","--","--","--",""));
            bidList.add(new SellBuy("买4","--","--","--","--",""));
            bidList.add(new SellBuy("买5","--","--","--","--",""));
        }

        sellAdapter.notifyDataSetChanged();
        buyAdapter.notifyDataSetChanged();

        //按列表高度设置每行高度
        sellListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // After layout, each adapter's row height is set to a fifth of the sell list's height.
            // For example, 250 px gives 50 px per row, so five rows fill the list.
            @Override
            public void onGlobalLayout() {
                int height = sellListView.getHeight();

                sellAdapter.setItemHeight(height / 5);
                buyAdapter.setItemHeight(height / 5);

                // The listener removes itself after the first layout, so each update sizes the
                // rows only once.
                sellListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Requests a one-off quote for the product, using the market and upper-case code that
     * QuoteManager derives from the product code.
     */
    public void loadQuote(String prodcode) {
        String market = QuoteManager.getContractMarket(prodcode);
        GoldTradingApi.getQuote(market, QuoteManager.getContractCodeUpper(prodcode), new ApiCallback() {
            @Override
            public void onSuccess(byte[] response) {

                try {
                    String res = new String(response, "utf-8");
                    JSONObject json = new JSONObject(res);
                    // A reply for a contract the user has already switched away from is ignored,
                    // so an old response cannot overwrite the fields.
                    if (currentQuote == null || !prodcode.equals(currentQuote.getProdcode())) return;
                    if (json.optString("error_no").equals("0")) {
                        TDQuoteBean currentcode = new Gson().fromJson(json.toString(), TDQuoteBean.class);
                        if (currentcode != null) {

                            //查询最大可下单量
                            queryMaxBuyNum(prodcode, currentcode.getDealprice(), "0");

                            // The last line writes the deal price using this contract's format and
                            // puts the cursor at the end of the field.
                            priceEdit.setText(currentcode.getDealprice());
                            priceEdit.setText(priceFormat.format(NumberUtils.toDouble(currentcode.getDealprice())));
                            priceEdit.setSelection(priceEdit.getText().length());

                            // The lot count is cleared on each newly loaded quote, which also
                            // resets the margin text through the amount watcher.
                            amountEdit.setText("");
                        }
                        // Fills the name, price and change header from the fetched quote.
                        updatePriceInfo(currentcode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }
        });
    }

    /**
     * Fetches the current order book once, so the book is filled before the first push arrives.
     */
    public void loadTapeData(String prodcode) {
        GoldTradingApi.getTapeData(prodcode, new ApiCallback() {
            @Override
            public void onSuccess(byte[] response) {
                try {
                    String res = new String(response, "utf-8");
                    JSONObject json = new JSONObject(res);
                    if (json.optString("error_no").equals("0")) {

                        // Replies for a contract that is no longer selected are dropped. Only the
                        // first element of the "Data" array is used.
                        if (currentQuote == null || !prodcode.equals(currentQuote.getProdcode())) return;
                        JSONArray array = json.getJSONArray("Data");
                        JSONObject rootObject = array.getJSONObject(0);
                        QuoteTapeData quoteTapeData = new Gson().fromJson(rootObject.toString(), QuoteTapeData.class);
                        updateOrderBook(quoteTapeData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }
        });
    }

    /**
     * 查询最大可买数量
     * @param prodcode
     * @param price
     * @param offset
     */
    private void queryMaxBuyNum(String prodcode, String price, String offset) {
        // Asks the server for the largest order size at the given price and offset. The answer is
        // only used as the lot field's hint.
        GoldTradingQuotationApi.queryMaxNum(prodcode, price, offset, new ApiCallback() {
            @Override
            public void onSuccess(byte[] response) {
                // The hint is updated only when the response parses and its error number is "0".
                // Otherwise the old hint stays.
                TradeMaxNum maxNumSub = JsonParser.getInstance().parse(response, TradeMaxNum.class);
                if (maxNumSub != null &&
                        maxNumSub.getError_no().equals("0")) {
                    SpannableString spannableString = new SpannableString("最大可买"+ maxNumSub.getMax_hundred_int()+"手");
                    amountEdit.setHint(spannableString);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }
        });
    }

    /**
     * A progress indicator stays up until either callback dismisses it.
     */
    private void submitEntrust(final TradeEntrustReq sub) {
        showProgress("委托中...");
        GoldTradingQuotationApi.entrust(sub, new ApiCallback() {
            @Override
            public void onSuccess(byte[] response) {
                dismissProgress();
                QuoteBaseData tradeBase = JsonParser.getInstance().parse(response, QuoteBaseData.class);
                // The server's error info text is shown whether the order succeeded or failed,
                // since the toast does not check the error number.
                if (tradeBase != null) {
                    //显示返回的error_info
                    DialogUtils.showToast(getContext(), tradeBase.getError_info());
                }

                // Both tabs are refreshed after every response so that new holdings or orders
                // appear without the user switching tabs.
                holdFragment.onRefresh();
                orderQueryFragment.onRefresh();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Any transport failure is reported with the same timeout message.
                dismissProgress();
                DialogUtils.showToast(getContext(), "委托请求超时");
            }
        });
    }

    /**
     * Shows the request details in a trade dialog. Only the positive button submits the request,
     * and either button closes the dialog.
     */
    public void showEntrustConfirm(Context con, final TradeEntrustReq sub) {
        TradeAlertDialog.Builder builder = new TradeAlertDialog.Builder(con);
        builder.setTradeEntrustReq(sub);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                submitEntrust(sub);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }


    /**
     * 初始化合约列表
     */
    private void initContracts() {

        // The list is cleared first so that calling this again does not duplicate entries.
        contractList.clear();

        // Each entry holds a display name, the product code used in requests and the quotation
        // code used for subscriptions.
        if (marketType.equals("1")) {
            contractList.add(new TDQuoteBean("白银延期", "Ag(T+D)", "AGTJD"));
            contractList.add(new TDQuoteBean("黄金延期", "Au(T+D)", "AUTD"));
            contractList.add(new TDQuoteBean("迷你黄金延期", "mAu(T+D)", "MAUTD"));
            // The deferred market shows the sell button and its spacer and labels the buy button
            // for going long.
            spaceView.setVisibility(View.VISIBLE);
            buyDownButton.setVisibility(View.VISIBLE);
            buyUpButton.setText("买涨");
        } else {
            contractList.add(new TDQuoteBean("金条100G", "Au100g", "AU100G"));
            contractList.add(new TDQuoteBean("黄金9995", "Au99.95", "AU9995"));
            contractList.add(new TDQuoteBean("黄金9999", "Au99.99", "AU9999"));
            // Other markets hide the sell button and spacer, leaving a single plain buy button.
            spaceView.setVisibility(View.GONE);
            buyDownButton.setVisibility(View.GONE);
            buyUpButton.setText("买入");
        }
    }

    /**
     * Pushed order book data is applied only when its contract ID matches the selected product
     * code.
     */
    public void onEventMainThread(QuoteTapeData tapeData) {
        if (tapeData!=null && tapeData.getContractID().equals(currentQuote.getProdcode())) {
            updateOrderBook(tapeData);
        }
    }

    /**
     * A pushed quote for the selected product replaces currentQuote and redraws the header. Pushes
     * for other products are ignored, and any failure is caught and printed.
     */
    public void onEventMainThread(TDQuoteBean contractObject) {

        try {
            if (currentQuote.getProdcode().equals(contractObject.getProdcode())) {
                currentQuote = contractObject;
                updatePriceInfo(currentQuote);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
