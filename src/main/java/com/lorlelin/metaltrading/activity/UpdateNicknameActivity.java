/*
 * Lets the signed-in user edit their nickname, saves it to the server, then copies the accepted
 * name into the locally stored profile. The profile is loaded once in initData, prefills the field
 * and is updated after a successful save. An input filter allows only Chinese ideographs, ASCII
 * letters, digits and underscore. It counts ASCII characters as one unit and others as two,
 * against a budget of 20. While the screen exists, a local broadcast for an expired login closes
 * any loading dialog and opens registration in a new task.
 */
package com.lorlelin.metaltrading.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.UpdataNickNameBean;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;

import java.util.regex.Pattern;

import org.apache.http.Header;

public class UpdateNicknameActivity extends BaseActivity implements View.OnClickListener {

    private EditText nicknameInput;
    private ImageView cancelButton;
    private User user;

    /**
     * Registered at the end of onCreate and unregistered in onDestroy, so it only reacts while
     * this screen is alive.
     */
    private final BroadcastReceiver loginExpiredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.lorlelin.metaltrading.action.USER_LOGIN_EXPIRED")) {
                UpdateNicknameActivity.this.hideLoadingDialog();
                ActivityNavigator.openRegisterNewTask(context);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nickname_change);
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
        // May be null; fillNickname and the success handler both check for that before touching
        // it.
        user = GoldApplication.getInstance().loadUserProfile();
        // The toolbar item is also routed to submitNickname in onOptionsItemSelected.
        addMenuAction("保存", new ActionListener() {
            @Override
            public void onAction(View view) {
                submitNickname();
            }
        });
        initViews();
    }

    private void initViews() {
        nicknameInput = (EditText) findViewById(R.id.nickname_input);
        cancelButton = (ImageView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        InputFilter inputFilter = new InputFilter() {
            final int maxLength = 20;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                // The whole inserted text must match the class, otherwise the insertion is
                // dropped. A deletion arrives as an empty source, which fails the + pattern, but
                // returning an empty string leaves the deletion as it is.
                Boolean acceptAllLetter = Pattern.matches("[\\u4e00-\\u9fa5_a-zA-Z0-9]+", source.toString());
                if (!acceptAllLetter) {
                    return "";
                }

                //双字节表示一个字
                int current = 0;
                // Weighs the whole existing text, including any range being replaced, and stops as
                // soon as the total passes 20; for example "ab中" weighs 1 + 1 + 2 = 4.
                int i = 0;
                while (current <= maxLength && i < dest.length()) {
                    char c = dest.charAt(i++);
                    if (c < 128) {
                        current = current + 1;
                    } else {
                        current = current + 2;
                    }
                }

                //如果当前已经超标，则截掉多余的输入
                if (current > maxLength) {
                    // i has already moved past the character that crossed the limit, so --i makes
                    // the returned prefix of dest stop just before it.
                    return dest.subSequence(0, --i);
                }

                //手机软键盘可能支持连续键入
                i = 0;
                // Continues from the weight of dest. With dest at 19 and source "中a", 中 brings the
                // total to 21, so an empty prefix is returned and nothing is inserted. With dest
                // at 18 and source "ab", the total reaches exactly 20 and both letters are kept.
                while (current <= maxLength && i < source.length()) {
                    char c = source.charAt(i++);
                    if (c < 128) {
                        current = current + 1;
                    } else {
                        current = current + 2;
                    }
                }
                // If the limit was crossed, only the part of source before the crossing character
                // is kept. Otherwise the loop ran to the end, i equals source.length() and the
                // full input is accepted.
                if (current > maxLength) {
                    return source.subSequence(0, --i);
                }

                //没有超标的输入
                return source.subSequence(0, i);
            }
        };
        // setFilters replaces any filters from the layout, so this filter alone governs what can
        // be typed.
        nicknameInput.setFilters(new InputFilter[]{inputFilter});

        fillNickname();
    }

    private void fillNickname() {
        if (user == null) {
            return;
        }
        nicknameInput.setText(user.getNickName());
        // Places the cursor after the prefilled name.
        nicknameInput.setSelection(nicknameInput.getText().length());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            nicknameInput.setText("");
        }
    }

    @Override
    public void setupMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.toolbar_menu_item);
        menuItem.setTitle("保存");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.toolbar_menu_item) {
            submitNickname();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void submitNickname() {
        final String nickname = nicknameInput.getText().toString();
        if (!TextUtils.isEmpty(nickname)) {
            // Views are disabled for the request; the rejected-response branch and onFailure both
            // re-enable them with setViewEnabled(View.VISIBLE, true) so the user can retry.
            setViewEnabled(8, false);
            GoldTradingApi.updateNickName(nickname, new ApiResponseHandler() {
                @Override
                public void onSuccess(byte[] resopnse) {
                    hideLoadingDialog();
                    UpdataNickNameBean result = JsonParser.getInstance().parse(
                            resopnse, UpdataNickNameBean.class);
                    // The stored profile takes the nickname returned by the server, not the typed
                    // text, and is saved before the screen closes.
                    if (result.isOk()) {
                        if (user != null) {
                            user.setNickName(result.getNick_name());
                            GoldApplication.getInstance().saveUserProfile(user);
                        }
                        finish();
                        ActivityNavigator.showToastRes(getContext(), R.string.nickname_update_suc);
                    } else {
                        setViewEnabled(View.VISIBLE, true);
                        ActivityNavigator.showToast(getContext(), result.getErrorMsg());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] errorResponse, Throwable e) {
                    // A network failure shows no message; it only hides the dialog and re-enables
                    // the views.
                    hideLoadingDialog();
                    setViewEnabled(View.VISIBLE, true);
                }
            });
        } else {
            ActivityNavigator.showToast(this, "昵称不能为空");
        }
    }
}
