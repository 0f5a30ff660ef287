/*
 * Supplies rows for a trade turnover query list. getView inflates a row only when there is none to
 * recycle, looks up its five text views once, and keeps them in a holder on the view's tag; a
 * recycled row gets its holder back from that tag.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TDTradeTurnoverInfo;

public class TurnoverQueryAdapter extends SimpleBeanAdapter<TDTradeTurnoverInfo> {

    public TurnoverQueryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TurnoverViewHolder holder;
        // Each newly inflated row gets its own holder, so the text views are looked up once per
        // row view rather than once per call.
        if (convertView == null) {
            holder = new TurnoverViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.strategy_turnover_query_list_item, null);

            holder.contractNameTv = (TextView) convertView.findViewById(R.id.contract_name_tv);
            holder.openPingPositionsTv = (TextView) convertView.findViewById(R.id.open_ping_positions_tv);
            holder.businessPriceTv = (TextView) convertView.findViewById(R.id.business_price_tv);
            holder.businessAmountTv = (TextView) convertView.findViewById(R.id.business_amount_tv);
            holder.businessTimeTv = (TextView) convertView.findViewById(R.id.business_time_tv);

            // Storing the holder on the view is what lets the else branch skip findViewById when
            // the view comes back for reuse.
            convertView.setTag(holder);
        } else {
            // The cast holds as long as every recycled row came from this method, since only it
            // sets the tag.
            holder = (TurnoverViewHolder) convertView.getTag();
        }

        return convertView;
    }

    /**
     * One holder per inflated row; its five fields map to the contract name, open or close, price,
     * amount and time views.
     */
    private static class TurnoverViewHolder {
        TextView contractNameTv;       // 合约名称
        TextView openPingPositionsTv;  // 开平仓
        TextView businessPriceTv;      // 成交价
        TextView businessAmountTv;     // 成交量
        TextView businessTimeTv;       // 成交时间
    }
}
