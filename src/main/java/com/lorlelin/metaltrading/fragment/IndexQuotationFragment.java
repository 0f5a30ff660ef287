/*
 * Shows a list of quotation details as a three-column grid and opens a detail screen for a tapped
 * product. setQuotations and addQuotation store the list and rebuild the adapter data through
 * setupView. setupView turns each entry into a wrapped cell: real quotations get view type 0 and
 * null entries get type 1. setupView does nothing until both the adapter and the list exist, so a
 * list supplied before the view is created first appears when onCreateView reaches initData.
 * Tapping a type-0 cell loads the quote cache, searches it by product name and starts
 * HqStockDetailActivity; tapping a type-1 cell posts an event on the default EventBus.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.MainActivity;
import com.lorlelin.metaltrading.adapter.IndexQuotationAdapter;
import com.lorlelin.metaltrading.entity.EventWrapper;
import com.lorlelin.metaltrading.entity.MultiWrapper;
import com.lorlelin.metaltrading.entity.QuotationDetail;
import com.lorlelin.metaltrading.entity.QuoteData;
import com.lorlelin.metaltrading.quotation.Callback;
import com.lorlelin.metaltrading.quotation.Quotation;
import com.lorlelin.metaltrading.quotation.activity.HqStockDetailActivity;
import com.lorlelin.metaltrading.quotation.mangager.DataManage;
import com.lorlelin.metaltrading.utils.PinyinConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_index_quotation)
public class IndexQuotationFragment extends BaseFragment {
    @ViewInject(R.id.grd_quotation)
    private RecyclerView mGrdQuotation;

    /**
     * The list given to setQuotations is stored by reference, so clearQuotations and addQuotation
     * change the caller's list too; it stays null until the first set or add.
     */
    private List<QuotationDetail> mQuotations;
    private IndexQuotationAdapter mQuotationAdapter;

    @Override
    protected void onCreateView() {
        super.onCreateView();
        initView();
        initData();
    }

    private void initView() {
        GridLayoutManager layoutManager = new GridLayoutManager(m.mContext, 3);
        mGrdQuotation.setLayoutManager(layoutManager);
        // The adapter starts empty; setupView supplies every row it ever shows.
        mQuotationAdapter = new IndexQuotationAdapter(null);
        mGrdQuotation.setAdapter(mQuotationAdapter);

    }

    protected void initData() {
        // The click listener is attached before the first bind; setupView returns at once if no
        // list has been supplied yet.
        initEvent();
        setupView();
    }

    private void initEvent() {
        mQuotationAdapter.setOnItemClickListener((adapter, view, position) -> {
            // View types match those chosen in setupView: 0 for a real quotation, 1 for a null
            // placeholder.
            switch (adapter.getItemViewType(position)){
                case 0:
                    getQuoteData(position);
                    break;
                case 1:
                    EventBus.getDefault().post(new EventWrapper(1, MainActivity.class, 100));
                    break;
            }

        });
    }

    public void setQuotations(List<QuotationDetail> quotations) {
        mQuotations = quotations;
        setupView();
    }

    /**
     * The list is emptied in place without calling setupView, so the grid keeps its old cells
     * until the next set or add.
     */
    public void clearQuotations(){
        if(mQuotations !=null)
        mQuotations.clear();
    }

    public void addQuotation(QuotationDetail quotation){
        // The list is created on first use, and a null quotation is accepted and later shown as a
        // type-1 cell.
        if(mQuotations == null){
            mQuotations = new ArrayList<>();
        }
        mQuotations.add(quotation);
        setupView();
    }
    /**
     * 绑定数据
     */
    private void setupView() {
        if (mQuotationAdapter == null || mQuotations == null) {
            return;
        }

        // The wrapped list is rebuilt from scratch on every call; for example, [A, null, B]
        // becomes cells of type 0, 1, 0.
        List<MultiWrapper<QuotationDetail>> data = new ArrayList<>();
        for (QuotationDetail quotation : mQuotations) {
            if(quotation==null){
                data.add(new MultiWrapper<>(1,null));
            }else {
                data.add(new MultiWrapper<>(0, quotation));
            }
        }
        mQuotationAdapter.setNewData(data);
    }

    private void getQuoteData(int position) {
        // position is read at tap time; the grid can still show old items after clearQuotations.
        if (mQuotations == null || position >= mQuotations.size() || mQuotations.get(position) == null) {
            return;
        }
        // The name is read before the async call, so the callback searches for the product that
        // was tapped.
        final String prodName = mQuotations.get(position).prodName;
        Quotation.getInstance().initQuoteCache("",new Callback<List<QuoteData>>() {
            @Override
            public void onSuccess(List<QuoteData> data) {
                // The fetched list replaces the shared DataManage.quoteDatas before it is
                // searched.
                DataManage.quoteDatas=data;
                List<QuoteData> quoteDatas = DataManage.getInstance().getSearchList(DataManage.quoteDatas, prodName, new PinyinConverter(m.mContext),30);
                // With no match nothing opens, and no message is shown.
                if (quoteDatas.isEmpty()) {
                    return;
                }
                Bundle bundle =new Bundle();
                // The detail screen gets the first match under "QuoteData" and all matches under
                // "list".
                bundle.putSerializable("QuoteData",quoteDatas.get(0));
                bundle.putSerializable("list", (Serializable) quoteDatas);
                startActivity(new Intent(m.mContext, HqStockDetailActivity.class).putExtras(bundle));
            }

            @Override
            public void onFailure(String msg) {m.showToast(msg);}
        });
    }

}
