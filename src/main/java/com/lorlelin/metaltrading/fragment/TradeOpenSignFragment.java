/*
 * Shows the user's bank-linked account (the last four characters of the account and its balance)
 * and offers buttons to open or sign the account and to recharge it. The open and remove buttons
 * ask the BankPresenter for a bank URL, and the presenter answers through the BankTradeView
 * callbacks, where showBankTip opens that URL in an HTML page. The recharge button submits a
 * transfer and then refreshes the balance. refreshBalance runs when the views are built and again
 * whenever a finish listener is set, and it calls that listener's onFinish at the end of every
 * attempt, including when the user is not logged in.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.TradeOpenActivity;
import com.lorlelin.metaltrading.bean.QuoteBaseData;
import com.lorlelin.metaltrading.bean.TradeBankItem;
import com.lorlelin.metaltrading.bean.TradeOpenState;
import com.lorlelin.metaltrading.bean.TradeSpdBankInfo;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.presenter.BankPresenter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.utils.ClickThrottle;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.views.BankTradeView;

import java.util.List;

import org.apache.http.Header;

/**
 * 开户签约
 */

public class TradeOpenSignFragment extends BaseMvpFragment implements View.OnClickListener, BankTradeView {

    /**
     * Static, so it is shared by every instance and is overwritten from the host activity in
     * initContentViews. While it is null, both sign buttons only show a toast and send nothing.
     */
    private static TradeOpenState openState;

