/*
 * Lets the user pick one of the subscription plans passed in as JSON, optionally lower its price
 * with points, and place an order. Picking a plan rebuilds the point-offer list from that plan's
 * dedIntegral and convRmb and recomputes the price. Checking an offer subtracts its convRmb from
 * the price. placeOrder sends the plan's lpid and the computed amount, then opens
 * PayChoiceActivity for a result. Whatever that returns, this screen sets RESULT_OK or
 * RESULT_CANCELED and finishes, and TeacherDetailActivity reads that result.
 */
package com.lorlelin.metaltrading.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.PointConvertAdapter;
import com.lorlelin.metaltrading.adapter.TeacherRechargeAdapter;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.SettleResult;
import com.lorlelin.metaltrading.entity.SubscribeResp;
import com.lorlelin.metaltrading.entity.UserInfo;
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

@ContentView(R.layout.activity_teacher_recharge)
public class TeacherRechargeActivity extends BaseActivity {
    public static final String EXTRA_SUBSCRIBE_INFO = "extra_subscribe_info";
    /**
     * Request code for PayChoiceActivity. TeacherDetailActivity uses the same value when it starts
     * this screen.
     */
    public static final int REQUEST_PAY = 0;

    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    @ViewInject(R.id.lst_recharge)
    private RecyclerView mLstRecharge;
    @ViewInject(R.id.lst_point)
    private RecyclerView mLstPoint;

    /**
     * The plan selected in the recharge list, refreshed by setupPointConvert. When it is null, the
     * price is 0 and placeOrder refuses to send.
     */
    private SubscribeResp.SubscribeRequire mCurrentSubscribe;
    private TeacherRechargeAdapter mRechargeAdapter;
    private PointConvertAdapter mPointAdapter;

    /**
     * Parsed from the Intent. It stays null when the extra is empty, and setupView then returns
     * without filling any list.
     */
    private SubscribeResp mSubscribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    private void initView() {
        mToolbar.setTitle("充值");
        mToolbar.setLeftAsBack(this);

        LinearLayoutManager rechargeLayoutManager = new LinearLayoutManager(m.mContext);
        mLstRecharge.setLayoutManager(rechargeLayoutManager);
        mRechargeAdapter = new TeacherRechargeAdapter(null);
        mLstRecharge.setAdapter(mRechargeAdapter);
        mLstRecharge.setNestedScrollingEnabled(false);
        mLstRecharge.setFocusableInTouchMode(false);

        LinearLayoutManager pointLayoutManager = new LinearLayoutManager(m.mContext);
        mLstPoint.setLayoutManager(pointLayoutManager);
        mPointAdapter = new PointConvertAdapter(null);
        mLstPoint.setAdapter(mPointAdapter);
        mLstPoint.setNestedScrollingEnabled(false);
        mLstPoint.setFocusableInTouchMode(false);
    }

    private void initData() {
        // Listeners are registered before setupView fills the lists.
        initEvent();
        String json = getIntent().getStringExtra(EXTRA_SUBSCRIBE_INFO);
        if (!TextUtils.isEmpty(json)) {
            mSubscribe = GsonUtil.gson.fromJson(json, SubscribeResp.class);
        }
        setupView();
    }

    private void initEvent() {
        mPointAdapter.setOnItemClickListener((adapter, view, position) -> {
            // mCurrentSubscribe is non-null here, because offers exist only for a selected plan.
            // An offer can be toggled only when total points strictly exceed the plan's
            // dedIntegral; otherwise 积分不足 (not enough points) is shown. The price is redrawn
            // either way.
            if (mSubscribe.totalInteg > mCurrentSubscribe.dedIntegral) {
                mPointAdapter.toggleCheck(position);
            } else {
                m.showToast("积分不足");
            }
            setText(R.id.tv_price, "￥" + calPrice());
        });

        mRechargeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Choosing another plan drops any checked offer, because setupPointConvert clears and
            // rebuilds the offer list.
            mRechargeAdapter.setCurrentSelected(position);
            setupPointConvert();
        });

    }

    @Event(R.id.btn_settle)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_settle:
                placeOrder();
                break;
        }
    }

    private void setupView() {
        // Without a parsed reply or plan list, both lists stay empty and no account or price is
        // shown.
        if (mSubscribe == null || mSubscribe.list == null) {
            return;
        }
        UserInfo user = BaseData.getUserInfo();
        if (user != null) {
            setText(R.id.tv_account, "账号：" + user.mobile);
        }
        mRechargeAdapter.setNewData(mSubscribe.list);
        setupPointConvert();
    }

    private void setupPointConvert() {
        // Adds at most one offer, and only when the plan has a positive dedIntegral and convRmb.
        // Example: dedIntegral 100 with convRmb 10 yields one offer worth 10 off the price.
        mCurrentSubscribe = mRechargeAdapter.getCurrentSelected();
        mPointAdapter.clear();
        if (mCurrentSubscribe != null && mCurrentSubscribe.dedIntegral > 0 && mCurrentSubscribe.convRmb > 0) {
            mPointAdapter.addData(new SubscribeResp.PointConvert(mCurrentSubscribe.dedIntegral, mCurrentSubscribe.convRmb));
        }
        setText(R.id.tv_price, "￥" + calPrice());
    }

    private void placeOrder() {
        // With no plan selected it shows 请选择课程 (please choose a course) and sends nothing.
        if (mCurrentSubscribe == null) {
            m.showToast("请选择课程");
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("lpid", mCurrentSubscribe.lpid);
        // amount is the price computed on the device by calPrice, after any checked offers.
        paramsMap.put("amount", calPrice());
        Call<CommonResult<SettleResult>> call = m.mTeacherService.payForTeacher(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<SettleResult>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<SettleResult>> call, SettleResult response) {
                super.onSuccessResponse(call, response);
                Intent intent = new Intent(TeacherRechargeActivity.this.m.mContext, PayChoiceActivity.class);
                intent.putExtra("extra_oder_id", response.oId);
                intent.putExtra("extra_order_title", response.proInfo);
                intent.putExtra("extra_order_price", response.orderAmount);
                // Started for result, so onActivityResult can close this screen with the payment
                // outcome.
                TeacherRechargeActivity.this.startActivityForResult(intent, REQUEST_PAY);
            }

            @Override
            public void onFailResponse(Response<CommonResult<SettleResult>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResult<SettleResult>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * The result is the plan price minus the convRmb of each checked offer. Example: price 99 with
     * a checked offer of 10 gives 89, and 99 with nothing checked. With no plan selected the
     * result is 0.
     */
    private double calPrice() {
        double result;
        if (mCurrentSubscribe == null) {
            result = 0;
        } else {
            result = mCurrentSubscribe.price;
            for (SubscribeResp.PointConvert pointConvert : mPointAdapter.getSelectedPoints()) {
                result -= pointConvert.convRmb;
            }
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for REQUEST_PAY finishes this screen. It passes RESULT_OK only when payment
        // returned RESULT_OK, so TeacherDetailActivity reloads the details only in that case.
        if (requestCode == REQUEST_PAY) {
            if (resultCode == Activity.RESULT_OK) {
                m.showToast("支付成功");
                setResult(Activity.RESULT_OK);
            } else {
                m.showToast("支付失败");
                setResult(Activity.RESULT_CANCELED);
            }
            finish();
        }

    }
}
