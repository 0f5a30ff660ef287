/*
 * Shows the intraday time-share chart for the contract held by the host FeverChartActivity, with a
 * two-tab pager below it. Each onResume configures the chart and its session ranges, asks
 * QuotePresenter2 for the full series and subscribes to push topics, which onPause releases. Full
 * loads arrive in onTimesDataLoaded and single pushed points arrive as EventBus KlineData events.
 * Both paths write into the shared timesData and redraw only when the reference price is non-zero.
 * A one-second timer reloads the series after 59 ticks without data, because each data arrival
 * resets the count.
 */
package com.zensavan.goldtrading.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.activity.FeverChartActivity;
import com.zensavan.goldtrading.adapter.CommonPagerAdapter;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.QuotePresenter2;
import com.zensavan.goldtrading.bean.QuoteTapeData;
import com.zensavan.goldtrading.bean.QuoteTick;
import com.zensavan.goldtrading.view.QuoteView2;
import com.zensavan.goldtrading.common.QuoteManager;
import com.zensavan.goldtrading.kline.FstView;
import com.zensavan.goldtrading.kline.KlineData;
import com.zensavan.goldtrading.kline.TimeRange;
import com.zensavan.goldtrading.kline.TimesList;
import com.zensavan.goldtrading.utils.DateUtils2;
import com.zensavan.goldtrading.utils.NumberUtils;
import com.zensavan.goldtrading.widget.CustomViewPager;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 分时页面
 */
public class FenShiChartFragment extends BaseMvpFragment implements View.OnClickListener, QuoteView2 {

    private ProgressBar progressBar;
    private FstView fstView;

    //时间段列表
    private TimesList timesData = new TimesList();
    //基准价格
    private float referencePrice;

    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private CommonPagerAdapter pagerAdapter;

    private FeverChartActivity activity;

