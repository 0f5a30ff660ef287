/*
 * Builds the screen for creating a conditional order. The user picks one of five contract
 * checkboxes, one of four open/close and buy/sell radio buttons, a trigger comparison, a trigger
 * price, an entrust price and a quantity; the form is checked in a fixed order before a confirm
 * dialog and a submit request. Picking a contract moves the quote subscription to that contract
 * and fetches instrument info, whose rise and fall limits then bound both prices, while pushed
 * quotes only refresh the latest price. Funds and holdings load on resume and on pull-to-refresh
 * through one of two request pairs chosen by GoldApplication.pageSize, and the stored holdings
 * give the maximum closable lots shown for close orders. A keyboard watcher slides the form up
 * when the soft keyboard would cover it.
 */
package com.lorlelin.metaltrading.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.QuoteBaseData;
import com.lorlelin.metaltrading.bean.TDContractHoldInfo;
import com.lorlelin.metaltrading.bean.TDContractHoldInfoList;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.bean.TradeFundInfo;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.KeyboardWatcher;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.TradeLimiter;
import com.lorlelin.metaltrading.widget.TradeAlertDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Selection state lives in fields shared by the listeners. contractCode is the tag of the checked
 * contract box, openCloseFlag and buySellFlag stay -1 until a radio is picked, and
 * riseLimit/fallLimit stay 0 until instrument info arrives.
 */
