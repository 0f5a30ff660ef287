/*
 * Draws an intraday time-share chart for one contract. onResume sets up the FstView by market and
 * fills the shared ChartModel's markers, formatter and start index. It then loads the full line,
 * subscribes to the contract's push topic and starts a one-second timer; onPause stops the timer
 * and unsubscribes. Pushed QuoteEntry events from EventBus replace the last point or add a new
 * one. showTime and each push reset a tick counter; if the counter reaches 59 first, the whole
 * line is loaded again. changeContract moves the subscription to another contract.
 */
package com.lorlelin.metaltrading.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.QuoteTapeData;
import com.lorlelin.metaltrading.bean.QuoteTickData;
import com.lorlelin.metaltrading.bean.QuoteTimeData;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.kline.ChartModel;
import com.lorlelin.metaltrading.kline.FstView;
import com.lorlelin.metaltrading.kline.NamedValue;
import com.lorlelin.metaltrading.kline.QuoteEntry;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.QuoteDetailPresenter;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.views.QuoteDetailView;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 实时行情 分时图Fragment
 */
public class FenShiChartFragment extends BaseMvpFragment implements QuoteDetailView {
    /**
     * A value of 0 shows the chart's bottom area and 1 hides it. Other values leave it as it is.
     */
    private int zbType;
    private ProgressBar progressBar;
    private FstView fstView;

    private ScheduledExecutorService refreshExecutor;

    /**
     * showTime and onEventMainThread both use this model. Its quote list is changed in place.
     */
    private ChartModel timesDataList=new ChartModel();

    private String prodCode="";
    private String contractCode ="";
    /**
     * The market stays "SGE" until changeContract sets one from the product code.
     */
    private String contractMarket = "SGE";
    /**
     * This counts one-second ticks since the last full load or pushed quote.
     */
    private int tickCounter=0;

