/*
 * Binds one simulated return-rate row: relative time, nickname, product name, the price formatted
 * for the product, the avatar and the rate.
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
 * 模拟收益率适配器
 */
public class SimTradeRateAdapter extends CommonAdapter<SimTradeConditionItem> {

    public SimTradeRateAdapter(Context context, int layoutResId, List<SimTradeConditionItem> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder helper, SimTradeConditionItem item, int position) {
        helper.setText(R.id.tv_time, FormatUtils.formatRelativeTime(item.getDateTime()));
        helper.setText(R.id.tv_name, item.getNick_name());
        helper.setText(R.id.tv_pro_code, StringUtils.getProductName(item.getProdCode()));
        helper.setText(R.id.tv_price, FormatUtils.formatForProduct(item.getProdCode()).format(item.getPrice()));

        // The default head picture is the fallback for the avatar.
        helper.setImageUrl(R.id.iv_avatar, item.getHeadImg(), R.mipmap.head_default_pic, true);

        // The rate is concatenated raw, so a value of 12.5 shows as 12.5% with no rounding and no
        // sign colouring.
        helper.setText(R.id.tv_profit, item.getRate() + "%");
    }

}
