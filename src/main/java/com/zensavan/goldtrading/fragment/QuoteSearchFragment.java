/*
 * Lets the user search tradable quotes by text, and shows a recent-search history when the box is
 * empty. Two ListViews use the same SearchQuoteAdapter type: searchResults is rebuilt from
 * QuoteManager on every text change, and historyResults is rebuilt from the QuoteSelector on each
 * resume. Tapping a row in either list records it in history, opens the quote and finishes the
 * host activity. The optional toggle sends an add or remove request through the QuotePresenter;
 * the reply comes back in onOptionalUpdated, which updates QuoteManager's local optional set and
 * then redraws both lists.
 */
package com.zensavan.goldtrading.fragment;

import android.graphics.Color;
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
import android.widget.TextView;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.SearchQuoteAdapter;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.QuotePresenter;
import com.zensavan.goldtrading.bean.QuoteList;
import com.zensavan.goldtrading.bean.TDQuoteBean;
import com.zensavan.goldtrading.mvpview.QuoteSearchView;
import com.zensavan.goldtrading.common.QuoteManager;
import com.zensavan.goldtrading.utils.history.QuoteSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易行情搜索界面
 */
public class QuoteSearchFragment extends BaseMvpFragment implements View.OnClickListener, QuoteSearchView {

    private LinearLayout historyLayout;
    private ListView searchListView;
    private TextView clearTextView;
    private EditText searchEditText;
    private SearchQuoteAdapter historyAdapter, searchAdapter;
    private ListView historyListView;

    /**
     * The adapters hold these lists by reference, and the lists are cleared and refilled in place.
     * Each change must therefore be followed by notifyDataSetChanged on the matching adapter.
     */
    private List<TDQuoteBean> searchResults = new ArrayList<>();
    private List<TDQuoteBean> historyResults = new ArrayList<>();
    private QuoteSelector selector;

    /**
     * Every cast of presenter to QuotePresenter in this class depends on this method returning the
     * QuotePresenter built by newPresenter.
     */
    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    public QuotePresenter newPresenter() {
        return new QuotePresenter();
    }

