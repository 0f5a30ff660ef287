/*
 * Shows one quote in landscape: a header of prices, an optional five-level sell/buy book, and
 * either an intraday chart or a K-line chart chosen by tabs. Data reach the screen by four routes:
 * a bound PollingService whose cached QuotationDetail fills the book, a WebSocket whose
 * tab-separated "K" messages are parsed on the main looper to refresh the same book, a task that
 * every 5 seconds posts to the main handler to reload charts, and QuotationListener callbacks that
 * refresh the header or a chart. K-line state (period, start, count, zbType, isRefresh) lives in
 * hqZstUtil and is shared by getKline, the chart listeners and the periodic reload. initView must
 * run first, because it reads the intent, builds the page and hqZstUtil through InitView, and only
 * then selects a tab. Leaving through back or the left button returns tabIndex and zbType to the
 * caller with result code 1.
 */
package com.lorlelin.metaltrading.quotation.activity;

import android.app.LocalActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.KLineInfo;
import com.lorlelin.metaltrading.entity.MinData;
import com.lorlelin.metaltrading.entity.NewMinData;
import com.lorlelin.metaltrading.entity.QuotationDetail;
import com.lorlelin.metaltrading.entity.QuotationTimeInfo;
import com.lorlelin.metaltrading.entity.QuoteData;
import com.lorlelin.metaltrading.entity.SellBuy;
import com.lorlelin.metaltrading.quotation.Callback;
import com.lorlelin.metaltrading.quotation.Quotation;
import com.lorlelin.metaltrading.quotation.adapter.HqSellBuyAdapter;
import com.lorlelin.metaltrading.quotation.application.HqMyApplication;
import com.lorlelin.metaltrading.quotation.bean.HqItemData;
import com.lorlelin.metaltrading.quotation.bean.HqPopTypeData;
import com.lorlelin.metaltrading.quotation.bean.HqSimHqInfo;
import com.lorlelin.metaltrading.quotation.bean.HqSimKLine;
import com.lorlelin.metaltrading.quotation.bean.HqSimMinute;
import com.lorlelin.metaltrading.quotation.bean.HqTimesEntity;
import com.lorlelin.metaltrading.bean.QuoteTapeData;
import com.lorlelin.metaltrading.quotation.hqimpl.HqItemClickListener;
import com.lorlelin.metaltrading.quotation.hqimpl.HqItemMoveListener;
import com.lorlelin.metaltrading.quotation.hqimpl.HqKineListener;
import com.lorlelin.metaltrading.quotation.hqimpl.HqOnViewClickListener;
import com.lorlelin.metaltrading.quotation.hqimpl.HqUIKlineMoveListener;
import com.lorlelin.metaltrading.quotation.hqimpl.HqViewZoomListener;
import com.lorlelin.metaltrading.quotation.hqimpl.QuotationListener;
import com.lorlelin.metaltrading.quotation.mangager.HqOperateParse;
import com.lorlelin.metaltrading.quotation.times.HqFstView;
import com.lorlelin.metaltrading.quotation.times.HqZstUtil;
import com.lorlelin.metaltrading.quotation.times.HqZstView;
import com.lorlelin.metaltrading.quotation.util.HqUIHelper;
import com.lorlelin.metaltrading.quotation.views.HqTimeWindow;
import com.lorlelin.metaltrading.quotation.views.TabPageIndicator;
import com.lorlelin.metaltrading.quotation.views.TabView;
import com.lorlelin.metaltrading.quotation.volume.HqBaseVolume;
import com.lorlelin.metaltrading.service.PollingService;
import com.lorlelin.metaltrading.utils.StringDoubleUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;

/**
 * Implementing QuotationListener routes pushed updates into refreshQuotationUI, and implementing
 * PollingService.PollingListener makes onGetNewQuotation re-read the cached book after each poll.
 */
