/*
 * Binds a gold trading code, typed by the user, to their account on the server. The SMS code,
 * trade password and fund password must arrive as extras on the launching intent. A tip line turns
 * the customer service number into a link that asks for confirmation and then dials it. OK checks
 * the field and extras, disables the button and sends the request. On success the returned fund
 * account and trading start date are stored in app config and passed to
 * DialogUtils.onTradeAccountBound, and the screen closes.
 */
package com.zensavan.goldtrading.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.bean.SetTradeFundPwdResult;
import com.zensavan.goldtrading.common.MyURLSpan;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.utils.ScreenUtils;

import org.apache.http.Header;

/**
 * 绑定黄金交易编码
 */
public class TradeAccountBindActivity extends BaseActivity implements View.OnClickListener{

    private EditText goldCodeEdit;
    private Button okButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.trade_account_bind);
        this.init();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replacing the stored intent makes later getIntent() calls in checkInput and bindGoldCode
        // read the newest launch's extras, not those the activity was created with.
        super.onNewIntent(intent);

        this.setIntent(intent);
    }

    private void init() {
        this.initViews();
    }


    private void initViews(){
        TextView tipTextView =  (TextView)this.findViewById(R.id.bind_gold_code_tip_tv);
        this.goldCodeEdit = (EditText)this.findViewById(R.id.gold_code_et);
        this.okButton = (Button)this.findViewById(R.id.okBtn);

        okButton.setOnClickListener(this);

        String customerService = this.getString(R.string.customer_service_telno);
        String phoneString = String.format(this.getString(R.string.bind_gold_code_tip), customerService);
        int linkColor = getResColor(R.color.blue);
        // The span is handed to DialogUtils.setTextLinks with the phone number as the text it is
        // attached to; a tap opens a confirm dialog whose positive button dials that number.
        MyURLSpan phoneSpan = new MyURLSpan(phoneString,linkColor) {
            @Override
            public void onClick(View widget) {
                DialogUtils.showConfirmDialog(getActivityContext(), getString(R.string.customer_service_telno), getString(R.string.forget_gold_code_tip), "拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogUtils.dial(getActivityContext(), getString(R.string.customer_service_telno));
                    }
                });
            }
        };
        DialogUtils.setTextLinks(tipTextView, phoneString, new String[]{customerService}, new ClickableSpan[]{phoneSpan});
        tipTextView.setHighlightColor(getResColor(android.R.color.transparent));
        // LinkMovementMethod is what lets taps reach the ClickableSpan's onClick; the transparent
        // highlight hides the press colour.
        tipTextView.setMovementMethod(LinkMovementMethod.getInstance());


        // The pattern accepts any text with at least one non-whitespace character.
        ScreenUtils.bindInputValidation(new EditText[]{this.goldCodeEdit}, this.okButton, new String[]{"(\\S){1,}"});

    }



    @Override
    public void onClick(View v) {

        int btnId = v.getId();
        switch (btnId){
            case R.id.okBtn:
                this.bindGoldCode();
                break;
        }
    }


    /**
     * Fails with a prompt when the field is empty, and fails silently when any of the three extras
     * is missing. Whitespace-only input passes, since TextUtils.isEmpty only tests length.
     */
    private boolean checkInput(){
        boolean result = true;
        if(TextUtils.isEmpty(this.goldCodeEdit.getText())){
            result = false;
            DialogUtils.showMessage(this, "请输入黄金编码");
        }else {

            if(!getIntent().hasExtra("sms_validate_code") || !getIntent().hasExtra("trade_pwd") || !getIntent().hasExtra("fund_pwd")){
                result = false;
            }
        }
        return result;
    }

    /**
     * Each value is written only when non-empty, so a blank field in the response leaves the
     * stored value as it was; the bound callback still gets both values before the activity
     * finishes.
     */
    private void saveFundAccount(String fundAccount, String createTime){

        if(!TextUtils.isEmpty(fundAccount)){
            GoldApplication.getInstance().setConfigValue("fund_account", fundAccount);
        }

        if(!TextUtils.isEmpty(createTime)){
            GoldApplication.getInstance().setConfigValue("fund_account_open_time", createTime);
        }

        DialogUtils.onTradeAccountBound(this, fundAccount, createTime);

        finish();
    }

    private void bindGoldCode(){
        if(this.checkInput()){

            // Disabling the button stops repeated taps from sending a second request while this
            // one is pending; both callbacks enable it again so the user can retry.
            okButton.setEnabled(false);
            String goldCode = this.goldCodeEdit.getText().toString();
            String smsValidateCode = getIntent().getStringExtra("sms_validate_code");
            String tradePwd = getIntent().getStringExtra("trade_pwd");
            String fundPwd = getIntent().getStringExtra("fund_pwd");

            this.showProgress("正在绑定交易编码，请稍候...");
            // The API takes the fund password before the trade password, the reverse of the order
            // they are read above.
            GoldTradingApi.bindTradeAccount(smsValidateCode, fundPwd, tradePwd,goldCode, new ApiCallback() {
                @Override
                public void onSuccess(byte[] responseBody) {
                    okButton.setEnabled(true);
                    dismissProgress();
                    SetTradeFundPwdResult setTradeFundPwdResult = JsonParser.getInstance().parse(responseBody, SetTradeFundPwdResult.class);
                    // The account is saved and the screen closed only on success. Otherwise the
                    // server's message, or a generic error if the body cannot be read, is shown
                    // and the user can retry.
                    if(setTradeFundPwdResult == null) {
                        DialogUtils.showMessageRes(getActivityContext(), R.string.network_error);
                    }else if(setTradeFundPwdResult.isOk()) {
                        String fundAccount = setTradeFundPwdResult.getFundAccount();
                        String createTime = setTradeFundPwdResult.getBeginTradeDate();

                        saveFundAccount(fundAccount, createTime);
                    }else {
                        DialogUtils.showMessage(getActivityContext(), setTradeFundPwdResult.getErrorMsg());
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    okButton.setEnabled(true);
                    dismissProgress();
                    DialogUtils.showMessageRes(getActivityContext(), R.string.network_error);
                }
            });
        }
    }

}
