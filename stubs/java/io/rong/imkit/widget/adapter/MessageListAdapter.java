// Plain stand-in for the RongCloud IM kit's message list adapter (no outside service here): one text row per message, "name: text". Subclasses may override newView/bindView. Written from the app's calls.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.rong.imlib.model.Message;

public class MessageListAdapter extends BaseAdapter {

    protected final Context mContext;
    private final List<Message> messages = new ArrayList<>();

    public MessageListAdapter(Context context) {
        this.mContext = context;
    }

    public void add(Message message) {
        messages.add(message);
        notifyDataSetChanged();
    }

    public void addCollection(Collection<Message> collection) {
        messages.addAll(collection);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Message getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(mContext, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        TextView text = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        text.setPadding(pad, pad / 2, pad, pad / 2);
        return text;
    }

    /**
     * Rows here are plain sender-and-content text with no portrait, time or bubble, while the
     * kit's adapter draws each message through the item provider registered for its content type.
     */
    protected void bindView(View view, int position, Message data) {
        String sender = data.getUserInfo() != null && data.getUserInfo().getName() != null
                ? data.getUserInfo().getName() : data.getSenderUserId();
        ((TextView) view).setText(sender + ": " + data.getContent());
    }
}
