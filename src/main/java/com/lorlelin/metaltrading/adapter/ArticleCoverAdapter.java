/*
 * Fills each cover cell of a RecyclerView list with an article's picture and title. Unlike the
 * article row adapter, it passes no placeholder image.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.ArticleBean;

import java.util.List;

public class ArticleCoverAdapter extends CommonAdapter<ArticleBean> {


    public ArticleCoverAdapter(Context context, int layoutId, List<ArticleBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ArticleBean t, int position) {
        holder.setImageUrl(R.id.iv_video_cover, t.getPicUrl());
        holder.setText(R.id.tv_video_title, t.getTitle());
    }
}
