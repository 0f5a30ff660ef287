/*
 * Binds recharge options as rows with a title and a ￥-prefixed price, and keeps a single selected
 * position shown by a checked box. The caller moves the selection with setCurrentSelected and
 * reads the chosen option back with getCurrentSelected.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.SubscribeResp;

import java.util.List;

public class TeacherRechargeAdapter extends BaseAdapter<SubscribeResp.SubscribeRequire> {

    /**
     * Starts at 0, so the first option is checked before the user picks anything.
     */
    private
    int mCurrentSelectedPos = 0;

    public TeacherRechargeAdapter(@Nullable List<SubscribeResp.SubscribeRequire> data) {
        super(R.layout.item_recharge, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeResp.SubscribeRequire item) {
        super.convert(helper, item);
        int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_vir_amount, item.title)
                .setText(R.id.tv_rmb_amount, "￥" + item.price);
        CheckBox checkBox = helper.getView(R.id.chk_selected);
        // Each row's checked state is derived from this one position, so every row must be bound
        // again when the position changes.
        checkBox.setChecked(position == mCurrentSelectedPos);
    }

    public void setCurrentSelected(int pos) {
        mCurrentSelectedPos = pos;
        // Rebinding every row is what unchecks the previously selected box.
        notifyDataSetChanged();
    }

    public SubscribeResp.SubscribeRequire getCurrentSelected() {
        // Out-of-range positions give null, e.g. 0 on an empty list or 3 on a list of three
        // options.
        return mCurrentSelectedPos >= 0 && mCurrentSelectedPos < getData().size() ? getItem(mCurrentSelectedPos) : null;
    }
}
