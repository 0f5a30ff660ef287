/*
 * Edits the user's watch list. The fragment copies QuoteManager's optional quotes into a local
 * list shown by EditableQuoteAdapter. On save it sends the adapter's current product codes to
 * QuotePresenter as one comma-separated string. The presenter answers through onOperationResult,
 * which closes the screen on code "0" or shows the error message; the back button closes the
 * screen without saving.
 */
package com.zensavan.goldtrading.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.EditableQuoteAdapter;
import com.zensavan.goldtrading.bean.QuoteList;
import com.zensavan.goldtrading.bean.TDQuoteBean;
import com.zensavan.goldtrading.common.QuoteManager;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.QuotePresenter;
import com.zensavan.goldtrading.view.QuoteSearchView;

import java.util.ArrayList;
import java.util.List;

public class OptionalEditFragment extends BaseMvpFragment implements View.OnClickListener, QuoteSearchView {

    private ListView listView;
    /**
     * Local copy of the watch list. Clearing and refilling it leaves the manager's own list
     * untouched.
     */
    private List<TDQuoteBean> quotes = new ArrayList<>();

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    public QuotePresenter newPresenter() {
        return new QuotePresenter();
    }

    @Override
    protected void initView(View parentView) {
        hideToolbar();

        // Cleared first, so a recreated view does not append the manager's quotes a second time.
        quotes.clear();
        quotes.addAll(QuoteManager.getInstance().mOptionalQuotes);

        listView = (ListView) parentView.findViewById(R.id.listview);
        adapter = new EditableQuoteAdapter(getContext(), quotes);
        listView.setAdapter(adapter);
        parentView.findViewById(R.id.back_img).setOnClickListener(this);
        parentView.findViewById(R.id.save_btn).setOnClickListener(this);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_optional_edit, null);
    }

    /**
     * The arguments are an empty Bundle; this fragment reads none of them.
     */
    public static OptionalEditFragment newInstance() {

        OptionalEditFragment fragment = new OptionalEditFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private EditableQuoteAdapter adapter;

    @Override
    public void onQuoteListResult(String errorCode, String errorMsg, QuoteList quoteList, String extra) {

    }

    @Override
    public void onOperationResult(String errorCode, String errorMsg, int type, String code) {
        // Only "0" counts as success. Any other code leaves the screen open and shows the message.
        if (errorCode.equals("0")) {
            getActivity().finish();
        } else {
            DialogUtils.showMessage(getContext(), errorMsg);
        }
    }

    @Override
    public void onError(int errorCode, String error) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                getActivity().finish();
                break;
            // Reads adapter.dataList rather than quotes, so whatever the adapter holds after
            // editing is what gets saved.
            case R.id.save_btn: {
                //保存
                List<TDQuoteBean> list = adapter.dataList;
                // Each code is followed by a comma, e.g. Au(T+D) then Ag(T+D) gives
                // "Au(T+D),Ag(T+D),". A null or empty list sends an empty string.
                StringBuffer sb = new StringBuffer();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        sb.append(list.get(i).getProdcode().toString() + ",");
                    }
                }
                ((QuotePresenter) presenter).saveOptionalQuotes(sb.toString());
                // Shown after the request is issued; onOperationResult then either finishes the
                // activity or shows the error.
                showProgress("");
            }
            break;
        }
    }

}