public class HqStockDetailLandscapeActivity extends HqBaseActivity implements QuotationListener , PollingService.PollingListener{
    /**
     * The single ViewPager page; initView inflates it once and initAdData puts it into imageViews,
     * so every widget lookup in InitView goes through this view.
     */
    private View view1;
    private List<View> imageViews = new ArrayList<>();//ViewPager 的页面集合
    private ViewPager adViewPager;
    private LocalActivityManager manager;
    private LayoutInflater inflater;
    private HqZstView hqzstview;
    private HqFstView zsfstview;
    /**
     * Accumulates K-line items across paged requests; getKline clears it first whenever
     * hqZstUtil.isRefresh is true, so after a reset it holds only the newest page.
     */
    private List<HqItemData> datas = new ArrayList<>();
    /**
     * Latest result of kLineCalc for the current indicator; the move and zoom listeners pass it
     * back to hqZstUtil, and getKline and the indicator click replace it.
     */
    private List<HqSimKLine> simKLines = new ArrayList<>();
    private HqTimeWindow timeWindow;
    private int tzbType = 44;//技术指标类型
    private List<HqPopTypeData> timeData = HqBaseVolume.getTimePop();
    private TextView stock_name, stock_code, zdf_text, open_text;
    private TextView amount_text, vol_text;
    private TextView max_text, min_text, close_text;
    private TextView closet_text, nprice_text;
    private TabPageIndicator timeTabPageIndicator;
    private int tabIndex = 0;
    /**
     * Comes from the "QuoteData" intent extra and is replaced by refreshQuotationUI with the
     * pushed entry that has the same quotationCode.
     */
    private QuoteData quoteData;
    private LinearLayout buys;
    /**
     * Filled asynchronously by getQuotationTime; setTimesList draws nothing until this list is
     * non-null and non-empty.
     */
    private List<QuotationTimeInfo> quotationTimeInfos;
    private RecyclerView mLstSell, mLstBuy;
    protected HqSellBuyAdapter mSellAdapter, mBuyAdapter;
    /**
     * On connect it starts polling and registers this activity; on disconnect it stops polling
     * through the reference stored on connect.
     */
    private ServiceConnection mCon = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the bound service to hand back a PollingService.PollingBinder,
            // which holds for a service in the same process.
            mPollingService = ((PollingService.PollingBinder) service)
                    .getService();// 开始轮询行情
            mPollingService.startPolling();
            setPollingService(mPollingService);
        }

        public void onServiceDisconnected(ComponentName name) {
            mPollingService.stopPolling();
            removePollingListener();
        }
    };
    protected PollingService mPollingService;
    protected QuotationDetail mQuotation;
    private HqZstUtil hqZstUtil;
    /**
     * Static, so the address is resolved through ServerSettings.url once, when the class is
     * initialised, and every instance shares it.
     */
    private static String webSocketAddress = com.lorlelin.metaltrading.net.ServerSettings.url("ws://203.0.113.10:8080/XJQuotationTest/quotation");
    private WebSocketClient mSocketClient;
    HqSimMinute hqSimMinute = null;
    /**
     * mformat parses four-digit times and msimpleDateFormat prints them with a colon, e.g. "0930"
     * is parsed and printed as "09:30".
     */
    SimpleDateFormat mformat = new SimpleDateFormat("HHmm");
    SimpleDateFormat msimpleDateFormat = new SimpleDateFormat("HH:mm");
    /**
     * Receives the what-0 tick from StockTask on the main looper. It reloads intraday data and,
     * while isRefresh is true, restarts K-line loading from the newest page; after a zoom
     * isRefresh is false, so the zoomed window is left in place.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (quoteData != null) {
                        getMin(quoteData);
                        if (hqZstUtil.isRefresh) {
                            initKline();
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void bindPollingService() {
        // BIND_AUTO_CREATE creates the service if it is not running; the binder is delivered later
        // to mCon, not returned here.
        Intent intent = new Intent(m.mContext, PollingService.class);
        bindService(intent, mCon, Context.BIND_AUTO_CREATE);
    }

    /**
     * Called from onServiceConnected; registering and then reading the cache right away fills the
     * book before the first polling callback.
     */
    public void setPollingService(PollingService polling) {
        mPollingService = polling;
        mPollingService.addPollingListener(this);
        getQuotationData();
    }

    /**
     * Does nothing until the service is bound and quoteData has a prodCode; if the cache has no
     * entry, mQuotation is null and setupView leaves the book as it was.
     */
    protected void getQuotationData() {
        if (mPollingService != null && quoteData != null && quoteData.prodCode != null) {
            mQuotation = mPollingService.getDataFromCache(quoteData.prodCode);
            setupView();
        }
    }

    public void removePollingListener() {
        mPollingService.removePollingListener(this);
    }

    @Override
    public void initView() {
        // The layout must be set before initAdData, which looks up R.id.vp in it; binding and the
        // socket start here but both finish asynchronously.
        setContentView(R.layout.hqviewpager);
        bindPollingService();
        initWebsocket();
        tabIndex = getIntent().getIntExtra("tabIndex", 0);
        // tzbType keeps its field default of 44 when the extra is absent, but InitView copies it
        // into hqZstUtil only when the intent really has "zbType".
        tzbType = getIntent().getIntExtra("zbType", tzbType);
        quoteData = (QuoteData) getIntent().getSerializableExtra("QuoteData");
        manager = new LocalActivityManager(this, true);
        manager.dispatchCreate(null);
        inflater = LayoutInflater.from(this);
        view1 = inflater.inflate(R.layout.hqactivity_stock_detail_landscape, null);
        // Paired with removeQuotationListener in onDestroy.
        addQuotationListener(this);
        initAdData();
        adViewPager.setCurrentItem(0);
        // InitView creates hqZstUtil, so it has to run before the time window listener and
        // setTabIndex, both of which write hqZstUtil.period.
        InitView(0);
        timeWindow = new HqTimeWindow(context, timeData);
        timeWindow.setItemClickListener(new HqItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes timeData, the list from HqBaseVolume.getTimePop that also backs
                // the popup.
                HqPopTypeData data = timeData.get(position);
                if (data != null && quoteData != null) {
                    loadingDialog.setShow();
                    // Setting the period and calling initKline resets start and zstindex, so the
                    // new period loads from its newest page and replaces datas.
                    hqZstUtil.period = data.getTypename();
                    initKline();
                }
            }
        });
        timeTabPageIndicator = (TabPageIndicator) view1.findViewById(R.id.time);

        // Index 0 is the intraday chart; indexes 1 to 6 are K-line periods looked up as
        // HqBaseVolume.getTime(index - 1), so "日K" at index 1 reads getTime(0).
        timeTabPageIndicator.initTab(new String[]{"分时", "日K", "周K", "月K", "1小时", "5分钟", "1分钟"});
        timeTabPageIndicator.setOnTabChangeListener(new TabPageIndicator.OnTabChangeListener() {
            @Override
            public void tabChange(TabView tabView) {
                int index = tabView.getIndex();
                tabIndex = index;
                setTabIndex(index);
            }
        });
        timeTabPageIndicator.setCurrentItem(tabIndex);
        // setTabIndex is called directly so the chart for the restored tab loads during initView.
        setTabIndex(tabIndex);
    }

    /**
     * For index above 0, a null period entry or a null quoteData changes nothing, so the chart
     * shown before stays visible; e.g. index 2 reads HqBaseVolume.getTime(1) and then shows the
     * K-line view.
     */
    private void setTabIndex(int index) {
        if (index == 0) {
            setTabSelection(0);
        } else {
            HqPopTypeData data = HqBaseVolume.getTime(index - 1);
            if (data != null && quoteData != null) {
                loadingDialog.setShow();
                hqZstUtil.period = data.getTypename();
                setTabSelection(1);
            }
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Only view1 is added, so the adapter reports one page and onPageSelected can only receive
     * position 0.
     */
    private void initAdData() {
        imageViews.add(view1);
        adViewPager = (ViewPager) findViewById(R.id.vp);
        //页面切换时重新初始化所选页面
        adViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                InitView(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        adViewPager.setAdapter(new MyAdapter());
    }

    /**
     * Rebinds every widget of the page, builds fresh book adapters and a fresh hqZstUtil, wires
     * the chart listeners, and finally fills the header through setQuoteData, which also requests
     * the trading times.
     */
    private void InitView(int position) {
        View view = imageViews.get(position);
        initBuyList(view);

        buys = (LinearLayout) view.findViewById(R.id.buys);
        view.findViewById(R.id.left_btn).setOnClickListener(this);
        zsfstview = (HqFstView) view.findViewById(R.id.zsfstview);
        hqzstview = (HqZstView) view.findViewById(R.id.hqzstview);
        // A new HqZstUtil is made on every call, so period, paging position and indicator start
        // over from HqMyApplication.kLinePeriod and, when the intent passes one, tzbType.
        hqZstUtil = new HqZstUtil(hqzstview, HqMyApplication.kLinePeriod);
        // For the "SGE" market the book is shown and the indicator starts at 75; every other
        // market hides the book and starts at 44.
        if (quoteData != null && quoteData.mar.equals("SGE")) {
            hqZstUtil.zbType = 75;
            buys.setVisibility(View.VISIBLE);
        } else {
            hqZstUtil.zbType = 44;
            buys.setVisibility(View.GONE);
        }
        // An indicator passed in the intent overrides the market default chosen just above.
        if (getIntent().hasExtra("zbType")) {
            hqZstUtil.zbType = tzbType;
        }
        // hqZstUtil calls back here when it needs more K-line data; the request uses its current
        // period, start and count, and whether the answer replaces or extends datas depends on
        // isRefresh when it arrives.
        hqZstUtil.setHqKineListener(new HqKineListener() {
            @Override
            public void refreshHqKineUI(Object... params) {
                if (quoteData == null) return;

                getKline(quoteData.quotationCode, hqZstUtil.period, hqZstUtil.start, hqZstUtil.count);
            }
        });

        hqzstview.setUIKlineMoveListener(new HqUIKlineMoveListener() {
            @Override
            public void refreshKlineMove(Object... params) {
                // Both parameters are unboxed to int, so a caller must pass Integer values or the
                // cast throws ClassCastException.
                int zstindex = (int) params[0];
                int infoindex = (int) params[1];
                hqZstUtil.zstViewMove(zstindex, infoindex, simKLines);
            }
        });

        hqzstview.setItemMoveListener(new HqItemMoveListener() {
            @Override
            public void onItemMove(Object... params) {
                int type = (int) params[0];
                HqSimHqInfo simHqInfo = null;

                if (type == 2) {
                    simHqInfo = (HqSimHqInfo) params[1];
                }
            }
        });
        hqzstview.setViewZoomListener(new HqViewZoomListener() {
            @Override
            public void onItemZoom(Object... params) {
                // Clearing isRefresh stops the periodic and pushed K-line reloads, which would
                // otherwise reset start and discard the zoomed view; only initKline sets it back
                // to true.
                hqZstUtil.isRefresh = false;
                int zstItemCount = (int) params[0];
                int start = (int) params[1];
                hqZstUtil.setViewZoom(zstItemCount, start, simKLines);
            }
        });
        hqzstview.setOnViewClickListener(new HqOnViewClickListener() {
            @Override
            public void clickListener() {
                if (quoteData != null) {
                    // The indicator comes from HqBaseVolume.getZBType for the current zbType and
                    // market; the new one is recalculated and redrawn from data hqZstUtil already
                    // holds, without a network request.
                    HqPopTypeData hqPopTypeData = HqBaseVolume.getZBType(hqZstUtil.zbType, quoteData.mar);
                    if (hqPopTypeData != null) {
                        hqZstUtil.zbType = hqPopTypeData.getType();
                        simKLines = hqZstUtil.kLineCalc(hqZstUtil.zbType);
                        hqZstUtil.zstOnDraw(simKLines);
                    }
                }
            }
        }, true);

        stock_name = (TextView) view.findViewById(R.id.name_text);
        stock_code = (TextView) view.findViewById(R.id.code_text);
        zdf_text = (TextView) view.findViewById(R.id.zcf_text);
        open_text = (TextView) view.findViewById(R.id.open_text);
        vol_text = (TextView) view.findViewById(R.id.vol_text);
        max_text = (TextView) view.findViewById(R.id.max_text);
        amount_text = (TextView) view.findViewById(R.id.amount_text);
        min_text = (TextView) view.findViewById(R.id.min_text);
        close_text = (TextView) view.findViewById(R.id.close_text);
        closet_text = (TextView) view.findViewById(R.id.closet_text);
        nprice_text = (TextView) view.findViewById(R.id.nprice_text);
        // The dialog shown here is dismissed by the getQuotationTime callback on success and on
        // failure.
        loadingDialog.setShow();
        setQuoteData(quoteData);
    }

    /**
     * Each call creates new adapters with null data; rows appear only once setupView or the socket
     * handler supplies lists.
     */
    private void initBuyList(View view) {
        mLstSell = view.findViewById(R.id.lst_sell);
        mLstBuy = view.findViewById(R.id.lst_buy);
        LinearLayoutManager layoutTemp = new LinearLayoutManager(m.mContext);
        mLstSell.setLayoutManager(layoutTemp);
        mSellAdapter = new HqSellBuyAdapter(R.layout.hq_item_sell_buy_top, null);
        mLstSell.setAdapter(mSellAdapter);

        LinearLayoutManager layoutTemp1 = new LinearLayoutManager(m.mContext);
        mLstBuy.setLayoutManager(layoutTemp1);
        mBuyAdapter = new HqSellBuyAdapter(R.layout.hq_item_sell_buy_bottom, null);
        mLstBuy.setAdapter(mBuyAdapter);

        // The list height is known only after layout, so the listener reads it once, gives each
        // row a fifth of it for the five price levels, and removes itself; e.g. a height of 300
        // gives rows of 60 in both lists.
        ViewTreeObserver vto = mLstSell.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heigh = mLstSell.getHeight();
                mSellAdapter.setHeight(heigh / 5);
                mBuyAdapter.setHeight(heigh / 5);
                mLstSell.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Chosen per market and product in setQuoteData and handed to the intraday view in
     * setTimesList, so header and chart use the same precision.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");

    /**
     * All parsing and formatting run in one try block, so a bad field stops the remaining header
     * updates and is only printed; the trading-time request after the block still runs.
     */
    private void setQuoteData(QuoteData quoteData) {
        if (quoteData != null) {
            try {
                // Codes containing "T+D" compare against lastSettlePrice under the label "昨结"; all
                // others use yesp under "昨收". The same choice gives close, the reference for every
                // colour below.
                if (quoteData.prodCode.contains("T+D")) {
                    closet_text.setText("昨结");
                    close_text.setText(quoteData.lastSettlePrice);
                } else {
                    closet_text.setText("昨收");
                    close_text.setText(quoteData.yesp);
                }

                // MSFX prices get four decimals, Ag(T+D) none and everything else two; e.g. 4123.6
                // prints as "4124" for Ag(T+D) and "4123.60" otherwise.
                if (quoteData.mar.equals("MSFX")) {
                    decimalFormat = new DecimalFormat("#0.0000");
                } else if (quoteData.prodCode.equals("Ag(T+D)")) {
                    decimalFormat = new DecimalFormat("#0");
                } else {
                    decimalFormat = new DecimalFormat("#0.00");
                }


                stock_name.setText(quoteData.prodName);
                stock_code.setText(quoteData.prodCode);
                amount_text.setText(HqUIHelper.formatdouble(Double.valueOf(StringDoubleUtils.emptto0(quoteData.atav))));

                vol_text.setText(HqUIHelper.formatTradeVolumn(Double.valueOf(StringDoubleUtils.emptto0(quoteData.atc))));
                nprice_text.setText(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(quoteData.tradep))));
                float close = Float.valueOf(StringDoubleUtils.emptto0(quoteData.yesp));
                if (quoteData.prodCode.contains("T+D")) {
                    close = Float.valueOf(StringDoubleUtils.emptto0(quoteData.lastSettlePrice));
                } else {
                    close = Float.valueOf(StringDoubleUtils.emptto0(quoteData.yesp));
                }
                float now = Float.valueOf(StringDoubleUtils.emptto0(quoteData.tradep));
                // zd is the last price minus the reference close and zdf is that as a percentage
                // of close; e.g. close 400 and now 404 give zd 4.0 and zdf 1.0, so the text reads
                // "4.00/" plus formatdouble(1.0) plus "%", drawn in red.
                double zd = now - close;
                double zdf = (zd / close) * 100;

                zdf_text.setText(decimalFormat.format(zd) + "/" + HqUIHelper.formatdouble(zdf) + "%");
                if (zd > 0) {
                    nprice_text.setTextColor(context.getResources().getColor(R.color.stock_red_text_color));
                    zdf_text.setTextColor(context.getResources().getColor(R.color.stock_red_text_color));
                } else if (zd < 0) {
                    nprice_text.setTextColor(context.getResources().getColor(R.color.stock_green_text_color));
                    zdf_text.setTextColor(context.getResources().getColor(R.color.stock_green_text_color));
                } else {
                    nprice_text.setTextColor(context.getResources().getColor(R.color.stock_gary_text_color));
                    zdf_text.setTextColor(context.getResources().getColor(R.color.stock_gary_text_color));
                }

                // Open, high and low are each coloured by the same rule against close: red above,
                // green below, grey when equal; e.g. close 400 and low 398 makes the low green.
                float open = Float.valueOf(StringDoubleUtils.emptto0(quoteData.open));
                double openzd = open - close;
                open_text.setText(decimalFormat.format(open));
                if (openzd > 0) {
                    open_text.setTextColor(context.getResources().getColor(R.color.stock_red_text_color));
                } else if (openzd < 0) {
                    open_text.setTextColor(context.getResources().getColor(R.color.stock_green_text_color));
                } else {
                    open_text.setTextColor(context.getResources().getColor(R.color.stock_gary_text_color));
                }

                float high = Float.valueOf(StringDoubleUtils.emptto0(quoteData.high));
                double highzd = high - close;
                max_text.setText(decimalFormat.format(high));
                if (highzd > 0) {
                    max_text.setTextColor(context.getResources().getColor(R.color.stock_red_text_color));
                } else if (highzd < 0) {
                    max_text.setTextColor(context.getResources().getColor(R.color.stock_green_text_color));
                } else {
                    max_text.setTextColor(context.getResources().getColor(R.color.stock_gary_text_color));
                }


                float low = Float.valueOf(StringDoubleUtils.emptto0(quoteData.low));
                double lowzd = low - close;
                min_text.setText(decimalFormat.format(low));

                if (lowzd > 0) {
                    min_text.setTextColor(context.getResources().getColor(R.color.stock_red_text_color));
                } else if (lowzd < 0) {
                    min_text.setTextColor(context.getResources().getColor(R.color.stock_green_text_color));
                } else {
                    min_text.setTextColor(context.getResources().getColor(R.color.stock_gary_text_color));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Called outside the try block, so trading times are requested even when the header
            // failed to parse.
            getQuotationTime(quoteData.quotationCode);
        }
    }

    /**
     * The list is stored for setTimesList to read when the next intraday data arrives; a failure
     * keeps any earlier list and shows msg as a toast.
     */
    private void getQuotationTime(String code) {
        Quotation.getInstance().getQuotationTime(code, new Callback<List<QuotationTimeInfo>>() {
            @Override
            public void onSuccess(List<QuotationTimeInfo> data) {
                loadingDialog.setDismiss();
                quotationTimeInfos = data;
            }

            @Override
            public void onFailure(String msg) {
                loadingDialog.setDismiss();
                HqUIHelper.showToast(context, msg);
            }
        });
    }

    /**
     * The left button hands back the same result as the back key.
     */
    @Override
    public void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                // Result code 1 carries the current tab and indicator so the caller can restore
                // them.
                setResult(1, new Intent().putExtra("tabIndex", tabIndex).putExtra("zbType", hqZstUtil.zbType));
                finish();
                break;
            case R.id.trade_btn:
                HqUIHelper.showToast(context, "交易");
                break;
            default:

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After setting the result and finishing, the key event still goes to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1, new Intent().putExtra("tabIndex", tabIndex).putExtra("zbType", hqZstUtil.zbType));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 根据传入的index参数切换显示分时图或K线图。
     *
     * @param index 0表示分时图，1表示K线图。
     */
    private void setTabSelection(int index) {
        switch (index) {
            case 0:
                // 显示分时图并加载分时数据
                zsfstview.setVisibility(View.VISIBLE);
                hqzstview.setVisibility(View.GONE);
                if (quoteData != null) {
                    loadingDialog.setShow();
                    getMin(quoteData);
                }

                break;
            case 1:
                // 显示K线图并加载K线数据
                zsfstview.setVisibility(View.GONE);
                hqzstview.setVisibility(View.VISIBLE);
                if (quoteData != null) {
                    loadingDialog.setShow();
                    initKline();
                }
                break;
        }
    }

    /**
     * Resetting start and zstindex and setting isRefresh makes the next response replace datas
     * from the newest page; callers must ensure quoteData is non-null, since its quotationCode is
     * read here.
     */
    private void initKline() {
        hqZstUtil.start = 0;
        hqZstUtil.zstindex = 0;
        hqZstUtil.isRefresh = true;
        getKline(quoteData.quotationCode, hqZstUtil.period, hqZstUtil.start, hqZstUtil.count);
    }

    /**
     * 请求k线数据
     *
     * @param prodCode  产品代码
     * @param dateType  K线类别（日K,月K等)
     * @param startDate 请求起始位置
     * @param count     请求数量
     */
    private void getKline(String prodCode, String dateType, int startDate, int count) {
        Quotation.getInstance().getKLineInfo(prodCode, dateType, startDate, count, new Callback<List<KLineInfo>>() {
            @Override
            public void onSuccess(List<KLineInfo> data) {
                // The parsed items are reversed before they are appended to datas.
                List<HqItemData> itemDatas = HqOperateParse.getOperateParse().getHqItemDatas(data);
                Collections.reverse(itemDatas);

                loadingDialog.setDismiss();
                if (hqZstUtil.isRefresh) {
                    datas.clear();
                }

                // A page shorter than count means no more data; a full page advances start by
                // count. E.g. with count 100 and start 0, 100 items move start to 100 with
                // isMoreKline true, while 60 items leave start at 0 with isMoreKline false.
                if (itemDatas.size() < hqZstUtil.count) {
                    hqZstUtil.isMoreKline = false;
                } else {
                    hqZstUtil.isMoreKline = true;
                    if (itemDatas != null && itemDatas.size() > 0) {
                        hqZstUtil.start += hqZstUtil.count;
                    }
                }

                // Every response runs the same pipeline: append, hand the whole list to hqZstUtil,
                // recompute the current indicator, redraw.
                datas.addAll(itemDatas);
                hqZstUtil.setHqItemDatas(datas, true);
                simKLines = hqZstUtil.kLineCalc(hqZstUtil.zbType);
                hqZstUtil.zstOnDraw(simKLines);

            }

            @Override
            public void onFailure(String msg) {
                loadingDialog.setDismiss();
            }
        });
    }

    /**
     * Requests intraday data as of the current time; a non-numeric endNo or any error in
     * setTimesList is caught and printed, leaving the chart unchanged.
     */
    private void getMin(final QuoteData quoteData) {
        Quotation.getInstance().getNewMinData(new Date(), quoteData.quotationCode, new Callback<NewMinData>() {
            @Override
            public void onSuccess(NewMinData data) {
                loadingDialog.setDismiss();

                try {
                    setTimesList(data.getQuotations(), quoteData, Integer.valueOf(data.getEndNo()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {
                loadingDialog.setDismiss();
            }
        });
    }

    /**
     * 分时走势数据处理
     *
     * @param data 走势数据
     */
    private void setTimesList(List<MinData> data, QuoteData quoteData,int endIndex) throws Exception {
        // A null list is ignored; otherwise every MinData becomes an HqTimesEntity, with volume
        // truncated toward zero by intValue, e.g. "12.7" becomes 12.
        if (data != null) {
            hqSimMinute = new HqSimMinute();
            List<HqTimesEntity> timesEntities = new ArrayList<>();

            for (int i = 0; i < data.size(); i++) {
                MinData minData = data.get(i);
                HqTimesEntity entity = new HqTimesEntity();
                entity.setNowPrice(Double.valueOf(StringDoubleUtils.emptto0(minData.getMinPrice())));
                entity.setAvgPrice(Double.valueOf(StringDoubleUtils.emptto0(minData.getAvgPrice())));
                String vol = StringDoubleUtils.emptto0(minData.getMinVol());
                entity.setVolume(Double.valueOf(vol).intValue());
                // Colons are removed first so "09:30" becomes "0930", which mformat parses and
                // msimpleDateFormat prints as "09:30".
                entity.setTime(msimpleDateFormat.format(mformat.parse(minData.getdMin().replace(":",""))));
                timesEntities.add(entity);
            }
            hqSimMinute.setTimesEntities(timesEntities);
            // total is the index of the last trading-time entry and itemnum the number of points
            // received; e.g. a last index of "270" with 120 points sets 270 and 120.
            if (quotationTimeInfos != null && quotationTimeInfos.size() > 0) {
                int total = Integer.valueOf(quotationTimeInfos.get(quotationTimeInfos.size() - 1).index);
                hqSimMinute.setTotalnum(total);
                hqSimMinute.setItemnum(timesEntities.size());
                try {
                    // The reference close follows the same T+D rule as the header; these values
                    // are parsed without emptto0, so an empty or invalid string lands in the catch
                    // and sets close to 0.
                    if (quoteData.prodCode.contains("T+D")) {
                        hqSimMinute.setClose(Float.valueOf(quoteData.lastSettlePrice));
                    } else {
                        hqSimMinute.setClose(Float.valueOf(quoteData.yesp));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hqSimMinute.setClose(0);
                }

                zsfstview.setTimesList(hqSimMinute, quotationTimeInfos, decimalFormat);

            }
        }
    }

    /**
     * Returns an entity for the MinData whose dMin equals time exactly; if none matches it builds
     * a filler with volume 0, priced at the reference close when isFirst is set and quoteData is
     * present, otherwise copied from the last entity of timesEntities.
     */
    private HqTimesEntity getHqTimesEntity(List<MinData> data, QuoteData quoteData, String time, boolean isFirst, List<HqTimesEntity> timesEntities) throws Exception {
        HqTimesEntity entity;
        for (int i = 0; i < data.size(); i++) {
            MinData minData = data.get(i);
            if (minData != null && minData.getdMin().equals(time)) {
                entity = new HqTimesEntity();
                entity.setNowPrice(Double.valueOf(StringDoubleUtils.emptto0(minData.getMinPrice())));
                entity.setAvgPrice(Double.valueOf(StringDoubleUtils.emptto0(minData.getAvgPrice())));
                String vol = StringDoubleUtils.emptto0(minData.getMinVol());
                entity.setVolume(Double.valueOf(vol).intValue());
                // dMin is parsed as it stands here, so it must already be in four-digit HHmm form.
                entity.setTime(msimpleDateFormat.format(mformat.parse("" + minData.getdMin())));
                return entity;
            }
        }

        entity = new HqTimesEntity();
        if (isFirst && quoteData != null) {
            if (quoteData.prodCode.contains("T+D")) {
                entity.setNowPrice(Double.valueOf(StringDoubleUtils.emptto0(quoteData.lastSettlePrice)));
                entity.setAvgPrice(Double.valueOf(StringDoubleUtils.emptto0(quoteData.lastSettlePrice)));
            } else {
                entity.setNowPrice(Double.valueOf(StringDoubleUtils.emptto0(quoteData.yesp)));
                entity.setAvgPrice(Double.valueOf(StringDoubleUtils.emptto0(quoteData.yesp)));
            }
        } else {
            // timesEntities must hold at least one entity here, or the lookup of its last element
            // throws IndexOutOfBoundsException.
            entity = getLastHqTimesEntity(timesEntities);
        }
        entity.setVolume(0);
        entity.setTime(msimpleDateFormat.format(mformat.parse(time)));
        return entity;
    }

    /**
     * Copies the fields into a new object so that setting volume and time on the result leaves the
     * list's last element unchanged; a null last element yields a blank entity.
     */
    private HqTimesEntity getLastHqTimesEntity(List<HqTimesEntity> timesEntities) throws Exception {
        HqTimesEntity entity = new HqTimesEntity();
        HqTimesEntity temp = timesEntities.get(timesEntities.size() - 1);
        if (temp != null) {
            entity.setNowPrice(temp.getNowPrice());
            entity.setAmount(temp.getAmount());
            entity.setAvgPrice(temp.getAvgPrice());
            entity.setTime(temp.getTime());
            entity.setVolume(temp.getVolume());
        }
        return entity;
    }

    /**
     * 将一天中的分钟数转换为 HHmm 格式，超过一天的部分折回次日
     */
    public static String getTdxTimeStr(int itemnum) {
        // Only values above 1440 are wrapped, and once: 1500 gives "0100" and 570 gives "0930",
        // while exactly 1440 is kept and prints "2400".
        if (itemnum > 1440) {
            itemnum -= 1440;
        }
        return String.format("%02d%02d", itemnum / 60, itemnum % 60);
    }

    /**
     * 将 HH:mm 格式的时间转换为一天中的分钟数，解析失败时返回0
     */
    public static int DateToInt(String timeString) {
        // Minutes are hours times 60 plus minutes, e.g. "09:30" gives 570; a parse failure returns
        // 0, the same as "00:00".
        int time = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            Date date = format.parse(timeString);
            time = date.getHours() * 60 + date.getMinutes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    @Override
    public void refreshQuotationUI(Object... params) {
        // params[0] selects the update: 1 reloads intraday data, 2 restarts K-line loading only
        // while isRefresh is true, and any other value expects params[1] to be a List of
        // QuoteData.
        int type = (int) params[0];
        if (type == 1) {
            getMin(quoteData);
        } else if (type == 2) {
            if (hqZstUtil.isRefresh) {
                initKline();
            }

        } else {
            List<QuoteData> quoteDataList = (List<QuoteData>) params[1];
            // Entries are matched by quotationCode, so quoteData must be non-null here; with
            // duplicates the last match wins, and the header is refreshed even when nothing
            // matched.
            for (int i = 0; i < quoteDataList.size(); i++) {
                QuoteData quoteData1 = quoteDataList.get(i);
                if (quoteData.quotationCode.equals(quoteData1.quotationCode)) {
                    quoteData = quoteData1;
                }
            }
            setQuoteData(quoteData);
        }
    }

    @Override
    public void onGetNewQuotation() {
        // Each polling round re-reads the cache for this product and rebuilds the book.
        getQuotationData();
    }

    /**
     * Ask levels are listed from "卖5" down to "卖1" and bid levels from "买1" to "买5", so the best
     * prices meet where the two lists touch; every row also carries yesp, lastSettlePrice and
     * prodCode from the cached quotation.
     */
    private void setupView() {
        if (mQuotation != null) {
            mSellAdapter.setQuoteData(quoteData);
            mBuyAdapter.setQuoteData(quoteData);
            List<SellBuy> sellList = new ArrayList<>();
            sellList.add(new SellBuy("卖5", mQuotation.s5c, mQuotation.s5, mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
            sellList.add(new SellBuy("卖4", mQuotation.s4c, mQuotation.s4, mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
            sellList.add(new SellBuy("卖3", mQuotation.s3c, mQuotation.s3, mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
            sellList.add(new SellBuy("卖2", mQuotation.s2c, mQuotation.s2, mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
            sellList.add(new SellBuy("卖1", mQuotation.s1c, mQuotation.s1, mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
            mSellAdapter.setNewData(sellList);
            List<SellBuy> buyList = new ArrayList<>();

            buyList.add(new SellBuy("买1", mQuotation.b1c, mQuotation.b1, mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
            buyList.add(new SellBuy("买2", mQuotation.b2c, mQuotation.b2, mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
            buyList.add(new SellBuy("买3", mQuotation.b3c, mQuotation.b3, mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
            buyList.add(new SellBuy("买4", mQuotation.b4c, mQuotation.b4, mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
            buyList.add(new SellBuy("买5", mQuotation.b5c, mQuotation.b5, mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
            mBuyAdapter.setNewData(buyList);
        }

    }

    /**
     * Serves the views in imageViews; instantiateItem returns the view itself as the page key,
     * which is why isViewFromObject compares identity.
     */
    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();//页卡数
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(imageViews.get(position), 0);//添加页卡
            return imageViews.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(imageViews.get(position));//删除页卡
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    @Override
    public void onDestroy() {
        // Teardown undoes each registration: quotation listener, polling listener, service
        // binding, timer, socket, and pending socket messages in handler1.
        super.onDestroy();
        removeQuotationListener(this);
        if (mPollingService != null) {
            removePollingListener();
        }
        unbindService(mCon);
        stopTask();
        if (mSocketClient != null) {
            mSocketClient.close();
        }
        handler1.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        // The periodic task starts on every resume, and startTask stops any earlier executor
        // first, so repeated resumes keep a single schedule.
        super.onResume();
        startTask();
    }

    private ScheduledExecutorService mScheduledExecutorService;

    public void startTask() {
        stopTask();
        //设置时间间隔方法
        int time = 5;
        mScheduledExecutorService = Executors
                .newSingleThreadScheduledExecutor();
        // The first tick fires at once, with delay 0, then every 5 seconds; shutdownNow in
        // stopTask cancels later ticks.
        mScheduledExecutorService.scheduleAtFixedRate(new StockTask(), 0, time, TimeUnit.SECONDS);
    }

    public void stopTask() {
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdownNow();
            mScheduledExecutorService = null;
        }
    }

    /**
     * Runs on the executor thread and only posts what 0 to the main handler, so all chart requests
     * and UI updates happen on the main looper.
     */
    private class StockTask implements Runnable {
        @Override
        public void run() {
            synchronized (mScheduledExecutorService) {
                Message msg1 = new Message();
                msg1.what = 0;
                handler.sendEmptyMessage(0);

            }
        }

    }

    /**
     * Only messages whose first tab-separated field is "K" are parsed; field 2 is a comma list
     * with the code at 1, price 2, high 3, low 4, open 9 and close 13. Any other category returns
     * a tape with no fields set, and a list shorter than 39 items throws
     * ArrayIndexOutOfBoundsException to the caller.
     */
    private QuoteTapeData onData(String message) throws Exception {
        QuoteTapeData tape = new QuoteTapeData();
        String[] item = message.split("\t");
        String category = item[0];
        if (category.equals("K")) {
            String s = item[1];
            String data = item[2];
            String[] items = data.split(",");
            String code = items[1];
            // A local format is used, so the activity-wide decimalFormat that setQuoteData chose
            // stays as it is. Here Ag(T+D) gets no decimals and every other code gets two.
            DecimalFormat decimalFormat;
            if ("Ag(T+D)".equals(code)) {
                decimalFormat = new DecimalFormat("#0");
            } else {
                decimalFormat = new DecimalFormat("#0.00");
            }
            tape.setContractID(code);
            String price = items[2];
            tape.setLastPrice(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(price))));
            String open = items[9];
            tape.setOpenPrice(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(open))));
            String high = items[3];
            tape.setHighPrice(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(high))));
            String low = items[4];
            tape.setLowPrice(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(low))));
            String close = items[13];
            tape.setClosePrice(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(close))));

            // Each level takes four items in the order bid price, bid volume, ask price, ask
            // volume, starting at 19 + 4 × (level − 1); level 3 reads 27, 28, 29 and 30. Volumes
            // are stored unformatted and prices through the local format.
            String bidPrice1 = items[19];
            tape.setBidPrice1(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(bidPrice1))));
            String bidVolume1 = items[20];
            tape.setBidVolume1(bidVolume1);
            String askPrice1 = items[21];
            tape.setAskPrice1(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(askPrice1))));
            String askVolume1 = items[22];
            tape.setAskVolume1(askVolume1);

            String bidPrice2 = items[23];
            tape.setBidPrice2(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(bidPrice2))));
            String bidVolume2 = items[24];
            tape.setBidVolume2(bidVolume2);
            String askPrice2 = items[25];
            tape.setAskPrice2(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(askPrice2))));
            String askVolume2 = items[26];
            tape.setAskVolume2(askVolume2);

            String bidPrice3 = items[27];
            tape.setBidPrice3(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(bidPrice3))));
            String bidVolume3 = items[28];
            tape.setBidVolume3(bidVolume3);
            String askPrice3 = items[29];
            tape.setAskPrice3(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(askPrice3))));
            String askVolume3 = items[30];
            tape.setAskVolume3(askVolume3);

            String bidPrice4 = items[31];
            tape.setBidPrice4(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(bidPrice4))));
            String bidVolume4 = items[32];
            tape.setBidVolume4(bidVolume4);
            String askPrice4 = items[33];
            tape.setAskPrice4(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(askPrice4))));
            String askVolume4 = items[34];
            tape.setAskVolume4(askVolume4);

            String bidPrice5 = items[35];
            tape.setBidPrice5(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(bidPrice5))));
            String bidVolume5 = items[36];
            tape.setBidVolume5(bidVolume5);
            String askPrice5 = items[37];
            tape.setAskPrice5(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(askPrice5))));
            String askVolume5 = items[38];
            tape.setAskVolume5(askVolume5);

        }
        return tape;
    }

    /**
     * The client is built and connected on a separate thread, and mSocketClient is assigned there,
     * so onDestroy closes it only if that thread has already set it.
     */
    private void initWebsocket() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Draft_17 selects the Java-WebSocket handshake for the standard RFC 6455
                    // protocol.
                    mSocketClient = new WebSocketClient(new URI(webSocketAddress), new Draft_17()) {
                        @Override
                        public void onOpen(ServerHandshake handshakedata) {
                        }

                        @Override
                        public void onMessage(String message) {
                            // Raw text is posted to handler1 on the main looper, so parsing and
                            // adapter updates never run on the socket thread; open, close and
                            // error events are ignored.
                            handler1.obtainMessage(0, message).sendToTarget();
                        }

                        @Override
                        public void onClose(int code, String reason, boolean remote) {

                        }

                        @Override
                        public void onError(Exception ex) {

                        }
                    };
                    mSocketClient.connect();
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Each socket message replaces both book lists with the pushed levels, but only when a cached
     * quotation exists and its prodCode equals the pushed contract code. Every row keeps yesp,
     * lastSettlePrice and prodCode from that cached quotation, and any parse or lookup error is
     * caught and printed, leaving the book unchanged.
     */
    private Handler handler1 = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String message = (String) msg.obj;
            try {
                QuoteTapeData quoteTapeData = onData(message);
                if (mQuotation != null &&quoteTapeData != null&& quoteTapeData.getContractID().equals(mQuotation.prodCode)) {

                    List<SellBuy> sellList = new ArrayList<>();
                    sellList.add(new SellBuy("卖5", quoteTapeData.getAskVolume5(), quoteTapeData.getAskPrice5(), mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
                    sellList.add(new SellBuy("卖4", quoteTapeData.getAskVolume4(), quoteTapeData.getAskPrice4(), mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
                    sellList.add(new SellBuy("卖3", quoteTapeData.getAskVolume3(), quoteTapeData.getAskPrice3(), mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
                    sellList.add(new SellBuy("卖2", quoteTapeData.getAskVolume2(), quoteTapeData.getAskPrice2(), mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
                    sellList.add(new SellBuy("卖1", quoteTapeData.getAskVolume1(), quoteTapeData.getAskPrice1(), mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
                    mSellAdapter.setNewData(sellList);
                    List<SellBuy> buyList = new ArrayList<>();

                    buyList.add(new SellBuy("买1", quoteTapeData.getBidVolume1(), quoteTapeData.getBidPrice1(), mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
                    buyList.add(new SellBuy("买2", quoteTapeData.getBidVolume2(), quoteTapeData.getBidPrice2(), mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
                    buyList.add(new SellBuy("买3", quoteTapeData.getBidVolume3(), quoteTapeData.getBidPrice3(), mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
                    buyList.add(new SellBuy("买4", quoteTapeData.getBidVolume4(), quoteTapeData.getBidPrice4(), mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
                    buyList.add(new SellBuy("买5", quoteTapeData.getBidVolume5(), quoteTapeData.getBidPrice5(), mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
                    mBuyAdapter.setNewData(buyList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
}
