/*
 * Shows one client's trade records, chosen by the "client_id" extra, as a paged list inside
 * BaseListMvpActivity. The base class calls onRefresh and onLoadMore and gets the adapter, data
 * list and layout manager from the factory methods here. SimTradePresenter loads one page at a
 * time for clientId. pageNo is set back to 1 on refresh and goes up by one before each load-more
 * request.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.SimTradeDealAdapter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.SimTradePresenter;
import com.lorlelin.metaltrading.bean.SimTradeConditionItem;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.views.SimTradeListView;

import java.util.ArrayList;
import java.util.List;

public class SuperManTradeDetialActivity extends BaseListMvpActivity implements SimTradeListView {

    private SimTradeDealAdapter tradeAdapter;

    private LinearLayoutManager layoutManager;

    private List<SimTradeConditionItem> tradeList = new ArrayList<>();
    private int pageNo = 1;
    private String clientId;


    private ImageView emptyImage;
    private LinearLayout noticeLayout;
    @Override
    public BasePresenter createPresenter() {
        return createSimTradePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("交易明细");
        // Read before the first request, since every loadSimTrades call passes it.
        clientId = getIntent().getStringExtra("client_id");
        initViews();
        ((SimTradePresenter) presenter).loadSimTrades(pageNo, clientId);
    }

    private void initViews() {
        // Sets the empty-state text and image before the notice views are looked up.
        showEmptyData(R.string.no_data_dd, R.mipmap.empty_no_offic_announ);
        emptyImage = ViewUtils2.findView(this, R.id.iv_xxx);
        noticeLayout = ViewUtils2.findView(this, R.id.layout_notimsg);
        // Tapping the image hides the notice bar for as long as this screen stays open.
        emptyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // A refresh reloads page 1 from scratch.
        pageNo = 1;
        ((SimTradePresenter) presenter).loadSimTrades(pageNo, clientId);
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        // Advanced before the request, so load-more after page 1 asks for page 2.
        pageNo++;
        ((SimTradePresenter) presenter).loadSimTrades(pageNo, clientId);
    }

    @Override
    protected MultiItemTypeAdapter<SimTradeConditionItem> createAdapter() {
        // Built once and returned on later calls; it wraps tradeList, the same list createDataList
        // returns, so the adapter and the base class work on the same items.
        if (tradeAdapter == null) {
            tradeAdapter = new SimTradeDealAdapter(getContext(), R.layout.adapter_supermantradedetial, tradeList);
        }
        return tradeAdapter;
    }

    @Override
    protected List<SimTradeConditionItem> createDataList() {
        return tradeList;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Created once so that repeated calls return the same manager.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
        }
        return layoutManager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supermantrade_detial;
    }

    public SimTradePresenter createSimTradePresenter() {
        return new SimTradePresenter();
    }

}
