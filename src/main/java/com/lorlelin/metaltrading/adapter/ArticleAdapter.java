/*
 * Binds article rows in a RecyclerView list. Each row shows the title, a relative publish time and
 * a picture, with the default news icon as placeholder. The title color comes from a local
 * read-record store, looked up by the article's face-section id. The store is taken from the
 * application once, in the constructor, and is checked on every bind.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.database.AppDataStore;

import java.util.List;

public class ArticleAdapter extends CommonAdapter<ArticleBean> {

    private AppDataStore readRecordStore;

    public ArticleAdapter(Context context, int layoutId, List<ArticleBean> datas) {
        super(context, layoutId, datas);
        // This can be null. In that case convert leaves the title color as the layout or an
        // earlier binding set it.
        readRecordStore = GoldApplication.getInstance().getImDataStore();
    }

    @Override
    protected void convert(ViewHolder holder, final ArticleBean t, int position) {
        holder.setText(R.id.tv_article_title, t.getTitle());
        holder.setText(R.id.tv_date, FormatUtils.formatRelativeTime(t.getPublish_date()));
        holder.setImageUrl(R.id.iv_pic, t.getPicUrl(), R.mipmap.icon_default_news, false);
        if (readRecordStore != null) {
            // A row with no stored record gets black_80, and so does a record whose is_unread is
            // anything but 1. Only is_unread 1 gives black_20. Every branch sets a color because
            // recycled rows keep the last one.
            ArticleBean articleBean = readRecordStore.getArticle(t.getFaceSectionArticleId());
            if (articleBean == null) {
                holder.setTextColorRes(R.id.tv_article_title, R.color.black_80);
            } else if (articleBean.getIs_unread() == 1) {
                holder.setTextColorRes(R.id.tv_article_title, R.color.black_20);
            } else {
                holder.setTextColorRes(R.id.tv_article_title, R.color.black_80);
            }
        }

    }
}
