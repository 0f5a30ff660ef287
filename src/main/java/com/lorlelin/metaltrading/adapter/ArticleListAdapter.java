/*
 * Binds each ArticleBean in the list to one row of the given layout. The CommonAdapter base
 * inflates the row and calls convert for every bound position, and convert fills only the title
 * view.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.ArticleBean;

import java.util.List;

/**
 * 资讯列表Adapter
 */

public class ArticleListAdapter extends CommonAdapter<ArticleBean> {

    public ArticleListAdapter(Context context, int layoutId, List<ArticleBean> d) {
        super(context, layoutId, d);
    }

    @Override
    protected void convert(ViewHolder helper, ArticleBean t, int position) {
        helper.setText(R.id.tv_title, (CharSequence) t.getTitle());
    }
}
