/*
 * Shows quote products as a list of names. New rows come from ArrayAdapter's own inflation, and
 * each label is then recoloured by comparing its product name with the name given to
 * setSelectedName. With no selected name, every label is white; otherwise the matching name is
 * drawn in the accent colour and the rest in dark grey.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.utils.AppUtil;

import java.util.List;

public class OptionListAdapter extends ArrayAdapter<TDQuoteBean> {
    private Context context;

    /**
     * Compared with equals against each item's Chinese name; null or empty means nothing is
     * selected, which switches every label to white.
     */
    private String selectedName;

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    public OptionListAdapter(Context context, int resId, int textViewResourceId, List<TDQuoteBean> objects) {
        super(context, resId, textViewResourceId, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            holder = new ItemHolder();
            // ArrayAdapter inflates the row and fills its text from the item's toString; that text
            // is replaced below. The 32dp height and the text size are set only here, on a new
            // row, so recycled rows keep them.
            convertView = super.getView(position, convertView, parent);
            ((AbsListView.LayoutParams) convertView.getLayoutParams()).height = AppUtil.dpToPx(getContext(), 32.0F);
            holder.label = (TextView) convertView.findViewById(R.id.option_dialog_listitem_text);
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_30));
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        TDQuoteBean option = getItem(position);

        if (TextUtils.isEmpty(selectedName)) {
            holder.label.setTextColor(context.getResources().getColor(R.color.white));
        } else if (option.getChinesename().equals(selectedName)) {
            holder.label.setTextColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            holder.label.setTextColor(Color.parseColor("#333333"));
        }

        holder.label.setText(option.getChinesename());
        return convertView;
    }

    class ItemHolder {
        TextView label;
    }

}
