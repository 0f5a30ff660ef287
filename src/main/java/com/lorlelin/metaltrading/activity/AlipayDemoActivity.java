/*
 * Takes an order string typed by the user, passes it to AlipayHelper.payV2, and writes the outcome
 * into one result view. Each tap makes a new helper with a listener whose two callbacks overwrite
 * that view.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.alipay.PayResult;
import com.lorlelin.metaltrading.utils.AlipayHelper;

/**
 * Test screen (功能测试 → 支付宝支付): hands an order string to AlipayHelper and shows the result.
 */
public class AlipayDemoActivity extends BaseActivity {

    /**
     * Shared by the empty-input check and both pay callbacks, so each tap's message replaces the
     * previous one.
     */
    private TextView mTvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_demo);
        setTitle("支付宝支付");
        final EditText orderEdit = (EditText) findViewById(R.id.et_order_info);
        mTvResult = (TextView) findViewById(R.id.tv_result);
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String orderInfo = orderEdit.getText().toString().trim();
                // An empty order only writes a prompt into the result view; no helper is created
                // and no payment is started.
                if (TextUtils.isEmpty(orderInfo)) {
                    mTvResult.setText("请输入订单信息");
                    return;
                }
                AlipayHelper.newInstance(new AlipayHelper.AlipayListener() {
                    @Override
                    public void paySuccess(PayResult result) {
                        // The result object is appended through its string form, under a success
                        // or failure heading.
                        mTvResult.setText("支付成功\n" + result);
                    }

                    @Override
                    public void payFailed(PayResult result) {
                        mTvResult.setText("支付失败\n" + result);
                    }
                }).payV2(AlipayDemoActivity.this, orderInfo);
            }
        });
    }
}
