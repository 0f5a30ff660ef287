/*
 * Lets the user enter an amount to move into the trading account and shows the current account
 * balance. The balance is fetched on resume, on toolbar refresh, on pull-to-refresh and from the
 * network-error retry button. Each of these goes through loadAccountBalance and the shared
 * responseHandler, which switches between the content and the error view. A TextWatcher keeps the
 * amount a plain decimal with at most two places and ties the submit button and the uppercase
 * Chinese amount to it. Submitting sends the amount with the user's manager number; on success it
 * opens the returned page and clears the field.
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

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TradeSpdBankInfo;
import com.lorlelin.metaltrading.bean.TradeWithdrawRsp;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.NetworkUtils;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.TradeLimiter;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 入金
 */
public class FundTransferInFragment extends BaseFragment implements View.OnClickListener {
    private PullToRefreshScrollView refreshScrollView;
    private View netErrorView;
    private TextView upperTextView;
    private EditText moneyEdit;
    private Button submitButton;
    private TextView accountBalanceView;

    @Override
    protected void initContentViews(View view) {
        // 隐藏ToolBar
        hideToolbar();

        // 网络出错页
        netErrorView = view.findViewById(R.id.net_error_view);
        // Retry does nothing when no network is available, and the error view stays. The loading
        // dialog shown here is dismissed by either callback of responseHandler.
        netErrorView.findViewById(R.id.iv_resetnet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    showLoadingDialog("正在加载...");
                    loadAccountBalance();
                }
            }
        });

        refreshScrollView = (PullToRefreshScrollView)view.findViewById(R.id.refreshscrollview);

        accountBalanceView = (TextView)view.findViewById(R.id.account_balance);

        upperTextView = (TextView)view.findViewById(R.id.upper_text);

        moneyEdit = (EditText)view.findViewById(R.id.money_text);

        submitButton = (Button)view.findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);
        moneyEdit.addTextChangedListener(new TextWatcher() {

            // Rewrites the text in place to keep it a tidy amount. Each setText fires this watcher
            // again, so the rules re-run on the rewritten text. Example: in "12.345" the point is
            // at index 2 and 6-1-2=3 digits follow it, so it is cut to subSequence(0,5) = "12.34"
            // and the cursor moves to the end.
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String temp = s.toString();
                //小数点后面2位的判断
                if (temp.contains(".") && s.length() - 1 - temp.indexOf(".") > 2) {
                    s = temp.subSequence(0, temp.indexOf(".") + 2 + 1);
                    moneyEdit.setText(s);
                    moneyEdit.setSelection(moneyEdit.getText().toString().length());
                }
                //以点开头的处理
                if (temp.trim().substring(0).equals(".")) {
                    // A lone "." becomes "0." with the cursor after the point.
                    s = "0" + s;
                    moneyEdit.setText(s);
                    moneyEdit.setSelection(2);
                }

                //以0开头的处理
                if (temp.startsWith("0") && temp.trim().length() > 1) {
                    // A leading zero followed by anything but a point collapses to just "0":
                    // typing "05" leaves "0", while "0.5" is kept.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        moneyEdit.setText(s.subSequence(0, 1));
                        moneyEdit.setSelection(1);
                        return;
                    }
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // This runs after any normalisation above. Submit is enabled only when the amount
            // parses above zero, so "0" and "0." leave it disabled. The uppercase text resets to
            // "--" when the field is empty or the amount is zero.
            public void afterTextChanged(Editable s) {
                //金额
                String money = moneyEdit.getText().toString();
                if(TextUtils.isEmpty(money)){
                    upperTextView.setText("--");
                    submitButton.setEnabled(false);
                } else if(StringUtils.parseDoubleOrZero(money) > 0){
                    upperTextView.setText(FormatUtils.toChineseCurrency(StringUtils.parseDoubleOrZero(money)));
                    submitButton.setEnabled(true);
                } else {
                    upperTextView.setText("--");
                    submitButton.setEnabled(false);
                }
            }
        });

        // Pull-to-refresh reloads the balance. The spinner is stopped by either callback of
        // responseHandler or by the early return in loadAccountBalance.
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadAccountBalance();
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
        loadAccountBalance();
    }

    @Override
    public void onToolbarRefresh() {
        loadAccountBalance();
    }

    /**
     * Starts the balance request unless TradeLimiter.isTradeLimited reports "101575" as limited.
     * In that case it only ends any pull-to-refresh in progress so the spinner does not keep
     * running. The result arrives on responseHandler.
     */
    private void loadAccountBalance() {
        if(TradeLimiter.isTradeLimited("101575")) {
            refreshScrollView.onRefreshComplete();
            return;
        }
        GoldTradingQuotationApi.getMacBoundStatus(responseHandler);
    }

    /**
     * Shared by every balance load. On success it restores the content view and ends refresh
     * before parsing, so the views switch back even if the body does not parse; a null parse
     * result changes nothing else. An error code other than "0" shows error_info as a toast and
     * leaves the previous balance text.
     */
    private AsyncHttpResponseHandler responseHandler = new ApiResponseHandler() {
        @Override
        public void onSuccess(byte[] responseBody) {

            dismissLoadingDialog();
            // 隐藏网络错误视图，显示内容
            refreshScrollView.setVisibility(View.VISIBLE);
            netErrorView.setVisibility(View.GONE);
            // 刷新完成
            refreshScrollView.onRefreshComplete();

            TradeSpdBankInfo spdBankInfo = JsonParser.getInstance().fromJson(responseBody, TradeSpdBankInfo.class);
            if(spdBankInfo != null) {
                if(spdBankInfo.getError_no().equals("0")) {
                    // The balance is shown as returned, only prefixed with "¥"; no formatting or
                    // rounding is applied here.
                    accountBalanceView.setText("¥" + spdBankInfo.getAccount_balance());
                } else {
                    ActivityNavigator.showToast(getContext(), spdBankInfo.getError_info());
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // 请求超时时，显示网络重连
            dismissLoadingDialog();
            // Any failure hides the content and shows the retry view, whatever the status code.
            refreshScrollView.setVisibility(View.GONE);
            netErrorView.setVisibility(View.VISIBLE);
            // 刷新完成
            refreshScrollView.onRefreshComplete();


            ActivityNavigator.showToast(getContext(), "账号余额查询超时");
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                // Repeats the empty check that the watcher already applies to the button's enabled
                // state.
                String moneyStr = moneyEdit.getText().toString();
                if(TextUtils.isEmpty(moneyStr)){
                    ActivityNavigator.showToast(getContext(),"入金金额错误");
                    return;
                }
                // The manager number is read from the user profile loaded at click time and is
                // sent with the amount.
                submitTransfer(moneyStr, GoldApplication.getInstance().loadUserProfile().getManagerNumber());
                // Logged as soon as the request is sent, before its result is known, so it counts
                // attempts rather than completed transfers.
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.fundTransferIn);
                break;
            default:
                break;
        }
    }

    private void submitTransfer(String amount, String number) {
        showLoadingDialog("正在提交...");
        // The third argument is fixed at "0" for every submission from this screen.
        GoldTradingQuotationApi.submitTransferIn(amount, number, "0", new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] data) {
                dismissLoadingDialog();
                TradeWithdrawRsp response = JsonParser.getInstance().fromJson(data, TradeWithdrawRsp.class);
                if (response != null) {
                    if (response.getError_no().equals("0")) {
                        // On success the returned URL opens as a page titled "入金". Clearing the
                        // field then runs the watcher, which resets the uppercase text to "--" and
                        // disables submit.
                        ActivityNavigator.openHtmlPage(getContext(), response.getUrl(),"入金", 1);
                        moneyEdit.setText("");
                    } else {
                        // A nonzero error code shows error_info in a dialog whose only button
                        // dismisses it. The entered amount is kept so the user can submit again.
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
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Failure only dismisses the dialog and shows a toast; the amount stays in the
                // field.
                dismissLoadingDialog();
                ActivityNavigator.showToast(getContext(), "入金请求超时");
            }
        });
    }
}
