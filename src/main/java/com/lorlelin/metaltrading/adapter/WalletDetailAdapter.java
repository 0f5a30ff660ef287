/*
 * Binds wallet history rows: the creation date as yyyy/MM/dd, a status label from the numeric
 * balance status, a remark, and the amount string colored by its sign.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.WalletDetialBean;
import com.lorlelin.metaltrading.utils.FormatUtils;

import java.util.List;

public class WalletDetailAdapter extends CommonAdapter<WalletDetialBean> {


    public WalletDetailAdapter(Context context, int layoutId, List<WalletDetialBean> datas) {
        super(context, layoutId, datas);
    }


    @Override
    protected void convert(ViewHolder holder, WalletDetialBean t, int position) {
        holder.setText(R.id.tv_time, FormatUtils.formatDateMillis(t.getCreate_date(), "yyyy/MM/dd"));
        // Status 1, 2 and 3 have labels. Any other value clears tv_state.
        if (t.getBalance_status() == 1) {
            holder.setText(R.id.tv_state, "审核中");
        }else if (t.getBalance_status() == 2){
            holder.setText(R.id.tv_state, "已到账");
        }else if (t.getBalance_status() == 3){
            holder.setText(R.id.tv_state, "未通过");
        }else{
            holder.setText(R.id.tv_state, "");
        }
        holder.setText(R.id.tv_remark, t.getRemark());
        // The sign is read from the text itself. Any "-" in the string picks the down-green color,
        // so "-50.00" shows green and "50.00" shows red. Both branches set a color because rows
        // are recycled.
        if (t.getOccur_balance().contains("-")){
            holder.setTextColorRes(R.id.tv_money, R.color.quote_downgreen_color);
        }else{
            holder.setTextColorRes(R.id.tv_money, R.color.quote_upred_color);
        }
        // The amount is shown exactly as the string arrives. No sign or formatting is added here.
        holder.setText(R.id.tv_money, t.getOccur_balance());
    }

}
