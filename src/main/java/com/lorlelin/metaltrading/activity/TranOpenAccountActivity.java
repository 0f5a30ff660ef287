/*
 * Guides a user through opening a trading account and signing up for the gold account. Each time
 * the screen resumes, signInfo asks the server for the member's status and stores the returned
 * account id in BaseData. It then shows the account number and lets setUpView pick which one of
 * three step panels is visible. The panels for statuses 2 and 3 also trigger a balance query, and
 * that query reads the account id signInfo just stored. The buttons hand the user to web pages in
 * TranWebViewActivity, to the recharge screen, or to a signing request whose returned page also
 * opens in TranWebViewActivity. When the user comes back to this screen, onResume runs the status
 * query again.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.AcctBalanceInfo;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.SignInfoResp;
import com.lorlelin.metaltrading.entity.TranChangeBindInfo;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;
import com.lorlelin.metaltrading.widget.Toolbar;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 交易开户
 */
@ContentView(R.layout.activity_tran_open_account)
public class TranOpenAccountActivity extends BaseActivity {

    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    @ViewInject(R.id.btn_1_con)
    private Button mBtn1Con;
    /**
     * First of the three step panels. For every status value it handles, setUpView leaves exactly
     * one of mLl1, mLl2 and mLl3 visible.
     */
    @ViewInject(R.id.ll_1)
    private LinearLayout mLl1;
    /**
     * Balance text in panel 2. getAcctBalan fills it together with mTv3Amount, so both panels
     * always show the same figure.
     */
    @ViewInject(R.id.tv_2_amount)
    private TextView mTv2Amount;
    @ViewInject(R.id.btn_2_recharge)
    private Button mBtn2Recharge;
    @ViewInject(R.id.btn_2_con)
    private Button mBtn2Con;
    @ViewInject(R.id.ll_2)
    private LinearLayout mLl2;
    @ViewInject(R.id.tv_3_bankcard)
    private TextView mTv3BankCard;
    @ViewInject(R.id.tv_3_amount)
    private TextView mTv3Amount;
    @ViewInject(R.id.btn_3_con)
    private Button mBtn3Con;
    @ViewInject(R.id.ll_3)
    private LinearLayout mLl3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        // initData runs once per creation, so the page view is counted once per creation. The
        // status refresh happens in onResume instead, so it runs on every return to the screen.
        initData();
    }

    private void initView() {
        mToolbar.setTitle("开户");
        mToolbar.setLeftAsBack(this);
    }

    private void initData() {
        //pv、uv统计
        countPVUV();
    }

    /**
     * 查询交易账户余额
     */
    private void getAcctBalan() {
        // The account id comes from BaseData. signInfo writes it just before setUpView calls this
        // method, so the balance is queried for the account returned by the latest status query.
        String acctid = BaseData.getTranAcctid();

        Call<CommonResult<AcctBalanceInfo>> call = mBaseData.mTransactionService.queryAcctBalance("2", acctid);
        call.enqueue(new CommonResultCallback<AcctBalanceInfo>() {

            @Override
            public void onSuccessResponse(Call<CommonResult<AcctBalanceInfo>> call, CommonResult<AcctBalanceInfo> resp, AcctBalanceInfo response) {
                super.onSuccessResponse(call, resp, response);

                // Writing the balance into both amount views means the caller does not need to
                // know whether panel 2 or panel 3 is currently visible.
                mTv2Amount.setText(response.getAccountBalance());
                mTv3Amount.setText(response.getAccountBalance());

            }

            // Failures go only to the base callback, so the previously shown balance text stays as
            // it was.
            @Override
            public void onFailure(Call<CommonResult<AcctBalanceInfo>> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onFailResponse(Response<CommonResult<AcctBalanceInfo>> response, String msg) {
                super.onFailResponse(response, msg);
            }
        });
    }

    /**
     * 查询会员开户相关信息
     */
    private void signInfo() {
        Call<CommonResult<SignInfoResp>> call = mBaseData.mTransactionService.tranSignInfo("2");
        call.enqueue(new CommonResultCallback<SignInfoResp>() {

            @Override
            public void onSuccessResponse(Call<CommonResult<SignInfoResp>> call, CommonResult<SignInfoResp> resp, SignInfoResp response) {
                super.onSuccessResponse(call, resp, response);

                // A null payload leaves the panels and the stored account id unchanged.
                if (response != null) {
                    // The account id is stored before setUpView runs, so getAcctBalan and the web
                    // page links built in onClick read this value.
                    BaseData.setTranAcctid(response.getAcctId());

                    mTv3BankCard.setText(response.getGoldId());//设置黄金账号
                    setUpView(response);
                }
            }

            @Override
            public void onFailure(Call<CommonResult<SignInfoResp>> call, Throwable t) {
                super.onFailure(call, t);
                mBaseData.showToast(t.getMessage());
            }

            @Override
            public void onFailResponse(Response<CommonResult<SignInfoResp>> response, String msg) {
                super.onFailResponse(response, msg);
                mBaseData.showToast(msg);
            }
        });
    }

    private void setUpView(SignInfoResp signInfoResp) {
        //0:黄金申请开通中;1:身份信息待填写;2:黄金账户待签约 ;3:黄金账户已签约
        switch (signInfoResp.getStat()) {
            // Statuses 0 and 1 both show only panel 1, whose button opens the account-opening
            // page. A status other than 0 to 3 matches no case and leaves visibility as the layout
            // or an earlier response set it.
            case "0":
                mLl1.setVisibility(View.VISIBLE);
                mLl2.setVisibility(View.GONE);
                mLl3.setVisibility(View.GONE);
                break;
            case "1":
                mLl1.setVisibility(View.VISIBLE);
                mLl2.setVisibility(View.GONE);
                mLl3.setVisibility(View.GONE);
                break;
            // Status 2 shows panel 2, which has the sign and recharge buttons, and status 3 shows
            // panel 3. Both fetch the balance, because each of those panels displays it.
            case "2":
                mLl1.setVisibility(View.GONE);
                mLl2.setVisibility(View.VISIBLE);
                mLl3.setVisibility(View.GONE);

                //获取账户余额
                getAcctBalan();

                break;
            case "3":
                mLl1.setVisibility(View.GONE);
                mLl2.setVisibility(View.GONE);
                mLl3.setVisibility(View.VISIBLE);

                //获取账户余额
                getAcctBalan();
                break;
        }
    }


    /**
     * One handler serves all four buttons. Each click builds a fresh Bundle, so no extras carry
     * over from an earlier click.
     */
    @Event(value = {R.id.btn_1_con, R.id.btn_2_con, R.id.btn_3_con, R.id.btn_2_recharge})
    private void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btn_1_con://跳转开户网页
                // The page address from ServerSettings.url gets the session token and the trade
                // account id appended as query values. If signInfo has not returned yet, the
                // account id is whatever BaseData held before.
                bundle.putString(TranWebViewActivity.EXTRA_URL, com.lorlelin.metaltrading.net.ServerSettings.url("http://203.0.113.16:80/shhc-spdb/h5/app/page/accountopen.html?token=") + BaseData.getToken() + "&acctid=" + BaseData.getTranAcctid());
                bundle.putString(TranWebViewActivity.EXTRA_TITLE, "开户");
                mBaseData.startActivity(TranWebViewActivity.class, bundle);
                break;
            case R.id.btn_2_con://黄金签约
                tranGoldSign();
                break;
            case R.id.btn_2_recharge: //充值跳转到充值界面
                // Recharging happens on another screen. When the user comes back, onResume
                // re-queries the status and, for statuses 2 and 3, the balance.
                bundle.putString(TransactionFirmMoreActivity.TRANTAG, "tranopen");
                mBaseData.startActivity(TransactionFirmMoreActivity.class, bundle);
                break;
            case R.id.btn_3_con://设置交易密码
                bundle.putString(TranWebViewActivity.EXTRA_URL, com.lorlelin.metaltrading.net.ServerSettings.url("http://203.0.113.16:80/shhc-spdb/h5/app/page/passwordset.html?token=") + BaseData.getToken() + "&acctid=" + BaseData.getTranAcctid());
                bundle.putString(TranWebViewActivity.EXTRA_TITLE, "设置交易密码");
                mBaseData.startActivity(TranWebViewActivity.class, bundle);
                break;
        }
    }

    /**
     * 黄金签约
     */
    private void tranGoldSign() {

        // Builds the signing request. The account id and mobile number come from BaseData, and
        // prosceniumUrl is the page address produced by ServerSettings.url.
        String channel = "2";
        String acctid = BaseData.getTranAcctid();
        String MobileNo = BaseData.getUserInfo().mobile;
        String TranAbbr = "2";//个人标志
        String target = "GoldSign";//签约接口标识
        String notifyUrl = "";//签约成功返回的接口地址
        String prosceniumUrl = com.lorlelin.metaltrading.net.ServerSettings.url("http://203.0.113.16:80/shhc-spdb/h5/app/page/successback.html");//返回此地址
        String RecommendOrgan = "90019000";
        String MsgSend = "1";

        // The arguments are positional, so their order must match the parameter order of
        // tranGoldSign in the transaction service.
        Call<CommonResult<TranChangeBindInfo>> call = mBaseData.mTransactionService.tranGoldSign(channel, acctid, MobileNo, TranAbbr, target, notifyUrl, prosceniumUrl, RecommendOrgan, MsgSend);


        call.enqueue(new CommonResultCallback<TranChangeBindInfo>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<TranChangeBindInfo>> call, CommonResult<TranChangeBindInfo> resp, TranChangeBindInfo response) {
                super.onSuccessResponse(call, resp, response);

                Bundle bundle = new Bundle();
                // The server returns the signing page address, which opens in TranWebViewActivity.
                // After that page closes, onResume queries the status again, so the panels follow
                // the new status.
                bundle.putString(TranWebViewActivity.EXTRA_URL, response.getUrl());
                bundle.putString(TranWebViewActivity.EXTRA_TITLE, "黄金签约");
                mBaseData.startActivity(TranWebViewActivity.class, bundle);
            }

            @Override
            public void onFailResponse(Response<CommonResult<TranChangeBindInfo>> response, String msg) {
                super.onFailResponse(response, msg);
                mBaseData.showToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResult<TranChangeBindInfo>> call, Throwable t) {
                super.onFailure(call, t);
                mBaseData.showToast(t.getMessage());
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-querying on every resume is what refreshes the panels and the balance after returning
        // from the web pages or the recharge screen.
        signInfo();
    }


    //统计pv、uv
    private void countPVUV() {
        // The page key is sent as the JSON text {"pageStr":"kaihu_1"}. The reply is not used
        // beyond the base callback.
        Map<String, Object> params = new HashMap<>();
        params.put("pageStr", "kaihu_1");
        Call<CommonResult<String>> call = mBaseData.mIndexService.countPVUV(GsonUtil.gson.toJson(params));
        call.enqueue(new CommonResultCallback<String>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<String>> call, String response) {
                super.onSuccessResponse(call, response);
            }

            @Override
            public void onFailure(Call<CommonResult<String>> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onFailResponse(Response<CommonResult<String>> response, String msg) {
                super.onFailResponse(response, msg);
            }
        });
    }
}
