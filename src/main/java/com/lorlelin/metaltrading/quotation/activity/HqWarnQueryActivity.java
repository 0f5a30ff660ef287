/*
 * Loads the user's warnings through Quotation.listWarn and shows them in a list where tapping an
 * entry deletes it through Quotation.delWarn. The activity, its adapter and both network callbacks
 * share one list, which is changed in place and then announced with notifyDataSetChanged. Each
 * request shows loadingDialog and dismisses it in both the success and failure callbacks. The
 * callbacks touch the adapter, so initView must have created it before a response arrives.
 */
package com.lorlelin.metaltrading.quotation.activity;

import android.view.View;
import android.widget.ListView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.Warn;
import com.lorlelin.metaltrading.quotation.Quotation;
import com.lorlelin.metaltrading.quotation.adapter.HqWarnQueryAdapter;
import com.lorlelin.metaltrading.quotation.hqimpl.HqItemClickListener;
import com.lorlelin.metaltrading.quotation.util.HqUIHelper;

import java.util.ArrayList;
import java.util.List;

public class HqWarnQueryActivity extends HqBaseActivity {


    private HqWarnQueryAdapter adapter;

    private ListView listview;
    /**
     * Handed to the adapter in initView, so it is only cleared, added to or removed from, never
     * reassigned. A new list object would leave the adapter showing stale data.
     */
    private List<Warn> list = new ArrayList<Warn>();

    public void initView() {
        setContentView(R.layout.hqactivity_warn_query);
        listview = (ListView) findViewById(R.id.listview);
        adapter = new HqWarnQueryAdapter(context, list);
        listview.setAdapter(adapter);

        // Taps come through the adapter's own HqItemClickListener, not the ListView's item
        // listener.
        adapter.setHqItemClickListener(new HqItemClickListener() {
            @Override
            public void onItemClick(int position) {
                final Warn warn = list.get(position);
                // A null entry is skipped before the loading dialog is shown, so the dialog is
                // never left open.
                if (warn != null) {
                    loadingDialog.setShow();
                    delWarn(warn);
                }
            }
        });
    }

    /**
     * The server request carries only the warning's prodCode. The local entry is removed only
     * after the server confirms.
     */
    private void delWarn(final Warn warn) {
        Quotation.getInstance().delWarn(warn.prodCode, new com.lorlelin.metaltrading.quotation.Callback<CommonResult<String>>() {

            @Override
            public void onSuccess(CommonResult<String> data) {
                loadingDialog.setDismiss();
                // A result code of 200 counts as success. Any other code leaves the list unchanged
                // and shows the server's message.
                if (data.code == 200) {
                    list.remove(warn);
                    adapter.notifyDataSetChanged();
                } else {
                    HqUIHelper.showToast(context, data.msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                loadingDialog.setDismiss();
                HqUIHelper.showToast(context, msg);
            }
        });
    }

    public void initData() {
        loadingDialog.setShow();
        Quotation.getInstance().listWarn(new com.lorlelin.metaltrading.quotation.Callback<List<Warn>>() {

            @Override
            public void onSuccess(List<Warn> data) {
                loadingDialog.setDismiss();
                // Clearing before adding makes each load replace the contents instead of appending
                // duplicates.
                list.clear();
                list.addAll(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                loadingDialog.setDismiss();
                HqUIHelper.showToast(context, msg);
            }
        });
    }

    public void viewOnClick(View view) {
    }
}
