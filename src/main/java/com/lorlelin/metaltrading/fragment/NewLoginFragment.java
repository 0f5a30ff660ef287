/*
 * Password login screen with a phone and password form. The login button's enabled state is tied
 * to patterns on both fields. The screen also links to code-based registration, password reset, a
 * customer-service call and two H5 policy pages. Tapping login passes both strings to a
 * PasswordLoginPresenter. Errors return through showPasswordError. Success returns through
 * resetPassword, which broadcasts a user-change action and closes the login and register
 * activities. A KeyboardWatcher listener slides moveLayout up just enough to clear the soft
 * keyboard and slides it back down afterwards, using two AnimatorSets that wait for each other.
 * initData reapplies the saved phone number and the close-button visibility at view setup and on
 * every resume.
 */
package com.lorlelin.metaltrading.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.LoginActivity;
import com.lorlelin.metaltrading.activity.RegistActivity;
import com.lorlelin.metaltrading.presenter.PasswordLoginPresenter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.ViewUtils;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.utils.KeyboardWatcher;
import com.lorlelin.metaltrading.views.PasswordView;

public class NewLoginFragment extends BaseMvpFragment implements View.OnClickListener, PasswordView {
    private EditText phoneEdit, pwdEdit;
    private Button loginBtn;
    private TextView forgetPwdText, noPwdLoginText, dealText, privateText, titleVisible;
    private ImageView registBtn, closeBtn, eyeBtn;
    //屏幕高度的三分之一
    private int keyboardThreshold2 = 0;
    /**
     * Flipped by the eye button. True means the next tap shows the password in plain text with the
     * open-eye icon; false means the next tap masks it again.
     */
    private Boolean passwordVisible = true;
    private View resizeRoot, tabhostContainer;
    private LinearLayout moveLayout, editLayout;
    private RelativeLayout topLayout, logoLayout;
    private int screenHeight = 0, screenWidth = 0;

    private String randomKey;
    private ImageView logoImage;
    private int bottomLimit, topLimit, moveStart, moveBottom;
    private float touchY;

    private int bottomOffset;
    private int initialOffset;

    private View containerView;
    private KeyboardWatcher keyboardHelper;
    private View layoutBottom;
    /**
     * Read from the arguments bundle in updateCloseButton. It stays false when no arguments were
     * set.
     */
    private boolean cancelable;

    /**
     * Both sets are created empty during setup so each keyboard callback can call isRunning on the
     * other set before either has run. Each callback then replaces its own set.
     */
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;
    private CountDownTimer countDownTimer;
    private Handler handler = new Handler();

    @Override
    public BasePresenter createPresenter() {
        return createLoginPresenter();
    }

    /**
     * The flag is kept in the arguments bundle so it survives fragment recreation;
     * updateCloseButton reads it back to show or hide the close button.
     */
    public static NewLoginFragment newInstance(boolean cancelable) {
        NewLoginFragment fragment = new NewLoginFragment();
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
        // Runs initData on every resume, so the phone field is refilled from config and the close
        // button refreshed. A phone number typed before leaving the screen is replaced by the
        // stored one.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public PasswordLoginPresenter createLoginPresenter() {
        return new PasswordLoginPresenter();
    }

