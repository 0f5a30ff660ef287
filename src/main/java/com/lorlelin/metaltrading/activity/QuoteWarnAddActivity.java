/*
 * Runs a screen that creates or edits a price alert for one contract. An alert has four optional
 * conditions: an absolute rise target, an absolute fall target, a percentage rise and a percentage
 * fall from a reference price, plus a reminder frequency. Each condition is a SwitchView paired
 * with an EditText. handleIntent reads the contract, and setupInputs configures the fields and
 * starts loadContract, whose quote fills dealPrice, closePrice and the limits that the four
 * TextWatchers validate against. onResume and pull-to-refresh call loadWarns, which enters edit
 * mode when the server already holds an alert for the same contract and fills the fields from it.
 * Every watcher, switch click and focus change ends in refreshSubmitButton, and saving or leaving
 * with changes goes through confirmSave, which adds, updates or deletes the alert and finishes the
 * screen on success.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.DialogSelectorItemBean;
import com.lorlelin.metaltrading.bean.QuoteBaseData;
import com.lorlelin.metaltrading.bean.QuoteWarnAddReqBean;
import com.lorlelin.metaltrading.bean.QuoteWarnBean;
import com.lorlelin.metaltrading.bean.QuoteWarnItemBean;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.common.onBackKeyListener;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.DialogUtils;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.widget.IMPtrFrameLayout;
import com.lorlelin.metaltrading.widget.SwitchView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 行情报警
 */
