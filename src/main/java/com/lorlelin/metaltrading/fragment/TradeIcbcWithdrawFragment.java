/*
 * Lets the user enter a withdrawal amount, shows it in Chinese currency words, and submits it,
 * while showing the bound account number and its balance. Each resume or pull-to-refresh calls
 * loadAccountInfo, and its success handler starts loadBalance, so the balance is only requested
 * after account data arrives. The text watcher trims the input to two decimals and fixes leading
 * zeros or points, and afterTextChanged enables submit only for a positive amount. A successful
 * withdrawal clears the input and reloads just the balance.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TradeIcbcBankInfoBean;
import com.lorlelin.metaltrading.bean.TradeWithdrawRsp;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.NetworkUtils;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.apache.http.Header;

public class TradeIcbcWithdrawFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Shows the typed amount in Chinese currency words, or "--" when the input is empty or not
     * above zero.
     */
    private TextView upperText;
    private TextView accountText;
    private TextView accountBalance;
    private EditText moneyText;
    private PullToRefreshScrollView refreshScrollView;
    /**
     * Shown in place of refreshScrollView only when the account request fails.
     */
    private View netErrorView;
    private Button submitBtn;

    @Override
    protected void initContentViews(View rootView) {
        hideToolbar();
        netErrorView = rootView.findViewById(R.id.net_error_view);
        // The retry icon does nothing while no network is available.
        netErrorView.findViewById(R.id.iv_resetnet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    onToolbarRefresh();
                }
            }
        });
        rootView.findViewById(R.id.update_tv).setOnClickListener(this);
        refreshScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.refreshscrollview);
        accountBalance = (TextView) rootView.findViewById(R.id.account_balance);
        upperText = (TextView) rootView.findViewById(R.id.upper_text);
        moneyText = (EditText) rootView.findViewById(R.id.money_text);
        accountText = (TextView) rootView.findViewById(R.id.account_text);
        submitBtn = (Button) rootView.findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);
        // Each setText below fires this watcher again with the corrected text, so every rule must
        // leave text that passes on the next pass.
        moneyText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入中包含小数点时，最多保留两位小数
                if (s.toString().contains(".")) {
                    // Counts the digits after the point: for "12.345" it is 6 - 1 - 2 = 3, so the
                    // text is cut to index 2 + 3 = 5 characters, giving "12.34", and the cursor
                    // moves to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1);
                        moneyText.setText(s);
                        moneyText.setSelection(moneyText.getText().toString().length());
                    }
                }
                //第一位不能是小数点前面补0
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    moneyText.setText(s);
                    moneyText.setSelection(2);
                }
                //第一位是0，并且长度大于1时，只能输入“.”
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        moneyText.setText(s.subSequence(0, 1));
                        moneyText.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field itself, which already holds any text corrected in onTextChanged.
                String value = moneyText.getText().toString();
                if (TextUtils.isEmpty(value)) {
                    upperText.setText("--");
                    submitBtn.setEnabled(false);
                } else {
                    double amount = StringUtils.parseDoubleOrZero(value);
                    // Any value that is not above zero, such as "0", keeps the button disabled, so
                    // a zero withdrawal cannot be submitted from the button.
                    if (amount > 0) {
                        upperText.setText(FormatUtils.toChineseCurrency(StringUtils.parseDoubleOrZero(value)));
                        submitBtn.setEnabled(true);
                    } else {
                        upperText.setText("--");
                        submitBtn.setEnabled(false);
                    }
                }
            }
        });
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                onToolbarRefresh();
            }
        });
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        // Inflated without a parent; BaseFragment is left to attach the returned view.
        return inflater.inflate(R.layout.fragment_tradeicbc_withdraw, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads account and balance every time the fragment comes back to the foreground,
        // including after returning from the screen opened by update_tv.
        onToolbarRefresh();
    }

    @Override
    public void onToolbarRefresh() {
        loadAccountInfo();
    }

    private void loadAccountInfo() {
        GoldTradingQuotationApi.getBindStatus(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                try {
                    refreshScrollView.setVisibility(View.VISIBLE);
                    netErrorView.setVisibility(View.GONE);
                    dismissLoadingDialog();
                    refreshScrollView.onRefreshComplete();
                    // The balance request starts before this response is parsed, so it is sent
                    // even when the response reports an error.
                    loadBalance();
                    TradeIcbcBankInfoBean result = JsonParser.getInstance().fromJson(responseBody, TradeIcbcBankInfoBean.class);
                    // Only error_no "0" counts as success; otherwise counterF and the account text
                    // keep their previous values.
                    if (result != null && result.getError_no().equals("0")) {
                        GoldApplication.counterF = result.getBind_state();
                        // Inserts a space after each four-digit group that is not at the very end,
                        // so "1234567812345678" is shown as "1234 5678 1234 5678".
                        accountText.setText(result.getMedium_id().replaceAll("\\d{4}(?!$)", "$0 "));
                    }
                } catch (Exception e) { }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                try {
                    // Swaps the content for the error view so the retry icon is reachable.
                    refreshScrollView.setVisibility(View.GONE);
                    netErrorView.setVisibility(View.VISIBLE);
                    dismissLoadingDialog();
                    refreshScrollView.onRefreshComplete();
                } catch (Exception e) { }
            }
        });
    }

    private void loadBalance() {
        // Fetches the balance through getUnbindStatus; it also stops the refresh indicator, since
        // it may finish after the account request.
        GoldTradingQuotationApi.getUnbindStatus(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                try {
                    dismissLoadingDialog();
                    refreshScrollView.onRefreshComplete();

                    TradeIcbcBankInfoBean result = JsonParser.getInstance().fromJson(responseBody, TradeIcbcBankInfoBean.class);
                    if (result != null && result.getError_no().equals("0")) {
                        // The balance is shown as returned by the server, with only a yuan sign
                        // added in front.
                        accountBalance.setText("¥"+result.getAccount_balance());
                    }
                } catch (Exception e) { }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the previously shown balance stays on screen.
                try {
                    dismissLoadingDialog();
                    refreshScrollView.onRefreshComplete();
                } catch (Exception e) { }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_tv:
                // Opens the other ICBC screen with argument 1.
                ActivityNavigator.openIcbcOther(getActivity(),1);
                break;
            case R.id.submit_btn:
                // When ViewUtils2.isRapidClick(2) reports a repeat click, no request is sent and a
                // toast asks the user to wait.
                if (ViewUtils2.isRapidClick(2)) {
                    ActivityNavigator.showToast(getContext(), "您操作频率太快，请稍候再试");
                } else {
                    String value = moneyText.getText().toString();
                    // The button is already disabled for empty input; this check also covers a
                    // click that arrives before the watcher has run.
                    if (TextUtils.isEmpty(value)) {
                        ActivityNavigator.showToast(getContext(), "提现金额错误");
                    } else {
                        // The amount is sent as the typed string, for example "12.34", not as a
                        // parsed number.
                        submitWithdraw(value);
                    }
                }
                break;
        }
    }

    private void submitWithdraw(final String amount) {
        // Both callbacks dismiss this dialog, whatever the outcome.
        showLoadingDialog("正在提交...");
        GoldTradingQuotationApi.submitWithdrawFutures(amount, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                dismissLoadingDialog();
                // If parsing gives null, only the dialog is dismissed and nothing else is shown.
                TradeWithdrawRsp response = JsonParser.getInstance().fromJson(responseBody, TradeWithdrawRsp.class);
                if (response != null) {
                    if (response.getError_no().equals("0")) {
                        ActivityNavigator.showToast("提现申请已提交，请等待银行处理");
                        // Clearing the field runs the watcher, which resets the currency text to
                        // "--" and disables the button.
                        moneyText.setText("");
                        loadBalance();
                    } else {
                        // The server's error_info is shown in a dialog with an empty title, and
                        // its only button just closes it.
                        ActivityNavigator.showConfirmDialogWithTitle(getContext(), "", response.getError_info(), "", "知道了", new DialogInterface.OnClickListener() {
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
                dismissLoadingDialog();
                // Every failure, whatever its status code, shows the same fixed toast.
                ActivityNavigator.showToast(getContext(), "\u63d0\u73b0\u8bf7\u6c42\u8d85\u65f6");
            }
        });
    }

}
