/*
 * Shows a detailed quote screen for one product. The user can swipe across the products passed in
 * the intent, and each page has a minute chart, a K-line chart with indicator tabs, header price
 * fields and five-level buy and sell depth. Data comes from three places: a bound PollingService
 * whose cache feeds the depth lists through setupView, Quotation requests for minute data, K-lines
 * and trading times, and a WebSocket whose "K" messages onData parses on handler1 to refresh
 * depth. A single-thread scheduler started in onResume posts to handler every 5 seconds to reload
 * minute data and, while hqZstUtil.isRefresh is set, the first K-line page. Each page change makes
 * InitView rebind every view field and create a new HqZstUtil for the selected page, so the
 * loaders draw into whichever page was bound last. onDestroy removes the listeners, unbinds the
 * service, stops the scheduler and closes the socket.
 */
package com.lorlelin.metaltrading.quotation.activity;

import android.annotation.SuppressLint;
import android.app.LocalActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.MainActivity;
import com.lorlelin.metaltrading.entity.EventWrapper;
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
import com.lorlelin.metaltrading.quotation.hqimpl.HqItemMoveListener;
import com.lorlelin.metaltrading.quotation.hqimpl.HqKineListener;
import com.lorlelin.metaltrading.quotation.hqimpl.HqOnDoubleClickListener;
import com.lorlelin.metaltrading.quotation.hqimpl.HqOnViewClickListener;
import com.lorlelin.metaltrading.quotation.hqimpl.HqUIKlineMoveListener;
import com.lorlelin.metaltrading.quotation.hqimpl.HqViewZoomListener;
import com.lorlelin.metaltrading.quotation.hqimpl.QuotationListener;
import com.lorlelin.metaltrading.quotation.mangager.HqOperateParse;
import com.lorlelin.metaltrading.quotation.times.HqFstView;
import com.lorlelin.metaltrading.quotation.times.HqZstUtil;
import com.lorlelin.metaltrading.quotation.times.HqZstView;
import com.lorlelin.metaltrading.quotation.util.HqUIHelper;
import com.lorlelin.metaltrading.quotation.views.HqSettingWindow;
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

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;

/**
 * Implements QuotationListener so refreshQuotationUI gets the pushes registered in initView, and
 * PollingService.PollingListener so the bound service can hold this activity as a listener;
 * onGetNewQuotation does nothing here.
 */
