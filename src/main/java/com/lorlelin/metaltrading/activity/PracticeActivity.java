/*
 * Practice menu with three entries, each opened only after a login check: simulated live trading,
 * the simulation contest and a plain practice screen. The first two ask the trade service whether
 * an account of that type exists. If it returns an account id, the account is cached in BaseData
 * and the matching screen opens; otherwise a confirm dialog appears. Confirming creates an account
 * only for the simulated live type, and a successful creation opens that screen. The chosen type
 * is kept in mType, which the dialog listener and network callbacks read when they run.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.dialog.AccountConfirmDlgFragment;
import com.lorlelin.metaltrading.entity.AccountInfo;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;
import com.lorlelin.metaltrading.widget.Toolbar;

import java.util.HashMap;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description: 模拟交易界面
 */

@ContentView(R.layout.activity_practice)
public class PracticeActivity extends BaseActivity {
    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;

    @ViewInject(R.id.scroll_view)
    private ScrollView mScrollView;

    private AccountConfirmDlgFragment mAccountDlg;

    /**
     * 0:模拟实盘 1:模拟大赛
     */
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        mToolbar.setTitle("练习");
        mToolbar.setLeftAsBack(this);

        // Adds scale-style over-scroll to the scroll view through the over-scroll helper, passing
        // 7.0f straight to it.
        OverScrollDecoratorHelper.setUpScaleOverScroll(mScrollView, 7.0f);
    }

    private void initData() {
        mAccountDlg = new AccountConfirmDlgFragment();
        // The confirm button always closes the dialog, but when mType is 1 it does nothing else,
        // so no contest account is created from this screen.
        mAccountDlg.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == 0) {
                    createAccount("0000");
                }
                // dismissAllowingStateLoss lets the dialog close even if the activity's state has
                // already been saved.
                mAccountDlg.dismissAllowingStateLoss();
            }
        });
    }

    @Event({R.id.rl_simulation_contest, R.id.rl_simulated_firm, R.id.rl_practice})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_simulation_contest:
                // checkLogin(true) guards every entry; when it returns false nothing else runs for
                // that tap.
                if (m.checkLogin(true)) {
                    mType = 1;
                    checkAccount(mType);
                }
                break;
            case R.id.rl_simulated_firm:
                if (m.checkLogin(true)) {
                    mType = 0;
                    checkAccount(mType);
                }
                break;
            case R.id.rl_practice:
                if (m.checkLogin(true)) {
                    m.startActivity(SimulationPracticeActivity.class);
                }
                break;
        }
    }

    /**
     * Posts {"acctType":type} as a JSON string. The callback reads the field mType rather than
     * type, so if another row is tapped before the reply arrives, the reply is handled for the
     * newer choice.
     */
    private void checkAccount(int type) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("acctType", type);
        Call<CommonResult<AccountInfo>> call = m.mTradeService.checkFirmAccount(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<AccountInfo>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<AccountInfo>> call, CommonResult<AccountInfo>resp, AccountInfo response) {
                super.onSuccessResponse(call, resp, response);
                // TextUtils.isEmpty treats both a null and an empty acctId as "no account yet".
                // For example, mType 0 with an empty id shows the account-opening title, while
                // mType 1 shows the contest-not-open title.
                if (TextUtils.isEmpty(response.acctId)) {
                    if (mType == 0) {
                        mAccountDlg.setTitle("即将开通模拟交易账户");
                    } else {
                        mAccountDlg.setTitle("模拟大赛尚未开放！");
                    }
                    mAccountDlg.show(getSupportFragmentManager(), "account_dlg");
                } else {
                    // The account is cached before navigation so that the screen being opened can
                    // read it from BaseData.
                    BaseData.setAccountInfo(response);
                    if (mType == 0) {
                        m.startActivity(SimulationFirmActivity.class);
                    } else {
                        m.startActivity(SimulationContestActivity.class);
                    }
                }
            }

            @Override
            public void onFailResponse(Response<CommonResult<AccountInfo>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResult<AccountInfo>> call, Throwable t) {
                super.onFailure(call, t);
                // Transport failures show the exception's own message.
                m.showToast(t.getMessage());
            }
        });
    }

    /**
     * Posts {"matchCode":matchCode}; the only caller passes "0000". On success it shows a toast
     * and opens SimulationFirmActivity only when the code equals "0000". Other codes succeed
     * silently, and failures only reach the base callback.
     */
    private void createAccount(final String matchCode) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("matchCode", matchCode);
        Call<CommonResult<String>> call = m.mTradeService.createAccount(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<String>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<String>> call, CommonResult<String> resp, String response) {
                super.onSuccessResponse(call, resp, response);
                if (TextUtils.equals(matchCode, "0000")) {   //开通模拟实盘账号
                    m.showToast("模拟实盘开户成功");
                    m.startActivity(SimulationFirmActivity.class);
                }
            }

            @Override
            public void onFailResponse(Response<CommonResult<String>> response, String msg) {
                super.onFailResponse(response, msg);
            }

            @Override
            public void onFailure(Call<CommonResult<String>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }
}
