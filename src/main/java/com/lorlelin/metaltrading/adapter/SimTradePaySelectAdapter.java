/*
 * Shows pay options as a single-choice list in which only the row at selectedPosition has its
 * checkbox checked.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.SimTradePayInfo;

import java.util.List;

public class SimTradePaySelectAdapter extends BaseViewHolderAdapter<SimTradePayInfo> {

    /**
     * Public, starting at 0, so the first row is checked until a caller changes it. Rows update
     * only when rebound. A value matching no position leaves every box unchecked.
     */
    public int selectedPosition = 0;

    public SimTradePaySelectAdapter(Context context, int layoutId, List<SimTradePayInfo> items){
        super(context,layoutId,items);
    }

    @Override
    public void bindItem(int position, SimTradePayInfo item, ViewHolder holder, boolean isSelect)
    {

        CheckBox checkBox = (CheckBox) holder.findView(R.id.checkbox);

        checkBox.setChecked(false);

        if(selectedPosition == position)
        {
            checkBox.setChecked(true);
        }
        else
        {
            checkBox.setChecked(false);
        }

    }

}
