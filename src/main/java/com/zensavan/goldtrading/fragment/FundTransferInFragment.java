/*
 * Takes a deposit amount, shows the account balance and submits the transfer. A TextWatcher limits
 * the amount to two decimals and rejects leading zeros. It enables submit only for a positive
 * value and then shows that value in capital form. Each onResume and each refresh queries the
 * balance through the same balanceHandler. A successful submission opens the returned URL in
 * OpenHtmlActivity and clears the field.
 */
package com.zensavan.goldtrading.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.activity.OpenHtmlActivity;
import com.zensavan.goldtrading.bean.TradeSpdBankInfo;
import com.zensavan.goldtrading.bean.TradeWithdrawRsp;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.net.GoldTradingQuotationApi;
import com.zensavan.goldtrading.utils.FormatUtils;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.utils.NumberUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 入金
 */
public class FundTransferInFragment extends BaseFragment implements View.OnClickListener {

    private TextView upperText, balanceText;

    private EditText moneyEdit;

    private Button submitButton;

    @Override
    protected void initView(View oldView) {
        hideToolbar();

        // upperText is bound to account_balance and shows the queried balance, while balanceText
        // is bound to upper_text and shows the amount in capital form.
        upperText = (TextView) oldView.findViewById(R.id.account_balance);
        balanceText = (TextView) oldView.findViewById(R.id.upper_text);
        moneyEdit = (EditText) oldView.findViewById(R.id.money_text);
        submitButton = (Button) oldView.findViewById(R.id.submit_btn);

        submitButton.setOnClickListener(this);

        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts off digits past the second decimal: in "12.345" the point is at index 2 and
                // three digits follow, so the text becomes "12.34" with the cursor at the end.
                // setText runs this watcher again on the shorter text.
                if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1);
                    moneyEdit.setText(s);
                    moneyEdit.setSelection(moneyEdit.getText().toString().length());
                }
                // A lone "." becomes "0." with the cursor placed after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    moneyEdit.setText(s);
                    moneyEdit.setSelection(2);
                }
                // A leading 0 followed by anything other than a point keeps only the 0, so "05"
                // becomes "0", while "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        moneyEdit.setText(s.subSequence(0, 1));
                        moneyEdit.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s, because the rules above may have replaced the
                // text.
                String newText = moneyEdit.getText().toString();
                if (TextUtils.isEmpty(newText)) {
                    balanceText.setText("--");
                    submitButton.setEnabled(false);
                } else {
                    // A non-positive value such as "0" or "0." disables submit but leaves the last
                    // capital-form text in place.
                    if (NumberUtils.toDouble(newText) > 0) {
                        balanceText.setText(FormatUtils.toUpperAmount(newText));
                        submitButton.setEnabled(true);
                    } else {
                        submitButton.setEnabled(false);
                    }
                }
            }
        });

    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_trade_transfer_in, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        GoldTradingQuotationApi.querySpdBankInfo(balanceHandler);
    }

    /**
     * Used by both onResume and onRefresh. Error code "0" shows the balance after a ¥ sign, any
     * other code toasts error_info, and a null parse result changes nothing.
     */
    private AsyncHttpResponseHandler balanceHandler = new ApiCallback() {
        @Override
        public void onSuccess(byte[] responseBody) {
            TradeSpdBankInfo info = JsonParser.getInstance().fromJson(responseBody, TradeSpdBankInfo.class);
            if (info != null) {
                if (info.getError_no().equals("0")) {
                    upperText.setText("¥" + info.getAccount_balance());
                } else {
                    DialogUtils.showToast(getContext(),info.getError_info());
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            DialogUtils.showToast(getContext(), "账号余额查询超时");
        }
    };

    @Override
    public void onRefresh() {
        GoldTradingQuotationApi.querySpdBankInfo(balanceHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                String money = moneyEdit.getText().toString();
                // Only emptiness is checked here, because the watcher keeps submit disabled for
                // non-positive amounts.
                if (TextUtils.isEmpty(money)) {
                    DialogUtils.showToast(getContext(), "入金金额错误");
                    return;
                }
                submitTransfer(money, GoldApplication.getInstance().getCurrentUser().getManagerNumber());
                break;
        }
    }

    /**
     * Sends the amount and the current user's manager number with flag "0". Both callbacks dismiss
     * the progress dialog before doing anything else.
     */
    private void submitTransfer(String txamt, String pbuser) {
        showProgress("正在提交...");

        GoldTradingQuotationApi.transferFund(txamt, pbuser, "0", new ApiCallback() {
            @Override
            public void onSuccess(byte[] responseBody) {
                dismissProgress();
                TradeWithdrawRsp rsp = JsonParser.getInstance().fromJson(responseBody, TradeWithdrawRsp.class);
                if (rsp != null) {
                    if (rsp.getError_no().equals("0")) {
                        // Opens the returned url titled 入金 with type 1. Clearing the field then
                        // makes the watcher disable submit again.
                        startActivity(new Intent(getContext(), OpenHtmlActivity.class).putExtra("url", rsp.getUrl()).putExtra("title", "入金").putExtra("type", 1));
                        moneyEdit.setText("");
                    } else {
                        // Any non-zero error code is shown in a one-button alert with the server's
                        // error_info.
                        DialogUtils.showAlertDialog(getContext(),"", rsp.getError_info(), "", "知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                dismissProgress();
                DialogUtils.showToast(getContext(), "入金请求超时");
            }
        });
    }
}
