/*
 * Lets the signed-in user edit a one-line personal signature of at most 30 characters and save it
 * to the server. Once the server accepts it, the typed text is written into the locally stored
 * profile. The profile loaded in initData gates the field setup: the newline display, length
 * limit, counter watcher and prefill are installed only when a profile exists. The activity
 * watches its own field to show how many characters remain. From onCreate to onDestroy, a local
 * broadcast for an expired login closes the loading dialog and opens registration in a new task.
 */
package com.lorlelin.metaltrading.activity;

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

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;

import org.apache.http.Header;

public class UpdateSignatureActivity extends BaseActivity implements TextWatcher {

    private EditText introduceInput;
    private TextView charsCountView;

    private User user;

    private final BroadcastReceiver loginExpiredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.lorlelin.metaltrading.action.USER_LOGIN_EXPIRED")) {
                UpdateSignatureActivity.this.hideLoadingDialog();
                ActivityNavigator.openRegisterNewTask(context);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.introduce_change);
        initData();
        registerLoginReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterLoginReceiver();
    }

    private void registerLoginReceiver() {
        IntentFilter intentFilter = new IntentFilter("com.lorlelin.metaltrading.action.USER_LOGIN_EXPIRED");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(loginExpiredReceiver,
                intentFilter);
    }

    private void unregisterLoginReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(loginExpiredReceiver);
    }

    private void initData() {
        user = GoldApplication.getInstance().loadUserProfile();
        initViews();
    }

    private void initViews() {
        introduceInput = (EditText) findViewById(R.id.introduce_input);
        charsCountView = (TextView) findViewById(R.id.left_charscount);
        fillSignature();
    }

    private void fillSignature() {
        // Without a stored profile the method returns before any setup below, so the field gets no
        // length filter, no counter and no prefill.
        if (user == null) {
            return;
        }

        //换行符显示为空格，保持单行显示
        ReplacementTransformationMethod replace = new ReplacementTransformationMethod() {
            @Override
            protected char[] getOriginal() {
                return new char[]{'\n'};
            }

            @Override
            protected char[] getReplacement() {
                return new char[]{' '};
            }
        };
        // Only the display changes; the text read by submitSignature still contains any newline
        // characters.
        introduceInput.setTransformationMethod(replace);

        // Caps input at 30 characters, the same limit the counter in afterTextChanged uses.
        introduceInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        // Attached before setText so the counter is also filled in for the prefilled signature.
        introduceInput.addTextChangedListener(this);
        introduceInput.setText(user.getSignature());
        introduceInput.setSelection(introduceInput.getText().length());
    }

    @Override
    public void setupMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.toolbar_menu_item);
        menuItem.setTitle("保存");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.toolbar_menu_item) {
            submitSignature();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void submitSignature() {
        final String signature = introduceInput.getText().toString();
        if (!TextUtils.isEmpty(signature)) {
            // The dialog is closed in both callbacks and by the login-expired receiver.
            showLoading("请稍候,正在修改个人简介");
            GoldTradingApi.updateSignature(signature, new ApiResponseHandler() {
                @Override
                public void onSuccess(byte[] resopnse) {
                    hideLoadingDialog();
                    Result result = JsonParser.getInstance().parse(resopnse, Result.class);
                    if (result.isOk()) {
                        if (user != null) {
                            // Stores the locally typed signature, since the success response is
                            // parsed only as a generic Result.
                            user.setSignature(signature);
                            GoldApplication.getInstance().saveUserProfile(user);
                        }
                        finish();
                        ActivityNavigator.showToastRes(getContext(), R.string.signature_update_suc);
                    } else {
                        // A rejected save keeps the screen open with the server's message so the
                        // user can edit and retry.
                        ActivityNavigator.showToast(getContext(), result.getErrorMsg());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] errorResponse, Throwable e) {
                    hideLoadingDialog();
                    ActivityNavigator.showToast(getContext(), "个人简介修改失败,请稍后重试");
                }
            });
        } else {
            ActivityNavigator.showToast(this, "个人简介不能为空");
        }
    }

    /**
     * Only afterTextChanged does any work; these two stay empty to satisfy TextWatcher.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trims anything past 30 characters. The deletion fires afterTextChanged again, and that
        // pass, now at length 30, sets the counter.
        if (s.length() > 30) {
            s.delete(30, s.length());
        } else {
            // Remaining count: a 12-character text gives 30 - 12 = 18, shown as "还剩 18 字符".
            int digit = 30 - s.length();
            String text = "还剩 " + String.valueOf(digit) + " 字符";
            charsCountView.setText(text);
        }
    }

}
