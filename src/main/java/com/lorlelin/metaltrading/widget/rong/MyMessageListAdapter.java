/*
 * Replaces the chat library's message rows with one plain TextView per message. newView builds the
 * padded view, and bindView fills it with a coloured sender prefix followed by the message
 * content.
 */
package com.lorlelin.metaltrading.widget.rong;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Message;

/**
 * Message list of the live room chat (LiveConversationFragment): each message is one compact line,
 * the sender's name in colour followed by the text.
 */
public class MyMessageListAdapter extends MessageListAdapter {

    /**
     * Parsed once for the class rather than on every bind.
     */
    private static final int NAME_COLOR = Color.parseColor("#1E6FD9");

    public MyMessageListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        TextView text = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                context.getResources().getDisplayMetrics());
        // pad is 4dp, so rows get 12dp side padding and 4dp top and bottom.
        text.setPadding(pad * 3, pad, pad * 3, pad);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return text;
    }

    @Override
    protected void bindView(View view, int position, Message data) {
        // The sender id is used when user info is missing or its name is empty.
        String name = data.getUserInfo() != null && !TextUtils.isEmpty(data.getUserInfo().getName())
                ? data.getUserInfo().getName() : data.getSenderUserId();
        SpannableStringBuilder line = new SpannableStringBuilder();
        // If both the name and the id are empty, no prefix is added and the line holds only the
        // content.
        if (!TextUtils.isEmpty(name)) {
            line.append(name).append("：");
            // The span covers only the name and the colon added so far, and EXCLUSIVE_EXCLUSIVE
            // keeps text appended later uncoloured.
            line.setSpan(new ForegroundColorSpan(NAME_COLOR), 0, line.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // With null content, the row shows just the sender prefix.
        if (data.getContent() != null) {
            line.append(data.getContent());
        }
        ((TextView) view).setText(line);
    }
}
