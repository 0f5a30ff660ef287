/*
 * Bank account-opening form: the user enters name, ID number, bank card, mobile and referral, and
 * picks a bank from a popup. Each text watcher copies its field into a string field and shows that
 * field's title while it is non-empty. submitOpenAccount checks those strings and hands them to
 * BankPresenter. The presenter answers through the BankTradeView callbacks: the bank list fills
 * the popup and prefills the form from the host activity's openState, and submit results show as
 * dialogs or an HTML page. The agreement text is fetched at start and fetched again on demand, and
 * the referral field is refreshed from the user profile on each resume.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.TradeOpenActivity;
import com.lorlelin.metaltrading.bean.TradeBankItem;
import com.lorlelin.metaltrading.bean.TradeOpenState;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.presenter.BankPresenter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.utils.ClickThrottle;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.views.BankTradeView;
import com.lorlelin.metaltrading.widget.ClearAllEditText;
import com.lorlelin.metaltrading.widget.TradeAlertDialog;
import com.lorlelin.metaltrading.widget.TradeBankPopup;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Implements BankTradeView so BankPresenter can deliver bank lists, submit results and loading
 * state back to this fragment.
 */
public class TradeOpenBankFragment extends BaseMvpFragment implements View.OnClickListener, BankTradeView{
    private TradeOpenActivity activity;
    private TradeBankPopup bankPopup;
    private LinearLayout mainLayout;
    private TextView bankNameText; //银行名字，选择时使用
    /**
     * Looked up by the same id as bankNameText, so both fields refer to one TextView.
     */
    private TextView bankNameView; //银行名字，auto填的时候使用
    /**
     * Parallel to bankItems by index; a popup index is used in both arrays.
     */
    private String[] bankNames;

    /**
     * These mirror the edit texts through the watchers and stay null until their field first
     * changes.
     */
    private String userName;
    private String idCardNo;
    private String bankCardNo;
    private String mobile;
    private String bankName;

    private CheckBox agreementCheckBox;
    private String agreementText;

    private ClearAllEditText nameEdit;
    private ClearAllEditText cardEdit;
    private ClearAllEditText bankNumberEdit;
    private ClearAllEditText telEdit;
    private ClearAllEditText referralEdit;
    private String referralName;
    /**
     * Set by a popup pick or by selectBankById; submit refuses to continue while it is empty.
     */
    private String bankId;   // 银行id
    private Button openAccountButton;

    /**
     * Replaced by the list from showBankItems; selectBankById and popup picks read it.
     */
    private List<TradeBankItem> bankItems = new ArrayList<>();

    private TextView nameTitle;
    private TextView cardTitle;
    private TextView bankNumberTitle;
    private TextView telTitle;
    private TextView bankTitle;
    private TextView referralTitle;

    /**
     * Snapshot of activity.openState taken in fillFormFromState; being static, it is shared by all
     * instances of this fragment.
     */
    private static TradeOpenState openState;

    @Override
    public BasePresenter createPresenter() {
        // Returns a BankPresenter, which the casts in initContentViews and submitOpenAccount rely
        // on.
        return createBankPresenter();
    }

