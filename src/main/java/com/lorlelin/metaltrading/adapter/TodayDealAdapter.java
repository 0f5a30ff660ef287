/*
 * Binds TodayDealInfo items into item_today_deal rows: product code, a text built by
 * BSOffsetHelper.getReadableData from the bs and offset fields, then price, amount, money and
 * success time shown as given.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.TodayDealInfo;
import com.lorlelin.metaltrading.utils.BSOffsetHelper;

import java.util.List;

public class TodayDealAdapter extends BaseAdapter<TodayDealInfo> {
    public TodayDealAdapter(@Nullable List<TodayDealInfo> data) {
        super(R.layout.item_today_deal, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TodayDealInfo item) {
        super.convert(helper, item);
        helper
                .setText(R.id.tv_today_hy, item.prodCode)
                .setText(R.id.tv_today_cz, BSOffsetHelper.getReadableData(item.bs, item.offset))
                .setText(R.id.tv_today_cjj, item.price)
                .setText(R.id.tv_today_sl, item.amount)
                .setText(R.id.tv_today_cjje, item.money)
                .setText(R.id.tv_today_time, item.succTime);
    }
}
