/*
 * Shows a K-line chart for one product, gated by an application-wide feature state. When the user
 * is logged in and the state is active, it shows an expiry tip, hides the kLayout overlay, loads
 * bars and subscribes to live updates; otherwise the overlay stays visible. Pages of up to 300
 * bars arrive in showKLine, are reversed and put in front of the held points, and go to
 * KlineChartController, which computes indicators and draws on HqZstView. EventBus points update
 * the last bar, and a one-second timer reloads after 59 idle ticks. onResume and onPause start and
 * stop both.
 */
package com.lorlelin.metaltrading.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.KlineFeatureState;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.kline.HqZstView;
import com.lorlelin.metaltrading.kline.IndicatorValues;
import com.lorlelin.metaltrading.kline.KLineData;
import com.lorlelin.metaltrading.kline.KLinePoint;
import com.lorlelin.metaltrading.kline.KlineChartController;
import com.lorlelin.metaltrading.kline.VarargsCallback;
import com.lorlelin.metaltrading.kline.VarargsHandler;
import com.lorlelin.metaltrading.kline.VarargsListener;
import com.lorlelin.metaltrading.kline.VarargsNotifier;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.KLinePresenter;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.views.KLineView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class KChartFeatureFragment extends BaseMvpFragment implements View.OnClickListener, KLineView {

    /**
     * Serves as the request size and as the last-page test: a page with fewer than 300 points
     * turns load-more off.
     */
    private int pageSize = 300;

    /**
     * Reset to 1 by requestKLine and set to the server's current page after a full page arrives;
     * the controller callback sends it when more history is needed.
     */
    private int page = 1;

    /**
     * Held bars: each page is reversed and placed before the existing ones, and live points are
     * either appended or replace the last entry.
     */
    private List<KLinePoint> items = new ArrayList<>();
    private List<IndicatorValues> indicators = new ArrayList<>();

    private HqZstView chartView;

    private RadioGroup periodGroup;
    private RadioGroup landPeriodGroup;

    private RadioButton dayRadio;
    private RadioButton minRadio;
    private RadioButton landDayRadio;
    private RadioButton landMinRadio;
    private ImageButton landButton;
    private ProgressBar progressBar;
    /**
     * Sent with every request and compared with each live point's remark; updatePeriod overwrites
     * the initial "DAY" before any request.
     */
    private String period = "DAY";
    private String productCode = "";
    private String contractCode = "";
    private boolean showLandscape = false;
    private boolean showLandBtn = false;
    /**
     * In updatePeriod, 0 picks the shorter period and 1 the longer one; the radios, setPeriodIndex
     * and the landscape screen all share it.
     */
    private int periodIndex = 0;
    private TDQuoteBean quoteBean;
    private RelativeLayout tagLayout;

    /**
     * Remembered so onResume can reapply it once tagLayout exists.
     */
    boolean chartVisible = false;

    private boolean showBottom = true;
    private KlineChartController controller;
    private ScheduledExecutorService scheduler;
    private OnBeanSelectedListener selectListener;
    private RelativeLayout kLayout;
    private Button openButton;
    private TextView aiInfoText;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so live events are only handled while the
        // fragment is resumed.
        EventBus.getDefault().register(this);
        startTimer();
        // Runs on every resume, so an active feature reloads from page 1 and resubscribes each
        // time.
        refreshFeatureState(GoldApplication.klineFeatureState);
        setChartVisible(chartVisible);
        // Landscape mode replaces the portrait period buttons and the tag layout with the
        // landscape period group.
        if (showLandscape) {
            landPeriodGroup.setVisibility(View.VISIBLE);
            periodGroup.setVisibility(View.GONE);
            tagLayout.setVisibility(View.GONE);
        }

        if (showLandBtn) {
            landButton.setVisibility(View.VISIBLE);
        } else {
            landButton.setVisibility(View.GONE);
        }
    }

    private void refreshFeatureState(KlineFeatureState state) {
        // All three conditions must hold; otherwise the overlay is shown and nothing is requested.
        if (GoldApplication.getInstance().isLoggedIn() && state != null && state.getIs_active() == 1) {
            String expireDateStr = FormatUtils.formatDateMillis(state.getExpire_time(), "yyyy/MM/dd");
            showExpireTip(expireDateStr);
            kLayout.setVisibility(View.GONE);
            requestKLine();
            ((KLinePresenter) presenter).notifyKLineChanged(1, "quote/brief/quotationKLine/" + contractCode);
        } else {
            kLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the product's quote and changes nothing if none is found. Otherwise the old
     * contract, when one was set, is unsubscribed before the codes are replaced, and then the new
     * contract is requested and subscribed. Unlike refreshFeatureState, this path does not check
     * the feature state.
     */
    public void loadProduct(final String productCode, final boolean showLandscape, final boolean showLandBtn) {
        this.showLandscape = showLandscape;
        this.showLandBtn = showLandBtn;
        quoteBean = QuoteManager.getTDQuoteBean(productCode);
        if (quoteBean != null) {
            if (!TextUtils.isEmpty(this.contractCode)) {
                ((KLinePresenter) presenter).notifyKLineChanged(0, "quote/brief/quotationKLine/" + contractCode);
            }
            this.productCode = quoteBean.getProdcode();
            this.contractCode = QuoteManager.getContractCodeUpper(this.productCode);
            // requestKLine uses chartView and controller, which are null until initContentViews
            // runs. The try lets the product fields be set anyway, and the subscribe call is then
            // skipped.
            try {
                requestKLine();
                ((KLinePresenter) presenter).notifyKLineChanged(1, "quote/brief/quotationKLine/" + contractCode);
            } catch (Exception e) {
            }
        }
    }

    public void setChartVisible(boolean isVisible) {
        // The try covers tagLayout still being null; chartVisible is stored first so onResume can
        // apply it later.
        try {
            chartVisible = isVisible;
            if (chartVisible) {
                tagLayout.setVisibility(View.VISIBLE);
            } else {
                tagLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Restarts from page 1 at the newest end: atLeftEdge makes showKLine clear the held bars
     * instead of prepending the page.
     */
    private void requestKLine() {
        updatePeriod();
        page = 1;
        controller.atLeftEdge = true;
        controller.scrollOffset = 0;
        ((KLinePresenter) presenter).loadKLineData(contractCode, 1, period, pageSize, "0", page, 1);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_kchart_feature, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the detail popup and tells the listener nothing is selected, so no selection
        // outlives the pause.
        chartView.setShowDetails(false);
        if (selectListener != null) {
            selectListener.onSelected(null);
        }
        stopTimer();
        ((KLinePresenter) presenter).notifyKLineChanged(0, "quote/brief/quotationKLine/" + contractCode);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initContentViews(View view) {
        hideToolbar();
        kLayout = (RelativeLayout) view.findViewById(R.id.layout_k);
        openButton = (Button) view.findViewById(R.id.open_btn);
        openButton.setOnClickListener(this);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        periodGroup = (RadioGroup) view.findViewById(R.id.per_layout);
        dayRadio = (RadioButton) view.findViewById(R.id.rb_day);
        minRadio = (RadioButton) view.findViewById(R.id.rb_min);
        landButton = (ImageButton) view.findViewById(R.id.land_btn);
        landButton.setOnClickListener(this);
        landPeriodGroup = (RadioGroup) view.findViewById(R.id.rper_layout);
        landDayRadio = (RadioButton) view.findViewById(R.id.rrb_day);
        landMinRadio = (RadioButton) view.findViewById(R.id.rrb_min);
        aiInfoText = (TextView) view.findViewById(R.id.aiinfo_tv);
        tagLayout = (RelativeLayout) view.findViewById(R.id.tag_layout);
        DecimalFormat format = FormatUtils.formatForProduct(productCode);
        chartView = (HqZstView) view.findViewById(R.id.zstview);
        // The controller wraps the chart with the shared config and the product's price format;
        // every later data call goes through it.
        this.controller = new KlineChartController(chartView, GoldApplication.klineConfig, format);
        chartView.setBs(true);

        controller.atLeftEdge = true;
        // Passed to computeIndicators on each data update.
        controller.pixelHeight = 30;
        // Setting even a null listener makes the view clickable, so the overlay absorbs taps
        // instead of passing them on.
        kLayout.setOnClickListener(null);
        // Called by the controller to fetch another page using the current page, period and
        // contract.
        this.controller.setCallback(new VarargsListener() {
            @Override
            public void onUpdate(Object... params) {
                ((KLinePresenter) presenter).loadKLineData(contractCode, 1, period, pageSize, "0", page, 1);
            }
        });
        chartView.setUIKlineMoveListener(new VarargsHandler() {
            @Override
            public void onResult(Object... args) {
                // args[0] and args[1] are the start and end of the visible window; the controller
                // moves its window using the current indicators.
                int start = (Integer) args[0];
                int end = (Integer) args[1];
                controller.moveWindow(start, end, indicators);

            }
        });
        chartView.setItemMoveListener(new VarargsCallback() {
            @Override
            public void onEvent(Object... args) {
                int state = (Integer) args[0];
                // State 2 carries the bean under the cursor; any other state clears the selection.
                if (state == 2) {
                    TDQuoteBean quoteBean = (TDQuoteBean) args[1];
                    if (selectListener != null) {
                        selectListener.onSelected(quoteBean);
                    }
                } else {
                    if (selectListener != null) {
                        selectListener.onSelected(null);
                    }
                }
            }
        });
        chartView.setViewZoomListener(new VarargsNotifier() {
            @Override
            public void onChange(Object... args) {
                // Zooming leaves the newest edge, so afterwards live points no longer jump to the
                // latest bar and the timer no longer reloads.
                controller.atLeftEdge = false;
                int pixelEnd = (Integer) args[0];
                int pixelStart = (Integer) args[1];
                controller.resizeWindow(pixelEnd, pixelStart, indicators);
            }
        });
        if (showBottom) {
            chartView.setShowBottom(true);
        } else {
            chartView.setShowBottom(false);
        }

        // Each checked radio sets periodIndex and reloads from page 1; only the portrait radios
        // also log an analytics event.
        dayRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    periodIndex = 0;
                    requestKLine();
                    AnalyticsTracker.onEvent(TrackingEvents.marketContractDetailShortPeriod);
                }
            }
        });
        minRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    periodIndex = 1;
                    requestKLine();
                    AnalyticsTracker.onEvent(TrackingEvents.marketContractDetailLongPeriod);
                }
            }
        });
        landDayRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    periodIndex = 0;
                    requestKLine();
                }
            }
        });
        landMinRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    periodIndex = 1;
                    requestKLine();
                }
            }
        });
        // Checking a landscape radio fires its listener when its state changes, so the first
        // request can start here with the current periodIndex.
        if (periodIndex == 0) {
            landDayRadio.setChecked(true);
        } else {
            landMinRadio.setChecked(true);
        }
    }

    private void updatePeriod() {
        // Ag(T+D) uses 60- and 240-minute bars, while other products use 120 and 240; for example,
        // Ag(T+D) with index 0 gives MIN60.
        if (productCode.equals("Ag(T+D)")) {
            if (periodIndex == 0) {
                period = "MIN60";
            } else {
                period = "MIN240";
            }
        } else {
            if (periodIndex == 0) {
                period = "MIN120";
            } else {
                period = "MIN240";
            }
        }
        // Closes the detail popup so it does not show a bar from the previous period.
        chartView.setShowDetails(false);
    }

    public void setSelectListener(OnBeanSelectedListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }

    public void setPeriodIndex(int periodIndex) {
        this.periodIndex = periodIndex;
    }

    public KLinePresenter newPresenter() {
        return new KLinePresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.land_btn:
                // Passes the quote and the current periodIndex to the landscape screen.
                ActivityNavigator.openFeverChartLandWithIndex(getContext(), quoteBean, "\u0041\u0049\u8d8b\u52bf", -1, periodIndex);
                break;
            case R.id.open_btn:
                ActivityNavigator.openGameH5(getContext(), com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.company.example/oss/html/versiontwo/index.html#/AITendency?type=2"), "\u0041\u0049\u8d8b\u52bf");
                AnalyticsTracker.onEvent(TrackingEvents.marketContractDetailApplyNow);
                break;
            default:
                break;
        }
    }

    @Override
    public void showKLine(KLineData data) {
        // The progress bar is hidden even when data is null.
        progressBar.setVisibility(View.GONE);
        if(data != null){
            List<KLinePoint> newData = data.getItemData();

            // Reverses the page in place, then prepends it: held [A,B] plus a reversed page [X,Y]
            // gives [X,Y,A,B]. At the left edge the held list is emptied first, which gives [X,Y].
            Collections.reverse(newData);
            if (controller.atLeftEdge)
                items.clear();

            // For example, a 120-point reply to a 300-point request disables load-more and leaves
            // page unchanged.
            if (newData.size() < pageSize) {
                controller.loadMoreEnabled = false;
            } else {
                controller.loadMoreEnabled = true;
                this.page = data.getCurpage();
            }

            newData.addAll(items);
            items = newData;


            controller.setFormat(FormatUtils.formatForProduct(productCode));
            controller.setData(items, true);
            this.indicators = controller.computeIndicators(controller.pixelHeight);
            controller.showLatest(this.indicators);
        }
        // Restarts the 59-tick countdown after any reply.
        tickCounter = 0;
    }

    /**
     * The event's own value is ignored; the application-wide state is read again.
     */
    public void onEventMainThread(KlineFeatureState featureState) {
        refreshFeatureState(GoldApplication.klineFeatureState);
    }

    @Override
    public void showError(int code, String message) {
        // Errors are passed on as a broadcast instead of being shown here.
        ActivityNavigator.sendAllQuoteBroadcast(getContext(), code, message);
    }

    /**
     * Applies a live point only when its text equals the contract code, its remark equals the
     * current period and some bars are held.
     */
    public void onEventMainThread(KLinePoint info) {
        try {
            if (!info.getText().equals(contractCode))
                return;

            if (!info.getRemark().equals(period))
                return;

            if (items.size() == 0)
                return;

            KLinePoint KLinePoint = items.get(items.size() - 1);//最后一个
            // Day, week and month bars match the last bar on code alone, while shorter periods
            // match on code plus label. A match replaces the last bar, and anything else is
            // appended as a new one.
            if (info.getRemark().equals("DAY") ||
                    info.getRemark().equals("WEEK") ||
                    info.getRemark().equals("MONTH")) {

                if (KLinePoint.getCode().equals(info.getCode())) {
                    items.set(items.size() - 1, info);
                } else {
                    items.add(info);
                }
            } else {
                String code1 = KLinePoint.getCode() + KLinePoint.getLabel();
                String code2 = info.getCode() + info.getLabel();
                if (code1.equals(code2)) {
                    items.set(items.size() - 1, info);
                } else {
                    items.add(info);
                }
            }
            controller.setData(items, true);
            this.indicators = controller.computeIndicators(controller.pixelHeight);

            // Jumps to the newest bar only while at the left edge, and otherwise keeps the user's
            // scrolled position.
            if (controller.atLeftEdge){
                controller.showLatest(indicators);
            }
            tickCounter = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts ticks since the last K-line data; it is reset by showKLine, by each live point and by
     * the handler itself.
     */
    private int tickCounter = 0;
    // Counts timer ticks and reloads the chart after 59 of them while it shows the latest data
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                tickCounter++;
                // With one tick per second, 59 ticks is about 59 seconds without data; the reload
                // only happens while the chart is at the newest edge.
                if (tickCounter == 59) {
                    tickCounter = 0;
                    if (controller.atLeftEdge) {
                        requestKLine();
                    }
                }
            }
        }
    };

    public void startTimer() {
        // Stopping first keeps repeated calls, such as the one from every onResume, from leaving
        // an older scheduler running.
        stopTimer();
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // Starts with no initial delay, then ticks once per second.
        scheduler.scheduleAtFixedRate(new RefreshTask(), 0, 1, TimeUnit.SECONDS);
    }

    public void stopTimer() {
        if (scheduler != null) {
            scheduler.shutdownNow();
            // Cleared so the next startTimer builds a fresh executor, since a shut-down one cannot
            // be reused.
            scheduler = null;
        }
    }

    private class RefreshTask implements Runnable {
        @Override
        public void run() {
            synchronized (scheduler) {
                Message msg = new Message();
                msg.what = 0;
                // Hands the tick to the handler with what = 0, the only code handleMessage acts
                // on.
                handler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Builds the expiry notice with a link span over the fixed phrase found by indexOf; clicking
     * the link opens the same page as the open button.
     */
    public void showExpireTip(String expireDateStr) {
        String text = "您的AI趋势将于" + expireDateStr + "到期，点击使用说明续订";
        int index = text.indexOf("使用说明");
        int length = "使用说明".length();
        SpannableString spannableString = new SpannableString(text);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityNavigator.openGameH5(getContext(), com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.company.example/oss/html/versiontwo/index.html#/AITendency?type=2"), "\u0041\u0049\u8d8b\u52bf");
                AnalyticsTracker.onEvent(TrackingEvents.marketContractDetailAiTendencyInstruction);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Link text is drawn in a fixed colour and underlined.
                ds.setColor(Color.parseColor("#FF5886D5"));
                ds.setUnderlineText(true);
            }
        };
        spannableString.setSpan(span, index, index + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A ClickableSpan only receives taps when LinkMovementMethod is set; the transparent
        // highlight hides the press background.
        aiInfoText.setMovementMethod(LinkMovementMethod.getInstance());
        aiInfoText.setHighlightColor(Color.TRANSPARENT);
        aiInfoText.setText(spannableString);
    }


    /**
     * Receives the bean selected on the chart, or null when the selection ends or the fragment
     * pauses.
     */
    public interface OnBeanSelectedListener {
        void onSelected(TDQuoteBean data);
    }

}
