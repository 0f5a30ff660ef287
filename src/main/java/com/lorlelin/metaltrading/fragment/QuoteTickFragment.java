/*
 * Shows the recent tick-by-tick trades of one contract in a single list. updateContract only
 * resolves prodCode, contractCode and market; for market "SGE", onResume calls the presenter's
 * loadTimeLine with contractCode and subscribes to "quote/brief/tick/<contractCode>", and onPause
 * unsubscribes it. Presenter data arrives in showTick, which also sets the adapter's reference
 * price and price format. Pushed EventBus updates for the matching quotation code only replace the
 * rows.
 */
package com.lorlelin.metaltrading.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.TickListAdapter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.QuoteDetailPresenter;
import com.lorlelin.metaltrading.bean.QuoteTapeData;
import com.lorlelin.metaltrading.bean.QuoteTick;
import com.lorlelin.metaltrading.bean.QuoteTickData;
import com.lorlelin.metaltrading.bean.QuoteTimeData;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.views.QuoteDetailView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：分笔
 * <p>
 */

public class QuoteTickFragment extends BaseMvpFragment implements QuoteDetailView {

    private ListView tickListView;
    private TickListAdapter tickAdapter;
    private String prodCode = "";
    private String contractCode = "";
    private String market = "SGE";
    /**
     * Shared with the adapter and refilled in place, so notifyDataSetChanged is enough to redraw.
     */
    private List<QuoteTick> tickList = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_tick, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // contractCode is "" until updateContract runs, while market already defaults to "SGE".
        if (market.equals("SGE")) {
            ((QuoteDetailPresenter) presenter).loadTimeLine(contractCode);
            //分笔订阅
            ((QuoteDetailPresenter) presenter).notifyBindFlag(1, "quote/brief/tick/" + contractCode);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (market.equals("SGE")) {
            //分笔取消订阅
            ((QuoteDetailPresenter) presenter).notifyBindFlag(0, "quote/brief/tick/" + contractCode);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Registered with the view and unregistered in onDestroyView, tying delivery to the view's
        // lifetime.
        EventBus.getDefault().register(this);
        hideToolbar();
        return contentView;
    }

    @Override
    protected void initContentViews(View contentView) {
        tickListView = (ListView) contentView.findViewById(R.id.tick_list);
        tickAdapter = new TickListAdapter(getContext(), R.layout.quote_item_tick, tickList);
        tickListView.setAdapter(tickAdapter);
    }

    /**
     * Subscriptions are not touched here: the new topic is subscribed at the next onResume, and
     * onPause unsubscribes whatever contractCode holds at that moment.
     */
    public void updateContract(String code) {

        TDQuoteBean quoteBean = QuoteManager.getTDQuoteBean(code);
        if (quoteBean != null) {
            prodCode = quoteBean.getProdcode();
            contractCode = QuoteManager.getContractCodeUpper(prodCode);
            market = QuoteManager.getContractMarket(prodCode);
        }
    }

    public QuoteDetailPresenter newPresenter() {
        return new QuoteDetailPresenter();
    }

    @Override
    public void showTime(QuoteTimeData time) {
    }

    @Override
    public void showTick(QuoteTickData data) {
        // Close price (narrowed to float) and the product's format are set before the rows are
        // rebound so the redraw uses them.
        tickAdapter.setReferencePrice((float) data.getCloseprice());
        tickAdapter.setPriceFormat(FormatUtils.formatForProduct(prodCode));

        tickList.clear();
        tickList.addAll(data.getQuoteTickList());
        tickAdapter.notifyDataSetChanged();

        // size ten rows to the list's laid-out height
        tickListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // One tenth of the list height, e.g. 500 px gives 50 px rows; the listener removes
                // itself after the first layout.
                int h = tickListView.getHeight() / 10;
                tickAdapter.setRowHeight(h);
                tickListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            }
        });
    }

    @Override
    public void stopQuotes() {

    }

    @Override
    public void showQuoteError(int code, String error) {
        ActivityNavigator.sendAllQuoteBroadcast(getContext(), code, error);
    }

    @Override
    public void showTape(QuoteTapeData tape) {

    }

    /**
     * Matched against contractCode; the reference price and format stay those from the last
     * showTick.
     */
    public void onEventMainThread(QuoteTickData data) {
        if (data!=null&&data.getQuotationCode() != null && data.getQuotationCode().equals(contractCode)) {
            tickList.clear();
            tickList.addAll(data.getQuoteTickList());
            tickAdapter.notifyDataSetChanged();
        }
    }
}
