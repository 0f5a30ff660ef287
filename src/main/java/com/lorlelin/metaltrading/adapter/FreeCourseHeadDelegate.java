/*
 * Item delegate for the free-course list that takes rows whose isfree is 0. It draws them with the
 * investment head layout, showing the title and picture of the first entry in the row's type_list.
 * Inside the multi-type adapter it pairs with the item delegate, which takes rows whose isfree is
 * 1.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.view.View;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.InvestmentCollegeBean;

import java.util.List;

public class FreeCourseHeadDelegate implements ItemViewDelegate<InvestmentCollegeBean.FreeListBean> {

    private Context context;

    public FreeCourseHeadDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_investment_head;
    }

    @Override
    public boolean isForViewType(InvestmentCollegeBean.FreeListBean item, int position) {
        return item.getIsfree() == 0;
    }

    @Override
    public void convert(ViewHolder holder, List<InvestmentCollegeBean.FreeListBean> datas, final InvestmentCollegeBean.FreeListBean item, int position) {
        // Only index 0 is read, so the row's type_list must hold at least one entry.
        holder.setText(R.id.tv_head_title, item.getType_list().get(0).getTitle());
        holder.setImageUrl(R.id.iv_head_college, item.getType_list().get(0).getPic_url());
        holder.setOnClickListener(R.id.headview, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
    }
}
