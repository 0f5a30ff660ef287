/*
 * Displays a list of tag strings, drawing the tag at selectedPosition bold in a darker translucent
 * black and every other tag at normal weight in a lighter translucent black.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;

import java.util.List;

public class TagListAdapter extends BaseViewHolderAdapter<String> {

    /**
     * Starts at 0, so the first tag is selected by default; it is a list index and is not checked
     * against the list size.
     */
    private int selectedPosition = 0;

    public TagListAdapter(Context context, int layoutId, List<String> items) {
        super(context, layoutId, items);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws the whole list so that the previously selected tag loses its highlight too.
        notifyDataSetChanged();
    }

    @Override
    public void bindItem(int position, String item, ViewHolder viewHolder, boolean reused) {
        TextView textView = (TextView) viewHolder.findView(R.id.tag_tv);
        if (item != null) {
            textView.setText(item);
            if (selectedPosition == position) {
                textView.setTextColor(Color.parseColor("#CC000000"));
                Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
                textView.setTypeface(typeface);
            } else {
                textView.setTextColor(Color.parseColor("#66000000"));
                Typeface typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                textView.setTypeface(typeface);
            }
        }
    }
}
