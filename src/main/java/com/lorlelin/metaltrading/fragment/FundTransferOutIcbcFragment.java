/*
 * Runs the bank-linked withdrawal screen: it loads the extractable balance, lets the user type an
 * amount or fill in the full balance, and submits it. Resume, pull-to-refresh and network-retry
 * taps all go through onToolbarRefresh, whose handler stores the parsed response in bankInfo, sets
 * the field hint and the time notice, and switches between the content and the error view. The all
 * button copies bankInfo's extractable balance into the amount field, so it depends on an earlier
 * successful load. A two-decimal text watcher gates the submit button, a rapid-click check guards
 * submission, and a clickable span at the end of a hint text opens a binding page.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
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
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class FundTransferOutIcbcFragment extends BaseFragment implements View.OnClickListener {

    private PullToRefreshScrollView refreshScrollView;
    private TextView upperText;
    private TextView allButton;
    private TextView markText;
    private EditText moneyText;
    private Button submitButton;
    private View netErrorView;
    private TextView bindText;

    /**
     * Last parsed balance response. It is replaced on every successful load, even by null when
     * parsing yields nothing, and it is read by the all button.
     */
    private TradeSpdBankInfo bankInfo;

    @Override
    protected void initContentViews(View view) {
        hideToolbar();
        netErrorView = view.findViewById(R.id.net_error_view);
        netErrorView.findViewById(R.id.iv_resetnet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads only when the network is available; otherwise the error view
                // stays.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    onToolbarRefresh();
                }
            }
        });

        refreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.refreshscrollview);
        upperText = (TextView) view.findViewById(R.id.upper_text);
        allButton = (TextView) view.findViewById(R.id.tv_all);
        allButton.setOnClickListener(this);
        markText = (TextView) view.findViewById(R.id.mark_text);

        bindText = (TextView) view.findViewById(R.id.bind_tv);

        moneyText = (EditText) view.findViewById(R.id.money_text);
        submitButton = (Button) view.findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);
        // The setText calls in onTextChanged re-enter this watcher with the corrected text, which
        // then passes every check unchanged.
        moneyText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Counts the digits after the point, e.g. "8.125" has the point at index 1, so
                    // i = 5 - 1 - 1 = 3.
                    int i = s.length() - 1 - s.toString().indexOf(".");// 计算小数位数
                    if (i > 2) {
                        // Cuts the text after two decimals, e.g. "8.125" becomes "8.12". s is
                        // reassigned, so the checks below work on the shortened text.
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
                // Submit stays disabled and upperText shows "--" unless the field holds an amount
                // above zero.
                if (TextUtils.isEmpty(text)) {
                    upperText.setText("--");
                    submitButton.setEnabled(false);
                } else {
                    if (StringUtils.parseDoubleOrZero(text) > 0) {
                        // For example "8.12" is shown in Chinese currency form and enables submit.
                        upperText.setText(FormatUtils.toChineseCurrency(StringUtils.parseDoubleOrZero(text)));
                        submitButton.setEnabled(true);
                    } else {
                        // Zero or unparsable amounts disable submit and show "--".
                        upperText.setText("--");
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
        // The bind hint is built once each time the views are created.
        showBindCardHint();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_trade_transferout_icbc, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume fetches the balance again, so the hint and notice are refreshed whenever the
        // screen comes back.
        onToolbarRefresh();
    }

    @Override
    public void onToolbarRefresh() {

        try {
            // When TradeLimiter reports a limit for this key no request is sent, and completing
            // the refresh still stops a running pull-to-refresh spinner.
            if (TradeLimiter.isTradeLimited("210002")) {
                refreshScrollView.onRefreshComplete();
                return;
            }
            // The response goes to bankInfoHandler, which both the first load and every reload
            // share.
            GoldTradingQuotationApi.getBalanceSummary(bankInfoHandler);
        } catch (Exception e) {

        }
    }

    /**
     * Neither callback closes a loading dialog; the loads in this file do not open one.
     */
    private AsyncHttpResponseHandler bankInfoHandler = new ApiResponseHandler() {
        @Override
        public void onSuccess(byte[] response) {
            try {
            // A success response always brings back the content view and ends the refresh, even
            // when parsing then fails.
            refreshScrollView.setVisibility(View.VISIBLE);
            netErrorView.setVisibility(View.GONE);
            refreshScrollView.onRefreshComplete();
            // Assigned before the null check, so a null result clears any earlier balance and the
            // all button then does nothing.
            bankInfo = JsonParser.getInstance().parse(response, TradeSpdBankInfo.class);
            if (bankInfo != null) {
                // The hint is set only when error_no is "0" and a balance is present, e.g. balance
                // "5000.00" shows "最大可转5000.00"; in the other branches the hint keeps its last
                // value.
                if (bankInfo.getError_no().equals("0") && bankInfo.getExtractable_balance() != null) {
                    markText.setText("出金时间:交易日9:00-15:30");
                    moneyText.setHint("最大可转" + bankInfo.getExtractable_balance());
                } else if (bankInfo.getError_no().equals("70300225")) {
                    // This error code replaces the trading-hours notice with a settlement notice.
                    markText.setText("当前系统正在结算，请于开盘后再次查看");
                } else {
                    markText.setText("出金时间:交易日9:00-15:30");
                }
            }
            } catch (Exception e) {

            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
            try {
            // Any failure swaps the content for the retry view and restores the trading-hours
            // notice.
            refreshScrollView.setVisibility(View.GONE);
            netErrorView.setVisibility(View.VISIBLE);
            refreshScrollView.onRefreshComplete();
            markText.setText("出金时间:交易日9:00-15:30");
            } catch (Exception e) {

            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.submit_btn:
                // Taps that ViewUtils2.isRapidClick judges too quick show a toast and send
                // nothing.
                if (ViewUtils2.isRapidClick(2)) {
                    ActivityNavigator.showToast(getContext(), "您操作频率太快，请稍候再试");
                    return;
                }
                String money = moneyText.getText().toString();
                // The watcher already keeps submit disabled for empty text, so this toast is a
                // second check.
                if (TextUtils.isEmpty(money)) {
                    ActivityNavigator.showToast(getContext(), "出金金额错误");
                    return;
                }
                // The analytics event is logged once the request has started, whatever the server
                // later answers.
                requestWithdraw(money);
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.fundTransferOut);
                break;
            case R.id.tv_all://全部出金
                // Does nothing until a response has parsed. The extractable balance then passes
                // through the watcher like typed text.
                if (null != bankInfo) {
                    moneyText.setText(bankInfo.getExtractable_balance());
                    moneyText.setSelection(moneyText.getText().length());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交出金
     */
    private void requestWithdraw(String moneyString) {
        showLoadingDialog("正在提交...");
        // Sends the typed amount as it stands, with a fixed "1" argument; this screen sends no
        // manager number.
        GoldTradingQuotationApi.submitFundTransfer(moneyString, "1", new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                dismissLoadingDialog();
                TradeWithdrawRsp rsp = JsonParser.getInstance().parse(response, TradeWithdrawRsp.class);
                if (rsp != null) {
                    // On error_no "0" the field is cleared, which resets upperText and disables
                    // submit through the watcher, and the server's error_info text is shown as a
                    // toast.
                    if (rsp.getError_no().equals("0")) {
                        moneyText.setText("");
                        ActivityNavigator.showToast(rsp.getError_info());
                    } else {
                        // Other codes show error_info in a dialog titled 提示 whose single button
                        // only dismisses it.
                        ActivityNavigator.showConfirmDialogWithTitle(getContext(), "提示", rsp.getError_info(), "", "知道了", new DialogInterface.OnClickListener() {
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
                // Every failure, whatever its status code, gets the same timeout toast.
                ActivityNavigator.showToast(getContext(), "出金请求超时");
            }
        });
    }

    private void showBindCardHint() {
        String text = "若无法入金，可能您绑定的储蓄卡有问题，请绑定。如果能正常出入金，则不用。点击绑定";
        // The phrase 点击绑定 closes the string, so end equals text.length() and the span covers the
        // last four characters.
        int start = text.indexOf("点击绑定");
        int end = start + "点击绑定".length();

        SpannableString spannedStr = new SpannableString(text);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at its edges;
        // the paint override tints the phrase and removes the default link underline.
        spannedStr.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF5886D5")); // sets the color
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Tapping the phrase calls ActivityNavigator.openIcbcOther with the host activity
                // and 1.
                ActivityNavigator.openIcbcOther(getActivity(), 1);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpan would not get taps; the transparent
        // highlight hides the pressed-state background.
        bindText.setMovementMethod(LinkMovementMethod.getInstance());
        bindText.setHighlightColor(Color.TRANSPARENT);
        bindText.setText(spannedStr);
    }

}
