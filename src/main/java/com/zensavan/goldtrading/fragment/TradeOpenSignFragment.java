/*
 * Shows the name and mobile number held by the host TradeOpenActivity and handles the sign-up
 * button for opening a gold trading account. A tap first queries the trade configuration. If the
 * returned flag is "1", signing goes to OpenSignPresenter. Otherwise a dialog offers to charge the
 * opening fee through submitTransfer. The presenter reports back through the OpenSignView methods,
 * which show loading, show a message dialog or open the signing page. initView must run before any
 * tap, because it sets the activity and view fields that the handlers use.
 */
package com.zensavan.goldtrading.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.activity.OpenHtmlActivity;
import com.zensavan.goldtrading.activity.TradeOpenActivity;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.presenter.OpenSignPresenter;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.bean.QuoteBaseData;
import com.zensavan.goldtrading.bean.TradeBankItem;
import com.zensavan.goldtrading.bean.TradeOpenState;
import com.zensavan.goldtrading.view.OpenSignView;
import com.zensavan.goldtrading.net.GoldTradingQuotationApi;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.utils.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

public class TradeOpenSignFragment extends BaseMvpFragment implements View.OnClickListener, OpenSignView {

    private TextView nameText, phoneText, typeText;
    private Button openAccountButton;
    private TradeOpenActivity activity;

    /**
     * Static, so every instance shares it, and each fillForm call overwrites it with the host
     * activity's current state.
     */
    private static TradeOpenState openState;
    private static TradeOpenSignFragment instance = null;

    @Override
    public BasePresenter2 createPresenter() {
        // Delegates to the public newPresenter, so a subclass can override that method to supply
        // another OpenSignPresenter.
        return newPresenter();
    }

    @Override
    protected void initView(View parent) {
        hideToolbar();
        activity = (TradeOpenActivity) getActivity();

        nameText = (TextView)parent.findViewById(R.id.name_text);
        phoneText = (TextView)parent.findViewById(R.id.telphone_text);
        typeText = (TextView)parent.findViewById(R.id.type_text);
        openAccountButton = (Button)parent.findViewById(R.id.open_account_btn);
        openAccountButton.setOnClickListener(this);

        fillForm();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_open_sign, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_account_btn :
                String phone = phoneText.getText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    // The type comes from the view's tag, not its text. A null or empty tag, or an
                    // empty phone, makes the tap do nothing without any message.
                    String pwsType = (String) typeText.getTag();
                    if (!TextUtils.isEmpty(pwsType)) {
                        requestSign(phone, pwsType);
                    }
                }

                break;
            default:
                break;
        }
    }

    private void requestSign(final String phone, final String type){
        showProgress("正在提交...");
        // The configuration check runs before any signing. The progress shown just above is
        // dismissed in both callbacks.
        GoldTradingQuotationApi.queryTradeConfig(new ApiCallback(){
            @Override
            public void onSuccess(byte[] responseBody) {
                dismissProgress();
                QuoteBaseData baseData = JsonParser.getInstance().parse(responseBody, QuoteBaseData.class);
                // If the body cannot be parsed, the progress is already gone and nothing else is
                // shown.
                if (baseData != null) {
                    if (baseData.getError_no().equals("0")) {
                        // Only flag "1" lets the presenter sign with the entered phone and type.
                        // Any other flag leads to the fee dialog below.
                        if (baseData.getFlag().equals("1")) {
                            ((OpenSignPresenter)presenter).charge(phone, type, "1");
                        } else {
                            DialogUtils.showDialog(getContext(), "系统提示", "您需要先开我行黄金交易账户，方可进行黄金交易，开户手续费35元。", "取消", "立即开户", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The fee dialog does not use the phone or type. It charges
                                    // the fixed amount "35" with pay type "1", billed under the
                                    // current user's manager number.
                                    charge("35", "1", GoldApplication.getInstance().getCurrentUser().getManagerNumber());
                                }
                            });
                        }
                    } else {
                        DialogUtils.showMessage(getContext(), baseData.getError_info());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgress();
                DialogUtils.showMessage(getContext(), "请求超时");
            }
        });
    }

    public OpenSignPresenter newPresenter(){
        return new OpenSignPresenter();
    }

    @Override
    public void showBanks(List<TradeBankItem> banks) {

    }

    @Override
    public void showDialog(String link, String message) {
        // The link argument is not used. Only the message is shown, with an empty title, no
        // negative button and a single acknowledge button.
        DialogUtils.showDialog(getContext(), "", message, "", "知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

    }

    @Override
    public void openSignPage(String url) {
        // OpenHtmlActivity receives the url to load, a fixed title and type 1.
        startActivity(new Intent(getContext(), OpenHtmlActivity.class).putExtra("url", url).putExtra("title", "签约").putExtra("type",1));
    }

    @Override
    public void showLoading(String message) {
        showProgress(message);
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }

    public void fillForm() {
        // Fills only the name and phone. If the activity has no state yet, the fields keep their
        // layout values.
        openState = activity.state;
        if (openState != null) {
            nameText.setText(openState.getId_name());
            phoneText.setText(openState.getMobile_code());
        }
    }

    private void charge(String money, String payType, String managerNumber) {
        showProgress("正在提交...");
        // Uses a plain AsyncHttpResponseHandler, so onSuccess also gets the status code and
        // headers. Those are ignored here.
        GoldTradingQuotationApi.submitTransfer(money, payType, managerNumber , new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissProgress();
                QuoteBaseData baseData = JsonParser.getInstance().parse(responseBody, QuoteBaseData.class);
                if (baseData != null) {
                    // On error_no "0" the server's info text is shown as a plain message. Any
                    // other code shows it in a dialog that needs acknowledging.
                    if (baseData.getError_no().equals("0")) {
                        DialogUtils.showMessage(getContext(), baseData.getError_info());
                    } else {
                        DialogUtils.showDialog(getContext(), "", baseData.getError_info(), "", "知道了", new DialogInterface.OnClickListener() {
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
                DialogUtils.showMessage(getContext(), "充值请求超时");
            }

        });
    }
}
