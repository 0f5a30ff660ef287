/*
 * Shows a candlestick chart with a switchable indicator sub-chart for one contract, loading
 * history page by page through the presenter and applying live points from the event bus. setQuote
 * resolves the contract code and market from a quote, moves the push subscription to the new
 * contract and reloads; onResume subscribes again and reloads, and onPause unsubscribes. showKLine
 * puts each fetched page in front of the points already held, and the KLinePoint handler replaces
 * or extends the newest bar. A one-second scheduled task counts ticks on the handler's thread and
 * reloads the chart every 59 ticks while atLeftEdge is set; each page or live point resets the
 * count. Picking an indicator from the tab bar or the landscape list recomputes indicatorData over
 * the whole series.
 */
package com.lorlelin.metaltrading.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.TagListAdapter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.KLinePresenter;
import com.lorlelin.metaltrading.bean.NetworkInfoBean;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.kline.DensityUtil;
import com.lorlelin.metaltrading.kline.HqZstView;
import com.lorlelin.metaltrading.kline.IndicatorCodes;
import com.lorlelin.metaltrading.kline.IndicatorValues;
import com.lorlelin.metaltrading.kline.KLineData;
import com.lorlelin.metaltrading.kline.KLinePoint;
import com.lorlelin.metaltrading.kline.KlineChartController;
import com.lorlelin.metaltrading.kline.VarargsCallback;
import com.lorlelin.metaltrading.kline.VarargsHandler;
import com.lorlelin.metaltrading.kline.VarargsListener;
import com.lorlelin.metaltrading.kline.VarargsNotifier;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.views.KLineView;
import com.lorlelin.metaltrading.widget.TabPageTag;
import com.lorlelin.metaltrading.widget.TabViewTag;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * kline chart fragment
 */
public class KChartFragment extends BaseMvpFragment implements View.OnClickListener, KLineView {
    /**
     * Quote resolved by the latest setQuote; passed to the landscape screen when the land button
     * is tapped.
     */
    private TDQuoteBean quoteBean;
    /**
     * Rows asked for per request; a page shorter than this turns load-more off.
     */
    private int pageSize = 300; //every page size
    /**
     * Page number sent with every request; reloadKLine sets it to 1 and a full page replaces it
     * with the page number in the response.
     */
    private int curPage = 1;
    /**
     * Every point held, oldest first; older pages are put in front and live points replace or
     * extend the tail.
     */
    private List<KLinePoint> itemData = new ArrayList<>();
    private List<IndicatorValues> indicatorData = new ArrayList<>();
    /**
     * Default names only; initContentViews replaces them with a list that depends on market, and
     * tab positions index into it.
     */
    private String[] indicatorNames = {"VOL", "MACD", "KDJ", "RSI", "BOLL", "WR", "OBV", "CCI", "PSY", "ASI", "ROC"};
    /**
     * Copy of indicatorNames that backs the landscape list adapter.
     */
    private List<String> tagLabels = new ArrayList<>();
    private OnQuoteSelectListener quoteSelectListener;

    private ProgressBar progressBar;
    private TabPageTag tabPageTag;
    private KlineChartController klineController;
    private HqZstView klineView;

    /**
     * Sent with each request and compared with a live point's remark; "DAY", "WEEK" and "MONTH"
     * match bars by code alone.
     */
    private String period = "";
    /**
     * -1 means no caller value, and initContentViews then adopts the market default; reloadKLine
     * copies it back into the controller so the chosen indicator survives reloads.
     */
    private int indicatorType = -1;
    private int viewMode = 0; //0: header tab, 1: no header tab and no bottom chart, 2: no header tab, bottom chart shows VOL
    private String prodCode = "";
    private String contractCode = "";
    /**
     * "MSFX" and "MSPM" get an indicator list without VOL and OBV.
     */
    private String market = "SGE";
    private boolean showTags = false;
    private boolean showLandButton = false;
    private ImageButton landButton;
    private LinearLayout landscapeTagLayout;

