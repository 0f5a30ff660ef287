/*
 * Collects account, ID, electronic-account and other-bank card details and runs a two-step SMS
 * flow that either opens an account (launch extra "type" equal to 0) or binds a card (any other
 * value). On creation it shows a loading dialog and requests the list of account types; the reply
 * to that request then triggers a user-info request that may prefill the account, ID number and
 * type. Every input watcher stores its trimmed text in a field and recomputes whether the submit
 * button is enabled, which also requires a code to have been sent. Tapping the SMS label submits
 * with code type 1 to request a code and start a 120-second countdown. The submit button sends
 * code type 2 to verify; opening then moves on to a password screen, while binding finishes with
 * result 1.
 */
package com.lorlelin.metaltrading.activity;

import android.content.DialogInterface;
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

public class OpenTradeIcbcOtherActivity extends BaseActivity implements View.OnClickListener {

    private CheckBox agreementCheck;
    private Button openAccountButton;
    private ClearAllEditText nameEdit;
    private ClearAllEditText cardEdit;
    private ClearAllEditText phoneEdit;
    private ClearAllEditText accEdit;
    /**
     * Type options from the server, replaced as a whole in loadBankList. The popup's click
     * position indexes this list directly, so it must stay in the same order as bankNames.
     */
    private List<TradeBankItem> bankItems = new ArrayList<>();

    /**
     * Popup labels built in loadBankList in bankItems order. Still null when initViews first hands
     * it to the popup.
     */
    private String bankNames[];
    private TextView typeText;
    private TextView titleText;
    private ClearAllEditText bankAccEdit;
    /**
     * Holds the trimmed text of nameEdit, which is the account field.
     */
    private String accountNo;
    //证件类型
    private String certType;
    //证件号码
    private String idNo;
    //验证码
    private String verifyCode;
    private String icbcAccount;
    //他行储蓄卡
    private String bankAccount;
    /**
     * Created on the first successful code request and reused afterwards; start() restarts it from
     * the full duration.
     */
    private CountDownTimer countDownTimer;
    private TradeBankPopup bankPopup;
    private int openType = 0;//0：开通；1绑定
    private TextView nameTitle;
    private TextView cardTitle;
    private TextView phoneTitle;
    private TextView bankTitle;
    private TextView accTitle;
    private TextView bankAccTitle;
    /**
     * Type id sent to the server. It stays 0 until the user picks from the popup or selectBankType
     * finds a match.
     */
    private int bankTypeId;

    private LinearLayout mainLayout;

    private LinearLayout descLayout;
    private TextView due_smg_title;
    private TextView last4DigitsText;
    /**
     * Set true only after a successful code-type-1 reply. Cleared each time the SMS label is
     * tapped.
     */
    private boolean codeSent = false; // 是否已发送验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_icbcother_pwd);

