package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.QuotationTestData;

import java.util.List;

/**
 * Lists quotation test entries by name, one per row, in the function-test row layout.
 */
public class QuotationDemoAdapter extends BaseAdapter<QuotationTestData> {
    public QuotationDemoAdapter(@Nullable List<QuotationTestData> data) {
        super(R.layout.item_func_test, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuotationTestData item) {
        super.convert(helper, item);
        // Only the entry's name is bound; the row carries no other data from the item.
        helper.setText(R.id.tv_method_name, item.name);
    }
}
