/*
 * Screen for editing favourites. The upper grid shows the current favourites, and tapping one
 * removes it. The lower grid shows products of the selected market that are not yet favourites,
 * and tapping one adds it. Choosing one of four tabs fetches that market's quotes through the
 * shared quotation API and drops anything already in the upper list. Successful server adds and
 * deletes are copied into DataManage's local favourite store and the upper list, then the current
 * tab is selected again. A reorder routine rewrites the stored order, notifies IndexFragment
 * through EventBus and closes the screen.
 */
package com.lorlelin.metaltrading.quotation.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.EventWrapper;
import com.lorlelin.metaltrading.entity.FavoOrderData;
import com.lorlelin.metaltrading.entity.FavoProdsResp;
import com.lorlelin.metaltrading.entity.QuoteData;
import com.lorlelin.metaltrading.entity.UpdFavoOrderResp;
import com.lorlelin.metaltrading.fragment.IndexFragment;
import com.lorlelin.metaltrading.quotation.Callback;
import com.lorlelin.metaltrading.quotation.Quotation;
import com.lorlelin.metaltrading.quotation.adapter.HqDragListAdapter;
import com.lorlelin.metaltrading.quotation.mangager.DataManage;
import com.lorlelin.metaltrading.quotation.util.HqUIHelper;
import com.lorlelin.metaltrading.quotation.views.HqAnimationTab;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 自选编辑页面
 */
public class HqOptionalEditActivity extends HqBaseActivity {
    private HqAnimationTab animationtab;
    /**
     * The selected market tab, kept so that add and delete can select it again.
     */
    private int tabIndex = 0;
    /**
     * Feeds the upper grid; it is only changed in place, and each change is followed by
     * notifyDataSetChanged on its adapter.
     */
    private List<QuoteData> list = DataManage.getZxQuoteData();
    /**
     * Feeds the lower grid; getList empties and refills it for each market.
     */
    private List<QuoteData> hqlist = DataManage.getZxQuoteData();
    private GridView listview;
    private GridView hq_view;
    private HqDragListAdapter adapter;
    private HqDragListAdapter hqadapter;

