/*
 * Binds search results to rows with name, code and a watchlist toggle button. Each bind asks
 * DataManage.isAddOptioanl about the row's code and shows a remove icon when it returns an entry,
 * or an add icon when it returns null. A tap on the button or on its surrounding layout goes to
 * one HqItemClickListener with the row position. The icon changes only when getView runs again for
 * that row.
 */
package com.lorlelin.metaltrading.quotation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.FavoProdsResp;
import com.lorlelin.metaltrading.entity.QuoteData;
import com.lorlelin.metaltrading.quotation.hqimpl.HqItemClickListener;
import com.lorlelin.metaltrading.quotation.mangager.DataManage;

import java.util.List;

public class HqSearchStockListAdapter extends BaseAdapter {

    private List<QuoteData> itemData;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Optional; while it is null, taps on the add controls do nothing.
     */
    HqItemClickListener itemClickListener;

    public void setItemClickListener(HqItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public HqSearchStockListAdapter(Context context, List<QuoteData> formDat) {
        this.inflater = LayoutInflater.from(context);
        this.itemData = formDat;
        this.context = context;
    }

    @Override
    public int getCount() {
        return itemData.size();
    }

    @Override
    public Object getItem(int position) {
        return itemData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled row reuses the holder stored in its tag. A new row is inflated and tagged
        // only when none is given.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hqlist_item_search, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        QuoteData simHqInfo = itemData.get(position);
        if (simHqInfo != null) {
            holder.name.setText(simHqInfo.prodName);
            holder.code.setText(simHqInfo.prodCode);

            //修改自选图标显示
            FavoProdsResp item = DataManage.isAddOptioanl(simHqInfo.prodCode);
            // A non-null result selects the delete-style background, and null selects the
            // add-style one.
            if (item != null) {
                holder.add_btn
                        .setBackgroundResource(R.drawable.hqstockchart_bottom_tab_selfdel_whitestyle);
            } else {
                holder.add_btn
                        .setBackgroundResource(R.drawable.hqstockchart_bottom_tab_selfadd_whitestyle);
            }
        }

        // Listeners are set on every bind and replace those from the row's earlier position, so a
        // recycled row reports the position it now shows. The button and its layout both report
        // the same position.
        holder.add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        holder.add_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the row's name and code texts, the toggle button and the layout around it.
     */
    class ViewHolder {
        TextView name, code;
        Button add_btn;
        RelativeLayout add_layout;

        public ViewHolder(View convertView) {
            name = (TextView) convertView.findViewById(R.id.search_name);
            code = (TextView) convertView.findViewById(R.id.search_code);
            add_btn = (Button) convertView.findViewById(R.id.add_btn);
            add_layout = (RelativeLayout) convertView.findViewById(R.id.add_layout);
        }
    }
}
