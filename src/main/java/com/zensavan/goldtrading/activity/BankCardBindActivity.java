/*
 * Binds a debit card: the user picks an issuing bank from a popup grid, types a card number that
 * is regrouped into blocks of four while typing, enters a mobile number, requests an SMS code and
 * submits. On create it wires the views, takes the real name from the launching intent and
 * requests the saved user information, whose bank, card and name then fill the form. Bank list,
 * code and bind requests go to the presenter, and the BankCardBindView callbacks below show
 * dialogs, fill the grid or start the 60-second resend countdown. bankId and bankName are shared
 * state: switching to another bank or editing the card number clears the code field and resets the
 * button and countdown.
 */
package com.zensavan.goldtrading.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.l;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.BankInfoAdapter;
import com.zensavan.goldtrading.bean.BankInfo;
import com.zensavan.goldtrading.bean.UserInformation;
import com.zensavan.goldtrading.view.BankCardBindView;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.presenter.BankCardBindPresenter;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.utils.BankCardUtils;
import com.zensavan.goldtrading.utils.ColorUtils;
import com.zensavan.goldtrading.utils.DensityUtils;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.utils.ScreenUtils;
import com.zensavan.goldtrading.widget.ResizeRootLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

/**
 * Description: 绑定银行卡界面
 */
