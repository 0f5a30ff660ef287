/*
 * Lets the user buy virtual funds. On creation it loads recharge options from the trade service
 * into a RecyclerView, tracks the chosen option in mCurrentRecharge, and shows that option's price
 * and the logged-in account. Pressing settle with a selection posts the option's product id to
 * create an order, then opens PayChoiceActivity for a result with the order details. A RESULT_OK
 * answer closes the screens stacked above SimulationFirmActivity; any other answer only shows a
 * failure toast. mCurrentRecharge is the state shared by the row-click handler, the load callback,
 * setupView and settle.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.RechargeAdapter;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.RechargeOption;
import com.lorlelin.metaltrading.entity.SettleResult;
import com.lorlelin.metaltrading.entity.UserInfo;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;
import com.lorlelin.metaltrading.widget.Toolbar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @description:虚拟金充值页面
 */
@ContentView(R.layout.activity_recharge)
public class RechargeActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult to recognise the payment screen's answer.
     */
    public static final int REQUEST_PAY = 0;
    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    @ViewInject(R.id.lst_recharge)
    private RecyclerView mLstRecharge;

    private RechargeAdapter mRechargeAdapter;
    /**
     * Null until the options load or a row is tapped. settle dereferences it, so the null check in
     * onClick must stay in front of that call.
     */
    private RechargeOption mCurrentRecharge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        mToolbar.setTitle("虚拟金充值");
        mToolbar.setLeftAsBack(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mApp.mContext);
        mLstRecharge.setLayoutManager(layoutManager);
        // Starts with no data; rows arrive only when getRechargeOptions succeeds and calls
        // setNewData.
        mRechargeAdapter = new RechargeAdapter(null);
        mLstRecharge.setAdapter(mRechargeAdapter);
    }

    private void initData() {
        initEvent();
        getRechargeOptions();
    }

    private void initEvent() {
        mRechargeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The selection is stored in the adapter first and then read back from it, so the
            // field always matches what the adapter holds as selected.
            mRechargeAdapter.setCurrentSelected(position);
            mCurrentRecharge = mRechargeAdapter.getCurrentSelect();
            setupView();
        });
    }

    @Event(value = {R.id.btn_settle})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_settle:
                // With nothing loaded or nothing selected, the user gets a toast and no order
                // request is sent.
                if (mCurrentRecharge == null) {
                    mApp.showToast("请选择要充值的选项");
                } else {
                    settle();
                }
                break;
        }
    }

    private void getRechargeOptions() {
        Call<CommonResult<List<RechargeOption>>> call = mApp.mTradeService.getRechargeList();
        call.enqueue(new CommonResultCallback<List<RechargeOption>>() {

            @Override
            public void onSuccessResponse(Call<CommonResult<List<RechargeOption>>> call, CommonResult<List<RechargeOption>> resp, List<RechargeOption> response) {
                super.onSuccessResponse(call, resp, response);
                mRechargeAdapter.setNewData(response);
                // Takes whatever row the adapter reports as selected after the reload. This may be
                // null, which setupView and the settle guard both tolerate.
                mCurrentRecharge = mRechargeAdapter.getCurrentSelect();
                setupView();
            }

            // These overrides only defer to CommonResultCallback, so a failed load adds no message
            // of its own and leaves the list empty.
            @Override
            public void onFailResponse(Response<CommonResult<List<RechargeOption>>> response, String msg) {
                super.onFailResponse(response, msg);
            }

            @Override
            public void onFailure(Call<CommonResult<List<RechargeOption>>> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onTokenOvertime(Response<CommonResult<List<RechargeOption>>> response) {
                super.onTokenOvertime(response);
            }
        });
    }


    /**
     * 设置页面
     */
    private void setupView() {
        if (mCurrentRecharge != null) {
            // The amount is concatenated after the ￥ sign exactly as the option holds it.
            setText(R.id.tv_price, "￥" + mCurrentRecharge.rmbAmount);
            UserInfo user = BaseData.getUserInfo();
            // Without stored user info, the account line keeps whatever text it already had.
            if (user != null) {
                setText(R.id.tv_account, "账号：" + user.mobile);
            }
        }
    }

    /**
     * 生成订单
     */
    private void settle() {
        Map<String, String> paramsMap = new HashMap<>();
        // The body is a JSON object with one key; for an option whose proId is p1 it becomes
        // {"productId":"p1"}.
        paramsMap.put("productId", mCurrentRecharge.proId);
        Call<CommonResult<SettleResult>> call = mApp.mTradeService.settle(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<SettleResult>() {

            @Override
            public void onSuccessResponse(Call<CommonResult<SettleResult>> call, CommonResult<SettleResult> resp, SettleResult response) {
                super.onSuccessResponse(call, resp, response);
                Bundle bundle = new Bundle();
                // These three extra keys are the contract with the payment page; renaming one here
                // alone changes what that page receives.
                bundle.putString("extra_oder_id", response.oId);
                bundle.putString("extra_order_title", response.proInfo);
                bundle.putString("extra_order_price", response.orderAmount);
                Intent intent = new Intent(mApp.mContext, PayChoiceActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_PAY);
            }

            @Override
            public void onFailResponse(Response<CommonResult<SettleResult>> response, String msg) {
                super.onFailResponse(response, msg);
                mApp.showToast(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PAY) {
            if (resultCode == RESULT_OK) {
                mApp.showToast("支付成功");
                // The false argument keeps SimulationFirmActivity itself open while every activity
                // above it is finished, this one included.
                ActivityUtils.finishToActivity(SimulationFirmActivity.class, false);
            } else {
                // Any code other than RESULT_OK lands here, RESULT_CANCELED included.
                mApp.showToast("支付失败");
            }
        }
    }
}
