/*
 * Moves funds into the trading account through a flow that fetches a balance summary and shows the
 * largest transferable amount as the input hint. Balance loads go through onToolbarRefresh, which
 * runs on resume, on pull-to-refresh, from the retry button and after a successful transfer.
 * Results land in the shared responseHandler, which keeps the last parsed response in bankInfo for
 * the fill-all link. The amount field is normalized to at most two decimals and drives the submit
 * button and the uppercase amount. Submitting is guarded against rapid clicks, sends only the
 * amount, and on success clears the field and reloads the balance. A clickable phrase at the end
 * of a hint text opens the card-binding screen.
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

public class FundTransferInIcbcFragment extends BaseFragment implements View.OnClickListener {
    private TextView bindTextView;
    private PullToRefreshScrollView refreshScrollView;
    private View netErrorView;
    private TextView upperTextView;
    private EditText moneyEdit;
    private Button submitButton;
    private TextView allAmountView;
    /**
     * Last response parsed by responseHandler, replaced on every successful load, including ones
     * that carry an error code. The fill-all link reads it.
     */
    private TradeSpdBankInfo bankInfo;

    @Override
    protected void initContentViews(View view) {
        // 隐藏ToolBar
        hideToolbar();

        // 网络出错页
        netErrorView = view.findViewById(R.id.net_error_view);
        // Goes straight through onToolbarRefresh with no loading dialog. The tap is ignored when
        // no network is available.
        netErrorView.findViewById(R.id.iv_resetnet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    onToolbarRefresh();
                }
            }
        });

        refreshScrollView = (PullToRefreshScrollView)view.findViewById(R.id.refreshscrollview);

        allAmountView = (TextView)view.findViewById(R.id.tv_all);
        allAmountView.setOnClickListener(this);

        bindTextView = (TextView)view.findViewById(R.id.bind_tv);

        upperTextView = (TextView)view.findViewById(R.id.upper_text);

        moneyEdit = (EditText)view.findViewById(R.id.money_text);

        submitButton = (Button)view.findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);
        moneyEdit.addTextChangedListener(new TextWatcher() {

            // Same normalization rules applied on every change, re-entered after each setText.
            // Example: "0.125" has its point at index 1 and 5-1-1=3 digits after it, so it becomes
            // subSequence(0,4) = "0.12" with the cursor at the end.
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
                    // A lone "." becomes "0." with the cursor placed after the point.
                    s = "0" + s;
                    moneyEdit.setText(s);
                    moneyEdit.setSelection(2);
                }

                //以0开头的处理
                if (temp.startsWith("0") && temp.trim().length() > 1) {
                    // Any second character other than a point truncates the text to "0": "007"
                    // becomes "0", while "0.07" is kept.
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

            // Submit is enabled only for amounts that parse above zero. The uppercase text resets
            // to "--" when the field is empty or the amount is zero.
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

        // Pull-to-refresh reuses onToolbarRefresh, so the limiter check and error handling are the
        // same as for every other reload.
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                onToolbarRefresh();
            }
        });

        // Runs once, after bindTextView has been looked up, because it writes the span text into
        // that view.
        setupBindHint();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_trade_transferin_icbc, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        onToolbarRefresh();
    }

    @Override
    public void onToolbarRefresh() {
        // Any exception from the limit check or from starting the request is caught and discarded,
        // so nothing is shown to the user in that case.
        try {
            // When "210002" is limited, only the refresh indicator is stopped and no request is
            // made.
            if(TradeLimiter.isTradeLimited("210002")) {
                refreshScrollView.onRefreshComplete();
                return;
            }

            GoldTradingQuotationApi.getBalanceSummary(responseHandler);

        } catch (Exception e){

        }
    }

    /**
     * Success restores the content view and ends refresh before parsing. bankInfo is overwritten
     * even when parsing yields null, and the fill-all link then does nothing until the next parsed
     * load.
     */
    private AsyncHttpResponseHandler responseHandler = new ApiResponseHandler() {
        @Override
        public void onSuccess(byte[] responseBody) {

            // 隐藏网络错误视图，显示内容
            refreshScrollView.setVisibility(View.VISIBLE);
            netErrorView.setVisibility(View.GONE);
            // 刷新完成
            refreshScrollView.onRefreshComplete();

            bankInfo = JsonParser.getInstance().fromJson(responseBody, TradeSpdBankInfo.class);
            if(bankInfo != null) {
                // The hint becomes "最大可转" plus cur_account_balance only when error_no is "0" and
                // that balance is present. An error code, or "0" with no balance, shows error_info
                // as a toast instead.
                if(bankInfo.getError_no().equals("0") && bankInfo.getCur_account_balance() != null) {
                    moneyEdit.setHint("最大可转" + bankInfo.getCur_account_balance());
                } else {
                    ActivityNavigator.showToast(getContext(), bankInfo.getError_info());
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // 请求超时时，显示网络重连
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
            case R.id.tv_all: {
                if (bankInfo != null) {
                    // Copies the balance string from the last loaded response into the field.
                    // setText runs the watcher, so the value is cut to two decimals and the
                    // uppercase text and submit state follow it; the cursor then moves to the end.
                    moneyEdit.setText(bankInfo.getCur_account_balance());
                    moneyEdit.setSelection(moneyEdit.getText().length());
                }
                break;
            }
            case R.id.submit_btn:
                // Rejected with a toast, before any validation, when ViewUtils2.isRapidClick(2)
                // reports a click too soon after the previous one.
                if (ViewUtils2.isRapidClick(2)) {
                    ActivityNavigator.showToast(getContext(), "您操作频率太快，请稍候再试");
                    return;
                }

                String moneyStr = moneyEdit.getText().toString();
                if(TextUtils.isEmpty(moneyStr)){
                    ActivityNavigator.showToast(getContext(),"入金金额错误");
                    return;
                }
                submitTransfer(moneyStr);
                // Logged when the request is dispatched, before the server has answered.
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.fundTransferIn);
                break;
            default:
                break;
        }
    }

    private void submitTransfer(String amount) {
        showLoadingDialog("正在提交...");
        // Only the amount and a fixed "0" are passed to the request.
        GoldTradingQuotationApi.submitFundTransfer(amount, "0", new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] data) {
                dismissLoadingDialog();
                TradeWithdrawRsp response = JsonParser.getInstance().fromJson(data, TradeWithdrawRsp.class);
                if (response != null) {
                    if (response.getError_no().equals("0")) {
                        // On success the server's error_info text is shown as a toast. The field
                        // is then cleared and the balance reloaded, so the hint shows the new
                        // maximum.
                        ActivityNavigator.showToast(response.getError_info());
                        moneyEdit.setText("");
                        onToolbarRefresh();
                    } else {
                        // A nonzero error code shows error_info in a dialog titled "提示", and the
                        // amount is left in the field.
                        ActivityNavigator.showConfirmDialogWithTitle(getContext(), "提示", response.getError_info(), "", "知道了", new DialogInterface.OnClickListener() {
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
                ActivityNavigator.showToast(getContext(), "入金请求超时");
            }
        });
    }

    /**
     * Makes the trailing "点击绑定" in the hint text clickable. start comes from indexOf on the
     * constant text, so the span covers exactly those four characters. SPAN_EXCLUSIVE_EXCLUSIVE
     * keeps the span from growing over text inserted at its edges.
     */
    private void setupBindHint() {

        String text = "若无法入金，可能您绑定的储蓄卡有问题，请绑定。如果能正常出入金，则不用。点击绑定";
        String tagText = "点击绑定";
        int start = text.indexOf(tagText);
        int end = start + tagText.length();
        SpannableString string = new SpannableString(text);
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Tapping the phrase calls ActivityNavigator.openIcbcOther with the hosting
                // activity and 1.
                ActivityNavigator.openIcbcOther(getActivity(), 1);
            }

            @Override
            public void updateDrawState(TextPaint drawState) {
                // Keeps the default link paint, then overrides only its color and removes the
                // underline.
                super.updateDrawState(drawState);
                drawState.setColor(Color.parseColor("#FF5886D5"));
                drawState.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan. The
        // transparent highlight hides the tint drawn over the span while it is pressed.
        bindTextView.setMovementMethod(LinkMovementMethod.getInstance());
        bindTextView.setHighlightColor(Color.TRANSPARENT);
        bindTextView.setText(string);
    }
}