    private ListView tagListView;
    private TagListAdapter tagAdapter;
    /**
     * Row to scroll to in the landscape list, found from indicatorType.
     */
    int selectedTagIndex = 0;
    private ScheduledExecutorService refreshScheduler;
    private int refreshCount = 0; //每秒加一，到59时强制刷新k线
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * tick counting and reloads run there and not on the scheduler thread.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // RefreshTask only ever posts what 0.
            if (msg.what == 0) {
                refreshCount++;

                //刷新次数到达阈值才刷新k线
                if (refreshCount == 59) {
                    refreshCount = 0;
                    // The zoom listener clears this flag, so after zooming the timed reload stops
                    // until something calls reloadKLine again.
                    if (klineController.atLeftEdge) {
                        //重新加载k线
                        reloadKLine();
                    }
                }
            }
        }
    };

    //implements Method
    @Override
    protected void initContentViews(final View contentView) {
        hideToolbar();

        progressBar = (ProgressBar) contentView.findViewById(R.id.progressbar);
        tabPageTag = (TabPageTag) contentView.findViewById(R.id.tag_tab);

        //设置合约择显示格式
        DecimalFormat format = FormatUtils.formatForProduct(prodCode);

        //初始化k线图
        klineView = (HqZstView) contentView.findViewById(R.id.zstview);
        // The format comes from prodCode, which is still "" unless setQuote ran before the views
        // were built; showKLine sets it again from the current prodCode.
        klineController = new KlineChartController(klineView, GoldApplication.klineConfig, format);

        klineView.setBs(false);

        // Start anchored on the latest bar, so the first loaded page replaces whatever itemData
        // holds.
        klineController.atLeftEdge = true;

        // The default indicator code differs by market: 44 for these two markets, 75 otherwise.
        if (market.equals("MSFX") || market.equals("MSPM")) {
            indicatorNames = new String[]{"MACD", "KDJ", "RSI", "BOLL", "WR", "CCI", "PSY", "ASI", "ROC"};
            klineController.pixelHeight = 44;
        } else {
            indicatorNames = new String[]{"VOL", "MACD", "KDJ", "RSI", "BOLL", "WR", "OBV", "CCI", "PSY", "ASI", "ROC"};
            klineController.pixelHeight = 75;
        }

        tabPageTag.setTitle(indicatorNames);

        // Cleared first so that rebuilding the views does not append the names a second time.
        tagLabels.clear();
        for (int i = 0; i < indicatorNames.length; i++) {
            tagLabels.add(indicatorNames[i]);
        }

        landButton = (ImageButton) contentView.findViewById(R.id.land_btn);
        landButton.setOnClickListener(this);

        TextView tagLabel = (TextView) contentView.findViewById(R.id.tag_tv);
        tagLabel.setHeight(DensityUtil.dpToPx(15));

        landscapeTagLayout = (LinearLayout) contentView.findViewById(R.id.tag_layout);
        tagListView = (ListView) contentView.findViewById(R.id.tag_listview);
        tagAdapter = new TagListAdapter(getContext(), R.layout.quote_land_tag, tagLabels);
        tagListView.setAdapter(tagAdapter);

        //指标选择listener
        tagListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the row, maps its label to an indicator code, stores that code in both the
                // controller and indicatorType so reloads keep it, then recomputes indicators over
                // all points and redraws at the latest bar.
                tagAdapter.setSelectedPosition(position);

                int acode = IndicatorCodes.toCode(tagLabels.get(position));
                klineController.pixelHeight = acode;
                indicatorType = klineController.pixelHeight;
                indicatorData = klineController.computeIndicators(klineController.pixelHeight);
                klineController.showLatest(indicatorData);
            }
        });

        // A caller-supplied code is turned back into its name to find its row; if the name is not
        // in the current list, no row is marked and selectedTagIndex stays 0.
        if (indicatorType != -1) {
            String indictorKey = IndicatorCodes.toName(indicatorType);

            //横屏横条指标下标
            for (int i = 0; i < indicatorNames.length; i++) {
                if (indictorKey.equals(indicatorNames[i])) {
                    selectedTagIndex = i;
                    tagAdapter.setSelectedPosition(i);
                }
            }

            // Posted so the scroll runs after the list has been laid out.
            tagListView.post(new Runnable() {
                @Override
                public void run() {
                    tagListView.smoothScrollToPosition(selectedTagIndex);
                }
            });
        } else {
            // With no caller value the market default becomes the indicator and the first row is
            // marked.
            indicatorType = klineController.pixelHeight;
            tagAdapter.setSelectedPosition(0);
        }

        //指标选择listener
        tabPageTag.setOnTabChangeListener(new TabPageTag.OnTabChangeListener() {
            @Override
            public void tabChange(TabViewTag currentTab) {
                // The tab index is a position in indicatorNames; the code is then handled the same
                // way as a landscape list pick.
                int position = currentTab.getIndex();

                int acode = IndicatorCodes.toCode(indicatorNames[position]);
                klineController.pixelHeight = acode;
                indicatorType = klineController.pixelHeight;
                indicatorData = klineController.computeIndicators(klineController.pixelHeight);
                klineController.showLatest(indicatorData);
            }
        });

        //加载更多监听
        klineController.setCallback(new VarargsListener() {
            // Load-more request for curPage, which the last full response set; atLeftEdge is not
            // touched, so showKLine puts the page in front of the held points instead of clearing
            // them.
            @Override
            public void onUpdate(Object... dependencys) {
                ((KLinePresenter) presenter).loadKLineData(contractCode, 1, period, pageSize, "0", curPage, 1);
            }
        });

        //fever 图的调整
        klineView.setUIKlineMoveListener(new VarargsHandler() {
            @Override
            public void onResult(Object... params) {
                // The view supplies a shift offset and a duration, and the window moves over the
                // current indicatorData.
                int offset = (Integer) params[0];
                int duration = (Integer) params[1];

                klineController.moveWindow(offset, duration, indicatorData);
            }
        });

        klineView.setItemMoveListener(new VarargsCallback() {
            @Override
            public void onEvent(Object... args) {
                // Flag 2 means a bar was picked and its quote arrives in args[1]; any other flag
                // clears the selection with null.
                int flag = (Integer) args[0];

                if (flag == 2) {
                    //选中某根k线，回调其行情
                    TDQuoteBean quoteData2 = (TDQuoteBean) args[1];
                    if (quoteSelectListener != null) {
                        quoteSelectListener.onQuoteSelected(quoteData2);
                    }
                } else {
                    //点撤销
                    if (quoteSelectListener != null) {
                        quoteSelectListener.onQuoteSelected(null);
                    }
                }

            }
        });

        klineView.setViewZoomListener(new VarargsNotifier() {
            @Override
            public void onChange(Object... params) {
                // Zooming drops the anchor on the latest bar, which stops the timed and
                // network-driven reloads and the live redraw at the latest bar.
                klineController.atLeftEdge = false;
                int baseIndex = (Integer) params[0];
                int scaleFlag = (Integer) params[1];

                klineController.resizeWindow(baseIndex, scaleFlag, indicatorData);
            }
        });

        // viewMode is read only here, so setViewMode must come before the views are built; mode 2
        // forces code 75 over any setIndicatorType value.
        if (viewMode == 0) {
            tabPageTag.setVisibility(View.VISIBLE);
            klineView.setShowBottom(true);
        } else if (viewMode == 1) {
            //fever tab去掉了
            tabPageTag.setVisibility(View.GONE);
            klineView.setShowBottom(false);
        } else if (viewMode == 2) {
            tabPageTag.setVisibility(View.GONE);
            klineView.setShowBottom(true);
            klineController.pixelHeight = 75;
            indicatorType = klineController.pixelHeight;
        }

    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_kchart, null);
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public KLinePresenter newPresenter() {
        return new KLinePresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    /**
     * The timer restarts before the reload, and subscription type 1 opens the live feed for the
     * current contract; onPause undoes each step.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

        startRefreshTimer();
        reloadKLine();
        ((KLinePresenter) presenter).notifyKLineChanged(1, "quote/brief/quotationKLine/" + contractCode);

        //横屏显示指标列表
        if (showTags) {
            // Landscape mode shows the side list and hides the tab bar whatever viewMode chose.
            landscapeTagLayout.setVisibility(View.VISIBLE);
            tabPageTag.setVisibility(View.GONE);
        }

        //显示全屏按钮
        if (showLandButton) {
            landButton.setVisibility(View.VISIBLE);
        } else {
            landButton.setVisibility(View.GONE);
        }
    }

    /**
     * Resets paging, anchors on the latest bar, clears the scroll offset, restores the chosen
     * indicator code and hides the detail overlay, then asks for page 1. Because atLeftEdge is now
     * true, showKLine discards the old points when that page arrives.
     */
    private void reloadKLine() {
        curPage = 1;
        klineController.atLeftEdge = true;
        klineController.scrollOffset = 0;
        klineController.pixelHeight = indicatorType;
        klineView.setShowDetails(false);

        ((KLinePresenter) presenter).loadKLineData(contractCode, 1, period, pageSize, "0", curPage, 1);
    }

    /**
     * The flags are stored even when the quote lookup returns null. The old contract is
     * unsubscribed with type 0 before its code is overwritten, then the new one is reloaded and
     * subscribed with type 1.
     */
    public void setQuote(String currentQty, boolean showTags, boolean showLandButton) {
        this.showTags = showTags;
        this.showLandButton = showLandButton;

        quoteBean = QuoteManager.getTDQuoteBean(currentQty);

        if (quoteBean == null) {
            return;
        }

        if (!TextUtils.isEmpty(contractCode)) {
            ((KLinePresenter) presenter).notifyKLineChanged(0, "quote/brief/quotationKLine/" + contractCode);
        }

        prodCode = quoteBean.getProdcode();
        contractCode = QuoteManager.getContractCodeUpper(prodCode);
        market = QuoteManager.getContractMarket(prodCode);

        // reloadKLine uses klineController, which only initContentViews assigns, so the call sits
        // in a try block.
        try {
            reloadKLine();
            ((KLinePresenter) presenter).notifyKLineChanged(1, "quote/brief/quotationKLine/" + contractCode);
        } catch (Exception e) {
        }
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    /**
     * Read on every request and on every live point, so a change takes effect at the next reload.
     */
    public void setPeriod(String period) {
        this.period = period;
    }

    /**
     * Read by initContentViews and by every reloadKLine.
     */
    public void setIndicatorType(int indicatorType) {
        this.indicatorType = indicatorType;
    }

    /**
     * Clears any bar selection for the listener, then stops the timer, drops the live subscription
     * and leaves the event bus, the reverse of onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        klineView.setShowDetails(false);

        if (quoteSelectListener != null) {
            quoteSelectListener.onQuoteSelected(null);
        }

        stopRefreshTimer();
        ((KLinePresenter) presenter).notifyKLineChanged(0, "quote/brief/quotationKLine/" + contractCode);
        EventBus.getDefault().unregister(this);
    }

    public void setOnQuoteSelectListener(OnQuoteSelectListener listener) {
        this.quoteSelectListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.land_btn) {
            // Passes the current indicator code so the landscape screen opens on the same
            // indicator.
            ActivityNavigator.openFeverChartLandWithIndex(getContext(), quoteBean, period, klineController.pixelHeight, 0);
            AnalyticsTracker.onEvent(TrackingEvents.marketContractDetailFullScreenIcon);
        }
    }

    /**
     * The page arrives newest first and is reversed in place. With held points [p300..p599] and a
     * full 300-row load-more page, the page becomes [p0..p299], the held points are appended after
     * it, and that list becomes itemData, 600 points, oldest first. When atLeftEdge is set the
     * held points are cleared first, so a reload replaces the data.
     */
    @Override
    public void showKLine(KLineData klineData) {
        progressBar.setVisibility(View.GONE);

        if (klineData != null) {
            List<KLinePoint> data = klineData.getItemData();
            Collections.reverse(data);

            if (klineController.atLeftEdge) {
                this.itemData.clear();
            }

            // A short page means no older data remains, so load-more stops; a full page records
            // the response's page number for the next request.
            if (data.size() < pageSize) {
                klineController.loadMoreEnabled = false;
            } else {
                klineController.loadMoreEnabled = true;
                curPage = klineData.getCurpage();
            }

            data.addAll(this.itemData);
            this.itemData = data;

            //设置合约择显示格式
            DecimalFormat format = FormatUtils.formatForProduct(prodCode);
            klineController.setFormat(format);

            //display and refresh k line
            klineController.setData(this.itemData, true);

            indicatorData = klineController.computeIndicators(klineController.pixelHeight);
            klineController.showLatest(indicatorData);
        }

        // Reset even when klineData is null, so any response delays the next timed reload by a
        // full 59 ticks.
        refreshCount = 0;
    }

    @Override
    public void showError(int code, String error) {
        // Errors are passed on as a broadcast, and the progress bar and chart are left unchanged.
        ActivityNavigator.sendAllQuoteBroadcast(getContext(), code, error);
    }

    /**
     * 处理实时的K线图点
     */
    public void onEventMainThread(KLinePoint event) {
        try {
            if (!event.getText().equals(contractCode)) {
                return;
            }

            if (!event.getRemark().equals(period)) {
                return;
            }

            if (itemData.size() == 0) {
                return;
            }

            int lastIndex = itemData.size() - 1;
            KLinePoint lastItem = itemData.get(lastIndex);

            if (event.getRemark().equals("DAY") || event.getRemark().equals("WEEK") || event.getRemark().equals("MONTH")) {
                if (lastItem.getCode().equals(event.getCode())) {
                    itemData.set(lastIndex, event);
                } else {
                    itemData.add(event);
                }
            } else {
                if ((lastItem.getCode() + lastItem.getLabel()).equals(event.getCode() + event.getLabel())) {
                    itemData.set(lastIndex, event);
                } else {
                    itemData.add(event);
                }
            }

            klineController.setData(this.itemData, true);
            indicatorData = klineController.computeIndicators(klineController.pixelHeight);

            if (klineController.atLeftEdge) {
                klineController.showLatest(indicatorData);
            }

            refreshCount = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops any earlier scheduler first, so at most one ticks at a time; the first tick fires
     * right away and then once a second.
     */
    public void startRefreshTimer() {
        stopRefreshTimer();

        refreshScheduler = Executors.newSingleThreadScheduledExecutor();

        refreshScheduler.scheduleAtFixedRate(new RefreshTask(),
                0, 1, TimeUnit.SECONDS);
    }

    public void stopRefreshTimer() {
        if (refreshScheduler != null) {
            refreshScheduler.shutdownNow();
            refreshScheduler = null;
        }
    }

    /**
     * A network event resets the tick count and reloads at once, but only while anchored on the
     * latest bar.
     */
    public void onEventMainThread(NetworkInfoBean networkInfoBean) {
        refreshCount = 0;

        if (klineController.atLeftEdge) {
            //重新加载k线
            reloadKLine();
        }
    }

    /**
     * Receives the quote of the picked bar, or null when the selection is cleared or the fragment
     * pauses.
     */
    public interface OnQuoteSelectListener {
        void onQuoteSelected(TDQuoteBean quoteBean);
    }

    /**
     * Runs on the scheduler thread and only sends message 0, so all counting happens on the
     * handler's thread.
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
}
