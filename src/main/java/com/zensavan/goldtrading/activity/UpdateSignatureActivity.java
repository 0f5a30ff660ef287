/*
 * Edits the user's personal signature, capped at 30 characters, with a live count of the
 * characters left. Saving goes through the toolbar menu item. An OK reply stores the typed text on
 * the cached user, saves it through GoldApplication and closes the screen. Newlines are shown as
 * spaces in the field. The same login-expired local broadcast handling as in the nickname screen
 * runs from onCreate to onDestroy.
 */
package com.zensavan.goldtrading.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ReplacementTransformationMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.bean.Result;
import com.zensavan.goldtrading.bean.User;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.utils.JsonParser;

import org.apache.http.Header;

public class UpdateSignatureActivity extends BaseActivity implements TextWatcher {

    private EditText signatureInput;
    private TextView charsCountView;

    private User currentUser;

    private final BroadcastReceiver loginExpiredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zensavan.goldtrading.action.USER_LOGIN_EXPIRED")) {
                hideProgress();
                DialogUtils.onLoginExpired(context);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.introduce_change);
        initData();
        // Registered after setup and removed again in onDestroy.
        registerReceiver7();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver7();
    }

    private void registerReceiver7() {
        IntentFilter intentFilter = new IntentFilter("com.zensavan.goldtrading.action.USER_LOGIN_EXPIRED");
        LocalBroadcastManager.getInstance(getActivityContext()).registerReceiver(loginExpiredReceiver, intentFilter);
    }

    private void unregisterReceiver7() {
        LocalBroadcastManager.getInstance(getActivityContext()).unregisterReceiver(loginExpiredReceiver);
    }

    private void initData() {
        // With no current user, fillSignature sets up nothing, so the field then has no cap, no
        // newline mapping and no counter.
        currentUser = GoldApplication.getInstance().getCurrentUser();
        initView();
    }

    private void initView() {
        signatureInput = (EditText) findViewById(R.id.introduce_input);
        charsCountView = (TextView) findViewById(R.id.left_charscount);
        fillSignature();
    }

    private void fillSignature() {
        if (currentUser != null) {
            // A transformation method changes only what is displayed; the text read in
            // submitSignature still holds any newline characters.
            ReplacementTransformationMethod method = new ReplacementTransformationMethod() { //屏蔽换行的功能
                protected char[] getOriginal() {
                    char[] aa = {'\n'};
                    return aa;
                }

                protected char[] getReplacement() {
                    char[] cc = {' '};
                    return cc;
                }
            };
            signatureInput.setTransformationMethod(method);
            // Input filters also apply to setText, so a stored signature longer than 30 characters
            // appears cut to 30.
            signatureInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
            // The watcher is added before setText, so filling the field already runs
            // afterTextChanged and the counter shows from the start.
            signatureInput.addTextChangedListener(this);
            signatureInput.setText(currentUser.getSignature());
            signatureInput.setSelection(signatureInput.getText().length()); //将光标移动到文字的结尾
        }
    }

    /*==== 顶部工具栏 ====*/
    @Override
    public void onCreateMenu(Menu menu) {
        menu.findItem(R.id.toolbar_menu_item).setTitle("保存");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case R.id.toolbar_menu_item:
                submitSignature();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    private void submitSignature() {
        final String signature = signatureInput.getText().toString();
        // Only an empty field is refused locally; spaces alone pass.
        if (!TextUtils.isEmpty(signature)) {
            showProgress("请稍候,正在修改个人简介");
            GoldTradingApi.updateSignature(signature, new ApiCallback() {
                @Override
                public void onSuccess(byte[] rawJsonResponse) {
                    hideProgress();
                    // Parsed only as a generic Result, so the reply does not carry the new
                    // signature.
                    Result nickNameBean = JsonParser.getInstance().parse(rawJsonResponse, Result.class);
                    if (nickNameBean.isOk()) {
                        if (currentUser != null) {
                            // That is why the locally typed text is what gets stored on the cached
                            // user.
                            currentUser.setSignature(signature);
                            GoldApplication.getInstance().saveUser(currentUser);
                        }
                        finish();
                        DialogUtils.showMessage(getActivityContext(), R.string.signature_update_suc);
                    } else {
                        DialogUtils.showMessage(getActivityContext(), nickNameBean.getErrorMsg());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    hideProgress();
                    DialogUtils.showMessage(getActivityContext(), "修改个人简介失败,请稍后重试");
                }
            });
        } else {
            DialogUtils.showMessage(this, "个人简介不能为空");
        }
    }

    /**
     * This method is called before text is changed.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * This method is called when the text is changed.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Text beyond 30 characters is deleted back to 30. The deletion fires this callback again,
        // and that call takes the else branch.
        if (editable.length() > 30) {
            editable.delete(30, editable.length());
        } else {
            // For example, 25 characters gives leftChars = 30 - 25 = 5, shown as "还剩 5 字符".
            int leftChars = 30 - editable.length();
            charsCountView.setText("还剩 " + String.valueOf(leftChars) + " 字符");
        }
    }
}
