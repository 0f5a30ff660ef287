package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.common.adapter.list.BaseListAdapter;
import com.lorlelin.metaltrading.bean.InvestmentCollegeBean;

import java.util.List;

/**
 * Adds nothing to BaseListAdapter beyond fixing the item type to FreeListBean.
 */
public class FreeCourseAdapter extends BaseListAdapter<InvestmentCollegeBean.FreeListBean> {

    public FreeCourseAdapter(Context context, List<InvestmentCollegeBean.FreeListBean> datas) {
        super(context, datas);
    }

}
