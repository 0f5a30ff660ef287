/*
 * Shows an order summary with title, product name, price and amount before the order is placed.
 * Each setter stores its value and calls setupView, so values set before or after the view exists
 * both reach the labels. Confirm calls the listener but does not close the dialog, so the caller
 * must dismiss it.
 */
package com.lorlelin.metaltrading.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.dlg_order_confirm)
public class OrderConfirmDlgFragment extends BaseDialogFragment {
    public interface ConfirmListener {
        void onConfirm();
    }

    @ViewInject(R.id.tv_title)
    private TextView mTvTitle;

    @ViewInject(R.id.tv_prod_name)
    private TextView mTvProdName;

    @ViewInject(R.id.tv_price)
    private TextView mTvPrice;

    @ViewInject(R.id.tv_amount)
    private TextView mTvAmount;


    /**
     * Optional. If null, the confirm button does nothing.
     */
    private ConfirmListener mListener;

    /**
     * Kept so that values set before view injection can be applied when onCreateView runs
     * setupView.
     */
    private String mTitle;
    private String mProdName;
    private String mPrice;
    private String mAmount;

    @Override
    protected void onSetPosition() {
        super.onSetPosition();
        setPosition(0.75f, ViewGroup.LayoutParams.WRAP_CONTENT, -100);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        initView();
        initData();
    }

    private void initView() {
        setupView();
    }

    private void initData() {

    }

    @Event({R.id.tv_cancel, R.id.tv_confirm})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_confirm:
                // The dialog stays open after confirm; only cancel dismisses it here.
                if (mListener != null) {
                    mListener.onConfirm();
                }
                break;
        }
    }

    public void setTitle(String title) {
        mTitle = title;
        setupView();
    }

    public void setProdName(String prodName) {
        mProdName = prodName;
        setupView();
    }

    public void setPrice(String price) {
        mPrice = price;
        setupView();
    }

    public void setAmount(String amount) {
        mAmount = amount;
        setupView();
    }

    public void setListener(ConfirmListener listener) {
        mListener = listener;
    }

    private void setupView() {
        // A null or empty value leaves that label's layout text in place. For example,
        // setPrice("3.5") shows "价格：3.5", while setPrice("") changes nothing.
        if (mTvTitle != null && !TextUtils.isEmpty(mTitle)) {
            mTvTitle.setText(mTitle);
        }

        if (mTvProdName != null && !TextUtils.isEmpty(mProdName)) {
            mTvProdName.setText("名称：" + mProdName);
        }

        if (mTvPrice != null && !TextUtils.isEmpty(mPrice)) {
            mTvPrice.setText("价格：" + mPrice);
        }

        if (mTvAmount != null && !TextUtils.isEmpty(mAmount)) {
            mTvAmount.setText("数量：" + mAmount);
        }
    }
}
