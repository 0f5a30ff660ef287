/*
 * Draws a candlestick chart for the host activity's contract at the period given through
 * setPeriod, with a switchable indicator panel. History pages from KlinePresenter go through
 * showKLineData, which replaces klineItems or merges the page into them. EventBus KLineItem events
 * update or extend the last bar, and a one-second timer reloads page one after 59 ticks with no
 * data while followLatest is set. Zooming clears followLatest. adjustTagLayout moves the tag strip
 * to the chart's legend position.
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
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.KlinePresenter;
import com.zensavan.goldtrading.utils.DateUtils2;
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

public class KChartFragment extends BaseMvpFragment implements View.OnClickListener, KlineView {

	private HqZstView chartView;
	private KLineController klineController;
	private TabPageTag tabPage;
	private FeverChartActivity activity;
	/**
	 * Bars asked for per request. A shorter reply sets hasMore to false.
	 */
	private int pageSize = 300;
	/**
	 * Next page to request. It moves to the response's current page only after a full page, and
	 * the timed reload resets it to 1.
	 */
	private  int pageNum = 1;

	/**
	 * Bars with the newest last: history pages are put in front and live bars are appended at the
	 * end.
	 */
	private List<KLineItem> klineItems = new ArrayList<>();
	private List<IndicatorData> indicatorItems = new ArrayList<>();
	private String[] indicatorNames = new String[]{ "VOL","MACD","CCI","KDJ","RSI","PSY","WR","ASI","OBV","ROC"};
	/**
	 * Empty until setPeriod is called. Every load request and the live-bar filter use whatever
	 * value it holds at that moment.
	 */
	private String period = "";
	private ScheduledExecutorService scheduler;
	/**
	 * Ticks since data last arrived. Load results and accepted live bars reset it.
	 */
	private int refreshTicks = 0;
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
		activity = (FeverChartActivity) getActivity();
		// The guard stops a second registration when the view is created again.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// startTimer shuts down any earlier scheduler, so recreating the view leaves one ticking.
		startTimer();
		return view;
	}



	@Override
	public void onResume() {
		super.onResume();
		((KlinePresenter) presenter).subscribeQuote(1,"quote/brief/quotationKLine/"+activity.contractCode);
	}

	public void refreshQuote(){
		if (chartView != null) {
			chartView.setShowDetails(false);
		}
		((KlinePresenter) presenter).subscribeQuote(0,"quote/brief/quotationKLine/"+activity.contractCode);
	}

	public void setPeriod(String period) {
		// Has to be called before initView runs for the first history request to carry the period,
		// because initView loads straight away.
		this.period = period;
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_kchart, null);
	}

	@Override
	public void onPause() {
		super.onPause();
		((KlinePresenter) presenter).subscribeQuote(0,"quote/brief/quotationKLine/"+activity.contractCode);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the scheduler before unregistering from EventBus.
		stopTimer();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void initView(View mRoot) {
		hideToolbar();
		progressBar = (ProgressBar) mRoot.findViewById(R.id.progressbar);
		tagLayout = (LinearLayout) mRoot.findViewById(R.id.tag_layout);
		tabPage = (TabPageTag) mRoot.findViewById(R.id.tag_tab);
		DecimalFormat df = DateUtils2.getPriceFormat(activity.prodCode);
		chartView = ((HqZstView) mRoot.findViewById(R.id.zstview));
		klineController = new KLineController(chartView, GoldApplication.klineConfig,df);
		// Starts pinned to the newest bar, so the first page replaces the list and timed reloads
		// are allowed.
		klineController.followLatest = true;
		// MSFX and MSPM drop VOL and OBV and start with a different indicator type. The tab titles
		// and indicatorNames are set from the same array, so tab indexes line up.
		if (activity.market.equals("MSFX") || activity.market.equals("MSPM")) {
			indicatorNames = new String[]{"MACD","CCI","KDJ","RSI","PSY","WR","ASI","ROC"};
			tabPage.setTitle(indicatorNames);
			klineController.indicatorType = 44;
		}else {
			indicatorNames = new String[]{ "VOL","MACD","CCI","KDJ","RSI","PSY","WR","ASI","OBV","ROC"};
			tabPage.setTitle(indicatorNames);
			klineController.indicatorType = 75;
		}


		tabPage.setOnTabChangeListener(new TabPageTag.OnTabChangeListener() {
			@Override
			public void tabChange(TabViewTag newTab) {
				int index = newTab.getIndex();
				// The index is looked up in the array given to setTitle, and the panel is
				// recalculated and shown at once.
				int type = IndicatorType.fromName(indicatorNames[index]);
				klineController.indicatorType = type;
				indicatorItems = klineController.calculateIndicators(klineController.indicatorType);
				klineController.showIndicators(indicatorItems);
			}
		});

		// Called by the controller when it needs older bars. The request uses the current period
		// and pageNum.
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
				int action = (int) args[0];
				// Action 2 shows the quote carried in args[1] in price-only mode. Anything else
				// goes back to the activity's quoteBean.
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
				// Zooming stops follow mode: no timed reloads, no live panel redraws, and later
				// pages are merged rather than replacing the list.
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
	}

	@Override
	public void showKLineData(KLineData data) {
		// Hidden on every result, including null data.
		progressBar.setVisibility(View.GONE);
		if (data != null) {
			List<KLineItem> dataItems = data.getItemData();
			// The page is reversed, then the bars already held are appended after it. Example: 300
			// held plus a full 300-bar page gives 600 with the new page first and pageNum taken
			// from the response. A 50-bar page sets hasMore to false and leaves pageNum unchanged.
			Collections.reverse(dataItems);

			// When following, the existing bars are dropped, so the result replaces them.
			if (klineController.followLatest) {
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

		// Reset even when data is null.
		refreshTicks = 0;

	}

	@Override
	public void showError(int code, String errMsg) {
		DialogUtils.showError(getContext(),code,errMsg);
	}

	public void onEventMainThread(KLineItem item) {
		try {
			// A live bar needs a matching contract and period and at least one bar already held,
			// because it is compared with the last one.
			if (item.getContractCode().equals(activity.contractCode) && item.getPeriod().equals(period) && klineItems.size() != 0 ) {
				int index = klineItems.size() -1;
				KLineItem klineItem = klineItems.get(index);
				// DAY, WEEK and MONTH compare dates only. Other periods compare date and time
				// joined together; a match replaces the last bar and anything else is appended.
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

				// The panel is redrawn from the recalculated indicators only while following the
				// latest bar.
				if (klineController.followLatest) {
					klineController.showIndicators(indicatorItems);
				}

				refreshTicks = 0;
			}
		} catch (Exception e) {
			// A failure in any step is printed and that event is skipped.
			e.printStackTrace();
		}


	}

	private class TickRunnable implements Runnable {
		@Override
		public void run() {
			// Only posts message 0 from the scheduler thread; the count and the reload happen in
			// tickHandler.
			synchronized (scheduler) {
				Message msg = new Message();
				msg.what = 0;
				tickHandler.sendEmptyMessage(0);
			}
		}
	}

	public void startTimer() {
		// A single-thread scheduler ticks immediately and then once a second until stopTimer shuts
		// it down.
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
	 * Bound to the looper of the thread that constructs the fragment, because no Looper is passed.
	 */
	private Handler tickHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					refreshTicks++;
					// Fires after 59 quiet ticks. It resets the count and, only while following,
					// clears the offset and requests page 1 again.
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

	public void adjustTagLayout(){
		// legendY comes from the chart view. It becomes the tag layout's top margin, and the
		// layout is then made visible.
		float legendY = chartView.legendY;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)tagLayout.getLayoutParams();
		layoutParams.setMargins(0,(int)legendY,0,0);
		tagLayout.setLayoutParams(layoutParams);
		tagLayout.setVisibility(View.VISIBLE);
	}

}
