/*
 * Fills ranking rows from match-list records: the trade date, money, profit and rank of each
 * entry.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.MatchListInfo;

import java.util.List;

public class SortAdapter extends BaseAdapter<MatchListInfo> {
    public SortAdapter(@Nullable List<MatchListInfo> data) {
        super(R.layout.item_sort, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchListInfo item) {
        super.convert(helper, item);
        // The four fields go straight into their text views unformatted, so their text must
        // already be display-ready.
        helper.setText(R.id.tv_tradeDate, item.tradeDate)
                .setText(R.id.tv_money, item.money)
                .setText(R.id.tv_profit, item.profit)

                .setText(R.id.tv_ranking, item.ranking);
    }
}
