/*
 * Fills each row of a dialog's option list with the item's name, through the BaseViewHolderAdapter
 * bindItem hook.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.DialogSelectorItemBean;

import java.util.List;

public class DialogSelectorAdapter extends BaseViewHolderAdapter<DialogSelectorItemBean> {

    public DialogSelectorAdapter(Context context, int resId, List<DialogSelectorItemBean> list) {
        super(context, resId, list);
    }

    @Override
    public void bindItem(int position, DialogSelectorItemBean bean, ViewHolder holder, boolean isSelected) {

        TextView textViewItem = (TextView) holder.findView(R.id.textview);

        // When the bean is null the text is not set, so the row keeps whatever text its view
        // already holds.
        if (bean != null) {
            textViewItem.setText(bean.getName());
        }

    }
}
