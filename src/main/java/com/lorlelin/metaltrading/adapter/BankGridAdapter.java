/*
 * Fills a bank picker grid with cells that show each bank's name and a Glide-loaded icon, at a
 * fixed 50dp row height. Inflated cells are reused through a holder kept in the view tag. The
 * holder remembers the layout's own background, so a reused cell can drop its border again. Inside
 * a GridView, a cell's row and column decide its bottom border and its right-hand divider.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.BankInfo;
import com.lorlelin.metaltrading.utils.AppUtil;

public class BankGridAdapter extends SimpleBeanAdapter<BankInfo> {
	static class GridViewHolder
	{
		View rootView;
		TextView nameText;
		ImageView iconImage;
		View dividerView;
		Drawable defaultBackground;
	}
    public BankGridAdapter(Context context)
    {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {

		View convertView = null;
		GridViewHolder holder = null;
		int rowHeight = AppUtil.dpToPx(getContext(),50);
		if (view==null)
		{
			holder = new GridViewHolder();
			convertView = getInflater().inflate(R.layout.simple_grid_list_item,null);
			AbsListView.LayoutParams layoutParam = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,rowHeight);
			convertView.setLayoutParams(layoutParam);
			holder.rootView = convertView;
			// Saved before any border is set, so cells in the last row can get it back.
			holder.defaultBackground = convertView.getBackground();
			holder.nameText = (TextView) convertView.findViewById(R.id.text);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.img);
			holder.dividerView = convertView.findViewById(R.id.column_divider_view);

			LinearLayout.LayoutParams imgLayoutParam = (LinearLayout.LayoutParams)holder.iconImage.getLayoutParams();
			imgLayoutParam.width = AppUtil.dpToPx(getContext(),26);
			imgLayoutParam.height = AppUtil.dpToPx(getContext(),26);

			convertView.setTag(holder);
		}else{
			convertView =  view;
			holder = (GridViewHolder)convertView.getTag();

			AbsListView.LayoutParams layoutParam = (AbsListView.LayoutParams)convertView.getLayoutParams();
			layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParam.height = rowHeight;
		}

		if (viewGroup instanceof GridView) {
			int columnNum = ((GridView)viewGroup).getNumColumns();
			// Rows round up: 7 banks in 3 columns give 2 + 1 = 3 rows, so the last row index is 2.
			int rowCount = getCount()/columnNum;
			if (getCount()%columnNum!=0)
			{
				rowCount = rowCount + 1;
			}
			int lastRowIndex = rowCount - 1;
			// All rows but the last get a bottom border; item 6 of 7 sits in row 6/3 = 2 and keeps
			// the default background.
			if (i / columnNum != lastRowIndex) {
				holder.rootView.setBackgroundResource(R.drawable.item_bottom_border_whitebg);
			} else {
				holder.rootView.setBackgroundDrawable(holder.defaultBackground);
			}
			// Cells in the last column, such as items 2 and 5 with 3 columns, hide their right
			// divider because nothing sits to their right.
			if (i % columnNum == columnNum - 1) {
				holder.dividerView.setVisibility(View.GONE);
			} else {
				holder.dividerView.setVisibility(View.VISIBLE);
			}
		}

		BankInfo info = getItemAt(i);
		holder.nameText.setText(info.getBankName());
		Glide.with(getContext()).load(info.getBankIconUrl()).into(holder.iconImage);
		return convertView;
    }
}
