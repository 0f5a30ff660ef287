/*
 * Walks the user through account opening as a three-step wizard. onCreate binds the step
 * indicators and queries the server for the opening state behind a loading dialog. A successful
 * reply is kept as initialState, its status and account id are saved as preferences, and
 * showStepFragment picks the step. Each onResume re-queries and redraws only when the account
 * status differs from initialState, so returning from another screen can advance the wizard. The
 * step shown is chosen from the current user's is_open_trade_fin flag, and an unknown value closes
 * the screen.
 */
package com.zensavan.goldtrading.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.bean.TradeOpenState;
import com.zensavan.goldtrading.fragment.TradeOpenBankFragment;
import com.zensavan.goldtrading.fragment.TradeOpenSignFragment;
import com.zensavan.goldtrading.fragment.TradePasswordSetFragment;
import com.zensavan.goldtrading.net.GoldTradingQuotationApi;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.utils.WindowStyleUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class TradeOpenActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    /**
     * Latest parsed opening state; every query reply overwrites it, and a body that does not parse
     * leaves it null.
     */
    public TradeOpenState state;
    private CheckBox checkBox1;
    private CheckBox checkBox2;
    private CheckBox checkBox3;

    private View stepView1;
    private View stepView2;
    /**
     * Baseline from the first successful query; refreshOpenState compares acct_status against it
     * and does nothing while it is null.
     */
    public TradeOpenState initialState;

    public TradeOpenActivity() {
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_trade_open);
        setTitle("开户");
        WindowStyleUtils.applyStyle(this);


        checkBox1 = (CheckBox) findViewById(R.id.open_box1);
        checkBox2 = (CheckBox) findViewById(R.id.open_box2);
        checkBox3 = (CheckBox) findViewById(R.id.open_box3);
        stepView1 = findViewById(R.id.open_view1);
        stepView2 = findViewById(R.id.open_view2);
        // onResume runs right after onCreate, so a refresh query also goes out on first launch;
        // its reply is ignored if it arrives before initialState is set.
        queryOpenState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshOpenState();
    }

    private void queryOpenState() {
        showLoadingDialog("正在查询...");
        GoldTradingQuotationApi.queryOpenState(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dismissLoadingDialog();
                // A null parse result falls through with no message, the dialog already dismissed.
                state = JsonParser.getInstance().parse(bytes, TradeOpenState.class);
                if(state!=null){
                    if (state.getError_no().equals("0")) {
                        initialState = state;
                        // Null fields are saved as empty strings so both preferences always hold a
                        // string; gold_id is stored under the fund_account key.
                        GoldApplication.savePreference("user.acct_status", state.getAcct_status() != null ? state.getAcct_status() : "");
                        GoldApplication.savePreference("user.fund_account", state.getGold_id() != null ? state.getGold_id() : "");
                        showStepFragment();
                    }else {
                        DialogUtils.showMessage(getActivityContext(), state.getError_info());
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoadingDialog();
                // Every failure, whatever its cause, shows this same message.
                DialogUtils.showMessage(getActivityContext(), "查询开户信息超时");
            }
        });
    }

    // Re-queries the state and only updates the step when the account status has changed
    private void refreshOpenState() {
        GoldTradingQuotationApi.queryOpenState(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dismissLoadingDialog();
                state = JsonParser.getInstance().parse(bytes, TradeOpenState.class);
                // TextUtils.equals treats two nulls as equal, so a status that stays null never
                // triggers a redraw; a non-zero error_no inside this branch is dropped without a
                // message.
                if (state != null && initialState != null && !TextUtils.equals(state.getAcct_status(), initialState.getAcct_status()))
                {
                    if (state.getError_no().equals("0")) {
                        GoldApplication.savePreference("user.acct_status", state.getAcct_status() != null ? state.getAcct_status() : "");
                        GoldApplication.savePreference("user.fund_account", state.getGold_id() != null ? state.getGold_id() : "");
                        showStepFragment();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoadingDialog();
            }
        });
    }

    private void showStepFragment() {
        // The step comes from the cached current user, not from the state just fetched: 1 shows
        // TradeOpenBankFragment with one box checked, 2 TradeOpenSignFragment with two, 3
        // TradePasswordSetFragment with all three. The connector views change from #FFD8D8D8 to
        // #FF5886D5 as steps are passed.
        if (GoldApplication.getInstance().getCurrentUser().getIs_open_trade_fin().equals("1")) {
            setTitle("填写资料");
            FragmentTransaction ft = fragmentManager.beginTransaction();
            checkBox1.setChecked(true);
            checkBox2.setChecked(false);
            checkBox3.setChecked(false);
            stepView1.setBackgroundColor(Color.parseColor("#FFD8D8D8"));
            stepView2.setBackgroundColor(Color.parseColor("#FFD8D8D8"));
            ft.replace(R.id.container_framelayout, new TradeOpenBankFragment(), TradeOpenBankFragment.class.getSimpleName());
            // commitAllowingStateLoss lets the replacement go through when the network callback
            // arrives after the activity has saved its state, where commit would throw; the
            // transaction may then be missing after a restore.
            ft.commitAllowingStateLoss();
            // Executes the replacement at once so the new step fragment is in place when this
            // method returns.
            fragmentManager.executePendingTransactions();
        } else if (GoldApplication.getInstance().getCurrentUser().getIs_open_trade_fin().equals("2")) {
            setTitle("开通电子账户");
            FragmentTransaction ft = fragmentManager.beginTransaction();
            checkBox1.setChecked(true);
            checkBox2.setChecked(true);
            checkBox3.setChecked(false);

            stepView1.setBackgroundColor(Color.parseColor("#FF5886D5"));
            stepView2.setBackgroundColor(Color.parseColor("#FFD8D8D8"));
            ft.replace(R.id.container_framelayout, new TradeOpenSignFragment(), TradeOpenSignFragment.class.getSimpleName());
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        } else if (GoldApplication.getInstance().getCurrentUser().getIs_open_trade_fin().equals("3")) {
            setTitle("开通黄金账户");
            FragmentTransaction ft = fragmentManager.beginTransaction();
            checkBox1.setChecked(true);
            checkBox2.setChecked(true);
            checkBox3.setChecked(true);
            stepView1.setBackgroundColor(Color.parseColor("#FF5886D5"));
            stepView2.setBackgroundColor(Color.parseColor("#FF5886D5"));
            ft.replace(R.id.container_framelayout, new TradePasswordSetFragment(), TradePasswordSetFragment.class.getSimpleName());
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        } else {
            // Any other flag value ends the activity without showing a step.
            finish();
        }
    }

}
