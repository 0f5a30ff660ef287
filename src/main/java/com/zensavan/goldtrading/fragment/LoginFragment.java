/*
 * Phone-number login screen with a picture captcha and an SMS code, with the login work handed to
 * a LoginPresenter. initView wires the views, loads a captcha image under a random token and
 * pre-fills the saved phone number. Clicks call the presenter, which answers through the LoginView
 * callbacks (showCaptcha, onCodeSent, onLoginSuccess and the error methods); these show toasts and
 * drive the get-code button and its 300-second countdown. The captcha token and the countdown
 * timer are the state shared between the click handler and those callbacks. Keyboard show/hide
 * events hide or restore the host tab bar when there is one.
 */
package com.zensavan.goldtrading.fragment;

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

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.LoginPresenter;
import com.zensavan.goldtrading.view.LoginView;
import com.zensavan.goldtrading.utils.BitmapUtils;
import com.zensavan.goldtrading.utils.NumberUtils;
import com.zensavan.goldtrading.utils.ScreenUtils;
import com.zensavan.goldtrading.widget.ResizeRootLayout;

/**
 * Receives keyboard state changes through onKybdsChangeListener, handled in onKeyBoardStateChange.
 */
public class LoginFragment extends BaseMvpFragment implements View.OnClickListener, LoginView, ResizeRootLayout.onKybdsChangeListener {
    private EditText phoneInput;
    private EditText codeInput;
    private Button getCodeButton;
    private Button loginButton;
    private ImageView weixinLoginIcon;
    private ImageView qqLoginIcon;
    private ImageView weiboLoginIcon;
    private CountDownTimer countDownTimer;
    private View tabHostContainer;
    private ImageView closeButton;
    private CheckBox agreementCheckBox;
    /**
     * Set only from the "cancelable" argument in updateCloseButton; stays false when the fragment
     * has no arguments.
     */
    private boolean cancelable;
    private ImageView picVerifyCodeView;
    private EditText picVerifyCodeInput;
    /**
     * Random token sent with both the captcha image request and the code request, so the typed
     * captcha text is checked against the image loaded for that same token.
     */
    private String captchaToken;
    /**
     * Queues keyboard reactions to run later on the thread that created this fragment, not inside
     * the keyboard callback itself.
     */
    private Handler handler = new Handler();
    private ScrollView loginScrollView;

    @Override
    public BasePresenter2 createPresenter() {
        return newLoginPresenter();
    }

    /**
     * Passes the flag as an argument, not a field, so the framework can rebuild the fragment with
     * it; updateCloseButton reads it back.
     */
    public static LoginFragment newInstance(boolean cancelable) {
        LoginFragment loginFragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putBoolean("cancelable", cancelable);
        loginFragment.setArguments(args);
        return loginFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCountDown();
    }

    public LoginPresenter newLoginPresenter(){
        return new LoginPresenter();
    }

