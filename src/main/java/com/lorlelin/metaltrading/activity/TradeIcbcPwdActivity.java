/*
 * Runs the identity-binding screen. It collects an account name, an ID type chosen from a
 * server-supplied list, an ID number and an SMS code, then drives a two-step bindIdentity
 * exchange. Start-up shows a loading indicator, fetches the ID-type list, and then fetches the
 * user's saved info to prefill the fields. Each field's TextWatcher caches its trimmed value and
 * calls updateSubmitState, which enables submit only when all four values exist and a code has
 * been sent. Action 1 requests the SMS code and starts a resend countdown; action 2 stores the
 * account and salt, then opens TradeIcbcPwdSubActivity, whose result 1 closes this screen with the
 * same result.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TradeBankData;
import com.lorlelin.metaltrading.bean.TradeBankItem;
import com.lorlelin.metaltrading.bean.TradeMsgIcbcBean;
import com.lorlelin.metaltrading.bean.TradeUserInfoIcbcBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.ClickThrottle;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.KeyboardResizeHelper;
import com.lorlelin.metaltrading.widget.ClearAllEditText;
import com.lorlelin.metaltrading.widget.TradeAlertDialog;
import com.lorlelin.metaltrading.widget.TradeBankPopup;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Handles every clickable view on the screen through one onClick switch keyed by view id.
 */
public class TradeIcbcPwdActivity extends BaseActivity implements View.OnClickListener {

    private TextView cardTitle, nameTitle, telephoneTitle, bankTitle, typeText;
    private ClearAllEditText nameText, cardText, telephoneText;
    private Button openAccountButton;
    /**
     * These hold the values cached by the TextWatchers and stay null until the first edit;
     * TextUtils.isEmpty treats null as empty, so the checks below work before any typing.
     */
    private String accountName, cardNumber, verifyCode;

    private LinearLayout mainLayout;

    private TradeBankPopup bankPopup;

    /**
     * cardType is the displayed type name and is used only for emptiness checks. typeId is the
     * numeric id actually sent to bindIdentity; it is set by a popup pick or by selectBankType and
     * stays 0 if neither runs.
     */
    private String cardType;
    private int typeId;

    /**
     * Parallel to bankItems: bankNames[i] is the type name of bankItems.get(i), so a popup
     * position indexes straight into bankItems.
     */
    private String[] bankNames;

    private TextView smsButtonText;
    private TextView last4DigitsText; //验证码已发送至手机号的提示
    /**
     * True only after an action 1 request succeeds; it gates the submit button together with the
     * four field values.
     */
    private boolean codeSent = false;
    private CheckBox agreementCheckBox;

