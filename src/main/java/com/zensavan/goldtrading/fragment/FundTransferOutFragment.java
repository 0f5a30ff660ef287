/*
 * Takes a withdrawal amount, shows the withdrawable balance and submits the transfer. A
 * TextWatcher limits the amount to two decimals and rejects leading zeros. It enables submit only
 * for a positive value and then shows that value in capital form. Each onResume queries fund info
 * and shows either the balance or, for one error code, a settlement notice. Submission passes flag
 * "1" and, on success, opens the returned URL in OpenHtmlActivity.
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
import com.zensavan.goldtrading.bean.TradeFundInfo;
import com.zensavan.goldtrading.bean.TradeWithdrawRsp;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.net.GoldTradingQuotationApi;
import com.zensavan.goldtrading.utils.FormatUtils;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.utils.NumberUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.DecimalFormat;

import org.apache.http.Header;

/**
 * 出金
 */
public class FundTransferOutFragment extends BaseFragment implements View.OnClickListener {

    private TextView upperText;
    private TextView accText, takBalText, markText;
    private EditText moneyEdit;

    private Button submitButton;

    /**
     * Always prints two decimals and at least one integer digit: 1234.5 becomes "1234.50" and 0.5
     * becomes "0.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");

    @Override
    protected void initView(View oldView) {
        hideToolbar();

        upperText = (TextView) oldView.findViewById(R.id.upper_text);
        accText = (TextView) oldView.findViewById(R.id.acc_text);
        takBalText = (TextView) oldView.findViewById(R.id.tak_bal_text);
        markText = (TextView) oldView.findViewById(R.id.mark_text);
        moneyEdit = (EditText) oldView.findViewById(R.id.money_text);
        submitButton = (Button) oldView.findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);

        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // More than two decimal digits are cut back: "8.125" becomes "8.12". setText runs
                // the watcher again with the shorter text, and the cursor moves to the end.
                if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1);
                    moneyEdit.setText(s);
                    moneyEdit.setSelection(moneyEdit.getText().toString().length());
                }
                // Turns a lone "." into "0." and puts the cursor after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    moneyEdit.setText(s);
                    moneyEdit.setSelection(2);
                }
                // A 0 followed by a digit collapses to "0", for example "07"; "0.7" passes
                // unchanged.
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
                // Reads the field itself, since the onTextChanged rules may have replaced the
                // text.
                String newText = moneyEdit.getText().toString();
                if (TextUtils.isEmpty(newText)) {
                    upperText.setText("--");
                    submitButton.setEnabled(false);
                } else {
                    // Zero or an unparsable value disables submit but keeps the previous
                    // capital-form text.
                    if (NumberUtils.toDouble(newText) > 0) {
                        upperText.setText(FormatUtils.toUpperAmount(newText));
                        submitButton.setEnabled(true);
                    } else {
                        submitButton.setEnabled(false);
                    }
                }
            }
        });
        // Shows the current user's fund account in parentheses; it is read once, when the view is
        // built.
        accText.setText("(" + GoldApplication.getInstance().getCurrentUser().getFundAccount() + ")");
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_trade_transfer_out, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        GoldTradingQuotationApi.queryFundInfo(balanceHandler);
    }

    /**
     * Error code "0" clears the notice and shows the withdrawable balance. Code 70300225 shows the
     * settlement notice, and any other code or a failed request only clears the notice. A null
     * parse result changes nothing.
     */
    private AsyncHttpResponseHandler balanceHandler = new ApiCallback() {
        @Override
        public void onSuccess(byte[] responseBody) {
            TradeFundInfo info = JsonParser.getInstance().fromJson(responseBody, TradeFundInfo.class);
            if (info != null) {
                if (info.getError_no().equals("0")) {
                    //账号余额查询
                    markText.setText("");
                    String tak_bal = info.getTak_bal();
                    // tak_bal arrives as a string and is parsed before formatting, so "1500" is
                    // shown as "可提余额 ¥1500.00".
                    takBalText.setText("可提余额 ¥" + decimalFormat.format(NumberUtils.toDouble(tak_bal)));
                } else if (info.getError_no().equals("70300225")) {
                    //当前系统正在结算，请于开盘后再次查看
                    markText.setText("当前系统正在结算，请于开盘后再次查看");
                } else {
                    // Other codes leave the balance text as it was.
                    markText.setText("");
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            markText.setText("");
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                String money = moneyEdit.getText().toString();
                // Only emptiness is checked here, because the watcher keeps submit disabled for
                // non-positive amounts.
                if (TextUtils.isEmpty(money)) {
                    DialogUtils.showToast(getContext(), "出金金额错误");
                    return;
                }

                submitTransfer(money, GoldApplication.getInstance().getCurrentUser().getManagerNumber());
                break;
        }
    }

    private void submitTransfer(String txamt, String pbuser) {
        showProgress("正在提交...");

        // Same request as a deposit, but with flag "1"; both callbacks dismiss the progress dialog
        // first.
        GoldTradingQuotationApi.transferFund(txamt, pbuser, "1", new ApiCallback() {
            @Override
            public void onSuccess(byte[] responseBody) {
                dismissProgress();
                TradeWithdrawRsp rsp = JsonParser.getInstance().fromJson(responseBody, TradeWithdrawRsp.class);
                if (rsp != null) {
                    if (rsp.getError_no().equals("0")) {
                        // Opens the returned url titled 出金 with type 1, then clears the field,
                        // which disables submit again.
                        startActivity(new Intent(getContext(), OpenHtmlActivity.class).putExtra("url", rsp.getUrl()).putExtra("title", "出金").putExtra("type", 1));
                        moneyEdit.setText("");
                    } else {
                        // A non-zero error code appears in a one-button alert with the server's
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
                DialogUtils.showToast(getContext(), "出金请求超时");
            }
        });
    }

}
