/*
 * Draws a daily candlestick chart for the host activity's contract, with a switchable indicator
 * panel and an overlay holding an open button. Paged history from KlinePresenter arrives in
 * showKLineData, which either replaces klineItems or merges the page into them. Live KLineItem
 * events from EventBus update or extend the last bar. A one-second timer reloads page one after 59
 * ticks with no new data. followLatest is the switch they share: zooming clears it, which stops
 * the timed reloads, stops live indicator redraws and makes new pages merge instead of replace.
 */
package com.zensavan.goldtrading.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.activity.FeverChartActivity;
import com.zensavan.goldtrading.bean.KlineFeatureState;
import com.zensavan.goldtrading.bean.TDQuoteBean;
import com.zensavan.goldtrading.kline.HqZstView;
import com.zensavan.goldtrading.kline.IndicatorData;
import com.zensavan.goldtrading.kline.IndicatorType;
import com.zensavan.goldtrading.kline.KLineController;
import com.zensavan.goldtrading.kline.KLineData;
import com.zensavan.goldtrading.kline.KLineItem;
import com.zensavan.goldtrading.kline.OnDataRequestListener;
import com.zensavan.goldtrading.kline.OnItemMoveListener;
import com.zensavan.goldtrading.kline.OnKlineMoveListener;
import com.zensavan.goldtrading.kline.OnViewZoomListener;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.net.GoldTradingQuotationApi;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.KlinePresenter;
import com.zensavan.goldtrading.utils.DateUtils2;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.view.KlineView;
import com.zensavan.goldtrading.widget.TabPageTag;
import com.zensavan.goldtrading.widget.TabViewTag;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

public class KChartFeatureFragment extends BaseMvpFragment implements View.OnClickListener, KlineView {

	private HqZstView chartView;
	private KLineController klineController;
	private TabPageTag tabPage;
	private FeverChartActivity activity;
	/**
	 * Bars asked for per request. A page shorter than this marks the end of history.
	 */
	private int pageSize = 300;
	/**
	 * Page number sent with the next request. It moves to the response's current page only when a
	 * full page arrives, and the timed reload resets it to 1.
	 */
	private  int pageNum = 1;

	/**
	 * Bars in chart order with the newest last: live events compare against the last entry and
	 * append after it, while history pages go in front.
	 */
	private List<KLineItem> klineItems = new ArrayList<>();
	private List<IndicatorData> indicatorItems = new ArrayList<>();
	/**
	 * Tab titles. A tab's index is looked up in this array, so initView replaces it in the same
	 * step as tabPage.setTitle.
	 */
	private String[] indicatorNames = new String[]{ "VOL","MACD","CCI","KDJ","RSI","PSY","WR","ASI","OBV","ROC"};
	/**
	 * Fixed period, used for every load request and for filtering live bars.
	 */
	private String period = "DAY";
	private ScheduledExecutorService scheduler;
	/**
	 * Ticks counted since data last arrived. Every load result and every accepted live bar resets
	 * it.
	 */
	private int refreshTicks = 0;
	private RelativeLayout klineLayout;
	private ProgressBar progressBar;
	private LinearLayout tagLayout;





	@Override
	public BasePresenter2 newPresenter() {
		return createPresenter();
	}

	public KlinePresenter createPresenter() {
		return new KlinePresenter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable
							 ViewGroup container,
							 @Nullable
							 Bundle savedInstanceState) {
		// The host must be a FeverChartActivity, because contract, market, quote and flag fields
		// are read from it throughout.
		activity = (FeverChartActivity) getActivity();
		// The guard stops a second registration when the view is created again.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// Started on every view creation; startTimer shuts down any earlier scheduler first.
		startTimer();
		return view;
	}