public class BankCardBindActivity extends BaseMvpActivity implements
               View.OnClickListener,AdapterView.OnItemClickListener, BankCardBindView, ResizeRootLayout.onKybdsChangeListener{
    //核心滚动视图
    private ScrollView scrollView;
    private TextView realNameView;
    private TextView bankNameView;
    private ImageView bankLogoView;
    private LinearLayout bankInfoRow;
    private ImageView bankSelectIcon;
    private EditText debitCardEdit   ;//借记卡号码
    private EditText mobileEdit      ;//手机号码
    private EditText vcodeEdit;//验证码
    private Button getVcodeButton;//获取验证码
    private Button prevStepButton;//上一步
    private Button nextStepButton;//下一步
    //银行列表
    private PopupWindow bankPopup;
    private GridView bankGridView;
    private BankInfoAdapter bankAdapter;
    /**
     * True from showBankPopup until the popup's dismiss listener runs; toggleBankPopup reads it to
     * decide whether a tap on the bank row opens or closes the list.
     */
    private boolean bankPopupShowing = false;
    /**
     * Created when the activity is constructed, so posted tasks run on the main thread; it is used
     * only to defer the keyboard scroll.
     */
    private Handler handler = new Handler();
    /**
     * Set both from the server's saved information and from a grid selection, compared with each
     * new value to decide whether a pending code must be cleared, and sent with bankName in the
     * code request.
     */
    private String bankId;//开户行ID
    private String bankName;//开户行名称
    /**
     * Guards the single automatic opening of the bank list on the first window focus; initData
     * sets it back to true.
     */
    private boolean firstFocus = true;
    @Override
    public BasePresenter2 createPresenter() {
        // Must return a BankCardBindPresenter, because the click and popup code casts the
        // inherited presenter field to that type.
        return createPresenter1();
    }
    // 用户登录过期 广播
    private final BroadcastReceiver loginExpiredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the login-expired action is handled; the receiver is registered for that action
            // through LocalBroadcastManager in onCreate and removed in onDestroy.
            if (intent.getAction().equals("com.zensavan.goldtrading.action.USER_LOGIN_EXPIRED")) {
                handleLoginExpired();
                DialogUtils.openLogin(context);
            }
        }
    };
    //获取用户信息处理器
    AsyncHttpResponseHandler bankInfoResponseHandler = new ApiCallback() {
        @Override
        public void onSuccess(final byte[] response) {
            // The response bytes are parsed straight into UserInformation; a null parse shows
            // nothing, a server error shows its message, and only a successful result fills the
            // form.
            UserInformation bankCardInfo = JsonParser.getInstance().fromJson(response,UserInformation.class);
            if(bankCardInfo != null){
                if(bankCardInfo.isOk()){
                    fillUserInfo(bankCardInfo);
                }else {
                    DialogUtils.showMessage(getActivityContext(),bankCardInfo.getErrorMsg());
                }
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            // Any transport failure shows the generic network error text.
            DialogUtils.showMessage(getActivityContext(), R.string.network_error);
        }
    };
    //acitivity启动创建
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initData, because initViews looks up every view in it and
        // the later steps write into those views.
        setContentView(R.layout.bankcard_bind);
        initData();
        // Paired with unregisterLoginReceiver in onDestroy.
        registerLoginReceiver();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Opening goes through performClick, so it takes the same onClick path as a user tap and
        // updates the arrow icon and popup flag; later focus gains, such as after a dialog closes,
        // do nothing.
        if (hasFocus && firstFocus) { // 首次进入，自动打开银行卡列表
            bankInfoRow.performClick();
            firstFocus = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer write to the button of a destroyed screen.
        cancelCountDown();
        unregisterLoginReceiver();
    }

    // 注册登录过期广播
    private void registerLoginReceiver() {
        IntentFilter mIntentFilter = new IntentFilter("com.zensavan.goldtrading.action.USER_LOGIN_EXPIRED");
        LocalBroadcastManager.getInstance(getActivityContext()).registerReceiver(loginExpiredReceiver,
                mIntentFilter);
    }

    // 注销登录过期广播
    private void unregisterLoginReceiver() {
        LocalBroadcastManager.getInstance(getActivityContext()).unregisterReceiver(loginExpiredReceiver);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance clears any code and countdown from the previous visit and takes the
        // new real name; the user information is not requested again here.
        resetBankState();
        handleIntent(intent);
    }

    //重置绑定银行状态,主要是验证码
    private void resetBankState(){
        resetVcodeButton();
    }

    //处理Activity跳转数据
    private void handleIntent(Intent intent){
        if (intent != null) {
            String realName = intent.getStringExtra("real_name");
            realNameView.setText(realName);
        }
    }
    public BankCardBindPresenter createPresenter1(){
        return new BankCardBindPresenter();
    }

    //初始化数据
    private void initData(){
        firstFocus = true;
        initViews();    //初始化view
        //如果从其它activity传过来，这里要初始化数据
        handleIntent(getIntent());
        //请求用户信息
        requestBankInfo(true);
    }

    /**
     * 请求用户信息
     */
    private void requestBankInfo(boolean isBind){
        if(isBind){ //绑定界面
            // Only the binding case sends a request; the answer reaches bankInfoResponseHandler,
            // which calls fillUserInfo on success.
            GoldTradingApi.requestUserInformation(bankInfoResponseHandler);
        }
    }

    //填充用户信息
    private void fillUserInfo(UserInformation userInfo){
        if (userInfo != null) {
            final String bankCardNo = userInfo.getBankCardNo();
            final String infoBankName = userInfo.getBankName();
            final String realName = userInfo.getRealName();
            final String bankPicUrl = userInfo.getBankPicUrl();
            // 用户对预留银行卡有更改，说明输入以前的验证码无用，此时重置验证码
            if (!TextUtils.isEmpty(userInfo.getBankId()) && !userInfo.getBankId().equals(bankId)) {
                resetVcodeButton();
            }
            // bankId and bankName take the server values even when empty. Example: with bank A
            // chosen in the grid, a reply carrying B clears the code above, while a reply with an
            // empty bankId leaves the code alone but still replaces A here.
            bankId = userInfo.getBankId();
            bankName = userInfo.getBankName();
            if (!TextUtils.isEmpty(realName)) {
                realNameView.setText(realName);
            }
            if (!TextUtils.isEmpty(infoBankName)) {
                bankNameView.setText(infoBankName);
                // Switched to the primary text color once a bank name is shown, matching what a
                // grid selection does.
                bankNameView.setTextColor(getColorRes(R.color.text_primary_color));
            }
            if (!TextUtils.isEmpty(bankCardNo)) {
                // Setting the number runs cardNoWatcher, so it is regrouped and checked against
                // bankName, which is why bankName is updated before this line.
                debitCardEdit.setText(bankCardNo);
            }
            if (!TextUtils.isEmpty(bankPicUrl)) {
                bankLogoView.setVisibility(View.VISIBLE);
                // With a URL the logo view is shown and the image at that URL is loaded into it
                // through the chained call; without one the view is hidden.
                l.a(this).a(bankPicUrl).a(bankLogoView);
            }else {
                bankLogoView.setVisibility(View.GONE);
            }
        }
    }
    //初始化view
    private void initViews() {
        showLoading(true);
        scrollView = (ScrollView) findViewById(R.id.bankcard_bind_scrollview);
        ResizeRootLayout resizeRootLayout = (ResizeRootLayout) findViewById(R.id.bankcard_bind_resize_root);
        // The root layout reports keyboard changes to onKeyBoardStateChange below.
        resizeRootLayout.setOnkbdStateListener(this);
        realNameView = (TextView) findViewById(R.id.real_name_tv);
        bankInfoRow = (LinearLayout)findViewById(R.id.bankinfo_row);
        bankNameView = (TextView)findViewById(R.id.bank_name_tv);
        bankLogoView = (ImageView)findViewById(R.id.bank_logo_iv);
        bankSelectIcon = (ImageView)findViewById(R.id.bankselect_iv);
        debitCardEdit = (EditText)findViewById(R.id.debitcard_no_et);
        mobileEdit = (EditText)findViewById(R.id.mobile_no_et);
        vcodeEdit = (EditText)findViewById(R.id.vcode_et);
        getVcodeButton = (Button)findViewById(R.id.getvcode_btn);
        prevStepButton = (Button)findViewById(R.id.prev_step_btn);
        nextStepButton = (Button)findViewById(R.id.next_step_btn);
        bankInfoRow.setOnClickListener(this);
        getVcodeButton.setOnClickListener(this);
        prevStepButton.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
        // Every edit of the card field is regrouped and validated by cardNoWatcher.
        debitCardEdit.addTextChangedListener(cardNoWatcher);
        // Pairs the mobile field with the code button under a pattern matching a 1 followed by ten
        // more digits, eleven in all.
        ScreenUtils.watchInputs(new EditText[]{mobileEdit}, getVcodeButton, new String[]{"^1[0-9]{10}"});
    }
    /**
     * 重置验证码相关组件的状态
     */
    private void resetVcodeButton() {
        // Re-enables the button, clears the typed code and stops the timer; called whenever the
        // bank or card changes, so a code typed for the old details is cleared.
        getVcodeButton.setEnabled(true);
        getVcodeButton.setText("获取验证码");
        vcodeEdit.setText("");
        cancelCountDown();
    }

    /**
     * 显示银行列表
     */
    private void showBankPopup() {
        // The popup and its grid are built once and reused; later calls only reload or redraw the
        // list and show it again.
        if (bankPopup == null) {
            /** ------------------弹出菜单-------------------------- **/
            bankPopup = DialogUtils.createPopupWindow(this, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            bankPopup.getContentView().setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            bankPopup.getContentView().setBackgroundColor(
                    ColorUtils.getColor(this, R.color.translucent));
            bankPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() { // 设置当popup失去焦点时的事件
                    // Runs on every dismissal, whether from an outside tap, a grid selection or
                    // toggleBankPopup, so the flag and arrow icon return to the closed state.
                    bankPopupShowing = false;
                    bankSelectIcon.setImageResource(R.mipmap.icon_expand);
                }
            });
            // The content view fills the screen with a translucent background, so a tap outside
            // the white grid area lands here and closes the popup.
            bankPopup.getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bankPopup.dismiss();
                }
            });
            LinearLayout layout = new LinearLayout(getActivityContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.WHITE);
            layout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ((ViewGroup) bankPopup.getContentView()).addView(layout);

            bankGridView = new GridView(this);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            bankGridView.setLayoutParams(param);
            // Banks are laid out three per row.
            bankGridView.setNumColumns(3);
            layout.addView(bankGridView);

            bankAdapter = new BankInfoAdapter(this);
            bankGridView.setAdapter(bankAdapter);
            bankGridView.setOnItemClickListener(this);
        }
        // An empty adapter asks the presenter for the bank list, which later arrives through
        // showBankList; otherwise the cached list is just redrawn.
        if (bankAdapter  != null && bankAdapter.getCount() == 0) {
            ((BankCardBindPresenter)presenter).loadBankList();
        }else {
            bankAdapter.notifyDataSetChanged();
        }
        // Shown just below the bank row, offset one pixel down.
        bankPopup.showAsDropDown(bankInfoRow, 0, 1);
        bankPopupShowing = true;
    }

    private void dismissBankPopup() {
        if (bankPopup != null && bankPopup.isShowing()) {
            bankPopup.dismiss();
        }
    }

    /**
     * 显示银行列表
     * @param bankList
     */
    @Override
    public void showBankList(List<BankInfo> bankList) {
        // The popup may already be visible, so the redraw updates the grid in place.
        bankAdapter.setData(bankList);
        bankAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage2(final String msg) {
        DialogUtils.showMessage((Context)this, msg);
    }

    @Override
    public void showInfo2(){
        // Starts the resend countdown, which keeps the button disabled from the click until
        // onFinish, then moves focus to the code field and shows the sent message.
        startCountDown();
        vcodeEdit.requestFocus();
        vcodeEdit.requestFocusFromTouch();
        DialogUtils.showMessage((Context)this, "验证码发送成功，请查收短信");
    }

    //取消发送验证码倒计时
    private void cancelCountDown(){
        if(countDownTimer != null)countDownTimer.cancel();
    }

    //发送验证码倒计时
    private CountDownTimer countDownTimer;
    //启动发送验证码倒计时
    private void startCountDown(){
        // The timer is created once and restarted on later sends; cancelling it does not discard
        // it, so the next start counts again from 60 seconds.
        if(countDownTimer == null){
            countDownTimer = new CountDownTimer(60 * 1000,1 * 1000){
                @Override
                public void onTick(long millisUntilFinished) {
                    // Example: 45,300 ms left shows 45秒后重发, because integer division drops the
                    // remainder.
                    getVcodeButton.setText(millisUntilFinished/1000+"秒后重发");
                }
                @Override
                public void onFinish() {
                    // Re-enabling here is what lets the user request another code after the wait.
                    getVcodeButton.setEnabled(true);
                    getVcodeButton.setText("获取验证码");
                }
            };
        }
        countDownTimer.start();
    }

    @Override
    public void onBankListEmpty() {

    }

    @Override
    public void showWarning(String msg) {
        DialogUtils.showMessage((Context)this, msg);
    }

    @Override
    public void onVcodeStart() {
    }
    @Override
    public void showInfo(final String msg) {
        DialogUtils.showMessage((Context)this, msg);
    }

    @Override
    public void showHint(String msg) {
        DialogUtils.showMessage((Context)this, msg);
    }

    @Override
    public void onVcodeEnd() {

    }

    @Override
    public void onVcodeError(String msg) {
        // On a code error the button is re-enabled at once and its label restored, so the user can
        // retry without waiting.
        DialogUtils.showMessage((Context)this, msg);
        getVcodeButton.setEnabled(true);
        getVcodeButton.setText("获取验证码");
    }

    @Override
    public void onBindStart() {

    }

    @Override
    public void onBindEnd() {
    }

    @Override
    public void onBindSuccess() {
        // Only a confirmation dialog is shown; this method does not close the screen.
        DialogUtils.showMessage((Context)this, "绑卡成功");
    }

    @Override
    public void showNotice(String msg) {
        DialogUtils.showMessage((Context)this, msg);
    }

    @Override
    public void showAlert(final String msg) {
        DialogUtils.showMessage((Context)this, msg);
    }
    @Override
    public void showTip(final String msg) {
        DialogUtils.showMessage((Context)this, msg);
    }
    
    /** --------------点击事件-------------------- **/
    //响应点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 弹出银行卡列表
            case R.id.bankinfo_row:
                toggleBankPopup();
                break;
            case R.id.getvcode_btn:// 获取验证码
                // Spaces added by cardNoWatcher are stripped first. hasBank is true only when the
                // number is a debit card belonging to bankName; if the presenter's requestVcode
                // returns true, the button stays disabled until the countdown ends or onVcodeError
                // re-enables it.
                String cardNo = debitCardEdit.getText().toString().replaceAll(" ", "");
                boolean hasBank = BankCardUtils.getInstance(this).isDebitCard(cardNo)
                        && BankCardUtils.getInstance(this).isCardOfBank(cardNo, bankName);
                if(((BankCardBindPresenter)presenter).requestVcode(hasBank, bankId,bankName,cardNo,realNameView.getText().toString(),mobileEdit.getText().toString()))
                    getVcodeButton.setEnabled(false);
                break;
            case R.id.prev_step_btn:
                // Goes back through DialogUtils, then finishes this screen.
                DialogUtils.backToPrevious(this);
                finish();
                break;
            // Only the mobile number and typed code are passed to the bind request.
            case R.id.next_step_btn:
                ((BankCardBindPresenter)presenter).bindBankCard(mobileEdit.getText().toString(),vcodeEdit.getText().toString());
                break;
            default:
                break;
        }
    }
    // 显示或隐藏银行卡列表
    private void toggleBankPopup() {
        // The arrow icon is switched before the popup changes, and bankPopupShowing decides which
        // way.
        if (!bankPopupShowing) {
            bankSelectIcon.setImageResource(R.mipmap.icon_shrink);
            showBankPopup();
        } else {
            bankSelectIcon.setImageResource(R.mipmap.icon_expand);
            dismissBankPopup();
        }
    }
    //银行列表选择
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // 绑卡时选卡银行
        if (bankAdapter != null) {
            // When getBank gives null nothing changes except that the popup closes.
            BankInfo bank = bankAdapter.getBank(position);
            if (bank != null) {
                // 用户对预留银行卡有更改，说明输入以前的验证码无用，此时重置验证码
                if (!TextUtils.isEmpty(bank.getBankNo()) && !bank.getBankNo().equals(bankId)) {
                    resetVcodeButton();
                }
                bankId = bank.getBankNo();
                bankName = bank.getBankName();
                bankNameView.setText(bank.getBankName());
                bankNameView.setTextColor(getColorRes(R.color.text_primary_color));
                // The logo is reused from the tapped cell's image and sized to a 20 dp square; if
                // that cell has no image the previous logo stays.
                ImageView imageView = (ImageView) view.findViewById(R.id.img);
                Drawable drawable = imageView.getDrawable();
                if (drawable != null) {
                    int size = DensityUtils.dp2px(this, 20.0F);
                    drawable.setBounds(0, 0, size, size);
                    bankLogoView.setVisibility(View.VISIBLE);
                    bankLogoView.setImageDrawable(drawable);
                }
            }
        }
        // Dismissing runs the dismiss listener, which resets bankPopupShowing and the arrow icon.
        bankPopup.dismiss();
    }

    //不允许返回键
    @Override
    public void onBackPressed() {
    }
    /** -------------输入框变化------------ **/
    // 给银行卡输入框添加监听
    private TextWatcher cardNoWatcher = new TextWatcher() {
        // State shared by the three callbacks of one edit: lengths before and after, whether to
        // regroup, the cursor target, a copy of the new text and the space count before the edit.
        int lastLength = 0;
        int newLength = 0;
        boolean needReformat = false;
        int selectionPos = 0;
        private StringBuffer digits = new StringBuffer();
        int spaceCount = 0;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Clears the buffer and counts the spaces present before the edit, so afterTextChanged
            // can tell how many spaces its regrouping added.
            lastLength = s.length();
            if (digits.length() > 0)
                digits.delete(0, digits.length());
            spaceCount = 0;
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == ' ') {
                    spaceCount++;
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            newLength = s.length();
            digits.append(s.toString());
            // Regrouping is wanted only when the length changed and exceeds three. The
            // !needReformat test matters because setText in afterTextChanged re-enters this
            // watcher while the flag is still true, so the nested call clears it and the nested
            // pass does not regroup again.
            if (newLength != lastLength && newLength > 3 && !needReformat) {
                needReformat = true;
            } else {
                needReformat = false;
            }
        }


        @Override
        public void afterTextChanged(Editable s) {
            // Every edit, including the nested one from setText, clears any code and countdown,
            // since a code requested for an earlier number no longer fits.
            resetVcodeButton();
            if (needReformat) {
                selectionPos = debitCardEdit.getSelectionEnd();
                // 去除原来的空格
                for (int i = 0; i < digits.length(); ) {
                    if (digits.charAt(i) == ' ') {
                        digits.deleteCharAt(i);
                    } else {
                        i++;
                    }
                }
                // 确保数字不超过19位
                if (digits.length() > 19) {
                    // Digits beyond the nineteenth are dropped.
                    digits.delete(19, digits.length());
                }
                // 每隔4个数字添加一个空格
                int count = 0;
                // Spaces go in at indexes 4, 9, 14 and 19 of the growing buffer, giving groups of
                // four. Example: 1234567890123456 becomes 1234 5678 9012 3456 with count 3; index
                // 19 is reached only with 19 digits, which gain a fourth space before their last
                // three.
                for (int i = 0; i < digits.length(); i++) {
                    if (i == 4 || i == 9 || i == 14 || i == 19) {
                        digits.insert(i, ' ');
                        count++;
                    }
                }
                // The cursor moves right by the number of spaces added. Example: typing 5 after
                // 1234 puts the selection end at 5 with no spaces before; one space is added, so
                // the cursor goes to 6, the end of 1234 5.
                if (count > spaceCount) {
                    selectionPos = selectionPos + count - spaceCount;
                }
                char[] chs = new char[digits.length()];
                digits.getChars(0, digits.length(), chs, 0);
                String results = digits.toString();
                // Clamped to 0..length because the clipped or regrouped text can be shorter than
                // the old cursor position.
                if (selectionPos > results.length()) {
                    selectionPos = results.length();
                } else if (selectionPos < 0) {
                    selectionPos = 0;
                }
                // 设置处理过的字符串
                debitCardEdit.setText(results);
                String text = results;
                String cleanString = text.replaceAll(" ", "").trim();
                // 银行卡大于6位时判断银行卡
                if (cleanString.length() >= 6) {
                    // 检测用户是否输入储蓄卡，不允许输入信用卡号
                    boolean isDebitCard = BankCardUtils.getInstance(getActivityContext()).isDebitCard(cleanString);
                    // The dialog can reappear on each regrouping edit while the number stays
                    // invalid, from the sixth digit on.
                    if (!isDebitCard) {
                        DialogUtils.showMessage(getActivityContext(),"请确认您输入的是借记卡号");
                    } else if (!TextUtils.isEmpty(bankName)) { // 进一步验证该卡是否属于当前选择的银行
                        isDebitCard = BankCardUtils.getInstance(getActivityContext()).isCardOfBank(cleanString, bankName);
                        if (!isDebitCard) {
                            DialogUtils.showMessage(getActivityContext(), "请确认您输入的是" + bankName + "银行的卡号");
                        }
                    }
                }
                // 新的光标位置
                Selection.setSelection(debitCardEdit.getText(), selectionPos);
                // Cleared only after setText and the checks, so the nested watcher call made by
                // setText still sees it set.
                needReformat = false;
            }
        }

    };
    @Override
    public void onKeyBoardStateChange(int state, int keyboradHeight) {
        // Only state -3 is handled; every other state is ignored.
        switch (state){
            case -3:
                // Deferred through the handler so the scroll and refocus run after the current
                // callback returns, on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        View view = getCurrentFocus();
                        // Scrolls the scroll view through ScreenUtils to offset 130, then the view
                        // that had focus asks for it again.
                        ScreenUtils.scrollTo(scrollView,130);
                        if(view != null){
                            view.requestFocus();
                        }
                    }
                });
                break;
        }
    }
}
