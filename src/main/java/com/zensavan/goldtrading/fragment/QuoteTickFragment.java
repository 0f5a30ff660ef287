/*
 * Shows the tick-by-tick trade list for the contract open in the host FeverChartActivity. The
 * initial batch arrives through the QuotePresenter2 callback onTickData, which also sets the
 * adapter's base price and display format. Live batches arrive through EventBus to
 * onEventMainThread, which only swaps the rows. Loading and the live tick topic are active only
 * for the SGE market, and only between onResume and onPause.
 */
package com.zensavan.goldtrading.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.activity.FeverChartActivity;
import com.zensavan.goldtrading.adapter.TickAdapter;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.QuotePresenter2;
import com.zensavan.goldtrading.bean.QuoteTapeData;
import com.zensavan.goldtrading.bean.QuoteTick;
import com.zensavan.goldtrading.mvpview.QuoteView2;
import com.zensavan.goldtrading.common.QuoteManager;
import com.zensavan.goldtrading.kline.KlineData;
import com.zensavan.goldtrading.utils.DateUtils2;
import com.zensavan.goldtrading.utils.NumberUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 分笔明细
 */

public class QuoteTickFragment extends BaseMvpFragment implements QuoteView2{

    private ListView listView;
    private TickAdapter adapter;

    /**
     * TickAdapter holds this list by reference, and each batch replaces its contents in place.
     */
    private List<QuoteTick> ticks = new ArrayList<>();

    /**
     * Reference price handed to the adapter. It is set only in onTickData, so live batches are
     * drawn against the price from the last full load.
     */
    private float avgPrice;
    private FeverChartActivity activity;
    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ticks are loaded and subscribed by contractCode. Non-SGE markets get neither, so the
        // list stays empty.
        if (activity.market.equals("SGE")){
            ((QuotePresenter2) presenter).loadTicks(activity.contractCode);
            ((QuotePresenter2) presenter).setSubscribe(1, "quote/brief/tick/" + activity.contractCode);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (activity.market.equals("SGE")){
            ((QuotePresenter2) presenter).setSubscribe(0, "quote/brief/tick/" + activity.contractCode);
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        activity = (FeverChartActivity) getActivity();
        EventBus.getDefault().register(this);
        hideToolbar();
        initToolbar(view);
        return view;
    }

    @Override
    protected void initView(View view) {

    }

    protected void initToolbar(View view) {
        listView = (ListView) view.findViewById(R.id.tick_list);
        adapter = new TickAdapter(getContext(), R.layout.quote_item_tick, ticks);
        listView.setAdapter(adapter);

    }
    public QuotePresenter2 newPresenter() {
        return new QuotePresenter2();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_tick, null);
    }

    @Override
    public void onKlineData(List<KlineData> data) {

    }

    @Override
    public void onTickData(List<QuoteTick> data) {
        // When QuoteManager reports the product as closed, the close price is the reference;
        // otherwise the previous settlement price is used. Either value is parsed from the quote
        // bean's string by NumberUtils.toFloat.
        if (QuoteManager.getIsColose(activity.prodCode)){
            avgPrice = NumberUtils.toFloat(activity.quoteBean.getCloseprice());
        }else
            avgPrice = NumberUtils.toFloat(activity.quoteBean.getYtdsettlementprice());

        adapter.setBasePrice(avgPrice);
        adapter.setProductFormat(DateUtils2.getProductFormat(activity.prodCode));
        ticks.clear();
        ticks.addAll(data);
        adapter.notifyDataSetChanged();

        // 按列表高度显示十行
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = listView.getHeight();
                // Ten rows fill the list; for example, a 600 px list gives 60 px rows. The
                // listener removes itself after one layout pass.
                adapter.setItemHeight(height / 10);

                listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(int code, String msg) {
        DialogUtils.showError(getContext(), code, msg);
    }

    @Override
    public void onTapeData(QuoteTapeData data) {

    }

    public void onEventMainThread(List<QuoteTick> data) {
        try {
            // Only a batch whose first tick matches the open contract replaces the list. An empty
            // or null batch throws here; the throw is caught and the current rows stay in place.
            if (data.get(0).getQuotationCode().equals(activity.contractCode)){
                ticks.clear();
                ticks.addAll(data);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
