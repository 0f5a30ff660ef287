/*
 * Binds ArticleBean items to news rows. Two modes are fixed at construction: a stats mode that
 * shows comment and like counts, and a viewpoint mode that shows a bullish, bearish or wait label
 * instead. convert also shows a pinned tag and colors the title from the read state kept in the
 * application's data store. It formats the publish time as relative time and loads an optional
 * cover image. setSpannedText draws a label as an image span with its own text painted on top.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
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
 * 新闻公告适配器
 *
 */
public class FinanceNewsAdapter extends CommonAdapter<ArticleBean> {
    /**
     * The three-argument constructor keeps these defaults; the five-argument one sets both flags.
     */
    private boolean showStats = true;//显示点评、点赞数
    private boolean showViewpoint = false;//显示观点
    /**
     * These are scratch values rewritten on every viewpoint bind and carry nothing between rows.
     */
    private String viewpointText = null;
    private int viewpointColor = 0;
    private int viewpointBg;
    /**
     * This is taken from the application at construction. When it is null, the title color is not
     * set in convert.
     */
    private AppDataStore articleCache;

    public FinanceNewsAdapter(Context context, int itemViewLayoutId, List<ArticleBean> datas) {
        super(context, itemViewLayoutId, datas);
        articleCache = GoldApplication.getInstance().getImDataStore();
    }

    public FinanceNewsAdapter(Context context, int itemViewLayoutId, List<ArticleBean> datas, boolean showStats, boolean showViewpoint) {
        super(context, itemViewLayoutId, datas);
        this.showStats = showStats;
        this.showViewpoint = showViewpoint;
        articleCache = GoldApplication.getInstance().getImDataStore();
    }

    @Override
    protected void convert(ViewHolder helper, ArticleBean data, int position) {
        if (showViewpoint) {
            // Type "1" is shown as 看多, "2" as 看空, and any other non-null value, including empty,
            // as 观望.
            if (data.getPredict_risefall_type().equals("1")) {
                viewpointText = "看多";
                viewpointColor = R.color.color_fint_rise;
                viewpointBg = R.drawable.gold_action_b_bg;
            } else if (data.getPredict_risefall_type().equals("2")) {
                viewpointText = "看空";
                viewpointColor = R.color.color_fint_fall;
                viewpointBg = R.drawable.gold_action_s_bg;
            } else {
                viewpointText = "观望";
                viewpointColor = R.color.color_font_3;
                viewpointBg = R.drawable.gold_action_flat_bg;
            }
            helper.setText(R.id.tv_viewpoint, viewpointText).setBackgroundRes(R.id.tv_viewpoint, viewpointBg).setTextColorRes(R.id.tv_viewpoint, viewpointColor);
            helper.setVisible(R.id.tv_viewpoint, true);
            helper.setText(R.id.tv_title, data.getTitle());
            // Viewpoint rows hide the comment and like counts.
            helper.setVisible(R.id.tv_comment, false);
            helper.setVisible(R.id.tv_praise, false);
        } else {
            helper.setVisible(R.id.tv_viewpoint, false);
            helper.setText(R.id.tv_title, data.getTitle());
        }
        // Flag 1 shows a red-outlined 置顶 tag and 0 hides it.
        if (data.getTo_top_flag() == 1) {
            helper.setVisible(R.id.tv_to_top, true);
            helper.setText(R.id.tv_to_top, "置顶").setBackgroundRes(R.id.tv_to_top, R.drawable.stroke_red2_bg).setTextColorRes(R.id.tv_to_top, R.color.color_news);
        } else if (data.getTo_top_flag() == 0) {
            helper.setVisible(R.id.tv_to_top, false);
        }
        if (articleCache != null) {
            // The stored copy is looked up by section article id. An article that is not in the
            // store gets the black_80 title color.
            ArticleBean article = articleCache.getArticle(data.getFaceSectionArticleId());
            if (article == null) {
                helper.setTextColorRes(R.id.tv_title, R.color.black_80);
            } else {
                // An is_unread of 1 gives black_20; every other value gives black_80.
                if (article.getIs_unread() == 1) {
                    helper.setTextColorRes(R.id.tv_title, R.color.black_20);
                } else {
                    helper.setTextColorRes(R.id.tv_title, R.color.black_80);
                }
            }
        }

        if (showStats) {
            helper.setText(R.id.tv_comment, data.getCommentsNum() + "");
            helper.setText(R.id.tv_praise, data.getLikeNum() + "");
        } else {
            // With stats off, the counts are made invisible instead of filled in.
            helper.setInvisible(R.id.tv_comment, true);
            helper.setInvisible(R.id.tv_praise, true);
        }
        helper.setText(R.id.tv_time, FormatUtils.formatRelativeTime(data.getPublish_date()));
        // Without a URL the image view is hidden. Otherwise the news placeholder shows until the
        // image loads.
        if (!TextUtils.isEmpty(data.getPicUrl())) {
            helper.setVisible(R.id.iv_pic, true);
            helper.setImageUrl(R.id.iv_pic, data.getPicUrl(),R.mipmap.placeholder_news_cover,false);
        } else {
            helper.setVisible(R.id.iv_pic, false);
        }
    }

    /**
     * The text needs at least two characters, because the span covers indices 0 to 2 and setSpan
     * rejects a range past the end.
     */
    private void setSpannedText(TextView textView, String text, final int colorRes, int resId) {
        Drawable d = mContext.getResources().getDrawable(resId);
        SpannableString ss = new SpannableString(text);
        ImageSpan span = new ImageSpan(d) {
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                // The drawable is sized to the text's width measured at 40px and to 57px high, and
                // the parent class then draws it as a background.
                paint.setTypeface(Typeface.create("normal", Typeface.NORMAL));
                paint.setTextSize(40);
                int viewPointLength = Math.round(paint.measureText(text,start,end));
                getDrawable().setBounds(0, 0, viewPointLength, 57);
                super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                // The text is then drawn over the drawable in colorRes at 30px, 10px right of the
                // span start and 3px above the baseline.
                paint.setColor(mContext.getResources().getColor(colorRes));
                paint.setTypeface(Typeface.create("normal", Typeface.NORMAL));
                paint.setTextSize(30);
                canvas.drawText(text.subSequence(start, end).toString(), x + 10.0F, y - 3, paint);
            }
        };
        ss.setSpan(span, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
        // LinkMovementMethod lets the text view pass touches on to any clickable spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
