/*
 * Binds a list of quotes to rows that show name, code, a change figure, and the buy and sell
 * prices, reusing each row's views through a ViewHolder kept in the view tag. The change figure is
 * the difference between tradep and yesp, shown as a percentage when type is 0 and as the plain
 * difference otherwise. setType switches the mode and redraws every row. The buy price (b1) and
 * sell price (s1) are coloured against yesp: red above, green below, grey when equal. Row
 * background and name colours are fetched from HqThemeUtil on each bind, so a theme change shows
 * on the next redraw.
 */
package com.lorlelin.metaltrading.quotation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.QuoteData;
import com.lorlelin.metaltrading.quotation.util.HqThemeUtil;
import com.lorlelin.metaltrading.quotation.util.HqUIHelper;

import java.util.List;

public class HqGoldPagerAdapter extends BaseAdapter {
	private List<QuoteData> list;
	private LayoutInflater inflater;
	private Context  context;
	/**
	 * Selects how the change is shown: 0 gives the percentage with a % sign, and any other value
	 * gives the plain price difference.
	 */
	private int type=0;//0涨跌幅  1涨跌
	public HqGoldPagerAdapter(Context context,List<QuoteData> list){
		inflater=LayoutInflater.from(context);
		this.list=list;
		this.context = context;
	}
	/**
	 * Calls notifyDataSetChanged so the visible rows rebind in the new mode at once.
	 */
	public void setType(int type)
	{
		this.type = type;
		this.notifyDataSetChanged();
		
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) 
	{
		return list.get(position);
	}
	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	@Override
	public View getView(int i, View view, ViewGroup viewGroup)
	{
		ViewHolder viewHolder;
		// A null view means there is no recycled row, so one is inflated and its holder is stored
		// in the tag. Otherwise the tag already holds the holder made here earlier.
		if(view == null)
		{
			view =inflater.inflate(R.layout.hqitem_gold_page, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		}
		else
		{
			viewHolder =(ViewHolder) view.getTag();
		}
		//设置item背景
		view.setBackgroundResource(HqThemeUtil.getItemBgColde());

		final QuoteData hqInfo = list.get(i);
		if(hqInfo !=null){

			viewHolder.stock_name.setText(hqInfo.prodName);
			viewHolder.stock_code.setText(hqInfo.prodCode);
			//设置字体颜色
			viewHolder.stock_name.setTextColor(HqThemeUtil.getItemNameColde());
			viewHolder.stock_code.setTextColor(HqThemeUtil.getItemNameColde());

			// A null or non-numeric price makes Float.valueOf throw, and the catch shows "--" in
			// grey. Example: yesp 400 and tradep 404 give zd 4 and zdf 4/400*100 = 1, shown in red
			// in mode 0.
			try{
				float close = Float.valueOf(hqInfo.yesp);
				float now = Float.valueOf(hqInfo.tradep);
				// A zero on either side means there is no usable price. The zero check on close
				// also keeps the percentage from dividing by zero.
				if(close == 0 || now ==0)
				{
					viewHolder.zdf_text.setText("--");
					viewHolder.zdf_text.setTextColor(context.getResources().getColor(R.color.stock_gary_text_color));
				}
				else 
				{					
					double zd =  now - close;
					double zdf = zd/close*100;
					if(type ==0){
						if(zd >0)
						{
							viewHolder.zdf_text.setText(HqUIHelper.formatdouble(zdf)+"%");
							viewHolder.zdf_text.setTextColor(context.getResources().getColor(R.color.stock_red_text_color));
						}		
						else if(zd <0)
						{
							viewHolder.zdf_text.setText(HqUIHelper.formatdouble(zdf)+"%");
							viewHolder.zdf_text.setTextColor(context.getResources().getColor(R.color.stock_green_text_color));
						}
						else{
							viewHolder.zdf_text.setText(HqUIHelper.formatdouble(zdf)+"%");
							viewHolder.zdf_text.setTextColor(context.getResources().getColor(R.color.stock_gary_text_color));
						}
					}else 
					{
						viewHolder.zdf_text.setText(HqUIHelper.formatdouble(zd));
					}
				} 
			}
			catch(Exception e)
			{
				viewHolder.zdf_text.setText("--");
				viewHolder.zdf_text.setTextColor(context.getResources().getColor(R.color.stock_gary_text_color));
			}
			// b1 is displayed as the string received, so its decimals are kept as sent. The parsed
			// value only decides the colour.
			try{
				float close = Float.valueOf(hqInfo.yesp);
				float now = Float.valueOf(hqInfo.b1);
				// If either price is zero, bprice_text shows "--" in grey.
				if(close != 0 && now != 0)
				{
					viewHolder.bprice_text.setText(hqInfo.b1);
					if(now >close)
					{
						viewHolder.bprice_text.setTextColor(context.getResources().getColor(R.color.stock_red_text_color));
					}		
					else if(now <close){
						viewHolder.bprice_text.setTextColor(context.getResources().getColor(R.color.stock_green_text_color));
					}
					else{
						viewHolder.bprice_text.setTextColor(context.getResources().getColor(R.color.stock_gary_text_color));
					}
				}
				else
				{
					viewHolder.bprice_text.setText("--");
					viewHolder.bprice_text.setTextColor(context.getResources().getColor(R.color.stock_gary_text_color));
				}
			}
			catch(Exception e)
			{
				viewHolder.bprice_text.setText("--");
				viewHolder.bprice_text.setTextColor(context.getResources().getColor(R.color.stock_gary_text_color));
			}
			// s1 follows the same rule as b1: it shows "--" in grey unless both prices are non-zero,
			// and is coloured against yesp.
			try{
				float close = Float.valueOf(hqInfo.yesp);
				float now = Float.valueOf(hqInfo.s1);
				if(close != 0 && now != 0)
				{
					viewHolder.sprice_text.setText(hqInfo.s1);
					if(now >close)
					{
						viewHolder.sprice_text.setTextColor(context.getResources().getColor(R.color.stock_red_text_color));
					}		
					else if(now <close){
						viewHolder.sprice_text.setTextColor(context.getResources().getColor(R.color.stock_green_text_color));
					}
					else{
						viewHolder.sprice_text.setTextColor(context.getResources().getColor(R.color.stock_gary_text_color));
					}
				}
				else
				{
					viewHolder.sprice_text.setText("--");
					viewHolder.sprice_text.setTextColor(context.getResources().getColor(R.color.stock_gary_text_color));
				}
			}
			catch(Exception e)
			{
				viewHolder.sprice_text.setText("--");
				viewHolder.sprice_text.setTextColor(context.getResources().getColor(R.color.stock_gary_text_color));
			}
		} 		
		return view;
	}
	/**
	 * Caches the row's five text views so later binds skip findViewById. One holder is created per
	 * inflated row.
	 */
	class ViewHolder
	{		
		TextView stock_name,stock_code;
		TextView sprice_text,bprice_text,zdf_text;
		ViewHolder(View v)
		{
			stock_name = (TextView) v.findViewById(R.id.stock_name);
			stock_code =(TextView) v.findViewById(R.id.stock_code);
			sprice_text  = (TextView) v.findViewById(R.id.sprice_text);
			bprice_text  = (TextView) v.findViewById(R.id.bprice_text);
			zdf_text  = (TextView) v.findViewById(R.id.zdf_text);
		}
	}
}
