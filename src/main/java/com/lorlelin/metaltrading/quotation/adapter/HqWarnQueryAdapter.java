/*
 * Binds a list of price warnings to rows showing product name, code, upper and lower targets, and
 * the up and down rates as percentages, reusing row views through a ViewHolder in the view tag.
 * The warning does not carry the product name, so each bind looks it up by code through
 * DataManage.getQuoteData. Each row has a delete button that passes the row index to a listener
 * set through setHqItemClickListener.
 */
package com.lorlelin.metaltrading.quotation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.QuoteData;
import com.lorlelin.metaltrading.entity.Warn;
import com.lorlelin.metaltrading.quotation.hqimpl.HqItemClickListener;
import com.lorlelin.metaltrading.quotation.mangager.DataManage;

import java.util.List;

public class HqWarnQueryAdapter extends BaseAdapter {
    private List<Warn> list;
    private LayoutInflater inflater;

    public HqWarnQueryAdapter(Context context,List<Warn> list)
    {
        inflater=LayoutInflater.from(context);
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public Object getItem(int i) {
        return list.get(i);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(view == null)
        {
            view =inflater.inflate(R.layout.hqlist_item_warn, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        else
        {
            viewHolder =(ViewHolder) view.getTag();
        }
        Warn warn = list.get(i);
        if(warn !=null){
            // When no quote is found the name is set to empty text, so a recycled row does not
            // keep another product's name.
            QuoteData quoteData = DataManage.getQuoteData(warn.prodCode);
            if(quoteData !=null){
                viewHolder.name_text.setText(quoteData.prodName);
            } else {
                viewHolder.name_text.setText("");
            }
            viewHolder.code_text.setText(warn.prodCode);
            viewHolder.max_text.setText(warn.upTarget);
            viewHolder.min_text.setText(warn.downTarget);
            // The rates get a percent sign appended and are not parsed or rounded.
            viewHolder.zf_text.setText(warn.upRate + "%");
            viewHolder.df_text.setText(warn.downRate + "%");
            //设置item删除按钮监听
            viewHolder.del_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(hqItemMoveClickListener !=null){
                        hqItemMoveClickListener.onItemClick(i);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Holds the row's six text views and its delete button, looked up once per inflated row.
     */
    class ViewHolder
    {
        TextView name_text,code_text;
        TextView max_text,min_text,zf_text,df_text;
        Button del_btn;
        ViewHolder(View v)
        {
            name_text = (TextView) v.findViewById(R.id.name_text);
            code_text = (TextView) v.findViewById(R.id.code_text);
            max_text  = (TextView) v.findViewById(R.id.max_text);
            min_text  = (TextView) v.findViewById(R.id.min_text);
            zf_text   = (TextView) v.findViewById(R.id.zf_text);
            df_text   = (TextView) v.findViewById(R.id.df_text);
            del_btn = (Button)v.findViewById(R.id.del_btn);
        }
    }

    /**
     * Receives the index of the row whose delete button was tapped; it may be null.
     */
    HqItemClickListener hqItemMoveClickListener;
    public void setHqItemClickListener(HqItemClickListener hqItemMoveClickListener)
    {
        this.hqItemMoveClickListener = hqItemMoveClickListener;
    }
}
