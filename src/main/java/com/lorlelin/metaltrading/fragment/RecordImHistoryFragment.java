/*
 * Shows a refreshable list of past records loaded page by page from PastPhotoPresenter, with pages
 * numbered from 1. Refresh resets pageIndex to 1 and load-more advances it before each request;
 * tapping a row opens an ImDataDialog for that record's webcast id, programme id and create date.
 */
package com.lorlelin.metaltrading.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.PastPhotoAdapter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.PastPhotoPresenter;
import com.lorlelin.metaltrading.bean.PastPhotoWords;
import com.lorlelin.metaltrading.views.PastWordsView;
import com.lorlelin.metaltrading.widget.ImDataDialog;

import java.util.ArrayList;
import java.util.List;

public class RecordImHistoryFragment extends BaseListMvpFragment implements PastWordsView {
    private List<PastPhotoWords> historyList = new ArrayList<>();
    private PastPhotoAdapter recordImAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Page number sent with the next request; 1 is the first page.
     */
    private int pageIndex = 1;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initToolbar(View view) {
        hideToolbar();


    }

    @Override
    protected void initData() {
        super.initData();

        ((PastPhotoPresenter) presenter).loadPastPhotoWords(pageIndex);
    }

    /**
     * The empty body without a super call means the base class's version of this step does not run
     * here.
     */
    @Override
    protected void onListReady() {

    }

    @Override
    protected MultiItemTypeAdapter<PastPhotoWords> createAdapter() {
        // Created once over historyList, so positions in onItemClick index the rows the adapter
        // shows.
        if (recordImAdapter == null) {
            recordImAdapter = new PastPhotoAdapter(getContext(), R.layout.adapter_recordim_item, historyList);
        }
        return recordImAdapter;
    }

    @Override
    protected List<PastPhotoWords> createDataList() {

        return historyList;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getContext());
        }
        return layoutManager;
    }

    @Override
    protected void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        PastPhotoWords words = historyList.get(position);

        // Opens the dialog with the dialog style and the three fields of the tapped row.
        ImDataDialog dialog = new ImDataDialog(getContext(), R.style.dialog, words.getWebcast_id(), words.getWebcast_programme_id(), words.getCreate_date());
        dialog.show();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        pageIndex = 1;
        ((PastPhotoPresenter) presenter).loadPastPhotoWords(pageIndex);
    }

    @Override
    protected void onLoadMore2() {
        super.onLoadMore2();
        // Incremented before the request, so each load-more asks for the page after the last one
        // requested.
        pageIndex++;
        ((PastPhotoPresenter) presenter).loadPastPhotoWords(pageIndex);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_canrefresh;
    }

    public PastPhotoPresenter newPresenter() {
        return new PastPhotoPresenter();
    }

    @Override
    public void showList(List list) {
        super.showList(list);
    }

    @Override
    public void appendList(List list) {
        super.appendList(list);
    }
}
