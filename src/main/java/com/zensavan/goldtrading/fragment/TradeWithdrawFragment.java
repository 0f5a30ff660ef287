/*
 * Withdrawal screen: it shows the account balance, cleans up the amount typed in, and submits it.
 * The balance is fetched on every resume and on onRefresh through balanceHandler. A TextWatcher on
 * moneyInput rewrites invalid input and then sets upperText and the submit button's enabled state.
 * Pressing submit sends the amount with the current user's manager number; on success it opens
 * OpenHtmlActivity at the returned url and clears the input.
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

import org.apache.http.Header;

/**
 * 提现页面，显示账户余额
 */
public class TradeWithdrawFragment extends BaseFragment implements View.OnClickListener {
    private TextView accountBalanceText;
    private TextView upperText;
    private EditText moneyInput;
    /**
     * Its enabled state is set only by afterTextChanged, so it follows whether the current amount
     * is positive.
     */
    private Button submitButton;

    @Override
    protected void initView(View view) {
        hideToolbar();

        accountBalanceText = (TextView) view.findViewById(R.id.account_balance);
        upperText = (TextView) view.findViewById(R.id.upper_text);
        moneyInput = (EditText) view.findViewById(R.id.money_text);
        submitButton = (Button) view.findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);

        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Keeps at most two decimals: "12.345" has its dot at index 2 and length 6,
                    // 6-1-2=3>2, so it becomes "12.34" with the cursor at the end; the setText
                    // call runs the watcher again, and that pass changes nothing.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 1 + 2);
                        moneyInput.setText(s);
                        moneyInput.setSelection(moneyInput.getText().toString().length());
                    }
                }
                // substring(0) is the whole string, so this matches only input that is exactly
                // "."; it becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    moneyInput.setText(s);
                    moneyInput.setSelection(2);
                }
                // Drops a leading zero that is not followed by a dot: "05" becomes "0" with the
                // cursor at 1, while "0.5" is kept.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        moneyInput.setText(s.subSequence(0, 1));
                        moneyInput.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s so it sees any rewrite made in onTextChanged.
                String money = moneyInput.getText().toString();
                if (TextUtils.isEmpty(money)) {
                    upperText.setText("--");
                    submitButton.setEnabled(false);
                } else {
                    double moneyDou = NumberUtils.toDouble(money);
                    // For zero or negative values the button is disabled but upperText keeps its
                    // previous text.
                    if (moneyDou > 0) {
                        upperText.setText(FormatUtils.formatUpper(money));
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
        return inflater.inflate(R.layout.fragment_trade_withdraw, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment resumes, including on return from the OpenHtmlActivity page.
        GoldTradingQuotationApi.queryTransferStatus(balanceHandler);

    }

    @Override
    public void onRefresh() {
        GoldTradingQuotationApi.queryTransferStatus(balanceHandler);
    }

    private ApiCallback balanceHandler = new ApiCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] throwable, Throwable error) {
            DialogUtils.showMessage(getContext(), "账号余额查询超时");
        }

        @Override
        public void onSuccess(byte[] data) {
            TradeSpdBankInfo spdBankInfo = JsonParser.getInstance().parse(data, TradeSpdBankInfo.class);
            // A null parse result is ignored silently; on error_no "0" the balance is shown with a
            // ¥ prefix.
            if (spdBankInfo != null) {
                if (spdBankInfo.getError_no().equals("0")) {
                    accountBalanceText.setText("¥" + spdBankInfo.getAccount_balance());
                } else {
                    DialogUtils.showMessage(getContext(), spdBankInfo.getError_info());
                }

            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn: {
                String money = moneyInput.getText().toString();
                // A second guard for empty input, on top of the disabled button.
                if (TextUtils.isEmpty(money)) {
                    DialogUtils.showMessage(getContext(), "提现金额错误");
                }else {
                    this.submitWithdraw(money,GoldApplication.getInstance().getCurrentUser().getManagerNumber());
                }
                break;
            }
            default:
                break;
        }
    }

    private void submitWithdraw(String money, String managerNumber) {
        // Dismissed in both onSuccess and onFailure.
        showProgress("正在提交...");
        GoldTradingQuotationApi.submitDeposit(money,managerNumber,new ApiCallback(){
            @Override
            public void onSuccess(byte[] data) {
                dismissProgress();
                TradeWithdrawRsp withdrawRsp = JsonParser.getInstance().parse(data, TradeWithdrawRsp.class);
                if (withdrawRsp != null) {
                    if (withdrawRsp.getError_no().equals("0")) {
                        startActivity(new Intent(getContext(), OpenHtmlActivity.class).putExtra("url", withdrawRsp.getUrl()).putExtra("title", "提现").putExtra("type", 1));
                        // Clearing the field runs afterTextChanged, which resets upperText to "--"
                        // and disables submit.
                        moneyInput.setText("");
                    } else {
                        // A single-button dialog whose only action is to close itself.
                        DialogUtils.showDialog(getContext(), "", withdrawRsp.getError_info(), "", "知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgress();
                DialogUtils.showMessage(getContext(), "提现请求超时");
            }
        });
    }
}