    @Override
    protected void initContentViews(View contentView) {
        hideToolbar();
        // Requires the host to be a TradeOpenActivity; fillFormFromState reads its openState.
        activity = (TradeOpenActivity) getActivity();

        contentView.findViewById(R.id.bank_layout).setOnClickListener(this);
        mainLayout = (LinearLayout) contentView.findViewById(R.id.main_layout);
        bankNameText = (TextView) contentView.findViewById(R.id.bankname_text);
        bankPopup = new TradeBankPopup(getContext());
        bankPopup.setItemClick(new TradeBankPopup.ItemClick() {
            @Override
            public void itemClick(int index) {
                // Index comes from the popup's values, which are bankNames, so the same index
                // picks the matching id from bankItems.
                String name = bankNames[index];
                if (name != null) {
                    bankNameText.setText(name);
                    bankId = bankItems.get(index).getBank_id();
                }
            }
        });
        agreementCheckBox = (CheckBox)contentView.findViewById(R.id.checkbox);
        contentView.findViewById(R.id.deal_text).setOnClickListener(this);
        contentView.findViewById(R.id.fxts_tv).setOnClickListener(this);

        nameTitle = (TextView)contentView.findViewById(R.id.name_title);
        cardTitle = (TextView)contentView.findViewById(R.id.card_title);
        bankNumberTitle = (TextView)contentView.findViewById(R.id.banknumber_title);
        telTitle = (TextView)contentView.findViewById(R.id.telphone_title);
        bankTitle = (TextView)contentView.findViewById(R.id.bank_title);
        referralTitle = (TextView)contentView.findViewById(R.id.referralname_title);

        //用户账号 - 真实姓名
        nameEdit = (ClearAllEditText)contentView.findViewById(R.id.name_text); //姓名
        cardEdit = (ClearAllEditText)contentView.findViewById(R.id.card_text); //身份证号码

        bankNumberEdit = (ClearAllEditText)contentView.findViewById(R.id.banknumber_text); //银行卡号
        telEdit = (ClearAllEditText)contentView.findViewById(R.id.telphone_text); //手机号码
        bankNameView = (TextView)contentView.findViewById(R.id.bankname_text); //指定银行名称
        referralEdit = (ClearAllEditText)contentView.findViewById(R.id.referralname_text); //客户经理姓名

        openAccountButton = (Button)contentView.findViewById(R.id.open_account_btn);
        openAccountButton.setOnClickListener(this);

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher below follows this pattern: store the text, then toggle the
                // floating title on length. setText calls from prefill also run through here.
                userName = s.toString();
                if(userName.length() > 0){
                    nameTitle.setVisibility(View.VISIBLE);
                }
                else{
                    nameTitle.setVisibility(View.INVISIBLE);
                }
            }
        });
        cardEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                idCardNo = s.toString();
                // Stored upper-cased and trimmed, so the value sent can differ from the text
                // shown. Example: " ab12x " is stored as "AB12X".
                idCardNo = idCardNo.toUpperCase().trim();
                if(idCardNo.length() > 0){
                    cardTitle.setVisibility(View.VISIBLE);
                }
                else{
                    cardTitle.setVisibility( View.INVISIBLE );
                }
            }
        });
        bankNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                bankCardNo = s.toString();
                if(bankCardNo.length() > 0){
                    bankNumberTitle.setVisibility(View.VISIBLE);
                }
                else{
                    bankNumberTitle.setVisibility(View.INVISIBLE);
                }
            }
        });
        telEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mobile = s.toString();
                if(mobile.length() > 0){
                    telTitle.setVisibility(View.VISIBLE);
                }
                else{
                    telTitle.setVisibility(View.INVISIBLE);
                }
            }
        });

        bankNameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                bankName = s.toString();
                // The title is hidden only while the view shows the placeholder "银行". In that case
                // bankName is non-empty, so submit relies on the bankId check to demand a bank
                // choice.
                if(!bankName.equals("银行")){
                    bankTitle.setVisibility(View.VISIBLE);
                }
                else{
                    bankTitle.setVisibility(View.INVISIBLE);
                }
            }
        });
        referralEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                referralName = s.toString();
                if(referralName.length() > 0){
                    referralTitle.setVisibility(View.VISIBLE);
                }
                else{
                    referralTitle.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Loads banks asynchronously; the form is prefilled only when the list arrives in
        // showBankItems.
        BankPresenter bankPresenter = (BankPresenter)presenter;
        bankPresenter.loadSupportedBanks();

        // Fetched early so the agreement dialog usually has text by the time it is tapped.
        loadAgreement();
    }

    private void loadAgreement() {
        GoldTradingQuotationApi.fetchByUrl(com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.metaltrade.example/oss/html/autd/txt/pufa_account_opening_agreement.txt"), new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                // Decoded with the platform default charset. On failure agreementText stays null,
                // and the deal_text click fetches it again.
                agreementText = new String(responseBody);
            }
        });
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_open_bank, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank_layout:
                // Anchored to the bottom of the main layout.
                bankPopup.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.open_account_btn:
                submitOpenAccount();
                break;
            case R.id.deal_text:
                // No text yet: start another fetch, tell the user to retry, and skip the dialog.
                if (agreementText == null) {
                    loadAgreement();
                    ActivityNavigator.showToast(getContext(), "协议加载中，请稍后再试");
                    break;
                }
                TradeAlertDialog.Builder builder = new TradeAlertDialog.Builder(getContext());
                builder.setTitle("开户服务协议");
                builder.setPositiveButton("了解并同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Agreeing in the dialog ticks the checkbox that submitOpenAccount checks
                        // first.
                        agreementCheckBox.setChecked(true);
                    }
                });
                builder.create(agreementText).show();
                break;
            case R.id.fxts_tv:
                // Tapping this label toggles the agreement checkbox.
                agreementCheckBox.setChecked(!agreementCheckBox.isChecked());
                break;
        }
    }



    public BankPresenter createBankPresenter() {
        return new BankPresenter();
    }

    @Override
    public void showBankItems(List<TradeBankItem> items) {
        if (items != null) {
            // bankItems is stored before fillFormFromState, because selectBankById searches it.
            // bankNames is rebuilt right after, in the same order.
            bankItems = items;
            fillFormFromState();
            bankNames = new String[items.size()];
            for (int i = 0; i < items.size(); ++i) {
                bankNames[i] = items.get(i).getBank_name();
            }
            bankPopup.setValues(bankNames);
        }
    }

    @Override
    public void showBankResult(String errorCode, String error) {
        // A null errorCode shows nothing.
        if(errorCode != null) {
            // For this code the user can restore the referral field from the stored profile's
            // manager number, or re-enter it; any other code gets a single acknowledge dialog.
            if (errorCode.equals("70300228")) {
                ActivityNavigator.showTwoButtonDialog(getContext(), "", error, "恢复", "重输", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    String managerNumber = GoldApplication.getInstance().loadUserProfile().getManagerNumber();
                    if (managerNumber != null) {
                        referralEdit.setText(managerNumber);
                        referralEdit.setSelection(managerNumber.length());
                    } else {
                        referralEdit.setText("");
                    }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            } else {
                ActivityNavigator.showConfirmDialogWithTitle(getContext(), "", error, "", "知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void showBankTip(String url) {
        ActivityNavigator.openHtmlPage(getContext(), url, "开户", 1);
        // Opens the server-supplied account page and then sends the fixed click-report ids.
        GoldTradingQuotationApi.reportClickEvent("50000002", "10000001", "50000002", "10000005");
    }

    @Override
    public void showError(String error) {
        // Shows the error text in the loading dialog; hideLoading dismisses it.
        showLoadingDialog(error);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    private void submitOpenAccount() {
        // Repeat taps within the throttle window are ignored before any validation.
        if (ClickThrottle.isRepeatClick())
            return;
        // Checks run in a fixed order and stop at the first failure with a toast: agreement, name,
        // ID, bank name, card, empty mobile, mobile format, bank id.
        if (!agreementCheckBox.isChecked()) {
            ActivityNavigator.showToast(getContext(), "请阅读开户服务协议");
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            ActivityNavigator.showToast(getContext(), "姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(idCardNo)) {
            ActivityNavigator.showToast(getContext(), "身份证号码不能为空");
            return;
        }
        if (TextUtils.isEmpty(bankName)) {
            ActivityNavigator.showToast(getContext(), "请选择银行");
            return;
        }
        if (TextUtils.isEmpty(bankCardNo)) {
            ActivityNavigator.showToast(getContext(), "银行卡号不能为空");
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            ActivityNavigator.showToast(getContext(), "手机号码不能为空");
            return;
        }
        // Requires a 1 followed by ten digits. Example: "13800000000" passes; "2380000000" fails
        // on its first digit.
        if (!StringUtils.matchesRegex(mobile, "^1[0-9]{10}")) {
            ActivityNavigator.showToast(getContext(), "手机号码格式错误");
            return;
        }
        if (TextUtils.isEmpty(bankId)) {
            ActivityNavigator.showToast(getContext(), "请选择银行");
            return;
        }

        BankPresenter bankPresenter = (BankPresenter)presenter;
        // referralName may still be null if the referral field never changed.
        bankPresenter.submitBankAccount(idCardNo, userName, bankCardNo, bankId, mobile, referralName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the referral field from the profile each time the fragment resumes.
        fetchUserInfo();
    }

    public void fillFormFromState() {
    // Does nothing if the activity has no saved open state. Each setText fires its watcher, so the
    // string fields and titles update as if the user had typed.
    openState = activity.openState;
    if (openState != null) {
        nameEdit.setText(openState.getId_name());
        cardEdit.setText(openState.getId_no());
        bankNumberEdit.setText(openState.getBank_card_id());
        telEdit.setText(openState.getMobile_code());
        // The referral comes from the stored profile's manager number, not from openState; null
        // clears the field.
        String managerNumber = GoldApplication.getInstance().loadUserProfile().getManagerNumber();
        if (managerNumber != null) {
            referralEdit.setText(managerNumber);
        } else {
            referralEdit.setText("");
        }
        selectBankById(openState.getBank_id());
    }
}

    /**
     * Linear scan over bankItems; a match sets both bankId and the shown name. With no match
     * nothing changes. An exception, for example a null id on an item, ends the scan and is
     * ignored.
     */
    private void selectBankById(String id) {
        try {
            for (int i = 0; i < bankItems.size(); i++) {
                if (bankItems.get(i).getBank_id().equals(id)) {
                    bankId = id;
                    bankNameView.setText(bankItems.get(i).getBank_name());
                }
            }
        } catch (Exception e) {
        }
    }

    public void fetchUserInfo() {
        GoldTradingApi.getUserProfile(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                User userProfile = JsonParser.getInstance().fromJson(responseBody, User.class);
                if (userProfile != null && userProfile.isOk()) {
                    // Null manager name or number is saved as an empty string under the user.out_*
                    // config keys.
                    String username = userProfile.getManagerName() != null ? userProfile.getManagerName() : "";
                    String userid = userProfile.getManagerNumber() != null ? userProfile.getManagerNumber() : "";
                    GoldApplication.putConfig("user.out_name", username);
                    GoldApplication.putConfig("user.out_id", userid);

                    // The referral text is then taken from loadUserProfile, with the cursor moved
                    // to the end. Failures leave the field untouched.
                    String managerNumber = GoldApplication.getInstance().loadUserProfile().getManagerNumber();
                    if (managerNumber != null) {
                        referralEdit.setText(managerNumber);
                        referralEdit.setSelection(managerNumber.length());
                    } else {
                        referralEdit.setText("");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }


}
