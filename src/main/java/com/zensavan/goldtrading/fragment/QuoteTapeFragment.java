/*
 * Shows a five-level order book for the product open in the host FeverChartActivity, with five ask
 * levels in one ListView and five bid levels in another. Data arrives in two ways: the initial
 * snapshot through the QuotePresenter2 callback onTapeData, and live updates through EventBus to
 * onEventMainThread. Both pass through the same product filter into fillTape. The fragment reads
 * market, prodCode and contractCode from the host activity, and it loads and subscribes only for
 * the SGE market, and only while resumed.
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
import com.zensavan.goldtrading.adapter.OrderBookAdapter;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.QuotePresenter2;
import com.zensavan.goldtrading.bean.QuoteTapeData;
import com.zensavan.goldtrading.bean.QuoteTick;
import com.zensavan.goldtrading.bean.SellBuy;
import com.zensavan.goldtrading.mvpview.QuoteView2;
import com.zensavan.goldtrading.kline.KlineData;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易五档
 */

public class QuoteTapeFragment extends BaseMvpFragment implements QuoteView2 {

    protected OrderBookAdapter sellAdapter;

    protected OrderBookAdapter buyAdapter;

    private ListView sellListView, buyListView;
    /**
     * fillTape rebuilds these lists in place. The adapters keep references to them, so the fields
     * must not be reassigned.
     */
    private List<SellBuy> buyData = new ArrayList<>();
    private List<SellBuy> sellData = new ArrayList<>();

