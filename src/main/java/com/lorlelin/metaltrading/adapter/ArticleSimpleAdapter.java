package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.common.adapter.list.BaseListAdapter;
import com.lorlelin.metaltrading.bean.ArticleBean;

import java.util.List;

/**
 * Adds nothing to BaseListAdapter beyond fixing the item type to ArticleBean.
 */
public class ArticleSimpleAdapter extends BaseListAdapter<ArticleBean> {

    public ArticleSimpleAdapter(Context context, List<ArticleBean> datas) {
        super(context, datas);
    }

}
