/*
 * Builds a 100dp-wide pop-up list of K-line period names from HqPopTypeData. A tap dismisses the
 * window, then passes the tapped position, which matches the index in the given list, to an
 * HqItemClickListener if one is set.
 */
package com.lorlelin.metaltrading.quotation.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lorlelin.metaltrading.quotation.bean.HqPopTypeData;
import com.lorlelin.metaltrading.quotation.hqimpl.HqItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down of K-line periods: one row per HqPopTypeData name. A tap closes it and passes the
 * row's position to the listener.
 */
public class HqTimeWindow extends PopupWindow {

    /**
     * Null until setItemClickListener is called; a tap then only closes the window.
     */
    private HqItemClickListener itemClickListener;

    public HqTimeWindow(Context context, List<HqPopTypeData> data) {
        super(context);
        List<String> names = new ArrayList<String>();
        if (data != null) {
            for (HqPopTypeData item : data) {
                // A null entry becomes an empty row rather than being skipped, so each row
                // position stays equal to its index in data.
                names.add(item != null ? item.getName() : "");
            }
        }
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        // The adapter holds a copy of the names, so later changes to the data list do not appear
        // in the window.
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (itemClickListener != null) {
                    // The listener gets only the position; the caller looks up the HqPopTypeData
                    // in its own list.
                    itemClickListener.onItemClick(position);
                }
            }
        });
        setContentView(listView);
        // The width is fixed at 100dp converted to pixels, and the height wraps the list.
        setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                context.getResources().getDisplayMetrics()));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setItemClickListener(HqItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
