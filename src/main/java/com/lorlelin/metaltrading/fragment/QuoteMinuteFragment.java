/*
 * Shows a live intraday minute chart and trade panels for one contract, chosen by setContract
 * before the fragment resumes. onResume registers with EventBus, starts a one-second ticker, sizes
 * the tape column and asks QuoteDetailPresenter for the time line and, for market "SGE", the order
 * book and tick list; onPause undoes each subscription with the same topic strings. Data comes
 * back two ways: presenter callbacks (showTime, showTick, showTape) and EventBus events
 * (QuoteEntry, TDQuoteBean, QuoteTickData, QuoteTapeData, NetworkInfoBean). Both paths write into
 * the shared timesData chart model, the tickData and sellBuyList adapter lists, and four header
 * rows of text views. A counter of seconds without a time-line update makes the ticker reload the
 * time line after 59 quiet seconds.
 */
package com.lorlelin.metaltrading.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.SellBuyAdapter;
import com.lorlelin.metaltrading.adapter.TickListAdapter;
import com.lorlelin.metaltrading.bean.NetworkInfoBean;
import com.lorlelin.metaltrading.bean.QuoteTapeData;
import com.lorlelin.metaltrading.bean.QuoteTick;
import com.lorlelin.metaltrading.bean.QuoteTickData;
import com.lorlelin.metaltrading.bean.QuoteTimeData;
import com.lorlelin.metaltrading.bean.SellBuy;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.kline.ChartModel;
import com.lorlelin.metaltrading.kline.DensityUtil;
import com.lorlelin.metaltrading.kline.FstView;
import com.lorlelin.metaltrading.kline.NamedValue;
import com.lorlelin.metaltrading.kline.QuoteEntry;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.QuoteDetailPresenter;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.views.QuoteDetailView;
import com.lorlelin.metaltrading.widget.QuoteTapeWindow;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the presenter's view through QuoteDetailView, and as the click listener for the toggle
 * areas, the tape label and the full-screen button.
 */
public class QuoteMinuteFragment extends BaseMvpFragment implements View.OnClickListener, QuoteDetailView {

    private TickListAdapter tickAdapter;
    private FstView fstView;
    private ListView tickList, tapeList;
    private ProgressBar progressBar;
    private TextView amount1Text, amount2Text, amount3Text, amount4Text, price1Text, price2Text, price3Text,
            price4Text, name1Text, name2Text, name3Text, name4Text, tagText, changeText, changeTickText;

    private LinearLayout tapeLayout, tickLayout, tapeTvLayout, tapeContainer;


