/*
 * Binds cancellable orders to item_cancel_order rows, turning the buy/sell and offset codes into
 * readable text through BSOffsetHelper and exposing a cancel button whose clicks go to the
 * adapter's child-click listener.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;
import android.widget.Button;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.CancelOrderInfo;
import com.lorlelin.metaltrading.utils.BSOffsetHelper;

import java.util.List;

public class CancelOrderAdapter extends BaseAdapter<CancelOrderInfo> {

    public CancelOrderAdapter(@Nullable List<CancelOrderInfo> data) {
        super(R.layout.item_cancel_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CancelOrderInfo item) {
        super.convert(helper, item);
        // The empty-string concatenation turns the numeric price into text for setText.
        helper.setText(R.id.tv_time, formatDate(item.entrTime))
                .setText(R.id.tv_prod_name, item.prodCode)
                .setText(R.id.tv_price, "" + item.price)
                .setText(R.id.tv_operate, BSOffsetHelper.getReadableData(item.bs, item.offset))
                .setText(R.id.tv_amount, item.amount)
                .setText(R.id.tv_succ_amt, item.succAmt);
        Button btnCancel = helper.getView(R.id.btn_cancel);
        // Only an isCancel value of 1 enables the button; any other value leaves it disabled, so
        // it delivers no clicks even though the listener is registered below.
        btnCancel.setEnabled(item.isCancel == 1);
        helper.addOnClickListener(R.id.btn_cancel);
    }

    private String formatDate(String dateStr) {
        return dateStr;
    }
}
