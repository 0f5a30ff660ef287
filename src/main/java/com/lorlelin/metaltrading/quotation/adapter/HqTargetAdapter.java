/*
 * Binds a list of HqPopTypeData to single-line TextView rows built in code, each showing only the
 * item's name. getCount treats a null list as empty, so getItem and getView are not asked for rows
 * when the list is null.
 */
package com.lorlelin.metaltrading.quotation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlelin.metaltrading.quotation.bean.HqPopTypeData;

import java.util.List;

/**
 * The indicator list of HqTagetActivity: one row per indicator, showing its name.
 */
public class HqTargetAdapter extends BaseAdapter {

    private Context context;
    private List<HqPopTypeData> list;

    public HqTargetAdapter(Context context, List<HqPopTypeData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView nameView;
        // A recycled row is reused only if it is a TextView; anything else is replaced with a
        // newly built row.
        if (convertView instanceof TextView) {
            nameView = (TextView) convertView;
        } else {
            // The 15dp padding is converted to pixels with the display density; for example, a
            // density of 2.0 gives 30px.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                    context.getResources().getDisplayMetrics());
            nameView = new TextView(context);
            nameView.setPadding(pad, 0, pad, 0);
            nameView.setGravity(Gravity.CENTER_VERTICAL);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            nameView.setTextColor(Color.parseColor("#333333"));
            nameView.setBackgroundColor(Color.WHITE);
            // The rows use AbsListView.LayoutParams, as list rows require, with full width and a
            // fixed height of 48dp converted to pixels.
            nameView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                            context.getResources().getDisplayMetrics())));
        }
        HqPopTypeData item = list.get(position);
        // A null item gets empty text, so a reused row never keeps the previous row's name.
        nameView.setText(item != null ? item.getName() : "");
        return nameView;
    }
}
