/*
 * Lets the user choose a payment method for an order and start the payment. The order id, title
 * and price come from intent extras. Tapping the Alipay or WeChat row sets mPayType and re-renders
 * the checkboxes through setupView. The pay button sends the order id and the chosen type to the
 * trade service. When Alipay is selected, the returned payInfo is passed to AlipayHelper, whose
 * listener sets this activity's result and finishes it.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.alipay.PayResult;
import com.lorlelin.metaltrading.entity.AliPayInfo;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.AlipayHelper;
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
 * 支付界面
 */
@ContentView(R.layout.activity_pay_choice)
public class PayChoiceActivity extends BaseActivity {
    /**
     * Intent extra keys. The price is passed as a String and shown exactly as given after the ￥
     * sign.
     */
    public static final String EXTRA_ORDER_ID = "extra_oder_id";
    public static final String EXTRA_ORDER_TITLE = "extra_order_title";
    public static final String EXTRA_ORDER_PRICE = "extra_order_price";

    /**
     * These values are sent to the server as the payType field.
     */
    public static final int PAY_TYPE_ALI = 1;
    public static final int PAY_TYPE_WECHAT = 2;

    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    @ViewInject(R.id.chk_ali)
    private CheckBox mChkAli;
    @ViewInject(R.id.chk_wechat)
    private CheckBox mChkWechat;

    /**
     * Alipay is preselected, so the first setupView call checks the Alipay box.
     */
    private int mPayType = PAY_TYPE_ALI;
    private String mOrderTitle;
    private String mOrderPrice;
    private String mOrderId;

    /**
     * The caller sees RESULT_OK on success and -1000 on failure. -1000 differs from both RESULT_OK
     * and RESULT_CANCELED, so the caller can tell a failed payment apart.
     */
    private AlipayHelper.AlipayListener mAliPayListener = new AlipayHelper.AlipayListener() {
        @Override
        public void paySuccess(PayResult result) {
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void payFailed(PayResult result) {
            setResult(-1000);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        mToolbar.setLeftAsBack(this);
        mToolbar.setTitle("在线支付");
        setupView();
    }

    private void initData() {
        mOrderTitle = getIntent().getStringExtra(EXTRA_ORDER_TITLE);
        mOrderPrice = getIntent().getStringExtra(EXTRA_ORDER_PRICE);
        mOrderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        // initView renders before the extras are read, so this second call refreshes the price and
        // title text with the intent values.
        setupView();
    }

    /**
     * The two method rows only switch the selection; only ll_pay sends a request.
     */
    @Event({R.id.ll_ali, R.id.ll_wechat, R.id.ll_pay})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_ali:
                mPayType = PAY_TYPE_ALI;
                setupView();
                break;

            case R.id.ll_wechat:
                mPayType = PAY_TYPE_WECHAT;
                setupView();
                break;

            case R.id.ll_pay:
                pay();
                break;
        }
    }

    private void setupView() {
        // Sets the two checkboxes from mPayType so that exactly one of them is checked for the two
        // known types.
        switch (mPayType) {
            case PAY_TYPE_ALI:
                mChkAli.setChecked(true);
                mChkWechat.setChecked(false);
                break;
            case PAY_TYPE_WECHAT:
                mChkAli.setChecked(false);
                mChkWechat.setChecked(true);
                break;
        }
        setText(R.id.tv_price, "￥" + mOrderPrice);
        setText(R.id.tv_pay_price, "确认支付￥" + mOrderPrice);
        setText(R.id.tv_proInfo, mOrderTitle);
    }

    private void pay() {
        Call<CommonResult<AliPayInfo>> call;
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("oId", mOrderId);
        // The type is sent as its decimal string, "1" or "2".
        paramsMap.put("payType", "" + mPayType);

        call = m.mTradeService.pay(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<AliPayInfo>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<AliPayInfo>> call, CommonResult<AliPayInfo> resp, AliPayInfo response) {
                super.onSuccessResponse(call, resp, response);
                // The returned payInfo is handed to the Alipay SDK helper only when Alipay is
                // selected.
                if (mPayType == PAY_TYPE_ALI) {
                    AlipayHelper.newInstance(mAliPayListener).payV2(PayChoiceActivity.this, response.payInfo);
                }
            }

            @Override
            public void onFailResponse(Response<CommonResult<AliPayInfo>> response, String msg) {
                // Failure callbacks defer entirely to CommonResultCallback; the activity stays
                // open with its result unset.
                super.onFailResponse(response, msg);
            }

            @Override
            public void onFailure(Call<CommonResult<AliPayInfo>> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onTokenOvertime(Response<CommonResult<AliPayInfo>> response) {
                super.onTokenOvertime(response);
            }

        });
    }
}
