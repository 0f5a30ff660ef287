package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.a.a.b.a_2;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.ArticleBean;

import java.util.List;

/**
 * 资讯列表Adapter
 */

public class ArticleListAdapter extends a_2<ArticleBean> {

    /**
     * Only the title of each ArticleBean is used for a row.
     */
    public ArticleListAdapter(Context context, int layoutId, List<ArticleBean> d) {
        super(context, layoutId, d);
    }

    @Override
    protected void a(com.a.a.b.a.c helper, ArticleBean t, int position) {
        helper.a(R.id.tv_title, (CharSequence) t.getTitle());
    }
}
