/*
 * Binds FutureInfo items into item_tran_futures_padding20 rows and highlights in grey the row
 * whose item equals the selected future set by the caller.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.FutureInfo;

import java.util.List;

public class TranFuturesAdapter extends BaseAdapter<FutureInfo> {

    /**
     * Null until setSelectedFuture is called, so no row is highlighted at first.
     */
    private
    FutureInfo mSelectedFuture;

    public TranFuturesAdapter(@Nullable List<FutureInfo> data) {
        super(R.layout.item_tran_futures_padding20, data);
    }

    public void setSelectedFuture(FutureInfo future) {
        mSelectedFuture = future;
        // All rows rebind, so the old highlight is cleared in the same pass that draws the new
        // one.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, FutureInfo item) {
        super.convert(helper, item);
        helper.setText(R.id.tv_prod_name, item.prodName)
                .setText(R.id.tv_prod_code, item.prodCode)
                .setText(R.id.tv_dkfx, item.getBs())
                .setText(R.id.tv_kpcw, item.amtUse)
                .setText(R.id.tv_ccl, item.amount)
                .setText(R.id.tv_cccb, item.curCost);
        // Matching uses FutureInfo.equals. The white branch is needed because a recycled row would
        // otherwise keep the grey of the item it showed before.
        if (item.equals(mSelectedFuture)) {
            helper.itemView.setBackgroundColor(0xffd7d7d7);
        } else {
            helper.itemView.setBackgroundColor(0xffffffff);
        }
    }
}
