/*
 * Phone-number login screen using a picture captcha and an SMS code. When the views are built it
 * makes a random 6-character token and asks the presenter for the captcha that goes with it; the
 * image returns as a base64 string through showWarning. Requesting a code sends the token, phone
 * and captcha text, showRetry then starts a 300-second countdown on the button and showNotice
 * re-enables it. Login needs the agreement box ticked, and showEmpty reports success with a toast
 * and a local USER_CHANGE broadcast. Keyboard events hide or show the host activity's tab
 * container.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.LoginPresenter;
import com.lorlelin.metaltrading.utils.CryptoUtils;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.ViewUtils;
import com.lorlelin.metaltrading.views.ProgressView;
import com.lorlelin.metaltrading.widget.ResizeRootLayout;

public class LoginFragment extends BaseMvpFragment implements View.OnClickListener, ProgressView, ResizeRootLayout.onKybdsChangeListener {

    private EditText phoneInput, codeInput;
    private Button getCodeButton, loginButton;
    private CheckBox agreeCheckBox;
    private ImageView weixinButton, qqButton, weiboButton;
    /**
     * Built on first use and reused; start() on the same instance begins again from the full 300
     * seconds.
     */
    private CountDownTimer countDownTimer;
    /**
     * Handler for deferring keyboard-driven layout work to a later pass of the message queue.
     */
    private Handler handler = new Handler();
    /**
     * Tab container of the host activity, set only when the parent fragment is a
     * TradeContainerFragment; otherwise null, and the keyboard logic leaves the tabs alone.
     */
    private View parentContainer;
    private ScrollView scrollView;
    private ImageView closeButton;
    private ImageView captchaImage;
    private EditText captchaInput;
    /**
     * Token that the loaded captcha image belongs to; it is sent back with the SMS-code request
     * and replaced on every image tap.
     */
    private String captchaToken;
    private boolean cancelable;

    /**
     * The flag goes into the fragment arguments, which the framework keeps when it recreates the
     * fragment.
     */
    public static LoginFragment newInstance(boolean cancelable) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putBoolean("cancelable", cancelable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Cancelling stops ticks from writing into the button after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCountDown();
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public LoginPresenter newPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void initContentViews(View contentView) {
        // Keeps the keyboard hidden on entry and resizes the window when it opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideToolbar();

        scrollView = (ScrollView) contentView.findViewById(R.id.login_scrollview);
        if (getParentFragment() instanceof TradeContainerFragment) {
            parentContainer = getParentFragment().getActivity().findViewById(R.id.tabhost_container);
        }

        captchaImage = (ImageView) contentView.findViewById(R.id.iv_pic_verifycode);
        captchaInput = (EditText) contentView.findViewById(R.id.etc_pic_verifycode);
        captchaImage.setOnClickListener(this);
        closeButton = (ImageView) contentView.findViewById(R.id.close_btn);
        phoneInput = (EditText) contentView.findViewById(R.id.name);
        codeInput = (EditText) contentView.findViewById(R.id.verifycode);
        getCodeButton = (Button) contentView.findViewById(R.id.getvcode_btn);
        agreeCheckBox = (CheckBox) contentView.findViewById(R.id.checkbox);
        loginButton = (Button) contentView.findViewById(R.id.login);
        weixinButton = (ImageView) contentView.findViewById(R.id.weixinlogin);
        qqButton = (ImageView) contentView.findViewById(R.id.qqlogin);
        weiboButton = (ImageView) contentView.findViewById(R.id.weibologin);
        loginButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        contentView.findViewById(R.id.deal_text).setOnClickListener(this);

        // The code button needs a phone of 1 followed by ten digits plus a 4-digit captcha; the
        // login button needs that phone plus a 4-digit SMS code.
        ViewUtils.enableWhenInputValid(new EditText[]{phoneInput, captchaInput}, getCodeButton, new String[]{"^1[0-9]{10}", "[0-9]{4}"});
        ViewUtils.enableWhenInputValid(new EditText[]{phoneInput, codeInput}, loginButton, new String[]{"^1[0-9]{10}", "[0-9]{4}"});

        captchaToken = StringUtils.randomCode(false, 6);
        ((LoginPresenter) presenter).loadCaptcha(captchaToken);

        initData();
    }

    @Override
    protected void initData() {
        // Prefills the last saved phone number and puts the cursor at its end.
        phoneInput.setText(GoldApplication.getInstance().getConfig("user.phoneno"));
        phoneInput.setSelection(phoneInput.length());
        updateCloseButton();
    }

    /**
     * Returns the code button to its idle state and clears the typed code.
     */
    public void resetCodeButton() {
        getCodeButton.setEnabled(true);
        getCodeButton.setText("获取验证码");
        codeInput.setText("");
        cancelCountDown();
    }

    /**
     * Reads the flag from the arguments each call; with no arguments the field keeps its value,
     * false by default, and the close button is hidden.
     */
    public void updateCloseButton() {
        if (getArguments() != null) {
            cancelable = getArguments().getBoolean("cancelable", false);
        }

        if (cancelable) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.user_login, null);
        return view;
    }

    @Override
    public void showDetailText(String text) {
        ActivityNavigator.showToast(getContext(), text);
    }

    @Override
    public void hideHeader() {
    }

    @Override
    public void showSubtitle(String text) {
        ActivityNavigator.showToast(getContext(), text);
    }

    @Override
    public void hideFooter() {
    }

    @Override
    public void showHint(String text) {
        ActivityNavigator.showToast(getContext(), text);
    }

    /**
     * Login success: after the toast, the local broadcast tells listeners that the user changed.
     */
    @Override
    public void showEmpty() {
        ActivityNavigator.showToast(getContext(), "登录成功");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.lorlelin.metaltrading.action.USER_CHANGE"));
    }

    /**
     * The code request failed, so the button disabled in onClick is enabled again with its idle
     * label.
     */
    @Override
    public void showNotice(String notice) {
        ActivityNavigator.showToast(getContext(), notice);
        getCodeButton.setEnabled(true);
        getCodeButton.setText("获取验证码");
    }

    /**
     * The code was sent: the countdown starts and focus moves to the SMS code field.
     */
    @Override
    public void showRetry() {
        ActivityNavigator.showToast(getContext(), "验证码发送成功，请查收短信");
        startCountDown();
        codeInput.requestFocus();
        codeInput.requestFocusFromTouch();
    }

    /**
     * The text is the captcha image in base64; an empty string leaves the old image shown.
     */
    @Override
    public void showWarning(String warning) {
        if (!TextUtils.isEmpty(warning)) {
            captchaImage.setImageBitmap(CryptoUtils.decodeBase64Bitmap(warning));
        }
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Runs 300000 ms with 1000 ms ticks; a tick at 299999 ms left shows "299s后重新获取". The button
     * stays disabled from onClick until onFinish or resetCodeButton enables it again.
     */
    private void startCountDown() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(300 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    getCodeButton.setText(millisUntilFinished / 1000 + "s后重新获取");
                }

                @Override
                public void onFinish() {
                    getCodeButton.setEnabled(true);
                    getCodeButton.setText("获取验证码");
                }
            };
        }

        countDownTimer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any loading dialog left open by a pending request when the screen leaves the
        // foreground.
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.getvcode_btn:
                // The button is disabled only when the presenter accepts the request and returns
                // true; the value 3 is passed through as is.
                if (((LoginPresenter) presenter).sendVerifyCode(captchaToken, phoneInput.getText().toString(), captchaInput.getText().toString(), 3)) {
                    getCodeButton.setEnabled(false);
                }
                break;
            case R.id.login:
                // Login is blocked until the agreement box is ticked; the keyboard is hidden
                // before the request goes out.
                if (!agreeCheckBox.isChecked()) {
                    ActivityNavigator.showToast(getContext(), "请阅读注册协议");
                    return;
                }

                ViewUtils.hideKeyboard(phoneInput, getContext());
                ViewUtils.hideKeyboard(codeInput, getContext());
                ((LoginPresenter) presenter).login(phoneInput.getText().toString(), codeInput.getText().toString());
                break;
            // Each of the three icon buttons hides the keyboard and then calls a different
            // presenter method.
            case R.id.qqlogin:
                ViewUtils.hideKeyboard(phoneInput, getContext());
                ViewUtils.hideKeyboard(codeInput, getContext());
                ((LoginPresenter) presenter).onStart();
                break;
            case R.id.weixinlogin:
                ViewUtils.hideKeyboard(phoneInput, getContext());
                ViewUtils.hideKeyboard(codeInput, getContext());
                ((LoginPresenter) presenter).onStop();
                break;
            case R.id.weibologin:
                ViewUtils.hideKeyboard(phoneInput, getContext());
                ViewUtils.hideKeyboard(codeInput, getContext());
                ((LoginPresenter) presenter).onDestroy();
                break;
            case R.id.close_btn:
                // Closing finishes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.deal_text:
                ActivityNavigator.openH5Page(getContext(), "注册协议", com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.example/oss/html/autd/000000/index.html#/registerProtocol"), false);
                break;
            // Tapping the image makes a new token and loads a new captcha for it.
            case R.id.iv_pic_verifycode:
                captchaToken = StringUtils.randomCode(false, 6);
                ((LoginPresenter) presenter).loadCaptcha(captchaToken);
                break;
            default:
                break;
        }
    }

    @Override
    public void onKeyBoardStateChange(int state, final int height) {
        switch (state) {
            case -3: //键盘弹出
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        View view = getActivity().getCurrentFocus();
                        ViewUtils.scrollToDirection(scrollView, View.FOCUS_DOWN);

                        if (view != null) {
                            view.requestFocus();
                        }

                        if (parentContainer != null && height > parentContainer.getMeasuredHeight()) {
                            parentContainer.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case -2: //键盘收起
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (parentContainer != null) {
                            parentContainer.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }
}
