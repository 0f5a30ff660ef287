/*
 * Binds each coin record to a list row, showing its balance, remark and creation date, with a
 * header block and divider shown only on the first row.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.CoinRecordsBean;
import com.lorlelin.metaltrading.utils.FormatUtils;

import java.util.List;

public class CoinRecordsAdapter extends CommonAdapter<CoinRecordsBean> {

    public CoinRecordsAdapter(Context context, int layoutId, List<CoinRecordsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CoinRecordsBean coinRecordsBean, int position) {
        // The header and divider are tied to adapter position 0, so they appear once above the
        // list. Recycled rows must reset both views either way.
        if (position == 0) {
            holder.setVisible(R.id.layout_id, true);
            holder.setVisible(R.id.line, true);

        } else {
            holder.setVisible(R.id.layout_id, false);
            holder.setVisible(R.id.line, false);
        }

        holder.setText(R.id.tv_coin_num, (CharSequence) coinRecordsBean.getHap_balance());
        holder.setText(R.id.tv_mark, (CharSequence) coinRecordsBean.getRemark());
        // The creation time is formatted day-only, with slashes, so rows show no time of day.
        holder.setText(R.id.tv_time, (CharSequence) FormatUtils.formatDateMillis(coinRecordsBean.getCreate_date(), "yyyy/MM/dd"));

    }
}
