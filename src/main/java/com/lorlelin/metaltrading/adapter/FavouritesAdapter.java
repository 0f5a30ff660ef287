/*
 * Builds rows for a list of saved favourites, using the classic getView pattern with a holder kept
 * in the view tag. The collect type decides the layout. Type 1 shows a coloured prediction block.
 * Type 7 shows a round avatar and a whitespace-stripped description. Other types show an optional
 * news picture. The badge text comes from getTypeName, and its background is orange only for type
 * 8.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.image.transform.CircleTransform;
import com.lorlelin.metaltrading.bean.FavouritesBean;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;

public class FavouritesAdapter extends SimpleBeanAdapter<FavouritesBean> {

	public FavouritesAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FavouritesViewHolder holder;
		// A new row is inflated and its child views are looked up once, then stored in the tag.
		// Reused rows read the holder back from the tag instead of calling findViewById again.
		if (convertView == null) {
			holder = new FavouritesViewHolder();
			convertView = getInflater().inflate(R.layout.adapter_attention_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.praiseView = (TextView) convertView.findViewById(R.id.tv_praise);
			holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
			holder.commentView = (TextView) convertView.findViewById(R.id.tv_comment);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.picView = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.picView1 = (ImageView) convertView.findViewById(R.id.iv_pic1);
			holder.goldLayout = (LinearLayout) convertView.findViewById(R.id.layout_gold);
			holder.pointView = (TextView) convertView.findViewById(R.id.tv_recomment_point);
			holder.pointTimeView = (TextView) convertView.findViewById(R.id.tv_recomment_point_time);
			holder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.rel_left);
			convertView.setTag(holder);
		} else {
			holder = (FavouritesViewHolder) convertView.getTag();
		}

		FavouritesBean bean = getItemAt(position);

		holder.titleView.setText(bean.getmTitle());

		// Both branches set the label from getTypeName; only the badge background depends on the
		// type, orange for 8 (video) and blue otherwise.
		if(bean.getCollect_type() == 8){
			holder.typeView.setBackgroundResource(R.drawable.solid_orange_btn_corner2_bg);
			holder.typeView.setText(getTypeName(bean.getCollect_type()));
		}else{
			holder.typeView.setBackgroundResource(R.drawable.solid_blue_btn_corner2_bg);
			holder.typeView.setText(getTypeName(bean.getCollect_type()));
		}
		
		// FormatUtils.formatRelativeTime renders the creation time as a relative label.
		holder.timeView.setText(FormatUtils.formatRelativeTime(bean.getmCreateDate()));

		// picView1 is hidden up front because the type-1 branch never touches it. Without this, a
		// reused view that last showed a type-7 avatar would keep showing it.
		holder.picView1.setVisibility(View.GONE);
		if(bean.getCollect_type() == 1){
			holder.picView.setVisibility(View.GONE);
			holder.descView.setVisibility(View.GONE);
			// Type 1 rows hide the picture and the description and show the prediction block.
			// Because the comparisons use "1".equals and "2".equals, a null prediction type falls
			// through safely to the neutral watch branch.
			holder.goldLayout.setVisibility(View.VISIBLE);

			// 预测点评类型(1-多/2-空/其他-观望)
			if ("1".equals(bean.getPredict_risefall_type())) {
				// 红色  黄金 多
				holder.pointView.setText("看多");
				// The bullish colour comes from a colour resource, while the bearish green below
				// is a literal parsed with Color.parseColor.
				holder.pointView.setTextColor(getContext().getResources().getColor(R.color.red2));
				holder.goldLayout.setBackgroundResource(R.drawable.stroke_red_no_padding_bg);
				holder.pointTimeView.setBackgroundResource(R.drawable.solid_red_btn_corner2_bg);

			} else if ("2".equals(bean.getPredict_risefall_type())){
				// 绿色 黄金 空
				holder.pointView.setText("看空");
				holder.pointView.setTextColor(Color.parseColor("#4FD74C"));
				holder.goldLayout.setBackgroundResource(R.drawable.stroke_green_no_padding_bg);
				holder.pointTimeView.setBackgroundResource(R.drawable.solid_green_btn_corner2_bg);
			} else {
				// 黑色 黄金 观望
				holder.pointView.setText("观望");
				holder.pointView.setTextColor(getContext().getResources().getColor(R.color.black));
				holder.goldLayout.setBackgroundResource(R.drawable.stroke_black_no_padding_bg);
				holder.pointTimeView.setBackgroundResource(R.drawable.solid_black_btn_corner2_bg);
			}

			// The prediction badge shows only month and day of the publish date, in MM-dd form.
			holder.pointTimeView.setText(FormatUtils.formatDateMillis(bean.getPublish_date(), "MM-dd"));
		}else{
			holder.goldLayout.setVisibility(View.GONE);
			
			// A picture is shown only when the URL is non-empty. Type 7 loads it round through
			// CircleTransform with the default head placeholder; other types load it into the
			// larger view with the news placeholder. Each branch hides the other image view so
			// that a recycled row never shows both.
			if (!TextUtils.isEmpty(bean.getmPicUrl())) {
				if(bean.getCollect_type() == 7){
					holder.picView.setVisibility(View.GONE);
					holder.picView1.setVisibility(View.VISIBLE);
					Glide.with(getContext()).load(bean.getmPicUrl()).bitmapTransform(new CircleTransform(getContext())).placeholder(R.mipmap.head_default_pic).into(holder.picView1);
				}else{
					holder.picView1.setVisibility(View.GONE);
					holder.picView.setVisibility(View.VISIBLE);
					Glide.with(getContext()).load(bean.getmPicUrl())
							.placeholder(R.mipmap.news_img)
							.into(holder.picView);
				}
			} else {
				holder.picView1.setVisibility(View.GONE);
				holder.picView.setVisibility(View.GONE);
			}

			// Only type 7 shows the description, after StringUtils.removeWhitespace has been
			// applied to the content.
			if(bean.getCollect_type() == 7){
				holder.descView.setVisibility(View.VISIBLE);
				holder.descView.setText(StringUtils.removeWhitespace(bean.getContent()));
			}else{
				holder.descView.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	/**
	 * Types 1 to 7 map to "文章" (article) and 8 to "视频" (video). Type 9 maps to an empty string,
	 * and any other value, such as 10, returns null.
	 */
	public String getTypeName(int type) {
		String typeName = null;
		switch (type) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				typeName = "文章";
				break;
			case 9:
				typeName = "";
				break;
			case 8:
				typeName = "视频";
				break;
			default:
				break;
		}
		return typeName;
	}

	/**
	 * Holds references to the child views, so each reused row skips findViewById. Some of these
	 * fields are filled but never written to in getView.
	 */
	static class FavouritesViewHolder {
		TextView titleView;
		TextView praiseView;
		TextView typeView;
		TextView timeView;
		TextView commentView;
		ImageView picView;
		ImageView picView1;
		RelativeLayout leftLayout;
		LinearLayout goldLayout;
		TextView pointView;
		TextView pointTimeView;
		TextView descView;
	}

}
