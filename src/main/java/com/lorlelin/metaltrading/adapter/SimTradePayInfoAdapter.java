/*
 * Adapts SimTradePayInfo items into rows that have date, type and money text views. Each adapter
 * instance keeps two date formats, a compact yyyyMMdd one and a dashed yyyy-MM-dd one.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.SimTradePayInfo;

import java.text.SimpleDateFormat;
import java.util.List;

public class SimTradePayInfoAdapter extends BaseViewHolderAdapter<SimTradePayInfo> {

    /**
     * SimpleDateFormat is not thread-safe, so these per-adapter instances are for use on the
     * thread that binds rows.
     */
    private SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private Context context;


    public SimTradePayInfoAdapter(Context context, int layoutId, List<SimTradePayInfo> items){
        super(context,layoutId,items);
        this.context = context;
    }

    @Override
    public void bindItem(int position, SimTradePayInfo item, ViewHolder holder, boolean isSelect)
    {

        // Finds the row's three text views by id.
        TextView transferDateTv = (TextView) holder.findView(R.id.transfer_date_tv);
        TextView transferTypeTv = (TextView) holder.findView(R.id.transfer_type_tv);
        TextView transferMoneyTv = (TextView) holder.findView(R.id.transfer_money_tv);

    }

}
