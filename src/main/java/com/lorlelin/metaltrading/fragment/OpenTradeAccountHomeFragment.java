/*
 * Builds the account-opening home screen, which offers two bank routes to a trading account. One
 * click listener, this fragment, serves every tappable view and dispatches on view id. While the
 * views are set up, two agreement texts are fetched in the background and cached in the
 * application config under fixed keys, and the bank-selector entries are filled. Tapping a link
 * opens an in-app web page, while the two open-account buttons first check the login state and
 * send a logged-out user to registration. The agreement dialog starts one of two account-opening
 * activities, depending on the type it is given.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.OpenTradeIcbcAvtivity;
import com.lorlelin.metaltrading.activity.TradeOpenActivity;
import com.lorlelin.metaltrading.bean.DialogSelectorItemBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.DialogUtils;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.widget.TradeAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 开户首界面
 */

public class OpenTradeAccountHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tapping this icon opens the bank selector dialog instead of a direct login screen.
     */
    private ImageView loginIcon;

    private TextView pfQuestionText;
    private TextView icbcQuestionText;

    private TextView spdpInfoText;
    private TextView openinfoIcbcText;

    private TextView bankIcbcText;
    private TextView bankSpdbText;

    /**
     * Rows of the bank selector, filled in initContentViews. A row's position in this list is the
     * position the dialog reports back, and the row's type chooses the flow.
     */
    private List<DialogSelectorItemBean> dialogItems = new ArrayList<DialogSelectorItemBean>();


    @Override
    protected View createContentView(LayoutInflater inflater) {
        // Inflating with a null parent returns the layout root unattached, so the fragment base
        // class decides where it is placed.
        View rootView = inflater.inflate(R.layout.trade_open_account_home, null);
        return rootView;
    }

    @Override
    public void initContentViews(View view) {
        hideToolbar();

        loginIcon = (ImageView) view.findViewById(R.id.iv_hq_login);
        loginIcon.setOnClickListener(this);

        pfQuestionText = (TextView) view.findViewById(R.id.tv_pf_normalquestion);
        icbcQuestionText = (TextView) view.findViewById(R.id.tv_icbc_normalquestion);
        pfQuestionText.setOnClickListener(this);
        icbcQuestionText.setOnClickListener(this);

        spdpInfoText = (TextView) view.findViewById(R.id.openinfo_spdp_text);
        spdpInfoText.setOnClickListener(this);

        openinfoIcbcText = (TextView) view.findViewById(R.id.openinfo_icbc_text);
        openinfoIcbcText.setOnClickListener(this);

        bankIcbcText = (TextView) view.findViewById(R.id.bank_icbc_text);
        bankIcbcText.setOnClickListener(this);

        bankSpdbText = (TextView) view.findViewById(R.id.bank_spdb_text);
        bankSpdbText.setOnClickListener(this);

        view.findViewById(R.id.openspdp_account_btn).setOnClickListener(this);
        view.findViewById(R.id.openicbc_account_btn).setOnClickListener(this);

        // Only the four text links are underlined, so they read as links; the two buttons keep
        // their own style.
        ActivityNavigator.underlineText(spdpInfoText);
        ActivityNavigator.underlineText(openinfoIcbcText);
        ActivityNavigator.underlineText(bankIcbcText);
        ActivityNavigator.underlineText(bankSpdbText);

        // The fetches run asynchronously and store their result under the given key, so a later
        // reader finds the text only after the response has arrived.
        loadAgreement(com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.example/oss/html/autd/txt/icbc_account_opening_agreement.txt"), "ICBC_ACCOUNT_OPENING_AGREEMENT");
        loadAgreement(com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.example/oss/html/autd/txt/pufa_account_opening_agreement.txt"), "PUFA_ACCOUNT_OPENING_AGREEMENT");

        // Type 0 selects the ICBC password flow and type 1 selects the other-bank flow; the
        // displayed label plays no part in the choice.
        dialogItems.add(new DialogSelectorItemBean("中国工商银行", 0));
        dialogItems.add(new DialogSelectorItemBean("其他银行", 1));
    }

    /**
     * 加载开户协议
     */
    private void loadAgreement(String link, final String key) {
        // Only onSuccess is overridden here, so this code writes nothing to the config unless the
        // fetch succeeds.
        GoldTradingQuotationApi.getWebContent(link, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] content) {
                // Bytes are decoded with the platform default charset, which is UTF-8 on Android.
                String text = new String(content);
                // A successful reload overwrites the earlier text under the same key.
                GoldApplication.getInstance().putConfig(key, text);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_hq_login:
                DialogUtils.showSelectorDialog(getContext(), dialogItems, new DialogUtils.OnSelectListener() {
                    @Override
                    public void onItemSelected(int position) {
                        // Example: picking the second row gives position 1, whose item has type 1,
                        // so openIcbcOther runs with the argument 0.
                        DialogSelectorItemBean dialogSelectorItemBean = dialogItems.get(position);
                        // Guards against a null entry; in that case nothing opens and the dialog
                        // callback simply returns.
                        if (dialogSelectorItemBean != null) {
                            if (dialogSelectorItemBean.getType() == 0) {

                                ActivityNavigator.openIcbcPwd(getActivity());
                            } else {
                                ActivityNavigator.openIcbcOther(getActivity(), 0);
                            }
                        }
                    }
                }).show();
                break;

            case R.id.tv_pf_normalquestion:
                ActivityNavigator.openGameH5(getContext(), com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.example/oss/html/autd/000000/index.html#/pudongQuestions"), "常见问题");
                break;

            case R.id.tv_icbc_normalquestion:
                ActivityNavigator.openGameH5(getContext(), com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.example/oss/html/versiontwo/index.html#/icbcQuestions"), "常见问题");
                break;

            case R.id.openinfo_spdp_text:
                // Both introduction links send the same tracking event, so analytics cannot tell
                // the SPDB tap from the ICBC tap.
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.tradeActualAccountOpenAccountIntroduce);
                ActivityNavigator.openGameH5(getContext(), com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.example/oss/html/autd/000000/index.html#/openAccount"), "开户介绍");
                break;

            case R.id.openinfo_icbc_text:
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.tradeActualAccountOpenAccountIntroduce);
                ActivityNavigator.openGameH5(getContext(), com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.example/oss/html/versiontwo/index.html#/openAccountIcbc"), "开户介绍");
                break;


            case R.id.bank_spdb_text:
                ActivityNavigator.openGameH5(getContext(), com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.example/oss/html/versiontwo/index.html#/bankSupported"), "支持的银行卡");
                break;

            case R.id.bank_icbc_text:
                ActivityNavigator.openGameH5(getContext(), com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.example/oss/html/versiontwo/index.html#/bankSupportedIcbc"), "支持的银行卡");
                break;

            case R.id.openspdp_account_btn:
                // Opening an account needs a logged-in user. A logged-in user gets the same
                // introduction page as the matching info link, and anyone else goes to
                // registration.
                if (GoldApplication.getInstance().isLoggedIn()) {
                    ActivityNavigator.openGameH5(getContext(), com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.example/oss/html/autd/000000/index.html#/openAccount"), "开户介绍");
                } else {
                    ActivityNavigator.openRegister(getContext());
                }
                break;

            case R.id.openicbc_account_btn:
                if (GoldApplication.getInstance().isLoggedIn()) {
                    ActivityNavigator.openGameH5(getContext(), com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.example/oss/html/versiontwo/index.html#/openAccountIcbc"), "开户介绍");
                } else {
                    ActivityNavigator.openRegister(getContext());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the agreement text as the dialog body. On agree, type 0 starts the ICBC account
     * activity, and any other type starts the general account-opening activity and records the
     * quick-open event.
     */
    private void showAgreementDialog(String agreement, final int type) {
        TradeAlertDialog.Builder builder = new TradeAlertDialog.Builder(getContext());
        builder.setTitle("开户服务协议");
        builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the next activity starts, so it does not stay
                // attached to this screen.
                dialog.dismiss();
                if (type == 0) {
                    startActivity(new Intent(getContext(), OpenTradeIcbcAvtivity.class));
                } else {
                    startActivity(new Intent(getContext(), TradeOpenActivity.class));
                    AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.tradeActualAccountOpenAccountQuickly);
                    GoldTradingQuotationApi.reportClickEvent("50000001", "10000001", "50000002", "10000001");
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog; no activity starts and no event is recorded.
                dialog.dismiss();
            }
        });
        builder.create(agreement).show();
    }
}
