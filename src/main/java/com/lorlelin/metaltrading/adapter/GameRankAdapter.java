/*
 * Fills a ranking row for either teams or individuals, chosen by the mode given to the
 * constructor. bindItem colours the return rate by its sign and shows the team name with its size
 * and leader, or the user's nickname. It loads a round avatar or logo through Glide with
 * CircleTransform, shows the invite bonus only when it is non-zero, and puts medal images on the
 * first three positions. A rank-change arrow is shown only for ranks 1 to 30.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.GameRankItem;
import com.lorlelin.metaltrading.image.transform.CircleTransform;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;

import java.util.List;

public class GameRankAdapter extends BaseViewHolderAdapter<GameRankItem> {
	
	private Context mContext;
	
    /**
     * 0 means team rows and any other value means individual rows. It is fixed at construction, so
     * switching lists means making a new adapter.
     */
    private int mode ;
    
	public GameRankAdapter(Context context, int layoutId, List<GameRankItem> list, int mode) {
		super(context, layoutId, list);
		this.mode = mode;
		this.mContext = context;
	}

	@Override
	public void bindItem(int position, final GameRankItem item, ViewHolder holder, boolean isScrolling) {
		TextView leaderTv = (TextView) holder.findView(R.id.leader_tv) ;
		TextView nameTv = (TextView) holder.findView(R.id.name_text);
		TextView earningsTv = (TextView) holder.findView(R.id.earnings_text);
		TextView inviteRateTv = (TextView) holder.findView(R.id.invite_rate_tv);
		ImageView headImageView = (ImageView) holder.findView(R.id.head_image);
		
		ImageView upImageView = (ImageView) holder.findView(R.id.up_img);
		
		// The rate's sign picks the colour: above zero the up colour, below zero the down colour,
		// and zero the neutral colour.
		double rateVal = StringUtils.parseDoubleOrZero(item.getRate());
		earningsTv.setText(FormatUtils.getDefaultFormat().format(rateVal) + "%");
		if (rateVal > 0) {
			earningsTv.setTextColor(mContext.getResources().getColor(R.color.quote_upred_color));
		} else if (rateVal < 0){
			earningsTv.setTextColor(mContext.getResources().getColor(R.color.quote_downgreen_color));
		} else {
			earningsTv.setTextColor(mContext.getResources().getColor(R.color.color_font_1));
		}
		
		if (mode == 0) {
			// Team rows read "name(N人)" and show the leader line. The team logo is cropped to a
			// circle, with the default head picture until it loads.
			nameTv.setText(item.getTeam_name() + "(" + item.getTeam_number() + "人)");
			leaderTv.setVisibility(View.VISIBLE) ;
			leaderTv.setText("队长：" + item.getLeader_nick_name()) ;


				com.bumptech.glide.Glide.with(mContext).load(item.getTeam_logo()).placeholder(R.mipmap.head_default_pic).bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleTransform(mContext)}).into(headImageView);
		} else {
			// Individual rows hide the leader line, since the layout reuses the same view, and
			// load the user's head picture instead.
			nameTv.setText(item.getNick_name());
			leaderTv.setVisibility(View.GONE) ;

				com.bumptech.glide.Glide.with(mContext).load(item.getHeadpic_url()).placeholder(R.mipmap.head_default_pic).bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleTransform(mContext)}).into(headImageView);

		}
		
		double inviteRateVal = StringUtils.parseDoubleOrZero(item.getInvite_rate()) ;
		// The bonus line is hidden only when the invite rate is exactly zero. A negative value is
		// still shown after "邀请收益+".
		if (inviteRateVal != 0) {
			inviteRateTv.setVisibility(View.VISIBLE) ;
			inviteRateTv.setText("邀请收益+" + FormatUtils.getDefaultFormat().format(inviteRateVal) + "%");
		} else {
			inviteRateTv.setVisibility(View.GONE) ;
		}
		
		ImageView rankImageView = (ImageView) holder.findView(R.id.rank_img);
		TextView rankNumTv = (TextView) holder.findView(R.id.rank_tv);
		// The rank number is always set, but it is shown only from the fourth position on.
		rankNumTv.setText(item.getRank() + "");
		// The medals follow the list position, not item.getRank(), so they assume the list is
		// sorted with rank 1 first.
		if(position == 0){
			rankNumTv.setVisibility(View.GONE) ;
			rankImageView.setVisibility(View.VISIBLE) ;
			rankImageView.setImageResource(R.mipmap.game_rank_1);
		}else if(position == 1){
			rankNumTv.setVisibility(View.GONE) ;
			rankImageView.setVisibility(View.VISIBLE) ;
			rankImageView.setImageResource(R.mipmap.game_rank_2);
		}else if(position == 2){
			rankNumTv.setVisibility(View.GONE) ;
			rankImageView.setVisibility(View.VISIBLE) ;
			rankImageView.setImageResource(R.mipmap.game_rank_3);
		}else{
			rankNumTv.setVisibility(View.VISIBLE) ;
			rankImageView.setVisibility(View.GONE) ;
		}
		
		// rank_up_type 0, 1 and -1 choose the level, up and down icons. Ranks outside 1 to 30
		// always show the level icon.
		if (item.getRank() > 0 && item.getRank() <= 30) {
			if (item.getRank_up_type() == 0) {
				upImageView.setImageResource(R.mipmap.game_rank_level);
			} else if (item.getRank_up_type() == 1) {
				upImageView.setImageResource(R.mipmap.game_rank_up);
			} else if (item.getRank_up_type() == -1) {
				upImageView.setImageResource(R.mipmap.game_rank_down);
			}
		} else {
			upImageView.setImageResource(R.mipmap.game_rank_level);
		}
	}
}
