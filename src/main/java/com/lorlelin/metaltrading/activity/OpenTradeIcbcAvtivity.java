/*
 * Drives the trade account-opening screen. The back arrow finishes it, the info text calls
 * customer service, the password button shows a two-entry selector, and the mini-program button
 * asks a logged-in user to confirm their saved phone number before logging a page event and
 * opening the mini program. On create, the agreement text is fetched and stored in config. Each
 * onResume refreshes the user profile and saves it when the response is ok, so the number shown in
 * the dialog comes from the last saved profile. A result code of 1 from any launched activity
 * finishes this screen.
 */
package com.lorlelin.metaltrading.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.DialogSelectorItemBean;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.DialogUtils;
import com.lorlelin.metaltrading.utils.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class OpenTradeIcbcAvtivity extends BaseActivity {

    /**
     * Holds two selector entries, of type 0 and type 1; a selection is looked up by its position
     * in this list.
     */
    private List<DialogSelectorItemBean> dialogItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_trade_icbc);

        initStatusBar();
        findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.info_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.callCustomerService(getContext());
            }
        });


        dialogItems.add(new DialogSelectorItemBean("中国工商银行", 0));
        dialogItems.add(new DialogSelectorItemBean("其他银行", 1));

        findViewById(R.id.pwd_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showSelectorDialog(getContext(), dialogItems, new DialogUtils.OnSelectListener() {
                    @Override
                    public void onItemSelected(int position) {
                        DialogSelectorItemBean dialogSelectorItemBean = dialogItems.get(position);
                        if (dialogSelectorItemBean != null) {
                            // Type 0 opens the password page; any other type opens the alternative
                            // page with argument 0.
                            if (dialogSelectorItemBean.getType() == 0) {//打开工行页面
                                ActivityNavigator.openIcbcPwd(OpenTradeIcbcAvtivity.this);
                            } else {
                                ActivityNavigator.openIcbcOther(OpenTradeIcbcAvtivity.this, 0);
                            }
                        }
                    }
                }).show();
            }
        });

        TextView loginbtn = (TextView)findViewById(R.id.btn_login);
        // setFlags replaces all paint flags, so anti-aliasing has to be turned back on in the next
        // line.
        loginbtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        loginbtn.getPaint().setAntiAlias(true);//抗锯齿
        loginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        findViewById(R.id.btn_xcx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog appears only for a logged-in user whose profile has an auth account
                // value; otherwise the click does nothing.
                if (GoldApplication.getInstance().isLoggedIn()) {
                    final User user = GoldApplication.getInstance().loadUserProfile();
                    if (user != null && user.getAuthacct_value() != null) {
                        ActivityNavigator.showIcbcTwoChoiceDialog(getContext(), "您的手机号码", user.getAuthacct_value(),
                                "取消", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The page event is reported only when the user confirms,
                                        // right before the mini program opens.
                                        GoldTradingQuotationApi.reportPageEvent("","","50000005","10000001","");
                                        ActivityNavigator.openMiniProgram(OpenTradeIcbcAvtivity.this);
                                    }
                                });
                    }
                }
            }
        });

        requestAgreement();
    }

    @Override
    protected void onResume() {
        super.onResume();
        fetchUserInfo();
    }

    private void requestAgreement() {
        // The agreement address is passed through ServerSettings.url before the request.
        String webUrl = com.lorlelin.metaltrading.net.ServerSettings.url("https://assets.example/oss/html/autd/txt/icbc_account_opening_agreement.txt");

        GoldTradingQuotationApi.getWebContent(webUrl, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                String text = new String(responseBody);
                // Stores the whole body, decoded with the platform default charset, under this
                // config key.
                GoldApplication.getInstance().putConfig("ICBC_ACCOUNT_OPENING_AGREEMENT", text);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts; only a result code of 1 closes the screen.
        if (resultCode == 1) {
            finish();
        }
    }

    /**
     * Builds a deep link whose injectParams value is the Base64 form of a fixed query string, then
     * starts it in a new task. Any exception, such as no app handling the URI, shows an info
     * dialog instead.
     */
    private void openIcbcApp() {
        try {
            String originStr = "injectFlag=1&injectParam=b&injectOrga=wenhua";
            String base64 = Base64.encodeToString(originStr.getBytes(), 0);
            Uri uri = Uri.parse("com.icbc.androidclient://startType=PORTALINJECT&menuId=futuresgoldreal_2&injectParams=" +
                    base64);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            ActivityNavigator.showConfirmDialogWithTitle(getContext(), "提示", "请先下载工行APP", "", "知道了", new
                    DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Fetches the profile and saves it when the response is ok, or toasts its error message when
     * it is not. A null parse result is ignored. On failure, the loading dialog is closed and a
     * fixed failure toast is shown.
     */
    public void fetchUserInfo() {
        GoldTradingApi.getUserProfile(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                User user = JsonParser.getInstance().fromJson(responseBody, User.class);
                if (user != null) {
                    if (user.isOk()) {
                        GoldApplication.getInstance().saveUserProfile(user);
                    } else {
                        ActivityNavigator.showToast(getContext(), user.getErrorMsg());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable
                    error) {
                hideLoading();
                ActivityNavigator.showToast(getContext(), "查询开户信息失败");
            }
        });
    }
}
