/*
 * Lists deferred direction entries from DeferredDirectionPresenter, paging by the init date of the
 * last entry held. A null date asks for the first page on initial load, retry and refresh;
 * load-more passes lastInitDate. The header view layout1 is shown when data arrives and hidden on
 * error.
 */
package com.lorlelin.metaltrading.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.DeferredDirectionAdapter;
import com.lorlelin.metaltrading.bean.DeferredDirectionBean;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.DeferredDirectionPresenter;
import com.lorlelin.metaltrading.views.DeferredDirectionView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 递延方向列表
 */
public class DeferredDirectionFragment extends BaseListMvpFragment  implements DeferredDirectionView{

    private LinearLayoutManager layoutManager;
    private DeferredDirectionAdapter adapter;
    List<DeferredDirectionBean> directionList=new ArrayList<>();
    /**
     * This header is shown in showList and hidden in showError.
     */
    private View layout1;//头部
    /**
     * This is the paging cursor. It stays null until the first page arrives, and refresh resets
     * it.
     */
    private String lastInitDate;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initToolbar(View contentView){
        hideToolbar();

        layout1=contentView.findViewById(R.id.layout1);
        setEmptyView(R.string.no_data, R.mipmap.article_empty_data);
    }
    @Override
    protected void initData() {
        super.initData();
        // showList dismisses this dialog.
        showLoadingDialog("");
        //获取数据
        ((DeferredDirectionPresenter) presenter).loadDeferredDirections((String)null);

    }

    @Override
    public void showError() {
        super.showError();
        // The header is hidden so that only the base class's error state shows.
        layout1.setVisibility(View.GONE);
    }

    @Override
    protected void onLoadMore2() {
        // Every load-more asks again with the current cursor. No page count or size limit is
        // checked here.
        super.onLoadMore2();
        ((DeferredDirectionPresenter) presenter).loadDeferredDirections(lastInitDate);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        lastInitDate = null;
        ((DeferredDirectionPresenter) presenter).loadDeferredDirections(lastInitDate);
    }

    @Override
    public void appendList(List dataList) {
        super.appendList(dataList);
        // After each page, the cursor moves to the last entry's init date, turned into a string by
        // joining it to "".
        lastInitDate = ""+directionList.get(directionList.size()-1).getInit_date();

    }

    @Override
    protected MultiItemTypeAdapter<DeferredDirectionBean> createAdapter() {
        if (adapter == null) {
            adapter = new DeferredDirectionAdapter(getContext(), R.layout.adapter_defe_firection_item, directionList);
        }
        return adapter;
    }
    @Override
    public void showList(List dataList) {
        // The header shows again once data arrives, after it was hidden by a previous error.
        layout1.setVisibility(View.VISIBLE);
        dismissLoadingDialog();
        super.showList(dataList);
        lastInitDate = ""+directionList.get(directionList.size()-1).getInit_date();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        ((DeferredDirectionPresenter) presenter).loadDeferredDirections((String)null);
    }
    @Override
    protected List<DeferredDirectionBean> createDataList() {
        return directionList;
    }
    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getContext());
        }
        return layoutManager;
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.frag_defe_direction;
    }

    public DeferredDirectionPresenter newPresenter() {
        return new DeferredDirectionPresenter();
    }

}
