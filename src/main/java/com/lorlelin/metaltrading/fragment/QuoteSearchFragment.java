/*
 * Lets the user search contracts. While the input is empty it shows up to 30 history entries from
 * QuoteHistoryDao, and otherwise it shows QuoteManager matches for the typed key. Tapping a row in
 * either list records it in history, opens the chart screen and finishes the activity. The row's
 * remove action toggles the contract in the user's optional list through QuotePresenter, or opens
 * registration when the user is logged out. The presenter's answer arrives in showTradeCode, which
 * updates QuoteManager and redraws both lists. newInstance stores source and target codes in
 * static fields that initContentViews reports.
 */
package com.lorlelin.metaltrading.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.QuoteSearchActivith;
import com.lorlelin.metaltrading.adapter.OptionalQuoteAdapter;
import com.lorlelin.metaltrading.bean.QuoteList;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.QuotePresenter;
import com.lorlelin.metaltrading.utils.database2.QuoteHistoryDao;
import com.lorlelin.metaltrading.views.QuoteTradeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 合约搜索界面
 */
public class QuoteSearchFragment extends BaseMvpFragment implements View.OnClickListener, QuoteTradeView {
    /**
     * Static fields are shared by every instance. Each newInstance call overwrites them, and these
     * defaults apply only if newInstance was never called.
     */
    private static String sourceCode = "50000003";

    private static String targetCode = "10000003";
    private EditText searchInput;
    private List<TDQuoteBean> histroyList = new ArrayList<>();
    private List<TDQuoteBean> searchList = new ArrayList<>();
    private ListView resultList;
    private QuoteHistoryDao quoteDao;
    private OptionalQuoteAdapter quoteAdapter;
    private OptionalQuoteAdapter historyAdapter;
    private TextView clearButton;
    private LinearLayout historyLayout;
    private RelativeLayout emptyLayout;
    private TextView tagText;

    private ListView historyList;
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public QuotePresenter newPresenter() {
        return new QuotePresenter();
    }