    /**
     * Chart model that FstView draws; markers and start index are set in onResume, and scale,
     * bounds and quotes are set in showTime; the EventBus handlers then edit its quote list in
     * place.
     */
    private ChartModel timesData = new ChartModel();
    private String prodCode = "";
    private String contractCode = "";
    /**
     * Defaults to "SGE" and is replaced in setContract; it selects the FstView type in onResume
     * and whether order-book and tick topics are bound and unbound.
     */
    private String market = "SGE";
    /**
     * Parses tick deal times as 14-digit timestamps; minuteFormat then prints only hour and
     * minute.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    private SimpleDateFormat minuteFormat = new SimpleDateFormat("HH:mm");
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");
    private List<QuoteTick> tickData = new ArrayList<>();
    /**
     * Ten null entries built in initContentViews, copied into tickData whenever no ticks arrive,
     * so the tick list keeps ten rows.
     */
    private List<QuoteTick> emptyTicks = new ArrayList<>();
    private List<SellBuy> sellBuyList = new ArrayList<>();
    protected SellBuyAdapter sellBuyAdapter;
    private TDQuoteBean tdQuoteBean;
    private QuoteTapeWindow tapeWindow;
    /**
     * tallRowHeight and rowHeight are set by the layout listener from tickLayout's height;
     * tapeWidth is set in onResume and passed to the popup when it is first created.
     */
    private int tallRowHeight, rowHeight, tapeWidth;
    private ImageButton landButton;
    private boolean landButtonVisible = false;
    /**
     * Previous close from the last time-line load, used to color tick prices; it stays 0 until
     * showTime runs, and with 0 every tick price is gray.
     */
    private double closePrice;
    /**
     * Latest order book passed to showSellBuy (null for placeholders); the tape popup is filled
     * from it when opened.
     */
    private QuoteTapeData quoteTapeData;
    /**
     * Only non-null while refreshing; startRefresh and stopRefresh keep at most one executor
     * alive.
     */
    private ScheduledExecutorService refreshScheduler;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_minute, null);
    }

    /**
     * Relies on setContract having run first, since every topic string and lookup below uses
     * prodCode and contractCode.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        startRefresh();
        // Passes 24 to the chart for markets "MSFX" and "MSPM" and 75 for every other market.
        if (market.equals("MSFX") || market.equals("MSPM")) {
            fstView.setZbtype(24);
        } else {
            fstView.setZbtype(75);
        }
        // The tape panel is shown only for contracts QuoteManager places in "SGE", and its
        // clickable label only when getIsTrade is true for the product.
        if (QuoteManager.getContractMarket(prodCode).equals("SGE")) {
            tapeLayout.setVisibility(View.VISIBLE);
            if (QuoteManager.getIsTrade(prodCode)) {
                tapeTvLayout.setVisibility(View.VISIBLE);
            } else {
                tapeTvLayout.setVisibility(View.GONE);
            }
        } else {
            tapeLayout.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tapeLayout.getLayoutParams();
        // With the full-screen button visible the tape column is 110 dp, otherwise 120 dp; the
        // chosen width is also stored for the popup.
        if (landButtonVisible) {
            landButton.setVisibility(View.VISIBLE);
            tapeWidth = AppUtil.dpToPx(110f);
        } else {
            tapeWidth = AppUtil.dpToPx(120f);
            landButton.setVisibility(View.GONE);
        }
        params.width = tapeWidth;
        tapeLayout.setLayoutParams(params);
        List<NamedValue> timesList = QuoteManager.getQuotationTimeInfo(prodCode);
        int counts = 0;
        // The last session marker's count becomes the chart's start index; with no markers it
        // stays 0.
        if (timesList != null && timesList.size() > 0) {
            counts = timesList.get(timesList.size() - 1).getCount();
        }
        timesData.setMarkers(timesList);
        timesData.setFormatter(FormatUtils.formatForProduct(prodCode));
        timesData.setStartIndex(counts);
        ((QuoteDetailPresenter) presenter).loadTimeLine(contractCode);
        ((QuoteDetailPresenter) presenter).notifyBindFlag(1, "quote/brief/quotationTimes/" + contractCode);

        // Uses the market field rather than the QuoteManager lookup above; both give "SGE" only
        // when setContract has set the market from the same product.
        if (market.equals("SGE")) {
            ((QuoteDetailPresenter) presenter).loadQuoteTape(prodCode);
            ((QuoteDetailPresenter) presenter).notifyBindFlag(1, "quote/brief/level/" + contractCode);
            ((QuoteDetailPresenter) presenter).notifyBindFlag(1, "quote/brief/tick/" + contractCode);
        }
    }

    /**
     * Stops the ticker before unregistering, then sends flag 0 on the same topic strings onResume
     * bound with flag 1, so the strings must stay identical in both methods.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopRefresh();
        EventBus.getDefault().unregister(this);
        ((QuoteDetailPresenter) presenter).notifyBindFlag(0, "quote/brief/quotationTimes/" + contractCode);
        if (market.equals("SGE")) {
            ((QuoteDetailPresenter) presenter).notifyBindFlag(0, "quote/brief/level/" + contractCode);
            ((QuoteDetailPresenter) presenter).notifyBindFlag(0, "quote/brief/tick/" + contractCode);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        hideToolbar();
        return view;
    }

    @Override
    protected void initContentViews(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        fstView = (FstView) view.findViewById(R.id.fstview);
        tapeLayout = (LinearLayout) view.findViewById(R.id.tape_layout);
        changeText = (TextView) view.findViewById(R.id.change_tv);
        view.findViewById(R.id.tchange_layout).setOnClickListener(this);
        view.findViewById(R.id.change_layout).setOnClickListener(this);
        tickList = (ListView) view.findViewById(R.id.tick_list);
        // The adapter is built on tickData itself, so showTicks changes what it shows by clearing
        // and refilling that list.
        tickAdapter = new TickListAdapter(getContext(), R.layout.quote_item_tick, tickData);
        tickList.setAdapter(tickAdapter);
        tapeList = (ListView) view.findViewById(R.id.tape_list);
        sellBuyAdapter = new SellBuyAdapter(getContext(), R.layout.quote_item_sell_buy_top, sellBuyList);
        tapeList.setAdapter(sellBuyAdapter);
        landButton = (ImageButton) view.findViewById(R.id.land_btn);
        landButton.setOnClickListener(this);
        tapeTvLayout = (LinearLayout) view.findViewById(R.id.tape_tv);
        tapeTvLayout.setOnClickListener(this);
        tickLayout = (LinearLayout) view.findViewById(R.id.tick_layout);
        tapeContainer = (LinearLayout) view.findViewById(R.id.tapelayout);
        changeTickText = (TextView) view.findViewById(R.id.tchange_tv);
        name1Text = (TextView) view.findViewById(R.id.tv_name1);
        amount1Text = (TextView) view.findViewById(R.id.tv_amount1);
        price1Text = (TextView) view.findViewById(R.id.tv_price1);
        name2Text = (TextView) view.findViewById(R.id.tv_name2);
        amount2Text = (TextView) view.findViewById(R.id.tv_amount2);
        price2Text = (TextView) view.findViewById(R.id.tv_price2);

        name3Text = (TextView) view.findViewById(R.id.tv_name3);
        amount3Text = (TextView) view.findViewById(R.id.tv_amount3);
        price3Text = (TextView) view.findViewById(R.id.tv_price3);
        name4Text = (TextView) view.findViewById(R.id.tv_name4);
        amount4Text = (TextView) view.findViewById(R.id.tv_amount4);
        price4Text = (TextView) view.findViewById(R.id.tv_price4);
        tagText = (TextView) view.findViewById(R.id.tag_tv);
        tagText.setHeight(DensityUtil.dpToPx(15));

        // Row heights depend on tickLayout's measured height, which is only known after layout, so
        // sizing waits for the first global layout pass.
        tickLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = tickLayout.getHeight();
                // For traded products the two tall rows get one fourteenth of the height,
                // otherwise one thirteenth, e.g. a 1400 px layout gives 100 px or 107 px; the
                // other rows always get 1400 / 13 = 107 px.
                if (QuoteManager.getIsTrade(prodCode) ){
                    tallRowHeight = height / 14;
                } else{
                    tallRowHeight = height / 13;
                }
                rowHeight = height / 13;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) name1Text.getLayoutParams();
                params.height = tallRowHeight;
                name1Text.setLayoutParams(params);
                name2Text.setLayoutParams(params);
                RelativeLayout.LayoutParams restParams = (RelativeLayout.LayoutParams) name3Text.getLayoutParams();
                restParams.height = rowHeight;
                name3Text.setLayoutParams(restParams);
                name4Text.setLayoutParams(restParams);
                LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) changeText.getLayoutParams();
                textParams.height = rowHeight;
                changeText.setLayoutParams(textParams);
                LinearLayout.LayoutParams changeParams = (LinearLayout.LayoutParams) changeTickText.getLayoutParams();
                changeParams.height = tallRowHeight;
                changeTickText.setLayoutParams(changeParams);
                LinearLayout.LayoutParams tapeParams = (LinearLayout.LayoutParams) tapeList.getLayoutParams();
                // The order-book list holds ten tall rows and the tick list ten normal rows, e.g.
                // 1000 px and 1070 px for a 1400 px traded layout.
                tapeParams.height = tallRowHeight * 10;
                tapeList.setLayoutParams(tapeParams);
                LinearLayout.LayoutParams tickParams = (LinearLayout.LayoutParams) tickList.getLayoutParams();
                tickParams.height = rowHeight * 10;
                tickList.setLayoutParams(tickParams);
                // Removed after the first pass so later layouts do not resize the rows again.
                tickLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Draws placeholder order-book and tick rows now that row heights are known.
                showSellBuy(null);
                showTicks(null);
            }
        });
        // Placeholder rows shown while no tick data is available
        emptyTicks.clear();
        for (int i = 0; i < 10; i++) {
            emptyTicks.add(null);
        }
    }

    /**
     * Looks up the contract through QuoteManager; when no bean is found, prodCode, contractCode,
     * market and priceFormat keep their previous values.
     */
    public void setContract(String contractId, boolean landVisible) {
        this.landButtonVisible = landVisible;
        this.tdQuoteBean = QuoteManager.getTDQuoteBean(contractId);
        if (this.tdQuoteBean != null) {
            this.prodCode = tdQuoteBean.getProdcode();
            this.contractCode = QuoteManager.getContractCodeUpper(prodCode);
            market = QuoteManager.getContractMarket(prodCode);
            this.priceFormat = FormatUtils.formatForProduct(prodCode);
        }
    }

    public QuoteDetailPresenter newPresenter() {
        return new QuoteDetailPresenter();
    }

    /**
     * Hides the spinner even when the data is null, but only non-null data replaces the chart
     * contents.
     */
    @Override
    public void showTime(QuoteTimeData quoteTimeBean) {
        progressBar.setVisibility(View.GONE);
        if (quoteTimeBean != null) {
            // The close price becomes both the tick color reference and the chart's scale; a
            // non-zero scale is what lets the EventBus handlers redraw the chart.
            closePrice = (float) quoteTimeBean.getCloseprice();
            timesData.setFormatter(FormatUtils.formatForProduct(prodCode));
            timesData.setScale((float) quoteTimeBean.getCloseprice());
            timesData.setMinValue((float) quoteTimeBean.getLowprice());
            timesData.setMaxValue((float) quoteTimeBean.getHighprice());
            timesData.setQuotes(quoteTimeBean.getTimesEntities());
            fstView.setTimesList(timesData);
        }
        // A fresh time line restarts the 59-second count.
        refreshCounter = 0;
    }

    /**
     * quoteTickData must be non-null here, because getCloseprice is called on it before showTicks
     * checks for null.
     */
    @Override
    public void showTick(QuoteTickData quoteTickData) {
        tickAdapter.setReferencePrice((float) quoteTickData.getCloseprice());
        tickAdapter.setPriceFormat(FormatUtils.formatForProduct(prodCode));
        showTicks(quoteTickData);
    }

    /**
     * Fills the tick list and the two tick header rows, using list entry 1 for row two and entry 0
     * for row one.
     */
    private void showTicks(QuoteTickData quoteTickData) {
        if (quoteTickData != null && quoteTickData.getQuoteTickList() != null && quoteTickData.getQuoteTickList().size() > 0) {
            tickData.clear();
            tickData.addAll(quoteTickData.getQuoteTickList());
            if (quoteTickData.getQuoteTickList().size() > 1) {
                QuoteTick tick = quoteTickData.getQuoteTickList().get(1);
                showTickRow(closePrice, tick, name2Text, amount2Text, price2Text);
            }
            if (quoteTickData.getQuoteTickList().size() > 0) {
                QuoteTick tick = quoteTickData.getQuoteTickList().get(0);
                showTickRow(closePrice, tick, name1Text, amount1Text, price1Text);
            }
        } else {
            // Null or empty data turns the list into ten placeholder rows and both header rows
            // into "--".
            tickData.clear();
            tickData.addAll(emptyTicks);
            showTickRow(closePrice, null, name2Text, amount2Text, price2Text);
            showTickRow(closePrice, null, name1Text, amount1Text, price1Text);
        }
        // Runs on both branches so the adapter uses the row height measured by the layout
        // listener.
        tickAdapter.setRowHeight(rowHeight);
    }

    /**
     * Fills one row with time, volume and price, coloring the price against close: higher uses the
     * up color, lower the down color, and equal, zero close or zero price use gray.
     */
    private void showTickRow(double close, QuoteTick tick, TextView timeView, TextView amountView, TextView priceView) {
        try {
            // A null tick or a bad time string throws here, and the catch then sets all three
            // views to "--".
            timeView.setText(minuteFormat.format(timeFormat.parse(tick.getDealtime())));
            int vol = StringUtils.parseIntOrZero(tick.getTrade());
            if (vol > 0) {
                amountView.setText(vol + "");
            } else {
                amountView.setText("--");
            }
            double price = StringUtils.parseDoubleOrZero(tick.getDealprice());
            // A price that parses to 0 is treated as missing and shown as "--".
            if (price != 0) {
                priceView.setText(priceFormat.format(price));
                if (close != 0) {
                    if (price > close) {
                        priceView.setTextColor(getResources().getColor(R.color.quote_upred_color));
                    } else if (price < close) {
                        priceView.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
                    } else {
                        priceView.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
                    }
                } else {
                    priceView.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
                }
            } else {
                priceView.setText("--");
                priceView.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
            }
        } catch (Exception e) {
            // Any failure while filling the row leaves the whole row as "--" with a gray price.
            amountView.setText("--");
            priceView.setText("--");
            timeView.setText("--");
            priceView.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
        }
    }

    @Override
    public void stopQuotes() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showQuoteError(int code, String msg) {
        ActivityNavigator.sendAllQuoteBroadcast(getContext(), code, msg);
    }

    /**
     * Drops order books whose contract ID differs from prodCode, so a late reply for another
     * contract does not overwrite this one.
     */
    @Override
    public void showTape(QuoteTapeData tapeData) {
        if (tapeData != null && tapeData.getContractID().equals(prodCode)) {
            showSellBuy(tapeData);
        }
    }

    /**
     * Merges one streamed minute point into the chart; points whose unit differs from contractCode
     * are ignored, and nothing happens until showTime has supplied a quote list.
     */
    public void onEventMainThread(QuoteEntry quoteEntry) {
        try {
            if (!quoteEntry.getUnit().equals(contractCode)) return;
            List<QuoteEntry> quoteList = timesData.getQuotes();
            if (quoteList == null) {
                return;
            }
            // A note of "0" clears the whole list, dropping every earlier point.
            if (quoteEntry.getNote() != null && quoteEntry.getNote().equals("0")) {
                quoteList.clear();
            } else {
                if (quoteList.size() > 0) {
                    int last = quoteList.size() - 1;
                    // A point with the same code as the last entry replaces it, so repeated
                    // updates to the current minute do not add points; a new code is appended.
                    if (quoteList.get(last).getCode().equals(quoteEntry.getCode())) {
                        quoteList.set(last, quoteEntry);
                    } else {
                        quoteList.add(quoteEntry);
                    }
                } else {
                    quoteList.add(quoteEntry);
                }
            }
            timesData.setQuotes(quoteList);
            // Redraws only once showTime has set a non-zero scale, since the chart is scaled
            // around the close price.
            if (timesData.getScale() != 0) {
                fstView.setTimesList(timesData);
            }
            // Counts as a time-line update, so the 59-second reload is pushed back.
            refreshCounter = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the last chart point to the latest deal price; it does nothing when the list is empty,
     * so it cannot add a point.
     */
    public void onEventMainThread(TDQuoteBean tdQuoteBean) {
        try {
            if (!tdQuoteBean.getQuotationcode().equals(contractCode)) return;
            double price = StringUtils.parseDoubleOrZero(tdQuoteBean.getDealprice());
            List<QuoteEntry> quoteList = timesData.getQuotes();
            if (quoteList == null || quoteList.size() == 0) {
                return;
            } else {
                int last = quoteList.size() - 1;
                QuoteEntry lastItem = quoteList.get(last);
                // A price that fails to parse becomes 0 and is still written to the last point.
                lastItem.setChange(price);
                quoteList.set(last, lastItem);
            }
            timesData.setQuotes(quoteList);
            if (timesData.getScale() != 0) {
                fstView.setTimesList(timesData);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Unlike showTick, this path does not update the adapter's reference price or price format.
     */
    public void onEventMainThread(QuoteTickData quoteTickData) {
        showTicks(quoteTickData);
    }

    /**
     * Stops any running executor first, so repeated onResume calls leave only one ticker.
     */
    public void startRefresh() {
        stopRefresh();
        refreshScheduler = Executors.newSingleThreadScheduledExecutor();
        // First tick is immediate, then one per second on the executor's own thread.
        refreshScheduler.scheduleAtFixedRate(new RefreshTask(), 0, 1, TimeUnit.SECONDS);
    }

    /**
     * shutdownNow interrupts the task; clearing the field lets startRefresh create a new executor.
     */
    public void stopRefresh() {
        if (refreshScheduler != null) {
            refreshScheduler.shutdownNow();
            refreshScheduler = null;
        }
    }

    /**
     * Runs on the executor thread and only posts message 0, so the count and any reload happen on
     * the handler's thread.
     */
    private class RefreshTask implements Runnable {
        @Override
        public void run() {
            synchronized (refreshScheduler) {
                Message msg = new Message();
                msg.what = 0;
                refreshHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Seconds since the last time-line update; showTime, the QuoteEntry handler, the network
     * handler and the 59-second reload reset it.
     */
    private int refreshCounter = 0;

    // Counts seconds since the last time line update and reloads it after 59 of them
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                refreshCounter++;
                // With no resets, the time line reloads every 59 seconds; a reset within that time
                // postpones the reload.
                if (refreshCounter == 59) {
                    refreshCounter = 0;
                    ((QuoteDetailPresenter) presenter).loadTimeLine(contractCode);
                }
            }
        }
    };

    /**
     * Reloads the time line and order book at once and resets the reload count.
     */
    public void onEventMainThread(NetworkInfoBean networkInfo) {
        refreshCounter = 0;
        ((QuoteDetailPresenter) presenter).loadTimeLine(contractCode);
        ((QuoteDetailPresenter) presenter).loadQuoteTape(prodCode);
    }

    /**
     * tape_tv opens the order-book popup, land_btn opens the full-screen chart, and both toggle
     * areas switch between the tick panel and the tape panel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tape_tv:
                // The popup is created once with the row height and width known at that time;
                // later clicks reuse it.
                if (tapeWindow == null) {
                    tapeWindow = new QuoteTapeWindow(getContext(), tallRowHeight, tapeWidth, quoteTapeData);
                    tapeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            ActivityNavigator.dpToPx(getActivity(), 1f);
                        }
                    });
                }
                // Each opening refills the popup from the latest stored order book, then calls
                // ActivityNavigator.dpToPx with 0.4f; the dismiss listener calls it again with 1f.
                if (!tapeWindow.isShowing()) {
                    tapeWindow.initBuyList(quoteTapeData);
                    tapeWindow.showAsDropDown(tagText);
                    ActivityNavigator.dpToPx(getActivity(), 0.4f);
                }
                break;
            case R.id.land_btn:
                ActivityNavigator.openFeverChartLand(getContext(), tdQuoteBean, "分时");
                AnalyticsTracker.onEvent(TrackingEvents.marketContractDetailFullScreenIcon);
                break;
            // Both toggle areas share this logic: whichever of the tick and tape panels is visible
            // is hidden, and the other is shown.
            case R.id.tchange_layout:
                if (tickLayout.getVisibility() == View.VISIBLE) {
                    tickLayout.setVisibility(View.GONE);
                    tapeContainer.setVisibility(View.VISIBLE);
                } else {
                    tickLayout.setVisibility(View.VISIBLE);
                    tapeContainer.setVisibility(View.GONE);
                }
                break;
            case R.id.change_layout:
                if (tickLayout.getVisibility() == View.VISIBLE) {
                    tickLayout.setVisibility(View.GONE);
                    tapeContainer.setVisibility(View.VISIBLE);
                } else {
                    tickLayout.setVisibility(View.VISIBLE);
                    tapeContainer.setVisibility(View.GONE);
                }
                break;
        }

    }

    /**
     * Holds only the best ask and best bid, in that order, for header rows three and four.
     */
    private List<SellBuy> sellBuyTop = new ArrayList<>();

    /**
     * Rebuilds the ten-level order book as ask levels 5 down to 1, then bid levels 1 up to 5, all
     * carrying the same last price, clear price and contract ID.
     */
    private void showSellBuy(QuoteTapeData tape) {
        quoteTapeData = tape;
        sellBuyList.clear();
        sellBuyTop.clear();
        // With data, every row takes its volume and price from the level it is labeled with.
        if (tape != null) {
            sellBuyList.add(new SellBuy("卖5", tape.getAskVolume5(), tape.getAskPrice5(), tape.getLastPrice(),
                    tape.getLastClearPrice(), tape.getContractID()));
            sellBuyList.add(new SellBuy("卖4", tape.getAskVolume4(), tape.getAskPrice4(), tape.getLastPrice(),
                    tape.getLastClearPrice(), tape.getContractID()));
            sellBuyList.add(new SellBuy("卖3", tape.getAskVolume3(), tape.getAskPrice3(), tape.getLastPrice(),
                    tape.getLastClearPrice(), tape.getContractID()));
            sellBuyList.add(new SellBuy("卖2", tape.getAskVolume2(), tape.getAskPrice2(), tape.getLastPrice(),
                    tape.getLastClearPrice(), tape.getContractID()));
            sellBuyList.add(new SellBuy("卖1", tape.getAskVolume1(), tape.getAskPrice1(), tape.getLastPrice(),
                    tape.getLastClearPrice(), tape.getContractID()));
            sellBuyList.add(new SellBuy("买1", tape.getBidVolume1(), tape.getBidPrice1(), tape.getLastPrice(),
                    tape.getLastClearPrice(), tape.getContractID()));
            sellBuyList.add(new SellBuy("买2", tape.getBidVolume2(), tape.getBidPrice2(), tape.getLastPrice(),
                    tape.getLastClearPrice(), tape.getContractID()));
            sellBuyList.add(new SellBuy("买3", tape.getBidVolume3(), tape.getBidPrice3(), tape.getLastPrice(),
                    tape.getLastClearPrice(), tape.getContractID()));
            sellBuyList.add(new SellBuy("买4", tape.getBidVolume4(), tape.getBidPrice4(), tape.getLastPrice(),
                    tape.getLastClearPrice(), tape.getContractID()));
            sellBuyList.add(new SellBuy("买5", tape.getBidVolume5(), tape.getBidPrice5(), tape.getLastPrice(),
                    tape.getLastClearPrice(), tape.getContractID()));
            sellBuyTop.add(new SellBuy("卖1", tape.getAskVolume1(), tape.getAskPrice1(), tape.getLastPrice(),
                    tape.getLastClearPrice(), tape.getContractID()));
            sellBuyTop.add(new SellBuy("买1", tape.getBidVolume1(), tape.getBidPrice1(), tape.getLastPrice(),
                    tape.getLastClearPrice(), tape.getContractID()));
        } else {
            // With no data, every level shows "--" and has an empty contract ID.
            sellBuyList.add(new SellBuy("卖5", "--", "--", "--", "--", ""));
            sellBuyList.add(new SellBuy("卖4", "--", "--", "--", "--", ""));
            sellBuyList.add(new SellBuy("卖3", "--", "--", "--", "--", ""));
            sellBuyList.add(new SellBuy("卖2", "--", "--", "--", "--", ""));
            sellBuyList.add(new SellBuy("卖1", "--", "--", "--", "--", ""));
            sellBuyList.add(new SellBuy("买1", "--", "--", "--", "--", ""));
            sellBuyList.add(new SellBuy("买2", "--", "--", "--", "--", ""));
            sellBuyList.add(new SellBuy("买3", "--", "--", "--", "--", ""));
            sellBuyList.add(new SellBuy("买4", "--", "--", "--", "--", ""));
            sellBuyList.add(new SellBuy("买5", "--", "--", "--", "--", ""));
            sellBuyTop.add(new SellBuy("卖1", "--", "--", "--", "--", ""));
            sellBuyTop.add(new SellBuy("买1", "--", "--", "--", "--", ""));
        }

        // Both views can still be null if this runs before initContentViews has set them up.
        if (sellBuyAdapter != null && tapeList != null) {
            sellBuyAdapter.setTextHeight(tallRowHeight);
        }
        // Header rows three and four change only for real data; placeholders leave their current
        // text in place.
        if (tape != null) {
            showSellBuyRow(sellBuyTop.get(0), name3Text, amount3Text, price3Text);
            showSellBuyRow(sellBuyTop.get(1), name4Text, amount4Text, price4Text);
        }
    }

    /**
     * Fills a header row from a level, hiding zero volumes and prices as "--"; a null level leaves
     * the row unchanged.
     */
    private void showSellBuyRow(SellBuy sellBuy, TextView nameText, TextView amountText, TextView priceText) {
        if (sellBuy != null) {
            nameText.setText(sellBuy.name);
            int vol = StringUtils.parseIntOrZero(sellBuy.amount);
            if (vol > 0) {
                amountText.setText(vol + "");
            } else {
                amountText.setText("--");
            }
            double price = StringUtils.parseDoubleOrZero(sellBuy.price);
            if (price != 0) {
                priceText.setText(priceFormat.format(price));
                // The reference price is lastSettlePrice when QuoteManager.getIsTrade is true for
                // the row's product, otherwise yesp; a reference that parses to 0 keeps the price
                // gray.
                double yesp = StringUtils.parseDoubleOrZero(QuoteManager.getIsTrade(sellBuy.prodCode) ? sellBuy.lastSettlePrice : sellBuy.yesp);
                if (yesp != 0) {
                    if (price > yesp) {
                        priceText.setTextColor(getResources().getColor(R.color.quote_upred_color));
                    } else if (price < yesp) {
                        priceText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
                    } else {
                        priceText.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
                    }
                } else {
                    priceText.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
                }
            } else {
                priceText.setText("--");
                priceText.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
            }
        }
    }

    /**
     * Applies a pushed order book only when its contract ID matches prodCode.
     */
    public void onEventMainThread(QuoteTapeData tapeData) {
        if (tapeData != null && prodCode != null && tapeData.getContractID().equals(prodCode)) {
            showSellBuy(tapeData);
            // Also refreshes an open popup so its levels match the inline list.
            if (tapeWindow != null && tapeWindow.isShowing()) {
                tapeWindow.initBuyList(tapeData);
            }
        }
    }
}