    //初始化组件
    @Override
    public void initView() {
        setContentView(R.layout.hqactivity_optional_edit);
        findViewById(R.id.finish_btn).setOnClickListener(this);
        listview = (GridView) findViewById(R.id.optional_view);
        listview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new HqDragListAdapter(context, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list, the same list that feeds this grid's adapter.
                QuoteData quoteData = list.get(position);
                if (null != quoteData) {
                    delFavoProds(quoteData);
                }
            }
        });
        hq_view = (GridView) findViewById(R.id.hq_view);
        hq_view.setSelector(new ColorDrawable(Color.TRANSPARENT));
        hqadapter = new HqDragListAdapter(context, hqlist);
        hq_view.setAdapter(hqadapter);
        hq_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QuoteData quoteData = hqlist.get(position);
                if (null != quoteData) {
                    addFavoProd(quoteData);
                }
            }
        });

        animationtab = (HqAnimationTab) findViewById(R.id.animationtab);
        animationtab.initTab(new String[]{"上海黄金", "现货黄金", "外汇", "原油"});
        animationtab.setOnTabChangeListener(new HqAnimationTab.OnTabChangeListener() {
            @Override
            public void tabChange(int index, View view) {
                tabIndex = index;
                // Tab index to market code: 0 is SGE, 1 is MSPM, 2 is MSFX and 3 is NYME; any
                // other index loads nothing.
                if (index == 0) {
                    getList("SGE");
                } else if (index == 1) {
                    getList("MSPM");
                } else if (index == 2) {
                    getList("MSFX");
                } else if (index == 3) {
                    getList("NYME");
                }
            }
        });
        // Selects the saved tab at start-up, which is tab 0 on first creation.
        animationtab.setCurrentItem(tabIndex);
    }

    private void getList(String marketCode) {
        // The dialog shown here is dismissed in both callbacks.
        loadingDialog.setShow();
        Quotation.getInstance().initQuoteCache(marketCode, new Callback<List<QuoteData>>() {
            @Override
            public void onSuccess(List<QuoteData> data) {
                loadingDialog.setDismiss();
                // Example: if the market returns A, B and C and the favourites hold B,
                // getQuoteData finds B, so hqlist ends as A, C. A null result leaves hqlist empty,
                // but the grid is still refreshed.
                hqlist.clear();
                if (null != data) {
                    for (int i = 0; i < data.size(); i++) {
                        QuoteData quoteData = getQuoteData(data.get(i).prodCode);
                        if(quoteData == null){
                            hqlist.add(data.get(i));
                        }
                    }
                }
                hqadapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                loadingDialog.setDismiss();
                HqUIHelper.showToast(context, msg);
            }
        });
    }

    /**
     * 根据prodCode获取quoteData
     */
    private QuoteData getQuoteData(String code) {
        // Linear scan by prodCode; returns the first match, or null if no favourite has that code.
        QuoteData quoteData = null;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).prodCode.equals(code)) {
                quoteData = list.get(i);
                return quoteData;
            }
        }
        return quoteData;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs each time the screen comes to the front, including right after onCreate,
        // so the upper grid is reloaded from DataManage every time.
        List<QuoteData> quoteDatas = DataManage.getZxQuoteData();
        list.clear();
        list.addAll(quoteDatas);
        adapter.notifyDataSetChanged();
    }

    //初始化数据
    @Override
    public void initData() {
    }

    /**
     * 删除自选
     */
    private void delFavoProds(final QuoteData simHqInfo) {
        // The server is addressed by quotationCode, while the local store is keyed by prodCode.
        Quotation.getInstance().delFavoProds(simHqInfo.quotationCode, new Callback<CommonResult<String>>() {
            @Override
            public void onSuccess(CommonResult<String> data) {
                loadingDialog.setDismiss();
                // Only code 200 counts as success; any other code shows the server's msg and
                // leaves both lists unchanged.
                if (data.code == 200) {
                    DataManage.delOptioanl(simHqInfo.prodCode);
                    list.remove(simHqInfo);
                    adapter.notifyDataSetChanged();
                    // Selects the current tab again; if that fires tabChange, getList rebuilds the
                    // lower grid, and the removed product can show up there again.
                    animationtab.setCurrentItem(tabIndex);
                } else {
                    HqUIHelper.showToast(context,data.msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                loadingDialog.setDismiss();
                HqUIHelper.showToast(context,msg);
            }
        });
    }

    /**
     * 添加自选
     */
    private void addFavoProd(final QuoteData simHqInfo) {
        Quotation.getInstance().addFavoProd(simHqInfo.quotationCode, new Callback<CommonResult<String>>() {
            @Override
            public void onSuccess(CommonResult<String> data) {
                // On code 200 the product goes into DataManage and the upper list; if selecting
                // the tab again fires tabChange, getList then leaves it out of the lower grid.
                if (data.code == 200) {
                    DataManage.addOptioanl(simHqInfo.prodCode);
                    list.add(simHqInfo);
                    adapter.notifyDataSetChanged();
                    animationtab.setCurrentItem(tabIndex);
                }else {
                    HqUIHelper.showToast(context,data.msg);
                }
            }
            @Override
            public void onFailure(String msg) {
                HqUIHelper.showToast(context,msg);
            }
        });
        loadingDialog.setDismiss();
    }

    /**
     * 排序自选列表
     *
     * @param prodListStr 需要排序的产品列表
     */
    private void updFavoOrder(final List<FavoOrderData> prodListStr) {
        Quotation.getInstance().updFavoOrder(prodListStr, new Callback<CommonResult<UpdFavoOrderResp>>() {
            @Override
            public void onSuccess(CommonResult<UpdFavoOrderResp> data) {
                loadingDialog.setDismiss();
                if (data.code == 200) {
                    // The local store is rebuilt in the given order, holding only prodCode for
                    // each entry; for example, a list of X then Y leaves two entries, X then Y.
                    DataManage.favoProdsResps.clear();
                    for(int i=0;i<prodListStr.size();i++){
                        FavoProdsResp favoProdsResp = new FavoProdsResp();
                        favoProdsResp.prodCode = prodListStr.get(i).prodCode;
                        DataManage.favoProdsResps.add(favoProdsResp);
                    }
                    // Posted on the default EventBus only after the store has been rewritten, so
                    // any subscriber that handles it reads the new order.
                    EventBus.getDefault().post(new EventWrapper(null, IndexFragment.class,101));
                    finish();
                } else {
                    HqUIHelper.showToast(context,data.msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                loadingDialog.setDismiss();
                HqUIHelper.showToast(context,msg);
            }
        });
    }


    @Override
    public void viewOnClick(View v) {
        // Only finish_btn is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.finish_btn:
                finish();
                break;
        }

    }

}
