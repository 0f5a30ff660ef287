/*
 * Collects the details for opening a trading account and passes them to OpenSignPresenter: name,
 * ID number, bank, bank card number, phone and an optional referral. initView attaches a
 * TextWatcher to each input; it copies the text into a matching field and shows that input's title
 * label while there is content. initView then asks the presenter for the bank list. When the list
 * arrives in onBankListLoaded, the form is prefilled from the state held by the hosting
 * TradeOpenActivity and the bank popup receives names in the same order as bankItems. On each
 * resume, loadUserInfo fetches the user's manager data and writes the manager number into the
 * referral field. submitAccount checks the cached fields in a fixed order and hands them to the
 * presenter, which reports back through showError, openUrl and the loading callbacks.
 */
package com.zensavan.goldtrading.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.activity.OpenHtmlActivity;
import com.zensavan.goldtrading.activity.TradeOpenActivity;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.OpenSignPresenter;
import com.zensavan.goldtrading.bean.TradeBankItem;
import com.zensavan.goldtrading.bean.TradeOpenState;
import com.zensavan.goldtrading.bean.User;
import com.zensavan.goldtrading.view.OpenSignView;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.utils.NumberUtils;
import com.zensavan.goldtrading.widget.ClearAllEditText;
import com.zensavan.goldtrading.widget.TradeBankPopup;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 *交易开户
 */

public class TradeOpenBankFragment extends BaseMvpFragment implements View.OnClickListener, OpenSignView {
    /**
     * Holds the banks from the last loaded list. bankNames is built from it index by index, so one
     * popup position indexes both arrays.
     */
    private List<TradeBankItem> bankItems = new ArrayList<>();
    /**
     * Stays null until a bank list has loaded.
     */
    private String[] bankNames;
    private TradeBankPopup bankPopup;
    private LinearLayout rootLayout;
    private TextView nameTitle;
    private TextView cardTitle;
    private TextView bankNumberTitle;
    private TextView telephoneTitle;
    private TextView bankTitle;
    private TextView referralTitle;
    private ClearAllEditText nameEdit;
    private ClearAllEditText cardEdit;
    private ClearAllEditText bankNumberEdit;
    private ClearAllEditText telephoneEdit;
    private TextView bankNameText;
    private ClearAllEditText referralEdit;
    private TextView bankNameView;
    private Button openButton;

    private String userName;
    private String idNumber;
    private String bankCardNumber;
    private String phoneNumber;
    /**
     * Set only when a bank is picked in the popup or when selectBank matches the saved state.
     * Typing or showing a bank name does not set it, which is why submitAccount checks it
     * separately from bankName.
     */
    private String bankId;
    private String referralName;// 可选
    private String bankName;
    private TradeOpenActivity openActivity;
    /**
     * Static, so every instance shares it and it outlives this fragment. fillForm overwrites it
     * from the activity each time a bank list loads.
     */
    private static TradeOpenState openState;

