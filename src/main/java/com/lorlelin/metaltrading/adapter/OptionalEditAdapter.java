/*
 * Backs an editable list of quotes where each row shows a name and product code, plus a remove
 * control and a control that moves the row up one place. Both controls change quoteList in place,
 * then call notifyDataSetChanged to redraw. quoteList is the same list object passed to the
 * constructor and is also exposed as a public field.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;

import java.util.List;

public class OptionalEditAdapter extends BaseAdapter {
	private Context context;
	public List<TDQuoteBean> quoteList;

	public OptionalEditAdapter(Context context, List<TDQuoteBean> quoteList) {
		this.context = context;
		this.quoteList = quoteList;
	}

	@Override
	public int getCount() {
		return quoteList.size();
	}

	@Override
	public Object getItem(int position) {
		return getQuote(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public TDQuoteBean getQuote(int position) {
		return quoteList.get(position);
	}

	/**
	 * Inflates a new row on every call and ignores the recycled view, so each click handler
	 * captures the position of the current bind.
	 */
	public View getView(final int position, View view, ViewGroup viewGroup) {
		final TDQuoteBean tdQuoteBean = quoteList.get(position);
		LayoutInflater inflater = LayoutInflater.from(context);
		View convertView = inflater.inflate(R.layout.list_item_optional_edit, null);
		TextView nameTextView = (TextView) convertView.findViewById(R.id.text_name);
		TextView codeTextView = (TextView) convertView.findViewById(R.id.text_code);
		// A null entry keeps the layout's default texts but still gets both handlers.
		if (tdQuoteBean != null) {
			nameTextView.setText(quoteList.get(position).getChinesename());
			codeTextView.setText(quoteList.get(position).getProdcode());
		}

		convertView.findViewById(R.id.click_remove).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Removal shifts later items down by one, and the redraw that follows rebinds them
				// with their new positions.
				if (quoteList.get(position) != null) {
					quoteList.remove(position);
					notifyDataSetChanged();
				}
			}

		});
		convertView.findViewById(R.id.drag_handle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Swaps the item with the one above it; for example, position 3 trades places with
				// 2. At position 0, get(-1) throws before either set runs, and the catch prints
				// it. The list is then left unchanged, with no analytics event and no redraw.
				TDQuoteBean temp = quoteList.get(position);
				if (temp != null) {
					try {
						quoteList.set(position, quoteList.get(position - 1));
						quoteList.set(position - 1, temp);
						AnalyticsTracker.onEventWithName(context, TrackingEvents.quoteOptionalMove);
						notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

		});

		return convertView;
	}
}
