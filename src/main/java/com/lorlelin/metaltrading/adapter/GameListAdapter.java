/*
 * Fills each row of the contest list from a GameListItem: a card with the logo, name and date
 * range, then three profit and ranking blocks for the user alone, the team they lead and the team
 * they joined. BaseViewHolderAdapter calls bindItem for each position with the recycled row's
 * ViewHolder, and bindItem looks up every view and rewrites its text, colour, image or visibility.
 * Two views, the income layout and the state label, appear only for a logged-in user who has
 * joined the contest, and both hand the row's item to the one listener set through setListener.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.GameListItem;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.video.PlayerUtils;

import java.util.List;

/**
 * 大赛列表
 * 
 *
 */
public class GameListAdapter extends BaseViewHolderAdapter<GameListItem> {
	
	/**
	 * The context kept for Glide loads and for resolving colour resources during binding.
	 */
	private Context mContext;
    
	public GameListAdapter(Context context, int layoutId, List<GameListItem> list) {
		super(context, layoutId, list);
		this.mContext = context;
	}

	@Override
	public void bindItem(final int position, final GameListItem item, ViewHolder holder, boolean isScrolling) {
		LinearLayout llIncome = (LinearLayout) holder.findView(R.id.income_layout);
		TextView nameTv = (TextView) holder.findView(R.id.name_text);
		TextView dateTv = (TextView) holder.findView(R.id.date_tv);
		TextView personProfitTv = (TextView) holder.findView(R.id.person_profit_tv);
		TextView myTeamProfitTv = (TextView) holder.findView(R.id.my_team_profit_tv);
		TextView joinTeamProfitTv = (TextView) holder.findView(R.id.join_team_profit_tv);
		TextView personRankingTv = (TextView) holder.findView(R.id.person_ranking);
		TextView myTeamRankingTv = (TextView) holder.findView(R.id.my_team_ranking);
		TextView joinTeamRankingTv = (TextView) holder.findView(R.id.join_team_ranking);
		ImageView personRankImageView = (ImageView) holder.findView(R.id.person_ranking_img);
		ImageView myTeamRankImageView = (ImageView) holder.findView(R.id.my_team_ranking_img);
		ImageView joinTeamRankImageView = (ImageView) holder.findView(R.id.join_team_ranking_img);
		CardView vCardView = (CardView)holder.findView(R.id.vcardview);
		ImageView imgView = (ImageView)holder.findView(R.id.img_view);
		TextView tvState = (TextView)holder.findView(R.id.tv_state);

		// The card is the screen width less 24dp, and its height is that width divided by 2.8. For
		// example, on a 1080px screen where 24dp is 72px, the card is 1008px wide and (int)(1008 /
		// 2.8) = 360px high. This runs before the null check, so even an empty row gets the size.
		int cardviewW_H = PlayerUtils.getScreenWidth() - AppUtil.dpToPx(24f);
		vCardView.setLayoutParams(new LinearLayout.LayoutParams(cardviewW_H, (int) ((PlayerUtils.getScreenWidth() - AppUtil.dpToPx(24f)) / 2.8)));

		// A null item skips all content binding, so a recycled row keeps the text, images and
		// listeners of whatever item it last showed.
		if (item != null) {

			// The default cover shows until the logo URL loads, and also when that URL gives no
			// image.
			com.bumptech.glide.Glide.with(mContext).load(item.getLogo_url()).placeholder(R.mipmap.radio_default_cover).into(imgView);
			nameTv.setText(item.getMatch_name());
			// The range runs from the enrollment start time, not the match start, to the end time,
			// both in millis formatted as yyyy/MM/dd.
			dateTv.setText("比赛时间：" + FormatUtils.formatDateMillis(item.getEnroll_begin_time(), "yyyy/MM/dd") + "-" + FormatUtils.formatDateMillis(item.getEnd_time(), "yyyy/MM/dd"));
			
			// The profit string becomes a double. The sign picks the colour: above zero uses the
			// up colour, below zero the down colour, and exactly zero the neutral font colour.
			double personProfitVal = StringUtils.parseDoubleOrZero(item.getPerson_profit());
			personProfitTv.setText(FormatUtils.getDefaultFormat().format(personProfitVal) + "%");
			if (personProfitVal > 0) {
				personProfitTv.setTextColor(mContext.getResources().getColor(R.color.quote_upred_color));
			} else if (personProfitVal < 0) {
				personProfitTv.setTextColor(mContext.getResources().getColor(R.color.quote_downgreen_color));
			} else {
				personProfitTv.setTextColor(mContext.getResources().getColor(R.color.color_font_1));
			}
			
			// Only personal ranks 1 to 100 show as "第N名". rank_up 0, 1 and -1 choose the level, up
			// and down icons. Any other rank, including 0 or a negative value, shows "未上榜" with
			// the level icon.
			if (item.getPerson_ranking() > 0 && item.getPerson_ranking() <= 100) {
				personRankingTv.setText("第" + item.getPerson_ranking() + "名");
				if (item.getPerson_rank_up() == 0) {
					personRankImageView.setImageResource(R.mipmap.game_rank_level);
				} else if (item.getPerson_rank_up() == 1) {
					personRankImageView.setImageResource(R.mipmap.game_rank_up);
				} else if (item.getPerson_rank_up() == -1) {
					personRankImageView.setImageResource(R.mipmap.game_rank_down);
				}
			} else {
				personRankingTv.setText("未上榜");
				personRankImageView.setImageResource(R.mipmap.game_rank_level);
			}
			
			// The led-team block has three states. A non-leader sees "无" and blank profit. A
			// leader whose team is not valid sees "--" and "人员不足". Only a leader of a valid team
			// sees the real profit and rank.
			if (item.getIs_team_leader() == 1) {
				if (item.getMy_team_valid() == 1) {
					double myTeamProfit = StringUtils.parseDoubleOrZero(item.getMy_team_profit());
					myTeamProfitTv.setText(FormatUtils.getDefaultFormat().format(myTeamProfit) + "%");
					if (myTeamProfit > 0) {
						myTeamProfitTv.setTextColor(mContext.getResources().getColor(R.color.quote_upred_color));
					} else if (myTeamProfit < 0) {
						myTeamProfitTv.setTextColor(mContext.getResources().getColor(R.color.quote_downgreen_color));
					} else {
						myTeamProfitTv.setTextColor(mContext.getResources().getColor(R.color.color_font_1));
					}
					
					// Team ranks show only within 1 to 30, a narrower window than the 100 used for
					// personal ranks.
					if (item.getMy_team_ranking() > 0 && item.getMy_team_ranking() <= 30) {
						myTeamRankingTv.setText("第" + item.getMy_team_ranking() + "名");
						if (item.getMy_team_profit_up() == 0) {
							myTeamRankImageView.setImageResource(R.mipmap.game_rank_level);
						} else if (item.getMy_team_profit_up() == 1) {
							myTeamRankImageView.setImageResource(R.mipmap.game_rank_up);
						} else if (item.getMy_team_profit_up() == -1) {
							myTeamRankImageView.setImageResource(R.mipmap.game_rank_down);
						}
					} else {
						myTeamRankingTv.setText("未上榜");
						myTeamRankImageView.setImageResource(R.mipmap.game_rank_level);
					}
				} else {
					myTeamProfitTv.setText("--");
					myTeamProfitTv.setTextColor(mContext.getResources().getColor(R.color.color_font_1));
					myTeamRankingTv.setText("人员不足");
					myTeamRankImageView.setImageResource(R.mipmap.game_rank_level);
				}
			} else {
				// The hidden-profit case here resets the colour to black, while the joined-team
				// block below uses the neutral font colour for the same case.
				myTeamProfitTv.setText("");
				myTeamProfitTv.setTextColor(mContext.getResources().getColor(R.color.black));
				myTeamRankingTv.setText("无");
				myTeamRankImageView.setImageResource(R.mipmap.game_rank_level);
			}
			
			// This mirrors the led-team block, but it is keyed on team membership and the joined
			// team's validity, rank and rank-up fields.
			if (item.getIs_team_member() == 1) {
				if (item.getJoin_team_valid() == 1) {
					double joinTeamProfit = StringUtils.parseDoubleOrZero(item.getJoin_team_profit());
					joinTeamProfitTv.setText(FormatUtils.getDefaultFormat().format(joinTeamProfit) + "%");
					if (joinTeamProfit > 0) {
						joinTeamProfitTv.setTextColor(mContext.getResources().getColor(R.color.quote_upred_color));
					} else if (joinTeamProfit < 0) {
						joinTeamProfitTv.setTextColor(mContext.getResources().getColor(R.color.quote_downgreen_color));
					} else {
						joinTeamProfitTv.setTextColor(mContext.getResources().getColor(R.color.color_font_1));
					}
					
					if (item.getJoin_team_ranking() > 0 && item.getJoin_team_ranking() <= 30) {
						joinTeamRankingTv.setText("第" + item.getJoin_team_ranking() + "名");
						if (item.getJoin_team_rank_up() == 0) {
							joinTeamRankImageView.setImageResource(R.mipmap.game_rank_level);
						} else if (item.getJoin_team_rank_up() == 1) {
							joinTeamRankImageView.setImageResource(R.mipmap.game_rank_up);
						} else if (item.getJoin_team_rank_up() == -1) {
							joinTeamRankImageView.setImageResource(R.mipmap.game_rank_down);
						}
					} else {
						joinTeamRankingTv.setText("未上榜");
						joinTeamRankImageView.setImageResource(R.mipmap.game_rank_level);
					}
				} else {
					joinTeamProfitTv.setText("--");
					joinTeamProfitTv.setTextColor(mContext.getResources().getColor(R.color.color_font_1));
					joinTeamRankingTv.setText("人员不足");
					joinTeamRankImageView.setImageResource(R.mipmap.game_rank_level);
				}
			} else {
				joinTeamProfitTv.setText("");
				joinTeamProfitTv.setTextColor(mContext.getResources().getColor(R.color.color_font_1));
				joinTeamRankingTv.setText("无");
				joinTeamRankImageView.setImageResource(R.mipmap.game_rank_level);
			}

			// Login state is read from the application singleton on every bind, so a rebind after
			// logging in or out updates both views. The same condition is checked twice, once for
			// each view.
			if (GoldApplication.getInstance().isLoggedIn() && item.getIs_join() == 1){
				llIncome.setVisibility(View.VISIBLE);
			}else {
				llIncome.setVisibility(View.GONE);
			}

			if (GoldApplication.getInstance().isLoggedIn() && item.getIs_join() == 1){
				tvState.setVisibility(View.VISIBLE);
			}else {
				tvState.setVisibility(View.GONE);
			}
			// The listeners are set again on every bind, so a recycled row reports its current
			// item and not the item it showed before.
			llIncome.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onItemClick(item);
					}
				}
			});
			tvState.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onItemClick(item);
					}
				}
			});
		}
	}

	public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * The one shared listener, which is package-visible and may be null. Clicks do nothing until
	 * setListener is called.
	 */
	OnItemClickListener listener;
	public interface OnItemClickListener{
		public void onItemClick(GameListItem gameListItem);
	}
}