    @Override
    public void initContentViews(final View contentView) {
        // Screen size is read once here. The keyboard listener uses screenHeight to work out how
        // much room is left below the form.
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        keyboardThreshold2 = (screenHeight / 3);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, and STATE_ALWAYS_HIDDEN keeps
        // the keyboard closed on entry. Both flags apply to the host activity's whole window, not
        // just this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        hideToolbar();

        // containerView is looked up only when this fragment is nested in a
        // TradeContainerFragment; otherwise it stays null.
        if (getParentFragment() instanceof TradeContainerFragment) {
            containerView = getParentFragment().getActivity().findViewById(R.id.tabhost_container);
        }
        logoLayout = (RelativeLayout) contentView.findViewById(R.id.ll_login_logo);
        logoImage = (ImageView) contentView.findViewById(R.id.iv_login_logo);
        resizeRoot = contentView.findViewById(R.id.login_resize_root);
        moveLayout = (LinearLayout) contentView.findViewById(R.id.ll_move);
        closeBtn = (ImageView) contentView.findViewById(R.id.iv_close);
        phoneEdit = (EditText) contentView.findViewById(R.id.et_phone);
        pwdEdit = (EditText) contentView.findViewById(R.id.et_pwd);
        loginBtn = (Button) contentView.findViewById(R.id.btn_login);
        eyeBtn = (ImageView) contentView.findViewById(R.id.iv_pwd_eye);
        registBtn = (ImageView) contentView.findViewById(R.id.tv_regist);
        noPwdLoginText = (TextView) contentView.findViewById(R.id.tv_nopwd_login);
        forgetPwdText = (TextView) contentView.findViewById(R.id.tv_forget_pwd);
        topLayout = (RelativeLayout) contentView.findViewById(R.id.rl_toplayout);
        titleVisible = (TextView) contentView.findViewById(R.id.tv_title_visb);
        editLayout = (LinearLayout) contentView.findViewById(R.id.layout_editview);
        dealText = (TextView) contentView.findViewById(R.id.deal_text);
        privateText = (TextView) contentView.findViewById(R.id.private_text);


        forgetPwdText.setOnClickListener(this);
        noPwdLoginText.setOnClickListener(this);
        registBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        eyeBtn.setOnClickListener(this);
        privateText.setOnClickListener(this);
        dealText.setOnClickListener(this);
        // 密码和电话非为空时，登录按钮可点击
        ViewUtils.enableWhenInputValid(
                new EditText[]{phoneEdit, pwdEdit},
                loginBtn,
                new String[]{"^1[0-9]{10}", "(\\S){6,12}"}
        );


        randomKey = StringUtils.randomCode(false, 6);
        // Must run after the findViewById calls above, because it writes to phoneEdit and toggles
        // closeBtn.
        initData();

        layoutBottom = contentView.findViewById(R.id.layout_bottom);
        keyboardHelper = new KeyboardWatcher(getActivity());
        //引用监听软键盘
        keyboardHelper.setListener(keyboardListener2);

        // post defers the read until after layout. Read directly here, moveLayout would not yet
        // have a real bottom coordinate and would report 0.
        layoutBottom.post(new Runnable() {
            @Override
            public void run() {
                moveBottom = moveLayout.getBottom();
            }
        });

        // Both values are dp converted to pixels and made negative, because moving up means a
        // negative translationY. The 100 dp moveOffset is only a starting value that
        // onKeyboardShown overwrites.
        initialOffset = -AppUtil.dpToPx(getContext(), 40f);
        moveOffset = -AppUtil.dpToPx(getContext(), 100f);

        showAnimator = new AnimatorSet();
        hideAnimator = new AnimatorSet();

    }

    @Override
    protected void initData() {
        // The last used phone number comes from app config. The cursor is moved to its end so
        // typing continues after the number.
        phoneEdit.setText(GoldApplication.getInstance().getConfig("user.phoneno"));
        phoneEdit.setSelection(phoneEdit.length());
        ViewUtils.hideKeyboard(phoneEdit,getContext());
        updateCloseButton();
    }

    public void updateCloseButton(){
        // The value is reread from arguments on every call. Without arguments, cancelable keeps
        // its previous value, which is false by default.
        if (getArguments() != null) {
            cancelable = getArguments().getBoolean("cancelable", false);
        }

        if (cancelable){
            closeBtn.setVisibility(View.VISIBLE);
        } else {
            closeBtn.setVisibility(View.GONE);
        }
    }


    @Override
    protected View createContentView(LayoutInflater inflater) {
        // Inflated with a null parent, so layout_* attributes on the XML root are not applied.
        return inflater.inflate(R.layout.fragment_new_login, null);
    }

    @Override
    public void showPasswordError(String msg) {
        // Error text from the presenter is shown as-is in a toast.
        ActivityNavigator.showToast(getContext(), msg);
    }

