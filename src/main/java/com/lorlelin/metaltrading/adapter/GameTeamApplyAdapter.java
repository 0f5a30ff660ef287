/*
 * Fills a row of the team's review list of people who have applied or been invited. bindItem shows
 * the applicant's rate coloured by its sign, an optional remark, the relative date, a round head
 * picture and the nickname. It then chooses between the action button and a status label from the
 * message type and status. The button hands both the item and its position to the listener.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.GameTeamApplyItem;
import com.lorlelin.metaltrading.image.transform.CircleTransform;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;

import java.util.List;

/**
 * 大赛队伍-审核列表项目
 * 
 *
 */
public class GameTeamApplyAdapter extends BaseViewHolderAdapter<GameTeamApplyItem> {
	
	private Context mContext;
	
    public GameTeamApplyAdapter(Context context, int layoutId, List<GameTeamApplyItem> list) {
		super(context, layoutId, list);
		this.mContext = context;
	}

	@Override
	public void bindItem(final int position, final GameTeamApplyItem item, ViewHolder holder, boolean isScrolling) {
        ImageView iconImageView = (ImageView) holder.findView(R.id.game_image) ;
        TextView nameTv = (TextView) holder.findView(R.id.name_text) ;
        TextView remarkTv = (TextView) holder.findView(R.id.remark_tv) ;
        TextView dateTv = (TextView) holder.findView(R.id.date_tv) ;
        TextView rateTv = (TextView) holder.findView(R.id.earnings_text) ;
        TextView stateTv = (TextView) holder.findView(R.id.state_tv) ;
		Button applyBtn = (Button) holder.findView(R.id.apply_btn);
		
		if (item != null) {
			// The rate's sign picks the colour: above zero the up colour, below zero the down
			// colour, and zero the neutral colour. The text starts with a space.
			double rateVal = StringUtils.parseDoubleOrZero(item.getRate_val());
			rateTv.setText(" " + FormatUtils.getDefaultFormat().format(rateVal) + "%");
			if (rateVal > 0) {
				rateTv.setTextColor(mContext.getResources().getColor(R.color.quote_upred_color));
			} else if (rateVal < 0){
				rateTv.setTextColor(mContext.getResources().getColor(R.color.quote_downgreen_color));
			} else {
				rateTv.setTextColor(mContext.getResources().getColor(R.color.color_font_1));
			}
			
			// The remark line is hidden when the remark is null or empty, so rows without a note
			// close up.
			if (!TextUtils.isEmpty(item.getRemark())) {
		        remarkTv.setVisibility(View.VISIBLE);
		        remarkTv.setText(item.getRemark());
			} else {
				remarkTv.setVisibility(View.GONE);
			}
			dateTv.setText(FormatUtils.formatRelativeTime(item.getCreate_date()));


				com.bumptech.glide.Glide.with(mContext).load(item.getHeadpic_url()).placeholder(R.mipmap.head_default_pic).bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleTransform(mContext)}).into(iconImageView);

			
			nameTv.setText(item.getNick_name());
			
			// The button appears only for a type-"1" message with status "1". Status "1" for
			// another type shows "待同意", and status "3" shows "待进入". This is the reverse of
			// GameRecordMyApplyAdapter, where type "2" gets the button.
			if (item.getMessage_type().equals("1") && item.getMessage_status().equals("1")) {
				applyBtn.setVisibility(View.VISIBLE);
				stateTv.setVisibility(View.GONE);
			} else if (item.getMessage_status().equals("1")) {
				applyBtn.setVisibility(View.GONE);
				stateTv.setVisibility(View.VISIBLE);
				stateTv.setText("待同意");
			} else if (item.getMessage_status().equals("3")) {
				applyBtn.setVisibility(View.GONE);
				stateTv.setVisibility(View.VISIBLE);
				stateTv.setText("待进入");
			}
		}
		
		// This listener is set outside the null check, so a null item still gets a click handler
		// that passes null and the position.
		applyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onApplyAction(item, position);
				}
			}
		});
	}
	
	public void setListener(OnApplyActionListener listener) {
		this.listener = listener;
	}

	/**
	 * The one shared listener, which may be null. Clicks do nothing until setListener is called.
	 */
	OnApplyActionListener listener;
	public interface OnApplyActionListener{
		public void onApplyAction(GameTeamApplyItem item, int position);
	}
}
