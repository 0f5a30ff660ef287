/*
 * Binds one simulated trade fill row: the time as yyyy/MM/dd HH:mm, the product name, a direction
 * label and the price formatted for its product.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.SimTradeConditionItem;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;

import java.util.List;

/**
 * 模拟成交适配器
 */
public class SimTradeDealAdapter extends CommonAdapter<SimTradeConditionItem> {

    public SimTradeDealAdapter(Context context, int layoutResId, List<SimTradeConditionItem> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder helper, SimTradeConditionItem item, int position) {
        helper.setText(R.id.tv_time, FormatUtils.formatDateMillis(item.getDateTime(), "yyyy/MM/dd HH:mm"));
        helper.setText(R.id.tv_prod_code, StringUtils.getProductName(item.getProdCode()));
        // Offset flag 0 reads as open and any other value as close; bs 0 reads as short and any
        // other value as long. So flag 1, bs 1 and amount 2 give 平多单2手.
        String direction = (item.getOffsetFlag() == 0 ? "开" : "平") + (item.getBs() == 0 ? "空单" : "多单") + item.getAmount() + "手";
        helper.setText(R.id.tv_direction, direction);
        helper.setText(R.id.tv_success_price, FormatUtils.formatForProduct(item.getProdCode()).format(item.getPrice()));
    }
}
