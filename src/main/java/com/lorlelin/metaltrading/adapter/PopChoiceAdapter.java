/*
 * Lists choices for a popup, one name per row. A divider is drawn between rows but not after the
 * last one.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.ChoiceData;

import java.util.List;

public class PopChoiceAdapter extends BaseAdapter<ChoiceData> {
    /**
     * Holds the last value given to setCurrentChoiceData.
     */
    private ChoiceData mCurrentChoiceData;

    public PopChoiceAdapter(@Nullable List<ChoiceData> data) {
        super(R.layout.item_pop_choice, data);
    }

    /**
     * Stores the choice and redraws all rows.
     */
    public void setCurrentChoiceData(ChoiceData choiceData) {
        this.mCurrentChoiceData = choiceData;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChoiceData item) {
        super.convert(helper, item);
        int position = helper.getLayoutPosition();
        // Compares the row's position with the item count; with 3 choices, only position 2 counts
        // as last.
        boolean isLast = position == getItemCount() - 1;
        // setGone keeps the divider shown only while its flag is true, so every row except the
        // last gets a divider.
        helper.setText(R.id.tv_choice, item.name)
                .setGone(R.id.divider, !isLast);
    }
}