    private LinearLayout tapeLayout;

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Markets MSFX and MSPM get chart type 24, and every other market gets 75.
        if (activity.market.equals("MSFX") || activity.market.equals("MSPM")) {
            fstView.setZbtype(24);
        } else {
            fstView.setZbtype(75);
        }
        // The tape area is shown only when QuoteManager maps the product to the SGE market.
        if(QuoteManager.getMarket(activity.prodCode).equals("SGE")){
            tapeLayout.setVisibility(View.VISIBLE);
        }else{
            tapeLayout.setVisibility(View.GONE);
        }
        // Stays 0 when no session ranges are known; otherwise it comes from the last range in the
        // list.
        int endMinus = 0;
        List<TimeRange> timeRanges = QuoteManager.getQuotationTimeInfo(activity.prodCode);
        if(timeRanges!=null&&timeRanges.size()>0){
            endMinus = timeRanges.get(timeRanges.size()-1).getEndMinus();
        }
        timesData.setTimeRanges(timeRanges);
        timesData.setOpenTimes(DateUtils2.getOpenTimes(activity.prodCode));
        // After the ranges are set, the full series is requested and the topics are subscribed by
        // passing flag 1.
        timesData.setEndMinus(endMinus);
        ((QuotePresenter2)presenter).loadTimesData(activity.contractCode);
        ((QuotePresenter2)presenter).subscribe(1,"quote/brief/level");
        ((QuotePresenter2)presenter).subscribe(1,"quote/brief/quotationTimes/"+activity.contractCode);
        // The tick topic is added only for SGE, checked on activity.market, and onPause drops it
        // under the same check so the two stay paired.
        if(activity.market.equals("SGE")){
            ((QuotePresenter2)presenter).subscribe(1,"quote/brief/tick/"+activity.contractCode);
        }
    }

    @Override
    public void onPause() {
        // The calls below pass 0 for the same topic strings that onResume passes with 1.
        super.onPause();
        ((QuotePresenter2)presenter).subscribe(0,"quote/brief/level");
        ((QuotePresenter2)presenter).subscribe(0,"quote/brief/quotationTimes/"+activity.contractCode);
        if(activity.market.equals("SGE")){
            ((QuotePresenter2)presenter).subscribe(0,"quote/brief/tick/"+activity.contractCode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both the EventBus registration and the timer started in onCreateView.
        EventBus.getDefault().unregister(this);
        stopTimer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View oldView = super.onCreateView(inflater, container, savedInstanceState);
        activity = (FeverChartActivity) getActivity();
        // The check stops a second onCreateView on the same instance from registering again, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        hideToolbar();
        initToolbar(oldView);
        // The timer keeps running across pause and resume and stops only in onDestroy.
        startTimer();
        return oldView;
    }

    @Override
    protected void initView(View view) {

    }

    protected void initToolbar(View oldView) {
        progressBar = (ProgressBar) oldView.findViewById(R.id.progressbar);
        fstView = (FstView) oldView.findViewById(R.id.fstview);
        tapeLayout = (LinearLayout) oldView.findViewById(R.id.tape_layout);
        oldView.findViewById(R.id.open_btn).setOnClickListener(this);
        tabLayout = (TabLayout) oldView.findViewById(R.id.tick_tablayout);
        viewPager = (CustomViewPager) oldView.findViewById(R.id.trade_query_tab_viewpager);
        initTabs();
    }
    /**
     * 五档明细
     */
    private void initTabs() {
        viewPager.setScanScroll(false);
        pagerAdapter = new CommonPagerAdapter(getChildFragmentManager());

        pagerAdapter.setTitles("五档", "明细");
        // Order must match the titles: the tape fragment sits under 五档 and the tick fragment under
        // 明细.
        pagerAdapter.setFragments(new QuoteTapeFragment(), new QuoteTickFragment());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }
    /**
     * The result of this reload arrives in onTimesDataLoaded, like any other full load.
     */
    public void refresh(){
        ((QuotePresenter2)presenter).loadTimesData(activity.contractCode);
    }

    public QuotePresenter2 newPresenter() {
        return new QuotePresenter2();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_fenshi, null);
    }

    @Override
    public void onTimesDataLoaded(List<KlineData> list) {
        progressBar.setVisibility(View.GONE);
        // The reference price is the close price when QuoteManager reports the product closed, and
        // otherwise the previous settlement price.
        if (QuoteManager.getIsColose(activity.prodCode)) {
            referencePrice = NumberUtils.toFloat(activity.quoteBean.getCloseprice());
        } else {
            referencePrice = NumberUtils.toFloat(activity.quoteBean.getYtdsettlementprice());
        }
        timesData.setReferencePrice(referencePrice);
        timesData.setDataList(list);
        // With a zero reference price the chart keeps its earlier list, although timesData already
        // holds the new one.
        if (referencePrice != 0) {
            fstView.setTimesList(timesData);
        }
        // Restarts the 59-tick wait before the timer's next automatic reload.
        tickCount=0;
    }

    @Override
    public void onTickDataLoaded(List<QuoteTick> list) {
        //Nothing to do
    }

    @Override
    public void onLoadFinished() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(int code, String message) {
        DialogUtils.showError(getContext(),code,message);
    }

    @Override
    public void onTapeDataLoaded(QuoteTapeData data) {
        //Nothing to do
    }

    /**
     * Runs on the main thread for each pushed KlineData. Events for other contracts are ignored,
     * and nothing happens until a full load has set the data list.
     */
    public void onEventMainThread(KlineData data) {
        try {
            if (data.getContractCode().equals(activity.contractCode)) {
                List<KlineData> timesData1 = timesData.getDataList();
                if (timesData1 != null) {
                    // Type "0" empties the series and does not keep the pushed point itself.
                    if (data.getType() != null && data.getType().equals("0")) {
                        timesData1.clear();
                    } else if (timesData1.size() > 0) {
                        boolean isExists = false;
                        //更新
                        for (int i = timesData1.size()-1; i >= timesData1.size()-1; i--) {
                            if (timesData1.get(i).getTime().equals(data.getTime())) {
                                isExists = true;
                                timesData1.set(i, data);
                            }
                        }
                        if (!isExists) {
                            timesData1.add(data);
                        }
                    } else {
                        //新增
                        timesData1.add(data);
                    }
                    timesData.setDataList(timesData1);
                    // Worked out with the same rule as onTimesDataLoaded, reading the quote bean
                    // again on every push.
                    float referencePrice1;
                    if (QuoteManager.getIsColose(activity.prodCode)) {
                        referencePrice1 = NumberUtils.toFloat(activity.quoteBean.getCloseprice());
                    } else {
                        referencePrice1 = NumberUtils.toFloat(activity.quoteBean.getYtdsettlementprice());
                    }
                    timesData.setReferencePrice(referencePrice1);
                    timesData.setDataList(timesData1);
                    if (referencePrice1 != 0) {
                        fstView.setTimesList(timesData);
                    }
                    // A pushed point also postpones the timer's reload.
                    tickCount=0;
                }
            }
        } catch (Exception e) {
            // Any exception, for example a null time on the event, is only printed and the event
            // is dropped.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_btn:
                break;
        }
    }

    /**
     * Ticks since data last arrived; reset by both data paths and by the reload itself.
     */
    private int tickCount = 0;
    private ScheduledExecutorService scheduler;

    /**
     * Runs on the scheduler thread and only posts message 0, so the counting and the reload happen
     * on the handler's thread.
     */
    private class RefreshTask implements Runnable {
        @Override
        public void run() {
            synchronized (scheduler) {
                Message message = new Message();
                message.what = 0;
                handler.sendEmptyMessage(0);
            }
        }
    }

    public void startTimer() {
        // Shutting down any earlier scheduler first keeps repeated calls from leaving two timers
        // running.
        stopTimer();
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // The first tick fires at once and then one fires every second.
        scheduler.scheduleAtFixedRate(new RefreshTask(), 0, 1, TimeUnit.SECONDS);
    }

    public void stopTimer() {
        if (scheduler != null) {
            // shutdownNow cancels the periodic task, and clearing the field makes later calls do
            // nothing.
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    /**
     * Each message 0 adds one tick. With no data arriving, the first tick at 0 s makes the count
     * 1, so it reaches 59 at about 58 s, resets and requests the full series.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    tickCount++;
                    if (tickCount == 59) {
                        tickCount = 0;
                        ((QuotePresenter2)presenter).loadTimesData(activity.contractCode);
                    }
                    break;
            }
        }
    };

}
