/*
 * Lists quote products by name and code, each with a toggle button whose icon shows whether
 * QuoteManager already holds the code among the optional quotes. Clicking the button only hands
 * the item to the OnRemoveListener, which decides whether to add or remove it. The icon changes
 * only when the row is bound again.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.common.QuoteManager;

import java.util.List;

public class OptionalQuoteAdapter extends BaseViewHolderAdapter<TDQuoteBean> {

    private OnRemoveListener listener;

    public OptionalQuoteAdapter(Context context, int layoutId, List items) {
        super(context, layoutId, items);
    }

    @Override
    public void bindItem(int position, final TDQuoteBean item, ViewHolder viewHolder, boolean reused) {
        TextView itemNameTv = (TextView) viewHolder.findView(R.id.text_name);
        TextView itemCodeTv = (TextView) viewHolder.findView(R.id.text_code);
        ImageButton removeButton = (ImageButton) viewHolder.findView(R.id.click_remove);
        if (item != null) {
            itemNameTv.setText(item.getChinesename());
            itemCodeTv.setText(item.getProdcode());
            //是否自选
            if (QuoteManager.getInstance().isAddOptional(item.getProdcode())) {
                removeButton.setImageResource(R.mipmap.ic_quote_del);
            } else {
                removeButton.setImageResource(R.mipmap.ic_quote_add);
            }
        }
        // A new click listener is set on every bind, so a recycled button always reports the item
        // of its current row, even when that item is null.
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRemove(item);
                }
            }
        });
    }

    public void setOnRemoveListener(OnRemoveListener listener) {
        this.listener = listener;
    }

    public interface OnRemoveListener {
        void onRemove(TDQuoteBean bean);
    }
}
