/*
 * Lists function-test entries in item_func_test rows, each showing just its name in tv_method_name
 * after the base convert has run.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.FuncTest;

import java.util.List;

public class FuncTestAdapter extends BaseAdapter<FuncTest> {

    public FuncTestAdapter(@Nullable List<FuncTest> data) {
        super(R.layout.item_func_test, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FuncTest item) {
        super.convert(helper, item);
        helper.setText(R.id.tv_method_name, item.name);
    }
}