    @Override
    public void initView(View rootView) {
        // ADJUST_RESIZE shrinks the window when the keyboard opens, and STATE_ALWAYS_HIDDEN keeps
        // the keyboard closed when the screen is entered.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        hideToolbar();

        loginScrollView = (ScrollView) rootView.findViewById(R.id.login_scrollview);
        // The tab bar is looked up only when nested in TradeContainerFragment; otherwise it stays
        // null and the keyboard handlers skip it.
        if (getParentFragment() instanceof TradeContainerFragment) {
            tabHostContainer = getParentFragment().getActivity().findViewById(R.id.tabhost_container);
        }
        picVerifyCodeView = (ImageView) rootView.findViewById(R.id.iv_pic_verifycode);
        picVerifyCodeInput = (EditText) rootView.findViewById(R.id.etc_pic_verifycode);
        picVerifyCodeView.setOnClickListener(this);

        closeButton = (ImageView) rootView.findViewById(R.id.close_btn);
        phoneInput = (EditText) rootView.findViewById(R.id.name);
        codeInput = (EditText) rootView.findViewById(R.id.verifycode);
        getCodeButton = (Button) rootView.findViewById(R.id.getvcode_btn);

        agreementCheckBox = (CheckBox) rootView.findViewById(R.id.checkbox);

        loginButton = (Button) rootView.findViewById(R.id.login);
        weixinLoginIcon = (ImageView) rootView.findViewById(R.id.weixinlogin);
        qqLoginIcon = (ImageView) rootView.findViewById(R.id.qqlogin);
        weiboLoginIcon = (ImageView) rootView.findViewById(R.id.weibologin);

        loginButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        weixinLoginIcon.setOnClickListener(this);
        qqLoginIcon.setOnClickListener(this);
        weiboLoginIcon.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        rootView.findViewById(R.id.deal_text).setOnClickListener(this);

        //获取验证码按钮与手机输入框和图片验证码输入框绑定
        ScreenUtils.bindInputValidation(new EditText[]{phoneInput,picVerifyCodeInput}, getCodeButton, new String[]{"^1[0-9]{10}", "[0-9]{4}"});
        //登录按钮与手机输入框和验证码输入框绑定
        ScreenUtils.bindInputValidation(new EditText[]{phoneInput, codeInput}, loginButton, new String[]{"^1[0-9]{10}", "[0-9]{4}"});

        // A fresh 6-character token per image; clicking the image replaces it, so an older image's
        // text no longer matches.
        captchaToken = NumberUtils.randomString(false, 6);
        ((LoginPresenter)presenter).loadCaptcha(captchaToken);
        // Must run after the views above are found, since it writes to phoneInput and closeButton.
        initData();
    }

    @Override
    protected void initData() {
        phoneInput.setText(GoldApplication.getInstance().getConfigValue2("user.phoneno"));
        // Moves the cursor after the pre-filled number so typing continues at its end.
        phoneInput.setSelection(phoneInput.length());
        updateCloseButton();
    }

    /**
     * Restores the idle state: button enabled with its default label, typed code cleared and any
     * running countdown stopped.
     */
    public void resetGetCodeButton(){
        getCodeButton.setEnabled(true);
        getCodeButton.setText("获取验证码");
        codeInput.setText("");
        cancelCountDown();
    }

