/*
 * Drives one phone-number screen that works in one of three modes: registration, quick login with
 * an SMS code, or setting a login password. The mode comes from an intent extra read in
 * initByRegistType. Taps go through onClick to a RegisterPresenter, which answers through the
 * ProfileView callbacks; these start the SMS countdown, open the image-code dialog, show prompts
 * or end the flow. The fields registType, bizCode and changePwdType are set only in
 * initByRegistType and are read by both the click handler and the callbacks. A local USER_CHANGE
 * broadcast, registered in initViews and unregistered in onDestroy, moves on to the activity named
 * in the intent. In registration and password modes a keyboard listener slides the form up.
 */
package com.lorlelin.metaltrading.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.EventMessageBean;
import com.lorlelin.metaltrading.common.Constants;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.RegisterPresenter;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.CryptoUtils;
import com.lorlelin.metaltrading.utils.KeyboardWatcher;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.ViewUtils;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.views.ProfileView;
import com.lorlelin.metaltrading.widget.ResizeRootLayout;

import de.greenrobot.event.EventBus;

public class RegistActivity extends BaseMvpActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, ProfileView, ResizeRootLayout.onKybdsChangeListener {
    private ImageView backImage;
    /**
     * Created lazily by startCountDown and reused on later sends; cancelled in onDestroy so ticks
     * stop touching the label after the screen is gone.
     */
    private CountDownTimer countDownTimer; // 发送消息验证码倒计时的时钟
    private ImageView phoneImage; //联系客服电话
    private TextView msgVcodeText; //短信验证码
    private EditText phoneEdit; ///输入手机号码框
    private EditText picVerifyEdit;
    private ImageView picVerifyImage;//图形验证码
    private CheckBox protocolCheck; ///注册协议是否勾选
    private Button registButton;
    private  TextView typeTitle,typeDesc,titleVisb,accountLoginText,idText;
    private LinearLayout registBookLayout;
    View line1,line2;
    EditText newPswEdit;
    private int registType;
    private String bizCode;
    /**
     * Registration mode forces this to 3. closeCropper and setFieldEnabled branch on the values 1,
     * 2 and 3.
     */
    private int changePwdType; //1：修改密码；2.找回密码
    /**
     * Read from the "next_activity_class" extra both in initViews and in onNewIntent; while it is
     * null, navigateNext does nothing.
     */
    private Class<?> nextActivityClass; // 登录之后要跳转到的Activity的class
    private TextView dealText,privateText;
    private KeyboardWatcher keyboardHelper;
    /**
     * Vertical shift of layoutMove in pixels, negative meaning upward. onKeyboardShown sets it and
     * onKeyboardHidden animates back from it, so it must still hold the value the show animation
     * used.
     */
    private int keyboardOffset = 0;
    private boolean keyboardShown = false;
    private int keyboardOffsetStart;
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;
    private ImageView logoImage;
    private LinearLayout layoutMove,layoutEditView;
    private int screenHeight = 0;
    /**
     * Passed on every sendVerifyCode call. It starts at 3, the image-code dialog sets it to 1
     * before resending, and showEmail puts it back to 3.
     */
    private int retryCount = 3;