    /**
     * The host activity is captured in onCreateView. onResume and the data callbacks read its
     * market and product fields, so they depend on onCreateView having run first.
     */
    private FeverChartActivity activity;
    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the SGE market gets a snapshot and a live topic; for other markets the book keeps
        // the placeholder rows set in initToolbar. The snapshot is requested by prodCode, while
        // the topic is keyed by contractCode.
        if (activity.market.equals("SGE")){
            ((QuotePresenter2) presenter).loadTape(activity.prodCode);
            ((QuotePresenter2)presenter).setSubscribe(1, "quote/brief/level/" + activity.contractCode);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes 0 for the same topic that onResume opened with 1, so the live level feed is tied
        // to the resumed state.
        if (activity.market.equals("SGE")){
            ((QuotePresenter2)presenter).setSubscribe(0, "quote/brief/level/" + activity.contractCode);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView, so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This cast requires the fragment to be hosted by FeverChartActivity.
        activity = (FeverChartActivity) getActivity();
        // greenrobot EventBus throws when an object registers twice. The isRegistered check keeps
        // a repeated onCreateView, for example when the view is recreated, from doing that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        hideToolbar();
        // The lists are built here rather than in initView, which is left empty.
        initToolbar(view);
        return view;
    }

    @Override
    protected void initView(View view) {

    }


    protected void initToolbar(View view) {
        sellListView = (ListView) view.findViewById(R.id.lst_sell);
        buyListView = (ListView) view.findViewById(R.id.lst_buy);

        sellAdapter = new OrderBookAdapter(getContext(), R.layout.quote_item_sell_buy_top, sellData);
        sellListView.setAdapter(sellAdapter);

        buyAdapter = new OrderBookAdapter(getContext(), R.layout.quote_item_sell_buy_top, buyData);
        buyListView.setAdapter(buyAdapter);

        // Starts with placeholder rows, so both lists show five "--" levels each before any data
        // arrives.
        fillTape((QuoteTapeData) null);
    }


    public QuotePresenter2 newPresenter() {
        return new QuotePresenter2();
    }
    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_tape, null);
    }

    @Override
    public void onKlineData(List<KlineData> data) {

    }

    @Override
    public void onTickData(List<QuoteTick> data) {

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
        // Ignores snapshots for any other product. A null snapshot also leaves the current rows as
        // they are.
        if (data != null && data.getContractID().equals(activity.prodCode))
            fillTape(data);
    }
    private void fillTape(QuoteTapeData data) {
        // Both lists are emptied and refilled with exactly five rows each, whether or not data is
        // present.
        sellData.clear();
        buyData.clear();

        // The sell list runs from level 5 down to level 1 and the buy list from level 1 up to
        // level 5, so the two level-1 rows sit at the inner ends of the lists. Each row carries
        // the last price and the last clear price alongside the level's own volume and price.
        if (data != null) {
            sellData.add(new SellBuy("卖5", data.getAskVolume5(), data.getAskPrice5(), data.getLastPrice(), data.getLastClearPrice(), data.getContractID()));
            sellData.add(new SellBuy("卖4", data.getAskVolume4(), data.getAskPrice4(), data.getLastPrice(), data.getLastClearPrice(), data.getContractID()));
            sellData.add(new SellBuy("卖3", data.getAskVolume3(), data.getAskPrice3(), data.getLastPrice(), data.getLastClearPrice(), data.getContractID()));
            sellData.add(new SellBuy("卖2", data.getAskVolume2(), data.getAskPrice2(), data.getLastPrice(), data.getLastClearPrice(), data.getContractID()));
            sellData.add(new SellBuy("卖1", data.getAskVolume1(), data.getAskPrice1(), data.getLastPrice(), data.getLastClearPrice(), data.getContractID()));//卖1~5，要逆序
            buyData.add(new SellBuy("买1", data.getBidVolume1(), data.getBidPrice1(), data.getLastPrice(), data.getLastClearPrice(),data.getContractID()));
            buyData.add(new SellBuy("买2", data.getBidVolume2(), data.getBidPrice2(), data.getLastPrice(), data.getLastClearPrice(), data.getContractID()));
            buyData.add(new SellBuy("买3", data.getBidVolume3(), data.getBidPrice3(), data.getLastPrice(), data.getLastClearPrice(), data.getContractID()));
            buyData.add(new SellBuy("买4", data.getBidVolume4(), data.getBidPrice4(), data.getLastPrice(), data.getLastClearPrice(), data.getContractID()));
            buyData.add(new SellBuy("买5", data.getBidVolume5(), data.getBidPrice5(), data.getLastPrice(), data.getLastClearPrice(), data.getContractID()));
        } else {
            // Without data, every field shows "--" and the contract ID is empty.
            sellData.add(new SellBuy("卖5", "--", "--", "--", "--", ""));
            sellData.add(new SellBuy("卖4", "--", "--", "--", "--", ""));
            sellData.add(new SellBuy("卖3", "--", "--", "--", "--", ""));
            sellData.add(new SellBuy("卖2", "--", "--", "--", "--", ""));
            sellData.add(new SellBuy("卖1", "--", "--", "--", "--", ""));
            buyData.add(new SellBuy("买1", "--", "--", "--", "--", ""));
            buyData.add(new SellBuy("买2", "--", "--", "--", "--", ""));
            buyData.add(new SellBuy("买3", "--", "--", "--", "--", ""));
            buyData.add(new SellBuy("买4", "--", "--", "--", "--", ""));
            buyData.add(new SellBuy("买5", "--", "--", "--", "--", ""));
        }

        sellAdapter.notifyDataSetChanged();
        buyAdapter.notifyDataSetChanged();
        // 每个列表显示五档，按列表高度平分行高
        sellListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Row height is the sell list's height split five ways; for example, a 250 px list
                // gives 50 px rows. The buy list reuses the sell list's measurement.
                int height = sellListView.getHeight();
                sellAdapter.setItemHeight(height / 5);
                buyAdapter.setItemHeight(height / 5);
                // The listener removes itself after the first layout pass, so each fillTape call
                // adds one listener that fires once.
                sellListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * greenrobot EventBus calls this on the main thread for each posted QuoteTapeData, so the list
     * updates run on the UI thread. The same product filter as in onTapeData applies.
     */
    public void onEventMainThread(QuoteTapeData data) {
        if (data != null && data.getContractID().equals(activity.prodCode))
            fillTape(data);
    }
}