public class QuoteWarnAddActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Contract code from the launching Intent. It starts empty and handleIntent replaces it, with
     * null if the extra is absent. It keys the quote request and decides which stored alert
     * loadWarns treats as the current one.
     */
    private String contractCode = "";

    /**
     * Normalised form of the code most recently requested in loadContract. Quote callbacks compare
     * their own code against it, so a response for an earlier contract is dropped.
     */
    private String contractCodeUpper;

    /**
     * Two-decimal format until loadContract swaps in the product's own format. It formats
     * displayed prices and rounds the absolute prices derived from the percentage targets.
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");

    /**
     * 交易合约
     */
    private String contractName;

    private TextView contractIdTv;

    private TextView contractNameTv;

    /**
     * Numbers from the latest applied quote, parsed with zero for missing values. riseLimit and
     * fallLimit bound all targets, dealPrice is the current price the absolute targets are
     * compared with, and closePrice is the base for the percentage targets.
     */
    private double riseLimit;
    private double fallLimit;
    private double dealPrice;
    private double closePrice;

    /**
     * Last quote received with error code 0. While it is null, the submit click returns early and
     * the back key skips the save prompt.
     */
    private TDQuoteBean quoteBean;
    private Button submitBtn;

    private EditText zDownEt;

    private TextView orderPriceTv, riseLimitTv, fallLimitTv;

    private TextView remindTv;
    /**
     * Type of the selected entry in remindOptions: 0, 1 or 2. It is sent as text in every request
     * and compared with the stored alert's frequency in edit mode.
     */
    private int remindFrequency = 0;

    private IMPtrFrameLayout refreshLayout;

    private NestedScrollView scrollMain;

    /**
     * Choices for the reminder selector. An option's type doubles as the value stored in
     * remindFrequency.
     */
    private List<DialogSelectorItemBean> remindOptions = new ArrayList<DialogSelectorItemBean>();

    /**
     * Last parsed contents of the four inputs, zero for empty or unparsable text. The order is
     * absolute rise, absolute fall, percentage rise, percentage fall.
     */
    private double dealUpValue;
    private double dealDownValue;
    private double floatUpValue;
    private double floatDownValue;

    /**
     * Each flag is true only while its input holds a value its watcher accepted. buildRequest
     * includes a condition only when both its flag and its switch are on.
     */
    boolean hasPriceUp = false;
    boolean hasPriceDown = false;
    boolean hasFloatUp = false;
    boolean hasFloatDown = false;

    /**
     * Validates the absolute rise target, which must lie between the current price and the rise
     * limit, and shows the gap as a percentage of the current price.
     */
    private TextWatcher upTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty or non-numeric text becomes 0, which takes the hidden branch below.
            dealUpValue = StringUtils.parseDoubleOrZero(s.toString());
            // Without a positive target and a positive current price nothing can be compared, so
            // the hint is hidden and the condition counts as not set.
            if (dealUpValue > 0 && dealPrice > 0) {
                pUpDescTv.setVisibility(View.VISIBLE);
                pUpDescLayout.setVisibility(View.VISIBLE);
                // The current-price check comes first. A zero riseLimit, which means the quote had
                // no limit, therefore rejects every target at or above the price through the
                // second check.
                if (dealUpValue < dealPrice) {
                    pUpDescTv.setText("上涨目标价不能低于现价");
                    pUpDescTv.setTextColor(Color.parseColor("#F54445"));
                    setLineHighlight(true, pUpLine);
                    hasPriceUp = false;
                } else if (dealUpValue > riseLimit) {
                    pUpDescTv.setText("上涨目标价不能超过涨停价");
                    pUpDescTv.setTextColor(Color.parseColor("#F54445"));
                    setLineHighlight(true, pUpLine);
                    hasPriceUp = false;
                } else {
                    // Example: price 400 and target 410 give 410 / 400 - 1 = 0.025, so 2.5 is
                    // passed to the default format and shown with a percent sign.
                    double differ = (dealUpValue / dealPrice) - 1;
                    String daifu = FormatUtils.getDefaultFormat().format(
                            differ * 100);
                    pUpDescTv.setText("较当前价涨" + (daifu) + "%");
                    pUpDescTv.setTextColor(Color.parseColor("#999999"));
                    setLineHighlight(false, pUpLine);
                    hasPriceUp = true;
                }
            } else {
                hasPriceUp = false;
                pUpDescTv.setText("");
                setLineHighlight(false, pUpLine);
                pUpDescTv.setVisibility(View.GONE);
                pUpDescLayout.setVisibility(View.GONE);
            }
            // Called on every branch so the button always reflects the newest flag.
            refreshSubmitButton();
        }
    };

    /**
     * Mirror of the rise watcher for the absolute fall target, which must lie between fallLimit
     * and the current price.
     */
    private TextWatcher downTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            dealDownValue = StringUtils.parseDoubleOrZero(s.toString());
            if (dealDownValue > 0 && dealPrice > 0) {
                pDownDescTv.setVisibility(View.VISIBLE);
                pDownDescLayout.setVisibility(View.VISIBLE);
                // A target above the price is reported before the fall-limit check.
                if (dealDownValue > dealPrice) {
                    pDownDescTv.setText("下跌目标价不能超过现价");
                    pDownDescTv.setTextColor(Color.parseColor("#F54445"));
                    setLineHighlight(true, pDownLine);
                    hasPriceDown = false;
                } else if (dealDownValue < fallLimit) {
                    pDownDescTv.setText("下跌目标价不能低于跌停价");
                    pDownDescTv.setTextColor(Color.parseColor("#F54445"));
                    setLineHighlight(true, pDownLine);
                    hasPriceDown = false;
                } else {
                    // Example: price 400 and target 380 give 380 / 400 - 1 = -0.05; the absolute
                    // value, 5, is shown as the fall percentage.
                    double differ = (dealDownValue / dealPrice) - 1;
                    String daifu = FormatUtils.getDefaultFormat().format(
                            Math.abs(differ) * 100);
                    pDownDescTv.setText("较当前价跌" + (daifu) + "%");
                    pDownDescTv.setTextColor(Color.parseColor("#999999"));
                    setLineHighlight(false, pDownLine);
                    hasPriceDown = true;
                }
            } else {
                hasPriceDown = false;
                pDownDescTv.setText("");
                setLineHighlight(false, pDownLine);
                pDownDescTv.setVisibility(View.GONE);
                pDownDescLayout.setVisibility(View.GONE);
            }
            refreshSubmitButton();
        }
    };

    /**
     * Absolute price derived from the percentage rise, rounded through priceFormat. It is sent
     * together with the percentage only while hasFloatUp is true.
     */
    private double increasePrice;

    /**
     * Turns the percentage rise input into an absolute price based on closePrice and rejects it
     * when that price exceeds riseLimit.
     */
    private TextWatcher floatUpTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            floatUpValue = StringUtils.parseDoubleOrZero(s.toString());
            // closePrice is the base of the calculation, but a positive dealPrice is also
            // required, so a quote without a latest price disables this row too.
            if (floatUpValue > 0 && dealPrice > 0 && closePrice > 0) {
                zUpDescTv.setVisibility(View.VISIBLE);
                zUpDescLayout.setVisibility(View.VISIBLE);
                // The input is a percent of the reference price. Example: closePrice 400 and input
                // 2 give differ 8 and price 408, which is accepted only if riseLimit is at least
                // 408.
                double differ = closePrice * (floatUpValue / 100f);
                double price = closePrice + differ;
                if (price > riseLimit) {
                    zUpDescTv.setText("上涨目标价不能高于涨停价");
                    zUpDescTv.setTextColor(Color.parseColor("#F54445"));
                    setLineHighlight(true, zUpLine);
                    hasFloatUp = false;
                } else {
                    // The hint shows the absolute change from the reference price, not the
                    // percentage.
                    String daifu = priceFormat.format(differ);
                    zUpDescTv.setText("较昨结涨" + (daifu));
                    zUpDescTv.setTextColor(Color.parseColor("#999999"));
                    // Formatting and re-parsing rounds the derived price to the product's
                    // precision; for example, 408.004 becomes 408.00 with a two-decimal format.
                    increasePrice = StringUtils.parseDoubleOrZero(priceFormat
                            .format(price));
                    hasFloatUp = true;
                    setLineHighlight(false, zUpLine);
                }
            } else {
                hasFloatUp = false;
                zUpDescTv.setText("");
                setLineHighlight(false, zUpLine);
                zUpDescTv.setVisibility(View.GONE);
                zUpDescLayout.setVisibility(View.GONE);
            }
            refreshSubmitButton();
        }
    };

    /**
     * Absolute price derived from the percentage fall, rounded like increasePrice and sent only
     * while hasFloatDown is true.
     */
    private double dropPrice;

    /**
     * Percentage fall counterpart: subtracts the percentage of closePrice and rejects results
     * below fallLimit.
     */
    private TextWatcher floatDownTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            floatDownValue = StringUtils.parseDoubleOrZero(s.toString());
            if (floatDownValue > 0 && dealPrice > 0 && closePrice > 0) {
                zDownDescTv.setVisibility(View.VISIBLE);
                zDownDescLayout.setVisibility(View.VISIBLE);
                // Example: closePrice 400 and input 3 give differ 12 and price 388, which is
                // rejected if fallLimit is above 388.
                double differ = closePrice * (floatDownValue / 100f);
                double price = closePrice - differ;
                if (price < fallLimit) {
                    zDownDescTv.setText("下跌目标价不能低于跌停价");
                    zDownDescTv.setTextColor(Color.parseColor("#F54445"));
                    setLineHighlight(true, zDownLine);
                    hasFloatDown = false;
                } else {
                    String daifu = priceFormat.format(differ);
                    zDownDescTv.setText("较昨结跌" + (daifu));
                    zDownDescTv.setTextColor(Color.parseColor("#999999"));
                    dropPrice = StringUtils.parseDoubleOrZero(priceFormat
                            .format(price));
                    setLineHighlight(false, zDownLine);
                    hasFloatDown = true;
                }
            } else {
                hasFloatDown = false;
                zDownDescTv.setText("");
                setLineHighlight(false, zDownLine);
                zDownDescTv.setVisibility(View.GONE);
                zDownDescLayout.setVisibility(View.GONE);
            }
            refreshSubmitButton();
        }
    };

    /**
     * Scratch results written by refreshSubmitButton. A row is valid when its switch is off, or
     * when it is on and its has flag is true.
     */
    boolean upValid = false;
    boolean downValid = false;
    boolean floatUpValid = false;
    boolean floatDownValid = false;

    /**
     * Reset to 0 before every loadWarns call, and set to 1 only when that response contains an
     * alert for this contract.
     */
    private int warnMode;// 0:新增 1:编辑

    /**
     * Stored alert matching the contract. Its pdx identifies it for update and delete, and its
     * fields are the baseline isUnchanged compares against.
     */
    private QuoteWarnItemBean currentWarn;

    /**
     * Binds every view and attaches the watchers, focus and click listeners before calling
     * handleIntent, so contract setup never touches an unbound view.
     */
    @RequiresApi(api = 23)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quote_warn_add);
        setTitle("盯盘设置");
        setRightAction("我的盯盘", new ActionListener() {
            @Override
            public void onAction(View view) {
                ActivityNavigator.openQuoteWarnList(QuoteWarnAddActivity.this);
            }
        });
        // These type values must equal the stored remind_frequency numbers for fillFromWarn to
        // pick the right label.
        remindOptions
                .add(new DialogSelectorItemBean(
                        "仅提醒一次",
                        0));
        remindOptions.add(new DialogSelectorItemBean("每日一次", 1));
        remindOptions.add(new DialogSelectorItemBean("持续提醒", 2));

        submitBtn = (Button) findViewById(R.id.sub_btn);
        submitBtn.setOnClickListener(this);
        refreshLayout = (IMPtrFrameLayout) findViewById(R.id.refreshscrollview);
        scrollMain = (NestedScrollView) findViewById(R.id.scroll_main);

        pUpDescTv = (TextView) findViewById(R.id.p_up_desc_tv);
        pDownDescTv = (TextView) findViewById(R.id.p_down_desc_tv);
        zUpDescTv = (TextView) findViewById(R.id.z_up_desc_tv);
        zDownDescTv = (TextView) findViewById(R.id.z_down_desc_tv);

        pUpDescLayout = (LinearLayout) findViewById(R.id.p_up_desc_layout);
        pDownDescLayout = (LinearLayout) findViewById(R.id.p_down_desc_layout);
        zUpDescLayout = (LinearLayout) findViewById(R.id.z_up_desc_layout);
        zDownDescLayout = (LinearLayout) findViewById(R.id.z_down_desc_layout);

        pUpLine = findViewById(R.id.p_up_line);
        pDownLine = findViewById(R.id.p_down_line);
        zUpLine = findViewById(R.id.z_up_line);
        zDownLine = findViewById(R.id.z_down_line);

        orderPriceTv = (TextView) findViewById(R.id.tv_orderprice);
        riseLimitTv = (TextView) findViewById(R.id.riselimit_tv);
        fallLimitTv = (TextView) findViewById(R.id.falllimit_tv);

        contractIdTv = (TextView) findViewById(R.id.contract_id_tv);
        contractNameTv = (TextView) findViewById(R.id.contract_name_tv);

        pUpSwitch = (SwitchView) findViewById(R.id.p_up_switch);
        pDownSwitch = (SwitchView) findViewById(R.id.p_down_switch);
        zUpSwitch = (SwitchView) findViewById(R.id.z_up_switch);
        zDownSwitch = (SwitchView) findViewById(R.id.z_down_switch);

        pUpSwitch.setOnClickListener(this);
        pDownSwitch.setOnClickListener(this);
        zUpSwitch.setOnClickListener(this);
        zDownSwitch.setOnClickListener(this);

        pUpEt = (EditText) findViewById(R.id.p_up_et);
        pDownEt = (EditText) findViewById(R.id.p_down_et);
        zUpEt = (EditText) findViewById(R.id.z_up_et);
        zDownEt = (EditText) findViewById(R.id.z_down_et);

        // Watchers are attached before any text is filled in, so text set later by fillFromWarn or
        // applyQuote also runs validation.
        pUpEt.addTextChangedListener(upTextWatcher);
        pDownEt.addTextChangedListener(downTextWatcher);
        zUpEt.addTextChangedListener(floatUpTextWatcher);
        zDownEt.addTextChangedListener(floatDownTextWatcher);

        // One shared focus listener tells the four fields apart by view id.
        pUpEt.setOnFocusChangeListener(focusListener);
        pDownEt.setOnFocusChangeListener(focusListener);
        zUpEt.setOnFocusChangeListener(focusListener);
        zDownEt.setOnFocusChangeListener(focusListener);

        findViewById(R.id.info_tv).setOnClickListener(this);
        remindTv = (TextView) findViewById(R.id.remind_tv);
        remindTv.setOnClickListener(this);

        // Pull-to-refresh may start only when the scroll view sits at its top.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                return scrollMain.getScrollY() == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reloads the quote through setupInputs, then re-reads the alert list in add mode;
                // a matching alert switches the screen back to edit mode.
                setupInputs();
                warnMode = 0;// 新增
                loadWarns(contractCode);
            }
        });

        // The save prompt is offered only after a quote has loaded; returning false leaves back
        // handling to the base class.
        setBackKeyListener(new onBackKeyListener() {
            @Override
            public boolean onBackKey() {
                if (quoteBean != null) {
                    return handleBack();
                }
                return false;
            }
        });

        // Runs last in onCreate, after every field is bound and listened to.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Switches to the new contract and reloads its quote; the alert list is reloaded by
        // onResume, which follows.
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so edit state is rebuilt from the server each time.
        // loadWarns also calls setupInputs, which requests the quote again.
        warnMode = 0;// 新增
        loadWarns(contractCode);
    }

    /**
     * Position of the last ACTION_DOWN, used to tell a drag from a tap.
     */
    float touchDownX;
    float touchDownY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获取按下时的X，Y坐标
            touchDownX = ev.getX();
            touchDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float touchUPX = ev.getX();
            float touchUPY = ev.getY();
            // A movement of more than 20 pixels on either axis counts as a drag and hides the
            // keyboard; shorter movements keep it open.
            if (Math.abs(touchUPX - touchDownX) > 20 || Math.abs(touchUPY - touchDownY) > 20)// 避免点击时都会触发事件
            {
                // getCurrentFocus returns null when nothing has focus; the resulting exception is
                // caught and ignored.
                try {
                    hideKeyboard(getCurrentFocus().getWindowToken());
                } catch (Exception e) {

                }
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(ev);
    }

    private void handleIntent(Intent intent) {
        // Either extra may be missing and leave its field null, in which case setupInputs skips
        // the name or skips all field setup and the quote load.
        contractCode = intent.getStringExtra("contract_code");
        contractName = intent.getStringExtra("contract_name");
        setupInputs();
    }

    /**
     * 数据填充
     */
    private void fillFromWarn(QuoteWarnItemBean item) {
        // Each non-empty stored value is written into its field and opens its switch; setting the
        // text also fires that field's watcher, so flags and hints are recomputed.
        String pUp = item.getDealprice_up();
        String pDown = item.getDealprice_down();
        String zUp = item.getDealprice_float_up();
        String zDown = item.getDealprice_float_down();

        if (!TextUtils.isEmpty(pUp)) {
            // Stored absolute targets are re-formatted with the product's format, and the caret is
            // placed after the text.
            String pUpText = FormatUtils.formatForProduct(item.getProd_code())
                    .format(StringUtils.parseDoubleOrZero(item
                            .getDealprice_up()));
            pUpEt.setText(pUpText);
            pUpEt.setSelection(pUpText.length());
            pUpSwitch.setOpened(true);
        }
        if (!TextUtils.isEmpty(pDown)) {
            String pDownText = FormatUtils.formatForProduct(item.getProd_code())
                    .format(StringUtils
                            .parseDoubleOrZero(item.getDealprice_down()));
            pDownEt.setText(pDownText);
            pDownEt.setSelection(pDownText.length());
            pDownSwitch.setOpened(true);
        }
        if (!TextUtils.isEmpty(zUp)) {
            // Stored percentage values may include a percent sign, which is removed before parsing
            // with the default format.
            if (zUp.contains("%")) {
                zUp = zUp.replaceAll("%", "");
            }
            String zUpText = FormatUtils.getDefaultFormat().format(
                    StringUtils.parseDoubleOrZero(zUp));
            zUpEt.setText(zUpText);
            zUpEt.setSelection(zUpText.length());
            zUpSwitch.setOpened(true);
        }
        if (!TextUtils.isEmpty(zDown)) {
            if (zDown.contains("%")) {
                zDown = zDown.replaceAll("%", "");
            }
            String zDownText = FormatUtils.getDefaultFormat().format(
                    StringUtils.parseDoubleOrZero(zDown));
            zDownEt.setText(zDownText);
            zDownEt.setSelection(zDownText.length());
            zDownSwitch.setOpened(true);
        }

        // Selects the option whose type equals the stored frequency; if none matches, the earlier
        // selection and label stay.
        for (int i = 0; i < remindOptions.size(); i++) {
            DialogSelectorItemBean bean = remindOptions.get(i);
            if (bean != null && bean.getType() == item.getRemind_frequency()) {
                remindFrequency = bean.getType();
                remindTv.setText(bean.getName());
            }
        }
        // Recomputed after all four fields and the frequency are set, so the button reflects the
        // filled alert.
        refreshSubmitButton();
    }

    private void setupInputs() {
        // A null or empty name leaves the previous label unchanged.
        if (!TextUtils.isEmpty(contractName)) {
            contractNameTv.setText(contractName);
        }
        // With a null or empty code nothing is configured and no quote is requested.
        if (!TextUtils.isEmpty(contractCode)) {
            contractIdTv.setText(contractCode);
            // For this exact code, the absolute price fields use a plain number keyboard with
            // setEditTextPoint 0 and hint 0. Every other code gets decimal input with
            // setEditTextPoint 2 and hint 0.00.
            if (contractCode.equals("Ag(T+D)")) {
                pUpEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                QuoteManager.setEditTextPoint(pUpEt, 0);
                pUpEt.setHint("0");

                pDownEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                QuoteManager.setEditTextPoint(pDownEt, 0);
                pDownEt.setHint("0");
            } else {
                QuoteManager.setEditTextPoint(pUpEt, 2);
                pUpEt.setInputType(InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                pUpEt.setHint("0.00");

                QuoteManager.setEditTextPoint(pDownEt, 2);
                pDownEt.setInputType(InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                pDownEt.setHint("0.00");
            }
            // The percentage fields always allow decimal input, whatever the contract.
            QuoteManager.setEditTextPoint(zUpEt, 2);
            zUpEt.setInputType(InputType.TYPE_CLASS_NUMBER
                    | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            QuoteManager.setEditTextPoint(zDownEt, 2);
            zDownEt.setInputType(InputType.TYPE_CLASS_NUMBER
                    | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // Runs after the inputs are configured, so quote-triggered re-validation sees the
            // final input settings.
            loadContract(contractCode);
        }
    }

    /**
     * Per-row underline, hint text and hint container, ordered absolute rise, absolute fall,
     * percentage rise, percentage fall.
     */
    private View pUpLine, pDownLine, zUpLine, zDownLine;

    private TextView pUpDescTv, pDownDescTv, zUpDescTv, zDownDescTv;

    private LinearLayout pUpDescLayout, pDownDescLayout, zUpDescLayout,
            zDownDescLayout;

    /**
     * true paints the underline in warn_add_focus, the colour used with error hints; false
     * restores color_bg.
     */
    private void setLineHighlight(boolean focus, View line) {
        if (focus) {
            line.setBackgroundColor(getResources().getColor(
                    R.color.warn_add_focus));
        } else {
            line.setBackgroundColor(getResources().getColor(R.color.color_bg));
        }
    }

    /**
     * One switch per condition. Its open state, not the text alone, decides whether a condition is
     * validated, sent and compared.
     */
    private SwitchView pUpSwitch, pDownSwitch, zUpSwitch, zDownSwitch;

    /**
     * zDownEt is declared with the fields near the top of the class.
     */
    private EditText pUpEt, pDownEt, zUpEt;

    /**
     * Focusing a field opens its switch; leaving a field closes an open switch again if the value
     * is not positive.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (v.getId() == R.id.p_up_et) {
                    pUpSwitch.setOpened(true);
                    // On focus, any non-empty field gets the highlighted underline even if its
                    // value is valid; the watcher resets it on the next edit.
                    if (!TextUtils.isEmpty(pUpEt.getText().toString())) {
                        setLineHighlight(true, pUpLine);
                    } else {
                        setLineHighlight(false, pUpLine);
                    }
                } else if (v.getId() == R.id.p_down_et) {
                    pDownSwitch.setOpened(true);
                    if (!TextUtils.isEmpty(pDownEt.getText().toString())) {
                        setLineHighlight(true, pDownLine);
                    } else {
                        setLineHighlight(false, pDownLine);
                    }
                } else if (v.getId() == R.id.z_up_et) {
                    zUpSwitch.setOpened(true);
                    if (!TextUtils.isEmpty(zUpEt.getText().toString())) {
                        setLineHighlight(true, zUpLine);
                    } else {
                        setLineHighlight(false, zUpLine);
                    }
                } else if (v.getId() == R.id.z_down_et) {
                    zDownSwitch.setOpened(true);
                    if (!TextUtils.isEmpty(zDownEt.getText().toString())) {
                        setLineHighlight(true, zDownLine);
                    } else {
                        setLineHighlight(false, zDownLine);
                    }
                }
            } else {
                if (v.getId() == R.id.p_up_et) {
                    // Blur always clears the underline whatever the validation result, while any
                    // red hint text stays.
                    updateSwitchByText(pUpEt, pUpSwitch);// 当textview有内容时开关才打开
                    setLineHighlight(false, pUpLine);
                } else if (v.getId() == R.id.p_down_et) {
                    updateSwitchByText(pDownEt, pDownSwitch);// 当textview有内容时开关才打开
                    setLineHighlight(false, pDownLine);
                } else if (v.getId() == R.id.z_up_et) {
                    updateSwitchByText(zUpEt, zUpSwitch);// 当textview有内容时开关才打开
                    setLineHighlight(false, zUpLine);
                } else if (v.getId() == R.id.z_down_et) {
                    updateSwitchByText(zDownEt, zDownSwitch);// 当textview有内容时开关才打开
                    setLineHighlight(false, zDownLine);
                }
            }
            // Runs for both gaining and losing focus, because either can change a switch.
            refreshSubmitButton();
        }
    };

    /**
     * Only an open switch is touched, and it is closed when the text parses to zero or less; this
     * method never opens a closed switch.
     */
    private void updateSwitchByText(EditText et, SwitchView switchView) {
        double value = StringUtils.parseDoubleOrZero(et.getText().toString());
        if (switchView.isOpened()) {
            if (value > 0) {
                switchView.setOpened(true);
            } else {
                switchView.setOpened(false);
            }
        }
    }


    /**
     * Closes the switch whenever the field's value is not positive, whether or not it was open.
     */
    private void closeSwitchIfEmpty(SwitchView switchView, EditText et) {
        double value = StringUtils.parseDoubleOrZero(et.getText().toString());
        if (!(value > 0)) {
            switchView.setOpened(false);
        }
    }


    @Override
    public void onClick(View v) {
        // Four switch cases share one pattern; the remaining cases handle the info dialog, submit
        // and the frequency selector.
        switch (v.getId()) {
            case R.id.info_tv:
                DialogUtils.showWarnFreDialog(getActivityContext()).show();
                break;
            // When this row's switch reports open, its field takes focus. The other three rows are
            // closed if their value is not positive, so only filled conditions stay on besides the
            // one being edited.
            case R.id.p_up_switch:
                if (pUpSwitch.isOpened()) {
                    focusAndSelectEnd(pUpEt);
                }
                closeSwitchIfEmpty(pDownSwitch, pDownEt);
                closeSwitchIfEmpty(zUpSwitch, zUpEt);
                closeSwitchIfEmpty(zDownSwitch, zDownEt);
                refreshSubmitButton();
                break;
            case R.id.p_down_switch:
                if (pDownSwitch.isOpened()) {
                    focusAndSelectEnd(pDownEt);
                }
                closeSwitchIfEmpty(pUpSwitch, pUpEt);
                closeSwitchIfEmpty(zUpSwitch, zUpEt);
                closeSwitchIfEmpty(zDownSwitch, zDownEt);
                refreshSubmitButton();
                break;
            case R.id.z_up_switch:
                if (zUpSwitch.isOpened()) {
                    focusAndSelectEnd(zUpEt);
                }
                closeSwitchIfEmpty(pUpSwitch, pUpEt);
                closeSwitchIfEmpty(pDownSwitch, pDownEt);
                closeSwitchIfEmpty(zDownSwitch, zDownEt);
                refreshSubmitButton();
                break;
            case R.id.z_down_switch:
                if (zDownSwitch.isOpened()) {
                    focusAndSelectEnd(zDownEt);
                }
                closeSwitchIfEmpty(pUpSwitch, pUpEt);
                closeSwitchIfEmpty(pDownSwitch, pDownEt);
                closeSwitchIfEmpty(zUpSwitch, zUpEt);
                refreshSubmitButton();
                break;
            // Edit mode with a pdx goes through confirmSave with type 1, deleting when every
            // switch is off and updating otherwise. Add mode submits at once without a dialog.
            case R.id.sub_btn:
                if (quoteBean == null) {
                    return;
                }
                QuoteWarnAddReqBean bean = buildRequest();
                if (warnMode == 1 && currentWarn != null
                        && !TextUtils.isEmpty(currentWarn.getPdx())) {
                    if (isNothingSet()) {
                        confirmSave(bean, 0, 1);
                    } else {
                        confirmSave(bean, 1, 1);
                    }
                } else {
                    submitAdd(bean);
                }
                break;
            case R.id.remind_tv:
                // The chosen option sets remindFrequency and its label, then re-checks the button,
                // since in edit mode a frequency change alone counts as a change.
                DialogUtils.showSelectorDialog(getActivityContext(), remindOptions,
                        new DialogUtils.OnSelectListener() {
                            @Override
                            public void onItemSelected(int position) {
                                DialogSelectorItemBean bean = remindOptions.get(position);
                                if (bean != null) {
                                    remindFrequency = bean.getType();
                                    remindTv.setText(bean.getName());
                                    refreshSubmitButton();
                                }
                            }
                        }).show();
                break;
        }
    }

    /**
     * 创建请求Bean
     */
    private QuoteWarnAddReqBean buildRequest() {
        // Each condition is set only when its switch is on and its watcher accepted the value; the
        // others stay unset on the request.
        QuoteWarnAddReqBean bean = new QuoteWarnAddReqBean();
        bean.setProd_code(quoteBean.getProdcode());
        if (pUpSwitch.isOpened() && hasPriceUp) {
            // String concatenation uses Java's default double text, so 410 is sent as 410.0.
            bean.setDealprice_up("" + dealUpValue);
        }
        if (pDownSwitch.isOpened() && hasPriceDown) {
            bean.setDealprice_down("" + dealDownValue);
        }
        if (zUpSwitch.isOpened() && hasFloatUp) {
            // The percentage conditions send both the percentage and the absolute price derived
            // from it.
            bean.setDealprice_float_up("" + floatUpValue);
            bean.setIncrease_price("" + increasePrice);
        }
        if (zDownSwitch.isOpened() && hasFloatDown) {
            bean.setDealprice_float_down("" + floatDownValue);
            bean.setDrop_price("" + dropPrice);
        }
        bean.setRemind_frequency("" + remindFrequency);
        // pdx goes on the request only for an edit; confirmSave's delete path reads it back from
        // here.
        if (warnMode == 1 && currentWarn != null
                && !TextUtils.isEmpty(currentWarn.getPdx())) {
            bean.setPdx(currentWarn.getPdx());
        }
        return bean;
    }

    /**
     * Takes focus and puts the caret after any existing text; null fields are ignored.
     */
    private void focusAndSelectEnd(EditText et) {
        if (et != null) {
            et.requestFocus();
            String text = et.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                et.setSelection(text.length());
            }
        }
    }

    /**
     * Enables submit only when every open condition is valid, a positive current price is known
     * and at least one switch is on. In edit mode the form must also differ from the stored alert.
     */
    private void refreshSubmitButton() {
        // In edit mode with every switch off the button is enabled, so saving can delete the
        // stored alert. isNothingSet disables it first and this line overrides that.
        if (isNothingSet()) {
            submitBtn.setEnabled(true);
            return;
        }

        if ((pUpSwitch.isOpened() && hasPriceUp) || !pUpSwitch.isOpened()) {
            upValid = true;
        } else {
            upValid = false;
        }
        if ((pDownSwitch.isOpened() && hasPriceDown) || !pDownSwitch.isOpened()) {
            downValid = true;
        } else {
            downValid = false;
        }
        if ((zUpSwitch.isOpened() && hasFloatUp) || !zUpSwitch.isOpened()) {
            floatUpValid = true;
        } else {
            floatUpValid = false;
        }
        if ((zDownSwitch.isOpened() && hasFloatDown)
                || !zDownSwitch.isOpened()) {
            floatDownValid = true;
        } else {
            floatDownValid = false;
        }
        // Example: rise row open and valid but fall row open with an invalid value makes downValid
        // false, so the button is disabled even though another condition is fine.
        if (upValid && downValid && floatUpValid && floatDownValid
                && dealPrice > 0) {
            if (pUpSwitch.isOpened() || pDownSwitch.isOpened()
                    || zUpSwitch.isOpened() || zDownSwitch.isOpened()) {
                // The edit check runs only after validity, so an unchanged but valid form is still
                // blocked.
                if (warnMode == 1) {
                    // 编辑模式，内容未变化不允许提交
                    if (isUnchanged()) {
                        submitBtn.setEnabled(false);
                    } else {
                        submitBtn.setEnabled(true);
                    }
                } else {
                    submitBtn.setEnabled(true);
                }
            } else {
                submitBtn.setEnabled(false);
            }
        } else {
            submitBtn.setEnabled(false);
        }
    }

    /**
     * Handles the hardware back key like the back-key listener. When handleBack shows a dialog the
     * event is consumed; otherwise normal back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (quoteBean != null) {
                if (handleBack()) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Chooses which confirmation, if any, to show when leaving; every call here uses type 0, so
     * cancelling finishes the screen. Returns false when there is nothing to save, letting back
     * proceed.
     */
    private boolean handleBack() {
        // Built before the checks, so the dialog saves the form exactly as it stands now.
        QuoteWarnAddReqBean bean = buildRequest();
        if (submitBtn.isEnabled()) {
            // In add mode an enabled button means valid unsaved conditions, so the dialog offers
            // to add them.
            if (warnMode == 0) {
                confirmSave(bean, 2, 0);// 新增，提交
                return true;
            }
        }
        // True only in edit mode with every switch off; it also disables the button as a side
        // effect, and the dialog then offers deletion.
        if (isNothingSet()) {
            confirmSave(bean, 0, 0);// 修改，清空
            return true;
        } else if (submitBtn.isEnabled()) {
            if (warnMode == 1) {
                confirmSave(bean, 1, 0);// 修改，提交
                return true;
            }
        }
        return false;
    }

    private void submitAdd(QuoteWarnAddReqBean bean) {
        // Shows the loader and posts the new alert. error_no "0" finishes the screen; any other
        // code shows error_info and keeps the form.
        showLoading("");
        GoldTradingQuotationApi.addQuoteWarn(bean, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] data) {
                hideLoading();
                QuoteBaseData resp = JsonParser.getInstance().parse(data,
                        QuoteBaseData.class);
                // An unparsable response returns quietly, with the loader already hidden.
                if (resp == null) {
                    return;
                }
                if (resp.getError_no().equals("0")) {
                    ActivityNavigator.showToast("盯盘设置成功，可以在“我的盯盘”里查看详情");
                    finish();
                } else {
                    ActivityNavigator.showToast(resp.getError_info());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] errorBody, Throwable error) {
                super.onFailure(statusCode, headers, errorBody, error);
                hideLoading();
                ActivityNavigator.showToast("提交失败");
            }
        });
    }

    private void submitUpdate(QuoteWarnAddReqBean bean) {
        // Same response handling as submitAdd. It shows no loader itself because its only caller,
        // confirmSave, already shows one.
        GoldTradingQuotationApi.updateQuoteWarn(bean, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] data) {
                hideLoading();
                QuoteBaseData resp = JsonParser.getInstance().parse(data,
                        QuoteBaseData.class);
                if (resp == null) {
                    return;
                }
                if (resp.getError_no().equals("0")) {
                    ActivityNavigator.showToast("盯盘设置成功，可以在“我的盯盘”里查看详情");
                    finish();
                } else {
                    ActivityNavigator.showToast(resp.getError_info());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] errorBody, Throwable error) {
                super.onFailure(statusCode, headers, errorBody, error);
                hideLoading();
                ActivityNavigator.showToast("提交失败");
            }
        });
    }

    public void loadContract(final String code) {
        // The format and the expected contract change before the request is sent, so a later call
        // for another code makes this call's response be ignored.
        priceFormat = FormatUtils.formatForProduct(code);
        String contractMarket = QuoteManager.getContractMarket(code);
        contractCodeUpper = QuoteManager.getContractCodeUpper(code);
        GoldTradingApi.getInstrumentInfo(contractMarket,
                contractCodeUpper,
                new ApiResponseHandler() {

                    @Override
                    public void onSuccess(byte[] data) {
                        // Ends any running pull-to-refresh whatever the response holds.
                        refreshLayout.refreshComplete();
                        TDQuoteBean resp = JsonParser.getInstance().parse(data,
                                TDQuoteBean.class);
                        // Drops unparsable responses and those whose code no longer maps to
                        // contractCodeUpper.
                        if (resp == null || !QuoteManager.getContractCodeUpper(code).equals(contractCodeUpper)) {
                            return;
                        }
                        if (resp.getErrorCode() == 0) {
                            // Only successful quotes are kept in quoteBean; the zero fallbacks
                            // below are applied without being stored there.
                            quoteBean = resp;
                            applyQuote(quoteBean);
                        } else {
                            ActivityNavigator.showToast(resp.getErrorMsg());
                            // 当行情获取不到报价时参考价格当成0
                            try {
                                // Zero prices and limits are applied only when the last good quote
                                // belongs to another contract, so its numbers stop being used. If
                                // quoteBean is null or matches the code, nothing is applied.
                                String contractCode = quoteBean.getProdcode();
                                if (!contractCode.equals(code)) {
                                    TDQuoteBean tdQuoteBean = new TDQuoteBean();
                                    tdQuoteBean.setProdcode(code);
                                    tdQuoteBean.setDealprice("0");
                                    tdQuoteBean.setRiseLimit("0");
                                    tdQuoteBean.setFallLimit("0");
                                    applyQuote(tdQuoteBean);
                                }
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] errorBody, Throwable error) {
                        super.onFailure(statusCode, headers, errorBody, error);
                        ActivityNavigator.showToast("请求失败");
                        refreshLayout.refreshComplete();

                        // 当行情获取不到报价时参考价格当成0
                        try {
                            // Same zero fallback after a transport failure, here guarded by an
                            // explicit null check.
                            if (quoteBean != null && !quoteBean.getProdcode().equals(code)) {
                                TDQuoteBean tdQuoteBean = new TDQuoteBean();
                                tdQuoteBean.setProdcode(code);
                                tdQuoteBean.setDealprice("0");
                                tdQuoteBean.setRiseLimit("0");
                                tdQuoteBean.setFallLimit("0");
                                applyQuote(tdQuoteBean);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    public void applyQuote(TDQuoteBean bean) {
        // Copies the quote into dealPrice, closePrice, fallLimit and riseLimit and shows them. A
        // null bean only resets the labels to -- and leaves the stored numbers unchanged.
        if (bean != null) {
            dealPrice = StringUtils.parseDoubleOrZero(bean.getDealprice());// 最新
            double orderPrice = StringUtils.parseDoubleOrZero(bean.getDealprice());
            // getIsTrade picks the reference price: closeprice when it returns false,
            // ytdsettlementprice when true. The percentage targets and the price colour both use
            // that reference.
            if (!QuoteManager.getIsTrade(contractCode)) {
                closePrice = StringUtils.parseDoubleOrZero(bean.getCloseprice());
            } else {
                closePrice = StringUtils.parseDoubleOrZero(bean
                        .getYtdsettlementprice());
            }
            if (orderPrice == 0 || closePrice == 0) {// 最新价或昨收为0时当成无最新价
                orderPriceTv.setText("--");
                orderPriceTv.setTextColor(getResources().getColor(
                        R.color.color_font_1));
            } else {
                orderPriceTv.setText(priceFormat.format(orderPrice));
                // Example: 405 against a reference of 400 is +5 and uses the up colour, 395 uses
                // the down colour, and equal keeps the neutral font colour.
                double differ = orderPrice - closePrice;
                if (differ > 0) {
                    orderPriceTv.setTextColor(getResources().getColor(
                            R.color.quote_upred_color));
                } else if (differ < 0) {
                    orderPriceTv.setTextColor(getResources().getColor(
                            R.color.quote_downgreen_color));
                } else {
                    orderPriceTv.setTextColor(getResources().getColor(
                            R.color.color_font_1));
                }
            }
            fallLimit = StringUtils.parseDoubleOrZero(bean.getFallLimit());
            // A zero limit is shown as -- but stays 0 in the field, and the watchers compare
            // against that 0.
            if (fallLimit == 0) {
                fallLimitTv.setText("--");
            } else {
                fallLimitTv.setText(priceFormat.format(fallLimit));
            }
            riseLimit = StringUtils.parseDoubleOrZero(bean.getRiseLimit());
            if (riseLimit == 0) {
                riseLimitTv.setText("--");
            } else {
                riseLimitTv.setText(priceFormat.format(riseLimit));
            }
        } else {
            orderPriceTv.setText("--");
            orderPriceTv.setTextColor(getResources().getColor(
                    R.color.color_font_1));
            riseLimitTv.setText("--");
            fallLimitTv.setText("--");
            riseLimitTv.setTextColor(getResources().getColor(
                    R.color.color_font_1));
            fallLimitTv.setTextColor(getResources().getColor(
                    R.color.color_font_1));
        }

        // 刷新当前输入框的提示
        String pUpText = pUpEt.getText().toString();
        // Setting the same text fires afterTextChanged, which recomputes hints and flags against
        // the new quote; the caret is then moved back to the end.
        if (!TextUtils.isEmpty(pUpText)) {
            pUpEt.setText(pUpText);
            pUpEt.setSelection(pUpText.length());
        }
        String pDownText = pDownEt.getText().toString();
        if (!TextUtils.isEmpty(pDownText)) {
            pDownEt.setText(pDownText);
            pDownEt.setSelection(pDownText.length());
        }
        String zUpText = zUpEt.getText().toString();
        if (!TextUtils.isEmpty(zUpText)) {
            zUpEt.setText(zUpText);
            zUpEt.setSelection(zUpText.length());
        }
        String zDownText = zDownEt.getText().toString();
        if (!TextUtils.isEmpty(zDownText)) {
            zDownEt.setText(zDownText);
            zDownEt.setSelection(zDownText.length());
        }

    }

    /**
     * 加载盯盘列表
     */
    private void loadWarns(final String contractCode) {
        // Fetches every stored alert and looks for those whose prod_code equals contractCode. A
        // match switches the screen to edit mode and fills it. The loop does not stop at a match,
        // so with several matches the last one wins.
        GoldTradingQuotationApi.getQuoteWarnList(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] data) {
                QuoteWarnBean resp = JsonParser.getInstance().parse(data,
                        QuoteWarnBean.class);
                if (resp != null && resp.getError_no().equals("0")) {
                    if (resp.getResult_list() != null
                            && resp.getResult_list().size() > 0) {
                        for (int i = 0; i < resp.getResult_list().size(); i++) {
                            QuoteWarnItemBean warnItem = (QuoteWarnItemBean) resp.getResult_list()
                                    .get(i);
                            // A null contractCode matches nothing, so the screen stays in add
                            // mode.
                            if (warnItem != null && contractCode != null
                                    && contractCode.equals(warnItem.getProd_code())) {
                                warnMode = 1;// 编辑列表数据
                                currentWarn = warnItem;
                                fillFromWarn(currentWarn);
                            }
                        }
                    }
                }
                // Runs on every successful response, match or not, and requests the quote again
                // through setupInputs.
                setupInputs();
            }

        });
    }

    /**
     * 是否与列表里的数据一致，只用于编辑模式
     */
    private boolean isUnchanged() {
        // A row with a stored value matches only when its switch is open and its text parses to
        // the same number. A row with no stored value matches only when its switch is closed. The
        // frequency must also be equal.
        if (currentWarn != null && warnMode == 1) {
            String cPUp = currentWarn.getDealprice_up();
            String cPDown = currentWarn.getDealprice_down();
            String cZUp = currentWarn.getDealprice_float_up();
            String cZDown = currentWarn.getDealprice_float_down();
            int frequency = currentWarn.getRemind_frequency();
            // Stays false when a stored value exists but the field is empty or its switch is off.
            boolean pUpEqual = false;
            if (!TextUtils.isEmpty(cPUp)) {
                String pUpText = pUpEt.getText().toString();
                if (!TextUtils.isEmpty(pUpText) && pUpSwitch.isOpened()) {
                    // Numbers are compared after parsing, so text formatting does not matter; for
                    // example, 410 and 410.00 are equal.
                    if (StringUtils.parseDoubleOrZero(pUpText) == StringUtils
                            .parseDoubleOrZero(cPUp)) {
                        pUpEqual = true;
                    } else {
                        pUpEqual = false;
                    }
                }
            } else {
                pUpEqual = !pUpSwitch.isOpened();
            }
            boolean pDownEqual = false;
            if (!TextUtils.isEmpty(cPDown)) {
                String pDownText = pDownEt.getText().toString();
                if (!TextUtils.isEmpty(pDownText) && pDownSwitch.isOpened()) {
                    if (StringUtils.parseDoubleOrZero(pDownText) == StringUtils
                            .parseDoubleOrZero(cPDown)) {
                        pDownEqual = true;
                    } else {
                        pDownEqual = false;
                    }
                }
            } else {
                pDownEqual = !pDownSwitch.isOpened();
            }
            boolean zUpEqual = false;
            if (!TextUtils.isEmpty(cZUp)) {
                String zUpText = zUpEt.getText().toString();
                if (!TextUtils.isEmpty(zUpText) && zUpSwitch.isOpened()) {
                    // Stored percentages may carry a percent sign, which is removed before
                    // comparing; stored 2% and typed 2.00 both parse to 2 and match.
                    if (StringUtils.parseDoubleOrZero(zUpText) == StringUtils
                            .parseDoubleOrZero(cZUp.replace("%", ""))) {
                        zUpEqual = true;
                    } else {
                        zUpEqual = false;
                    }
                }
            } else {
                zUpEqual = !zUpSwitch.isOpened();
            }
            boolean zDownEqual = false;
            if (!TextUtils.isEmpty(cZDown)) {
                String zDownText = zDownEt.getText().toString();
                if (!TextUtils.isEmpty(zDownText) && zDownSwitch.isOpened()) {
                    if (StringUtils.parseDoubleOrZero(zDownText) == StringUtils
                            .parseDoubleOrZero(cZDown.replace("%", ""))) {
                        zDownEqual = true;
                    } else {
                        zDownEqual = false;
                    }
                }
            } else {
                zDownEqual = !zDownSwitch.isOpened();
            }
            if (pUpEqual && pDownEqual && zUpEqual && zDownEqual) {
                // 4个输入框与列表对比
                if (remindFrequency == frequency) {
                    // Equal conditions and an equal frequency mean nothing changed, so
                    // refreshSubmitButton disables the button.
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * 编辑模式下是否已关闭全部开关
     */
    private boolean isNothingSet() {
        // Returns true only in edit mode with every switch closed, and then also disables the
        // submit button. In add mode, or with any switch open, it returns false without side
        // effects.
        if (!pUpSwitch.isOpened() && !pDownSwitch.isOpened()
                && !zUpSwitch.isOpened() && !zDownSwitch.isOpened()) {
            if (currentWarn != null && warnMode == 1) {
                submitBtn.setEnabled(false);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * action picks what saving does: 0 deletes by the request's pdx, 1 updates, and any other
     * value adds. type 0 means the prompt came from leaving the screen; type 1 keeps the screen
     * open when the user cancels.
     */
    private void confirmSave(final QuoteWarnAddReqBean bean, final int action,
                             final int type) {
        ActivityNavigator.showTwoButtonDialog(getActivityContext(), null,
                "盯盘条件已经修改，是否保存？", "保存", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The loader is shown here for all three actions, and each network
                        // callback hides it.
                        showLoading("");
                        if (action == 0) {
                            deleteWarn(bean.getPdx());
                        } else if (action == 1) {
                            submitUpdate(bean);
                        } else {
                            submitAdd(bean);
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (type == 0) {// 只要这里调用了confirmSave方法，type是0的都finish
                            finish();
                        }
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 删除盯盘
     */
    private void deleteWarn(final String pdx) {
        // Deletes the alert with this pdx. Success finishes with the same toast as a save; an
        // error code shows error_info and keeps the screen.
        GoldTradingQuotationApi.deleteQuoteWarnByPdx(pdx,
                new ApiResponseHandler() {
                    @Override
                    public void onSuccess(byte[] data) {
                        hideLoading();
                        QuoteBaseData resp = JsonParser.getInstance().parse(data,
                                QuoteBaseData.class);
                        if (resp == null) {
                            return;
                        }
                        if (resp.getError_no().equals("0")) {
                            ActivityNavigator.showToast("盯盘设置成功，可以在“我的盯盘”里查看详情");
                            finish();
                        } else {
                            ActivityNavigator.showToast(resp.getError_info());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] errorBody, Throwable error) {
                        // The loader is hidden on failure too, so the screen stays usable for
                        // another attempt.
                        super.onFailure(statusCode, headers, errorBody, error);
                        ActivityNavigator.showToast("请求失败");
                        hideLoading();
                    }

                });
    }

    /**
     * Returns false for a null token; otherwise returns the input method manager's result.
     * HIDE_NOT_ALWAYS leaves a keyboard that was shown forced.
     */
    private boolean hideKeyboard(IBinder windowToken) {
        if (windowToken != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return imm.hideSoftInputFromWindow(windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            return false;
        }
    }

}
