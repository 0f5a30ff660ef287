/*
 * Binds trader entries to rows with an avatar loaded by Glide and a nickname. The first match of
 * the keyword set through setKeyword is colored, ignoring case.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TradeManBean;

import java.util.List;

public class TradeManAdapter extends BaseViewHolderAdapter<TradeManBean> {
	private String keyword;
	ForegroundColorSpan  highlightSpan;
	public TradeManAdapter(Context context, int itemViewLayoutId, List<TradeManBean> datas) {
		super(context, itemViewLayoutId, datas);
	}
	public void setKeyword(String keyword){
		this.keyword = keyword;
	}
	@Override
	public void bindItem(int pos, TradeManBean data, ViewHolder holder, boolean isScrolling) {
		ImageView userPic = (ImageView) holder.findView(R.id.iv_avatar);
		TextView name = (TextView) holder.findView(R.id.user_name);
		if (data!=null){
			// The default head picture shows while the avatar loads and again if loading fails.
			Glide.with(context).load(data.getHeadpic_url()).placeholder(R.mipmap.head_default_pic).error(R.mipmap.head_default_pic).into(userPic);
			String str = data.getNick_name();
			SpannableString ss = new SpannableString(str);
			if (!TextUtils.isEmpty(keyword)){
				// Both strings are lowercased, so "gold" matches "MyGoldBox" at index 2 and the
				// span covers 2 to 6.
				int startIndex = str.toLowerCase().indexOf(keyword.toLowerCase());
				int endIndex = startIndex + keyword.length();
				highlightSpan = new ForegroundColorSpan(Color.parseColor("#EF7F20"));
				// No match gives -1 and leaves the name uncolored. An empty or null keyword skips
				// highlighting entirely.
				if (startIndex >= 0) {
					ss.setSpan(highlightSpan,startIndex,endIndex,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				}
			}
			name.setText(ss);
		}

	}
}