public class HqStockDetailActivity extends HqBaseActivity implements
		QuotationListener, PollingService.PollingListener {
	private ViewPager adViewPager;
	/**
	 * Holds one inflated detail page per entry in list, or a single page when list is null or
	 * empty. MyAdapter serves these views by position and InitView binds fields from them.
	 */
	private List<View> imageViews = new ArrayList<View>();
	private LocalActivityManager manager;
	private LayoutInflater inflater;
	private HqZstView hqzstview;
	private HqFstView zsfstview;
	/**
	 * Created again for each bound page in initZST. It holds the K-line paging and drawing state
	 * (start, count, period, zbType, isRefresh) that getKline, initKline and the chart listeners
	 * share.
	 */
	private HqZstUtil hqZstUtil;

	private TextView stock_name;
	private TextView stock_code;

	private TextView name_text;
	private TextView code_text;

	private TabPageIndicator timeTabPageIndicator, zbTabPageIndicator;

	private TextView amount_text;
	private TextView vol_text;
	private TextView nprice_text;
	private TextView zdf_text;
	private TextView open_text;
	private TextView max_text;
	private TextView min_text;
	private TextView closet_text;
	private TextView close_text;

	private TextView fs_btn;
	private TextView kline_btn;
	private TextView cl_btn;

	private RelativeLayout fs_layout;

	/**
	 * The product currently shown. It is replaced on page change and by matching pushes in
	 * refreshQuotationUI, and every loader reads it at call time.
	 */
	private QuoteData quoteData;
	private List<QuoteData> list = new ArrayList<>();
	/**
	 * Starting page, set in initAdData to the list position whose prodCode matches the intent's
	 * product, or 0 when none matches.
	 */
	private int index = 0;

	/**
	 * K-line items gathered across pages. getKline clears it when isRefresh is true and appends to
	 * it otherwise.
	 */
	private List<HqItemData> dats = new ArrayList<HqItemData>();
	/**
	 * Indicator results computed from the K-line data for the current zbType; they are passed back
	 * into the move and zoom handlers so those work on what is drawn.
	 */
	private List<HqSimKLine> simKLines = new ArrayList<HqSimKLine>();

	private RelativeLayout fslayout;
	private RelativeLayout klinelayout;
	private RelativeLayout cllayout;

	private RelativeLayout title_layout;

	private TextView set_btn;
	private HqSettingWindow settingWindow;
	/**
	 * Selected time tab. 0 is the minute chart and 1 to 6 map to HqBaseVolume.getTime(tabIndex -
	 * 1); it is sent to the landscape screen and restored from its result.
	 */
	private int tabIndex = 0;

	private ScheduledExecutorService mScheduledExecutorService;

	private LinearLayout buys;
	private RecyclerView mLstSell, mLstBuy;

	/**
	 * Cached detail from the polling service. setupView builds the initial depth lists from it,
	 * and handler1 uses its reference prices and prodCode for socket updates, so socket depth only
	 * appears once it is set.
	 */
	protected QuotationDetail mQuotation;
	protected HqSellBuyAdapter mSellAdapter;
	protected HqSellBuyAdapter mBuyAdapter;
	protected PollingService mPollingService;

	/**
	 * Price format chosen per product in setQuoteData; it is also handed to the minute chart in
	 * setTimesList.
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("#0.00");

	/**
	 * Assigned on a background thread in initWebsocket, so it can still be null when onDestroy
	 * runs; onDestroy checks for that.
	 */
	private WebSocketClient mSocketClient;
	/**
	 * Push endpoint resolved through ServerSettings.url once, when the class loads.
	 */
	private static String webSocketAddress = com.lorlelin.metaltrading.net.ServerSettings.url("ws://203.0.113.10:8080/XJQuotationTest/quotation");
	/**
	 * On connect it takes the service from the binder, starts polling and registers this activity
	 * through setPollingService, which also reads the cache. On disconnect it stops polling and
	 * deregisters.
	 */
	private ServiceConnection mCon = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mPollingService.stopPolling();
			removePollingListener();
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mPollingService = ((PollingService.PollingBinder) service).getService();
			mPollingService.startPolling();
			setPollingService(mPollingService);
		}
	};

	/**
	 * BIND_AUTO_CREATE creates the service if needed. The connection arrives later in mCon, so
	 * mPollingService stays null until then and getQuotationData skips its work.
	 */
	private void bindPollingService() {
		Intent it = new Intent(m.mContext, PollingService.class);
		bindService(it, mCon, Service.BIND_AUTO_CREATE);
	}

	/**
	 * Registering and then reading the cache right away fills the depth lists as soon as the
	 * service is available, even if the product was set earlier.
	 */
	public void setPollingService(PollingService pollingService) {
		this.mPollingService = pollingService;
		mPollingService.addPollingListener(this);
		getQuotationData();
	}

	/**
	 * Needs mPollingService to be non-null; onDestroy checks before calling it.
	 */
	public void removePollingListener() {
		this.mPollingService.removePollingListener(this);
	}

	@SuppressLint("InflateParams")
	@Override
	public void initView() {
		setContentView(R.layout.hqviewpager);
		bindPollingService();
		initWebsocket();
		quoteData = (QuoteData) getIntent().getSerializableExtra("QuoteData");
		list = (List<QuoteData>) getIntent().getSerializableExtra("list");

		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(null);
		inflater = LayoutInflater.from(this);

		// Registers for refreshQuotationUI; onDestroy removes it.
		addQuotationListener(this);

		initAdData();
		// The settings window's click reads quoteData.prodCode when clicked, so it follows page
		// changes and opens the warning editor for the product on screen.
		settingWindow = new HqSettingWindow(context);
		settingWindow.set(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context,
						HqWarningEditActivity.class).putExtra("code",quoteData.prodCode));
			}
		});
	}

	@Override
	public void initData() {
	}

	/**
	 * Both depth adapters start with null data and are filled later by setupView or handler1. The
	 * global-layout listener waits for a measured sell-list height and gives each row a fifth of
	 * it, because each side shows five levels: a 400px list gives 80px rows. The listener removes
	 * itself after the first call, so later resizes leave row height unchanged.
	 */
	private void initBuyList(View view) {
		mLstSell = (RecyclerView) view.findViewById(R.id.lst_sell);
		mLstBuy = (RecyclerView) view.findViewById(R.id.lst_buy);

		LinearLayoutManager sellLayoutManager = new LinearLayoutManager(m.mContext);
		mLstSell.setLayoutManager(sellLayoutManager);
		mSellAdapter = new HqSellBuyAdapter(R.layout.hq_item_sell_buy_top, null);
		mLstSell.setAdapter(mSellAdapter);

		LinearLayoutManager buyLayoutManager = new LinearLayoutManager(m.mContext);
		mLstBuy.setLayoutManager(buyLayoutManager);
		mBuyAdapter = new HqSellBuyAdapter(R.layout.hq_item_sell_buy_bottom, null);
		mLstBuy.setAdapter(mBuyAdapter);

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

	@SuppressLint("InflateParams")
	private void initAdData() {
		imageViews.clear();
		index = 0;
		// A null or empty list falls back to a single page that keeps the intent's quoteData.
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				View view = inflater
						.inflate(R.layout.hqactivity_stock_detail, null);
				imageViews.add(view);
				if (quoteData != null && list.get(i).prodCode.equals(quoteData.prodCode))
					index = i;

			}
		} else {
			View view = inflater.inflate(R.layout.hqactivity_stock_detail, null);
			imageViews.add(view);
		}

		adViewPager = (ViewPager) findViewById(R.id.vp);
		adViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				if (list != null && list.size() > 0) {
					quoteData = list.get(arg0);
				}
				InitView(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		adViewPager.setAdapter(new MyAdapter());
		adViewPager.setCurrentItem(index);
		InitView(index);
	}

	@SuppressWarnings("unused")
	private void InitView(final int position) {
		View view = imageViews.get(position);
		view.findViewById(R.id.rl_left).setOnClickListener(this);
		view.findViewById(R.id.trade_btn).setOnClickListener(this);
		set_btn = (TextView) view.findViewById(R.id.set_btn);
		set_btn.setOnClickListener(this);

		title_layout = (RelativeLayout) view.findViewById(R.id.title_layout);
		stock_name = (TextView) view.findViewById(R.id.title_content);
		zsfstview = (HqFstView) view.findViewById(R.id.zsfstview);
		// A double-tap opens the landscape screen with the product, tabIndex and zbType under
		// request code 0; onActivityResult reads its answer.
		zsfstview.setOnDoubleClickListener(new HqOnDoubleClickListener() {
			@Override
			public void doubleClickListener() {
				if (quoteData != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("QuoteData", quoteData);
					bundle.putInt("tabIndex", tabIndex);
					bundle.putInt("zbType", hqZstUtil.zbType);
					startActivityForResult(new Intent(context,
							HqStockDetailLandscapeActivity.class)
							.putExtras(bundle), 0);
				}
			}
		});
		initZST(view);
		timeTabPageIndicator = (TabPageIndicator) view.findViewById(R.id.time);
		zbTabPageIndicator = (TabPageIndicator) view.findViewById(R.id.zb);
		// The seven labels match tabIndex: tab 0 selects the minute chart and each later tab
		// selects a K-line period.
		timeTabPageIndicator
				.initTab(new String[] { "分时", "日K", "周K", "月K", "1小时", "5分钟",
						"1分钟" });
		timeTabPageIndicator
				.setOnTabChangeListener(new TabPageIndicator.OnTabChangeListener() {

					@Override
					public void tabChange(TabView tabView) {
						// This local index hides the field of the same name and holds only the tab
						// position.
						int index = tabView.getIndex();
						tabIndex = index;
						if (index == 0) {
							setTabIndex2(0);
							setTabSelection(0);
						} else {
							setTabIndex2(1);
							// Tab 1 maps to getTime(0), tab 2 to getTime(1), and so on. If that
							// returns null or no product is set, only the button highlight changes
							// and nothing loads.
							HqPopTypeData popTypeData = HqBaseVolume
									.getTime(index - 1);
							if (popTypeData != null && quoteData != null) {
								// getKline's callbacks dismiss this dialog on success or failure.
								loadingDialog.setShow();
								hqZstUtil.period = popTypeData.getTypename();
								setTabSelection(1);
							}
						}

					}
				});
		fs_layout = (RelativeLayout) view.findViewById(R.id.fs_layout);
		buys = (LinearLayout) view.findViewById(R.id.buys);
		initBuyList(view);

		name_text = (TextView) view.findViewById(R.id.name_text);
		code_text = (TextView) view.findViewById(R.id.code_text);
		stock_name = (TextView) view.findViewById(R.id.stock_name);
		stock_code = (TextView) view.findViewById(R.id.stock_code);
		zdf_text = (TextView) view.findViewById(R.id.zcf_text);
		open_text = (TextView) view.findViewById(R.id.open_text);
		vol_text = (TextView) view.findViewById(R.id.vol_text);
		max_text = (TextView) view.findViewById(R.id.max_text);
		amount_text = (TextView) view.findViewById(R.id.amount_text);
		min_text = (TextView) view.findViewById(R.id.min_text);
		close_text = (TextView) view.findViewById(R.id.close_text);
		closet_text = (TextView) view.findViewById(R.id.closet_text);
		nprice_text = (TextView) view.findViewById(R.id.nprice_text);

		fs_btn = (TextView) view.findViewById(R.id.fs_btn);
		kline_btn = (TextView) view.findViewById(R.id.kline_btn);
		cl_btn = (TextView) view.findViewById(R.id.cl_btn);
		fslayout = (RelativeLayout) view.findViewById(R.id.fslayout);
		fslayout.setOnClickListener(this);
		klinelayout = (RelativeLayout) view.findViewById(R.id.klinelayout);
		klinelayout.setOnClickListener(this);
		cllayout = (RelativeLayout) view.findViewById(R.id.cllayout);
		cllayout.setOnClickListener(this);
		// setTabIndex(0) highlights the minute button and shows the minute area. The dialog is
		// then shown before setQuoteData starts the trading-time request, whose callbacks dismiss
		// it.
		setTabIndex(0);
		loadingDialog.setShow();
		setQuoteData(quoteData);
		// Must run after initZST, because it writes hqZstUtil.zbType on the new instance.
		initMA(quoteData);
	}

	/**
	 * Builds the chart helper with the app's current kLinePeriod. refreshHqKineUI fetches the next
	 * K-line page using the helper's own start and count. Move and zoom redraw from simKLines, and
	 * a single tap cycles the indicator through getZBType and redraws from the data already held,
	 * without a network call.
	 */
	private void initZST(View view) {
		hqzstview = (HqZstView) view.findViewById(R.id.hqzstview);

		hqZstUtil = new HqZstUtil(hqzstview,
				HqMyApplication.kLinePeriod);
		hqZstUtil.setHqKineListener(new HqKineListener() {
			@Override
			public void refreshHqKineUI(Object... params) {
				if (quoteData != null)
					getKline(quoteData.quotationCode, hqZstUtil.period,
							hqZstUtil.start, hqZstUtil.count);
			}
		});
		hqzstview.setUIKlineMoveListener(new HqUIKlineMoveListener() {
			@Override
			public void refreshKlineMove(Object... params) {
				// params[0] is the gesture state and params[1] the item index; the casts assume
				// the view sends Integer values.
				int state = (Integer) params[0];
				int index = (Integer) params[1];
				hqZstUtil.zstViewMove(state, index, simKLines);
			}
		});
		hqzstview.setItemMoveListener(new HqItemMoveListener() {
			@Override
			public void onItemMove(Object... params) {
				int state = (Integer) params[0];
				if (state == 2) {
					HqSimHqInfo hqInfo = (HqSimHqInfo) params[1];
				}
			}
		});
		hqzstview.setViewZoomListener(new HqViewZoomListener() {
			@Override
			public void onItemZoom(Object... params) {
				// Clearing isRefresh keeps the 5-second timer from reloading the first page over a
				// zoomed view. It stays off until initKline runs directly, from onResume or a
				// K-line tab selection.
				hqZstUtil.isRefresh = false;
				int state = (Integer) params[0];
				int index = (Integer) params[1];
				hqZstUtil.setViewZoom(state, index, simKLines);

			}
		});
		hqzstview.setOnDoubleClickListener(new HqOnDoubleClickListener() {
			@Override
			public void doubleClickListener() {
				if (quoteData != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("QuoteData", quoteData);
					bundle.putInt("tabIndex", tabIndex);
					bundle.putInt("zbType", hqZstUtil.zbType);
					startActivityForResult(new Intent(context,
							HqStockDetailLandscapeActivity.class)
							.putExtras(bundle), 0);
				}
			}
		});
		hqzstview.setOnViewClickListener(new HqOnViewClickListener() {

			@Override
			public void clickListener() {
				if (quoteData != null) {
					final HqPopTypeData hqPopTypeData = HqBaseVolume.getZBType(
							hqZstUtil.zbType, quoteData.mar);
					if (hqPopTypeData != null) {
						hqZstUtil.zbType = hqPopTypeData.getType();
						simKLines = hqZstUtil.kLineCalc(hqZstUtil.zbType);
						hqZstUtil.zstOnDraw(simKLines);
					}
				}
			}
		}, true);
	}

	/**
	 * Maps an indicator tab position to a type through getZBPop with the market code. It
	 * recomputes and redraws from the held K-line data without fetching.
	 */
	private void setZBType(int index, String setcode) {
		final HqPopTypeData hqPopTypeData = HqBaseVolume.getZBPop(index,
				setcode);
		if (hqPopTypeData != null) {
			hqZstUtil.zbType = hqPopTypeData.getType();
			simKLines = hqZstUtil.kLineCalc(hqZstUtil.zbType);
			hqZstUtil.zstOnDraw(simKLines);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1) {
			tabIndex = data.getIntExtra("tabIndex", 0);
			hqZstUtil.zbType = data.getIntExtra("zbType", 44);
			timeTabPageIndicator.setCurrentItem(tabIndex);
			if (tabIndex == 0) {
				setTabIndex2(0);
				setTabSelection(0);

			} else {
				setTabIndex2(1);
				HqPopTypeData popTypeData = HqBaseVolume.getTime(tabIndex - 1);
				if (popTypeData != null && quoteData != null) {
					loadingDialog.setShow();
					hqZstUtil.period = popTypeData.getTypename();
					setTabSelection(1);
				}
			}
		}
	}

	/**
	 * Codes containing "T+D" use lastSettlePrice as the reference and all others use yesp. Market
	 * "SGE" gets zbType 75, eight indicator tabs and visible depth; other markets get 44, seven
	 * tabs and hidden depth. The tab listener keeps quoteData2's market.
	 */
	private void initMA(final QuoteData quoteData2) {
		if (quoteData2 != null) {

			if (quoteData2.prodCode.contains("T+D")) {
				closet_text.setText("昨结");
				close_text.setText(quoteData2.lastSettlePrice);
			} else {
				closet_text.setText("昨收");
				close_text.setText(quoteData2.yesp);
			}

			if (quoteData2.mar.equals("SGE")) {
				hqZstUtil.zbType = 75;
				buys.setVisibility(View.VISIBLE);
				zbTabPageIndicator.initTab(new String[] { "VOL", "BOLL", "BBI",
						"MACD", "KD", "KDJ", "RSI", "WR" });
			} else {
				hqZstUtil.zbType = 44;
				zbTabPageIndicator.initTab(new String[] { "BOLL", "BBI", "MACD",
						"KD", "KDJ", "RSI", "WR" });
				buys.setVisibility(View.GONE);
			}

			zbTabPageIndicator
					.setOnTabChangeListener(new TabPageIndicator.OnTabChangeListener() {

						@Override
						public void tabChange(TabView tabView) {
							int index = tabView.getIndex();
							setZBType(index, quoteData2.mar);
						}
					});

		}
	}

	/**
	 * Picks the price format first: market "MSFX" shows four decimals, "Ag(T+D)" whole numbers,
	 * and anything else two decimals. The reference is yesp, or lastSettlePrice for "T+D" codes.
	 * Change is now minus reference, and the percentage is change divided by reference times 100.
	 * For example, now 392.5 and reference 390 give 2.50 and about 0.64 percent. A reference of 0
	 * makes the float division give an infinite or NaN percentage rather than an exception.
	 */
	private void setQuoteData(QuoteData quoteData2) {
		if (quoteData2 != null) {
			if (quoteData2.mar.equals("MSFX")) {
				decimalFormat = new DecimalFormat("#0.0000");
			} else {
				if (quoteData2.prodCode.equals("Ag(T+D)")) {
					decimalFormat = new DecimalFormat("#0");
				} else {
					decimalFormat = new DecimalFormat("#0.00");
				}
			}
			stock_name.setText(quoteData2.prodName);
			name_text.setText(quoteData2.prodName);
			stock_code.setText(quoteData2.prodCode);
			code_text.setText(quoteData2.prodCode);
			try {
				amount_text.setText(HqUIHelper.formatdouble(Double.valueOf(StringDoubleUtils.emptto0(quoteData2.atav))));
				vol_text.setText(HqUIHelper.formatTradeVolumn(Double.valueOf(StringDoubleUtils.emptto0(quoteData2.atc))));

				nprice_text.setText(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(quoteData2.tradep))));
				float close = Float.valueOf(StringDoubleUtils.emptto0(quoteData2.yesp));
				if (quoteData2.prodCode.contains("T+D")) {
					close = Float.valueOf(StringDoubleUtils.emptto0(quoteData2.lastSettlePrice));
				}
				float now = Float.valueOf(StringDoubleUtils.emptto0(quoteData2.tradep));
				double zd = now - close;
				double zdf = zd / close * 100;
				zdf_text.setText(decimalFormat.format(zd) + "/"
						+ HqUIHelper.formatdouble(zdf) + "%");
				// Red means above the reference, green below, and gray equal. Open, high and low
				// below are coloured the same way against the same reference.
				if (zd > 0) {
					nprice_text.setTextColor(context.getResources().getColor(
							R.color.stock_red_text_color));
					zdf_text.setTextColor(context.getResources().getColor(
							R.color.stock_red_text_color));
				} else if (zd < 0) {
					nprice_text.setTextColor(context.getResources().getColor(
							R.color.stock_green_text_color));
					zdf_text.setTextColor(context.getResources().getColor(
							R.color.stock_green_text_color));
				} else {
					nprice_text.setTextColor(context.getResources().getColor(
							R.color.stock_gary_text_color));
					zdf_text.setTextColor(context.getResources().getColor(
							R.color.stock_gary_text_color));
				}
				float open = Float.valueOf(StringDoubleUtils.emptto0(quoteData2.open));
				double openzd = open - close;
				open_text.setText(decimalFormat.format(open));
				if (openzd > 0) {
					open_text.setTextColor(context.getResources().getColor(
							R.color.stock_red_text_color));
				} else if (openzd < 0) {
					open_text.setTextColor(context.getResources().getColor(
							R.color.stock_green_text_color));
				} else {
					open_text.setTextColor(context.getResources().getColor(
							R.color.stock_gary_text_color));
				}
				float high = Float.valueOf(StringDoubleUtils.emptto0(quoteData2.high));
				double highzd = high - close;
				max_text.setText(decimalFormat.format(high));
				if (highzd > 0) {
					max_text.setTextColor(context.getResources().getColor(
							R.color.stock_red_text_color));
				} else if (highzd < 0) {
					max_text.setTextColor(context.getResources().getColor(
							R.color.stock_green_text_color));
				} else {
					max_text.setTextColor(context.getResources().getColor(
							R.color.stock_gary_text_color));
				}

				float low = Float.valueOf(StringDoubleUtils.emptto0(quoteData2.low));
				double lowzd = low - close;
				min_text.setText(decimalFormat.format(low));
				if (lowzd > 0) {
					min_text.setTextColor(context.getResources().getColor(
							R.color.stock_red_text_color));
				} else if (lowzd < 0) {
					min_text.setTextColor(context.getResources().getColor(
							R.color.stock_green_text_color));
				} else {
					min_text.setTextColor(context.getResources().getColor(
							R.color.stock_gary_text_color));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The trading times have to arrive before setTimesList can draw the minute chart,
			// because it checks quotationTimeInfos.
			getQuotationTime(quoteData2.quotationCode);
			getQuotationData();
		}
	}


	@Override
	public void onGetNewQuotation() {
	}

	/**
	 * Needs both a bound service and a product with a prodCode. It is called from
	 * setPollingService and from setQuoteData, so whichever happens later fills the depth.
	 */
	protected void getQuotationData() {
		if (mPollingService != null && quoteData!=null&&quoteData.prodCode!=null) {
			mQuotation = mPollingService.getDataFromCache(quoteData.prodCode);
			setupView();
		}
	}

	@Override
	public void viewOnClick(View v) {
		switch (v.getId()) {
		case R.id.rl_left:
			finish();
			break;
		case R.id.trade_btn:
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					EventBus.getDefault().post(new EventWrapper(2, MainActivity.class, 100));
				}
			});
			finish();
			break;
		case R.id.set_btn:
			settingWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.fslayout:
			setTabIndex(0);
			break;
		case R.id.klinelayout:
			setTabIndex(1);
			break;
		case R.id.cllayout:
			setTabIndex(2);
			break;

		default:
			break;
		}
	}

	/**
	 * Resets all three buttons and then highlights one. Case 1 resets paging, sets isRefresh and
	 * forces the "DAY" period before loading. Case 0 only shows the minute area and fetches
	 * nothing itself, and case 2 only shows a message.
	 */
	private void setTabIndex(int index) {
		fs_btn.setTextColor(getResources().getColor(R.color.text_black_light));
		kline_btn
				.setTextColor(getResources().getColor(R.color.text_black_light));
		cl_btn.setTextColor(getResources().getColor(R.color.text_black_light));
		switch (index) {
		case 0:
			fs_btn.setTextColor(getResources().getColor(R.color.hq_btn_sec));
			timeTabPageIndicator.setCurrentItem(0);
			fs_layout.setVisibility(View.VISIBLE);
			break;
		case 1:
			kline_btn.setTextColor(getResources().getColor(R.color.hq_btn_sec));
			timeTabPageIndicator.setCurrentItem(1);
			fs_layout.setVisibility(View.GONE);
			hqZstUtil.start = 0;
			hqZstUtil.zstindex = 0;
			hqZstUtil.isRefresh = true;
			hqZstUtil.period = "DAY";
			setTabSelection(1);
			break;
		case 2:
			cl_btn.setTextColor(getResources().getColor(R.color.hq_btn_sec));
			setTabSelection(2);
			break;
		default:
			break;
		}
	}

	/**
	 * Highlights a button without changing panels or loading, for callers that do their own
	 * loading through setTabSelection.
	 */
	private void setTabIndex2(int index) {
		fs_btn.setTextColor(getResources().getColor(R.color.text_black_light));
		kline_btn
				.setTextColor(getResources().getColor(R.color.text_black_light));
		cl_btn.setTextColor(getResources().getColor(R.color.text_black_light));
		switch (index) {
		case 0:
			fs_btn.setTextColor(getResources().getColor(R.color.hq_btn_sec));
			break;
		case 1:
			kline_btn.setTextColor(getResources().getColor(R.color.hq_btn_sec));
			break;
		case 2:
			cl_btn.setTextColor(getResources().getColor(R.color.hq_btn_sec));
			break;
		default:
			break;
		}
	}

	/**
	 * 0 shows the minute area and fetches minute data, 1 hides it and reloads K-lines from the
	 * first page, and 2 shows a notice only. The fetch cases need a product to be set.
	 */
	private void setTabSelection(int index) {
		switch (index) {
		case 0:
			fs_layout.setVisibility(View.VISIBLE);
			if (quoteData != null) {
				loadingDialog.setShow();
				getMin(quoteData);
			}
			break;
		case 1:
			fs_layout.setVisibility(View.GONE);
			if (quoteData != null) {
				loadingDialog.setShow();
				initKline();
			}
			break;
		case 2:
			HqUIHelper.showToast(context, "暂时没有新的策略，请您留意版本更新。");
			break;
		default:
			break;
		}
	}

	/**
	 * Resets paging to the first page and sets isRefresh so getKline replaces the held data. It
	 * reads quoteData.quotationCode, so a product must be set.
	 */
	private void initKline() {
		hqZstUtil.start = 0;
		hqZstUtil.zstindex = 0;
		hqZstUtil.isRefresh = true;
		getKline(quoteData.quotationCode, hqZstUtil.period, hqZstUtil.start,
				hqZstUtil.count);
	}

	/**
	 * Stores the session's trading-time entries, which setTimesList needs to size the minute
	 * chart. Both callbacks close the loading dialog.
	 */
	private void getQuotationTime(String prodcode) {
		Quotation.getInstance().getQuotationTime(prodcode,
				new Callback<List<QuotationTimeInfo>>() {
					@Override
					public void onSuccess(List<QuotationTimeInfo> quotationTimeInfos) {
						loadingDialog.setDismiss();
						HqStockDetailActivity.this.quotationTimeInfos = quotationTimeInfos;
					}

					@Override
					public void onFailure(String message) {
						loadingDialog.setDismiss();
						HqUIHelper.showToast(context, message);
					}
				});
	}

	/**
	 * Converts the response to HqItemData and reverses its order. With isRefresh the held data is
	 * cleared first; otherwise the page is appended. Fewer than count items marks the end and
	 * leaves start unchanged, while a full page moves start forward by count. For example, count
	 * 100 and start 0 with 100 items move start to 100; a next page of 40 sets isMoreKline to
	 * false.
	 */
	private void getKline(String prodcode, String interval, int start, int limit) {
		Quotation.getInstance().getKLineInfo(prodcode, interval, start, limit, new Callback<List<KLineInfo>>() {
			@Override
			public void onSuccess(List<KLineInfo> kLineInfos) {
				loadingDialog.setDismiss();
				List<HqItemData> hqItemDatas = HqOperateParse.getOperateParse().getHqItemDatas(kLineInfos);
				Collections.reverse(hqItemDatas);
				if (hqZstUtil.isRefresh) {
					dats.clear();
				}
				if (hqItemDatas.size() < hqZstUtil.count) {
					hqZstUtil.isMoreKline = false;
				} else {
					hqZstUtil.isMoreKline = true;
					if (hqItemDatas != null && hqItemDatas.size() > 0)
						hqZstUtil.start = hqZstUtil.start + hqZstUtil.count;

				}
				dats.addAll(hqItemDatas);
				hqZstUtil.setHqItemDatas(dats, true);
				simKLines = hqZstUtil.kLineCalc(hqZstUtil.zbType);
				hqZstUtil.zstOnDraw(simKLines);
			}

			@Override
			public void onFailure(String message) {
				loadingDialog.setDismiss();
			}
		});
	}

	/**
	 * Requests minute data for the current date. Exceptions in parsing or drawing are caught and
	 * printed, so a bad response leaves the previous chart in place.
	 */
	private void getMin(final QuoteData quoteData2) {
		Quotation.getInstance().getNewMinData(new Date(), quoteData2.quotationCode, new Callback<NewMinData>() {
			@Override
			public void onSuccess(NewMinData newMinData) {
				loadingDialog.setDismiss();
				try {
					List<MinData> timesEntities = newMinData.getQuotations();
					setTimesList(timesEntities, quoteData2, Integer.valueOf(newMinData.getEndNo()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String message) {
				loadingDialog.setDismiss();
			}
		});
	}

	/**
	 * Converts each minute record by removing ':' from its time and reformatting it, so "09:30"
	 * becomes "0930" and then "09:30" again. The chart is drawn only once trading times have
	 * loaded; before that the built HqSimMinute is kept but not shown. The reference price falls
	 * back to 0 if it cannot be parsed.
	 */
	private void setTimesList(List<MinData> datas, QuoteData quoteData,
							  int endno) throws Exception {
		if (datas != null) {
			List<HqTimesEntity> hqTimesEntities = new ArrayList<>();
			hqSimMinute = new HqSimMinute();
			for (int i = 0; i < datas.size(); i++) {
				MinData minData = datas.get(i);
				HqTimesEntity entity = new HqTimesEntity();
				entity.setNowPrice(Double.valueOf(StringDoubleUtils.emptto0(minData.getMinPrice())));
				entity.setAvgPrice(Double.valueOf(StringDoubleUtils.emptto0(minData.getAvgPrice())));
				int vol = Double.valueOf(StringDoubleUtils.emptto0(minData.getMinVol())).intValue();
				entity.setVolume(vol);
				entity.setTime(msimpleDateFormat.format(mformat.parse(minData.getdMin().replace(":", ""))));
				hqTimesEntities.add(entity);
			}

			hqSimMinute.setTimesEntities(hqTimesEntities);
			if (quotationTimeInfos != null && quotationTimeInfos.size() > 0) {
				// The last trading-time entry's index is the total number of minutes in the session
				QuotationTimeInfo quotationTimeInfo = quotationTimeInfos.get(quotationTimeInfos.size() - 1);
				String endtime = quotationTimeInfo.index;
				int totalnum = Integer.valueOf(endtime);
				hqSimMinute.setTotalnum(totalnum);
				hqSimMinute.setItemnum(hqTimesEntities.size());
				try {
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

	SimpleDateFormat mformat = new SimpleDateFormat("HHmm");
	SimpleDateFormat msimpleDateFormat = new SimpleDateFormat("HH:mm");

	/**
	 * Returns the record whose dMin equals datetime exactly; here dMin is parsed as "HHmm" with no
	 * ':' removed. With no match it builds a filler: with isMore and a product, the price and
	 * average are the reference price; otherwise it copies the last built entity. The filler gets
	 * zero volume and datetime as its time.
	 */
	private HqTimesEntity getHqTimesEntity(List<MinData> datas,
										   QuoteData quoteData, String datetime, boolean isMore,
										   List<HqTimesEntity> hqTimesEntities) throws Exception {
		HqTimesEntity entity;
		for (int i = 0; i < datas.size(); i++) {
			MinData minData = datas.get(i);
			if (minData != null && minData.getdMin().equals(datetime)) {
				entity = new HqTimesEntity();
				entity.setNowPrice(Double.valueOf(StringDoubleUtils.emptto0(minData.getMinPrice())));
				entity.setAvgPrice(Double.valueOf(StringDoubleUtils.emptto0(minData.getAvgPrice())));
				int vol = Double.valueOf(StringDoubleUtils.emptto0(minData.getMinVol())).intValue();
				entity.setVolume(vol);
				entity.setTime(msimpleDateFormat.format(mformat.parse("" + minData.getdMin())));
				return entity;
			}
		}

		entity = new HqTimesEntity();
		if (isMore && quoteData != null) {
			if (quoteData.prodCode.contains("T+D")) {
				entity.setNowPrice(Double.valueOf(StringDoubleUtils.emptto0(quoteData.lastSettlePrice)));
				entity.setAvgPrice(Double.valueOf(StringDoubleUtils.emptto0(quoteData.lastSettlePrice)));
			} else {
				entity.setNowPrice(Double.valueOf(StringDoubleUtils.emptto0(quoteData.yesp)));
				entity.setAvgPrice(Double.valueOf(StringDoubleUtils.emptto0(quoteData.yesp)));
			}
		} else {
			entity = getLastHqTimesEntity(hqTimesEntities);
		}

		entity.setVolume(0);
		entity.setTime(msimpleDateFormat.format(mformat.parse(datetime)));
		return entity;
	}

	/**
	 * Copies the fields so the caller can overwrite volume and time without changing the list
	 * entry. An empty list makes get(-1) throw.
	 */
	private HqTimesEntity getLastHqTimesEntity(List<HqTimesEntity> hqTimesEntities) throws Exception {
		HqTimesEntity entity = new HqTimesEntity();
		HqTimesEntity temp = hqTimesEntities.get(hqTimesEntities.size() - 1);
		if (temp != null) {
			entity.setNowPrice(temp.getNowPrice());
			entity.setAmount(temp.getAmount());
			entity.setAvgPrice(temp.getAvgPrice());
			entity.setTime(temp.getTime());
			entity.setVolume(temp.getVolume());
		}
		return entity;
	}

	HqSimMinute hqSimMinute = null;

	/**
	 * Turns minutes since midnight into "HHmm": 570 gives "0930", and 1500 is wrapped once to 60,
	 * giving "0100". Exactly 1440 is not wrapped and gives "2400".
	 */
	public static String getTdxTimeStr(int i) {
		String s = "";
		if (i > 1440) {
			i = i - 1440;
		}
		s = String.format("%02d%02d", i / 60, i % 60);
		return s;
	}

	/**
	 * Parses "HH:mm" into minutes since midnight, so "09:30" gives 570. A parse failure returns 0,
	 * the same as "00:00".
	 */
	public static int DateToInt(String time) {
		int longTimestamp = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			Date date = sdf.parse(time);
			longTimestamp = Integer.parseInt("" + (date.getHours() * 60 + date.getMinutes()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return longTimestamp;
	}

	@Override
	protected void onResume() {
		super.onResume();
		hqZstUtil.setmaPeriod(HqMyApplication.kLinePeriod);
		initKline();
		startTask();
	}

	/**
	 * Stays null until getQuotationTime succeeds; setTimesList checks it before drawing.
	 */
	private List<QuotationTimeInfo> quotationTimeInfos;

	@Override
	public void refreshQuotationUI(Object... params) {
		int paramint = (Integer) params[0];
		if (paramint == 1) {
			getMin(quoteData);
		} else if (paramint == 2) {
			if (hqZstUtil.isRefresh)
				initKline();
		} else {
			List<QuoteData> quoteDatas = (List<QuoteData>) params[1];
			for (int i = 0; i < quoteDatas.size(); i++) {
				QuoteData quoteData1 = quoteDatas.get(i);
				if (quoteData.quotationCode.equals(quoteData1.quotationCode)) {
					if (quoteData1 != null) {
						quoteData = quoteData1;
						setQuoteData(quoteData);
					}
				}
			}
		}
	}

	@Override
	public void onDestroy() {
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
		// Drops socket messages still queued on handler1 so they do not reach the views after
		// destroy.
		handler1.removeCallbacksAndMessages(null);
	}

	/**
	 * Stops any running scheduler first so repeated onResume calls do not stack timers. The first
	 * run is immediate and later runs follow every 5 seconds.
	 */
	public void startTask() {
		stopTask();
		int time = 5;
		mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		mScheduledExecutorService.scheduleAtFixedRate(new StockTask(), 0, time, TimeUnit.SECONDS);
	}

	/**
	 * Setting the field to null lets the next startTask create a fresh executor.
	 */
	public void stopTask() {
		if (mScheduledExecutorService != null) {
			mScheduledExecutorService.shutdownNow();
			mScheduledExecutorService = null;
		}
	}

	/**
	 * The sell list is built from level 5 down to 1 and the buy list from 1 up to 5, so the best
	 * prices sit next to each other. Each row carries count, price, both reference prices and the
	 * prodCode.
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
	 * Runs on the scheduler thread and only posts message 0 to the main-thread handler, so the
	 * requests and view updates start on the main thread.
	 */
	private class StockTask implements Runnable {
		@Override
		public void run() {
			synchronized (mScheduledExecutorService) {
				Message message = new Message();
				message.what = 0;
				handler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * Message 0 from the timer reloads minute data and, only while isRefresh is set, the first
	 * K-line page.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
				case 0:
					if (quoteData != null) {
						getMin(quoteData);
						if (hqZstUtil.isRefresh)
							initKline();
					}
					break;
			}
		}
	};

	// Parses a tab-separated push message; "K" messages carry the quote fields as a comma-separated list
	private QuoteTapeData onData(String message) throws Exception {
		// Field positions: 1 is the code, 2 last, 3 high, 4 low, 9 open and 13 close. From 19 each
		// level uses four fields (bid price, bid volume, ask price, ask volume), so level n's bid
		// price is at 19 + 4(n - 1): level 3 uses 27 to 30. Other categories return an empty tape,
		// and short messages throw out of bounds, which handler1 catches.
		QuoteTapeData tape = new QuoteTapeData();
		String[] item = message.split("\t");
		String category = item[0];
		if (category.equals("K")) {
			String s = item[1];
			String data = item[2];
			String[] fields = data.split(",");
			String code = fields[1];
			DecimalFormat decimalFormat;
			if ("Ag(T+D)".equals(code)) {
				decimalFormat = new DecimalFormat("#0");
			} else {
				decimalFormat = new DecimalFormat("#0.00");
			}
			tape.setContractID(code);
			tape.setLastPrice(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(fields[2]))));
			tape.setOpenPrice(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(fields[9]))));
			tape.setHighPrice(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(fields[3]))));
			tape.setLowPrice(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(fields[4]))));
			tape.setClosePrice(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(fields[13]))));
			tape.setBidPrice1(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(fields[19]))));
			tape.setBidVolume1(fields[20]);
			tape.setAskPrice1(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(fields[21]))));
			tape.setAskVolume1(fields[22]);
			tape.setBidPrice2(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(fields[23]))));
			tape.setBidVolume2(fields[24]);
			tape.setAskPrice2(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(fields[25]))));
			tape.setAskVolume2(fields[26]);
			tape.setBidPrice3(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(fields[27]))));
			tape.setBidVolume3(fields[28]);
			tape.setAskPrice3(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(fields[29]))));
			tape.setAskVolume3(fields[30]);
			tape.setBidPrice4(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(fields[31]))));
			tape.setBidVolume4(fields[32]);
			tape.setAskPrice4(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(fields[33]))));
			tape.setAskVolume4(fields[34]);
			tape.setBidPrice5(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(fields[35]))));
			tape.setBidVolume5(fields[36]);
			tape.setAskPrice5(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(fields[37]))));
			tape.setAskVolume5(fields[38]);
		}
		return tape;

	}

	/**
	 * Gets raw socket text on the main thread and rebuilds the depth only when the pushed code
	 * equals mQuotation.prodCode, so pushes for other products change nothing. The reference
	 * prices still come from the cached mQuotation.
	 */
	private Handler handler1 = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			String s = (String) msg.obj;
			try {
				QuoteTapeData quoteTapeData = onData(s);
				if (mQuotation != null && quoteTapeData != null
						&& quoteTapeData.getContractID().equals(mQuotation.prodCode)) {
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

	/**
	 * Builds and connects the client on a new thread. Each onMessage hands the text to handler1,
	 * which moves parsing and view updates onto the main thread. Open, close and error events are
	 * ignored, and nothing reconnects.
	 */
	private void initWebsocket() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					mSocketClient = new WebSocketClient(new URI(webSocketAddress), new Draft_17()) {
						@Override
						public void onOpen(ServerHandshake handshakedata) {
						}

						@Override
						public void onMessage(String message) {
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
	 * Each page's view is also its key object, so isViewFromObject compares by identity.
	 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			container.addView(imageViews.get(position), 0);
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(imageViews.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

}
