/*
 * Shows a paged list of coin records on the base list screen. The first page loads on creation.
 * Pull-to-refresh reloads from page 1, and each load-more request asks for the next page.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CoinRecordsAdapter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.CoinRecordsPresenter;
import com.lorlelin.metaltrading.bean.CoinRecordsBean;
import com.lorlelin.metaltrading.views.CoinRecordView;

import java.util.ArrayList;
import java.util.List;

public class CoinRecordsActivity extends BaseListMvpActivity implements CoinRecordView{
    CoinRecordsAdapter coinRecordsAdapter;
    /**
     * The same list is handed to the adapter and to the base class as its data list, so the base's
     * clear and addAll calls show up in this adapter.
     */
    List<CoinRecordsBean> records = new ArrayList<>();
    LinearLayoutManager layoutManager;
    /**
     * Page numbers start at 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Page 1 is requested only after super.onCreate has built the list and its listeners.
        super.onCreate(savedInstanceState);
        ((CoinRecordsPresenter) presenter).loadCoinRecords(page);
    }

    @Override
    protected MultiItemTypeAdapter<CoinRecordsBean> createAdapter() {
        // Cached so that each call from the base returns the instance attached to the
        // RecyclerView.
        if (coinRecordsAdapter == null) {
            coinRecordsAdapter = new CoinRecordsAdapter(this, R.layout.adapter_coin_record,
                    records);
        }
        return coinRecordsAdapter;
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        // Incremented before the request, so load-more after page 1 asks for page 2.
        page ++;
        ((CoinRecordsPresenter) presenter).loadCoinRecords(page);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // A refresh starts paging again from the first page.
        page = 1;
        ((CoinRecordsPresenter) presenter).loadCoinRecords(page);
    }

    @Override
    protected List<CoinRecordsBean> createDataList() {
        return records;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Cached because the base queries createLayoutManager() in isAtTop as if it were the
        // attached manager.
        if(layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
        }
        return layoutManager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finance_news;
    }

    @Override
    public BasePresenter createPresenter() {
        return createCoinRecordsPresenter();
    }

    public CoinRecordsPresenter createCoinRecordsPresenter() {
        return new CoinRecordsPresenter();
    }

    @Override
    protected CharSequence getTitleText() {
        return "记录";
    }

}
