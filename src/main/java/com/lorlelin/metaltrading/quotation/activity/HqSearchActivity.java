/*
 * Search screen for quotes. Each edit of the text box filters the quotes cached in DataManage
 * using the PinyinConverter helper, passing searchSzie to DataManage.getSearchList. initData loads
 * the favourites and the quote cache into DataManage's static fields, and a search uses whatever
 * those fields hold at that moment. A row's item button adds the product to the favourites or
 * removes it, through the quotation API. Tapping the row itself opens the stock detail screen and
 * closes this one.
 */
package com.lorlelin.metaltrading.quotation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.FavoProdsResp;
import com.lorlelin.metaltrading.entity.QuoteData;
import com.lorlelin.metaltrading.quotation.Callback;
import com.lorlelin.metaltrading.quotation.Quotation;
import com.lorlelin.metaltrading.quotation.adapter.HqSearchStockListAdapter;
import com.lorlelin.metaltrading.quotation.hqimpl.HqItemClickListener;
import com.lorlelin.metaltrading.quotation.mangager.DataManage;
import com.lorlelin.metaltrading.quotation.util.HqUIHelper;
import com.lorlelin.metaltrading.utils.PinyinConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询列表页
 */
public class HqSearchActivity extends HqBaseActivity {
    private EditText search_et;
    private ListView search_list;
    /**
     * Feeds the adapter; it is only cleared and refilled in place.
     */
    private List<QuoteData> itemData = new ArrayList<>();
    private HqSearchStockListAdapter adapter;
    private PinyinConverter helper;
    /**
     * Passed to DataManage.getSearchList with every query.
     */
    private int searchSzie = 30;

    @Override
    public void initView() {
        setContentView(R.layout.hqactivity_search);
        helper = new PinyinConverter(context);
        search_et = (EditText) findViewById(R.id.search_et);
        search_list = (ListView) findViewById(R.id.search_list);
        adapter = new HqSearchStockListAdapter(context, itemData);
        search_list.setAdapter(adapter);
        adapter.setItemClickListener(new HqItemClickListener() {
            @Override
            public void onItemClick(int position) {
                final QuoteData simHqInfo = itemData.get(position);
                if (null != simHqInfo) {
                    // A non-null entry from DataManage means the product is already a favourite,
                    // so the tap removes it; otherwise the tap adds it. Every callback of either
                    // call dismisses the dialog shown here.
                    FavoProdsResp item = DataManage.isAddOptioanl(simHqInfo.prodCode);
                    loadingDialog.setShow();
                    if(item != null){
                        delFavoProds(simHqInfo, position);
                    }else {
                        addFavoProd(simHqInfo,position);
                    }
                }
            }
        });
        search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The chosen quote and the whole current result list are passed as extras; these
                // casts fail at runtime unless both objects are Serializable.
                bundle.putSerializable( "QuoteData", (Serializable) itemData.get(position));
                bundle.putSerializable("list",(Serializable) itemData);
                startActivity(new Intent(context, HqStockDetailActivity.class).putExtras(bundle));
                finish();
            }
        });

        findViewById(R.id.calcel_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit recomputes from scratch. For example, typing "au" clears the old
                // results and adds whatever getSearchList returns for "au"; deleting all the text
                // leaves the list empty.
                if (editable.length() > 0) {
                    itemData.clear();
                    List<QuoteData> quoteDatas = DataManage.getInstance().getSearchList(DataManage.quoteDatas, editable.toString(), helper, searchSzie);
                    itemData.addAll(quoteDatas);
                    adapter.notifyDataSetChanged();
                } else {
                    itemData.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 删除自选
     */
    private void delFavoProds(final QuoteData simHqInfo, final int position) {
        Quotation.getInstance().delFavoProds(simHqInfo.quotationCode, new Callback<CommonResult<String>>() {
            @Override
            public void onSuccess(CommonResult<String> data) {
                loadingDialog.setDismiss();
                if (data.code == 200) {
                    // Only DataManage's favourite store changes; the result list stays the same
                    // and its rows are just redrawn.
                    DataManage.delOptioanl(simHqInfo.prodCode);
                    adapter.notifyDataSetChanged();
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
     * 添加自选接口
     */
    private void addFavoProd( final QuoteData simHqInfo,final int position) {
        Quotation.getInstance().addFavoProd(simHqInfo.quotationCode, new Callback<CommonResult<String>>() {
            @Override
            public void onSuccess(CommonResult<String> data) {
                loadingDialog.setDismiss();
                if (data.code == 200) {
                    DataManage.addOptioanl(simHqInfo.prodCode);
                    adapter.notifyDataSetChanged();
                }else {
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
    public void initData() {
        // 初始化自选
        getFavoProdsResp();
        // Both requests are asynchronous, and each one writes DataManage only in onSuccess; until
        // then the earlier favourites and quote cache remain in place.
        getQuoteData();
    }

    //获取行情列表
    private void getQuoteData() {
        // Sends an empty market code, unlike the per-market codes used on the edit screen. A
        // failure is ignored and leaves DataManage.quoteDatas as it was.
        Quotation.getInstance().initQuoteCache("", new Callback<List<QuoteData>>() {
            @Override
            public void onSuccess(List<QuoteData> data) {
                DataManage.quoteDatas = data;
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    //获取自选列表
    private void getFavoProdsResp() {
        Quotation.getInstance().listFavoProds(new Callback<List<FavoProdsResp>>() {
            @Override
            public void onSuccess(List<FavoProdsResp> data) {
                // Replaces DataManage's favourites reference with the server's list; on failure
                // the earlier list stays.
                DataManage.favoProdsResps = data;
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Every click on this screen is handled by the listeners set in initView, so nothing reaches
     * this hook.
     */
    @Override
    public void viewOnClick(View view) {

    }
}
