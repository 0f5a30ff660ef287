/*
 * Binds each option to an item_choice row, showing only its name in the option text view; the base
 * convert runs first, as in the other single-layout adapters here.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.ChoiceData;

import java.util.List;

public class ChoiceAdapter extends BaseAdapter<ChoiceData> {

    public ChoiceAdapter(@Nullable List<ChoiceData> data) {
        super(R.layout.item_choice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChoiceData item) {
        super.convert(helper, item);
        helper.setText(R.id.tv_option, item.name);
    }
}