    public OpenSignPresenter newPresenter() {
        return new OpenSignPresenter();
    }

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initView(View view) {
        hideToolbar();
        // The cast requires the host to be a TradeOpenActivity; any other host throws
        // ClassCastException here.
        openActivity = (TradeOpenActivity) getActivity();
        view.findViewById(R.id.bank_layout).setOnClickListener(this);
        rootLayout = (LinearLayout) view.findViewById(R.id.main_layout);
        bankNameView = (TextView) view.findViewById(R.id.bankname_text);
        bankPopup = new TradeBankPopup(getContext());
        bankPopup.setItemClick(new TradeBankPopup.ItemClick() {
            @Override
            public void itemClick(int position) {
                // The position indexes both bankNames and bankItems, which onBankListLoaded keeps
                // in step. A bank with a null name is ignored and the previous choice stays.
                String name = bankNames[position];
                if (name != null) {
                    bankNameView.setText(name);
                    bankId = bankItems.get(position).getBank_id();
                }
            }
        });
        nameTitle = (TextView) view.findViewById(R.id.name_title);
        cardTitle = (TextView) view.findViewById(R.id.card_title);
        bankNumberTitle = (TextView) view.findViewById(R.id.banknumber_title);
        telephoneTitle = (TextView) view.findViewById(R.id.telphone_title);
        bankTitle = (TextView) view.findViewById(R.id.bank_title);
        referralTitle = (TextView) view.findViewById(R.id.referralname_title);
        nameEdit = (ClearAllEditText) view.findViewById(R.id.name_text);
        cardEdit = (ClearAllEditText) view.findViewById(R.id.card_text);
        bankNumberEdit = (ClearAllEditText) view.findViewById(R.id.banknumber_text);
        telephoneEdit = (ClearAllEditText) view.findViewById(R.id.telphone_text);
        bankNameText = (TextView) view.findViewById(R.id.bankname_text);
        referralEdit = (ClearAllEditText) view.findViewById(R.id.referralname_text);
        openButton = (Button) view.findViewById(R.id.open_account_btn);
        openButton.setOnClickListener(this);

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                userName = editable.toString();
                // Every watcher follows this pattern: cache the text for submitAccount, and show
                // the title label only while the input is non-empty. INVISIBLE keeps the label's
                // space, so the layout does not shift as the user types.
                if (userName.length() > 0) {

                    nameTitle.setVisibility(View.VISIBLE);
                } else {
                    nameTitle.setVisibility(View.INVISIBLE);
                }
            }
        });

        cardEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The ID number is cached upper-cased, so typing "ab12x" stores "AB12X", while the
                // input still shows what was typed.
                idNumber = editable.toString().toUpperCase();
                if (idNumber.length() > 0) {
                    cardTitle.setVisibility(View.VISIBLE);
                } else {
                    cardTitle.setVisibility(View.INVISIBLE);
                }
            }
        });

        bankNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                bankCardNumber = editable.toString();
                if (bankCardNumber.length() > 0) {
                    bankNumberTitle.setVisibility(View.VISIBLE);
                } else {
                    bankNumberTitle.setVisibility(View.INVISIBLE);
                }
            }
        });

        telephoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                phoneNumber = editable.toString();
                if (phoneNumber.length() > 0) {

                    telephoneTitle.setVisibility(View.VISIBLE);
                } else {
                    telephoneTitle.setVisibility(View.INVISIBLE);
                }
            }
        });

        bankNameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                bankName = editable.toString();
                // The label is hidden only while the text equals the placeholder "银行". Any other
                // text shows it, including an empty string.
                if (!bankName.equals("银行")) {

                    bankTitle.setVisibility(View.VISIBLE);
                } else {
                    bankTitle.setVisibility(View.INVISIBLE);
                }
            }
        });

        referralEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                referralName = editable.toString();
                if (referralName.length() > 0) {

                    referralTitle.setVisibility(View.VISIBLE);
                } else {
                    referralTitle.setVisibility(View.INVISIBLE);
                }
            }
        });

        ((OpenSignPresenter) presenter).loadBankList();

    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_open_bank, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user's manager data is refetched on every resume, so the referral field follows the
        // latest manager number.
        loadUserInfo();
    }


    private void submitAccount() {

        // The checks run in this order and stop at the first failure with a toast. The referral
        // name is never checked.
        if (TextUtils.isEmpty(userName)){
            DialogUtils.showToast(getContext(),"姓名不能为空");
            return;
        }


        if (TextUtils.isEmpty(idNumber)){
            DialogUtils.showToast(getContext(),"身份证号码不能为空");
            return;
        }


        if (TextUtils.isEmpty(bankName)){
            DialogUtils.showToast(getContext(),"请选择银行");
            return;
        }

        if (TextUtils.isEmpty(bankCardNumber)){
            DialogUtils.showToast(getContext(),"银行卡号不能为空");
            return;
        }

        if (TextUtils.isEmpty(phoneNumber)){
            DialogUtils.showToast(getContext(),"手机号码不能为空");
            return;
        }

        // The phone must match ^1[0-9]{10}, a 1 followed by ten digits: 10000000000 passes and
        // 0123456789 fails.
        if (!NumberUtils.matches(phoneNumber,"^1[0-9]{10}")){
            DialogUtils.showToast(getContext(),"手机号码格式错误");
            return;
        }

        // This check catches a missing selection. bankName can be non-empty, for example the
        // placeholder text, even when no bank was chosen.
        if (TextUtils.isEmpty(bankId)){
            DialogUtils.showToast(getContext(),"请选择银行");
            return;
        }
        ((OpenSignPresenter) presenter).openAccount(idNumber, userName, bankCardNumber, bankId, phoneNumber,referralName);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bank_layout:
                // The popup opens at the bottom of the root layout, and its item clicks go to the
                // listener set in initView.
                bankPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                break;

            case R.id.open_account_btn:
                submitAccount();
                break;
        }
    }


    @Override
    public void onBankListLoaded(List<TradeBankItem> banks) {
        // A null list is ignored, so the form and popup keep whatever they had before.
        if (banks != null) {
            bankItems = banks;
            // fillForm runs after bankItems is replaced, because selectBank looks the saved bank
            // id up in that list.
            fillForm();
            bankNames = new String[banks.size()];
            for (int i = 0; i < banks.size(); i++) {
                bankNames[i] = banks.get(i).getBank_name();
            }
            bankPopup.setValues(bankNames);
        }
    }

    @Override
    public void showError(String errorCode, String errorMsg) {
        if (errorCode != null) {
            // This one error code gets a two-button dialog. The first listener puts the current
            // user's manager number back into the referral field, or clears it when there is none;
            // the second only dismisses the dialog. Any other non-null code shows the message with
            // a single dismiss button, and a null code shows nothing.
            if (errorCode.equals("70300228")) {
                DialogUtils.showChoiceDialog(getContext(), "", errorMsg, "恢复", "重输", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String outId = GoldApplication.getInstance().getCurrentUser().getManagerNumber();
                        if (outId != null) {
                            referralEdit.setText(outId);
                            referralEdit.setSelection(outId.length());
                        } else {
                            referralEdit.setText("");
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
            } else {
                DialogUtils.showConfirmDialog(getContext(), "", errorMsg, "", "知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
            }
        }
    }


    @Override
    public void openUrl(String url) {
        // The page opens with a fixed title and type value 1 for OpenHtmlActivity to read.
        startActivity(new Intent(getContext(), OpenHtmlActivity.class).putExtra("url", url)
                .putExtra("title", "开户").putExtra("type", 1));

    }


    @Override
    public void showLoading(String msg) {
        showProgress(msg);
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }

    public void fillForm() {
        // Takes the state held by the hosting activity. With no state the form is left as typed.
        // Each setText goes through the watchers, so the cached fields and title labels update as
        // if the user had typed.
        openState = openActivity.state;
        if (openState != null) {
            nameEdit.setText(openState.getId_name());
            cardEdit.setText(openState.getId_no());
            bankNumberEdit.setText(openState.getBank_card_id());
            telephoneEdit.setText(openState.getMobile_code());

            // The referral comes from the current user's manager number, not from the saved state;
            // null becomes an empty field.
            String outId = GoldApplication.getInstance().getCurrentUser().getManagerNumber();
            if (outId != null) {
                referralEdit.setText(outId);
            } else {
                referralEdit.setText("");
            }

            selectBank(openState.getBank_id());

        }
    }


    /**
     * 自动选择银行
     */
    private void selectBank(String id) {
        // Every item is scanned without stopping at the first match, so with duplicate ids the
        // last match sets the bank. Any exception, such as an item whose id is null, stops the
        // scan silently and leaves whatever was already set.
        try {
            for (int i = 0; i < bankItems.size(); i++) {
                if (bankItems.get(i).getBank_id().equals(id)) {
                    bankId = id;
                    bankNameText.setText(bankItems.get(i).getBank_name());
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * 加载用户信息
     *
     */
    public void loadUserInfo() {
        // On a parsed, ok response, the manager name and number are stored as config values, with
        // an empty string for null. The referral field is then filled from the current user's
        // manager number and the cursor placed at the end. A failure leaves the field as it was.
        GoldTradingApi.fetchUserInfo(new ApiCallback() {
            @Override
            public void onSuccess(byte[] response) {
                User user = JsonParser.getInstance().fromJson(response, User.class);
                if (user != null && user.isOk()) {
                    GoldApplication.setConfigValue("user.out_name", user.getManagerName() != null ? user.getManagerName() : "");
                    GoldApplication.setConfigValue("user.out_id", user.getManagerNumber() != null ? user.getManagerNumber() : "");
                    String outId = GoldApplication.getInstance().getCurrentUser().getManagerNumber();
                    if (outId != null) {
                        referralEdit.setText(outId);
                        referralEdit.setSelection(outId.length());
                    } else {
                        referralEdit.setText("");
                    }
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
            }
        });
    }

}
