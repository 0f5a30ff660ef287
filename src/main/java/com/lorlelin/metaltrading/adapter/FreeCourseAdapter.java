package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.bean.InvestmentCollegeBean;

import java.util.List;

/**
 * Adds nothing to MultiItemTypeAdapter beyond fixing the item type to FreeListBean.
 */
public class FreeCourseAdapter extends MultiItemTypeAdapter<InvestmentCollegeBean.FreeListBean> {

    public FreeCourseAdapter(Context context, List<InvestmentCollegeBean.FreeListBean> datas) {
        super(context, datas);
    }

}