    public void updateCloseButton(){
        if (this.getArguments()!=null){
            cancelable = this.getArguments().getBoolean("cancelable", false);
        }
        if (cancelable) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.user_login, null);
        return rootView;
    }

    @Override
    public void showGetCodeError(String error) {
        DialogUtils.showToast(getContext(), error);
    }

    @Override
    public void onWeixinLoginSuccess() {
    }

    @Override
    public void showLoginError(String error) {
        DialogUtils.showToast(getContext(),error);
    }
    @Override
    public void onQqLoginSuccess() {
    }

    @Override
    public void showThirdPartyError(String error) {
        DialogUtils.showToast(getContext(), error);
    }

    @Override
    public void onLoginSuccess() {
        DialogUtils.showToast(getContext(),"登录成功");
        //通知用户已变更
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.zensavan.goldtrading.action.USER_CHANGE"));
    }

    @Override
    public void showCodeSendError(String error) {
        DialogUtils.showToast(getContext(),error);
        // Undoes the disabling done in onClick when requestCode accepted the input, so the user
        // can retry.
        getCodeButton.setEnabled(true);
        getCodeButton.setText("获取验证码");
    }

    @Override
    public void onCodeSent() {
        DialogUtils.showToast(getContext(),"验证码发送成功，请查收短信");
        // The button stays disabled from onClick; the countdown now shows the wait and re-enables
        // it at the end.
        startCountDown();
        codeInput.requestFocus();
        codeInput.requestFocusFromTouch();
    }

    @Override
    public void showCaptcha(String content) {
        if (!TextUtils.isEmpty(content)){
            // An empty payload leaves the previous captcha image on screen.
            picVerifyCodeView.setImageBitmap(BitmapUtils.decodeBitmap(content));
        }
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void startCountDown() {
        // One timer is built and reused; calling start again restarts the 300-second run from the
        // beginning.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(300000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left by integer division, e.g. 299500 ms shows 299, then 298 a
                    // second later.
                    getCodeButton.setText(millisUntilFinished / 1000 + "s后重新获取");
                }

                @Override
                public void onFinish() {
                    // Re-enables the button once the 300 seconds run out without a reset.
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
        // Removes any progress indicator left showing when the screen is paused.
        dismissProgress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getvcode_btn:
                // The button is disabled only when the presenter accepts the request; a false
                // return leaves it clickable.
                if (((LoginPresenter) presenter).requestCode(captchaToken, phoneInput.getText().toString(),picVerifyCodeInput.getText().toString())) {
                    getCodeButton.setEnabled(false);
                }
                break;
            case R.id.close_btn:
            {
                getActivity().finish();
                break;
            }
            case R.id.iv_pic_verifycode:
                // A new token before reloading, so the next image and the next code request share
                // it.
                captchaToken = NumberUtils.randomString(false, 6);
                ((LoginPresenter) presenter).loadCaptcha(captchaToken);
                break;
            case R.id.deal_text:
                DialogUtils.showWebDialog(getContext(), "注册协议", "https://oss.trading-service.example/oss/html/autd/000000/index.html#/registerProtocol", false);
                break;
            case R.id.login:
                // Login is blocked until the agreement box is ticked; the toast asks the user to
                // read the agreement.
                if (!agreementCheckBox.isChecked()){
                    DialogUtils.showToast(getContext(), "请阅读注册协议");
                    break;
                }
                // Both fields are passed to hide the keyboard whichever of them holds focus.
                ScreenUtils.hideSoftKeyboard(phoneInput,getContext());
                ScreenUtils.hideSoftKeyboard(codeInput,getContext());
                ((LoginPresenter) presenter).login(phoneInput.getText().toString(), codeInput.getText().toString());
                break;
            case R.id.weixinlogin:
                ScreenUtils.hideSoftKeyboard(phoneInput,getContext());
                ScreenUtils.hideSoftKeyboard(codeInput,getContext());
                ((LoginPresenter)presenter).loginWeixin();
                break;
            case R.id.qqlogin:
                ScreenUtils.hideSoftKeyboard(phoneInput,getContext());
                ScreenUtils.hideSoftKeyboard(codeInput,getContext());
                ((LoginPresenter)presenter).loginQq();
                break;
            case R.id.weibologin:
                ScreenUtils.hideSoftKeyboard(phoneInput,getContext());
                ScreenUtils.hideSoftKeyboard(codeInput,getContext());
                ((LoginPresenter)presenter).loginWeibo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onKeyBoardStateChange(int state, final int keyBoardHeight) {
        switch (state) {
            case -3://键盘弹出
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The posted task may run after the activity has gone, so it stops when
                        // there is none or it is finishing.
                        if (getActivity()==null||getActivity().isFinishing()){
                            return;
                        }
                        // The focused view is saved before scrolling and focused again after, so
                        // the scroll does not leave the user in another field.
                        View focusView = getActivity().getCurrentFocus();
                        ScreenUtils.scrollTo(loginScrollView, 130);
                        if (null != focusView) {
                            focusView.requestFocus();
                        }
                        // 隐藏掉 tabhost 部分 区域
                        if (tabHostContainer != null && keyBoardHeight > tabHostContainer.getMeasuredHeight()) {
                            tabHostContainer.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case -2://键盘隐藏
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On keyboard hide the tab bar comes back, if this fragment found one.
                        if (tabHostContainer != null) {
                            tabHostContainer.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
            default:
                break;
        }

    }
}
