/*
 * Binds a teacher's trade history row in a RecyclerView: teacher name, trade time, an action
 * badge, product name, lot count, price and a round avatar. The badge text and background come
 * from the pair offsetFlag and direction. Tapping the follow button logs an analytics event and
 * passes the row position and product to the follow listener. Tapping the avatar or the name logs
 * another event and opens the teacher detail screen with the lecturer number and teacher name as
 * extras.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.TeamTeacherDetialAcitvity;
import com.lorlelin.metaltrading.image.transform.CircleTransform;
import com.lorlelin.metaltrading.bean.TradeHistoryBean;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;

import java.util.List;

public class TradeHistoryAdapter extends CommonAdapter<TradeHistoryBean> {
	/**
	 * Null until setFollowListener() is called; while null, follow taps neither log an event nor
	 * call back.
	 */
	OnFollowTradeListener followListener;

	public TradeHistoryAdapter(Context context, int layoutResId, List<TradeHistoryBean> datas) {
		super(context, layoutResId, datas);
	}

	@Override
	protected void convert(ViewHolder helper, final TradeHistoryBean bean, final int position) {
		helper.setText(R.id.tv_teacher_name, bean.getTeacher_name());
		// Renders the trade time with the pattern yyyy-MM-dd HH:mm.
		helper.setText(R.id.tv_trade_time, FormatUtils.formatDateMillis(bean.getDateTime(), "yyyy-MM-dd HH:mm"));
		// Badge mapping: opening with direction "0" is shown as going short and "1" as going long;
		// closing with "0" or "1" closes the short or long side with a shared blue background;
		// other codes set neither text nor background.
		if ("0".equals(bean.getOffsetFlag())) {// 开仓
			if ("0".equals(bean.getDirection())) {// 卖出
				helper.setText(R.id.tv_sell_buy, "做空");
				helper.setBackgroundRes(R.id.tv_sell_buy, R.drawable.solid_green_trad_down_bg);
			} else if ("1".equals(bean.getDirection())) {// 买入
				helper.setText(R.id.tv_sell_buy, "做多");
				helper.setBackgroundRes(R.id.tv_sell_buy, R.drawable.solid_red_bg);
			}
		} else if ("1".equals(bean.getOffsetFlag())) {// 平仓
			if ("0".equals(bean.getDirection())) {// 卖出
				helper.setText(R.id.tv_sell_buy, "平空");
				helper.setBackgroundRes(R.id.tv_sell_buy, R.drawable.solid_bule_trad_up_and_down_bg);
			} else if ("1".equals(bean.getDirection())) {// 买入
				helper.setText(R.id.tv_sell_buy, "平多");
				helper.setBackgroundRes(R.id.tv_sell_buy, R.drawable.solid_bule_trad_up_and_down_bg);
			}
		}

		helper.setText(R.id.tv_what, StringUtils.getProductName(bean.getTrade_what()));
		// The lot count is shown with the 手 unit appended.
		helper.setText(R.id.tv_trade_num, bean.getTrade_num() + "手");
		helper.setText(R.id.tv_trade_price, bean.getTrade_price());
		helper.setOnClickListener(R.id.tv_follow_trade, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (followListener != null) {
					// The event is logged only when a listener exists, just before the callback.
					AnalyticsTracker.onEventWithName(mContext, TrackingEvents.corpsQuizDocumentryClick);
					followListener.onFollowTrade(position, bean.getTrade_what());
				}
			}
		});
		// Loads the teacher picture with Glide, centre-cropped and then cut to a circle by
		// CircleTransform, into the avatar view.
		com.bumptech.glide.Glide.with(mContext).load(bean.getPic_url()).centerCrop()
				.bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleTransform(mContext)})
				.into((ImageView) helper.getView(R.id.iv_teacher_header));
		// The avatar and the name open the same detail screen with the same "lecturer_no" and
		// "title" extras, so a change to one handler should be matched in the other.
		helper.setOnClickListener(R.id.iv_teacher_header, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsTracker.onEventWithName(mContext, TrackingEvents.corpsQuizTeacherClick);
				Intent intent = new Intent(mContext, TeamTeacherDetialAcitvity.class);
				intent.putExtra("lecturer_no", bean.getLecturer_no());
				intent.putExtra("title", bean.getTeacher_name());
				mContext.startActivity(intent);
			}
		});
		helper.setOnClickListener(R.id.tv_teacher_name, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsTracker.onEventWithName(mContext, TrackingEvents.corpsQuizTeacherClick);
				Intent intent = new Intent(mContext, TeamTeacherDetialAcitvity.class);
				intent.putExtra("lecturer_no", bean.getLecturer_no());
				intent.putExtra("title", bean.getTeacher_name());
				mContext.startActivity(intent);
			}
		});
	}

	public void setFollowListener(OnFollowTradeListener followListener) {
		this.followListener = followListener;
	}

	/**
	 * Receives the tapped row position and the product code from getTrade_what().
	 */
	public interface OnFollowTradeListener {

		void onFollowTrade(int position, String tradeWhat);
	}
}
