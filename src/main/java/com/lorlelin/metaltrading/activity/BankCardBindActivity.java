/*
 * Screen where the user picks a bank, enters a debit card number and a mobile number, requests an
 * SMS code and then submits the binding. On start it fetches the user profile to prefill the name,
 * bank, card number and logo. On the first window focus it opens the bank picker popup, whose grid
 * the presenter fills through showBanks. The code button hands the card data to the presenter,
 * whose callbacks then either start a 60-second resend countdown or re-enable the button with a
 * toast. Changing the bank or the card number resets the code button, the code field and the
 * countdown, and a local broadcast for an expired login sends the user to registration.
 */
package com.lorlelin.metaltrading.activity;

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

import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.BankGridAdapter;
import com.lorlelin.metaltrading.bean.BankInfo;
import com.lorlelin.metaltrading.bean.UserInformation;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.presenter.BankCardPresenter;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.BinCardLookup;
import com.lorlelin.metaltrading.utils.ColorUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.ViewUtils;
import com.lorlelin.metaltrading.views.BankListView;
import com.lorlelin.metaltrading.widget.ResizeRootLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

/**
 * 绑定银行卡
 */
public class BankCardBindActivity extends BaseMvpActivity<BankListView, BankCardPresenter>
        implements View.OnClickListener, AdapterView.OnItemClickListener, BankListView, ResizeRootLayout
        .onKybdsChangeListener {

    private ScrollView scrollView;
    private TextView realNameTv;
    private LinearLayout bankinfoRow;
    private TextView bankNameTv;
    private ImageView bankLogoIv;
    private ImageView bankselectIv;
    private EditText debitcardNoEt;
    private EditText mobileNoEt;
    private EditText vcodeEt;
    private Button getvcodeBtn;
    private Button prevStepBtn;
    private Button nextStepBtn;
    private PopupWindow bankPopup;
    private GridView bankGridview;
    private BankGridAdapter bankAdapter;
    /**
     * Tracks popup visibility for toggleBankPopup; the popup's dismiss listener clears it, so
     * backdrop taps and item picks keep it in step.
     */
    private boolean bankPopupIsShown = false;
    /**
     * Bank id of the current selection, from the profile or the picked grid item; new values are
     * compared against it to decide whether the code state must be reset.
     */
    private String bankNo;
    /**
     * Bank name used for the card-number check and sent to the presenter; when it is empty the
     * typing watcher skips the bank-specific check.
     */
    private String bankName;
    /**
     * Created on first use in startCountDown and reused afterwards; cancelCountDown stops it but
     * keeps the instance.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created during field initialisation on the main thread, so runnables posted to it run on the
     * UI thread.
     */
    private Handler handler = new Handler();

    @Override
    public BankCardPresenter createPresenter() {
        return new BankCardPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bankcard_bind);
        initData();
        registerLoginReceiver();
    }

    /**
     * One-shot flag that stays true until the bank popup has been opened automatically on the
     * first focus gain.
     */
    private boolean hasFocus = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The parameter shadows the field, so this.hasFocus is the one-shot flag. Waiting for
        // window focus puts the anchor row in an attached window before showAsDropDown, and later
        // focus gains, such as returning from another screen, do not reopen the popup.
        if (hasFocus && this.hasFocus) {
            bankinfoRow.performClick();
            this.hasFocus = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered, the countdown is cancelled so its callbacks stop touching
        // the button, and the popup is dismissed so its window does not outlive the activity.
        unregisterLoginReceiver();
        cancelCountDown();
        dismissBankPopup();
    }

    private void registerLoginReceiver() {
        // Registered with the local broadcast manager, so only broadcasts sent inside this app's
        // process reach it.
        IntentFilter filter = new IntentFilter("com.lorlelin.metaltrading.action.USER_LOGIN_EXPIRED");
        LocalBroadcastManager.getInstance(getActivityContext()).registerReceiver(loginExpiredReceiver, filter);
    }

    private void unregisterLoginReceiver() {
        LocalBroadcastManager.getInstance(getActivityContext()).unregisterReceiver(loginExpiredReceiver);
    }

    private final BroadcastReceiver loginExpiredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action again even though the filter already limits delivery to this one
            // action.
            if (intent.getAction().equals("com.lorlelin.metaltrading.action.USER_LOGIN_EXPIRED")) {
                handleLoginExpired();
                // handleLoginExpired runs first, then registration opens as a new task using the
                // receiver's context.
                ActivityNavigator.openRegisterNewTask(context);
            }
        }
    };

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance only resets the code button and refreshes the real name from the new
        // intent; the profile is not fetched again, and the bank and card fields keep their
        // values.
        resetForm();
        fillFromIntent(intent);
    }

    private void resetForm() {
        resetVcodeButton();
    }

    private void fillFromIntent(Intent intent) {
        if (intent != null) {
            String realName = intent.getStringExtra("real_name");
            // A missing extra gives null, which clears the name text; the profile response can
            // later overwrite it when it carries a non-empty name.
            realNameTv.setText(realName);
        }
    }

    private void initData() {
        // Re-arms the automatic popup opening. Views are bound before fillFromIntent because that
        // method writes to realNameTv.
        hasFocus = true;
        bindViews();
        fillFromIntent(getIntent());
        loadUserInfo(true);
    }

    /**
     * With false nothing happens; the only caller passes true.
     */
    private void loadUserInfo(boolean update) {
        if (update) {
            // The response arrives in userInfoHandler, which calls showUserInfo on success.
            GoldTradingApi.getUserProfile(userInfoHandler);
        }
    }

    private void showUserInfo(UserInformation info) {
        if (info != null) {
            String bankcardNo = info.getBankCardNo();
            String bankName = info.getBankName();
            String realName = info.getRealName();
            String bankPicUrl = info.getBankPicUrl();
            // A different, non-empty bank id from the server invalidates any code or countdown
            // tied to the previous bank. bankNo is then overwritten even when the new value is
            // empty.
            if (!TextUtils.isEmpty(info.getBankId()) && !info.getBankId().equals(bankNo)) {
                resetVcodeButton();
            }
            bankNo = info.getBankId();
            this.bankName = info.getBankName();
            // Empty profile fields leave the current view content in place instead of blanking it;
            // only the logo is hidden when no picture URL is given.
            if (!TextUtils.isEmpty(realName)) realNameTv.setText(realName);
            if (!TextUtils.isEmpty(bankName)) {
                bankNameTv.setText(bankName);
                bankNameTv.setTextColor(getColorCompat(R.color.text_primary_color));
            }
            if (!TextUtils.isEmpty(bankcardNo)) debitcardNoEt.setText(bankcardNo);
            if (!TextUtils.isEmpty(bankPicUrl)) {
                bankLogoIv.setVisibility(View.VISIBLE);
                Glide.with(this).load(bankPicUrl).into(bankLogoIv);
            } else {
                bankLogoIv.setVisibility(View.GONE);
            }
        }
    }

    AsyncHttpResponseHandler userInfoHandler = new ApiResponseHandler() {
        @Override
        public void onSuccess(byte[] response) {
            // A body that does not parse to a UserInformation is ignored without a message, while
            // a parsed reply that is not ok shows its error message.
            UserInformation userInfo = JsonParser.getInstance().fromJson(response, UserInformation.class);
            if (userInfo != null) {
                if (userInfo.isOk()) {
                    showUserInfo(userInfo);
                } else {
                    ActivityNavigator.showToast(getActivityContext(), userInfo.getErrorMsg());
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            ActivityNavigator.showToastRes(getActivityContext(), R.string.network_error);
        }
    };

    private void bindViews() {
        initToolbar(true);
        scrollView = (ScrollView) findViewById(R.id.bankcard_bind_scrollview);
        ResizeRootLayout ll = (ResizeRootLayout) findViewById(R.id.bankcard_bind_resize_root);
        // This activity receives keyboard state changes from the root layout through
        // onKeyBoardStateChange.
        ll.setOnkbdStateListener(this);
        realNameTv = (TextView) findViewById(R.id.real_name_tv);
        bankinfoRow = (LinearLayout) findViewById(R.id.bankinfo_row);
        bankNameTv = (TextView) findViewById(R.id.bank_name_tv);
        bankLogoIv = (ImageView) findViewById(R.id.bank_logo_iv);
        bankselectIv = (ImageView) findViewById(R.id.bankselect_iv);
        debitcardNoEt = (EditText) findViewById(R.id.debitcard_no_et);
        mobileNoEt = (EditText) findViewById(R.id.mobile_no_et);
        vcodeEt = (EditText) findViewById(R.id.vcode_et);
        getvcodeBtn = (Button) findViewById(R.id.getvcode_btn);
        prevStepBtn = (Button) findViewById(R.id.prev_step_btn);
        nextStepBtn = (Button) findViewById(R.id.next_step_btn);
        bankinfoRow.setOnClickListener(this);
        getvcodeBtn.setOnClickListener(this);
        prevStepBtn.setOnClickListener(this);
        nextStepBtn.setOnClickListener(this);
        // Formats the card number as it is typed; see cardNoWatcher.
        debitcardNoEt.addTextChangedListener(cardNoWatcher);
        // Passes the mobile field, the code button and a pattern of a 1 followed by ten digits to
        // ViewUtils.enableWhenInputValid.
        ViewUtils.enableWhenInputValid(new EditText[]{mobileNoEt}, getvcodeBtn,
                new String[]{"^1[0-9]{10}"});
    }

    private void resetVcodeButton() {
        // Returns the code button to its idle label, empties the typed code and stops a running
        // countdown so onTick no longer overwrites the label.
        getvcodeBtn.setEnabled(true);
        getvcodeBtn.setText("获取验证码");
        vcodeEt.setText("");
        cancelCountDown();
    }

    private void showBankPopup() {
        // The popup and its grid are built once and reused on later openings.
        if (bankPopup == null) {
            bankPopup = ActivityNavigator.createEmptyPopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The content view fills the window with a translucent backdrop that dismisses the
            // popup on tap, while the white child holding the three-column grid sits on top of it.
            bankPopup.getContentView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            bankPopup.getContentView().setBackgroundColor(ColorUtils.getColor(this, R.color.translucent));
            bankPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs on every dismissal, including backdrop taps and item picks, keeping the
                    // flag and the arrow icon in step with toggleBankPopup.
                    bankPopupIsShown = false;
                    bankselectIv.setImageResource(R.mipmap.icon_expand);
                }
            });
            bankPopup.getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bankPopup.dismiss();
                }
            });
            LinearLayout popupChild = new LinearLayout(getActivityContext());
            popupChild.setOrientation(LinearLayout.VERTICAL);
            popupChild.setBackgroundColor(Color.WHITE);
            popupChild.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ViewGroup container = (ViewGroup) bankPopup.getContentView();
            container.addView(popupChild);
            bankGridview = new GridView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams
                            .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bankGridview.setLayoutParams(params);
            bankGridview.setNumColumns(3);
            popupChild.addView(bankGridview);
            bankAdapter = new BankGridAdapter(this);
            bankGridview.setAdapter(bankAdapter);
            bankGridview.setOnItemClickListener(this);
        }
        // An empty adapter means the list has not arrived yet, so the presenter is asked to load
        // it and later fills the grid through showBanks; otherwise the cached items are redrawn.
        // bankAdapter is set by the block above, so it is not null here.
        if (bankAdapter != null && bankAdapter.getCount() == 0) {
            presenter.loadBankList();
        } else {
            bankAdapter.notifyDataSetChanged();
        }
        // Shown just under the bank row, shifted one pixel down.
        bankPopup.showAsDropDown(bankinfoRow, 0, 1);
        bankPopupIsShown = true;
    }

    private void dismissBankPopup() {
        if (bankPopup != null && bankPopup.isShowing()) {
            bankPopup.dismiss();
        }
    }

    @Override
    public void showBanks(List<BankInfo> bankList) {
        bankAdapter.setItems(bankList);
        bankAdapter.notifyDataSetChanged();
    }

    @Override
    public void showBankNumberError(String error) {
        ActivityNavigator.showToast(this, error);
    }

    @Override
    public void hideBankList() {
        // Called by the presenter after the code has been sent: the countdown starts and focus
        // moves to the code field.
        startCountDown();
        vcodeEt.requestFocus();
        vcodeEt.requestFocusFromTouch();
        ActivityNavigator.showToast(this, "验证码发送成功，请查收短信");
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void startCountDown() {
        if (countDownTimer == null) {
            // Runs 60 seconds with one-second ticks, and the label shows whole seconds left (59999
            // ms left gives 59). onFinish re-enables the button that onClick disabled.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    getvcodeBtn.setText(millisUntilFinished / 1000 + "秒后重发");
                }

                @Override
                public void onFinish() {
                    getvcodeBtn.setEnabled(true);
                    getvcodeBtn.setText("获取验证码");
                }
            };
        }
        // Calling start on a reused timer begins the full 60 seconds again.
        countDownTimer.start();
    }

    @Override
    public void showBankCode(String info) {
        ActivityNavigator.showToast(this, info);
        // Failure path from the presenter: the button that onClick disabled is released without a
        // countdown.
        getvcodeBtn.setEnabled(true);
        getvcodeBtn.setText("获取验证码");
    }

    @Override
    public void startBankLoad() {
        ActivityNavigator.showToast(this, "绑卡成功");
    }

    @Override
    public void showBankCard(String error) {
        ActivityNavigator.showToast(this, error);
    }

    @Override
    public void showBankHolder(String error) {
        ActivityNavigator.showToast(this, error);
    }

    @Override
    public void finishBankLoad() {

    }

    @Override
    public void showBankBranch(String error) {
        ActivityNavigator.showToast(this, error);
    }

    @Override
    public void showAddBank() {

    }

    @Override
    public void showRemoveBank() {

    }

    @Override
    public void showBankProvince(String error) {
        ActivityNavigator.showToast(this, error);
    }

    @Override
    public void showBankSaved() {

    }

    @Override
    public void showBankCity(String error) {
        ActivityNavigator.showToast(this, error);
    }

    @Override
    public void showBankEmpty() {

    }

    @Override
    public void showBankSelect(String error) {
        ActivityNavigator.showToast(this, error);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bankinfo_row:
                toggleBankPopup();
                break;
            case R.id.getvcode_btn:
                // Spaces inserted by cardNoWatcher are removed before the checks and the
                // submission.
                String cardno = debitcardNoEt.getText().toString().replaceAll(" ", "");
                // The card must pass both the general card-type check and the check against the
                // selected bank name; only the combined result goes to the presenter.
                boolean cardTypeValid = BinCardLookup.getInstance(this).matchesDefaultCardType(cardno) && BinCardLookup
                        .getInstance(this).matchesCardType(cardno, bankName);
                // submitBankCard reports whether a code request went out, and only then is the
                // button disabled. showBankCode, the end of the countdown or resetVcodeButton
                // re-enable it.
                boolean showVcode = presenter.submitBankCard(cardTypeValid, bankNo, bankName, cardno, realNameTv
                        .getText().toString(), mobileNoEt.getText().toString());
                if (showVcode) {
                    getvcodeBtn.setEnabled(false);
                }
                break;
            case R.id.next_step_btn:
                // Sends the mobile number and the typed code; the card and bank were already sent
                // with the code request.
                presenter.bindBankCard(mobileNoEt.getText().toString(), vcodeEt.getText().toString());
                break;
            case R.id.prev_step_btn:
                // Opens the trade authorisation screen and closes this one.
                ActivityNavigator.openTradeAuth(this);
                finish();
                break;

        }
    }

    private void toggleBankPopup() {
        // The arrow switches to the shrink image while the popup is open; closing restores it here
        // and again in the dismiss listener.
        if (!bankPopupIsShown) {
            bankselectIv.setImageResource(R.mipmap.icon_shrink);
            showBankPopup();
        } else {
            bankselectIv.setImageResource(R.mipmap.icon_expand);
            dismissBankPopup();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (bankAdapter != null) {
            BankInfo bankInfo = bankAdapter.getItemAt(i);
            if (bankInfo != null) {
                // Picking a different bank resets the code state, as the profile response does,
                // while re-picking the same bank keeps a running countdown.
                if (!TextUtils.isEmpty(bankInfo.getBankNo()) && !bankInfo.getBankNo().equals(bankNo)) {
                    resetVcodeButton();
                }
                bankNo = bankInfo.getBankNo();
                bankName = bankInfo.getBankName();
                bankNameTv.setText(bankInfo.getBankName());
                bankNameTv.setTextColor(getColorCompat(R.color.text_primary_color));
                // The logo is copied from the clicked cell's image view instead of being loaded
                // again, and is sized to 20 dp. If the cell has no drawable yet, the previous logo
                // stays.
                ImageView logoBtn = (ImageView) view.findViewById(R.id.img);
                Drawable logo = logoBtn.getDrawable();
                if (logo != null) {
                    int size = AppUtil.dpToPx(this, 20.0F);
                    logo.setBounds(0, 0, size, size);
                    bankLogoIv.setVisibility(View.VISIBLE);
                    bankLogoIv.setImageDrawable(logo);
                }
            }
        }
        // bankPopup is not null here because the grid only exists inside it.
        bankPopup.dismiss();
    }

    private TextWatcher cardNoWatcher = new TextWatcher() {

        // lastLength and currentLength hold the text length before and after a change. needJiazi
        // marks that afterTextChanged should reformat, and spaceCount counts the spaces before the
        // change.
        int lastLength = 0;
        int currentLength = 0;
        boolean needJiazi = false;
        int selectionIndex = 0;
        private char mChar[];
        // Holds the whole new text for each change: it is cleared in beforeTextChanged and
        // refilled in onTextChanged.
        private StringBuffer cardNoStringBuffer = new StringBuffer();
        int spaceCount = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastLength = s.length();

            if (cardNoStringBuffer.length() > 0) {
                cardNoStringBuffer.delete(0, cardNoStringBuffer.length());
            }
            spaceCount = 0;
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == ' ') spaceCount++;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            currentLength = s.length();
            cardNoStringBuffer.append(s.toString());
            // needJiazi flips instead of being set, because the setText in afterTextChanged
            // re-enters this watcher while needJiazi is still true. The nested pass flips it to
            // false and does not reformat again. Text of three or fewer characters, and changes
            // that keep the length, are never reformatted.
            if (currentLength != lastLength) {
                if (currentLength > 3) {
                    if (!needJiazi) {
                        needJiazi = true;
                    } else {
                        needJiazi = false;
                    }
                } else {
                    needJiazi = false;
                }
            } else {
                needJiazi = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit of the card number, including the nested one caused by setText below,
            // resets the code button and stops the countdown.
            resetVcodeButton();

            if (needJiazi) {
                // The cursor position is read before the text is replaced, so it can be shifted by
                // the inserted spaces.
                selectionIndex = debitcardNoEt.getSelectionEnd();
                // 判断是否为“ ”
                int index = 0;
                while (index < cardNoStringBuffer.length()) {
                    if (cardNoStringBuffer.charAt(index) == ' ') {
                        cardNoStringBuffer.deleteCharAt(index);
                    } else {
                        index++;
                    }
                }
                // At most 19 digits are kept, and extra digits are cut from the end.
                int maxLength = 19;
                if (cardNoStringBuffer.length() > maxLength) {
                    cardNoStringBuffer.delete(maxLength, cardNoStringBuffer.length());
                }
                int spaceAdded = 0;
                // The loop walks the growing buffer, so the positions refer to the formatted text.
                // Spaces at 4, 9, 14 and 19 make groups of four, so 19 digits become "1234 5678
                // 9012 3456 789", and text shorter than a position gets no space there.
                int[] dividerPositions = new int[]{4, 9, 14, maxLength};
                for (int i = 0; i < cardNoStringBuffer.length(); i++) {
                    for (int pos : dividerPositions) {
                        if (i == pos) {
                            cardNoStringBuffer.insert(i, ' ');
                            spaceAdded++;
                            break;
                        }
                    }
                }
                // Typing the fifth digit after "1234" gives spaceCount 0 and spaceAdded 1, so the
                // cursor moves from 5 to 6, after "1234 5". When fewer spaces are added than
                // before, the cursor stays put and is then clamped to the text bounds.
                if (spaceAdded > spaceCount) {
                    selectionIndex += (spaceAdded - spaceCount);
                }
                mChar = new char[cardNoStringBuffer.length()];
                cardNoStringBuffer.getChars(0, cardNoStringBuffer.length(), mChar, 0);
                String str = cardNoStringBuffer.toString();
                if (selectionIndex > str.length()) {
                    selectionIndex = str.length();
                } else if (selectionIndex < 0) {
                    selectionIndex = 0;
                }

                // Triggers the nested watcher pass described in onTextChanged. The formatted text
                // was already copied into str because that pass clears the buffer.
                debitcardNoEt.setText(str);
                String cardNo = str.replaceAll(" ", "").trim();
                // Six digits are enough for the prefix checks: the general debit check runs first,
                // and the bank check runs only when a bank name is set. The toasts only warn and
                // do not block input.
                if (cardNo.length() >= 6) {
                    if (!BinCardLookup.getInstance(getActivityContext()).matchesDefaultCardType(cardNo)) {
                        ActivityNavigator.showToast(getActivityContext(), "请确认您输入的是借记卡号");
                    } else if (!TextUtils.isEmpty(bankName) && !BinCardLookup.getInstance(getActivityContext())
                            .matchesCardType(cardNo, bankName)) {
                        ActivityNavigator.showToast(getActivityContext(), "请确认您输入的是" + bankName + "银行的卡号");
                    }
                }
                // needJiazi is also cleared so the next edit starts from false.
                Selection.setSelection(debitcardNoEt.getText(), selectionIndex);
                needJiazi = false;
            }
        }

    };

    /**
     * The body is empty and does not call super, so the back key does nothing on this screen;
     * leaving goes through the previous-step button.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onKeyBoardStateChange(int id, int use) {
        // Only the state value -3 is handled; other ids and the use value are ignored.
        switch (id) {
            case -3:
                // Posted so the scroll runs after the current layout pass. The focused view is
                // read before scrolling to the bottom and asked for focus again afterwards.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        View foucsView = getCurrentFocus();
                        ViewUtils.scrollToDirection(scrollView, View.FOCUS_DOWN);
                        if (foucsView != null) foucsView.requestFocus();
                    }
                });
                break;
        }
    }
}
