/*
 * Binds article rows for a list built on BaseViewHolderAdapter. Each row gets a title, a relative
 * publish time, and either a viewpoint badge (in viewpoint mode) or a pinned-to-top marker. The
 * title's text color comes from the article's read state in the application's AppDataStore, looked
 * up by its face-section id. The private applyImageSpan helper draws a short status string over a
 * drawable sized to the text.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.database.AppDataStore;

import java.util.List;

public class ArticleViewpointAdapter extends BaseViewHolderAdapter<ArticleBean> {

	private Context context;
	/**
	 * Set at construction. The three-argument constructor leaves it false, so rows show the to-top
	 * marker instead of a viewpoint badge.
	 */
	private boolean viewpointMode = false;
	/**
	 * Scratch values for the badge. Every viewpoint-mode bind reassigns all three before using
	 * them, so nothing carries from one row to the next.
	 */
	private String viewpointText = null;
	private int colorRes = 0;
	private int bgRes;
	/**
	 * May be null. In that case bindItem never sets the title color, and the title keeps whatever
	 * color the recycled view last had.
	 */
	private AppDataStore articleCache;

	public ArticleViewpointAdapter(Context context, int resource, List<ArticleBean> objects) {
		super(context, resource, objects);
		this.context = context;
		articleCache = GoldApplication.getInstance().getImDataStore();
	}

	public ArticleViewpointAdapter(Context context, int resource, List<ArticleBean> objects,
			boolean viewpointMode) {
		super(context, resource, objects);
		this.context = context;
		this.viewpointMode = viewpointMode;
		this.articleCache = GoldApplication.getInstance().getImDataStore();
	}

	@Override
	public void bindItem(int position, ArticleBean item, ViewHolder viewHolder,
			boolean isCurrentListview) {
		TextView viewpointTextView = (TextView) viewHolder.findView(R.id.tv_viewpoint);
		TextView titleTextView = (TextView) viewHolder.findView(R.id.tv_title);
		TextView timeTextView = (TextView) viewHolder.findView(R.id.tv_time);
		TextView toTopTextView = (TextView) viewHolder.findView(R.id.tv_to_top);
		if (viewpointMode) {
			// Type "1" picks the rise color with the b background, and "2" the fall color with the
			// s background. Any other non-null value, including an empty string, gets the neutral
			// label; a null type throws here.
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
			// Only flags 1 and 0 change the marker. Any other value keeps the visibility the
			// recycled view already had.
			if (item.getTo_top_flag() == 1) {
				toTopTextView.setVisibility(View.VISIBLE);
			} else if (item.getTo_top_flag() == 0) {
				toTopTextView.setVisibility(View.GONE);
			}
		}

		if(articleCache != null){
			ArticleBean article = articleCache.getArticle(item.getFaceSectionArticleId());
			// An article missing from the store gets black_80, the same as one whose is_unread is
			// not 1; only is_unread == 1 dims the title to black_20.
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

	/**
	 * Wraps status in a SpannableString whose first two characters carry a custom ImageSpan, so
	 * status must have at least two characters or setSpan throws.
	 */
	private void applyImageSpan(final TextView textView, String status,final int colorResId, final int resource) {
		final Drawable d = context.getResources().getDrawable(resource);
		SpannableString ss = new SpannableString(status);
		ImageSpan span = new ImageSpan(d) {
			@Override
			public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
					int y, int bottom, Paint paint) {
				paint.setTypeface(Typeface.create("normal", Typeface.NORMAL));
				paint.setTextSize(40);
				// Stretches the drawable to the text width measured at size 40 and a fixed height
				// of 57, and the superclass draws it. The same characters are then drawn on top at
				// size 30 in colorResId, shifted 10 right and 3 up from the baseline.
				float width = (float) Math.round(paint.measureText(text, start, end));
				getDrawable().setBounds(0, 0, (int) width, 57);
				super.draw(canvas, text, start, end, x, top, y, bottom, paint);
				paint.setColor(context.getResources().getColor(colorResId));
				paint.setTypeface(Typeface.create("normal", Typeface.NORMAL));
				paint.setTextSize(30);
				CharSequence str = text.subSequence(start, end);
				canvas.drawText(str.toString(), x + 10, y - 3, paint);
			}

		};
		ss.setSpan(span, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(ss);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
