/*
 * Binds one simulated profit row: money text, product name, price, a direction label, a round
 * avatar, the nickname and the relative time of the trade.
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
 * 模拟盈利适配器
 */
public class SimTradeProfitAdapter extends CommonAdapter<SimTradeConditionItem> {

    public SimTradeProfitAdapter(Context context, int layoutResId, List<SimTradeConditionItem> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder helper, SimTradeConditionItem item, int position) {
        // The money value is shown as given, with no number formatting.
        helper.setText(R.id.tv_profit, item.getCovMoney());
        helper.setText(R.id.tv_pro_code, StringUtils.getProductName(item.getProdCode()));
        helper.setText(R.id.tv_price, FormatUtils.formatForProduct(item.getProdCode()).format(item.getPrice()));
        // Bs 1 is long and anything else is short; with offset 0 and amount 5 the label reads
        // 开多单5手.
        String bs = "";
        if (item.getBs() == 1) {
            bs = "多单";
        } else {
            bs = "空单";
        }

        // Offsets other than 0 and 1 show no open/close prefix.
        String prefix = "";
        if (item.getOffset() == 0) {
            prefix = "开";
        } else if (item.getOffset() == 1) {
            prefix = "平";
        }
        helper.setText(R.id.tv_bs, prefix + bs + item.getAmount() + "手");
        // Loads the head image URL with the default head picture as the fallback resource.
        helper.setImageUrl(R.id.iv_avatar, item.getHeadImg(), R.mipmap.head_default_pic, true);
        helper.setText(R.id.tv_name, item.getNick_name());
        helper.setText(R.id.tv_time, FormatUtils.formatRelativeTime(item.getDateTime()));
    }
}
