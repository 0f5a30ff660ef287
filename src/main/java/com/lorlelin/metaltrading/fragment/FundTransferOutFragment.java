/*
 * Runs the withdrawal screen: it shows the fund account and the withdrawable balance, and submits
 * an amount the user types. Every resume, pull-to-refresh and network-retry tap calls
 * loadFundInfo, whose shared handler switches between the scroll content and the error view and
 * fills in the balance or a settlement notice. A text watcher keeps the amount field to a plain
 * decimal with at most two places and mirrors it as Chinese currency text, so submit is enabled
 * only for amounts above zero. Submitting sends the amount with the profile's manager number and,
 * when the server answers error_no "0", opens the returned URL as an HTML page.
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
import com.lorlelin.metaltrading.bean.TradeFundInfo;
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

import java.text.DecimalFormat;

import org.apache.http.Header;

/**
 * 转出主页
 */
public class FundTransferOutFragment extends BaseFragment implements View.OnClickListener {

    private PullToRefreshScrollView refreshScrollView;
    private TextView upperText;
    private TextView accountText;
    private TextView takBalText;
    private TextView markText;
    private EditText moneyText;
    private Button submitButton;
    private View netErrorView;

    /**
     * Formats the balance with at least one integer digit and exactly two decimals, e.g. 1234.5
     * becomes "1234.50" and 0.5 becomes "0.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");

    @Override
    protected void initContentViews(View view) {
        hideToolbar();
        netErrorView = view.findViewById(R.id.net_error_view);
        // Retry starts a load only when the network is available; otherwise the tap does nothing
        // and the error view stays up.
        netErrorView.findViewById(R.id.iv_resetnet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    // This dialog is closed by both callbacks of fundInfoHandler.
                    showLoadingDialog("正在加载...");
                    loadFundInfo();
                }
            }
        });
        refreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.refreshscrollview);
        upperText = (TextView) view.findViewById(R.id.upper_text);
        accountText = (TextView) view.findViewById(R.id.acc_text);
        takBalText = (TextView) view.findViewById(R.id.tak_bal_text);
        markText = (TextView) view.findViewById(R.id.mark_text);
        moneyText = (EditText) view.findViewById(R.id.money_text);
        submitButton = (Button) view.findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);

        // Each setText inside onTextChanged re-enters this watcher with the corrected text, which
        // then passes all three checks unchanged, e.g. "12.34", "0." or "0".
        moneyText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Counts the digits after the point: for "12.345" the point is at index 2, so
                    // i = 6 - 1 - 2 = 3.
                    int i = s.length() - 1 - s.toString().indexOf(".");// 计算小数位数
                    if (i > 2) {
                        // Keeps the point plus two digits, so "12.345" becomes subSequence(0, 5) =
                        // "12.34"; s is reassigned so the later checks see the cut text.
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1);// 截取指定位数
                        moneyText.setText(s);
                        moneyText.setSelection(moneyText.getText().toString().length());// 位置对准确
                    }
                }
                // 如果第一个字符为 '.'则在 前面手动加个 0 为开头
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    moneyText.setText(s);
                    moneyText.setSelection(2);
                }
                // 当第一位为 0 时
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        moneyText.setText(s.subSequence(0, 1));
                        moneyText.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = moneyText.getText().toString();
                // Empty text and amounts not above zero both show "--" and disable submit, so the
                // button is clickable only for a positive amount.
                if (TextUtils.isEmpty(text)) {
                    upperText.setText("--");
                    submitButton.setEnabled(false);
                } else {
                    if (StringUtils.parseDoubleOrZero(text) > 0) {
                        // For example "100" is shown as Chinese currency text from FormatUtils and
                        // enables submit.
                        upperText.setText(FormatUtils.toChineseCurrency(StringUtils.parseDoubleOrZero(text)));
                        submitButton.setEnabled(true);
                    } else {
                        // Zero or unparsable input disables submit and shows "--".
                        upperText.setText("--");
                        submitButton.setEnabled(false);
                    }
                }
            }
        });
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadFundInfo();
            }

        });
        // The fund account is read from the stored user profile once, when the views are built,
        // and is shown in parentheses.
        accountText.setText("(" + GoldApplication.getInstance().loadUserProfile().getFundAccount() + ")");
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_trade_transfer_out, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every resume, the balance is fetched again each time the screen
        // returns to the foreground.
        loadFundInfo();
    }

    public void loadFundInfo() {

        try {
            // When TradeLimiter reports a limit for this key, no request is sent;
            // onRefreshComplete still ends a pull-to-refresh that may be running.
            if (TradeLimiter.isTradeLimited("101583")) {
                refreshScrollView.onRefreshComplete();
                return;
            }
            GoldTradingQuotationApi.getTradeSettings(fundInfoHandler);
        } catch (Exception e) {

        }
    }

    /**
     * Shared by every load; both callbacks close the loading dialog, end the refresh and choose
     * whether the scroll content or the error view is visible.
     */
    private AsyncHttpResponseHandler fundInfoHandler = new ApiResponseHandler() {
        @Override
        public void onSuccess(byte[] response) {
            dismissLoadingDialog();
            refreshScrollView.setVisibility(View.VISIBLE);
            netErrorView.setVisibility(View.GONE);
            refreshScrollView.onRefreshComplete();
            // A null parse result leaves the balance and notice texts as they were.
            TradeFundInfo fundInfo = JsonParser.getInstance().parse(response, TradeFundInfo.class);
            if (fundInfo != null) {
                if (fundInfo.getError_no().equals("0")) {
                    markText.setText("");
                    String can_tran = fundInfo.getTak_bal();
                    // For example tak_bal "1234.5" is shown as "可提余额 ¥1234.50".
                    takBalText.setText("可提余额 ¥" + decimalFormat.format(StringUtils.parseDoubleOrZero(can_tran)));
                } else if (fundInfo.getError_no().equals("70300225")) {
                    markText.setText("当前系统正在结算，请于开盘后再次查看");
                } else {
                    markText.setText("");
                }

            }
        };

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
            dismissLoadingDialog();
            // Any failure hides the content and shows the retry view.
            refreshScrollView.setVisibility(View.GONE);
            netErrorView.setVisibility(View.VISIBLE);
            markText.setText("");
            refreshScrollView.onRefreshComplete();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.submit_btn:
                String money = moneyText.getText().toString();
                // The watcher already disables submit for empty text, so this toast is a second
                // check.
                if (TextUtils.isEmpty(money)) {
                    ActivityNavigator.showToast(getContext(), "出金金额错误");
                    return;
                }
                // The manager number is read from the profile at submit time; the analytics event
                // is logged once the request has started, not after it succeeds.
                requestWithdraw(money, GoldApplication.getInstance().loadUserProfile().getManagerNumber());
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.fundTransferOut);
                break;
            default:
                break;
        }
    }

    /**
     * 提交出金
     */
    private void requestWithdraw(String moneyString, String managerNumber) {
        // This dialog is closed by both callbacks below.
        showLoadingDialog("正在提交...");
        GoldTradingQuotationApi.submitTransferIn(moneyString, managerNumber, "1", new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                dismissLoadingDialog();
                TradeWithdrawRsp rsp = JsonParser.getInstance().parse(response, TradeWithdrawRsp.class);
                if (rsp != null) {
                    // On success the returned URL opens as a page titled 出金, and clearing the
                    // field also resets upperText and disables submit through the watcher.
                    if (rsp.getError_no().equals("0")) {
                        ActivityNavigator.openHtmlPage(getContext(), rsp.getUrl(), "出金", 1);
                        moneyText.setText("");
                    } else {
											// Other codes show the server's error_info in a dialog
											// whose single button only dismisses it.
											ActivityNavigator.showConfirmDialogWithTitle(getContext(), "", rsp.getError_info(), "", "知道了", new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														dialog.dismiss();
													}
											});
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                dismissLoadingDialog();
                // Every failure, whatever its status code, is reported with the same timeout
                // toast.
                ActivityNavigator.showToast(getContext(), "出金请求超时");
            }
        });
    }

}
