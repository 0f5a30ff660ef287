/*
 * Binds article rows for a RecyclerView through CommonAdapter's convert callback. Each row gets a
 * title, a relative publish time, and either a viewpoint badge or a pinned-to-top marker. The
 * title color comes from the article's read state in the application's AppDataStore. There is only
 * one constructor, so the caller always chooses the mode.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.database.AppDataStore;

import java.util.List;

/**
 * Same row binding as ArticleViewpointAdapter, built on CommonAdapter.
 */
public class QuoteFinanceNewsAdapter extends CommonAdapter<ArticleBean> {

	private Context context;
	/**
	 * Fixed at construction. When true, rows show the badge and always hide the to-top marker.
	 */
	private boolean viewpointMode = false;
	/**
	 * Scratch values reassigned on every viewpoint-mode bind before use, so no row inherits
	 * another row's styling.
	 */
	private String viewpointText = null;
	private int colorRes = 0;
	private int bgRes;
	private AppDataStore articleCache;

	public QuoteFinanceNewsAdapter(Context context, int resource, List<ArticleBean> objects,
			boolean viewpointMode) {
		super(context, resource, objects);
		this.context = context;
		this.viewpointMode = viewpointMode;
		// Fetched once here. When it is null, convert never sets the title color.
		this.articleCache = GoldApplication.getInstance().getImDataStore();
	}

	@Override
	protected void convert(ViewHolder viewHolder, ArticleBean item, int position) {
		TextView viewpointTextView = (TextView) viewHolder.getView(R.id.tv_viewpoint);
		TextView titleTextView = (TextView) viewHolder.getView(R.id.tv_title);
		TextView timeTextView = (TextView) viewHolder.getView(R.id.tv_time);
		TextView toTopTextView = (TextView) viewHolder.getView(R.id.tv_to_top);
		if (viewpointMode) {
			// Types "1" and "2" choose the rise and fall styling. Any other non-null value gets
			// the neutral label, and a null type throws.
			if (item.getPredict_risefall_type().equals("1")) {
				viewpointText = "看多";
				colorRes = R.color.color_fint_rise;
				bgRes = R.drawable.gold_action_b_bg;
			} else if (item.getPredict_risefall_type().equals("2")) {
				viewpointText = "看空";
				colorRes = R.color.color_fint_fall;
				bgRes = R.drawable.gold_action_s_bg;
			} else {
				viewpointText = "观望";
				colorRes = R.color.color_font_3;
				bgRes = R.drawable.gold_action_flat_bg;
			}
			viewpointTextView.setText(viewpointText);
			viewpointTextView.setBackgroundResource(bgRes);
			viewpointTextView.setTextColor(
					ContextCompat.getColor(GoldApplication.getInstance(), colorRes));
			viewpointTextView.setVisibility(View.VISIBLE);
			toTopTextView.setVisibility(View.GONE);
			titleTextView.setText(item.getTitle());
		} else {
			viewpointTextView.setVisibility(View.GONE);
			titleTextView.setText(item.getTitle());
			// Flags other than 1 and 0 leave the marker as the recycled holder had it.
			if (item.getTo_top_flag() == 1) {
				toTopTextView.setVisibility(View.VISIBLE);
			} else if (item.getTo_top_flag() == 0) {
				toTopTextView.setVisibility(View.GONE);
			}
		}

		if(articleCache != null){
			// A missing article and an article whose is_unread is not 1 both get black_80; only
			// is_unread == 1 dims the title to black_20.
			ArticleBean article = articleCache.getArticle(item.getFaceSectionArticleId());
			if (article == null) {
				titleTextView.setTextColor(context.getResources().getColor(R.color.black_80));
			} else {
				if (article.getIs_unread() == 1) {
					titleTextView.setTextColor(context.getResources().getColor(R.color.black_20));
				} else {
					titleTextView.setTextColor(context.getResources().getColor(R.color.black_80));
				}
			}
		}

		timeTextView.setText(FormatUtils.formatRelativeTime(item.getPublish_date()));
	}
}
