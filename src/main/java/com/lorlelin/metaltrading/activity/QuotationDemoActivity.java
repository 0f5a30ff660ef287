/*
 * Debug screen that lists quotation interface calls in a RecyclerView and opens
 * QuotationDetailActivity for the tapped entry. The list is built locally, not fetched. Each entry
 * pairs a numeric type with a label, and only the type is passed on, under "extra_type".
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.QuotationDemoAdapter;
import com.lorlelin.metaltrading.entity.QuotationTestData;
import com.lorlelin.metaltrading.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_quotation_demo)
public class QuotationDemoActivity extends BaseActivity {
    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;

    @ViewInject(R.id.lst_quotation)
    private RecyclerView mLstQuotation;
    private QuotationDemoAdapter mQuotationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        mToolbar.setTitle("行情接口调试");
        mToolbar.setLeftAsBack(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(m.mContext);
        mLstQuotation.setLayoutManager(layoutManager);
        // The adapter starts with null data; getQuotations fills it through setNewData after the
        // click listener is attached.
        mQuotationAdapter = new QuotationDemoAdapter(null);
        mLstQuotation.setAdapter(mQuotationAdapter);
    }

    private void initData() {
        initEvent();
        getQuotations();
    }

    private void initEvent() {
        mQuotationAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The detail screen receives data.type, not the position. Here the two match only
            // because entries are added in type order from 0 to 13.
            QuotationTestData data = mQuotationAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putInt("extra_type", data.type);
            m.startActivity(QuotationDetailActivity.class, bundle);
        });
    }

    /**
     * Builds fourteen entries with types 0 to 13. Labels can repeat, as "getMinData" does for
     * types 9 and 11, so the detail screen tells entries apart by type, not by label.
     */
    private void getQuotations() {
        List<QuotationTestData> data = new ArrayList<>();
        data.add(new QuotationTestData(0, "initQuoteCache"));
        data.add(new QuotationTestData(1, "getStockData"));
        data.add(new QuotationTestData(2, "listFavoProds"));
        data.add(new QuotationTestData(3, "addFavoProd"));
        data.add(new QuotationTestData(4, "delFavoProd"));
        data.add(new QuotationTestData(5, "listWarn"));
        data.add(new QuotationTestData(6, "addOrUpdateWarn"));
        data.add(new QuotationTestData(7, "delWarn"));
        data.add(new QuotationTestData(8, "upFavoprod"));
        data.add(new QuotationTestData(9, "getMinData"));
        data.add(new QuotationTestData(10, "testinfo"));
        data.add(new QuotationTestData(11, "getMinData"));
        data.add(new QuotationTestData(12, "getQuotationTime"));
        data.add(new QuotationTestData(13, "fenshixinjiekou"));
        // setNewData replaces whatever the adapter held with this list.
        mQuotationAdapter.setNewData(data);
    }
}
