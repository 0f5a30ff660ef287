/*
 * Drives the account-opening flow. It fetches the agreement state, stores the account status and
 * fund account id in the app config, and then shows the step fragment chosen by the user profile's
 * is_open_trade_fin flag. Three check boxes and two connector views mark progress. onCreate
 * queries with a loading indicator and shows server errors. onResume, which also runs right after
 * onCreate, repeats the query silently and reapplies only when the account status differs from the
 * last applied one.
 */
package com.lorlelin.metaltrading.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TradeOpenState;
import com.lorlelin.metaltrading.fragment.TradeOpenBankFragment;
import com.lorlelin.metaltrading.fragment.TradeOpenSignFragment;
import com.lorlelin.metaltrading.fragment.TradePasswordSetFragment;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.KeyboardResizeHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.apache.http.Header;

public class TradeOpenActivity extends BaseActivity {
    /**
     * Latest parsed agreement response. Every successful query overwrites it, even one that is not
     * applied.
     */
    public TradeOpenState openState;
    /**
     * State last passed to applyOpenState. It stays null until a response with error_no "0" has
     * been applied, and while it is null refreshAccountStatus changes nothing.
     */
    public TradeOpenState lastOpenState;

    private CheckBox box1;
    private CheckBox box2;
    private CheckBox box3;
    private View view1;
    private View view2;

    private PullToRefreshScrollView refreshScrollView;

    private FragmentManager fragmentManager = getSupportFragmentManager();

    /**
     * Kept as one instance so the pull-to-refresh listener and the signing step work on the same
     * fragment.
     */
    private TradeOpenSignFragment signFragment = new TradeOpenSignFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_trade_open);
        setTitle("开户");
        KeyboardResizeHelper.assistActivity(this);

        box1 = (CheckBox) findViewById(R.id.open_box1);
        box2 = (CheckBox) findViewById(R.id.open_box2);
        box3 = (CheckBox) findViewById(R.id.open_box3);

        view1 = findViewById(R.id.open_view1);
        view2 = findViewById(R.id.open_view2);

        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.refreshscrollview);

        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull only registers a finish listener on the signing fragment. The spinner
                // stops when that fragment calls onFinish.
                signFragment.setFinishListener(new TradeOpenSignFragment.OnFinishListener() {

                    @Override
                    public void onFinish() {
                        if (refreshScrollView != null) {
                            refreshScrollView.onRefreshComplete();
                        }
                    }
                });
            }
        });

        queryAccountStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshAccountStatus();
    }

    private void queryAccountStatus() {
        showLoading("正在查询...");

        GoldTradingQuotationApi.getAgreementList(new ApiResponseHandler() {

            @Override
            public void onSuccess(byte[] responseBody) {
                dismissLoading();
                openState = JsonParser.getInstance().parse(responseBody, TradeOpenState.class);

                if (openState != null) {
                    // Only error_no "0" advances the flow; otherwise the server's error_info is
                    // shown as a toast. A null parse result does nothing beyond hiding the loader.
                    if (openState.getError_no().equals("0")) {
                        applyOpenState();
                    } else {
                        ActivityNavigator.showToast(getActivityContext(), openState.getError_info());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoading();
                ActivityNavigator.showToast(getActivityContext(), "查询开户信息超时");
            }

        });
    }

    private void refreshAccountStatus() {
        GoldTradingQuotationApi.getAgreementList(new ApiResponseHandler() {

            @Override
            public void onSuccess(byte[] responseBody) {
                dismissLoading();
                openState = JsonParser.getInstance().parse(responseBody, TradeOpenState.class);

                // Reapplies only if three things hold: a state was applied before, the new account
                // status differs from it (TextUtils.equals treats two nulls as equal), and the
                // server reports success. For example, a status unchanged since onCreate's query
                // causes no fragment swap on resume.
                if (openState != null && lastOpenState !=null && !TextUtils.equals(openState.getAcct_status(), lastOpenState.getAcct_status()) && openState.getError_no().equals("0")) {
                    applyOpenState();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoading();
            }

        });
    }

    /**
     * Records the applied state for the change check in refreshAccountStatus. It saves the account
     * status and gold_id as config values, storing null as an empty string, before choosing the
     * step fragment.
     */
    private void applyOpenState() {
        lastOpenState = openState;

        GoldApplication.putConfig("user.acct_status", openState.getAcct_status() != null ? openState.getAcct_status() : "");
        GoldApplication.putConfig("user.fund_account", openState.getGold_id() != null ? openState.getGold_id() : "");

        showStepFragment();
    }

    private void showStepFragment() {
        // The step comes from the stored user profile, not from the response just parsed. "1"
        // shows the bank step, "2" the signing step, "3" the password step. Check boxes mark steps
        // reached: "2" checks the first two, gives view1 the colour step "3" uses and leaves view2
        // at the step "1" colour.
        if (GoldApplication.getInstance().loadUserProfile().getIs_open_trade_fin().equals("1")) {
            refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);

            FragmentTransaction ft = fragmentManager.beginTransaction();
            box1.setChecked(true);
            box2.setChecked(false);
            box3.setChecked(false);
            view1.setBackgroundColor(Color.parseColor("#FFD8D8D8"));
            view2.setBackgroundColor(Color.parseColor("#FFD8D8D8"));

            ft.replace(R.id.container_framelayout, new TradeOpenBankFragment());
            // commitAllowingStateLoss lets the swap run even if the network callback arrives after
            // the activity state has been saved, where commit would throw.
            // executePendingTransactions then attaches the fragment at once.
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        } else if (GoldApplication.getInstance().loadUserProfile().getIs_open_trade_fin().equals("2")) {
            // Pull-to-refresh is enabled only in this step, where the signing fragment can end a
            // refresh through its finish listener.
            refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

            FragmentTransaction ft = fragmentManager.beginTransaction();
            box1.setChecked(true);
            box2.setChecked(true);
            box3.setChecked(false);
            view1.setBackgroundColor(Color.parseColor("#FF5886D5"));
            view2.setBackgroundColor(Color.parseColor("#FFD8D8D8"));

            ft.replace(R.id.container_framelayout, signFragment);
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();

            // 埋点开户_步骤二
            GoldTradingQuotationApi.reportClickEvent("50000002", "10000005", "50000002", "10000002");
        } else if (GoldApplication.getInstance().loadUserProfile().getIs_open_trade_fin().equals("3")) {
            refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);

            FragmentTransaction ft = fragmentManager.beginTransaction();
            box1.setChecked(true);
            box2.setChecked(true);
            box3.setChecked(true);
            view1.setBackgroundColor(Color.parseColor("#FF5886D5"));
            view2.setBackgroundColor(Color.parseColor("#FF5886D5"));

            ft.replace(R.id.container_framelayout, new TradePasswordSetFragment());
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();

            GoldTradingQuotationApi.reportClickEvent("50000002", "10000006", "50000002", "10000003");
        } else {
            // Any flag value other than "1", "2" or "3" closes the activity.
            finish();
        }
    }

}