    /**
     * Created lazily on the first successful code request and reused for later ones.
     */
    private CountDownTimer countDownTimer;
    /**
     * Starts empty and is replaced by the server list in loadBankList.
     */
    private List<TradeBankItem> bankItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tradeicbc_pwd);

        KeyboardResizeHelper.assistActivity(this);

        initBaseView();

        initViews();

    }

    protected void initViews() {
        findViewById(R.id.back_arrow).setOnClickListener(this);
        findViewById(R.id.info_text).setOnClickListener(this);
        findViewById(R.id.bank_layout).setOnClickListener(this);

        smsButtonText = (TextView) findViewById(R.id.smg_tv);
        last4DigitsText = (TextView) findViewById(R.id.tv_last_4_digits);
        smsButtonText.setOnClickListener(this);
        agreementCheckBox = (CheckBox) findViewById(R.id.checkbox);
        findViewById(R.id.deal_text).setOnClickListener(this);
        findViewById(R.id.fxts_tv).setOnClickListener(this);
        mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        typeText = (TextView) findViewById(R.id.type_text);

        bankPopup = new TradeBankPopup(getContext());
        bankPopup.setItemClick(new TradeBankPopup.ItemClick() {
            @Override
            public void itemClick(int position) {
                // The popup shows bankNames built from this same list in the same order, so
                // position i maps to bankItems.get(i). The null check only skips null elements.
                TradeBankItem item = bankItems.get(position);
                if (item != null) {
                    typeText.setText(item.getType_name());
                    // Setting typeText fires its TextWatcher, which updates cardType and the
                    // submit state; typeId is stored separately because only the id is sent to the
                    // server.
                    typeId = item.getType_id();
                }
            }
        });

        bankPopup.setValues(bankNames);

        nameTitle = (TextView) findViewById(R.id.name_title);
        cardTitle = (TextView) findViewById(R.id.card_title);
        telephoneTitle = (TextView) findViewById(R.id.telphone_title);
        bankTitle = (TextView) findViewById(R.id.bank_title);

        nameText = (ClearAllEditText) findViewById(R.id.name_text);
        cardText = (ClearAllEditText) findViewById(R.id.card_text);
        telephoneText = (ClearAllEditText) findViewById(R.id.telphone_text);
        typeText = (TextView) findViewById(R.id.type_text);

        openAccountButton = (Button) findViewById(R.id.open_account_btn);
        openAccountButton.setOnClickListener(this);

        nameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means a name made only of spaces counts as empty, hides the floating
                // title and keeps submit disabled.
                accountName = s.toString().trim();
                if (accountName.length() > 0) {
                    nameTitle.setVisibility(View.VISIBLE);
                } else {
                    nameTitle.setVisibility(View.INVISIBLE);
                }

                updateSubmitState();
            }
        });

        cardText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Letters are uppercased before caching, so "ab12" is stored and sent as "AB12".
                cardNumber = s.toString().toUpperCase().trim();
                if (cardNumber.length() > 0) {
                    cardTitle.setVisibility(View.VISIBLE);
                } else {
                    cardTitle.setVisibility(View.INVISIBLE);
                }

                updateSubmitState();
            }
        });

        telephoneText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text of telephoneText is cached as verifyCode, which is what
                // validateAndSubmit sends as the code.
                verifyCode = s.toString().trim();

                if (verifyCode.length() > 0) {
                    telephoneTitle.setVisibility(View.VISIBLE);
                } else {
                    telephoneTitle.setVisibility(View.INVISIBLE);
                }
                updateSubmitState();
            }
        });

        // This watcher also fires on programmatic setText calls from the popup and from
        // selectBankType, so picking a type refreshes cardType and the submit state without any
        // typing.
        typeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                cardType = s.toString().trim();
                if (!TextUtils.isEmpty(cardType)) {
                    bankTitle.setVisibility(View.VISIBLE);
                } else {
                    bankTitle.setVisibility(View.INVISIBLE);
                }

                updateSubmitState();
            }
        });

        // The indicator is hidden in both the success and the failure callback of loadBankList.
        showLoading("");
        loadBankList();
    }

    /**
     * Example: name, type and card filled, code "123456" typed but codeSent still false leaves the
     * button disabled until an action 1 request succeeds.
     */
    private void updateSubmitState() {
        if (!TextUtils.isEmpty(accountName)
                && !TextUtils.isEmpty(cardType)
                && !TextUtils.isEmpty(cardNumber)
                && !TextUtils.isEmpty(verifyCode) && codeSent) {
            openAccountButton.setEnabled(true);
        } else {
            openAccountButton.setEnabled(false);
        }
    }

    /**
     * Shared by both actions: 1 requests an SMS code and 2 submits the code. Checks run in order
     * and the first failure toasts and returns. The throttle runs first so rapid double taps send
     * nothing.
     */
    private void validateAndSubmit(int action) {
        if (ClickThrottle.isRepeatClick()) {
            return;
        }

        if (!agreementCheckBox.isChecked()) {
            ActivityNavigator.showToast(getContext(), "请阅读开户服务协议");
            return;
        }

        if (TextUtils.isEmpty(accountName)) {
            ActivityNavigator.showToast(getContext(), "账号不能为空");
            return;
        }

        if (TextUtils.isEmpty(cardType)) {
            ActivityNavigator.showToast(getContext(), "请选择证件类型");
            return;
        }

        if (TextUtils.isEmpty(cardNumber)) {
            ActivityNavigator.showToast(getContext(), "证件号码不能为空");
            return;
        }

        // Only action 2 needs a code; for action 1 an empty or null verifyCode still passes and is
        // sent as is.
        if (action == 2) {
            if (TextUtils.isEmpty(verifyCode)) {
                ActivityNavigator.showToast(getContext(), "验证码不能为空");
                return;
            }
        }
        requestOpenAccount(accountName, action, cardNumber, verifyCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 comes from TradeIcbcPwdSubActivity after a successful password call; it is
        // passed on and this screen closes. The request code is not checked.
        if (resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish callbacks from touching views after the
        // screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.info_text:
                ActivityNavigator.callCustomerService(getContext());
                break;
            case R.id.bank_layout:
                bankPopup.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.smg_tv:
                // Clearing the flag first means codeSent becomes true again only when this new
                // request succeeds.
                codeSent = false;
                validateAndSubmit(1);
                break;
            case R.id.open_account_btn:
                validateAndSubmit(2);
                break;
            case R.id.deal_text:
                // The agreement text is read from app config. Accepting it in the dialog ticks the
                // checkbox that validateAndSubmit requires.
                String content = GoldApplication.getInstance().getConfig("ICBC_ACCOUNT_OPENING_AGREEMENT");
                TradeAlertDialog.Builder builder = new TradeAlertDialog.Builder(getContext());
                builder.setTitle("开户服务协议");
                builder.setPositiveButton("了解并同意", (dialog, which) -> {
                    dialog.dismiss();
                    agreementCheckBox.setChecked(true);
                });
                builder.create(content).show();
                break;
            case R.id.fxts_tv:
                // Tapping this text toggles the agreement checkbox.
                agreementCheckBox.setChecked(!agreementCheckBox.isChecked());
                break;
            default:
                break;
        }
    }

    /**
     * Sends both actions to bindIdentity. typeId is taken from the field, not passed in. A null
     * parse result does nothing; a non-"0" error_no hides the hint and toasts the server's
     * error_info.
     */
    private void requestOpenAccount(String accountName, int action, String cardNo, String ver) {
        GoldTradingQuotationApi.bindIdentity(accountName, action, typeId, cardNo, ver, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                TradeMsgIcbcBean t = JsonParser.getInstance().parse(responseBody, TradeMsgIcbcBean.class);
                if (t != null) {
                    if (t.getError_no().equals("0")) {
                        // 请求成功
                        if (action == 1) {
                            codeSent = true;
                            updateSubmitState();
                            smsButtonText.setEnabled(false);
                            last4DigitsText.setVisibility(View.VISIBLE);
                            // The hint is built from last_4_digits returned by the server and
                            // appended to a fixed masked prefix.
                            last4DigitsText.setText("验证码已发送至手机号1******"+t.getLast_4_digits());
                            ActivityNavigator.showToast(getContext(), "验证码发送成功，请查收短信");
                            startCountDown();
                        } else if (action == 2) {
                            last4DigitsText.setVisibility(View.GONE);
                            // Stores the account name and the server's salt, with null replaced by
                            // "", before the password screen opens.
                            GoldApplication.putConfig("user.fund_account",
                                    accountName == null ? "" : accountName);
                            GoldApplication.putConfig("user.encrypt_salt",
                                    t.getEncrypt_salt() != null
                                            ? t.getEncrypt_salt() : "");

                            // Request code 0; the result is handled in onActivityResult, which
                            // reacts only to result code 1.
                            startActivityForResult(new Intent(getContext(), TradeIcbcPwdSubActivity.class),
                                    0);
                        }
                    } else {
                        last4DigitsText.setVisibility(View.GONE);
                        ActivityNavigator.showToast(t.getError_info());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // The failure toast depends on which step failed: sending the code (1) or checking
                // it (2).
                if (action == 1) {
                    ActivityNavigator.showToast("发送验证短信失败");
                } else if (action == 2) {
                    ActivityNavigator.showToast("校验验证短信失败");
                }
            }
        });
    }

    private void startCountDown() {
        if(countDownTimer == null) {
            // 2 * 60 * 1000 = 120000 ms, ticking every 1000 ms. Integer division shows whole
            // seconds, so 119500 ms left displays "119s…". The send button, disabled on success,
            // is re-enabled in onFinish.
            countDownTimer = new CountDownTimer(2 * 60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    smsButtonText.setText(millisUntilFinished / 1000 + "s后重新获取");
                }

                @Override
                public void onFinish() {
                    smsButtonText.setEnabled(true);
                    smsButtonText.setText("获取验证码");
                }
            };
        }
        // Runs on every successful code request, restarting the same timer from the full two
        // minutes.
        countDownTimer.start();
    }

    /**
     * Prefills the form from the server. Each setText fires the matching TextWatcher, so cached
     * values, titles and submit state update as if typed. The card number is only filled when
     * non-empty.
     */
    private void loadUserInfo() {
        GoldTradingQuotationApi.getFuturesConfig(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                TradeUserInfoIcbcBean t = JsonParser.getInstance().parse(responseBody, TradeUserInfoIcbcBean.class);
                if (t != null) {
                    if (t.getError_no().equalsIgnoreCase("0")) {
                        // 账户信息
                        GoldApplication.putConfig("user.fund_account",
                                t.getGold_id() != null ? t.getGold_id() : "");

                        nameText.setText(t.getGold_id());

                        // Get id_kind to select bank type
                        selectBankType(t.getId_kind());

                        if (!TextUtils.isEmpty(t.getId_no())) {
                            cardText.setText(t.getId_no());
                        }
                    }
                }
            }
        });
    }

    /**
     * Linear scan of bankItems for the given id. With no match, typeId and typeText keep their
     * values; if several items match, the last one wins. Any exception is ignored.
     */
    private void selectBankType(int bankTypeId) {
        try {
            for (int i = 0; i < bankItems.size(); i++) {
                if (bankItems.get(i).getType_id() == bankTypeId) {
                    typeId = bankTypeId;
                    typeText.setText(bankItems.get(i).getType_name());
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * hideLoading and loadUserInfo run at the top of success, so user info is requested even when
     * parsing fails. selectBankType matches id_kind against bankItems, which is filled in later in
     * this same callback.
     */
    private void loadBankList() {
        GoldTradingQuotationApi.getFuturesOptions(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                hideLoading();
                loadUserInfo();
                TradeBankData t = JsonParser.getInstance().parse(responseBody, TradeBankData.class);
                if (t != null) {
                    if (t.getError_no().equalsIgnoreCase("0")) {
                        if (t.getResult_list() != null) {
                            bankItems = t.getResult_list();
                            // Rebuilds bankNames in list order so popup positions match bankItems
                            // indices.
                            bankNames = new String[t.getResult_list().size()];
                            for (int i = 0; i < t.getResult_list().size(); i++) {
                                bankNames[i] = t.getResult_list().get(i).getType_name();
                            }
                            bankPopup.setValues(bankNames);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode,
                                  Header[] headers,
                                  byte[] responseBody,
                                  Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // On failure the loading indicator is hidden but loadUserInfo never runs, so no
                // fields are prefilled.
                hideLoading();
                ActivityNavigator.showToast("账号类型查询失败");
            }
        });
    }
}
