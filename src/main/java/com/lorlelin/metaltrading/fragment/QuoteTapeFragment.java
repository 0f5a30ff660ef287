/*
 * Shows the order book for one contract as two five-row lists, asks on the sell list and bids on
 * the buy list, both rebuilt by fillTape. updateContract resolves the product code, upper-case
 * contract code and market through QuoteManager. For market "SGE" only, subscribeQuote asks the
 * presenter for a snapshot and subscribes to "quote/brief/level/<contractCode>" on resume, and
 * onPause unsubscribes the same topic. Snapshots reach showTape and pushed updates reach
 * onEventMainThread; both drop data whose contract ID differs from prodCode. Tapped rows go to the
 * OnSellBuyClickListener.
 */
package com.lorlelin.metaltrading.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.SellBuyAdapter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.QuoteDetailPresenter;
import com.lorlelin.metaltrading.bean.QuoteTapeData;
import com.lorlelin.metaltrading.bean.QuoteTickData;
import com.lorlelin.metaltrading.bean.QuoteTimeData;
import com.lorlelin.metaltrading.bean.SellBuy;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.views.QuoteDetailView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：行情 盘口
 * <p>
 */

public class QuoteTapeFragment extends BaseMvpFragment implements QuoteDetailView {
    private ListView sellListView, buyListView;
    protected SellBuyAdapter sellAdapter, buyAdapter;
    private OnSellBuyClickListener listener;
    /**
     * Stays empty until updateContract finds a quote bean; incoming tape data is matched against
     * this value, not against contractCode.
     */
    private String prodCode = "";
    private String contractCode = "";
    /**
     * Defaults to "SGE", so subscription logic runs until updateContract sets another market.
     */
    private String market = "SGE";
    /**
     * Both lists are owned here and handed to the adapters, so fillTape clears and refills them in
     * place; assigning new lists would leave the adapters showing the old ones.
     */
    private List<SellBuy> buyList = new ArrayList<>();
    private List<SellBuy> sellList = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        subscribeQuote();
    }

    /**
     * The snapshot is requested by prodCode while the push topic is built from contractCode; any
     * market other than "SGE" gets neither.
     */
    private void subscribeQuote() {
        if (market != null && market.equals("SGE")) {
            if (prodCode != null && contractCode != null) {
                //盘口请求
                ((QuoteDetailPresenter) presenter).loadQuoteTape(prodCode);
                //盘口订阅
                ((QuoteDetailPresenter) presenter).notifyBindFlag(1, "quote/brief/level/" + contractCode);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the subscription made in onResume, using whatever contractCode holds now.
        if (market.equals("SGE")) {
            //盘口取消订阅
            ((QuoteDetailPresenter) presenter).notifyBindFlag(0, "quote/brief/level/" + contractCode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // The guard allows onCreateView to run again on the same instance, because greenrobot
        // EventBus throws when one subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        hideToolbar();
        return contentView;
    }

    @Override
    protected void initContentViews(View contentView) {
        sellListView = (ListView) contentView.findViewById(R.id.lst_sell);
        buyListView = (ListView) contentView.findViewById(R.id.lst_buy);

        sellAdapter = new SellBuyAdapter(getContext(), R.layout.quote_item_sell_buy_top, sellList);
        sellListView.setAdapter(sellAdapter);

        buyAdapter = new SellBuyAdapter(getContext(), R.layout.quote_item_sell_buy_top, buyList);
        buyListView.setAdapter(buyAdapter);
        // Fills both lists with "--" placeholder rows, so five rows per side exist before any data
        // and click positions 0–4 are always valid.
        fillTape(null);

        sellListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 of the sell list is 卖5 and row 4 is 卖1, matching fillTape's order;
                // placeholder rows are not null, so tapping one forwards a row of "--" values.
                SellBuy item = sellList.get(position);
                if (item != null && listener != null) {
                    listener.onSellBuyClick(item);
                }
            }
        });
        buyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SellBuy item = buyList.get(position);
                if (item != null && listener != null) {
                    listener.onSellBuyClick(item);
                }
            }
        });
    }

    public void setOnSellBuyClickListener(OnSellBuyClickListener listener) {
        this.listener = listener;
    }

    /**
     * An unknown code (null bean) changes nothing. With needSub the old topic is unsubscribed
     * before contractCode is overwritten, since the topic string is built from the current field;
     * the new contract is then subscribed only if its market is "SGE". Without needSub only the
     * fields change and subscription waits for the next onResume.
     */
    public void updateContract(String code, boolean needSub) {
        TDQuoteBean quoteBean = QuoteManager.getTDQuoteBean(code);
        if (quoteBean != null) {
            if (needSub && presenter != null && "SGE".equals(market)) {
                //盘口取消订阅
                ((QuoteDetailPresenter) presenter).notifyBindFlag(0, "quote/brief/level/" + contractCode);
            }
            prodCode = quoteBean.getProdcode();
            contractCode = QuoteManager.getContractCodeUpper(prodCode);
            market = QuoteManager.getContractMarket(prodCode);
            if (needSub && presenter != null) {
                subscribeQuote();
            }
        }
    }

    /**
     * Puts the placeholder rows back so stale prices of a previous contract are not shown.
     */
    public void clearTape() {
        fillTape(null);
    }

    public QuoteDetailPresenter newPresenter() {
        return new QuoteDetailPresenter();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_tape, null);
    }


    @Override
    public void showTime(QuoteTimeData data) {

    }

    @Override
    public void showTick(QuoteTickData data) {

    }

    @Override
    public void stopQuotes() {

    }

    @Override
    public void showQuoteError(int code, String error) {
        // Quote errors are forwarded as a broadcast through ActivityNavigator rather than shown
        // here.
        ActivityNavigator.sendAllQuoteBroadcast(getContext(), code, error);
    }

    @Override
    public void showTape(QuoteTapeData tapeData) {
        // Drops tapes for another contract, e.g. a late snapshot arriving after a contract switch.
        if (tapeData != null && tapeData.getContractID().equals(prodCode)) {
            fillTape(tapeData);
        }
    }

    /**
     * Rebuilds exactly five sell rows (卖5 down to 卖1) and five buy rows (买1 up to 买5). Each row
     * carries its level's volume and price plus the last price, last clear price and contract ID,
     * and null input yields "--" in every field.
     */
    private void fillTape(QuoteTapeData tapeData) {
        sellList.clear();
        buyList.clear();
        if (tapeData != null) {
            sellList.add(new SellBuy("卖5", tapeData.getAskVolume5(), tapeData.getAskPrice5(), tapeData.getLastPrice(), tapeData.getLastClearPrice(), tapeData.getContractID()));
            sellList.add(new SellBuy("卖4", tapeData.getAskVolume4(), tapeData.getAskPrice4(), tapeData.getLastPrice(), tapeData.getLastClearPrice(), tapeData.getContractID()));
            sellList.add(new SellBuy("卖3", tapeData.getAskVolume3(), tapeData.getAskPrice3(), tapeData.getLastPrice(), tapeData.getLastClearPrice(), tapeData.getContractID()));
            sellList.add(new SellBuy("卖2", tapeData.getAskVolume2(), tapeData.getAskPrice2(), tapeData.getLastPrice(), tapeData.getLastClearPrice(), tapeData.getContractID()));
            sellList.add(new SellBuy("卖1", tapeData.getAskVolume1(), tapeData.getAskPrice1(), tapeData.getLastPrice(), tapeData.getLastClearPrice(), tapeData.getContractID()));

            buyList.add(new SellBuy("买1", tapeData.getBidVolume1(), tapeData.getBidPrice1(), tapeData.getLastPrice(), tapeData.getLastClearPrice(), tapeData.getContractID()));
            buyList.add(new SellBuy("买2", tapeData.getBidVolume2(), tapeData.getBidPrice2(), tapeData.getLastPrice(), tapeData.getLastClearPrice(), tapeData.getContractID()));
            buyList.add(new SellBuy("买3", tapeData.getBidVolume3(), tapeData.getBidPrice3(), tapeData.getLastPrice(), tapeData.getLastClearPrice(), tapeData.getContractID()));
            buyList.add(new SellBuy("买4", tapeData.getBidVolume4(), tapeData.getBidPrice4(), tapeData.getLastPrice(), tapeData.getLastClearPrice(), tapeData.getContractID()));
            buyList.add(new SellBuy("买5", tapeData.getBidVolume5(), tapeData.getBidPrice5(), tapeData.getLastPrice(), tapeData.getLastClearPrice(), tapeData.getContractID()));
        } else {
            sellList.add(new SellBuy("卖5", "--", "--", "--", "--", ""));
            sellList.add(new SellBuy("卖4", "--", "--", "--", "--", ""));
            sellList.add(new SellBuy("卖3", "--", "--", "--", "--", ""));
            sellList.add(new SellBuy("卖2", "--", "--", "--", "--", ""));
            sellList.add(new SellBuy("卖1", "--", "--", "--", "--", ""));
            buyList.add(new SellBuy("买1", "--", "--", "--", "--", ""));
            buyList.add(new SellBuy("买2", "--", "--", "--", "--", ""));
            buyList.add(new SellBuy("买3", "--", "--", "--", "--", ""));
            buyList.add(new SellBuy("买4", "--", "--", "--", "--", ""));
            buyList.add(new SellBuy("买5", "--", "--", "--", "--", ""));
        }

        // Skipped while views and adapters are not yet created, e.g. clearTape or an event
        // arriving before initContentViews.
        if (sellAdapter != null && buyAdapter != null && sellListView != null) {
            sellAdapter.notifyDataSetChanged();
            buyAdapter.notifyDataSetChanged();
        }

        if (sellAdapter != null && buyAdapter != null && sellListView != null) {
            // size the five rows to the list's laid-out height
            sellListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // One fifth of the sell list's height, e.g. 400 px gives 80 px per row; the
                    // buy adapter gets the same value so both sides line up. The listener then
                    // removes itself so it runs once per fillTape call.
                    int h = sellListView.getHeight() / 5;
                    sellAdapter.setTextHeight(h);
                    buyAdapter.setTextHeight(h);
                    sellListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                }
            });
        }
    }

    /**
     * Delivered on the main thread by EventBus, so the lists and adapters can be touched directly;
     * the contract filter is the same as in showTape.
     */
    public void onEventMainThread(QuoteTapeData quoteTapeData){
        if (quoteTapeData!=null&&prodCode!=null&&quoteTapeData.getContractID().equals(prodCode)){
            fillTape(quoteTapeData);
        }
    }

    /**
     * Receives the tapped SellBuy row from either list.
     */
    public interface OnSellBuyClickListener {
        void onSellBuyClick(SellBuy sellBuy);
    }
}
