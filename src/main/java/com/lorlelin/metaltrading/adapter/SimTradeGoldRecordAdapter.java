/*
 * Binds gold-balance records into rows of date, balance and remark. A null item leaves the row's
 * views unchanged.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.SimTradeGoldRecordItem;
import com.lorlelin.metaltrading.utils.FormatUtils;

import java.util.List;

public class SimTradeGoldRecordAdapter extends BaseViewHolderAdapter<SimTradeGoldRecordItem> {

    public SimTradeGoldRecordAdapter(Context context, int layoutId, List<SimTradeGoldRecordItem> items){
        super(context,layoutId,items);
    }

    @Override
    public void bindItem(int position, SimTradeGoldRecordItem item, ViewHolder holder, boolean isSelect)
    {

        TextView timeTv = (TextView) holder.findView(R.id.time_tv);
        TextView goldTv = (TextView) holder.findView(R.id.gold_tv);
        TextView remarkTv = (TextView) holder.findView(R.id.remark_tv);

        if(item != null)
        {
            // create_date goes through formatDateMillis with the pattern yyyy/MM/dd.
            timeTv.setText(FormatUtils.formatDateMillis(item.getCreate_date(), "yyyy/MM/dd"));
            // The balance and the remark are handed to setText exactly as the item returns them,
            // with no formatting.
            goldTv.setText(item.getHap_balance());
            remarkTv.setText(item.getRemark());
        }

    }

}