    private TextView accountText;
    private TextView balanceText;
    private TradeOpenActivity activity;
    /**
     * Set through setFinishListener and removed by clearListener. Each refreshBalance attempt
     * calls it once, whatever the outcome.
     */
    private OnFinishListener finishListener;
    /**
     * Passed as the second argument of requestBankUrl by both sign buttons. No shown code changes
     * it.
     */
    private String accountType = "2";
    private Handler handler = new Handler();

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * The presenter is always a BankPresenter, which the casts in onClick and sendSignRequest rely
     * on.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initContentViews(View contentView) {

        hideToolbar();
        // The host must be a TradeOpenActivity, or this cast throws. openState is copied from it
        // below before the first balance request.
        activity = (TradeOpenActivity) getActivity();

        accountText = (TextView) contentView.findViewById(R.id.account_text);
        balanceText = (TextView) contentView.findViewById(R.id.account_balance);
        contentView.findViewById(R.id.open_account_btn).setOnClickListener(this);
        contentView.findViewById(R.id.open_remove_btn).setOnClickListener(this);
        contentView.findViewById(R.id.recharge_btn).setOnClickListener(this);

        openState = activity.openState;

        refreshBalance();

    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_open_sign, null);
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.open_account_btn) { // 开通账户
            // Each branch checks the click throttle first, so rapid repeat taps are dropped before
            // any request is sent.
            if (ClickThrottle.isRepeatClick()) return;

            if (openState == null) {
                ActivityNavigator.showToast("开户信息查询失败");
                return;
            }

            BankPresenter bankPresenter = (BankPresenter) this.presenter;
            bankPresenter.requestBankUrl(openState.getMobile_code(), accountType, "1");

            AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.getOpenToSign);

        } else if (id == R.id.open_remove_btn) {
            if (ClickThrottle.isRepeatClick()) return;

            if (openState == null) {
                ActivityNavigator.showToast("开户信息查询失败");
                return;
            }
            BankPresenter bankPresenter = (BankPresenter) this.presenter;
            // Sends the same request, with the same arguments, as the open-account button.
            bankPresenter.requestBankUrl(openState.getMobile_code(), accountType, "1");

        } else if (id == R.id.recharge_btn) {
            if (ClickThrottle.isRepeatClick()) return;
            // The recharge sends the fixed values "35" and "1" together with the manager number
            // from the stored user profile.
            sendRecharge("35", "1", GoldApplication.getInstance().loadUserProfile().getManagerNumber());
        }
    }

    /**
     * Checks the trade calendar before signing. A reply with error_no "0" and flag "1" goes on to
     * requestBankUrl with the given codes. Any other flag shows a dialog saying a gold account
     * must be opened first. If the reply cannot be parsed, the loading dialog is dismissed and
     * nothing else is shown.
     */
    private void sendSignRequest(final String accountCode, final String bankNo) {

        showLoadingDialog("正在提交...");
        GoldTradingQuotationApi.getTradeCalendar(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {

                dismissLoadingDialog();
                QuoteBaseData quoteBase = JsonParser.getInstance().fromJson(response,QuoteBaseData.class);
                if (null != quoteBase) {
                    if (quoteBase.getError_no().equals("0")) {
                        if (quoteBase.getFlag().equals("1")) {
                            BankPresenter bankPresenter = (BankPresenter) presenter;
                            bankPresenter.requestBankUrl(accountCode, bankNo, "1");
                        } else {
                            ActivityNavigator.showConfirmDialogWithTitle(getContext(), "系统提示",
                                    "您需要先开我行黄金交易账户，方可进行黄金交易，开户手续费35元。", "", "确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                        }
                                    }
                                    );
                        }
                    } else {
                        ActivityNavigator.showToast(getContext(),quoteBase.getError_info());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {

                dismissLoadingDialog();
                ActivityNavigator.showToast(getContext(), "签约请求超时");
            }
        });
    }

    /**
     * When the user is not logged in, no request is made and only the listener is notified.
     */
    private void refreshBalance() {

        if (GoldApplication.getInstance().isLoggedIn()) {
            GoldTradingQuotationApi.getMacBoundStatus(new ApiResponseHandler() {

                @Override
                public void onSuccess(byte[] response) {

                    // The listener is notified before the reply is parsed, so it fires even when
                    // the body cannot be read.
                    if (finishListener != null) {
                        finishListener.onFinish();
                    }

                    TradeSpdBankInfo adPageInfo = JsonParser.getInstance().fromJson(response,TradeSpdBankInfo.class);
                    if (null != adPageInfo) {
                        if (adPageInfo.getError_no().equals("0")) {
                            try {
                                balanceText.setText("\u00a5" + adPageInfo.getAccount_balance());
                                String bankAccount = adPageInfo.getWeb_account();
                                // Requiring more than three characters makes substring(length - 4)
                                // valid. For example, "6225881234" shows "1234". A shorter account
                                // leaves the old text in place.
                                if (!TextUtils.isEmpty(bankAccount) && bankAccount.length() > 3) {
                                    accountText.setText(bankAccount.substring(bankAccount.length() - 4, bankAccount.length()));
                                }
                            } catch (Exception e) {
                                // Any exception while filling the fields resets both of them to
                                // the empty placeholder state, as a server error does.
                                e.printStackTrace();
                                accountText.setText("");
                                balanceText.setText("\u00a5--");
                            }
                        } else {
                            ActivityNavigator.showToast(getContext(), adPageInfo.getError_info());
                            accountText.setText("");
                            balanceText.setText("\u00a5--");
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                    if (finishListener != null) {
                        finishListener.onFinish();
                    }
                }
            });
        } else {
            if (finishListener != null) {
                finishListener.onFinish();
            }
        }

    }

    public BankPresenter newPresenter() {
        return new BankPresenter();
    }

    @Override
    public void showBankItems(List<TradeBankItem> items) {

    }

    /**
     * The title argument is ignored. Only the message is shown, with a single dismiss button.
     */
    @Override
    public void showBankResult(String title, String message) {
        ActivityNavigator.showConfirmDialogWithTitle(getContext(), "", message, "", "知道了",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                }
        );
    }

    /**
     * Called by the presenter with the URL it fetched. The URL is opened under the "签约" title, and
     * a fixed click event is reported.
     */
    @Override
    public void showBankTip(String bankUrl) {

        ActivityNavigator.openHtmlPage(getContext(), bankUrl, "签约", 1);
        GoldTradingQuotationApi.reportClickEvent("50000002", "10000002", "50000002", "10000006");

    }

    @Override
    public void showError(String msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * Setting a listener triggers a fresh refresh straight away, so the new listener receives
     * onFinish for that refresh.
     */
    public void setFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
        refreshBalance();
    }

    public void clearListener() {
        finishListener = null;
    }

    /**
     * On a parsed reply, error_no "0" toasts the server text and anything else shows it in a
     * dialog. Both of these paths, and a network failure, reload the balance. An unparseable reply
     * only dismisses the loading dialog.
     */
    private void sendRecharge(final String fundAccount, final String bankopennum, String spdbankAccount) {

        showLoadingDialog("正在提交...");
        GoldTradingQuotationApi.submitTransfer(fundAccount, bankopennum, spdbankAccount,  new ApiResponseHandler() {

            @Override
            public void onSuccess(byte[] response) {
                dismissLoadingDialog();
                QuoteBaseData quoteBase = JsonParser.getInstance().fromJson(response,QuoteBaseData.class);
                if (null != quoteBase) {
                    if (quoteBase.getError_no().equals("0")) {
                        ActivityNavigator.showToast(getContext(), quoteBase.getError_info());
                    } else {
                        ActivityNavigator.showConfirmDialogWithTitle(getContext(), "", quoteBase.getError_info(), "", "知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }
                        );
                    }
                    refreshBalance();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                dismissLoadingDialog();
                ActivityNavigator.showToast(getContext(), "充值请求超时");
                refreshBalance();
            }
        });
    }
}