        KeyboardResizeHelper.assistActivity(this);
        initTitleBar();
        // The extra defaults to 0, so a launch without it takes the open-account path.
        openType = getIntent().getIntExtra("type", 0);
        initViews();
    }

    protected void initViews() {
        View leftBack = findViewById(R.id.back_arrow);
        leftBack.setOnClickListener(this);

        View infoButton = findViewById(R.id.info_text);
        infoButton.setOnClickListener(this);
        findViewById(R.id.bank_layout).setOnClickListener(this);

        findViewById(R.id.openwx_tv).setOnClickListener(this);
        findViewById(R.id.accopenwx_tv).setOnClickListener(this);

        descLayout = (LinearLayout) findViewById(R.id.desc_layout);
        titleText = (TextView) findViewById(R.id.title_tv);
        due_smg_title = (TextView) findViewById(R.id.smg_tv);
        last4DigitsText = (TextView) findViewById(R.id.tv_last_4_digits);
        due_smg_title.setOnClickListener(this);

        agreementCheck = (CheckBox) findViewById(R.id.checkbox);
        findViewById(R.id.deal_text).setOnClickListener(this);
        findViewById(R.id.fxts_tv).setOnClickListener(this);
        mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        typeText = (TextView) findViewById(R.id.type_text);
        // The popup is built before the type list arrives, so it starts with null labels;
        // loadBankList fills them later.
        bankPopup = new TradeBankPopup(getContext());
        bankPopup.setItemClick(new TradeBankPopup.ItemClick() {
            @Override
            public void itemClick(int position) {
                // Relies on bankItems and the popup labels having the same order; otherwise a tap
                // would pick the wrong type id.
                TradeBankItem tradeBankItem = bankItems.get(position);
                if (tradeBankItem != null) {
                    typeText.setText(tradeBankItem.getType_name());
                    bankTypeId = tradeBankItem.getType_id();
                }
            }
        });
        bankPopup.setValues(bankNames);

        nameTitle = (TextView) findViewById(R.id.name_title);
        cardTitle = (TextView) findViewById(R.id.card_title);
        phoneTitle = (TextView) findViewById(R.id.telphone_title);
        bankTitle = (TextView) findViewById(R.id.bank_title);
        accTitle = (TextView) findViewById(R.id.acc_title);
        bankAccTitle = (TextView) findViewById(R.id.bankacc_title);

        bankAccEdit = (ClearAllEditText) findViewById(R.id.bankacc_text);
        accEdit = (ClearAllEditText) findViewById(R.id.acc_text);
        nameEdit = (ClearAllEditText) findViewById(R.id.name_text);
        cardEdit = (ClearAllEditText) findViewById(R.id.card_text);
        phoneEdit = (ClearAllEditText) findViewById(R.id.telphone_text);
        typeText = (TextView) findViewById(R.id.type_text);

        openAccountButton = (Button) findViewById(R.id.open_account_btn);
        openAccountButton.setOnClickListener(this);

        // Each watcher below follows the same pattern. It stores the trimmed text, shows the
        // field's floating title when the text is non-empty, and hides it with INVISIBLE when
        // empty so the layout keeps its space. It then re-evaluates the submit button.
        nameEdit.addTextChangedListener(new TextWatcher() {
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
                accountNo = s.toString().trim();
                if (accountNo.length() > 0) {
                    nameTitle.setVisibility(View.VISIBLE);
                } else {
                    nameTitle.setVisibility(View.INVISIBLE);
                }
                updateSubmitState();

            }
        });
        cardEdit.addTextChangedListener(new TextWatcher() {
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
                // Upper-casing means a lowercase letter in the ID number is stored and submitted
                // in upper case.
                idNo = s.toString().toUpperCase().trim();
                if (idNo.length() > 0) {
                    cardTitle.setVisibility(View.VISIBLE);
                } else {
                    cardTitle.setVisibility(View.INVISIBLE);
                }
                updateSubmitState();

            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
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
                // phoneEdit holds the SMS verification code rather than a phone number.
                verifyCode = s.toString().trim();
                if (verifyCode.length() > 0) {
                    phoneTitle.setVisibility(View.VISIBLE);
                } else {
                    phoneTitle.setVisibility(View.INVISIBLE);
                }
                updateSubmitState();

            }
        });
        accEdit.addTextChangedListener(new TextWatcher() {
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
                icbcAccount = s.toString().trim();
                if (icbcAccount.length() > 0) {
                    accTitle.setVisibility(View.VISIBLE);
                } else {
                    accTitle.setVisibility(View.INVISIBLE);
                }
                updateSubmitState();

            }
        });
        bankAccEdit.addTextChangedListener(new TextWatcher() {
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
                bankAccount = s.toString().trim();
                if (bankAccount.length() > 0) {
                    bankAccTitle.setVisibility(View.VISIBLE);
                } else {
                    bankAccTitle.setVisibility(View.INVISIBLE);
                }
                updateSubmitState();

            }
        });
        // typeText only changes through the popup or selectBankType, so this watcher is how a type
        // choice reaches certType. certType keeps the display name; bankTypeId keeps the id that
        // is actually sent.
        typeText.addTextChangedListener(new TextWatcher() {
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
                certType = s.toString().trim();
                if (!TextUtils.isEmpty(certType)) {
                    bankTitle.setVisibility(View.VISIBLE);
                } else {
                    bankTitle.setVisibility(View.INVISIBLE);
                }
                updateSubmitState();
            }
        });

        // In bind mode the account field is locked, so its value can only come from the
        // loadUserInfo prefill.
        if (openType == 0) {
            titleText.setText("设置交易密码");
            descLayout.setVisibility(View.VISIBLE);

        } else {
            titleText.setText("绑定卡号");
            descLayout.setVisibility(View.GONE);
            nameEdit.setEnabled(false);
            nameEdit.setFocusable(false);
            nameEdit.setKeyListener(null);

        }

        //同步数据
        showLoadingDialog("");
        // The loading dialog is dismissed in both the success and failure callbacks of this
        // request.
        loadBankList();


    }

    /**
     * The button is enabled only when all six values are non-empty and codeSent is true. For
     * example, with every field filled but no code requested yet, it stays disabled.
     */
    private void updateSubmitState() {
        // 所有必填字段都要填写，并且验证码已发送才启用按钮
        if (!TextUtils.isEmpty(accountNo) && !TextUtils.isEmpty(certType) && !TextUtils.isEmpty(idNo)
                && !TextUtils.isEmpty(verifyCode) && !TextUtils.isEmpty(icbcAccount) && !TextUtils.isEmpty(bankAccount) && codeSent) {
            openAccountButton.setEnabled(true);
        } else {
            openAccountButton.setEnabled(false);
        }
    }

    /**
     * codeType 1 requests an SMS code and codeType 2 verifies it. The throttle drops repeat taps
     * before any validation runs. The checks then go in order, and the first one that fails shows
     * its toast and stops.
     */
    private void submitForm(int codeType) {
        if (ClickThrottle.isRepeatClick()) return;
        if (!agreementCheck.isChecked()) {
            ActivityNavigator.showToast(getContext(), "请阅读开户服务协议");
            return;
        }

        if (TextUtils.isEmpty(accountNo)) {
            ActivityNavigator.showToast(getContext(), "账号不能为空");
            return;
        }

        if (TextUtils.isEmpty(certType)) {
            ActivityNavigator.showToast(getContext(), "请选择证件类型");
            return;
        }

        if (TextUtils.isEmpty(idNo)) {
            ActivityNavigator.showToast(getContext(), "证件号码不能为空");
            return;
        }

        if (TextUtils.isEmpty(icbcAccount)) {
            ActivityNavigator.showToast(getContext(), "工行电子账户不能为空");
            return;
        }

        if (TextUtils.isEmpty(bankAccount)) {
            ActivityNavigator.showToast(getContext(), "他行储蓄卡卡号不能为空");
            return;
        }
        // Only verification needs the code, so a code can be requested while the code field is
        // still empty.
        if (codeType == 2) {
            if (TextUtils.isEmpty(verifyCode)) {
                ActivityNavigator.showToast(getContext(), "验证码不能为空");
                return;
            }
        }

        if (openType == 0) {
            requestOpenAccount(accountNo, codeType, idNo, verifyCode, icbcAccount, bankAccount);
        } else {
            requestBindCard(accountNo, codeType, idNo, verifyCode, icbcAccount, bankAccount);
        }

    }

    /**
     * Child screens return result code 1 to close this one with the same result. The request code
     * is not checked, so any child returning 1 triggers this.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.openwx_tv:
            case R.id.accopenwx_tv:
                ActivityNavigator.openMiniProgram(this);
                break;
            case R.id.bank_layout:
                bankPopup.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.info_text:
                ActivityNavigator.callCustomerService(getContext());
                break;
            case R.id.back_arrow:
                finish();
                break;
            case R.id.smg_tv:
                // Clearing codeSent first keeps the submit button disabled while the request is in
                // flight. It also stays disabled if the request fails, because only a successful
                // reply sets codeSent again.
                codeSent = false;
                updateSubmitState();
                submitForm(1);
                break;
            case R.id.open_account_btn:
                submitForm(2);
                break;
            case R.id.deal_text: {
                // The agreement text comes from app config. Choosing the positive button both
                // closes the dialog and ticks the checkbox.
                String agreement = GoldApplication.getInstance().getConfig("ICBC_ACCOUNT_OPENING_AGREEMENT");
                TradeAlertDialog.Builder builder = new TradeAlertDialog.Builder(getContext());
                builder.setTitle("开户服务协议");
                builder.setPositiveButton("了解并同意",
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                agreementCheck.setChecked(true);
                            }
                        });
                builder.create(agreement).show();
                break;
            }
            case R.id.fxts_tv:
                // Tapping this label toggles the checkbox instead of opening anything.
                agreementCheck.setChecked(!agreementCheck.isChecked());
                break;
            default:
                break;

        }
    }

    /**
     * The reply is parsed as TradeMsgIcbcBean, and an unparsable reply does nothing. An error_no
     * of "0" counts as success; any other value hides the digits hint and shows error_info.
     */
    private void requestOpenAccount(final String acc, final int codeType, String idNo, String issuerAuthCode, String electronicAcc, String bankCardNo) {
        GoldTradingQuotationApi.openIcbcOtherAccount(acc, codeType, bankTypeId, idNo, issuerAuthCode, electronicAcc, bankCardNo, new ApiResponseHandler() {

            @Override
            public void onSuccess(final byte[] response) {
                TradeMsgIcbcBean bean = JsonParser.getInstance().parse(response,
                        TradeMsgIcbcBean.class);
                if (bean != null) {
                    if (bean.getError_no().equals("0")) {

                        // On a successful code request, the SMS label is disabled until the
                        // countdown's onFinish re-enables it.
                        if (codeType == 1) {
                            codeSent = true;
                            due_smg_title.setEnabled(false);
                            ActivityNavigator.showToast(getContext(), "验证码发送成功，请查收短信");
                            last4DigitsText.setVisibility(View.VISIBLE);
                            // The hint shows a fixed masked prefix followed by the last four
                            // digits from the reply.
                            last4DigitsText.setText("验证码已发送至手机号1******"+bean.getLast_4_digits());
                            startCountDown();
                            updateSubmitState();
                        } else if(codeType == 2) {
                            last4DigitsText.setVisibility(View.GONE);
                            // A null account is stored as an empty string, and the same goes for
                            // the salt below.
                            GoldApplication.putConfig("user.fund_account",
                                    acc == null ? "" : acc);
                            GoldApplication
                                    .putConfig("user.encrypt_salt",
                                            bean.getEncrypt_salt() == null ? ""
                                                    : bean.getEncrypt_salt());
                            // Request code 0; the password screen's result is handled in
                            // onActivityResult.
                            startActivityForResult(new Intent(getContext(), TradeIcbcPwdSubActivity.class), 0);
                        }


                    } else {
                        last4DigitsText.setVisibility(View.GONE);
                        ActivityNavigator.showToast(bean.getError_info());
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // On transport failure the SMS label is still enabled and codeSent stays false, so
                // the user can retry at once.
                if (codeType == 1) {
                    ActivityNavigator.showToast("发送验证短信失败");
                } else if(codeType == 2) {
                    ActivityNavigator.showToast("校验验证短信失败");
                }

            }
        });
    }

    /**
     * Follows the same reply handling as requestOpenAccount, with two differences. A successful
     * code request does not call updateSubmitState here, so the button updates on the next field
     * edit. A successful verification sets GoldApplication.counterF and stores the account, then
     * returns result 1 without opening the password screen.
     */
    private void requestBindCard(final String acc, final int codeType, String idNo, String issuerAuthCode, String electronicAcc, String bankCardNo) {
        GoldTradingQuotationApi.bindMedium(acc, codeType, bankTypeId, idNo, issuerAuthCode, electronicAcc, bankCardNo, new ApiResponseHandler() {

            @Override
            public void onSuccess(final byte[] response) {
                TradeMsgIcbcBean bean = JsonParser.getInstance().parse(response,
                        TradeMsgIcbcBean.class);
                if (bean != null) {
                    if (bean.getError_no().equals("0")) {

                        if (codeType == 1) {
                            codeSent = true;
                            due_smg_title.setEnabled(false);
                            last4DigitsText.setVisibility(View.VISIBLE);
                            last4DigitsText.setText("验证码已发送至手机号1******"+bean.getLast_4_digits());
                            ActivityNavigator.showToast(getContext(), "验证码发送成功，请查收短信");
                            startCountDown();
                        } else if(codeType == 2) {
                            last4DigitsText.setVisibility(View.GONE);
                            GoldApplication.counterF = 1;
                            GoldApplication.putConfig("user.fund_account",
                                    acc == null ? "" : acc);
                            setResult(1);
                            finish();
                        }


                    } else {
                        last4DigitsText.setVisibility(View.GONE);
                        ActivityNavigator.showToast(bean.getError_info());
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                if (codeType == 1) {
                    ActivityNavigator.showToast("发送验证短信失败");
                } else if(codeType == 2) {
                    ActivityNavigator.showToast("校验验证短信失败");
                }

            }
        });
    }

    /**
     * 120000 ms in 1000 ms ticks. The label shows whole seconds left by integer division, so 45300
     * ms remaining reads "45s".
     */
    private void startCountDown() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(120000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    due_smg_title.setText(millisUntilFinished / 1000
                            + "s后重新获取");
                }

                @Override
                public void onFinish() {
                    due_smg_title.setEnabled(true);
                    due_smg_title.setText("获取验证码");
                }
            };
        }
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to the label after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 用户信息配置
     */
    private void loadUserInfo() {

        // Acts only on a reply with error_no "0". It selects the type by id_kind and prefills the
        // account and ID number when they are present. setText fires the watchers, which also
        // refresh the stored values and the button state.
        GoldTradingQuotationApi.getFuturesConfig(new ApiResponseHandler() {


            @Override
            public void onSuccess(final byte[] response) {

                TradeUserInfoIcbcBean bean = JsonParser.getInstance().parse(response,
                        TradeUserInfoIcbcBean.class);
                if (bean != null) {
                    if (bean.getError_no().equals("0")) {
                        selectBankType(bean.getId_kind());
                        if (!TextUtils.isEmpty(bean.getGold_id())) {
                            accountNo = bean.getGold_id();
                            nameEdit.setText(bean.getGold_id());
                            // Stores the prefilled account under the same key that a successful
                            // verification writes.
                            GoldApplication.putConfig("user.fund_account", bean.getGold_id() == null ? "" : bean.getGold_id());
                        }
                        if (!TextUtils.isEmpty(bean.getId_no())) {
                            cardEdit.setText(bean.getId_no());
                        }

                    }
                }

            }

        });


    }

    /**
     * Scans the whole list, and each matching type_id overwrites the id and label, so with
     * duplicates the last match wins. With no match nothing changes. Any exception is swallowed.
     */
    private void selectBankType(int type) {
        try {
            for (int i = 0; i < bankItems.size(); i++) {
                if (bankItems.get(i).getType_id() == type) {
                    bankTypeId = type;
                    typeText.setText(bankItems.get(i).getType_name());
                }

            }
        } catch (Exception e) {

        }
    }
    /**
     * 加载银行列表
     */
    private void loadBankList() {

        // On success, the loading dialog is dismissed and loadUserInfo is issued before the reply
        // is parsed. The user-info request therefore runs even when this reply is unusable. On
        // failure no user-info request is made and bankItems stays empty.
        GoldTradingQuotationApi.getFuturesOptions(new ApiResponseHandler() {

            @Override
            public void onSuccess(final byte[] response) {
                //同步完数据
                dismissLoadingDialog();
                loadUserInfo();
                TradeBankData bean = JsonParser.getInstance().parse(response,
                        TradeBankData.class);
                if (bean != null) {
                    if (bean.getError_no().equals("0")) {

                        if (bean.getResult_list() != null) {
                            bankItems = bean.getResult_list();
                            // Labels are rebuilt in list order so a popup position maps to the
                            // same index in bankItems.
                            bankNames = new String[bean.getResult_list().size()];
                            for (int i = 0; i < bean.getResult_list().size(); i++) {
                                bankNames[i] = bean.getResult_list().get(i).getType_name();
                            }
                            bankPopup.setValues(bankNames);

                        }
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // 同步完数据
                dismissLoadingDialog();
                ActivityNavigator.showToast("账号类型查询失败");
            }

        });


    }

}
