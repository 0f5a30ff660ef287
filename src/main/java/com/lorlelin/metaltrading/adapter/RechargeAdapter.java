/*
 * Lists recharge options as a single-choice list. The selected row is kept as a position that
 * starts at 0, so the first option is picked before any call to setCurrentSelected.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.RechargeOption;

import java.util.List;

public class RechargeAdapter extends BaseAdapter<RechargeOption> {
    /**
     * The index of the one checked row; it is not bounds-checked against the data.
     */
    private int mCurrentSelectedPos = 0;

    public RechargeAdapter(@Nullable List<RechargeOption> data) {
        super(R.layout.item_recharge, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeOption item) {
        super.convert(helper, item);
        int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_vir_amount, item.proInfo)
                .setText(R.id.tv_rmb_amount, "\uffe5" + item.rmbAmount);
        CheckBox chkSelected = helper.getView(R.id.chk_selected);
        // Only the row whose position equals the stored index is checked, so at most one box is
        // ticked.
        chkSelected.setChecked(position == mCurrentSelectedPos);
    }

    /**
     * Redraws every row so the box that was checked before is cleared and the new one is ticked.
     */
    public void setCurrentSelected(int position) {
        this.mCurrentSelectedPos = position;
        notifyDataSetChanged();
    }

    /**
     * Resolves the stored index against the current data, so it returns whatever option is at that
     * position now.
     */
    public RechargeOption getCurrentSelect() {
        return getItem(mCurrentSelectedPos);
    }
}