    @Override
    protected void initContentViews(View contentView) {
        hideToolbar();
        quoteDao = new QuoteHistoryDao(getContext());
        contentView.findViewById(R.id.back_arrow).setOnClickListener(this);

        resultList = (ListView) contentView.findViewById(R.id.listview);
        quoteAdapter = new OptionalQuoteAdapter(getContext(),R.layout.list_item_quote_search,searchList);
        resultList.setAdapter(quoteAdapter);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the choice in history before opening the chart; finishing the activity
                // afterwards closes the search screen.
                TDQuoteBean quoteBean = searchList.get(position);
                if (quoteBean != null){
                    quoteDao.saveHistory(quoteBean.getProdcode(), quoteBean.getChinesename(), true);
                    ActivityNavigator.openFeverChart(getActivity(), quoteBean, "50000003", "10000004");
                    getActivity().finish();
                }
            }
        });
        // Used as a toggle. A contract already in the optional list is deleted, and any other
        // contract is added. The result comes back through showTradeCode.
        quoteAdapter.setOnRemoveListener(new OptionalQuoteAdapter.OnRemoveListener() {
            @Override
            public void onRemove(TDQuoteBean quoteBean) {
                if(quoteBean != null){
                    if(GoldApplication.getInstance().isLoggedIn()) {
                        if (QuoteManager.getInstance().isAddOptional(quoteBean.getProdcode())) {
                            // 已添加 点击取消操作
                            ((QuotePresenter) presenter).deleteOptionalQuote(quoteBean.getProdcode());
                        } else {
                            //未添加 点击添加操作
                            ((QuotePresenter) presenter).addOptionalQuote(quoteBean.getProdcode());
                        }
                    } else {
                        ActivityNavigator.openRegister(getContext());
                    }
                }
            }
        });

        // clear_text is the same view later stored in clearButton; its clicks go to onClick.
        contentView.findViewById(R.id.clear_text).setOnClickListener(this);
        historyList = (ListView) contentView.findViewById(R.id.his_listview);
        historyAdapter = new OptionalQuoteAdapter(getContext(),R.layout.list_item_quote_search,histroyList);
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TDQuoteBean quoteBean = histroyList.get(position);
                if (quoteBean != null){
                    quoteDao.saveHistory(quoteBean.getProdcode(), quoteBean.getChinesename(), true);
                    ActivityNavigator.openFeverChart(getActivity(), quoteBean, "50000003", "10000004");
                    getActivity().finish();
                }
            }
        });

        // Same toggle as for the search results, applied to history rows.
        historyAdapter.setOnRemoveListener(new OptionalQuoteAdapter.OnRemoveListener() {
            @Override
            public void onRemove(TDQuoteBean quoteBean) {
                if(quoteBean != null){
                    if(GoldApplication.getInstance().isLoggedIn()) {
                        if (QuoteManager.getInstance().isAddOptional(quoteBean.getProdcode())) {
                            // 已添加 点击取消操作
                            ((QuotePresenter) presenter).deleteOptionalQuote(quoteBean.getProdcode());
                        } else {
                            //未添加 点击添加操作
                            ((QuotePresenter) presenter).addOptionalQuote(quoteBean.getProdcode());
                        }
                    } else {
                        ActivityNavigator.openRegister(getContext());
                    }
                }
            }
        });

        clearButton = (TextView) contentView.findViewById(R.id.clear_text);
        historyLayout = (LinearLayout) contentView.findViewById(R.id.his_layout);
        tagText = (TextView) contentView.findViewById(R.id.tag_text);
        emptyLayout = (RelativeLayout) contentView.findViewById(R.id.empty_layout);
        searchInput = (EditText) contentView.findViewById(R.id.search_et);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Search keys are upper-cased here, while the refresh in onResume passes the text
                // as typed.
                String key = s.toString().toUpperCase();
                if (!TextUtils.isEmpty(key)) {
                    historyLayout.setVisibility(View.GONE);
                    resultList.setVisibility(View.VISIBLE);
                    searchList.clear();
                    List<TDQuoteBean> quotes = QuoteManager.getInstance(getContext()).getSearchList(key);
                    searchList.addAll(quotes);
                    quoteAdapter.notifyDataSetChanged();
                }else{
                    historyLayout.setVisibility(View.VISIBLE);
                    resultList.setVisibility(View.GONE);
                    searchList.clear();
                    quoteAdapter.notifyDataSetChanged();
                }
            }
        });
        // Reports the static source and target codes with this page's fixed codes, once per view
        // creation.
        GoldTradingQuotationApi.reportClickEvent(sourceCode, targetCode, "50000003", "10000004");
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadHistory forces history mode. The search text is re-applied below, so text typed
        // before leaving brings its results back.
        loadHistory();
        // Refreshes the optional list only for a logged-in user, since the presenter's optional
        // calls are reached only when logged in.
        if(GoldApplication.getInstance().isLoggedIn()){
            ((QuotePresenter) presenter).loadOptionalQuotes();
        }

        String key = searchInput.getText().toString();
        if (!TextUtils.isEmpty(key)) {
            historyLayout.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
            searchList.clear();
            List<TDQuoteBean> quotes = QuoteManager.getInstance(getContext()).getSearchList(key);
            searchList.addAll(quotes);
            quoteAdapter.notifyDataSetChanged();
        }else{
            historyLayout.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.GONE);
            searchList.clear();
            quoteAdapter.notifyDataSetChanged();
        }
    }

    private void loadHistory(){
        histroyList.clear();
        // Reads the first 30 history entries. An empty history hides the clear button and shows
        // the empty layout.
        List<TDQuoteBean> list = quoteDao.loadHistoryPage(0, 30);
        histroyList.addAll(list);
        if(histroyList.size()> 0){
            clearButton.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }else{
            clearButton.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        historyLayout.setVisibility(View.VISIBLE);
        resultList.setVisibility(View.GONE);
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_quote_search, null);
    }

    /**
     * The codes go into the static fields rather than the arguments Bundle, which stays empty.
     */
    public static QuoteSearchFragment newInstance(String scode, String tcode) {
        sourceCode = scode;
        targetCode = tcode;
        QuoteSearchFragment fragment = new QuoteSearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_arrow:
                ((QuoteSearchActivith) getActivity()).onBackPressed();
                break;
            case R.id.clear_text:{
                // Deletes the stored history, then reloads it so the now-empty state hides the
                // clear button and shows the empty layout.
                histroyList.clear();
                historyAdapter.notifyDataSetChanged();
                quoteDao.clearHistory();
                loadHistory();
            }
            break;
        }
    }

    /**
     * Trade quote replies do not change this screen.
     */
    @Override
    public void showTradeQuote(String resultCode, String resultMsg, QuoteList quoteList, String requestCode) {

    }

    @Override
    public void showTradeCode(String resultCode, String resultMsg, int requestCode, String prodCode) {
        // "0" means success. requestCode 0 follows a delete and 1 follows an add. The added bean
        // carries only the product code. Both adapters are redrawn so each row's toggle state
        // matches QuoteManager. A failure shows the message as a toast.
        if(resultCode.equals("0")){
            if(requestCode == 0){
                QuoteManager.getInstance().delOptional(prodCode);
            }else if(requestCode == 1){
                TDQuoteBean quoteBean = new TDQuoteBean();
                quoteBean.setProdcode(prodCode);
                QuoteManager.getInstance().addOptional(quoteBean);
            }
            quoteAdapter.notifyDataSetChanged();
            historyAdapter.notifyDataSetChanged();
        }else{
            ActivityNavigator.showToast(getContext(), resultMsg);
        }
    }

    /**
     * Trade tips are not shown on this screen.
     */
    @Override
    public void showTradeTip(int resultCode, String resultMsg) {

    }
}
