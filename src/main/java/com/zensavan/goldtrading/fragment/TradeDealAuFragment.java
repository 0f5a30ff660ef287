/*
 * Drives an order-entry screen for a fixed set of gold contracts: a contract picker, price and lot
 * inputs, a capital estimate, a five-level bid/ask book and tabs for holdings and orders. Choosing
 * a contract in switchQuote drops the old push topics and subscribes new ones, then fetches a
 * snapshot quote and the order book over HTTP. Those callbacks, and the EventBus pushes, refresh
 * the header and book for whichever contract is current. currentQuote is the state every callback
 * checks against, and tradeMode picks the contract set, the visible buttons and the codes put into
 * an order. An order is validated in onClick, confirmed in a dialog and submitted, and then both
 * child tabs are refreshed.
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

public class TradeDealAuFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Contract code passed in the fragment arguments; it is only read once in initView, to choose
     * the first contract shown.
     */
    private String contractCode;
    private View spaceView;
    private ImageButton priceSubtractButton, addPriceButton;
    private Button buyUpButton, buyDownButton;
    private PopupWindow contractPopup;
    private EditText priceEdit, amountEdit;
    private LinearLayout pickerLayout;
    private TextView kindNameText, kindPriceText, kindChangeText, kindChangePercentText, depositText;

    private ListView sellListView, buyListView;
    /**
     * Adapters over askList and bidList; updateOrderBook notifies them after refilling those
     * lists.
     */
    protected OrderBookAdapter sellAdapter, buyAdapter;

    /**
     * Bid rows, best first, kept at ten rows in total together with askList; cleared and refilled
     * in place by updateOrderBook rather than replaced.
     */
    private List<SellBuy> bidList = new ArrayList<>();
    private List<SellBuy> askList = new ArrayList<>();

    /**
     * Contract the screen is showing; stale HTTP responses and push events for other contracts are
     * filtered by comparing against its product code.
     */
    private TDQuoteBean currentQuote;
    /**
     * Stays "0" in the code shown; loadContracts, setupTabs and the order builders in onClick all
     * branch on it, with "1" selecting the second contract set and enabling the sell button.
     */
    private String tradeMode = "0";
    private List<TDQuoteBean> contractList = new ArrayList<>();
    /**
     * Replaced in switchQuote by the per-product format from DateUtils2, so prices in the header,
     * the book and the price field follow the current contract's precision.
     */
    public DecimalFormat priceFormat = new DecimalFormat("#0.00");
    /**
     * Fixed two-decimal format used only for the occupied-capital label.
     */
    public DecimalFormat capitalFormat = new DecimalFormat("#0.00");

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CommonPagerAdapter pagerAdapter;
    private TradeOrderQueryFragment orderQueryFragment;
    private TradeHoldTdFragment holdFragment;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it the bus would keep delivering quote
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View rootView) {
        hideToolbar();
        // Registers the onEventMainThread handlers for pushed quote and order-book updates.
        EventBus.getDefault().register(this);

        Bundle args = getArguments();
        if (args != null) {
            contractCode = args.getString("tdContractCode");
        }

        spaceView = rootView.findViewById(R.id.space_view);
        depositText = (TextView) rootView.findViewById(R.id.deposit_text);
        priceEdit = (EditText) rootView.findViewById(R.id.price_et);
        amountEdit = (EditText) rootView.findViewById(R.id.amount_et);
        priceSubtractButton = (ImageButton) rootView.findViewById(R.id.price_substract_ib);
        addPriceButton = (ImageButton) rootView.findViewById(R.id.price_add_ib);
        priceSubtractButton.setOnClickListener(this);
        addPriceButton.setOnClickListener(this);
        buyUpButton = (Button) rootView.findViewById(R.id.buy_up);
        buyUpButton.setOnClickListener(this);
        buyDownButton = (Button) rootView.findViewById(R.id.buy_down);
        buyDownButton.setOnClickListener(this);

        kindNameText = (TextView) rootView.findViewById(R.id.trade_kind_name_tv);
        kindPriceText = (TextView) rootView.findViewById(R.id.trade_kind_price_tv);
        kindChangeText = (TextView) rootView.findViewById(R.id.trade_kind_zd_tv);
        kindChangePercentText = (TextView) rootView.findViewById(R.id.trade_kind_zdf_tv);
        pickerLayout = (LinearLayout) rootView.findViewById(R.id.picker_layout);
        pickerLayout.setOnClickListener(this);

        tabLayout = (TabLayout) rootView.findViewById(R.id.trade_query_tablayout);
        viewPager = (CustomViewPager) rootView.findViewById(R.id.trade_query_tab_viewpager);
        holdFragment = new TradeHoldTdFragment();
        orderQueryFragment = new TradeOrderQueryFragment();
        // Must run after the views above are found, because it changes spaceView and
        // buyDownButton; it also fills contractList, which the get(0) calls below need.
        loadContracts();
        // Builds the holdings and orders tabs from the two child fragments just created; their
        // query type is taken from tradeMode.
        setupTabs();

        // Opens on the requested contract when QuoteManager knows the code, and otherwise falls
        // back to the first entry of contractList.
        if (!TextUtils.isEmpty(contractCode)) {
            TDQuoteBean quote = QuoteManager.getTDQuoteBean(contractCode);
            if (quote != null) {
                switchQuote(quote);
            } else {
                switchQuote(contractList.get(0));
            }
        } else {
            switchQuote(contractList.get(0));
        }

        // Despite its name, this sets up the two order-book lists and their adapters, which
        // updateOrderBook needs before it can notify them.
        initToolbar(rootView);

        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher reads the other field's current text, so an edit to either field
                // recomputes the estimate from both values.
                String priceStr = s.toString();
                String amountStr = amountEdit.getText().toString();
                updateCapital(amountStr, priceStr);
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
                String amountStr = s.toString();
                String priceStr = priceEdit.getText().toString();
                updateCapital(amountStr, priceStr);
            }
        });

    }

    /**
     * Estimates occupied capital as lots × price × transaction unit × transaction ratio for the
     * current product. For example, 2 lots at 300.00 with a unit of 1000 and a ratio of 0.1 give
     * 60000.00; any product that is not positive shows "--" instead.
     */
    private void updateCapital(String amountStr, String priceStr) {
        // Reads currentQuote, so it relies on switchQuote having set a contract before either
        // watcher fires.
        double tmpCapital = NumberUtils.toDouble(amountStr) * NumberUtils.toDouble(priceStr)
                * QuoteManager.getTDContractTransUnit(currentQuote.getProdcode()) * QuoteManager.getTDContractTransRatio(currentQuote.getProdcode());
        if (tmpCapital > 0) {
            depositText.setText("占用资金：" + capitalFormat.format(tmpCapital));
        } else {
            depositText.setText("占用资金：--");
        }
    }


    /**
     * Flag 1 subscribes to two push topics for the given code: the brief quote and the five-level
     * book.
     */
    private void subscribeQuote(String code) {
        // 订阅行情
        DialogUtils.subscribeTopic(getContext(), 1, "quote/brief/quotationList/" + code);
        // 订阅五档
        DialogUtils.subscribeTopic(getContext(), 1, "quote/brief/level/" + code);
    }

    /**
     * Same two topics as subscribeQuote with flag 0, so each subscribe has a matching unsubscribe.
     */
    private void unsubscribeQuote(String code) {
        // 取消订阅行情
        DialogUtils.subscribeTopic(getContext(), 0, "quote/brief/quotationList/" + code);
        // 取消订阅五档
        DialogUtils.subscribeTopic(getContext(), 0, "quote/brief/level/" + code);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_deal_td, null);
    }

    /**
     * Order matters here: the old contract's topics are dropped first, then the price format and
     * currentQuote are set before the HTTP loads, because their callbacks format with priceFormat
     * and compare against currentQuote. A null quote only unsubscribes and leaves currentQuote
     * unchanged.
     */
    private void switchQuote(TDQuoteBean quote) {
        if (currentQuote != null) {
            unsubscribeQuote(currentQuote.getQuotationcode());
        }
        if (quote != null) {
            priceFormat = DateUtils2.getPriceFormat(quote.getProdcode());
            subscribeQuote(quote.getQuotationcode());
            currentQuote = quote;

            // This product gets integer-only price input with no decimal places, and every other
            // product allows two decimal places.
            if (quote.getProdcode().equals("Ag(T+D)")) {
                priceEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                QuoteManager.setEditTextPoint(priceEdit, 0);
            } else {
                QuoteManager.setEditTextPoint(priceEdit, 2);
                priceEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }

            // 获取合约行情
            loadQuote(quote.getProdcode());
            // 获取盘口行情
            loadTapeData(quote.getProdcode());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-subscribes on return to the foreground, mirroring onPause, so topics are held only
        // while the screen is visible.
        if (currentQuote != null) {
            subscribeQuote(currentQuote.getQuotationcode());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (currentQuote != null) {
            unsubscribeQuote(currentQuote.getQuotationcode());
        }
    }

    /**
     * Fills the header with the name, last price, change and percent change, colored by direction.
     * The reference price is the close price when QuoteManager reports the product as closed, and
     * yesterday's settlement otherwise.
     */
    private void updateQuoteView(TDQuoteBean data) {

        try {
            kindNameText.setText(data.getChinesename());

            double curPrice = NumberUtils.toDouble(data.getDealprice());
            double yesPrice = 0;
            if (QuoteManager.getIsColose(data.getProdcode())) {
                yesPrice = NumberUtils.toDouble(data.getCloseprice());
            } else {
                yesPrice = NumberUtils.toDouble(data.getYtdsettlementprice());
            }

            double upDown;
            double upDownPercent;
            // A zero last or reference price shows dashes in gray, which also keeps the percentage
            // below from dividing by zero.
            if (curPrice == 0 || yesPrice == 0) {
                kindPriceText.setText("--");
                kindChangeText.setText("--");
                kindChangePercentText.setText("--");
                int color = getResources().getColor(R.color.quote_levelgary_color);
                kindPriceText.setTextColor(color);
                kindChangeText.setTextColor(color);
                kindChangePercentText.setTextColor(color);
            } else {
                kindPriceText.setText(priceFormat.format(curPrice));
                upDown = curPrice - yesPrice;
                // For example, last 380.50 against reference 378.00 gives a change of 2.50 and
                // about 0.66 percent, shown as "+2.50" and "+0.66%" in the up color, subject to
                // DateUtils2's percent format.
                upDownPercent = (upDown / yesPrice) * 100;
                if (upDown > 0) {
                    kindChangeText.setText("+" + priceFormat.format(upDown));
                    kindChangePercentText.setText("+" + DateUtils2.getPercentFormat().format(upDownPercent) + "%");
                    int color = getResources().getColor(R.color.quote_upred_color);
                    kindPriceText.setTextColor(color);
                    kindChangeText.setTextColor(color);
                    kindChangePercentText.setTextColor(color);
                } else if (upDown < 0) {
                    kindChangeText.setText(priceFormat.format(upDown));
                    kindChangePercentText.setText(DateUtils2.getPercentFormat().format(upDownPercent) + "%");
                    int color = getResources().getColor(R.color.quote_downgreen_color);
                    kindPriceText.setTextColor(color);
                    kindChangeText.setTextColor(color);
                    kindChangePercentText.setTextColor(color);
                } else {
                    kindChangeText.setText(priceFormat.format(upDown));
                    kindChangePercentText.setText(DateUtils2.getPercentFormat().format(upDownPercent) + "%");
                    int color = getResources().getColor(R.color.quote_levelgary_color);
                    kindPriceText.setTextColor(color);
                    kindChangeText.setTextColor(color);
                    kindChangePercentText.setTextColor(color);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Creates the contract popup on first use and reuses it later; each click toggles it open or
     * closed under the picker.
     */
    private void togglePopup(View view) {
        if (contractPopup == null) {
            contractPopup = createContractPopup();
        }
        if (!contractPopup.isShowing()) {
            contractPopup.showAsDropDown(view);
        } else {
            contractPopup.dismiss();
        }
    }

    private PopupWindow createContractPopup() {
        ListView listView = (ListView) LayoutInflater.from(getContext()).inflate(R.layout.common_listview, null).findViewById(R.id.common_list);
        listView.setAdapter(new ContractListAdapter(getContext(), R.layout.option_dialog_listitem, R.id.option_dialog_listitem_text, contractList));
        listView.setBackgroundResource(R.drawable.solid_white_gray_border_bg);
        listView.setSelection(0);

        final BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
        adapter.notifyDataSetChanged();

        // The popup takes the picker's measured width, so it lines up with the picker once the
        // layout has been measured.
        final PopupWindow popupWindow = DialogUtils.createPopupWindow(getContext(), pickerLayout.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = (LinearLayout) popupWindow.getContentView();
        linearLayout.addView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // The position indexes contractList, the same list given to the adapter above, so
                // the row shown and the contract chosen match.
                switchQuote(contractList.get(position));
            }
        });

        return popupWindow;
    }

    private void setupTabs() {
        // Query types are set before the fragments go into the pager, so each tab queries in the
        // current trade mode.
        holdFragment.setQueryType(tradeMode);
        orderQueryFragment.setQueryType(tradeMode);

        pagerAdapter = new CommonPagerAdapter(getChildFragmentManager());
        pagerAdapter.setTitles("持仓", "委托");
        pagerAdapter.setFragments(holdFragment, orderQueryFragment);

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Despite the price id, both stepper buttons change the lot amount, never the price.
            // This one decrements and never goes below 1, and an empty field becomes "1".
            case R.id.price_substract_ib: {
                String amountStr1 = amountEdit.getText().toString();
                if (!TextUtils.isEmpty(amountStr1)) {
                    int amount = Integer.valueOf(amountStr1) - 1;
                    amount = amount > 1 ? amount : 1;
                    amountEdit.setText(amount + "");
                } else {
                    amountEdit.setText("1");
                }
                // Puts the cursor back at the end after the programmatic setText.
                amountEdit.setSelection(amountEdit.getText().length());
                break;
            }
            case R.id.price_add_ib: {
                String amountStr2 = amountEdit.getText().toString();
                if (!TextUtils.isEmpty(amountStr2)) {
                    int amount = Integer.valueOf(amountStr2) + 1;
                    // Clamps to at least 1; for example, a field holding "-5" becomes 1 rather
                    // than -4.
                    amount = amount > 1 ? amount : 1;
                    amountEdit.setText(amount + "");
                } else {
                    amountEdit.setText("1");
                }
                amountEdit.setSelection(amountEdit.getText().length());
                break;
            }
            case R.id.picker_layout:
                togglePopup(v);
                break;

            case R.id.buy_up:
                // Debounces repeated taps so that one confirmation dialog is not stacked on
                // another.
                if (ClickUtils.isFastClick()) {
                    break;
                }

                if (currentQuote == null) {
                    DialogUtils.showToast(getContext(), "合约代码错误");
                    break;
                }

                // Price and amount must be non-empty and non-zero before an order is built; each
                // failure shows a toast and stops.
                String price = priceEdit.getText().toString();
                if (TextUtils.isEmpty(price)) {
                    DialogUtils.showToast(getContext(), "委托价不能为空");
                    break;
                }
                if (NumberUtils.toDouble(price) == 0) {
                    DialogUtils.showToast(getContext(), "委托价不能为0");
                    break;
                }
                String amount = amountEdit.getText().toString();
                if (TextUtils.isEmpty(amount)) {
                    DialogUtils.showToast(getContext(), "委托数量不能为空");
                    break;
                }
                if (NumberUtils.toInt(amount) == 0) {
                    DialogUtils.showToast(getContext(), "委托数量不能为0");
                    break;
                }

                TradeEntrustReq dataEntrustBuy = new TradeEntrustReq();
                dataEntrustBuy.setAmount(amount);
                dataEntrustBuy.setBs("1");
                dataEntrustBuy.setClient_manager(GoldApplication.getInstance().getCurrentUser().getManagerNumber());
                dataEntrustBuy.setEntr_type("1");
                // The offset depends on the mode: "9" when tradeMode is "0", "0" otherwise.
                // Direction "1" and entry type "1" are fixed for this button.
                if (tradeMode.equals("0")) {
                    dataEntrustBuy.setOffset("9");
                } else {
                    dataEntrustBuy.setOffset("0");
                }
                dataEntrustBuy.setPrice(price);
                dataEntrustBuy.setProd_code(currentQuote.getProdcode());
                dataEntrustBuy.setName(currentQuote.getChinesename());
                // Nothing is sent yet; the request goes out only if the confirmation dialog's
                // positive button is pressed.
                showEntrustConfirm(getContext(), dataEntrustBuy);
                break;

            // Runs the same checks as the buy button, but builds and confirms an order only when
            // tradeMode is "1", with direction "0" and offset "0". In any other mode it ends with
            // no message.
            case R.id.buy_down:
                if (ClickUtils.isFastClick()) {
                    break;
                }

                if (currentQuote == null) {
                    DialogUtils.showToast(getContext(), "合约代码错误");
                    break;
                }

                String price2 = priceEdit.getText().toString();
                if (TextUtils.isEmpty(price2)) {
                    DialogUtils.showToast(getContext(), "委托价不能为空");
                    break;
                }
                if (NumberUtils.toDouble(price2) == 0) {
                    DialogUtils.showToast(getContext(), "委托价不能为0");
                    break;
                }
                String amount2 = amountEdit.getText().toString();
                if (TextUtils.isEmpty(amount2)) {
                    DialogUtils.showToast(getContext(), "委托数量不能为空");
                    break;
                }
                if (NumberUtils.toInt(amount2) == 0) {
                    DialogUtils.showToast(getContext(), "委托数量不能为0");
                    break;
                }

                if (tradeMode.equals("1")) {
                    TradeEntrustReq dataEntrustSell = new TradeEntrustReq();
                    dataEntrustSell.setAmount(amount2);
                    dataEntrustSell.setBs("0");
                    dataEntrustSell.setClient_manager(GoldApplication.getInstance().getCurrentUser().getManagerNumber());
                    dataEntrustSell.setEntr_type("1");
                    dataEntrustSell.setOffset("0");
                    dataEntrustSell.setPrice(price2);
                    dataEntrustSell.setProd_code(currentQuote.getProdcode());
                    dataEntrustSell.setName(currentQuote.getChinesename());
                    showEntrustConfirm(getContext(), dataEntrustSell);
                }
                break;
        }

    }


    protected void initToolbar(View rootView) {
        sellListView = (ListView) rootView.findViewById(R.id.lst_sell);
        buyListView = (ListView) rootView.findViewById(R.id.lst_buy);

        sellAdapter = new OrderBookAdapter(getContext(), R.layout.quote_item_sell_buy_top, askList);
        sellListView.setAdapter(sellAdapter);

        buyAdapter = new OrderBookAdapter(getContext(), R.layout.quote_item_sell_buy_top, bidList);
        buyListView.setAdapter(buyAdapter);

        sellListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> view, View arg1, int position, long arg3) {

                // Tapping a book row copies that level's price, formatted for the current
                // contract, into the price field, which in turn refreshes the capital estimate
                // through its watcher.
                SellBuy dataToshow = askList.get(position);
                if (dataToshow != null) {
                    priceEdit.setText(priceFormat.format(NumberUtils.toDouble(dataToshow.price)));
                    priceEdit.setSelection(priceEdit.getText().length());
                }
            }
        });

        buyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> view, View arg1, int position, long arg3) {

                SellBuy dataToshow = bidList.get(position);
                if (dataToshow != null) {
                    priceEdit.setText(priceFormat.format(NumberUtils.toDouble(dataToshow.price)));
                    priceEdit.setSelection(priceEdit.getText().length());
                }
            }
        });

        // Starts the book with placeholder rows until real data arrives.
        updateOrderBook((QuoteTapeData) null);

    }

    /**
     * Rebuilds both sides of the book with five rows each, or fills them with "--" placeholders
     * when given null, so the lists always hold ten rows.
     */
    private void updateOrderBook(QuoteTapeData orderBook) {

        askList.clear();
        bidList.clear();

        if (orderBook != null) {

            // Asks are added from level 5 down to level 1, so the best ask sits at the bottom of
            // the sell list, next to the best bid at the top of the buy list.
            askList.add(new SellBuy("卖5", orderBook.getAskVolume5(), orderBook.getAskPrice5(), orderBook.getLastPrice(), orderBook.getLastClearPrice(), orderBook.getContractID()));
            askList.add(new SellBuy("卖4", orderBook.getAskVolume4(), orderBook.getAskPrice4(), orderBook.getLastPrice(), orderBook.getLastClearPrice(), orderBook.getContractID()));
            askList.add(new SellBuy("卖3", orderBook.getAskVolume3(), orderBook.getAskPrice3(), orderBook.getLastPrice(), orderBook.getLastClearPrice(), orderBook.getContractID()));
            askList.add(new SellBuy("卖2", orderBook.getAskVolume2(), orderBook.getAskPrice2(), orderBook.getLastPrice(), orderBook.getLastClearPrice(), orderBook.getContractID()));
            askList.add(new SellBuy("卖1", orderBook.getAskVolume1(), orderBook.getAskPrice1(), orderBook.getLastPrice(), orderBook.getLastClearPrice(), orderBook.getContractID()));

            bidList.add(new SellBuy("买1", orderBook.getBidVolume1(), orderBook.getBidPrice1(), orderBook.getLastPrice(), orderBook.getLastClearPrice(), orderBook.getContractID()));
            bidList.add(new SellBuy("买2", orderBook.getBidVolume2(), orderBook.getBidPrice2(), orderBook.getLastPrice(), orderBook.getLastClearPrice(), orderBook.getContractID()));
            bidList.add(new SellBuy("买3", orderBook.getBidVolume3(), orderBook.getBidPrice3(), orderBook.getLastPrice(), orderBook.getLastClearPrice(), orderBook.getContractID()));
            bidList.add(new SellBuy("买4", orderBook.getBidVolume4(), orderBook.getBidPrice4(), orderBook.getLastPrice(), orderBook.getLastClearPrice(), orderBook.getContractID()));
            bidList.add(new SellBuy("买5", orderBook.getBidVolume5(), orderBook.getBidPrice5(), orderBook.getLastPrice(), orderBook.getLastClearPrice(), orderBook.getContractID()));

        } else {

            askList.add(new SellBuy("卖5", "--", "--", "--", "--", ""));
            askList.add(new SellBuy("卖4", "--", "--", "--", "--", ""));
            askList.add(new SellBuy("卖3", "--", "--", "--", "--", ""));
            askList.add(new SellBuy("卖2", "--", "--", "--", "--", ""));
            askList.add(new SellBuy("卖1", "--", "--", "--", "--", ""));

            bidList.add(new SellBuy("买1", "--", "--", "--", "--", ""));
            bidList.add(new SellBuy("买2", "--", "--", "--", "--", ""));
            bidList.add(new SellBuy("买3", "--", "--", "--", "--", ""));
            bidList.add(new SellBuy("买4", "--", "--", "--", "--", ""));
            bidList.add(new SellBuy("买5", "--", "--", "--", "--", ""));
        }

        sellAdapter.notifyDataSetChanged();
        buyAdapter.notifyDataSetChanged();

        // Row height depends on the list's real height, which is only known after layout, so it is
        // set in a one-shot global layout callback.
        ViewTreeObserver vto = sellListView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                int height = sellListView.getHeight();// 整个控件的高度
                // Five rows share the sell list's height, and the buy list uses the same row
                // height.
                sellAdapter.setItemHeight(height / 5);
                buyAdapter.setItemHeight(height / 5);
                // Removes itself after the first callback so that later layouts do not reset the
                // row heights again.
                sellListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

    }


    /**
     * 获取单个合约行情
     */
    public void loadQuote(final String code) {
        // Fetches a snapshot quote using the market and upper-case code that QuoteManager derives
        // from the product code.
        GoldTradingApi.getQuote(QuoteManager.getContractMarket(code), QuoteManager.getContractCodeUpper(code), new ApiCallback() {

            @Override
            public void onSuccess(byte[] responseBody) {
                // Drops the response if the user has since switched to another contract, so an
                // older reply cannot overwrite the current screen.
                if (currentQuote == null || !code.equals(currentQuote.getProdcode())) {
                    return;
                }

                try {
                    String result = new String(responseBody, "utf-8");
                    JSONObject jsonObject = new JSONObject(result);
                    String errorNo = jsonObject.optString("error_no");
                    // Only error_no "0" counts as success; other replies are ignored without any
                    // message.
                    if (errorNo.equals("0")) {
                        TDQuoteBean dataQuote = new Gson().fromJson(jsonObject.toString(), TDQuoteBean.class);
                        if (dataQuote != null) {
                            // Requests the maximum buyable lots at the snapshot price with offset
                            // "0"; the result comes back later as the amount field's hint.
                            loadMaxBuyNum(code, dataQuote.getDealprice(), "0");
                            priceEdit.setText(priceFormat.format(NumberUtils.toDouble(dataQuote.getDealprice())));
                            priceEdit.setSelection(priceEdit.getText().length());
                            // Seeds the price with the latest deal price and clears the amount, so
                            // the two values are not carried over from the previous contract.
                            amountEdit.setText("");
                        }
                        updateQuoteView(dataQuote);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                // On failure, shows the contract name with dashed gray figures and clears the
                // price, but only if this contract is still the current one.
                if (currentQuote != null && code.equals(currentQuote.getProdcode())) {
                    kindNameText.setText(currentQuote.getChinesename());
                    kindPriceText.setText("--");
                    kindChangeText.setText("--");
                    kindChangePercentText.setText("--");
                    int color = getResources().getColor(R.color.quote_levelgary_color);
                    kindPriceText.setTextColor(color);
                    kindChangeText.setTextColor(color);
                    kindChangePercentText.setTextColor(color);
                    priceEdit.setText("");
                }
            }
        });
    }

    /**
     * 获取五档行情
     */
    public void loadTapeData(final String code) {
        // Fetches the five-level book over HTTP; later updates arrive by push in
        // onEventMainThread.
        GoldTradingApi.getTapeData(code, new ApiCallback() {

            @Override
            public void onSuccess(byte[] responseBody) {

                try {
                    String result = new String(responseBody, "utf-8");
                    JSONObject jsonObject = new JSONObject(result);
                    String errorNo = jsonObject.optString("error_no");
                    if (errorNo.equals("0")) {
                        // Only the first element of the Data array is used as the book.
                        JSONArray datas = jsonObject.getJSONArray("Data");
                        JSONObject dataObject = datas.getJSONObject(0);
                        QuoteTapeData dataToshow = new Gson().fromJson(dataObject.toString(), QuoteTapeData.class);
                        updateOrderBook(dataToshow);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
            }
        });
    }


    /**
     * Shows a progress dialog and dismisses it in both callbacks, so it does not stay on screen
     * after either outcome.
     */
    private void submitEntrust(TradeEntrustReq dataToShow) {
        showProgress("委托中...");
        GoldTradingQuotationApi.placeEntrust(dataToShow, new ApiCallback() {

            @Override
            public void onSuccess(byte[] response) {

                dismissProgress();
                QuoteBaseData baseData = JsonParser.getInstance().fromJson(response, QuoteBaseData.class);
                if (baseData != null) {
                    // The server's error_info text is shown whatever the result code, so it
                    // carries the success or failure message.
                    DialogUtils.showToast(getContext(), baseData.getError_info());
                }

                // Both tabs reload after any parsed or unparsed success response, so new orders
                // and holdings appear without a manual refresh.
                holdFragment.onRefresh();
                orderQueryFragment.onRefresh();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                dismissProgress();
                // Every failure is reported with the same timeout message, whatever the status
                // code.
                DialogUtils.showToast(getContext(), "委托请求超时");
            }
        });
    }

    private void loadMaxBuyNum(String contractId, String dealPrice, String offset) {
        GoldTradingQuotationApi.submitPriceOrder(contractId, dealPrice, offset, new ApiCallback() {

            @Override
            public void onSuccess(byte[] response) {

                TradeMaxNum maxNum = JsonParser.getInstance().fromJson(response, TradeMaxNum.class);
                // The hint changes only when the reply parses and error_no is "0"; otherwise the
                // previous hint stays.
                if (maxNum != null && maxNum.getError_no().equals("0")) {
                    SpannableString s = new SpannableString("最大可买" + maxNum.getMax_hundred_int() + "手");
                    amountEdit.setHint(s);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }
        });
    }


    /**
     * Shows the order details in a TradeAlertDialog; confirming submits the request and closes the
     * dialog, while cancelling only closes it.
     */
    public void showEntrustConfirm(final Context context, final TradeEntrustReq dataToShow) {
        TradeAlertDialog.Builder builder = new TradeAlertDialog.Builder(context);
        builder.setTradeEntrustReq(dataToShow);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                submitEntrust(dataToShow);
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
     * Rebuilds contractList for the mode and adjusts the buttons to match. Mode "1" lists three
     * contracts, shows the spacer and sell button, and labels the first button for the rising
     * side; any other mode lists a different three contracts and hides the spacer and sell button.
     */
    private void loadContracts() {
        contractList.clear();
        if (tradeMode.equals("1")) {
            contractList.add(new TDQuoteBean("白银延期", "Ag(T+D)", "AGTJD"));
            contractList.add(new TDQuoteBean("黄金延期", "Au(T+D)", "AUTD"));
            contractList.add(new TDQuoteBean("迷你黄金延期", "mAu(T+D)", "MAUTD"));

            spaceView.setVisibility(View.VISIBLE);
            buyDownButton.setVisibility(View.VISIBLE);
            buyUpButton.setText("买涨");
        } else {
            contractList.add(new TDQuoteBean("金条100G", "Au100g", "AU100G"));
            contractList.add(new TDQuoteBean("黄金9995", "Au99.95", "AU9995"));
            contractList.add(new TDQuoteBean("黄金9999", "Au99.99", "AU9999"));

            spaceView.setVisibility(View.GONE);
            buyDownButton.setVisibility(View.GONE);
            buyUpButton.setText("买入");
        }

    }

    /**
     * Push updates refresh the book only for the contract currently shown; books for other
     * contracts are dropped.
     */
    public void onEventMainThread(QuoteTapeData quote) {
        if (quote != null && quote.getContractID().equals(currentQuote.getProdcode())) {
            updateOrderBook(quote);
        }
    }

    /**
     * A pushed bean for the current product replaces currentQuote itself, so later reads of
     * currentQuote see the pushed fields.
     */
    public void onEventMainThread(TDQuoteBean quote) {
        try {
            if (currentQuote.getProdcode().equals(quote.getProdcode())) {
                currentQuote = quote;
                updateQuoteView(currentQuote);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
