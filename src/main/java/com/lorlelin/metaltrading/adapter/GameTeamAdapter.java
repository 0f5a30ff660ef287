/*
 * Renders a game ranking list in one of two modes fixed at construction: mode 0 lists teams, and
 * any other mode lists individual players. Each row shows a rate coloured by its sign, a medal or
 * numeric rank taken from the list position, and a rank-trend arrow. Each row also has an apply or
 * invite button whose taps reach the registered OnApplyClickListener only while that action is
 * still open.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.image.transform.CircleTransform;
import com.lorlelin.metaltrading.bean.GameFreedomitem;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;

import java.util.List;

public class GameTeamAdapter extends BaseViewHolderAdapter<GameFreedomitem>{

	/**
	 * Kept separately from the superclass for colour lookups and for the Glide loads in bindItem.
	 */
	private Context context;

	/**
	 * 0 means team rows; every other value shows personal rows, although the button click further
	 * down only handles mode 1.
	 */
	private int mode;

	public GameTeamAdapter(Context context, int resId, List<GameFreedomitem> list, int mode){
		super(context, resId, list);
		this.mode = mode;
		this.context = context;
	}

	@Override
	public void bindItem(final int position, final GameFreedomitem bean, ViewHolder holder, boolean isSelected) {
		TextView leaderTv = (TextView)holder.findView(R.id.leader_tv);
		TextView nameText = (TextView)holder.findView(R.id.name_text);
		TextView earningsText = (TextView)holder.findView(R.id.earnings_text);

		ImageView headImage = (ImageView)holder.findView(R.id.head_image);
		ImageView upImag = (ImageView)holder.findView(R.id.up_img);
		Button applyBtn = (Button)holder.findView(R.id.apply_btn);

		if(bean != null) {
			// The rate string is parsed with parseDoubleOrZero, so bad or missing input shows as 0
			// in the neutral colour. For example, "12.5" becomes 12.5, is formatted with the
			// default format plus "%", and is shown red because it is positive.
			double earnings = StringUtils.parseDoubleOrZero(bean.getRate());
			earningsText.setText(FormatUtils.getDefaultFormat().format(earnings) + "%");// 收益率
			if(earnings > 0) {
				earningsText.setTextColor(context.getResources().getColor(R.color.quote_upred_color));
			}else if(earnings < 0){
				earningsText.setTextColor(context.getResources().getColor(R.color.quote_downgreen_color));
			} else {
				earningsText.setTextColor(context.getResources().getColor(R.color.color_font_1));
			}


			ImageView rankImg = (ImageView)holder.findView(R.id.rank_img);
			TextView rankTv = (TextView)holder.findView(R.id.rank_tv);
			// The rank comes from the list position, not from bean.getRank(). Positions 0, 1 and 2
			// swap the number for the three medal images, and position 5, for example, shows the
			// text "6".
			rankTv.setText((position+1)+"");
			rankTv.setVisibility(View.VISIBLE);
			rankImg.setVisibility(View.GONE);
			if(position == 0){
				rankTv.setVisibility(View.GONE);
				rankImg.setVisibility(View.VISIBLE);
				rankImg.setImageResource(R.mipmap.game_rank_1);
			}else if(position == 1){
				rankTv.setVisibility(View.GONE);
				rankImg.setVisibility(View.VISIBLE);
				rankImg.setImageResource(R.mipmap.game_rank_2);
			}else if(position == 2){
				rankTv.setVisibility(View.GONE);
				rankImg.setVisibility(View.VISIBLE);
				rankImg.setImageResource(R.mipmap.game_rank_3);
			}else{
				rankTv.setVisibility(View.VISIBLE);
				rankImg.setVisibility(View.GONE);
			}

			if(mode == 0) {// 小组
				// Is_apply 1 means applied and 2 means joined, both shown as grey and inactive;
				// any other value shows the blue "加入" (join) button.
				if (bean.getIs_apply() == 1) {
					applyBtn.setText("已申请");
					applyBtn.setTextColor(Color.parseColor("#999999"));
					applyBtn.setBackgroundResource(R.drawable.game_gary_btn_bg);
				} else if (bean.getIs_apply() == 2) {
					applyBtn.setText("已加入");
					applyBtn.setTextColor(Color.parseColor("#999999"));
					applyBtn.setBackgroundResource(R.drawable.game_gary_btn_bg);
				} else {
					applyBtn.setText("加入");
					applyBtn.setTextColor(Color.parseColor("#638ED8"));
					applyBtn.setBackgroundResource(R.drawable.game_blue_btn_bg);
				}

				// The team label appends the member count, giving for example "Alpha(8人)", and the
				// leader line, which personal rows hide, is shown.
				nameText.setText(bean.getTeam_name() + "(" + bean.getTeam_number() + "人)");
				leaderTv.setVisibility(View.VISIBLE);
				leaderTv.setText("队长：" + bean.getLeader_nick_name());

				Glide.with(context).load(bean.getTeam_logo()).placeholder(R.mipmap.head_default_pic)
						.bitmapTransform(new CircleTransform(context)).into(headImage);

				// Team trend arrows apply only to ranks 1 to 30; outside that range the level icon
				// is shown. Rank_up_type 0, 1 and -1 choose level, up and down, and any other
				// value sets no image here.
				if (bean.getRank() > 0 && bean.getRank() <= 30) {
					if (bean.getRank_up_type() == 0) {
						upImag.setImageResource(R.mipmap.game_rank_level);
					} else if (bean.getRank_up_type() == 1) {
						upImag.setImageResource(R.mipmap.game_rank_up);
					} else if (bean.getRank_up_type() == -1) {
						upImag.setImageResource(R.mipmap.game_rank_down);
					}
				} else {
					upImag.setImageResource(R.mipmap.game_rank_level);
				}

			}else{ // 个人
				// Personal rows mirror the team states using is_invited: 1 means invited, 2 means
				// joined, and any other value shows the blue "邀请" (invite) button.
				if (bean.getIs_invited() == 1) {
					applyBtn.setText("已邀请");
					applyBtn.setTextColor(Color.parseColor("#999999"));
					applyBtn.setBackgroundResource(R.drawable.game_gary_btn_bg);
				} else if (bean.getIs_invited() == 2) {
					applyBtn.setText("已加入");
					applyBtn.setTextColor(Color.parseColor("#999999"));
					applyBtn.setBackgroundResource(R.drawable.game_gary_btn_bg);
				} else {
					applyBtn.setText("邀请");
					applyBtn.setTextColor(Color.parseColor("#638ED8"));
					applyBtn.setBackgroundResource(R.drawable.game_blue_btn_bg);
				}

				nameText.setText(bean.getNick_name());
				leaderTv.setVisibility(View.GONE);

				Glide.with(context).load(bean.getHeadpic_url()).placeholder(R.mipmap.head_default_pic)
						.bitmapTransform(new CircleTransform(context)).into(headImage);

				// Personal trend arrows cover ranks 1 to 100 instead of the team limit of 30.
				if (bean.getRank() > 0 && bean.getRank() <= 100) {
					if (bean.getRank_up_type() == 0) {
						upImag.setImageResource(R.mipmap.game_rank_level);
					} else if (bean.getRank_up_type() == 1) {
						upImag.setImageResource(R.mipmap.game_rank_up);
					} else if (bean.getRank_up_type() == -1) {
						upImag.setImageResource(R.mipmap.game_rank_down);
					}
				} else {
					upImag.setImageResource(R.mipmap.game_rank_level);
				}
			}

			// A new click handler replaces the old one on every bind, capturing this row's bean
			// and position. In mode 0 it fires only when is_apply is 0, and in mode 1 only when
			// is_invited is 0. In any other mode, and whenever no listener is set, a tap does
			// nothing.
			holder.findView(R.id.apply_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(mode == 0) {
						if (listener != null){
							if(bean.getIs_apply() == 0)
								listener.onApplyClick(bean, position);
						}
					}else{
						if(mode == 1){
							if (listener != null){
								if(bean.getIs_invited() == 0)
									listener.onApplyClick(bean, position);
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Shared by all rows and read only when a tap happens, so it can be set after the list is
	 * shown.
	 */
	OnApplyClickListener listener;
	public void setOnApplyClickListener(OnApplyClickListener listener){
		this.listener = listener;
	}

	public interface OnApplyClickListener{
		void onApplyClick(GameFreedomitem bean, int position);
	}
}