public class SingleAddActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout moveLayout;
    private LinearLayout editLayout;
    private AnimatorSet moveUpAnimator;
    private AnimatorSet moveDownAnimator;
    private KeyboardWatcher keyboardListener;
    private PullToRefreshScrollView refreshScrollView;
    /**
     * Filled only from instrument-info responses, not from pushed quotes. A value of 0 means
     * unknown, and submission then skips the price range check.
     */
    private double riseLimit; //涨停
    private double fallLimit; // 跌停

    private TextView riseLimitTv;
    private TextView fallLimitTv;
    private TextView orderPriceTv;
    private TextView moneyEnableTv;
    private TextView singleTv;
    private CheckBox auCheckBox, agCheckBox, mauCheckBox, tn06CheckBox, tn12CheckBox;
    /**
     * Holds the five contract boxes so selectCheckBox can keep exactly one of them checked.
     */
    private List<CheckBox> checkBoxes = new ArrayList<CheckBox>();
    /**
     * Upper-case form from QuoteManager, used in subscription topics and the instrument-info
     * request. contractCode is the raw checkbox tag, used for submission, holdings lookup and push
     * filtering.
     */
    private String currentContractCode; // 当前合约代码
    /**
     * Starts empty so that submission can tell no contract has been chosen yet.
     */
    private String contractCode = ""; // 当前合约ID
    /**
     * Replaced per contract in refreshQuote. Until then this two-decimal format is used, including
     * for the fund balance.
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");
    private EditText priceEt;//触发价格
    private EditText entrustPriceEt;//委托价格
    private EditText amountEt;

    private int screenHeight = 0;
    /**
     * Starts as -100dp in pixels and is overwritten by onKeyboardShown. onKeyboardHidden animates
     * from this value back to 0, so both callbacks depend on it.
     */
    private int translationOffset = 0;

    /**
     * Toggled by tapping single_layout. 0 is shown as "≥" and 1 as "≤", here and in the confirm
     * dialog.
     */
    private int orderConditionType = 0; // 0 大于 1小于
    private RadioButton openBuyRadio, flatBuyRadio, openSellRadio, flatSellRadio;
    private int openCloseFlag = -1; // 开平仓标记
    private int buySellFlag = -1; // 买卖标记
    /**
     * Recomputed only when a close radio is checked, or when the contract changes while a close
     * radio is checked. Submission compares the quantity against it only for close orders.
     */
    int maxAvailableHands; // 最大可用手数
    private CheckBox agreementCheckBox;

    /**
     * Stays null until a holdings response parses. getMaxAvailableHands catches the resulting
     * exception and returns 0.
     */
    TDContractHoldInfoList holdInfoList; // 持仓信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_add);
        setTitle("新建条件单");

        // The question-mark icon opens the condition-order help page, with its address built
        // through ServerSettings.url.
        setRightIcon(R.mipmap.icon_black_wenhao, new ActionListener() {
            @Override
            public void onAction(View v) {
                String url = com.lorlelin.metaltrading.net.ServerSettings.url("https://docs.example/oss/html/autd/000000/index.html#/conditionIntroduced");
                ActivityNavigator.openHtmlPage(SingleAddActivity.this, url, "条件单说明", 0);
            }
        });

        ActivityNavigator.activityStack.add(this);
        // The watcher reports keyboard show and hide events to animationCallback, which moves
        // moveLayout.
        keyboardListener = new KeyboardWatcher(this);
        keyboardListener.setListener(animationCallback);
        moveUpAnimator = new AnimatorSet();
        moveDownAnimator = new AnimatorSet();
        translationOffset = -AppUtil.dpToPx(getContext(), (float) 100.0);
        WindowManager wm = this.getWindowManager();
        // Full display height in pixels. The keyboard callback subtracts moveLayout's bottom from
        // it to get the space left below the form.
        screenHeight = wm.getDefaultDisplay().getHeight();
        moveLayout = (LinearLayout) findViewById(R.id.ll_move);
        editLayout = (LinearLayout) findViewById(R.id.layout_editview);
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.refreshscrollview);
        riseLimitTv = (TextView) findViewById(R.id.riselimit_tv);
        fallLimitTv = (TextView) findViewById(R.id.falllimit_tv);
        orderPriceTv = (TextView) findViewById(R.id.tv_orderprice);
        moneyEnableTv = (TextView) findViewById(R.id.moneyenabletv);
        singleTv = (TextView) findViewById(R.id.single_tv);
        agreementCheckBox = (CheckBox) findViewById(R.id.checkbox);
        auCheckBox = (CheckBox) findViewById(R.id.au_btn);
        agCheckBox = (CheckBox) findViewById(R.id.ag_btn);
        mauCheckBox = (CheckBox) findViewById(R.id.mau_btn);
        tn06CheckBox = (CheckBox) findViewById(R.id.tn06_btn);
        tn12CheckBox = (CheckBox) findViewById(R.id.tn12_btn);
        priceEt = (EditText) findViewById(R.id.price_et);
        entrustPriceEt = (EditText) findViewById(R.id.wtprice_et);
        amountEt = (EditText) findViewById(R.id.amount_et);

        openBuyRadio = (RadioButton) findViewById(R.id.open_buy_btn);
        flatBuyRadio = (RadioButton) findViewById(R.id.flat_buy_btn);
        openSellRadio = (RadioButton) findViewById(R.id.open_sell_btn);
        flatSellRadio = (RadioButton) findViewById(R.id.flat_sell_btn);

        findViewById(R.id.single_layout).setOnClickListener(this);
        findViewById(R.id.btn_regist).setOnClickListener(this);
        findViewById(R.id.transfer_btn).setOnClickListener(this);
        findViewById(R.id.deal_text).setOnClickListener(this); // 交易风险提示
        findViewById(R.id.fxts_tv).setOnClickListener(this);

        // The contract boxes and the four radios share one listener. It acts only when a button
        // becomes checked, so boxes that selectCheckBox unchecks are ignored.
        auCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        agCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        mauCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        tn06CheckBox.setOnCheckedChangeListener(checkedChangeListener);
        tn12CheckBox.setOnCheckedChangeListener(checkedChangeListener);

        checkBoxes.add(auCheckBox);
        checkBoxes.add(agCheckBox);
        checkBoxes.add(mauCheckBox);
        checkBoxes.add(tn06CheckBox);
        checkBoxes.add(tn12CheckBox);

        findViewById(R.id.fxts_tv).setOnClickListener(this);

        openBuyRadio.setOnCheckedChangeListener(checkedChangeListener);
        flatBuyRadio.setOnCheckedChangeListener(checkedChangeListener);
        openSellRadio.setOnCheckedChangeListener(checkedChangeListener);
        flatSellRadio.setOnCheckedChangeListener(checkedChangeListener);


        // Pull-to-refresh reloads funds, the current contract's instrument info and holdings. Each
        // response callback calls onRefreshComplete to stop the indicator.
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadBalance();
                refreshQuote(contractCode);
                loadHoldings(); // 持仓信息加载

            }
        });

    }

    /**
     * checkbox 选择改变
     */
    private void selectCheckBox(int checkBoxId) {

        // Compares view ids against the list entries. CompoundButton.setChecked fires the listener
        // only when the state actually changes, so re-checking the current box does not recurse
        // into the listener.
        for (int id = 0; id < checkBoxes.size(); id++) {
            if (checkBoxId == checkBoxes.get(id).getId()) {
                checkBoxes.get(id).setChecked(true); // 当前
            } else {
                checkBoxes.get(id).setChecked(false);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPause: flag 1 subscribes and flag 0 unsubscribes, on the same topic string
        // built from currentContractCode.
        loadBalance();
        loadHoldings();
        // 订阅当前的行情
        ActivityNavigator.sendAllQuoteBroadcast(getContext(), 1, "quote/brief/quotationList/" + currentContractCode);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //取消订阅行情
        ActivityNavigator.sendAllQuoteBroadcast(getContext(), 0, "quote/brief/quotationList/" + currentContractCode);
    }

    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // Contract cases select the box, store its tag and reload the quote. Radio cases set
            // the two flags, using 1 for close and 0 for open, and 1 for buy and 0 for sell.
            if (isChecked) {
                switch (buttonView.getId()) {
                    case R.id.au_btn:
                        selectCheckBox(buttonView.getId());
                        contractCode = (String) buttonView.getTag();
                        refreshQuote(contractCode);
                        break;
                    case R.id.ag_btn:
                        selectCheckBox(buttonView.getId());
                        contractCode = (String) buttonView.getTag();
                        refreshQuote(contractCode);
                        break;
                    case R.id.mau_btn:
                        selectCheckBox(buttonView.getId());
                        contractCode = (String) buttonView.getTag();
                        refreshQuote(contractCode);
                        break;
                    case R.id.tn06_btn:
                        selectCheckBox(buttonView.getId());
                        contractCode = (String) buttonView.getTag();
                        refreshQuote(contractCode);
                        break;
                    case R.id.tn12_btn:
                        selectCheckBox(buttonView.getId());
                        contractCode = (String) buttonView.getTag();
                        refreshQuote(contractCode);
                        break;
                    /* 开平标志/买卖标志 1平仓 0开仓/0卖 1买 */
                    case R.id.open_buy_btn:
                        openCloseFlag = 0;
                        buySellFlag = 1;
                        // Open orders have no holdings limit, so the quantity hint is cleared.
                        amountEt.setHint("");
                        break;
                    case R.id.flat_buy_btn:
                        openCloseFlag = 1;
                        buySellFlag = 1;
                        // openCloseFlag is passed as bs and buySellFlag as a string. For example,
                        // flat_buy passes bs 1 and "1", so only holdings whose getBs() is "1" for
                        // this contract match.
                        maxAvailableHands = getMaxAvailableHands(contractCode, openCloseFlag, "" + buySellFlag);
                        amountEt.setHint("最大可用手数" + maxAvailableHands + "手");
                        break;
                    case R.id.open_sell_btn:
                        openCloseFlag = 0;
                        buySellFlag = 0;
                        amountEt.setHint("");
                        break;
                    case R.id.flat_sell_btn:
                        openCloseFlag = 1;
                        buySellFlag = 0;
                        maxAvailableHands = getMaxAvailableHands(contractCode, openCloseFlag, "" + buySellFlag);
                        amountEt.setHint("最大可用手数" + maxAvailableHands + "手");
                        break;

                    default:
                        break;
                }
            }

        }
    };

    /*
     * 更新合约的代码
     */
    public void refreshQuote(String contractCode) {
        // The closable amount depends on the contract, so the hint is rebuilt for the newly chosen
        // code when a close radio is active.
        if (flatBuyRadio.isChecked() || flatSellRadio.isChecked()) {
            maxAvailableHands = getMaxAvailableHands(contractCode, openCloseFlag, "" + buySellFlag);
            amountEt.setHint("最大可用手数" + maxAvailableHands + "手");
        } else {
            amountEt.setHint("");
        }
        priceFormat = FormatUtils.formatForProduct(contractCode);
        String marketCode = QuoteManager.getContractMarket(contractCode); // 市场代码
        // Drops the previous contract's subscription before subscribing the new one, so only the
        // selected contract's quotes stream in.
        if (!TextUtils.isEmpty(currentContractCode)) {
            ActivityNavigator.sendAllQuoteBroadcast(getContext(), 0, "quote/brief/quotationList/" + currentContractCode);
        }
        currentContractCode = QuoteManager.getContractCodeUpper(contractCode);
        ActivityNavigator.sendAllQuoteBroadcast(getContext(), 1, "quote/brief/quotationList/" + currentContractCode);


        // Captured so that a late reply for a contract the user has since switched away from is
        // discarded. Otherwise it would overwrite the limits of the current contract.
        final String requestedCode = currentContractCode;
        GoldTradingApi.getInstrumentInfo(marketCode, currentContractCode, new ApiResponseHandler() {

            @Override
            public void onSuccess(byte[] response) {
                // Stops the refresh indicator before parsing, so it also stops when the reply is
                // discarded.
                refreshScrollView.onRefreshComplete();
                TDQuoteBean responseData = JsonParser.getInstance().fromJson(response,
                        TDQuoteBean.class);
                if (responseData == null || !requestedCode.equals(currentContractCode)) {
                    return;
                }
                int code = responseData.getErrorCode();
                // Only error code 0 updates the view; any other code leaves the shown price and
                // limits as they were.
                if (code == 0) {
                    updatePrice(responseData, false);
                }
            }

            @Override
            public void onFailure(int errorCode, Header[] error, byte[] data, Throwable arg3) {
                super.onFailure(errorCode, error, data, arg3);
                refreshScrollView.onRefreshComplete();
            }
        });
    }

    /**
     * Used when pageSize is 1. It shows use_bal in the current price format, or toasts error_info
     * when error_no is not "0".
     */
    private ApiResponseHandler availableFundCallback = new ApiResponseHandler() {

        @Override
        public void onSuccess(byte[] response) {
            refreshScrollView.onRefreshComplete();
            TradeFundInfo fundInfo = JsonParser.getInstance().fromJson(response,
                    TradeFundInfo.class);
            if (fundInfo != null) {
                if (fundInfo.getError_no().equals("0")) {

                    moneyEnableTv.setText(priceFormat.format(StringUtils
                            .parseDoubleOrZero(fundInfo.getUse_bal())));
                } else {
                    ActivityNavigator.showToast(getContext(),
                            fundInfo.getError_info());
                }
            }
        }

        @Override
        public void onFailure(int errorCode, Header[] error, byte[] data,
                              Throwable arg3) {
            ActivityNavigator.showToast("请求失败");
            refreshScrollView.onRefreshComplete();
        }
    };

    /**
     * Used when pageSize is 2. It shows transaction_balance in the same way.
     */
    private ApiResponseHandler transactionFundCallback = new ApiResponseHandler() {

        @Override
        public void onSuccess(byte[] response) {
            refreshScrollView.onRefreshComplete();
            TradeFundInfo fundInfo = JsonParser.getInstance().fromJson(response,
                    TradeFundInfo.class);
            if (fundInfo != null) {
                if (fundInfo.getError_no().equals("0")) {

                    moneyEnableTv.setText(priceFormat.format(StringUtils
                            .parseDoubleOrZero(fundInfo.getTransaction_balance())));
                } else {
                    ActivityNavigator.showToast(getContext(),
                            fundInfo.getError_info());
                }
            }
        }

        @Override
        public void onFailure(int errorCode, Header[] error, byte[] data,
                              Throwable arg3) {
            ActivityNavigator.showToast("请求失败");
            refreshScrollView.onRefreshComplete();
        }
    };

    /**
     * Requests funds only when the user is logged in and has a trade session. A limited request
     * stops the refresh indicator and sends nothing, and pageSize values other than 1 or 2 also
     * send nothing.
     */
    private void loadBalance() {
        if (GoldApplication.getInstance().isLoggedIn()) {
            if (!GoldApplication.getInstance().hasTradeSession()) {
                return;
            }
        } else {
            return;
        }

        if (GoldApplication.pageSize == 1) {
            if (TradeLimiter.isTradeLimited("101583")) {
                refreshScrollView.onRefreshComplete();
                return;
            }
            GoldTradingQuotationApi.getTradeSettings(availableFundCallback);
        } else if (GoldApplication.pageSize == 2) {
            if (TradeLimiter.isTradeLimited("210002")) {
                refreshScrollView.onRefreshComplete();
                return;
            }
            GoldTradingQuotationApi.getBalanceSummary(transactionFundCallback);
        }

    }

    /**
     * The colour compares the deal price with a reference price. For example, a deal price of
     * 400.50 against a reference of 399.00 gives +1.5, shown in the up colour. isQuoteBoard is
     * true for pushed quotes, which leave the limits untouched.
     */
    public void updatePrice(TDQuoteBean quoteDataBean, boolean isQuoteBoard) {
        if (quoteDataBean != null) {

            double newPrice = StringUtils.parseDoubleOrZero(quoteDataBean
                    .getDealprice());
            double lastPrice;
            // QuoteManager.getIsTrade picks the reference price: the close price when it returns
            // false, and yesterday's settlement price when it returns true.
            if (!QuoteManager.getIsTrade(contractCode)) {
                lastPrice = StringUtils.parseDoubleOrZero(quoteDataBean.getCloseprice());
            } else {
                lastPrice = StringUtils.parseDoubleOrZero(quoteDataBean.getYtdsettlementprice());
            }
            // A zero in either price, including text that parseDoubleOrZero turns into 0, shows
            // "--" in the neutral colour.
            if (newPrice != 0 && lastPrice != 0) {
                orderPriceTv.setText(priceFormat.format(newPrice));
                double priceAPI = newPrice - lastPrice;
                if (priceAPI > 0) {
                    orderPriceTv.setTextColor(getResources().getColor(R.color.quote_upred_color));
                } else if (priceAPI < 0) {
                    orderPriceTv.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
                } else {
                    orderPriceTv.setTextColor(getResources().getColor(R.color.color_font_1));
                }
            } else {
                orderPriceTv.setText("--");
                orderPriceTv.setTextColor(getResources().getColor(R.color.color_font_1));
            }
            // Limits come only from instrument-info replies. A zero limit is shown as "--" and
            // keeps the range check at submission off.
            if (!isQuoteBoard) {
                fallLimit = StringUtils.parseDoubleOrZero(quoteDataBean
                        .getFallLimit());// 跌停
                if (fallLimit != 0) {
                    fallLimitTv.setText(priceFormat.format(fallLimit));
                } else {
                    fallLimitTv.setText("--");
                }
                riseLimit = StringUtils.parseDoubleOrZero(quoteDataBean
                        .getRiseLimit());// 涨停

                if (riseLimit != 0) {
                    riseLimitTv.setText(priceFormat.format(riseLimit));
                } else {
                    riseLimitTv.setText("--");
                }
            }
        } else {
            orderPriceTv.setText("--");
            orderPriceTv.setTextColor(getResources().getColor(R.color.color_font_1));

            if (!isQuoteBoard) {
                riseLimitTv.setText("--");
                fallLimitTv.setText("--");
                riseLimitTv.setTextColor(getResources().getColor(R.color.color_font_1));
                fallLimitTv.setTextColor(getResources().getColor(R.color.color_font_1));
            }
        }

    }

    /**
     * 主线程中收到行情推送
     */
    public void onEventMainThread(final TDQuoteBean responseData) {
        try {
            // Only quotes whose product code equals contractCode are applied. Any exception here,
            // such as from a null bean, is printed and dropped.
            if (contractCode.equals(responseData.getProdcode())) {
                updatePrice(responseData, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.single_layout: // 触发类型
                // Flips between the two trigger types, updating the label and the stored type
                // together.
                if (orderConditionType == 0) {
                    singleTv.setText("≤");
                    orderConditionType = 1;
                } else {
                    singleTv.setText("≥");
                    orderConditionType = 0;
                }
                break;
            case R.id.fxts_tv:
                // Tapping the agreement text toggles the checkbox, the same as tapping the box
                // itself.
                agreementCheckBox.setChecked(!agreementCheckBox.isChecked()); // 切换
                break;
            case R.id.deal_text:
                // 交易风险提示
                String riskNoteURL = GoldApplication.getInstance().getConfig(
                        "SINGLE_SERVICE_AGREEMENT_SHARE_KEY");
                TradeAlertDialog.Builder builder = new TradeAlertDialog.Builder(
                        getContext());
                builder.setTitle("风险提示书");
                builder.setPositiveButton("了解并同意", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        agreementCheckBox.setChecked(true);
                    }
                });
                builder.create(riskNoteURL).show();
                break;
            case R.id.btn_regist:
                // The checks run in this order: agreement, contract, order type, trigger price,
                // entrust price, quantity. The first failure shows a toast and stops the
                // submission.
                if (!agreementCheckBox.isChecked()) {
                    ActivityNavigator.showToast(getContext(), "请阅读风险提示书");
                    return;
                }
                if (TextUtils.isEmpty(contractCode)) {
                    ActivityNavigator.showToast("您还未选中交易品种");
                    return;
                }
                // The radios set both flags together, so a -1 in either one means no order type
                // has been picked.
                if (!(openCloseFlag != -1 && buySellFlag != -1)) {
                    ActivityNavigator.showToast("您还未选中交易类型");
                    return;
                }
                String priceStr = priceEt.getText().toString();
                if (TextUtils.isEmpty(priceStr)) {
                    // 触发价格为空
                    ActivityNavigator.showToast("您输入的触发价格不能为空");
                    return;
                }
                double priceDouble = StringUtils.parseDoubleOrZero(priceStr);
                // The range check applies only when both limits are nonzero. For example, with a
                // fall limit of 380 and a rise limit of 420, a trigger price of 425 is rejected.
                if (fallLimit != 0 && riseLimit != 0) {
                    if (priceDouble < fallLimit || priceDouble > riseLimit) {
                        ActivityNavigator.showToast("您输入的触发价格必须在涨停价和跌停价之间");
                        return;
                    }
                }
                String entrustPriceStr = entrustPriceEt.getText().toString();
                if (TextUtils.isEmpty(entrustPriceStr)) {
                    // 委托价格为空
                    ActivityNavigator.showToast("您输入的委托价格不能为空");
                    return;
                }
                double entrustNum = StringUtils.parseDoubleOrZero(entrustPriceStr);
                // The entrust price gets the same bounds as the trigger price, under the same rule
                // that both limits must be known.
                if (fallLimit != 0 && riseLimit != 0) {
                    if (entrustNum < fallLimit || entrustNum > riseLimit) {
                        ActivityNavigator.showToast("您输入的委托价格必须在涨停价和跌停价之间");
                        return;
                    }
                }

                String value = amountEt.getText().toString();
                if (TextUtils.isEmpty(value)) {
                    // 委托数量为空
                    ActivityNavigator.showToast("您输入的委托数量不能为空");
                    return;
                }
                int amount = StringUtils.parseIntOrZero(value);
                // A zero quantity is rejected here, before any per-contract or holdings check.
                if (amount == 0) {
                    // 委托数量为0
                    ActivityNavigator.showToast("您输入的委托数量不能是0");
                    return;
                }

                // 开仓的判断
                if (openCloseFlag == 0) {


                    // Open orders are capped per contract: 200 lots for Au(T+D); 2000 for
                    // mAu(T+D), NYAuTN06 and NYAuTN12; 10000 for Ag(T+D). Other codes have no cap.
                    // For example, 250 lots of Au(T+D) is rejected.
                    if (contractCode.equals("Au(T+D)") && amount > 200) {
                        ActivityNavigator.showToast("您输入的委托数量超过了200手");
                        return;
                    } else if (contractCode.equals("mAu(T+D)") || contractCode.equals("NYAuTN06")
                            || contractCode.equals("NYAuTN12")) {
                        if (amount > 2000) {
                            ActivityNavigator.showToast("您输入的委托数量超过了2000手");
                            return;
                        }
                    } else if (contractCode.equals("Ag(T+D)") && amount > 10000) {
                        ActivityNavigator.showToast("您输入的委托数量超过了10000手");
                        return;
                    }
                    showOrderConfirm(contractCode, openCloseFlag + "", buySellFlag + "", value, entrustPriceStr, priceStr, orderConditionType);
                } else {
                    // For a close order, a quantity above maxAvailableHands is not blocked; the
                    // user is asked to confirm first. Both branches reach showOrderConfirm with
                    // the same arguments.
                    if (amount > maxAvailableHands) {
                        // 超过了可用的最大手数
                        ActivityNavigator.showConfirmDialogWithTitle(getContext(), "提示",
                                "您输入的委托数量超过了最大可用，如果提交会无法触发，您确认要提交吗？", "取消", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        showOrderConfirm(contractCode, openCloseFlag + "", buySellFlag + "", value, entrustPriceStr, priceStr, orderConditionType);
                                    }
                                });
                    } else {
                        showOrderConfirm(contractCode, openCloseFlag + "", buySellFlag + "", value, entrustPriceStr, priceStr, orderConditionType);
                    }
                }
                break;

            case R.id.transfer_btn:
                // Opens one of two fund-transfer screens depending on pageSize. Other values do
                // nothing.
                if (GoldApplication.pageSize == 1) {
                    ActivityNavigator.openFundTransferHome(getContext(),0);
                } else if (GoldApplication.pageSize == 2) {
                    ActivityNavigator.openIcbcMoneyHome(getContext(),0);
                }
                break;
        }
    }

    /* 弹框确认订单信息是否正确 */
    private void showOrderConfirm(final String contractId, final String openClose, final String buySell,
                                  final String amount, final String entrustPrice, final String triggerPrice, final int triggerType) {
        // The confirm dialog shows the contract name and the order fields. Pressing the positive
        // button shows loading, sends the order and closes the dialog.
        final TradeAlertDialog.Builder builder = new TradeAlertDialog.Builder(getContext());
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Matched by dismissLoading in both submit callbacks.
                showLoading("");
                submitOrder(contractId, openClose + "", buySell + "",
                        amount + "", entrustPrice + "", triggerPrice + "", triggerType + "");
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Builds the trigger label from the type and price. For example, type 1 with price "400"
        // gives "≤400".
        String triggerTypeStr = triggerType == 0 ? "≥" + triggerPrice : "≤" + triggerPrice;
        builder.createSingleOrder(QuoteManager.getContractName(contractId), openClose, buySell,
                amount, entrustPrice, triggerTypeStr).show();
    }

    /**
     * 提交条件单
     */
    private void submitOrder(String contractId, String openClose, String buySell, String amount, String entrustPrice,
                             String triggerPrice, String triggerType) {
        // All fields are sent as strings. A parsed reply with error_no "0" opens the success
        // dialog, any other error_no toasts error_info, and an unparsable reply only hides the
        // loading indicator.
        GoldTradingQuotationApi.submitConditionalOrder(contractId, openClose, buySell,
                amount, entrustPrice, triggerPrice, triggerType,
                new ApiResponseHandler() {

                    @Override
                    public void onSuccess(byte[] response) {
                        // 发请求成功
                        dismissLoading();
                        QuoteBaseData quoteBaseData = JsonParser.getInstance().fromJson(response, QuoteBaseData.class);
                        if (null != quoteBaseData) {
                            if (!quoteBaseData.getError_no().equals("0")) {
                                // 下单有误
                                ActivityNavigator.showToast(quoteBaseData.getError_info());
                                return;
                            }
                            showSubmitSuccess();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody,
                                error);
                        dismissLoading();
                        ActivityNavigator.showToast("请求失败");
                    }
                });
    }

    // 提交成功
    private void showSubmitSuccess() {
        // "View details" opens the condition-order query screen. "Continue" only closes the dialog
        // and leaves the form filled in.
        TradeAlertDialog.Builder builder = new TradeAlertDialog.Builder(getContext());
        builder.setPositiveButton("查看详情", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ActivityNavigator.openSingleQuery(getContext());
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("继续新增", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.createSingle().show();
    }

    /**
     * 加载持仓信息
     */
    private void loadHoldings() {
        // Uses the same login and trade-session check as loadBalance. When pageSize is 1 it
        // queries entrusts of type "1", and when it is 2 it queries today's entrusts; a limited
        // request stops the loading and refresh indicators without sending.
        if (GoldApplication.getInstance().isLoggedIn()) {
            if (!GoldApplication.getInstance().hasTradeSession()) {
                return;
            }
        } else {
            return;
        }
        if (GoldApplication.pageSize == 1) {
            if (TradeLimiter.isTradeLimited("101585")) {
                dismissLoading();
                refreshScrollView.onRefreshComplete();
                return;
            }
            GoldTradingQuotationApi
                    .queryEntrustsByType("1", holdingsCallback);
        } else if (GoldApplication.pageSize == 2) {
            if (TradeLimiter.isTradeLimited("210010")) {
                dismissLoading();
                refreshScrollView.onRefreshComplete();
                return;
            }
            GoldTradingQuotationApi.getTodayEntrusts(
                    positionsCallback);
        }
    }

    /**
     * Both holdings callbacks replace holdInfoList with the parse result, which may be null. The
     * quantity hint picks up the new list the next time a close radio is checked or the contract
     * changes.
     */
    private ApiResponseHandler holdingsCallback = new ApiResponseHandler() {
        public void onSuccess(byte[] response) {
            dismissLoading();
            refreshScrollView.onRefreshComplete();
            holdInfoList = JsonParser.getInstance().fromJson(response, TDContractHoldInfoList.class);
        }

        @Override
        public void onFailure(int errorCode, Header[] error, byte[] data, Throwable arg3) {
            dismissLoading();
            refreshScrollView.onRefreshComplete();
        }
    };

    private ApiResponseHandler positionsCallback = new ApiResponseHandler() {
        public void onSuccess(byte[] response) {
            dismissLoading();
            refreshScrollView.onRefreshComplete();
            holdInfoList = JsonParser.getInstance().fromJson(response, TDContractHoldInfoList.class);

        }

        @Override
        public void onFailure(int errorCode, Header[] error, byte[] data, Throwable arg3) {
            dismissLoading();
            refreshScrollView.onRefreshComplete();
        }
    };

    /*
     * 从持仓中查找该合约可平仓的手数，找不到时为0
     */
    private int getMaxAvailableHands(String contractId, int bs, String positionType) {
        // Walks the result list and returns the first match: by product code and amount_use when
        // pageSize is 1, or by contract id and position_amount when it is 2. A match also needs bs
        // to be 1 and the holding's bs to equal positionType. A null list or null field lands in
        // the catch and gives 0.
        try {
            List<TDContractHoldInfo> infoList = holdInfoList.getResult_list();
            for (int index = 0; index < infoList.size(); index++) {
                TDContractHoldInfo info = infoList.get(index);
                if (GoldApplication.pageSize == 1) {
                    if (info.getProd_code().equals(contractId) && (bs == 1) && positionType.equals(info.getBs())) {
                        return StringUtils.parseIntOrZero(info.getAmount_use());
                    }
                } else if (GoldApplication.pageSize == 2) {
                    if (info.getContract_id().equals(contractId) && (bs == 1) && positionType.equals(info.getBs())) {
                        return StringUtils.parseIntOrZero(info.getPosition_amount());
                    }
                }
            }
        } catch (Exception exception) {
            return 0;
        }
        return 0;
    }

    private KeyboardWatcher.KeyboardListener animationCallback = new KeyboardWatcher.KeyboardListener() {

        @Override
        public void onKeyboardShown(int keyboardHeight) {

            int[] location = new int[2];
            priceEt.getLocationOnScreen(location);
            int mEditViewTop = editLayout.getTop();// 操作View相对于它父布局的Top值

            // Free space is screenHeight minus moveLayout's bottom. For example, with a screen of
            // 1920 and a bottom of 1500, 420 is free; an 800 keyboard gives -380, and an
            // editLayout top of 300 caps the offset at -300.
            if (screenHeight - moveLayout.getBottom() > keyboardHeight) { // 软键盘没有盖到当前操作View
                translationOffset = 0;
            } else { // 当前操作View被软键盘遮挡了
                // 计算动画移动的高度
                int translateHeight = -(keyboardHeight - (screenHeight - moveLayout
                        .getBottom()));
                // 只上移了软件盘被遮挡的高度 mEditViewTop为当前操作View的top
                if (Math.abs(mEditViewTop) >= Math.abs(translateHeight)) {
                    translationOffset = translateHeight;
                } else { // 上移的高度超过当前操作View距离它父布局的顶部距离
                    // view整体上移到它父布局的最top
                    translationOffset = -Math.abs(mEditViewTop);
                }
                ObjectAnimator moveUpAnim = ObjectAnimator.ofFloat(moveLayout,
                        "translationY", new float[]{0.0F, translationOffset});
                moveUpAnimator = new AnimatorSet();
                moveUpAnimator.setDuration(100);
                moveUpAnimator.playTogether(moveUpAnim);
                // 若上次更改软键盘状态监听的动画还在执行则延迟执行本动画
                if (moveDownAnimator.isRunning()) {
                    moveUpAnimator.setStartDelay(100);
                }
                moveUpAnimator.start();
            }

        }

        @Override
        public void onKeyboardHidden(int keyboardHeight) {
            // Animates back from the last offset. When the keyboard covered nothing, the offset is
            // 0 and the move does nothing visible.
            ObjectAnimator moveDownAnim = ObjectAnimator.ofFloat(moveLayout,
                    "translationY", new float[]{translationOffset, 0.0F});
            moveDownAnimator = new AnimatorSet();
            moveDownAnimator.setDuration(100);
            moveDownAnimator.playTogether(moveDownAnim);
            // 若上次更改软键盘状态监听的动画还在执行则延迟执行本动画
            if (moveUpAnimator.isRunning()) {
                // If the show animation is still running, the hide animation is delayed by 100ms
                // in the same way.
                moveDownAnimator.setStartDelay(100);
            }
            moveDownAnimator.start();
        }

    };
}
