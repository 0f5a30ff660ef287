/*
 * Lets the user change the trade password using three fields for the old, new and repeated new
 * password, each with an eye icon that toggles its visibility, plus a confirm button. A click on
 * the button runs validateInputs, which stops at the first failing rule and shows a single toast.
 * Only when every rule passes does submitModify send the old and new password through
 * GoldTradingApi.modifyTradePwd. An ok reply shows a success toast and finishes the activity; any
 * other reply shows the server's error message. A local broadcast receiver lives from onCreate to
 * onDestroy and logs the user out when the login-expired action arrives.
 */
package com.zensavan.goldtrading.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.bean.Result;
import com.zensavan.goldtrading.common.LetterDigitalInputFilter;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.utils.NumberUtils;
import com.zensavan.goldtrading.utils.ScreenUtils;

import org.apache.http.Header;

public class ModifyTradePwdActivity extends BaseActivity implements View.OnClickListener {

    private EditText oldPwdEdit;
    private ImageView oldPwdEyeIv;

    private EditText newPwdEdit;
    private ImageView newPwdEyeIv;

    private EditText confirmPwdEdit;
    private ImageView confirmPwdEyeIv;

    private Button confirmButton;

    /**
     * Visibility state for each field starts hidden. A click on the field's eye icon flips it
     * before it is passed to ScreenUtils.setPasswordVisible.
     */
    private boolean oldPwdVisible = false;
    private boolean newPwdVisible = false;
    private boolean confirmPwdVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_trade_pwd);
        initView();
        // The receiver is registered here and unregistered in onDestroy, so it is only active
        // while the activity exists.
        registerReceiver4();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver4();
    }

    private void registerReceiver4() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zensavan.goldtrading.action.USER_LOGIN_EXPIRED");
        // LocalBroadcastManager delivers only broadcasts sent within this app's process to
        // loginExpiredReceiver.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(loginExpiredReceiver, filter);
    }

    private void unregisterReceiver4() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(loginExpiredReceiver);
    }

    private void initView() {
        findViews();
    }

    private void findViews() {
        oldPwdEdit = (EditText) findViewById(R.id.old_trade_pwd);
        oldPwdEyeIv = (ImageView) findViewById(R.id.old_trade_pwd_eye_iv);

        newPwdEdit = (EditText) findViewById(R.id.new_trade_pwd);
        newPwdEyeIv = (ImageView) findViewById(R.id.new_trade_pwd_eye_iv);

        confirmPwdEdit = (EditText) findViewById(R.id.confirm_new_trade_pwd);
        confirmPwdEyeIv = (ImageView) findViewById(R.id.confirm_new_trade_pwd_eye_iv);

        // All three fields get the same two filters. LengthFilter(10) stops input beyond ten
        // characters, which is the upper bound that validateInputs also checks.
        oldPwdEdit.setFilters(new InputFilter[]{new LetterDigitalInputFilter(), new InputFilter.LengthFilter(10)});
        newPwdEdit.setFilters(new InputFilter[]{new LetterDigitalInputFilter(), new InputFilter.LengthFilter(10)});
        confirmPwdEdit.setFilters(new InputFilter[]{new LetterDigitalInputFilter(), new InputFilter.LengthFilter(10)});

        confirmButton = (Button) findViewById(R.id.confirm_modify_btn);

        oldPwdEyeIv.setOnClickListener(this);
        newPwdEyeIv.setOnClickListener(this);
        confirmPwdEyeIv.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.old_trade_pwd_eye_iv:
                // The flag is flipped first and then applied, so the icon and field follow the new
                // state; a first click turns false into true.
                oldPwdVisible = !oldPwdVisible;
                ScreenUtils.setPasswordVisible(oldPwdVisible, oldPwdEyeIv, oldPwdEdit);
                break;
            case R.id.new_trade_pwd_eye_iv:
                newPwdVisible = !newPwdVisible;
                ScreenUtils.setPasswordVisible(newPwdVisible, newPwdEyeIv, newPwdEdit);
                break;
            case R.id.confirm_new_trade_pwd_eye_iv:
                confirmPwdVisible = !confirmPwdVisible;
                ScreenUtils.setPasswordVisible(confirmPwdVisible, confirmPwdEyeIv, confirmPwdEdit);
                break;
            case R.id.confirm_modify_btn:
                submitModify();
                break;
        }
    }

    /**
     * Checks run in a fixed order: the old password format, then the new password's format,
     * sequence and repeat rules, then the same rules for the confirmation, then equality. The
     * first failing check shows its toast and skips the rest, so the user sees exactly one message
     * per attempt.
     */
    private boolean validateInputs() {
        boolean passed = false;
        String oldPwd = oldPwdEdit.getText().toString();
        String newPwd = newPwdEdit.getText().toString();
        String confirmPwd = confirmPwdEdit.getText().toString();
        // The pattern allows 6 to 10 ASCII letters or digits. For example, abc123 passes, while
        // abc12 (five characters) and abc12! (a symbol) fail.
        if (!NumberUtils.matches(oldPwd, "[0-9a-zA-Z]{6,10}")) {
            DialogUtils.showToast(this, "请输入正确的旧密码");
        } else if (!NumberUtils.matches(newPwd, "[0-9a-zA-Z]{6,10}")) {
            // A format failure is split into a length message and a character-set message. A
            // seven-character value containing a space fails the pattern but not the length test,
            // so it gets the second toast.
            if (newPwd.length() < 6 || newPwd.length() > 10) {
                DialogUtils.showToast(this, "新密码位数需为6-10位，请您重新输入");
            } else {
                DialogUtils.showToast(this, "新密码需为数字或字母，请您重新输入");
            }
        } else if (NumberUtils.matches(newPwd,
                // six ascending or descending consecutive digits
                "(?:(?:0(?=1)|1(?=2)|2(?=3)|3(?=4)|4(?=5)|5(?=6)|6(?=7)|7(?=8)|8(?=9)){5}|(?:9(?=8)|8(?=7)|7(?=6)|6(?=5)|5(?=4)|4(?=3)|3(?=2)|2(?=1)|1(?=0)){5})\\d")) {
            // Reached when the sequence pattern matches. Each of the five lookahead steps requires
            // the following digit to be one higher (or one lower, in the second alternative), and
            // the final \d takes the last digit. So 123456 and 987654 match, while 123457 does
            // not.
            DialogUtils.showToast(this, "新密码不能为六位连续数字，请您重新输入");
        } else if (NumberUtils.containsRepeat(newPwd, "([0-9])\\1{2,}")) {
            // The pattern ([0-9])\1{2,} describes a digit followed by two or more copies of
            // itself, such as 111 in ab1112.
            DialogUtils.showToast(this, "新密码不能存在连续三位相同的数字，请您重新输入");
        } else if (!NumberUtils.matches(confirmPwd, "[0-9a-zA-Z]{6,10}")) {
            // The same length-versus-character split as for the new password, applied here to the
            // confirmation.
            if (confirmPwd.length() < 6 || confirmPwd.length() > 10) {
                DialogUtils.showToast(this, "确认密码位数需为6-10位，请您重新输入");
            } else {
                DialogUtils.showToast(this, "确认密码需为数字或字母，请您重新输入");
            }
        } else if (NumberUtils.matches(confirmPwd,
                "(?:(?:0(?=1)|1(?=2)|2(?=3)|3(?=4)|4(?=5)|5(?=6)|6(?=7)|7(?=8)|8(?=9)){5}|(?:9(?=8)|8(?=7)|7(?=6)|6(?=5)|5(?=4)|4(?=3)|3(?=2)|2(?=1)|1(?=0)){5})\\d")) {
            DialogUtils.showToast(this, "确认密码不能为六位连续数字，请您重新输入");
        } else if (NumberUtils.containsRepeat(confirmPwd, "([0-9])\\1{2,}")) {
            DialogUtils.showToast(this, "确认密码不能存在连续三位相同的数字，请您重新输入");
        } else if (!newPwd.equals(confirmPwd)) {
            // Both values have already passed every rule on their own, so a mismatch is the only
            // reason left to reject.
            DialogUtils.showToast(this, "确认密码和新密码不匹配，请您重新输入");
        } else {
            passed = true;
        }
        return passed;
    }

    private void onModifySuccess() {
        DialogUtils.showToast(this, "修改交易密码成功");
        finish();
    }

    private final BroadcastReceiver loginExpiredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Other actions are ignored. hideProgress runs first so that a pending progress dialog
            // does not stay on screen during logout.
            if (action.equals("com.zensavan.goldtrading.action.USER_LOGIN_EXPIRED")) {
                hideProgress();
                DialogUtils.logout(context);
            }
        }
    };


    private void submitModify() {
        if (validateInputs()) {
            // The button is disabled while the request is in flight so repeated taps cannot send
            // duplicates; both callbacks enable it again.
            confirmButton.setEnabled(false);
            String oldPwd = oldPwdEdit.getText().toString();
            // Only the old and new values are sent, because the confirmation has just been checked
            // equal to the new one.
            String newPwd = newPwdEdit.getText().toString();
            showProgress("正在修改交易密码，请稍候...");
            GoldTradingApi.modifyTradePwd(oldPwd, newPwd, new ApiCallback() {
                @Override
                public void onSuccess(byte[] bytes) {
                    confirmButton.setEnabled(true);
                    hideProgress();
                    Result result = JsonParser.getInstance().fromJson(bytes, Result.class);
                    if (result.isOk()) {
                        onModifySuccess();
                    } else {
                        DialogUtils.showToast(getContext(), result.getErrorMsg());
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    confirmButton.setEnabled(true);
                    hideProgress();
                    // Any transport failure shows the generic network error string, and the
                    // response body is not inspected.
                    DialogUtils.showToast(getContext(), R.string.network_error);
                }
            });
        }
    }
}
