/*
 * Drives the screen where the user types a four-character verification code sent to a phone
 * number. Intent extras supply the phone, a check id and a login type. The type picks a business
 * code and decides whether a completed code goes to the presenter's login call or its register
 * call. A two-minute countdown starts when the screen is created; once it expires, the timeUp flag
 * makes a completed code open the registration dialog instead of submitting it. The presenter
 * reports back through the VerificationView callbacks, which either open password setup or close
 * screens back to the login screen.
 */
package com.lorlelin.metaltrading.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.VerificationPresenter;
import com.lorlelin.metaltrading.utils.DialogUtils;
import com.lorlelin.metaltrading.utils.ViewUtils;
import com.lorlelin.metaltrading.views.VerificationView;

public class EnterVerifiCodeActivity extends BaseMvpActivity implements View.OnClickListener,VerificationView
{
    private TextView timerText;

    private ImageView goBackView;
    private ImageView phoneIcon;

    private TextView phoneText;
    private EditText verifyCodeInput;
    private CountDownTimer countDownTimer;
    private String phone;
    /**
     * Read from the REGIST_CHECK_ID extra and passed unchanged to the presenter's login or
     * register call.
     */
    private String checkId;
    /**
     * 2 selects login; every other value selects registration, including the default 0 when the
     * extra is absent.
     */
    private int loginType;

    /**
     * Set only by the countdown's onFinish; while true, a completed code is not submitted.
     */
    private boolean timeUp;

    private String bizCode;

    /**
     * The casts to VerificationPresenter in the text watcher rely on createPresenter returning
     * this type.
     */
    public VerificationPresenter createVerifyPresenter()
    {
        return new VerificationPresenter();
    }

    @Override
    public BasePresenter createPresenter() {
        return createVerifyPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_verificode);
        initView();
        initData();
    }

    private void initView() {
        timeUp = false;
        setTranslucentStatus();
        timerText= (TextView) findViewById(R.id.tv_timer);
        goBackView = (ImageView) findViewById(R.id.iv_goback);
        phoneIcon = (ImageView) findViewById(R.id.iv_phone);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        verifyCodeInput = (EditText) findViewById(R.id.et_verify_code);
        verifyCodeInput.setFocusable(true);
        verifyCodeInput.setFocusableInTouchMode(true);
        verifyCodeInput.requestFocus();
        // Keeps the keyboard open on arrival so the focused code field can be typed into straight
        // away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        goBackView.setOnClickListener(this);
        phoneIcon.setOnClickListener(this);

        verifyCodeInput.addTextChangedListener(new TextWatcher() {
            // Holds the sequence handed to beforeTextChanged; afterTextChanged measures the length
            // of this, not of its own argument.
            private CharSequence s;
            private int changeStart;
            private int changeCount;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                this.s = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Acts only at a length of exactly 4; shorter or longer input does nothing.
                if(this.s.length() == 4){

                    hideSoftInput();
                    if(timeUp){
                        DialogUtils.showRegistDialog(getActivityContext()).show();
                    }else{
                        // loginType 2 logs in with phone, checkId and the typed code; any other
                        // type registers and also passes bizCode.
                        if(loginType == 2)
                            ((VerificationPresenter)presenter).login(phone,checkId,verifyCodeInput.getText().toString());
                        else
                            ((VerificationPresenter)presenter).register(phone,checkId,verifyCodeInput.getText().toString(),bizCode);
                    }
                }
            }
        });

        /**
         * 设置手机状态栏的字体颜色为黑色
         */
        if(Build.VERSION.SDK_INT>23){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void initData() {
        phone = getIntent().getStringExtra("LOGIN_REGIST_PHONE");
        checkId = getIntent().getStringExtra("REGIST_CHECK_ID");
        loginType = getIntent().getIntExtra("LOGIN_REGIST_TYPE",0);

        // business code sent along with the verification code
        switch (loginType){
            case 1:
                bizCode = "100006";
                break;
            case 2:
                bizCode = "100004";
                break;
            case 3:
                bizCode = "100005";
                break;
            case 4:
                bizCode = "100005";
                break;
        }

        phoneText.setText(phone);
        // Starts the code's two-minute window as soon as the views and extras are in place.
        startCountDown();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_goback:
                // The keyboard is hidden before finishing because initView forced it to stay
                // visible.
                ViewUtils.hideKeyboard(verifyCodeInput,this);
                finish();
                break;
            case R.id.iv_phone:
                // Tapping the phone icon asks for confirmation before dialing the customer service
                // number; only the positive button dials.
                ActivityNavigator.showConfirmDialogWithTitle(getActivityContext(), null, getString(R.string.customer_service_telno)+"\n(工作日9：00-21：00)", "取消", "拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        ActivityNavigator.dialPhone(getActivityContext(), getString(R.string.customer_service_telno));
                    }
                });
                break;
        }
    }


    /**
     * Creates the timer once and reuses it; calling start again restarts the full 120-second
     * count.
     */
    private void startCountDown() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(120000L, 1000L) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the fraction, so 119500 ms left shows 119.
                    timerText.setText(millisUntilFinished / 1000+"s后");
                }

                @Override
                public void onFinish() {
                    timerText.setVisibility(View.GONE);
                    timeUp = true;
                    // The same dialog also appears if the user later completes a code, because
                    // timeUp is now true.
                    DialogUtils.showRegistDialog(getActivityContext()).show();
                }
            };
        }
        countDownTimer.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks and onFinish from touching views or showing a dialog after the
        // activity is gone.
        cancelCountDown();
    }


    @Override
    public void showToast(String msg) {
        ActivityNavigator.showToast(getActivityContext(),msg);
    }

    @Override
    public void onCodeVerified() {
        // Passes loginType on so password setup knows which flow it continues.
        ActivityNavigator.openSetPassword(getActivityContext(),phone,loginType);
    }

    @Override
    public void onLoginSuccess() {
        ActivityNavigator.showToast(getActivityContext(),"登录成功");
        // A local broadcast lets other screens listening for USER_CHANGE refresh for the new user.
        LocalBroadcastManager.getInstance(getActivityContext()).sendBroadcast(new Intent("com.lorlelin.metaltrading.action.USER_CHANGE"));
        // Closes every activity above LoginActivity; false keeps LoginActivity itself open.
        com.blankj.utilcode.util.ActivityUtils.finishToActivity(LoginActivity.class,false);
    }

    @Override
    public void showDialog(String msg) {
        // Messages meant for a dialog are shown as toasts here.
        ActivityNavigator.showToast(getActivityContext(),msg);
    }
}
