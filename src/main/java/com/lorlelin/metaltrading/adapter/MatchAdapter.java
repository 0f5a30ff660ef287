/*
 * ListView adapter for simulated-trading contests. Each row builds a sentence around the match
 * name, colors the name, and shows the open time as a date. Tapping the text opens the contest
 * page in an H5 screen. Row views are reused through a holder kept in the view's tag.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.GameItem;
import com.lorlelin.metaltrading.utils.FormatUtils;

public class MatchAdapter extends SimpleBeanAdapter<GameItem> {

    public MatchAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MatchViewHolder holder;
        // Only a fresh row inflates the layout and looks up the two text views. A reused row gets
        // its holder back from the tag.
        if (convertView == null) {
            holder = new MatchViewHolder();
            convertView = getInflater().inflate(R.layout.adapter_canshu, null);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_text);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (MatchViewHolder) convertView.getTag();
        }
        final GameItem item = getItemAt(position);
        String text = "参加了“" + item.getMatch_name() + "”模拟交易大赛";
        SpannableString styledText = new SpannableString(text);
        // The text before the name is four characters long, so the colored span runs from 4 to 4
        // plus the name's length. For a name of length 6, the colored range is 4 to 10.
        styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#638ed8")), 4, 4 + item.getMatch_name().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.contentView.setText(styledText);
        holder.timeView.setText(FormatUtils.formatDateMillis(item.getOpen_time(), "yyyy-MM-dd"));

        // The listener is replaced on every call, so a tap opens the match now shown in this row,
        // not one from an earlier binding.
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openGameH5(getContext(), item.getMatch_href(), item.getMatch_name());
            }
        });
        return convertView;
    }

    static class MatchViewHolder {
        TextView contentView;
        TextView timeView;

    }

}
