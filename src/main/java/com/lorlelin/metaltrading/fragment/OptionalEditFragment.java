/*
 * Lets the user edit their watchlist of quotes and save it. The shared optional-quote list from
 * QuoteManager is copied into a local list that the adapter displays and edits. On save, the
 * adapter's product codes are joined into one comma-separated string and passed to the quote
 * presenter while a loading dialog shows. The presenter reports back through showTradeCode: code
 * "0" closes the host activity, and any other code shows its message as a toast.
 */
package com.lorlelin.metaltrading.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.OptionalEditActivity;
import com.lorlelin.metaltrading.adapter.OptionalEditAdapter;
import com.lorlelin.metaltrading.bean.QuoteList;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.QuotePresenter;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.views.QuoteTradeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选编辑
 */
public class OptionalEditFragment extends BaseMvpFragment implements View.OnClickListener, QuoteTradeView {

    private ListView listView;
    private OptionalEditAdapter adapter;

    /**
     * A copy of the shared watchlist, so edits made through the adapter do not touch
     * QuoteManager's list directly.
     */
    private List<TDQuoteBean> quotes = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        return createQuotePresenter();
    }

    /**
     * Public and non-final, so a subclass can supply its own QuotePresenter through
     * createPresenter.
     */
    public QuotePresenter createQuotePresenter() {
        return new QuotePresenter();
    }

    @Override
    protected void initContentViews(View view) {
        hideToolbar();
        // Clearing before copying keeps a repeated view setup from adding the same quotes twice.
        quotes.clear();
        quotes.addAll(QuoteManager.getInstance().mOptionalQuotes);

        listView = (ListView) view.findViewById(R.id.listview);
        adapter = new OptionalEditAdapter(getContext(), quotes);
        listView.setAdapter(adapter);

        view.findViewById(R.id.back_img).setOnClickListener(this);
        view.findViewById(R.id.save_btn).setOnClickListener(this);
        GoldTradingQuotationApi.reportClickEvent("50000003", "10000001", "50000003", "10000002");
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_optional_edit, null);
    }

    /**
     * 创建Fragment实例
     */
    public static OptionalEditFragment newInstance() {
        OptionalEditFragment optionalEditFragment = new OptionalEditFragment();
        Bundle args = new Bundle();
        optionalEditFragment.setArguments(args);
        return optionalEditFragment;
    }

    @Override
    public void showTradeQuote(String respCode, String respMessage, QuoteList quoteList, String code) {

    }

    @Override
    public void showTradeCode(String eventCode, String eventMessage, int eventType, String eventData) {
        // eventCode must not be null, since equals is called on it; "0" counts as a successful
        // save.
        if (eventCode.equals("0")) {
            getActivity().finish();
        } else {
            ActivityNavigator.showToast(getContext(), eventMessage);
        }
    }

    @Override
    public void showTradeTip(int eventType, String eventMessage) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                ((OptionalEditActivity) getActivity()).onBackPressed();
                break;
            case R.id.save_btn:
                // Reads the adapter's own list, so the order and removals the user made in the
                // adapter are what gets saved.
                List<TDQuoteBean> list = adapter.quoteList;
                StringBuffer s = new StringBuffer();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        // Every code is followed by a comma: codes A and B give "A,B,", and an
                        // empty or null list gives "".
                        s.append(list.get(i).getProdcode().toString() + ",");
                    }
                }
                ((QuotePresenter) presenter).loadQuotesByCode(s.toString());
                showLoadingDialog("");
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.quoteOptionalSave);
                break;
        }
    }
}
