package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.bean.ArticleBean;

import java.util.List;

/**
 * Adds nothing to MultiItemTypeAdapter beyond fixing the item type to ArticleBean.
 */
public class ArticleSimpleAdapter extends MultiItemTypeAdapter<ArticleBean> {

    public ArticleSimpleAdapter(Context context, List<ArticleBean> datas) {
        super(context, datas);
    }

}