    /**
     * Only USER_CHANGE is in the filter registered below, so that is the action that reaches this
     * receiver; it hands off to navigateNext.
     */
    private final BroadcastReceiver userChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.lorlelin.metaltrading.action.USER_CHANGE")) {
                navigateNext();
            } else if (action.equals("com.lorlelin.metaltrading.action.USER_LOGOUT")) {
                // 登出广播不做处理
            }
        }
    };

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * A LocalBroadcastManager registration only hears in-process broadcasts, such as the one
     * setFieldEnabled sends after a successful request.
     */
    private void registerUserChangeReceiver() {
        IntentFilter filter = new IntentFilter(
                "com.lorlelin.metaltrading.action.USER_CHANGE");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                userChangeReceiver, filter);
    }

    private void unregisterUserChangeReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(
                userChangeReceiver);
    }

    /**
     * An IMActivity target is not started: an EventBus message is posted and this screen just
     * closes. Any other target is started, result code 1 is set and this screen closes. With no
     * target the screen stays open.
     */
    private void navigateNext() {
        if (nextActivityClass != null) {
            if (nextActivityClass == IMActivity.class) {
                EventBus.getDefault().post(new EventMessageBean(Constants.EVENT_GET_INVEST_INFO_TO_IM));
                finish();
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this, nextActivityClass);
            startActivity(intent);
            setResult(1);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        // initViews must come first, because initByRegistType uses the views and the
        // keyboardHelper that it creates.
        initViews();
        initByRegistType();
    }

    private void startCountDown() {
        if (countDownTimer == null) {
            // Runs 120000 ms with a tick every 1000 ms, so the label counts down from about 119 s.
            // onFinish re-enables the label that startUpload disabled.
            countDownTimer = new CountDownTimer(120000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division turns milliseconds into whole seconds, for example 45300 ms
                    // left shows 45.
                    msgVcodeText.setText(millisUntilFinished / 1000 + "s后重新获取");
                }

                @Override
                public void onFinish() {
                    msgVcodeText.setEnabled(true);
                    msgVcodeText.setText("获取验证码");
                }
            };
        }
        // Calling start on the existing timer restarts the full 120 s from the beginning.
        countDownTimer.start();
    }

    private void readNextActivity(Intent intent) {
        // The extra must hold a Class object; when it is absent the result is null.
        nextActivityClass = (Class<?>) intent
                .getSerializableExtra("next_activity_class");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 重新唤起时从新的Intent中读取跳转目标
        readNextActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        unregisterUserChangeReceiver();
    }

    private void initViews() {
        registerUserChangeReceiver();
        readNextActivity(getIntent());
        //解决状态栏问题
        initStatusBar();
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        idText = (TextView) findViewById(R.id.textview_id);
        accountLoginText = (TextView) findViewById(R.id.tv_account_login);
        titleVisb = (TextView) findViewById(R.id.tv_title_visb);
        typeTitle = (TextView) findViewById(R.id.tv_type_title);
        typeDesc = (TextView) findViewById(R.id.tv_type_desc);
        msgVcodeText = (TextView) findViewById(R.id.tv_msg_vcode);

        // Used as the bottom edge of the screen when onKeyboardShown works out how much room is
        // left below the form.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        backImage = (ImageView) findViewById(R.id.iv_goback);
        phoneImage = (ImageView) findViewById(R.id.iv_phone);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        picVerifyEdit = (EditText) findViewById(R.id.et_pic_vfcode);
        protocolCheck = (CheckBox) findViewById(R.id.checkbox);
        registButton = (Button) findViewById(R.id.btn_regist);
        picVerifyImage = (ImageView) findViewById(R.id.iv_pic_verifycode);
        dealText = (TextView) findViewById(R.id.deal_text);
        privateText = (TextView) findViewById(R.id.private_text);
        registBookLayout = (LinearLayout) findViewById(R.id.ll_regist_book);
        layoutMove = (LinearLayout) findViewById(R.id.ll_move);
        layoutEditView = (LinearLayout) findViewById(R.id.layout_editview);
        logoImage = (ImageView) findViewById(R.id.iv_login_logo);
        newPswEdit = (EditText) findViewById(R.id.et_new_psw);
        picVerifyImage.setOnClickListener(this);
        phoneImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        registButton.setOnClickListener(this);
        dealText.setOnClickListener(this);
        privateText.setOnClickListener(this);
        protocolCheck.setOnCheckedChangeListener(this);
        msgVcodeText.setOnClickListener(this);
        accountLoginText.setOnClickListener(this);
        // 绑定手机号和验证码，让按钮的enabled随着手机号和验证码的输入情况联动。
        ViewUtils.bindEnableWhenInputValid(new EditText[]{phoneEdit, picVerifyEdit},
                registButton, new String[]{"^1[0-9]{10}", "[0-9]{4}"},protocolCheck);
        // 监听键盘弹出，收起的动作
        keyboardHelper = new KeyboardWatcher(this);
        // dp values become pixels and are negated because the shift is upward; onKeyboardShown
        // recomputes keyboardOffset before each use.
        keyboardOffsetStart = -AppUtil.dpToPx(getContext(), 40);
        keyboardOffset = -AppUtil.dpToPx(getContext(), 100);

        // Empty sets are created here so the isRunning checks in the keyboard listener work before
        // the first animation has run.
        showAnimator = new AnimatorSet();
        hideAnimator = new AnimatorSet();

    }

    /**
     * 根据注册类型动态初始化界面，注册类型1=注册；2=手机快捷登录；3=设置登录密码
     */
    private void initByRegistType() {
        // When the extra is absent the value is 0, which matches no case, so only the
        // account-login link is hidden.
        registType = getIntent().getIntExtra("LOGIN_REGIST_TYPE", 0);
        changePwdType = getIntent().getIntExtra("com.lorlelin.metaltrading.CHANGE_PWD_TYPE", 0);
        accountLoginText.setVisibility(View.GONE);
        switch (registType) {
            case 1:
                // Any value passed in is overridden with 3, so closeCropper and setFieldEnabled
                // treat this flow as registration.
                changePwdType = 3; // 注册
                bizCode = "100006";
                titleVisb.setText("注册");
                registButton.setText("注册");
                typeTitle.setText("你好，");
                newPswEdit.setVisibility(View.VISIBLE);
                typeDesc.setText("欢迎加入星河交易");
                // Only modes 1 and 3 attach the form-shifting listener; mode 2 clears it.
                keyboardHelper.setListener(keyboardListener);
                break;
            case 2:
                backImage.setImageResource(R.mipmap.icon_back_xx);
                accountLoginText.setVisibility(View.VISIBLE);
                bizCode = "100004";
                registBookLayout.setVisibility(View.VISIBLE);
                typeTitle.setText("手机快捷登录");
                // Prefills the number stored under "user.phoneno", the key that finishUpload
                // writes.
                phoneEdit.setText(GoldApplication.getInstance().getConfig("user.phoneno"));
                keyboardHelper.setListener(null);
                break;
            case 3:
                backImage.setImageResource(R.mipmap.icon_back);
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                registBookLayout.setVisibility(View.GONE);
                typeTitle.setText("设置登录密码");
                registButton.setText("提交");
                // Only values 1 and 2 change the page title; any other value keeps the title from
                // the layout.
                if (changePwdType == 1) {
                    titleVisb.setText("修改密码");
                }else if (changePwdType == 2) {
                    titleVisb.setText("找回密码");
                }
                phoneEdit.setText(GoldApplication.getInstance().getConfig("user.phoneno"));
                bizCode = "100005";
                newPswEdit.setVisibility(View.VISIBLE);
                keyboardHelper.setListener(keyboardListener);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deal_text:
                ActivityNavigator.openH5Page(getContext(),"注册协议",com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.tradingapp.example/oss/html/autd/000000/index.html#/registerProtocol"),false);
                break;
            case R.id.private_text:
                ActivityNavigator.openH5Page(getContext(),"隐私权政策",com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.tradingapp.example/oss/html/versiontwo/index.html#/privacy"),false);
                break;
            case R.id.iv_goback:
                ViewUtils.hideKeyboard(phoneEdit, RegistActivity.this);
                ViewUtils.hideKeyboard(picVerifyEdit, RegistActivity.this);
                finish();
                break;
            case R.id.iv_phone:
                // isRapidClick drops repeated taps, so one press cannot open several dialogs or
                // send several requests.
                if (ViewUtils2.isRapidClick()) {
                    return;
                }
                ActivityNavigator.showConfirmDialogWithTitle(getContext(), null, getString(R.string.customer_service_telno) + "\n(工作日9：00-21：00)",
                        "取消", "拨打",  new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ActivityNavigator.dialPhone(getContext(), getString(R.string.customer_service_telno));
                            }
                        });
                break;
            case R.id.tv_account_login:
                if (ViewUtils2.isRapidClick()) {
                    return;
                }
                ActivityNavigator.openLogin(getContext(),true);
                break;
            case R.id.tv_msg_vcode:
                if(ViewUtils2.isRapidClick()) {
                    return;
                }
                ((RegisterPresenter) presenter).sendVerifyCode("1",phoneEdit.getText().toString(), "1", bizCode,retryCount);
                break;
            case R.id.btn_regist:
                if(ViewUtils2.isRapidClick()) {
                    return;
                }
                ViewUtils.hideKeyboard(phoneEdit, RegistActivity.this);
                ViewUtils.hideKeyboard(picVerifyEdit, RegistActivity.this);
                ViewUtils.hideKeyboard(newPswEdit, RegistActivity.this);
                // bizCode, set by mode, picks the request. Registration also needs the protocol
                // box checked, password mode registers directly, and quick login checks the SMS
                // code.
                switch (bizCode) {
                    case "100006":
                        if(!protocolCheck.isChecked()) {
                            ActivityNavigator.showToast(getContext(), "请阅读注册协议");
                        }else {
                            ((RegisterPresenter) presenter).register(phoneEdit.getText().toString(), picVerifyEdit.getText().toString(), bizCode);
                        }
                        break;
                    case "100005":
                        ((RegisterPresenter) presenter).register(phoneEdit.getText().toString(), picVerifyEdit.getText().toString(), bizCode);

                        break;
                    case "100004":
                        ((RegisterPresenter) presenter).loginByVerifyCode(phoneEdit.getText().toString(), picVerifyEdit.getText().toString());
                        break;
                }
                break;
            case R.id.iv_pic_verifycode:
                // A fresh 6-character code is sent with the image request; showAddress then puts
                // the returned image into picCodeImage.
                picCode = StringUtils.randomCode(false, 6);
                ((RegisterPresenter) presenter).loadVerifyImage(picCode);
                break;
            default:
                break;
        }
    }

    /**
     * In this screen several ProfileView callbacks only show the text they receive as a toast.
     */
    @Override
    public void showProfileNickname(String nickname) {
        ActivityNavigator.showToast(getContext(), nickname);
    }

    @Override
    public void resetProfile() {

    }

    @Override
    public void showSignature(String signature) {
        ActivityNavigator.showToast(getContext(), signature);
    }

    @Override
    public void showSaveSuccess() {

    }

    @Override
    public void showPhone(String mobilePhone) {

    }

    @Override
    public void enableEdit() {

    }

    /**
     * Shows the message and resets the SMS controls: retryCount goes back to 3 and the label is
     * enabled again with its default text.
     */
    @Override
    public void showEmail(String string) {
        ActivityNavigator.showToast(getContext(), string);
        retryCount = 3;
        msgVcodeText.setEnabled(true);
        msgVcodeText.setText("获取验证码");
    }

    /**
     * Disables the label until the 120 s countdown's onFinish, so no new code can be requested
     * while it runs.
     */
    @Override
    public void startUpload() {
        startCountDown();
        msgVcodeText.setEnabled(false);
        ActivityNavigator.showToast(getContext(), "验证码发送成功，请查收短信");
    }

    /**
     * The string is decoded from Base64 into a bitmap for the image view that disableEdit's dialog
     * created. Empty strings are ignored.
     */
    @Override
    public void showAddress(String address) {
        if (!TextUtils.isEmpty(address)) {
            picCodeImage.setImageBitmap(CryptoUtils.decodeBase64Bitmap(address));
        }
    }

    /**
     * Tells the user the number is already registered. Choosing to log in stores the typed phone
     * under "user.phoneno", which modes 2 and 3 read to prefill the field, and then closes this
     * screen.
     */
    @Override
    public void finishUpload() {
        ActivityNavigator.showTwoButtonDialog(getContext(), null,
                "该手机号已注册过", "去登录", "取消",  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GoldApplication.getInstance();
                        GoldApplication.putConfig("user.phoneno", phoneEdit.getText().toString());
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Tells the user the number is not registered. Choosing to register closes this screen and
     * opens it again in mode 1 through openRegisterType.
     */
    @Override
    public void showCropper() {
        ActivityNavigator.showTwoButtonDialog(getContext(), null,
                "您的手机号未注册！", "去注册", "取消",  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        ActivityNavigator.openRegisterType(getContext(),1);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Picks the next request by changePwdType: 1 changes the password behind a loading dialog, 2
     * sets it for the typed phone, and any other value, including registration's 3, logs in. The
     * new-password text fills both password arguments.
     */
    @Override
    public void closeCropper() {
        if(changePwdType == 1) {
            showLoadingDialog("");
            ((RegisterPresenter) presenter).changePassword(newPswEdit.getText().toString(),newPswEdit.getText().toString());
        }else if(changePwdType == 2){
            ((RegisterPresenter) presenter).setPassword(phoneEdit.getText().toString(),newPswEdit.getText().toString(), newPswEdit.getText().toString());
        }else {
            ((RegisterPresenter) presenter).login(phoneEdit.getText().toString(), newPswEdit.getText().toString(), newPswEdit.getText().toString());
        }
    }

    @Override
    public void showGender(String gender) {
        ActivityNavigator.showToast(this, gender);
    }

    /**
     * These views belong to the image-code dialog and are set again each time disableEdit builds
     * it.
     */
    EditText picCodeEdit;
    ImageView picCodeImage;
    TextView changePicText,submitPicText;
    /**
     * A code made on the device, 6 random characters, that names the image to load and is sent
     * along with the user's typed answer.
     */
    private String picCode;

    /**
     * Builds and shows the image-code dialog, then asks for its first image.
     */
    @Override
    public void disableEdit() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_picverifycode_view, null);
        picCodeEdit = (EditText) view.findViewById(R.id.edit_pic_code);
        picCodeImage = (ImageView) view.findViewById(R.id.iv_image);
        changePicText = (TextView) view.findViewById(R.id.tv_change_image);
        submitPicText = (TextView) view.findViewById(R.id.tv_sub);
        changePicText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes a new code, requests its image and closes the dialog.
                picCode = StringUtils.randomCode(false, 6);
                ((RegisterPresenter) presenter).loadVerifyImage(picCode);
                dialog.dismiss();
            }
        });
        submitPicText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty answer is ignored and the dialog stays open.
                if(TextUtils.isEmpty(picCodeEdit.getText().toString())){
                    return;
                }
                // The resend from the dialog always goes out with a retry count of 1.
                retryCount = 1;
                ((RegisterPresenter) presenter).sendVerifyCode(picCode,phoneEdit.getText().toString(), picCodeEdit.getText().toString(), bizCode,retryCount);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
        // The code is made after show, so the image view already exists when showAddress fills it.
        picCode = StringUtils.randomCode(false, 6);
        ((RegisterPresenter) presenter).loadVerifyImage(picCode);
    }

    /**
     * Success path. sendBroadcast only queues delivery, so this screen's receiver runs
     * navigateNext after this method returns. finishToActivity with true closes every activity
     * above RegistActivity and RegistActivity itself. For modes 1 and 2 the login screen is
     * opened; every other case ends with finish.
     */
    @Override
    public void setFieldEnabled(String phoneOrUserName, boolean isRegister) {
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(
                new Intent("com.lorlelin.metaltrading.action.USER_CHANGE"));
        if(changePwdType == 3 || isRegister) {
            com.blankj.utilcode.util.ActivityUtils.finishToActivity(RegistActivity.class, true);
        }else {
            ActivityNavigator.showToast(getContext(),"登录成功");
        }
        if(changePwdType == 2 || changePwdType == 1 ){
            ActivityNavigator.openLogin(getContext(),true);
            com.blankj.utilcode.util.ActivityUtils.finishToActivity(RegistActivity.class, true);
        }else {
            finish();
        }
    }

    @Override
    public void showBirthday(String birthday) {
        ActivityNavigator.showToast(this, birthday);
    }

    @Override
    public void showSaveError(String errStr) {
        ActivityNavigator.showToast(getContext(), errStr);
    }

    @Override
    public void showDefaultAvatar() {
        finish();
    }

    /**
     * Failure that ends the session: it hides the loading dialog, shows the message, logs out and
     * broadcasts USER_LOGOUT. It then opens the login screen and closes the profile, login and
     * registration screens, this one last.
     */
    @Override
    public void showFieldError(String errorMessage) {
        hideLoadingDialog();
        ActivityNavigator.showToast(getContext(), errorMessage);
        GoldApplication.getInstance().logout();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.lorlelin.metaltrading.action.USER_LOGOUT"));
        ActivityNavigator.openLogin(this,true);
        com.blankj.utilcode.util.ActivityUtils.finishActivity(MyInfoHomeActivity.class,true);
        com.blankj.utilcode.util.ActivityUtils.finishActivity(LoginActivity.class,true);
        com.blankj.utilcode.util.ActivityUtils.finishActivity(RegistActivity.class,true);
        finish();
    }

    @Override
    public void showUploadResult(String nickName) {
        hideLoadingDialog();
        ActivityNavigator.showToast(getContext(), nickName);
    }

    /**
     * createPresenter returns this object, which is why the casts to RegisterPresenter in this
     * class work.
     */
    public RegisterPresenter newPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void onKeyBoardStateChange(int state, int keyboardHeight) {
    }

    /**
     * Attached only in modes 1 and 3 by initByRegistType.
     */
    private KeyboardWatcher.KeyboardListener keyboardListener = new KeyboardWatcher.KeyboardListener() {

        @Override
        public void onKeyboardShown(int keyboardHeight) {
            int[] location = new int[2];
            phoneEdit.getLocationOnScreen(location);
            int left = phoneEdit.getLeft();
            int right = phoneEdit.getRight();
            int top = phoneEdit.getTop();
            Log.e("mEtPhone", "left=" + left + "\n right=" + right
                    + "\n top=" + top);
            int bottomofscreen = screenHeight;
            int bottomoflayout = layoutMove.getBottom();
            int trans = AppUtil.dpToPx(getContext(), 15);
            int top2 = layoutEditView.getTop();
            // The space below the form is screenHeight minus layoutMove's bottom. Example: screen
            // 1920, bottom 1500 and keyboard 700 leave 420, so i = -280. With layoutEditView's top
            // at 200, the shift is capped at -200. If the space exceeds the keyboard height, the
            // offset is 0 and nothing moves.
            if ((bottomofscreen - bottomoflayout)>keyboardHeight) {
                keyboardOffset = 0;
            }else {
                int i = -(keyboardHeight - (bottomofscreen - bottomoflayout));
                // 上移距离不超过输入区域顶部的位置
                if(Math.abs(top2) >= Math.abs(i)) {
                    keyboardOffset = i;
                }else {
                    keyboardOffset = -Math.abs(top2);
                }
                Log.e("onKeyboardPop", "i=" + (i));
                titleVisb.setVisibility(View.GONE);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(layoutMove, "translationY",
                        0, keyboardOffset);
                showAnimator = new AnimatorSet();
                showAnimator.setDuration(200);
                showAnimator.playTogether(animator2);
                // If the hide animation is still running, this one waits its 200 ms so the two do
                // not fight over translationY.
                if(hideAnimator.isRunning()) {
                    showAnimator.setStartDelay(200);
                }
                showAnimator.start();
            }
        }

        @Override
        public void onKeyboardHidden(int keyboardHeight) {
            titleVisb.setVisibility(View.GONE);
            // Animates back from the last offset, which is 0 when the show step found no need to
            // move.
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(layoutMove, "translationY",
                    keyboardOffset, 0);
            hideAnimator = new AnimatorSet();
            hideAnimator.setDuration(200);
            hideAnimator.playTogether(animator2);
            if(showAnimator.isRunning()) {
                hideAnimator.setStartDelay(200);
            }
            hideAnimator.start();
        }
    };

    /**
     * Each return to this screen clears the typed code and makes a new picCode. The image is
     * reloaded only if the dialog's image view has already been created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        picVerifyEdit.setText("");
        picCode = StringUtils.randomCode(false, 6);
        if (picCodeImage != null) {
            ((RegisterPresenter) presenter).loadVerifyImage(picCode);
        }
    }
    /**
     * Enables the button only when the box is checked and both fields are non-empty. This checks
     * emptiness only, not the patterns bound in initViews.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if(isChecked) {
            if(!TextUtils.isEmpty(phoneEdit.getText().toString()) && !TextUtils.isEmpty(picVerifyEdit.getText().toString())) {
                registButton.setEnabled(true);
            }else {
                registButton.setEnabled(false);
            }
        }else {
            registButton.setEnabled(false);
        }
    }
}
