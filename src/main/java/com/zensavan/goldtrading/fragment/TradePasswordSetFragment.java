/*
 * Sets the trade password as a step in account opening. The field titles appear only while their
 * field has text, and submit is enabled only when both fields are non-empty. On a tap, the input
 * is validated and combined with the gold id from the host activity's TradeOpenState. The derived
 * value is then sent to checkPassword. Success opens TradeOpenResultActivity and closes the host
 * activity.
 */
package com.zensavan.goldtrading.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.l;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.activity.TradeOpenActivity;
import com.zensavan.goldtrading.activity.TradeOpenResultActivity;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.bean.QuoteBaseData;
import com.zensavan.goldtrading.bean.TradeOpenState;
import com.zensavan.goldtrading.net.GoldTradingQuotationApi;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.widget.ClearAllEditText;

import org.apache.http.Header;

public class TradePasswordSetFragment extends BaseFragment implements View.OnClickListener {

    private ClearAllEditText passwordEdit;
    private ClearAllEditText confirmEdit;
    private TextView passwordTitle;
    private TextView confirmTitle;
    private Button submitButton;
    private String password;
    private String confirmPassword;

    /**
     * Static and shared by all instances. initView overwrites it with the host activity's state.
     */
    private static TradeOpenState openState;
    private TradeOpenActivity activity;
    @Override
    protected void initView(View parent) {
        hideToolbar();
        activity = (TradeOpenActivity) getActivity();
        openState = activity.state;

        passwordEdit = (ClearAllEditText) parent.findViewById(R.id.pwd_text);
        confirmEdit = (ClearAllEditText) parent.findViewById(R.id.spwd_text);
        passwordTitle = (TextView) parent.findViewById(R.id.pwd_title);
        confirmTitle = (TextView) parent.findViewById(R.id.spwd_title);
        submitButton = (Button) parent.findViewById(R.id.open_account_btn);
        submitButton.setOnClickListener(this);

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The password is stored exactly as typed.
                password = s.toString();
                if (password.length() > 0){
                    passwordTitle.setVisibility(View.VISIBLE);
                } else {
                    passwordTitle.setVisibility(View.INVISIBLE);
                }
                updateSubmitState();
            }
        });

        confirmEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The confirmation is upper-cased before it is stored. The equality check on click
                // compares that form with the password as typed.
                confirmPassword = s.toString().toUpperCase();
                if (confirmPassword.length() > 0){
                    confirmTitle.setVisibility(View.VISIBLE);
                } else {
                    confirmTitle.setVisibility(View.INVISIBLE);
                }
                updateSubmitState();
            }
        });
    }

    /**
     * Enabling depends only on both fields being non-empty. Length and match are checked on click.
     */
    private void updateSubmitState() {
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirmPassword)) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {

        return inflater.inflate(R.layout.password_set, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_account_btn :
                if (TextUtils.isEmpty(password)) {
                    DialogUtils.showMessage(getContext(), "密码不能为空");
                } else if (password.length() != 6) {
                    DialogUtils.showMessage(getContext(), "密码必须是6位数字");
                } else if (TextUtils.isEmpty(confirmPassword)) {
                    DialogUtils.showMessage(getContext(), "确认密码不能为空");
                } else if (!password.equals(confirmPassword)) {
                    DialogUtils.showMessage(getContext(), "密码和确认密码不一致");
                } else {
                    if (openState != null) {
                        // Salted hash of gold id and password, sent in lower case
                        String value = (openState.getGold_id() + password + "PASSWORD_SALT_PLACEHOLDER");
                        value = l.b(value);
                        // The result is sent in lower case. The typed password itself is never
                        // sent.
                        value = value.toLowerCase();
                        submitPassword(value);
                    } else {
                        // Without an opening state there is no gold id to combine, so nothing is
                        // submitted.
                        DialogUtils.showMessage(getContext(), "开户信息获取失败");
                    }
                }
                break;
        }
    }
    private void submitPassword(String password) {
        showProgress("正在提交...");
        // The parameter shadows the password field, so the derived value is the one sent.
        GoldTradingQuotationApi.checkPassword(password, new ApiCallback() {

            @Override
            public void onSuccess(byte[] responseBody) {
                dismissProgress();
                QuoteBaseData baseData = JsonParser.getInstance().parse(responseBody, QuoteBaseData.class);
                if (baseData != null) {
                    if (baseData.getError_no().equals("0")) {
                        // Finishing the host activity removes the opening flow, so going back does
                        // not return to this step.
                        startActivity(new Intent(getContext(), TradeOpenResultActivity.class));
                        getActivity().finish();
                    } else {
                        DialogUtils.showMessage(getContext(), baseData.getError_info());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // The base class handles the failure first, then the progress is dismissed and the
                // timeout message is shown.
                super.onFailure(statusCode, headers, responseBody, error);
                dismissProgress();
                DialogUtils.showMessage(getContext(), "设置密码超时");
            }
        });
    }
}
