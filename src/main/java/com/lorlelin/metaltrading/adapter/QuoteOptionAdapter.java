/*
 * Lists contracts by Chinese name, for example in an option dialog. It is built on ArrayAdapter,
 * which inflates the resource and finds the text view whose ids are given to the constructor. This
 * class only fixes the row height and text size on new rows and sets the name on every bind.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.utils.AppUtil;

import java.util.List;

/**
 * 合约选项列表适配器
 */
public class QuoteOptionAdapter extends ArrayAdapter<TDQuoteBean> {

	private Context context;

	public QuoteOptionAdapter(Context context, int resource,
			int textViewResourceId, List<TDQuoteBean> objects) {
		super(context, resource, textViewResourceId, objects);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OptionViewHolder holder;
		if (convertView == null) {
			holder = new OptionViewHolder();
			// ArrayAdapter's own getView creates the row, then the row height is set to 37dp
			// converted to pixels and the text size to the text_size_30 dimension in pixels. Both
			// changes happen once per new row and stay on it when it is recycled.
			convertView = super.getView(position, convertView, parent);
			AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
			params.height = AppUtil.dpToPx(getContext(), 37);
			holder.nameView = (TextView) convertView.findViewById(R.id.option_dialog_listitem_text);
			holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_30));
			convertView.setTag(holder);
		} else {
			holder = (OptionViewHolder) convertView.getTag();
		}

		TDQuoteBean item = getItem(position);
		// ArrayAdapter's getView has already filled the text with the item's toString. This line
		// replaces it with the Chinese name each time, recycled rows included.
		holder.nameView.setText(item.getChinesename());
		return convertView;
	}

	class OptionViewHolder {
		TextView nameView;
	}

}
