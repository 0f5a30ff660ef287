/*
 * Lets the user edit their nickname. The field is pre-filled from the current user, the cancel
 * icon empties it, and the action button or the toolbar menu item sends it to the server. On an OK
 * reply, the nickname returned by the server is put on the cached user and saved through
 * GoldApplication, then the screen closes with a success message. A local broadcast receiver lives
 * from onCreate to onDestroy and, on the login-expired action, hides any progress dialog and
 * passes the case to DialogUtils.
 */
package com.zensavan.goldtrading.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.bean.UpdataNickNameBean;
import com.zensavan.goldtrading.bean.User;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.utils.JsonParser;

import org.apache.http.Header;

public class UpdateNicknameActivity extends BaseActivity implements View.OnClickListener {

    private ImageView cancelButton;
    private EditText nicknameInput;

    private User currentUser;

    /**
     * Reacts only to the login-expired action, the same action the filter in registerReceiver6 is
     * built with.
     */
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
        setContentView(R.layout.nickname_change);
        initData();
        // Registered after the views are set up and removed in onDestroy, so the receiver lives as
        // long as the activity.
        registerReceiver6();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver6();
    }

    private void registerReceiver6() {
        IntentFilter intentFilter = new IntentFilter("com.zensavan.goldtrading.action.USER_LOGIN_EXPIRED");
        // LocalBroadcastManager delivers only broadcasts sent within this app process.
        LocalBroadcastManager.getInstance(getActivityContext()).registerReceiver(loginExpiredReceiver, intentFilter);
    }

    private void unregisterReceiver6() {
        LocalBroadcastManager.getInstance(getActivityContext()).unregisterReceiver(loginExpiredReceiver);
    }

    private void initData() {
        // This may be null; the fill and save steps then skip the user but still run the request.
        currentUser = GoldApplication.getInstance().getCurrentUser();
        // The action button and the toolbar menu item both end in submitNickname.
        setActionButton("保存", new ActionClickListener() {
            @Override
            public void onClick(View itemView) {
                submitNickname();
            }
        });
        initView();
    }

    private void initView() {
        nicknameInput = (EditText) findViewById(R.id.nickname_input);

        cancelButton = (ImageView) findViewById(R.id.cancel);

        cancelButton.setOnClickListener(this);

        fillNickname();
    }

    private void fillNickname() {
        if (currentUser != null) {
            nicknameInput.setText(currentUser.getNickName());
            // Selection is placed after setText so that it measures the filled text.
            nicknameInput.setSelection(nicknameInput.getText().length()); //将光标移动到文字的结尾
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // This only empties the field; nothing is sent until the user saves.
                nicknameInput.setText("");
                break;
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
                submitNickname();
                break;
            default:
                // Any item other than the save entry is left to the base class.
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    private void submitNickname() {
        final String nickname = nicknameInput.getText().toString();
        // TextUtils.isEmpty checks only for null or zero length, so a nickname of only spaces is
        // still sent.
        if (!TextUtils.isEmpty(nickname)) {
            showProgress("请稍候,正在修改昵称");
            GoldTradingApi.updateNickname(nickname, new ApiCallback() {
                @Override
                public void onSuccess(byte[] rawJsonResponse) {
                    hideProgress();
                    UpdataNickNameBean nickNameBean = JsonParser.getInstance().parse(rawJsonResponse, UpdataNickNameBean.class);
                    if (nickNameBean.isOk()) {
                        if (currentUser != null) {
                            // The stored value is the nick_name from the reply, not the typed
                            // text.
                            currentUser.setNickName(nickNameBean.getNick_name());
                            GoldApplication.getInstance().saveUser(currentUser);
                        }
                        // The activity finishes first, then the message is shown with its context.
                        finish();
                        DialogUtils.showMessage(getActivityContext(), R.string.nickname_update_suc);
                    } else {
                        DialogUtils.showMessage(getActivityContext(), nickNameBean.getErrorMsg());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    // A failed request only hides the progress dialog; no message is shown.
                    hideProgress();
                }
            });
        } else {
            DialogUtils.showMessage(this, "昵称不能为空");
        }
    }

}
