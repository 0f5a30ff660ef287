/*
 * Supplies rows for a list of quotes, each row showing only the product name in the
 * click-to-remove row layout. The adapter reads the caller's list directly, so the caller's
 * changes to that list show after the next refresh.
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

import java.util.List;

public class HqDragListAdapter extends BaseAdapter
{
	private List<QuoteData> positionFields;
	private Context context;

	public HqDragListAdapter(Context context, List<QuoteData> positionFields)
	{
		this.context = context;
		this.positionFields = positionFields;
	}

	@Override
	public int getCount()
	{
		return positionFields.size();
	}

	@Override
	public QuoteData getItem(int position)
	{
		return positionFields.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * A fresh row is inflated on every call and convertView is not reused, so no text carries over
	 * between positions. A null entry or a null name leaves the layout's default text.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		QuoteData selfSec = positionFields.get(position);
		View view = LayoutInflater.from(context).inflate(R.layout.hqlist_item_click_remove, null);
		TextView name_text = (TextView) view.findViewById(R.id.name_text);
		if(selfSec !=null){
			if (selfSec.prodName != null) {
				name_text.setText(positionFields.get(position).prodName);
			}
		}
		return view;
	}
}