    /**
     * 登录成功
     */
    @Override
    public void resetPassword() {
        ActivityNavigator.showToast(getContext(), "登录成功");
        //更新用户信息
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.lorlelin.metaltrading.action.USER_CHANGE"));
        //登录成功，退出页面
        com.blankj.utilcode.util.ActivityUtils.finishActivity(LoginActivity.class, true);
        com.blankj.utilcode.util.ActivityUtils.finishActivity(RegistActivity.class, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any loading dialog when the screen is paused so it is not left showing.
        dismissLoadingDialog();
    }

    /**
     * Type codes passed to ActivityNavigator. The no-password link opens registration with 2, and
     * the forgot-password link passes 3 and 2.
     */
    private final int loginTypeOne = 1;
    private final int loginTypeTwo = 2;
    private final int loginTypeThree = 3;
    private int moveOffset;
    private boolean animating = false;


    /**
     * Both fields are handled because either one may hold focus when a button is tapped.
     */
    private void hideKeyboard2() {
        ViewUtils.hideKeyboard(phoneEdit, getContext());
        ViewUtils.hideKeyboard(pwdEdit, getContext());
    }

    /**
     * 按键点击
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login: //登录
                // A tap that ViewUtils2.isRapidClick reports as rapid is dropped; the navigation
                // cases below use the same guard.
                if (ViewUtils2.isRapidClick()) {
                    return;
                }
                hideKeyboard2();
                ((PasswordLoginPresenter) presenter).login(phoneEdit.getText().toString(), pwdEdit.getText().toString());
                break;
            case R.id.tv_nopwd_login: //快速注册登录
                if (ViewUtils2.isRapidClick()) {
                    return;
                }
                hideKeyboard2();
                ActivityNavigator.openRegisterType(getContext(), loginTypeTwo);
                break;
            case R.id.tv_forget_pwd://忘记登录密码
                if (ViewUtils2.isRapidClick()) {
                    return;
                }
                hideKeyboard2();
                ActivityNavigator.openChangePwdRegister(getContext(), loginTypeThree, loginTypeTwo);
                break;
            case R.id.tv_regist: //暂无账户
                if (ViewUtils2.isRapidClick()) {
                    return;
                }
                hideKeyboard2();
               // The listener dials the customer-service number from resources, the same number
               // shown above the working hours in the dialog message.
               DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityNavigator.dialPhone(getContext(), getString(R.string.customer_service_telno));
                    }
                };
                ActivityNavigator.showConfirmDialogWithTitle(getContext(),
                        null,
                        getString(R.string.customer_service_telno) + "\n(工作日9：00-21：00)",
                        "取消",
                        "拨打",
                        listener
                );
                break;
            case R.id.iv_pwd_eye: //显示密码
                // HideReturnsTransformationMethod shows the characters as plain text, and
                // PasswordTransformationMethod masks them. The icon and the flag change together
                // so the next tap reverses the switch.
                if (passwordVisible) {
                    eyeBtn.setImageResource(R.mipmap.ic_eye_open);
                    TransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    pwdEdit.setTransformationMethod(method);
                    passwordVisible = false;
                } else {
                    eyeBtn.setImageResource(R.mipmap.ic_eye_close);
                    TransformationMethod method = PasswordTransformationMethod.getInstance();
                    pwdEdit.setTransformationMethod(method);
                    passwordVisible = true;
                }
                // Changing the transformation method moves the cursor to the start, so it is put
                // back at the end of the text.
                int pos = pwdEdit.getText().toString().length();
                pwdEdit.setSelection(pos);
                break;
            case R.id.deal_text:
                //注册协议
                ActivityNavigator.openH5Page(getContext(), "注册协议", com.lorlelin.metaltrading.net.ServerSettings.url("https://docs.example/oss/html/autd/000000/index.html#/registerProtocol"), false);
                break;
            case R.id.private_text:
                //隐私权政策
                ActivityNavigator.openH5Page(getContext(), "隐私权政策", com.lorlelin.metaltrading.net.ServerSettings.url("https://docs.example/oss/html/versiontwo/index.html#/privacy"), false);
                break;
            case R.id.iv_close:
                // Finishes the whole host activity. The button is visible only when the fragment
                // was created with cancelable true.
                getActivity().finish();
                break;

            default:
                break;
        }
    }

    /**
     * Moves moveLayout by translationY rather than relayout. The offset computed on show is reused
     * on hide, so both animations cover the same distance.
     */
    private KeyboardWatcher.KeyboardListener keyboardListener2 = new KeyboardWatcher.KeyboardListener() {
        @Override
        public void onKeyboardShown(int keyboardHeight) {
            int screenMidHeight = screenHeight;
            int bottom = moveLayout.getBottom() - AppUtil.dpToPx(getContext(), 15f);
            int logoTop = editLayout.getTop();
            // When the space below moveLayout is larger than the keyboard, no lift is needed.
            // Otherwise the form rises by the overlap. Example: with screenHeight 1920, a
            // moveLayout bottom of 1500 and a 600 px keyboard, the gap is 420, so moveOffset is
            // -(600 - 420) = -180.
            if (screenHeight - moveLayout.getBottom() > keyboardHeight) {
                moveOffset = 0;
                return;
            } else {
                moveOffset = -(keyboardHeight - (screenHeight - moveLayout.getBottom()));
                // The lift is capped at editLayout's top. For example, with a top of 120 and an
                // overlap of 180, moveOffset becomes -120.
                if (Math.abs(logoTop) < Math.abs(moveOffset)) {
                    moveOffset = -Math.abs(logoTop);
                }
            }
            titleVisible.setVisibility(View.GONE);
            // Always starts from 0, the resting position. moveOffset is kept for the matching hide
            // animation.
            ObjectAnimator moveIn = ObjectAnimator.ofFloat(moveLayout, "translationY", 0f, moveOffset);
            showAnimator = new AnimatorSet();
            showAnimator.setDuration(200);
            showAnimator.playTogether(moveIn);
            // If the hide animation is still running, the show waits 200 ms, the hide's full
            // duration, so the two do not drive translationY at the same moment.
            if (hideAnimator.isRunning()) {
                showAnimator.setStartDelay(200);
            }
            showAnimator.start();
        }

        @Override
        public void onKeyboardHidden(int keyboardHeight) {
            titleVisible.setVisibility(View.GONE);
            // Returns from the last computed moveOffset to 0. When the show step returned early,
            // that offset is 0 and nothing visibly moves.
            ObjectAnimator moveOut = ObjectAnimator.ofFloat(moveLayout, "translationY", moveOffset, 0f);
            hideAnimator = new AnimatorSet();
            hideAnimator.setDuration(200);
            hideAnimator.playTogether(moveOut);
            // Mirrors the show side: if a show animation is running, the hide waits for its 200 ms
            // duration.
            if (showAnimator.isRunning()) {
                hideAnimator.setStartDelay(200);
            }
            hideAnimator.start();
        }
    };

}
