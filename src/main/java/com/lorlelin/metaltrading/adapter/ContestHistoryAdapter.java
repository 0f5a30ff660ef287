/*
 * Binds contest history entries to item_contest_history rows, showing the trade date, the title
 * and the totalPothunter value.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.MatchHistoryInfo;

import java.util.List;

public class ContestHistoryAdapter extends BaseAdapter<MatchHistoryInfo> {

    public ContestHistoryAdapter(@Nullable List<MatchHistoryInfo> data) {
        super(R.layout.item_contest_history, data);
    }

    /**
     * Delegates unchanged, so row holders are created exactly as the library's default does.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchHistoryInfo item) {
        super.convert(helper, item);
        // tv_num gets totalPothunter as it stands, with no label or formatting added around it.
        helper.setText(R.id.tv_tradeDate, item.tradeDate)
                .setText(R.id.tv_title, item.title)
                .setText(R.id.tv_num, item.totalPothunter);
    }
}
