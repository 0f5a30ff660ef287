/*
 * Base for list adapters with several row layouts; subclasses register layouts with addItemType
 * and call super.convert first, since this convert is what fills the shared BaseData field m
 * before each row binds.
 */
package com.lorlelin.metaltrading.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorlelin.metaltrading.entity.BaseData;

import java.util.List;

public class BaseMultiAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    protected BaseData m;

    public BaseMultiAdapter(List<T> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        m = BaseData.newInstance();
    }
}
