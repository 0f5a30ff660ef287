/*
 * Fills a row of the "my applications" contest record: a team logo, relative date, team name and
 * the team's rate coloured by its sign. The message type chooses the remark line, and the message
 * type and status together choose between an action button and a status label. A button click
 * passes only the row position to the listener set with setListener, so the caller must look the
 * item up in its own list.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.GameRecordMyApplyItem;
import com.lorlelin.metaltrading.image.transform.CircleTransform;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;

import java.util.List;

/**
 * 大赛记录-我申请的
 * 
 */
public class GameRecordMyApplyAdapter extends BaseViewHolderAdapter<GameRecordMyApplyItem> {
	
    private Context mContext;

	public GameRecordMyApplyAdapter(Context context, int layoutId, List<GameRecordMyApplyItem> list) {
		super(context, layoutId, list);
		this.mContext = context;
	}

	@Override
	public void bindItem(final int position, final GameRecordMyApplyItem item, ViewHolder holder, boolean isScrolling) {
		ImageView iconImageView = (ImageView) holder.findView(R.id.game_image) ;
		TextView dateTv = (TextView) holder.findView(R.id.date_tv) ;
		TextView remarkTv = (TextView) holder.findView(R.id.remark_tv) ;
		TextView nameTv = (TextView) holder.findView(R.id.name_tv);
		TextView rateTv = (TextView) holder.findView(R.id.rate_tv) ;
		Button applyBtn = (Button) holder.findView(R.id.apply_btn);
		TextView stateTv = (TextView) holder.findView(R.id.state_tv) ;

		if (item != null) {

			    com.bumptech.glide.Glide.with(mContext).load(item.getTeam_logo()).placeholder(R.mipmap.head_default_pic).bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleTransform(mContext)}).into(iconImageView);


			dateTv.setText(FormatUtils.formatRelativeTime(item.getCreate_date()));
			
			// Type "1" shows the user's own remark only when it is non-empty. Types "2" and "3"
			// both show the fixed invitation text. Other types leave the remark view as it was.
			if (item.getMessage_type().equals("1")) {
				if (!TextUtils.isEmpty(item.getRemark())) {
					remarkTv.setText(item.getRemark());
					remarkTv.setVisibility(View.VISIBLE);
				} else {
					remarkTv.setVisibility(View.GONE);
				}
			} else if (item.getMessage_type().equals("2")) {
				remarkTv.setText("邀请您加入团队");
				remarkTv.setVisibility(View.VISIBLE);
			} else if (item.getMessage_type().equals("3")) {
				remarkTv.setText("邀请您加入团队");
				remarkTv.setVisibility(View.VISIBLE);
			}
			
			// The order of checks matters. A type-"2" message with status "1" gets the action
			// button first. Status "1" for any other type shows "待批准" instead, and status "3"
			// shows "待进入".
			if (item.getMessage_type().equals("2") && item.getMessage_status().equals("1")) {
				applyBtn.setVisibility(View.VISIBLE);
				stateTv.setVisibility(View.GONE);
			} else if (item.getMessage_status().equals("1")) {
				applyBtn.setVisibility(View.GONE);
				stateTv.setVisibility(View.VISIBLE);
				stateTv.setText("待批准");
			} else if (item.getMessage_status().equals("3")) {
				applyBtn.setVisibility(View.GONE);
				stateTv.setVisibility(View.VISIBLE);
				stateTv.setText("待进入");
			}
			
			// The rate text starts with a space and takes the up, down or neutral colour by its
			// sign.
			double rateVal = StringUtils.parseDoubleOrZero(item.getTeam_rate_val());
			rateTv.setText(" " + FormatUtils.getDefaultFormat().format(rateVal) + "%");
			if (rateVal > 0) {
				rateTv.setTextColor(mContext.getResources().getColor(R.color.quote_upred_color));
			} else if (rateVal < 0){
				rateTv.setTextColor(mContext.getResources().getColor(R.color.quote_downgreen_color));
			} else {
				rateTv.setTextColor(mContext.getResources().getColor(R.color.color_font_1));
			}
			
			nameTv.setText(item.getTeam_name());
			
			// The position is captured at bind time. If the list changes without a rebind, the
			// reported position may no longer match the item.
			applyBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onApplyClick(position);
					}
				}
			});
		}
	}

	public void setListener(OnApplyClickListener listener) {
		this.listener = listener;
	}

	/**
	 * The one shared listener, which may be null. Clicks are ignored until one is set.
	 */
	OnApplyClickListener listener;
	public interface OnApplyClickListener{
		public void onApplyClick(int position);
	}
}
