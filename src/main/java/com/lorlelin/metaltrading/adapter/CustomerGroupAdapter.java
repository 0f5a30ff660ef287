/*
 * Adapts a list of CustomerGroupBean rows whose bind step sets nothing. It also holds a
 * per-position cache of LoadMoreRecyclerView children, which is filled through getRecyclerView.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.util.SparseArray;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.bean.CustomerGroupBean;
import com.lorlelin.metaltrading.widget.LoadMoreRecyclerView;

import java.util.List;

public class CustomerGroupAdapter extends CommonAdapter<CustomerGroupBean> {

    /**
     * Maps an adapter position to the nested list view first found for it. The SparseArray keeps
     * integer keys without boxing.
     */
    private SparseArray<LoadMoreRecyclerView> recyclerViews = new SparseArray<>();

    public CustomerGroupAdapter(Context context, int layoutId, List<CustomerGroupBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CustomerGroupBean customerGroupBean, int position) {
    }

    /**
     * Returns the cached view for a position. On the first call for that position it fetches the
     * view from the holder by id and caches it, so later calls for the same position return that
     * same instance even if the holder has since been reused.
     */
    private LoadMoreRecyclerView getRecyclerView(int position, int viewId, ViewHolder holder) {

        LoadMoreRecyclerView recyclerView = recyclerViews.get(position);
        if (recyclerView == null) {
            recyclerView = (LoadMoreRecyclerView) holder.getView(viewId);

            recyclerViews.put(position, recyclerView);
        }

        return recyclerView;
    }
}
