/*
 * Runs a withdrawal screen: it shows the account balance and the last four characters of the
 * withdrawal account, takes an amount and submits it. Every resume, pull-to-refresh and retry tap
 * goes through onToolbarRefresh. Unless TradeLimiter reports code "101575" as limited, that method
 * requests account info into balanceCallback, which switches between the scroll content and the
 * network-error view. The amount field's TextWatcher normalises input and drives the
 * uppercase-amount label and the submit button's enabled state. A successful submit opens the
 * returned URL as an HTML page and clears the field.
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

import org.apache.http.Header;

/**
 * 黄金交易——提现
 */
public class TradeWithdrawFragment extends BaseFragment implements View.OnClickListener {
    private PullToRefreshScrollView refreshScrollView;
    /**
     * Shown in place of refreshScrollView after a failed balance request; the two views are
     * toggled together in balanceCallback.
     */
    private View netErrorView;
    private TextView accountBalanceView; // 账号余额
    private TextView upperTextView; // 大写金额
    private EditText moneyEditText; // 提现金额
    private TextView accountTextView; // 提现账号
    private Button submitButton; // 提交

    @Override
    protected void initContentViews(View contentView) {
        hideToolbar();

        netErrorView = contentView.findViewById(R.id.net_error_view);
        netErrorView.findViewById(R.id.iv_resetnet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry tap is ignored without feedback when no network is connected. The
                // loading dialog shown here is dismissed by either balanceCallback branch or by
                // the limited branch of onToolbarRefresh.
                if (NetworkUtils.isNetworkConnected(getContext())) {
                    showLoadingDialog("正在加载...");
                    onToolbarRefresh();
                }
            }
        });

        refreshScrollView = (PullToRefreshScrollView) contentView.findViewById(R.id.refreshscrollview);
        accountBalanceView = (TextView) contentView.findViewById(R.id.account_balance);
        upperTextView = (TextView) contentView.findViewById(R.id.upper_text);
        moneyEditText = (EditText) contentView.findViewById(R.id.money_text);
        accountTextView = (TextView) contentView.findViewById(R.id.account_text);
        submitButton = (Button) contentView.findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);

        moneyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two decimal places. Example: "12.345" has length 6 and "." at
                // index 2, so 6-1-2=3 > 2 and the text is cut to subSequence(0, 5) = "12.34", with
                // the cursor moved to the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2 + 1);
                        // setText re-enters this watcher. Each rewrite in this method yields text
                        // that passes all three checks, so the second pass changes nothing.
                        moneyEditText.setText(s);
                        moneyEditText.setSelection(moneyEditText.getText().toString().length());
                    }
                }
                // A lone "." becomes "0." with the cursor placed after the dot at position 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    moneyEditText.setText(s);
                    moneyEditText.setSelection(2);
                }

                // A leading zero may only be followed by a dot: "05" is cut back to "0", while
                // "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        moneyEditText.setText(s.subSequence(0, 1));
                        moneyEditText.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the EditText, not s, so it sees the text after any correction made in
                // onTextChanged. Empty, zero or below show "--" and disable submit.
                String money = moneyEditText.getText().toString();
                if (TextUtils.isEmpty(money)) {
                    upperTextView.setText("--");
                    submitButton.setEnabled(false);
                } else {
                    // A value that is not above zero, such as "0" or "0.00", also shows "--" and
                    // keeps submit disabled.
                    double money_double = StringUtils.parseDoubleOrZero(money);
                    if (money_double > 0) {
                        upperTextView.setText(FormatUtils.toChineseCurrency(StringUtils.parseDoubleOrZero(money)));
                        submitButton.setEnabled(true);
                    } else {
                        upperTextView.setText("--");
                        submitButton.setEnabled(false);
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

        return inflater.inflate(R.layout.fragment_trade_withdraw, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        onToolbarRefresh();
    }

    @Override
    public void onToolbarRefresh() {
        try {
            // When limited, no request runs and no callback will follow, so the refresh animation
            // and any loading dialog started by the retry button are ended here. The surrounding
            // catch discards any exception from the limiter or from starting the request.
            if (TradeLimiter.isTradeLimited("101575")) {
                refreshScrollView.onRefreshComplete();
                dismissLoadingDialog();
                return;
            }
            GoldTradingQuotationApi.getMacBoundStatus(balanceCallback);
        } catch (Exception exception) {}

    }

    /**
     * One handler is reused by every balance request. Visibility is restored and the refresh is
     * ended before parsing. As a result, an error_no other than "0" still shows the content with
     * the previous values, plus a toast of error_info, and a null bean changes only visibility.
     */
    private ApiResponseHandler balanceCallback = new ApiResponseHandler() {
        @Override
        public void onSuccess(byte[] response) {
            dismissLoadingDialog();
            refreshScrollView.setVisibility(View.VISIBLE);
            netErrorView.setVisibility(View.GONE);
            refreshScrollView.onRefreshComplete();
            TradeSpdBankInfo bean = JsonParser.getInstance().fromJsonBytes(response, TradeSpdBankInfo.class);
            if (bean != null) {
                if (bean.getError_no().equals("0")) {
                    try {
                        accountBalanceView.setText("¥" + bean.getAccount_balance());

                        String account = bean.getWeb_account();
                        // Shows the last four characters, for example "6222021234" gives "1234".
                        // The length > 3 check keeps the substring start index at zero or above. A
                        // shorter or empty account leaves the previous text in place.
                        if (!TextUtils.isEmpty(account) && account.length() > 3) {
                            accountTextView.setText("" + account.substring(account.length() - 4, account.length()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        accountTextView.setText("");
                        accountBalanceView.setText("¥--");
                    }
                } else {
                    ActivityNavigator.showToast(getContext(), bean.getError_info());
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            dismissLoadingDialog();
            // Shows the error view, whose retry button runs onToolbarRefresh again.
            refreshScrollView.setVisibility(View.GONE);
            netErrorView.setVisibility(View.VISIBLE);
            refreshScrollView.onRefreshComplete();
            ActivityNavigator.showToast(getContext(), "账号余额查询超时");
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_btn) {
            String money = moneyEditText.getText().toString();
            // Submit is enabled only for an amount above zero, so this empty check is a second
            // guard. The amount is sent exactly as typed, for example "12.3" is not padded to
            // "12.30".
            if (TextUtils.isEmpty(money)) {
                ActivityNavigator.showToast(getContext(), "提现金额错误");
                return;
            }
            submitWithdraw(money, GoldApplication.getInstance().loadUserProfile().getManagerNumber());
            // The event is recorded as soon as the request is started, whatever its outcome.
            AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.tradeWithdraw);
        }
    }

    private void submitWithdraw(String money, String customerNo) {
        showLoadingDialog("正在提交...");
        GoldTradingQuotationApi.submitWithdrawal(money, customerNo, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                dismissLoadingDialog();
                TradeWithdrawRsp bean = JsonParser.getInstance().fromJsonBytes(response, TradeWithdrawRsp.class);
                if (bean != null) {
                    // On success the field is cleared, which through the TextWatcher resets the
                    // label to "--" and disables submit. Any other error_no shows the server's
                    // error_info in a dialog with a single dismiss button.
                    if (bean.getError_no().equals("0")) {
                        ActivityNavigator.openHtmlPage(getContext(), bean.getUrl(), "提现", 1);
                        moneyEditText.setText("");
                    } else {
                        ActivityNavigator.showConfirmDialogWithTitle(getContext(), "", bean.getError_info(),
                                "", "知道了", new DialogInterface.OnClickListener() {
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
                dismissLoadingDialog();
                // The typed amount stays in the field so the user can submit again.
                ActivityNavigator.showToast(getContext(), "提现请求超时");
            }
        });
    }
}