	public void refreshQuote(){
		// Hides the chart's detail display, then sends subscribeQuote with 0 for the contract's
		// kline topic, the same call that onPause makes.
		if (chartView != null) {
			chartView.setShowDetails(false);
		}
		((KlinePresenter) presenter).subscribeQuote(0,"quote/brief/quotationKLine/"+activity.contractCode);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only when the activity's open flag equals 1 are the overlay hidden, setBs(true) applied
		// and subscribeQuote sent with 1. Otherwise onResume subscribes nothing.
		if (activity.warMethodInfo != null && activity.warMethodInfo.getWar_method_open_flag() == 1) {
			klineLayout.setVisibility(View.GONE);
			chartView.setBs(true);
			((KlinePresenter) presenter).subscribeQuote(1, "quote/brief/quotationKLine/"+activity.contractCode);
		}
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_kchart_feature, null);
	}

	@Override
	public void onPause() {
		// On pause, subscribeQuote is sent with 0 for the same topic that onResume uses with 1.
		super.onPause();
		((KlinePresenter) presenter).subscribeQuote(0,"quote/brief/quotationKLine/"+activity.contractCode);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters, stops the scheduler, and then drops any tick messages already queued, so
		// none of them runs after destroy.
		EventBus.getDefault().unregister(this);
		stopTimer();
		tickHandler.removeMessages(0);
	}

	@Override
	protected void initView(View mRoot) {
		hideToolbar();
		klineLayout = (RelativeLayout) mRoot.findViewById(R.id.layout_k);
		mRoot.findViewById(R.id.open_btn).setOnClickListener(this);
		progressBar = (ProgressBar) mRoot.findViewById(R.id.progressbar);
		tagLayout = (LinearLayout) mRoot.findViewById(R.id.tag_layout);
		tabPage = (TabPageTag) mRoot.findViewById(R.id.tag_tab);
		DecimalFormat df = DateUtils2.getPriceFormat(activity.prodCode);
		chartView = ((HqZstView) mRoot.findViewById(R.id.zstview));
		klineController = new KLineController(chartView, GoldApplication.klineConfig,df);
		// Starts pinned to the newest bar. This makes the first showKLineData replace rather than
		// merge, and lets the timed reload run.
		klineController.followLatest = true;
		// MSFX and MSPM get a list without VOL and OBV and a different starting indicator type;
		// every other market gets the full list of ten.
		if (activity.market.equals("MSFX") || activity.market.equals("MSPM")) {
			indicatorNames = new String[]{"MACD","CCI","KDJ","RSI","PSY","WR","ASI","ROC"};
			tabPage.setTitle(indicatorNames);
			klineController.indicatorType = 44;
		}else {
			indicatorNames = new String[]{ "VOL","MACD","CCI","KDJ","RSI","PSY","WR","ASI","OBV","ROC"};
			tabPage.setTitle(indicatorNames);
			klineController.indicatorType = 75;
		}
		// Setting any click listener, even null, makes the layout clickable, so taps on the
		// overlay are taken by it.
		klineLayout.setOnClickListener(null);


		tabPage.setOnTabChangeListener(new TabPageTag.OnTabChangeListener() {
			@Override
			public void tabChange(TabViewTag newTab) {
				// The tab index is used as a position in the current indicatorNames. The panel is
				// then recomputed for the new type and shown straight away.
				int index = newTab.getIndex();
				int type = IndicatorType.fromName(indicatorNames[index]);
				klineController.indicatorType = type;
				indicatorItems = klineController.calculateIndicators(klineController.indicatorType);
				klineController.showIndicators(indicatorItems);
			}
		});

		// The controller calls this when it wants more history. The request reuses pageNum as
		// showKLineData last left it.
		klineController.setOnDataRequestListener(new OnDataRequestListener() {
			@Override
			public void onRequest(Object... args) {
				((KlinePresenter) presenter).loadKLine(activity.contractCode,1,period,pageSize,"0",pageNum,1);
			}
		});


		chartView.setUIKlineMoveListener(new OnKlineMoveListener() {
			@Override
			public void onMove(Object... args) {
				int begin = (int) args[0];
				int validSize = (int) args[1];

				klineController.moveTo(begin, validSize, indicatorItems);
			}
		});

		chartView.setItemMoveListener(new OnItemMoveListener() {
			@Override
			public void onItemMove(Object... args) {
				// Action 2 switches the activity to price-only mode and shows the quote carried in
				// args[1]. Any other action goes back to the activity's own quoteBean.
				int action = (int) args[0];
				if (action == 2) {

					activity.isPriceOnly = true;
					TDQuoteBean bean = (TDQuoteBean) args[1];
					activity.updateQuoteDisplay(bean, true);
				} else {
					activity.isPriceOnly = false;
					activity.updateQuoteDisplay(activity.quoteBean, false);
				}
			}
		});

		chartView.setViewZoomListener(new OnViewZoomListener() {
			@Override
			public void onZoom(Object... args) {
				// Any zoom leaves follow mode. From then on the timer skips reloads, live bars no
				// longer redraw the panel, and new pages are merged with the bars already held.
				klineController.followLatest = false;
				int begin = (int) args[0];
				int validSize = (int) args[1];

				klineController.zoomTo(begin, validSize, indicatorItems);
			}
		});
		((KlinePresenter) presenter).loadKLine(activity.contractCode,1,period,pageSize,"0",pageNum,1);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.open_btn:
				if (GoldApplication.getInstance().isLoggedIn()) {
					// Only logged-in users reach the feature request; others get the login dialog.
					showProgress("正在加载...");
					requestFeatureState();
				}else {
					DialogUtils.showLoginDialog(getContext());
				}
				break;
		}

	}

	@Override
	public void showKLineData(KLineData data) {
		// Hidden on every call, including when data is null.
		progressBar.setVisibility(View.GONE);
		if (data != null) {
			List<KLineItem> dataItems = data.getItemData();
			// The page is reversed in place, and the bars already held are then appended after it,
			// so a fetched page always ends up in front. Example: 300 bars held, not following, a
			// full page of 300 arrives, giving 600 bars with the new page first. If only 120 had
			// come back, hasMore would become false, pageNum would stay the same and the list
			// would hold 420.
			Collections.reverse(dataItems);

			if (klineController.followLatest) {
				// When following, the old bars are thrown away, so a reload replaces the chart
				// rather than growing it.
				klineItems.clear();
			}
			if (dataItems.size() < pageSize) {
				klineController.hasMore = false;
			} else {
				klineController.hasMore = true;
				pageNum = data.getCurpage();
			}

			dataItems.addAll(klineItems);
			klineItems = dataItems;

			klineController.setKLineData(klineItems, true);
			indicatorItems = klineController.calculateIndicators(klineController.indicatorType);
			klineController.showIndicators(indicatorItems);
		}

		// Resets the quiet-tick counter even when data is null.
		refreshTicks = 0;

	}

	@Override
	public void showError(int code, String errMsg) {
		DialogUtils.showError(getContext(),code,errMsg);
	}

	public void onEventMainThread(KLineItem item) {
		try {
			// A live bar is used only if its contract and period match and history is already
			// loaded, because the last bar is needed for the comparison.
			if (item.getContractCode().equals(activity.contractCode) && item.getPeriod().equals(period) && klineItems.size() != 0 ) {
				int index = klineItems.size() -1;
				KLineItem klineItem = klineItems.get(index);
				// DAY, WEEK and MONTH bars are matched on date alone. Other periods compare date
				// and time joined together, so a later time on the same date counts as a new bar.
				if (item.getPeriod().equals("DAY") || item.getPeriod().equals("WEEK") || item.getPeriod().equals("MONTH")) {
					if (klineItem.getDate().equals(item.getDate())) {
						klineItems.set(index, item);
					} else {
						klineItems.add(item);
					}
				}else {
					String key1 = klineItem.getDate()+klineItem.getTime();
					String key2 = item.getDate()+item.getTime();
					if (key1.equals(key2)) {
						klineItems.set(index, item);
					} else {
						klineItems.add(item);
					}
				}

				klineController.setKLineData(klineItems, true);
				indicatorItems = klineController.calculateIndicators(klineController.indicatorType);

				// Indicators are recalculated for every accepted bar but shown only when
				// following, so a zoomed view keeps the panel it has.
				if (klineController.followLatest) {
					klineController.showIndicators(indicatorItems);
				}

				refreshTicks = 0;
			}
		} catch (Exception e) {
			// Any exception, such as a null field on the incoming item, is printed and the event
			// is dropped.
			e.printStackTrace();
		}


	}

	private class TickRunnable implements Runnable {
		@Override
		public void run() {
			// Runs on the scheduler thread and only posts message 0, so the counting and reloading
			// happen on the handler's thread.
			synchronized (scheduler) {
				Message msg = new Message();
				msg.what = 0;
				tickHandler.sendEmptyMessage(0);
			}
		}
	}

	public void startTimer() {
		// Shuts down any earlier scheduler, so only one is ticking. The first tick fires at once,
		// then one every second.
		stopTimer();
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate(new TickRunnable(), 0, 1, TimeUnit.SECONDS);
	}

	public void stopTimer() {
		if (scheduler != null) {
			scheduler.shutdownNow();
			scheduler  = null;
		}
	}

	/**
	 * A Handler built without a Looper is bound to the looper of the thread that constructs this
	 * fragment.
	 */
	private Handler tickHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					refreshTicks++;
					// Example: after 59 ticks with no load result and no live bar, the counter
					// resets, and if the view is still following, page 1 is requested again with
					// offset 0. When not following, the counter just starts over.
					if (refreshTicks == 59) {
						refreshTicks = 0;
						if (klineController.followLatest) {
							pageNum = 1;
							klineController.followLatest = true;
							klineController.offset = 0;
							((KlinePresenter) presenter).loadKLine(activity.contractCode,1,period,pageSize,"0",pageNum,1);
						}
					}
					break;

				default:
					break;
			}
		};
	};

	private void requestFeatureState() {
		GoldTradingQuotationApi.queryBanners(new ApiCallback() {
			@Override
			public void onSuccess(byte[] binaryData) {
				// The progress dialog is dismissed on both paths before any message is shown.
				dismissProgress();
				KlineFeatureState state = JsonParser.getInstance().parse(binaryData, KlineFeatureState.class);
				// A message appears only when the bytes parse into a state object. A failed
				// request shows a fixed timeout message instead.
				if (state != null) {
					DialogUtils.showMessage(getContext(),state.getError_info());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
				dismissProgress();
				DialogUtils.showMessage(getContext(),"申请超时");
			}
		});
	}

}