    /**
     * A Handler built without a Looper uses the looper of the thread that constructs the fragment.
     * Ticks from the executor thread are therefore counted on that thread.
     */
    private Handler refreshHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                tickCounter++;
                //每隔60s刷新一次全天数据
                if (tickCounter == 59) {
                    // Counting from a reset, the 59th tick with no data triggers the full reload
                    // and starts the count again.
                    tickCounter = 0;
                    ((QuoteDetailPresenter)presenter).loadTimeLine(contractCode);

                }
            }
        }
    };

    @Override
    public  BasePresenter createPresenter() {
        return newPresenter();
    }

    public  QuoteDetailPresenter newPresenter() {
        return new QuoteDetailPresenter();
    }

    //加载布局
    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_fenshi, null);
    }


    @Override
    public void onResume() {
        super.onResume();
        // MSFX and MSPM contracts use zbtype 24 and every other market uses 75.
        if (contractMarket.equals("MSFX") || contractMarket.equals("MSPM")) {
            fstView.setZbtype(24);
        } else {
            fstView.setZbtype(75);
        }
        // The stored type is applied again now that fstView exists.
        setZbType(zbType);

        List<NamedValue> markerList = QuoteManager.getQuotationTimeInfo(prodCode);
        int startIndex = 0;
        if (markerList != null && markerList.size() > 0) {
            // The start index is the count of the last time marker. A null or empty marker list
            // gives 0.
            startIndex = markerList.get(markerList.size() - 1).getCount();
        } else {
            startIndex = 0;
        }

        timesDataList.setMarkers(markerList);
        timesDataList.setFormatter(FormatUtils.formatForProduct(prodCode));
        timesDataList.setStartIndex(startIndex);

        //行情数据
        ((QuoteDetailPresenter)presenter).loadTimeLine(contractCode);
        ((QuoteDetailPresenter)presenter).notifyBindFlag(1, "quote/brief/quotationTimes/" + contractCode);
        // startRefresh stops any running timer first, so resuming twice does not run two timers.
        startRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopRefresh();
        ((QuoteDetailPresenter)presenter).notifyBindFlag(0, "quote/brief/quotationTimes/" + contractCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregister matches the register in onCreateView.
        EventBus.getDefault().unregister(this);
        stopRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The check prevents a second registration when the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        hideToolbar();
        // The one-second timer starts in onResume; stopRefresh runs in onPause and onDestroy.
        return view;
    }

    @Override
    protected void initContentViews(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        fstView = (FstView) view.findViewById(R.id.fstview);
        // 不显示均线
        fstView.setShowAvgPrice(false);
    }

    @Override
    public void showTime(QuoteTimeData data) {
        progressBar.setVisibility(View.GONE);
        // Null data only hides the progress bar, but the tick counter is still reset.
        if (data != null) {
            timesDataList.setFormatter(FormatUtils.formatForProduct(prodCode));
            // Setting the close price as the scale lets pushed quotes redraw, because
            // onEventMainThread redraws only when the scale is not 0.
            timesDataList.setScale((float) data.getCloseprice());
            timesDataList.setMinValue((float) data.getLowprice());
            timesDataList.setMaxValue((float) data.getHighprice());
            timesDataList.setQuotes(data.getTimesEntities());
            fstView.setTimesList(timesDataList);
        }
        tickCounter=0;
    }

    public void setZbType(int type) {
        this.zbType = type;
        // Any exception here, for example when fstView is not built yet, is ignored. zbType is
        // kept either way.
        try {
            if (type == 0) {
                fstView.setShowBottom(true);
            } else if (type == 1) {
                fstView.setShowBottom(false);
            }
        } catch (Exception e) {

        }
    }

    public void changeContract(String contractNumber) {
        try {
            TDQuoteBean tdQuoteBean = QuoteManager.getTDQuoteBean(contractNumber);
            if (tdQuoteBean != null) {
                // The old topic is unsubscribed only if a contract was already set, and before
                // contractCode is replaced.
                if (!TextUtils.isEmpty(contractCode)) {
                    //取消订阅
                    ((QuoteDetailPresenter)presenter).notifyBindFlag(0, "quote/brief/quotationTimes/" + contractCode);
                }
                // The contract code and market are both derived from the product code of the
                // looked-up bean.
                prodCode = tdQuoteBean.getProdcode();
                contractCode = QuoteManager.getContractCodeUpper(prodCode);
                contractMarket = QuoteManager.getContractMarket(prodCode);
                //行情数据
                ((QuoteDetailPresenter)presenter).loadTimeLine(contractCode);
                ((QuoteDetailPresenter)presenter).notifyBindFlag(1, "quote/brief/quotationTimes/" + contractCode);
            }
        } catch (Exception ex) {
        }
    }


    @Override
    public void stopQuotes() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showQuoteError(int i, String s) {
        ActivityNavigator.sendAllQuoteBroadcast(getContext(), i, s);
    }

    //订阅实时数据返回
    @Override
    public void showTick(QuoteTickData data) {

    }

    @Override
    public void showTape(QuoteTapeData data) {

    }

    /**
     * 分时行情返回
     */
    public void onEventMainThread(QuoteEntry quote) {
        try {
            // Pushes for other contracts are ignored.
            if (!quote.getUnit().equals(contractCode))
                return;
            List<QuoteEntry> quotes = timesDataList.getQuotes();
            // Nothing is applied until a time line has given the model a quote list.
            if (quotes == null)
                return;

            if (quote.getNote() != null && quote.getNote().equals("0")) {
                // OP_Code "0" 为刷新全部数据
                quotes.clear();
            } else {
                if (quotes.size() > 0) {
                    // Example: if the last point's code equals the pushed code, that point is
                    // replaced; a new code is added as the next point.
                    if (quotes.get(quotes.size() - 1).getCode().equals(quote.getCode())) {
                        quotes.set(quotes.size() - 1, quote);
                    } else {
                        quotes.add(quote);
                    }
                } else {
                    quotes.add(quote);
                }
            }

            timesDataList.setQuotes(quotes);
            // The chart is not redrawn until showTime has set a scale.
            if (timesDataList.getScale() != 0) {
                fstView.setTimesList(timesDataList);
            }
            tickCounter = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startRefresh() {
        stopRefresh();
        // Each start creates a new single-thread scheduler. The first tick is immediate and later
        // ones come every second.
        refreshExecutor = Executors.newSingleThreadScheduledExecutor();
        refreshExecutor.scheduleAtFixedRate(new RefreshTask(), 0, 1, TimeUnit.SECONDS);
    }

    public void stopRefresh() {
        if (null != refreshExecutor) {
            // shutdownNow stops future ticks. Nulling the field lets startRefresh create a fresh
            // scheduler.
            refreshExecutor.shutdownNow();
            refreshExecutor = null;
        }
    }

    private class RefreshTask implements Runnable {
        @Override
        public void run() {
            synchronized (refreshExecutor) {
                Message msg = new Message();
                msg.what = 0;
                // An empty message with what 0 is posted, which moves the counting onto
                // refreshHandler's thread.
                refreshHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Replaces the child fragment in container_framelayout, tagged with its class's simple name.
     * The change is committed even after state is saved and runs at once; it can optionally be
     * added to the back stack.
     */
    public void switchFragment(Fragment fragment, boolean addBackStack) {
        FragmentTransaction fragmentTransaction = this.getChildFragmentManager().beginTransaction();
        if (addBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.replace(R.id.container_framelayout, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.commitAllowingStateLoss();
        this.getChildFragmentManager().executePendingTransactions();
    }


}
