/*
 * Binds fund detail records to item_tran_funddetail rows through the record's getters: transaction
 * date, time, type and amount each fill one text view, and this adapter adds no formatting of its
 * own.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.FunddetailInfo;

import java.util.List;

public class FunddetailListAdapter extends BaseAdapter<FunddetailInfo> {

    public FunddetailListAdapter(@Nullable List<FunddetailInfo> data) {
        super(R.layout.item_tran_funddetail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunddetailInfo item) {
        super.convert(helper, item);
        helper.setText(R.id.tv_succDate, item.getTransDate())
                .setText(R.id.tv_succTime, item.getTransTime())
                .setText(R.id.tv_type, item.getTransType())
                .setText(R.id.tv_amount, item.getTransAmount());
    }
}