    @Override
    protected void initView(View view) {
        hideToolbar();
        // The selector holds the stored search history, so it must exist before onResume calls
        // refreshHistory.
        selector = new QuoteSelector(getContext());

        view.findViewById(R.id.back_arrow).setOnClickListener(this);

        searchListView = (ListView) view.findViewById(R.id.listview);
        searchAdapter = new SearchQuoteAdapter(getContext(), R.layout.list_item_quote_search, searchResults);
        searchListView.setAdapter(searchAdapter);

        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes searchResults directly, which is correct because the
                // adapter was built on that same list.
                TDQuoteBean bean = searchResults.get(position);
                if (bean != null) {
                    // Records the chosen product's code and name in the history that
                    // refreshHistory reads back on the next resume.
                    selector.saveHistory(bean.getProdcode(), bean.getChinesename(), true);

                    DialogUtils.openQuote(getContext(), bean);
                    getActivity().finish();
                }
            }
        });
        searchAdapter.setOnOptionalClickListener(new SearchQuoteAdapter.OnOptionalClickListener() {
            @Override
            public void onOptionalClick(TDQuoteBean bean) {
                if (bean != null) {
                    // Changing the optional list needs a logged-in session. Without one, the user
                    // is sent to login and no request is made.
                    if (GoldApplication.getInstance().isLoggedIn()) {
                        // The local QuoteManager set decides the direction: a product already in
                        // it gets a remove request, and any other product gets an add request.
                        // QuoteManager itself changes only when the reply reaches
                        // onOptionalUpdated.
                        if (QuoteManager.getInstance().isAddOptional(bean.getProdcode())) {
                            ((QuotePresenter) presenter).removeOptional(bean.getProdcode());
                        } else {
                            ((QuotePresenter) presenter).addOptional(bean.getProdcode());
                        }
                    } else {
                        DialogUtils.toLogin(getContext());
                    }
                }
            }
        });

        view.findViewById(R.id.clear_text).setOnClickListener(this);
        historyListView = (ListView) view.findViewById(R.id.his_listview);
        historyAdapter = new SearchQuoteAdapter(getContext(), R.layout.list_item_quote_search, historyResults);
        historyListView.setAdapter(historyAdapter);
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same flow as the search list's item click, but indexed into historyResults.
                TDQuoteBean bean = historyResults.get(position);
                if (bean != null) {
                    selector.saveHistory(bean.getProdcode(), bean.getChinesename(), true);

                    DialogUtils.openQuote(getContext(), bean);
                    getActivity().finish();
                }
            }
        });
        // Same toggle logic as the search list, so the single reply path in onOptionalUpdated
        // serves both lists.
        historyAdapter.setOnOptionalClickListener(new SearchQuoteAdapter.OnOptionalClickListener() {
            @Override
            public void onOptionalClick(TDQuoteBean bean) {
                if (bean != null) {
                    if (GoldApplication.getInstance().isLoggedIn()) {
                        if (QuoteManager.getInstance().isAddOptional(bean.getProdcode())) {
                            ((QuotePresenter) presenter).removeOptional(bean.getProdcode());
                        } else {
                            ((QuotePresenter) presenter).addOptional(bean.getProdcode());
                        }
                    } else {
                        DialogUtils.toLogin(getContext());
                    }
                }
            }
        });


        clearTextView = (TextView) view.findViewById(R.id.clear_text);
        historyLayout = (LinearLayout) view.findViewById(R.id.his_layout);

        searchEditText = (EditText) view.findViewById(R.id.search_et);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query is upper-cased before lookup, so typing "au" searches for "AU".
                String search = s.toString().toUpperCase();
                // Any non-empty text switches to the results list. Clearing the box goes back to
                // history and empties the results, so old matches do not reappear later.
                if (!TextUtils.isEmpty(search)) {
                    historyLayout.setVisibility(View.GONE);
                    searchListView.setVisibility(View.VISIBLE);
                    searchResults.clear();
                    List<TDQuoteBean> list = QuoteManager.getInstance(getContext()).getSearchList(search);
                    searchResults.addAll(list);
                    searchAdapter.notifyDataSetChanged();
                } else {
                    historyLayout.setVisibility(View.VISIBLE);
                    searchListView.setVisibility(View.GONE);
                    searchResults.clear();
                    searchAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshHistory forces the history view to be visible. The search-text check below must
        // run after it, to restore the results list when a query is still in the box.
        refreshHistory();

        // The optional list is requested only for a logged-in session.
        if (GoldApplication.getInstance().isLoggedIn()) {
            ((QuotePresenter) presenter).loadOptionalList();
        }
        String search = searchEditText.getText().toString();
        if (!TextUtils.isEmpty(search)) {
            historyLayout.setVisibility(View.GONE);
            searchListView.setVisibility(View.VISIBLE);
            searchResults.clear();
            List<TDQuoteBean> list = QuoteManager.getInstance(getContext()).getSearchList(search);
            searchResults.addAll(list);
            searchAdapter.notifyDataSetChanged();
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            searchListView.setVisibility(View.GONE);
            searchResults.clear();
            searchAdapter.notifyDataSetChanged();
        }
    }

    private void refreshHistory() {
        historyResults.clear();
        // The history list is rebuilt from the selector on every resume, so entries saved by item
        // clicks appear the next time the screen resumes.
        historyResults.addAll(selector.getHistory(0, 20));
        // The clear label's color shows whether there is anything to clear: one color when there
        // are entries, and another when the list is empty. The empty color is the same one the
        // clear handler sets.
        if (historyResults.size() > 0) {
            clearTextView.setTextColor(Color.parseColor("#6791D9"));
        } else {
            clearTextView.setTextColor(Color.parseColor("#66000000"));
        }
        historyLayout.setVisibility(View.VISIBLE);
        searchListView.setVisibility(View.GONE);
        historyAdapter.notifyDataSetChanged();
    }


    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_quote_search, null);
    }

    /**
     * Creates the fragment with an empty arguments bundle; nothing in this class reads arguments.
     */
    public static QuoteSearchFragment newInstance() {
        QuoteSearchFragment fragment = new QuoteSearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                getActivity().finish();
                break;
            // Clears both the visible list and the stored history, then sets the label to the same
            // empty-history color that refreshHistory uses.
            case R.id.clear_text:
                historyResults.clear();
                historyAdapter.notifyDataSetChanged();
                selector.clearHistory();
                clearTextView.setTextColor(Color.parseColor("#66000000"));
                break;
        }
    }

    @Override
    public void onQuoteListLoaded(String rspcode, String rspmsg, QuoteList quoteList, String listType) {

    }

    @Override
    public void onOptionalUpdated(String rspcode, String rspmsg, int type, String prodcode) {
        // A response code of "0" is the success case. Any other code shows the server message and
        // leaves QuoteManager unchanged.
        if (rspcode.equals("0")) {
            // Type 0 is a completed removal and type 1 a completed addition. For an addition, the
            // bean put into QuoteManager carries only the product code.
            if (type == 0) {
                QuoteManager.getInstance().delOptional(prodcode);
            } else if (type == 1) {
                TDQuoteBean bean = new TDQuoteBean();
                bean.setProdcode(prodcode);
                QuoteManager.getInstance().addOptional(bean);
            }
            // Both adapters are refreshed because the same product can appear in the results list
            // and the history list.
            searchAdapter.notifyDataSetChanged();
            historyAdapter.notifyDataSetChanged();

        } else {
            DialogUtils.showMessage(getContext(), rspmsg);
        }

    }

    @Override
    public void onError(int code, String msg) {
        // Presenter errors are shown to the user as a message, with no retry.
        DialogUtils.showMessage(getContext(), msg);
    }
}
