/*
 * Runs a timed, server-driven trading drill on a chart of past k-lines. Tapping the begin button,
 * or an EventBus event carrying REQUEST_BEGIN_PRACTICE, asks the service to start a session; its
 * k-lines seed the chart, mCurrentState moves to STATE_BEGIN and a countdown starts. Each buy,
 * sell, hold or close tap sends one order at the current bar's closing price. On success the
 * session steps to the next bar, refreshes the round info and appends that bar to the chart. The
 * session ends in stopPractice when the last bar is traded, the server reports no bars left, the
 * countdown runs out or the user confirms an early stop.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CommonPagerAdapter;
import com.lorlelin.metaltrading.dialog.ConfirmDlgFragment;
import com.lorlelin.metaltrading.dialog.GuideDlgFragment;
import com.lorlelin.metaltrading.dialog.NewRecordDlgFragment;
import com.lorlelin.metaltrading.dialog.PracticeFinishDlgFragment;
import com.lorlelin.metaltrading.dialog.PracticeHistoryDlgFragment;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.EventWrapper;
import com.lorlelin.metaltrading.entity.PracticeBeginResp;
import com.lorlelin.metaltrading.entity.PracticeInfo;
import com.lorlelin.metaltrading.entity.PracticeKLine;
import com.lorlelin.metaltrading.entity.PracticeKLines;
import com.lorlelin.metaltrading.entity.PracticePlaceOrderReq;
import com.lorlelin.metaltrading.entity.PracticeResult;
import com.lorlelin.metaltrading.fragment.PracticeGuide1Fragment;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.quotation.application.HqMyApplication;
import com.lorlelin.metaltrading.quotation.bean.HqItemData;
import com.lorlelin.metaltrading.quotation.bean.HqSimKLine;
import com.lorlelin.metaltrading.quotation.hqimpl.HqItemMoveListener;
import com.lorlelin.metaltrading.quotation.hqimpl.HqUIKlineMoveListener;
import com.lorlelin.metaltrading.quotation.times.HqZstUtil;
import com.lorlelin.metaltrading.quotation.times.HqZstView;
import com.lorlelin.metaltrading.utils.ProfitTextUtil;
import com.lorlelin.metaltrading.utils.TimeCount;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;
import com.lorlelin.metaltrading.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.activity_simulation_pracitce)
public class SimulationPracticeActivity extends BaseActivity {

    /**
     * Request code that onGetEvent compares, together with this class, to decide whether an
     * incoming EventWrapper should start a new session.
     */
    public static final int REQUEST_BEGIN_PRACTICE = 100;

    /**
     * Session states kept in mCurrentState; only STATE_BEGIN allows orders, and the begin button
     * starts a session from either of the other two.
     */
    public static final int STATE_IDEAL = 0;
    public static final int STATE_BEGIN = 1;
    public static final int STATE_END = 2;

    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    @ViewInject(R.id.btn_begin)
    private Button mBtnBegin;
    @ViewInject(R.id.tv_current_point)
    private TextView mTvCurrentPoint;
    @ViewInject(R.id.tv_round_profit)
    private TextView mTvRoundProfit;
    @ViewInject(R.id.tv_innings_profit)
    private TextView mTvInningsProfit;

    /**
     * Dialogs are created once in initView and reused for every session, so each is filled by
     * setup or setPracticeResult just before it is shown.
     */
    private ConfirmDlgFragment mConfirmDlg;
    private PracticeHistoryDlgFragment mHisDlg;
    private PracticeFinishDlgFragment mFinishDlg;
    private NewRecordDlgFragment mNewRecordDlg;

    private GuideDlgFragment mGuideDlg;
    private CommonPagerAdapter mPagerAdapter;
    /**
     * Bars of the running session; null until the first start succeeds, and both stopPractice and
     * placeOrder read its current bar.
     */
    private PracticeKLines mKLines;
    private PracticeInfo mPracticeInfo;

    private PracticePlaceOrderReq mPlaceOrderReq;
    /**
     * Set while an order request is in flight and cleared in the success and both failure
     * callbacks, so a second tap cannot send another order for the same bar.
     */
    private boolean mOrderPending = false;
    private int mCurrentState = STATE_IDEAL;
    /**
     * Session length in seconds, turned into milliseconds by startCountdown: 600 becomes 600000
     * ms.
     */
    private int mTotalSec = 600;//10分钟
    private TimeCount mTimeCount = null;

    private HqZstUtil hqZstUtil;
    private HqZstView hqzstview;
    /**
     * Bars fed to the chart; grows by one per traded bar and is emptied when a session ends or
     * when an event starts a new one.
     */
    private List<HqItemData> mKlinesList;
    private HqItemData hqSimKLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onGetEvent is delivered only while the
        // activity is alive.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        mKlinesList =  new ArrayList<>();
        hqSimKLine = new HqItemData();
        // Draws the chart once with the still-empty list so the view and its helper exist before
        // any session starts.
        initKline(mKlinesList);
        mToolbar.setTitle("模拟练习");
        mToolbar.setLeftAsBack(this);
        // The lambda reads mGuideDlg only when the icon is tapped, which is why creating the
        // dialog a few lines below works.
        mToolbar.setRightIv(R.drawable.tb_help, v -> mGuideDlg.show(getSupportFragmentManager(), "guide_dlg"));

        mHisDlg = new PracticeHistoryDlgFragment();
        mGuideDlg = new GuideDlgFragment();
        mConfirmDlg = new ConfirmDlgFragment();
        mNewRecordDlg = new NewRecordDlgFragment();
        mFinishDlg = new PracticeFinishDlgFragment();

        mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager());
        mPagerAdapter.setFragments(new PracticeGuide1Fragment(), new PracticeGuide1Fragment(), new PracticeGuide1Fragment());
    }

    private void initData() {
        // Single request object reused for every order; onClick writes acttyp and placeOrder
        // writes price before each send.
        mPlaceOrderReq = new PracticePlaceOrderReq();
    }

    @Event({R.id.tv_his, R.id.ll_buy, R.id.ll_sell, R.id.ll_hold, R.id.ll_empty, R.id.btn_begin})
    private void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_his:
                mHisDlg.show(getSupportFragmentManager(), "his_dlg");
                break;
            // Action codes sent as acttyp: 1 for buy, 2 for sell, 4 for hold and 3 for the row
            // whose success toast reports a closed position.
            case R.id.ll_buy:
                mPlaceOrderReq.acttyp = 1;
                placeOrder();
                break;
            case R.id.ll_sell:
                mPlaceOrderReq.acttyp = 2;
                placeOrder();
                break;
            case R.id.ll_hold:
                mPlaceOrderReq.acttyp = 4;
                placeOrder();
                break;
            case R.id.ll_empty:
                mPlaceOrderReq.acttyp = 3;
                placeOrder();
                break;
            case R.id.btn_begin:
                // Outside a running session the button starts one; during a session it first asks
                // for confirmation, and only the confirm button ends the session and shows the
                // result.
                if (mCurrentState == STATE_IDEAL || mCurrentState == STATE_END) {
                    startPractice();
                } else {
                    mConfirmDlg.setup("确认结束", "您的练习还未完成，确认结束本次练习吗？");
                    mConfirmDlg.setConfirm("确定", v -> {
                        mConfirmDlg.dismissAllowingStateLoss();
                        stopPractice(true);
                    });
                    mConfirmDlg.setCancel("取消", v -> mConfirmDlg.dismissAllowingStateLoss());
                    mConfirmDlg.show(getSupportFragmentManager(), "confirm_dlg");
                }
                break;
        }
    }

    private void initKline(List<HqItemData> simKLines) {
        // Everything is rebuilt on each call: the view lookup, both listeners and a new HqZstUtil
        // built from the whole list, so callers pass the full bar history every time.
        if (simKLines != null) {
            hqzstview = (HqZstView) findViewById(R.id.hqzstview);
            hqzstview.setItemMoveListener(new HqItemMoveListener() {
                @Override
                public void onItemMove(Object... objects) {
                }
            });
            // 设置行情日K数据
            hqZstUtil = new HqZstUtil(hqzstview, HqMyApplication.kLinePeriod);

            hqZstUtil.setHqItemDatas( simKLines,true);
            // 设置分时线类型
            hqZstUtil.period = "DAY";
            // 传参加工数据
            final List<HqSimKLine> hqSimKLines = hqZstUtil.kLineCalc(hqZstUtil.zbType);
            // Rewrites each computed time by dropping the dashes and appending four zeros, so a
            // value shaped yyyy-MM-dd becomes yyyyMMdd0000.
            for (int i = 0; i < hqSimKLines.size(); i++) {
                hqSimKLines.get(i).setTime(hqSimKLines.get(i).getTime().replaceAll("-", "")+ "0000");
            }

            hqzstview.setUIKlineMoveListener(new HqUIKlineMoveListener() {
                @Override
                public void refreshKlineMove(Object... params) {
                    // The chart reports a drag as two ints, which are forwarded with the computed
                    // bar list so scrolling works on the same data that was drawn.
                    int d = (int) params[0];
                    int p = (int) params[1];
                    hqZstUtil.zstViewMove(d, p, hqSimKLines);
                }
            });
            hqZstUtil.initSimulation(hqSimKLines);
        }
    }

    private void startCountdown(int totalSec) {
        // The total is passed in milliseconds, with 10 as the second argument; onTick shows whole
        // seconds by integer division, so 59999 ms left reads 59s.
        mTimeCount = new TimeCount(totalSec * 1000, 10, new TimeCount.TimeListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(R.id.tv_time, millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Running out of time ends the session the same way a confirmed stop does,
                // including the result dialog.
                stopPractice(true);
            }
        });
        mTimeCount.start();
    }

    private void stopCountdown() {
        // Nulling the timer makes repeated calls, from STATE_END and from onDestroy, do nothing.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    private void setState(int state) {
        // Ignoring a repeat of the current state keeps a second STATE_BEGIN from starting a second
        // countdown; the new state is stored only after the switch has run.
        if (mCurrentState != state) {
            switch (state) {
                case STATE_IDEAL:
                    mBtnBegin.setText("开始");
                    mBtnBegin.setSelected(false);
                    break;
                case STATE_BEGIN:
                    mBtnBegin.setText("结束");
                    mBtnBegin.setSelected(true);
                    startCountdown(mTotalSec);
                    break;
                case STATE_END:
                    mBtnBegin.setText("开始");
                    mBtnBegin.setSelected(false);
                    stopCountdown();
                    break;

            }
            mCurrentState = state;
        }
    }

    private void getPracticeInfo(int roundNum) {
        Map<String, Object> paramsMap = new HashMap<>();
        // The body is JSON such as {"roundNum":5}; both callers pass the current bar index plus
        // one.
        paramsMap.put("roundNum", roundNum);
        Call<CommonResult<PracticeInfo>> call =
                m.mPracticeService.getPracticeInfo(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<PracticeInfo>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<PracticeInfo>> call, PracticeInfo response) {
                super.onSuccessResponse(call, response);
                mPracticeInfo = response;

                // A report of zero bars left ends the session, and the info panel is still
                // refreshed from the same response afterwards.
                if (mPracticeInfo.remainingKline == 0) {
                    stopPractice(true);
                }
                setupInfoView();
            }

            @Override
            public void onFailResponse(Response<CommonResult<PracticeInfo>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResult<PracticeInfo>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    private void startPractice() {

        Call<CommonResult<PracticeBeginResp>> call =
                m.mPracticeService.startPractice();
        call.enqueue(new CommonResultCallback<PracticeBeginResp>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<PracticeBeginResp>> call, PracticeBeginResp response) {
                super.onSuccessResponse(call, response);
                // setState starts the countdown, and mKLines is assigned before getPracticeInfo
                // and setupKLineView read it.
                setState(STATE_BEGIN);
                mKLines = new PracticeKLines(response.kLines);
                getPracticeInfo(mKLines.mCurrentKLine + 1);
                // Passing the response makes setupKLineView seed the chart with the history bars
                // as well as the current one.
                setupKLineView(response);
            }

            @Override
            public void onFailResponse(Response<CommonResult<PracticeBeginResp>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResult<PracticeBeginResp>> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onTokenOvertime(Response<CommonResult<PracticeBeginResp>> response) {
                super.onTokenOvertime(response);
            }
        });
    }

    private void stopPractice(final boolean needShowResult) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Prices are sent divided by 100, so a closingPrice of 345678 goes out as 3456.78. mKLines
        // is already set for every caller here, because each one runs only after a successful
        // start.
        params.put("price", mKLines.getCurrentKLine().closingPrice / 100.0);
        Call<CommonResult<PracticeResult>> call =
                m.mPracticeService.stopPractice(GsonUtil.gson.toJson(params));
        call.enqueue(new CommonResultCallback<PracticeResult>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<PracticeResult>> call, PracticeResult response) {
                super.onSuccessResponse(call, response);
                // The chart is emptied and redrawn whether or not a result is shown.
                mKlinesList.clear();
                initKline(mKlinesList);
                if (needShowResult) {
                    if (mPracticeInfo != null) {
                        // The session's final profitRate replaces inningsProfit so the panel shows
                        // the closing figure.
                        mPracticeInfo.inningsProfit = response.profitRate;
                        setupInfoView();
                    }
                    // A flag of 1 picks the new-record dialog; any other value shows the ordinary
                    // finish dialog.
                    if (response.isNewRecordFlag == 1) {//刷新记录
                        mNewRecordDlg.setPracticeResult(response);
                        mNewRecordDlg.show(getSupportFragmentManager(), "new_record");
                    } else {
                        mFinishDlg.setPracticeResult(response);
                        mFinishDlg.show(getSupportFragmentManager(), "finish_dlg");
                    }
                    // Moving to STATE_END stops the countdown and resets the button, and this
                    // happens only when a result is shown.
                    setState(STATE_END);
                }
            }

            @Override
            public void onFailResponse(Response<CommonResult<PracticeResult>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResult<PracticeResult>> call, Throwable t) {
                super.onFailure(call, t);
                m.showToast("结束练习失败，请重试");
            }
        });
    }

    private void placeOrder() {
        // Outside STATE_BEGIN an order is refused with a toast; while mKLines is null or another
        // order is pending it is skipped silently.
        if (mCurrentState != STATE_BEGIN) {
            m.showToast("请先开始练习");
        } else {
            if (mKLines != null && !mOrderPending) {
                mOrderPending = true;
                final int acttyp = mPlaceOrderReq.acttyp;
                // One order at a time: a tap while an order is pending is ignored, and the reply
                // reports the acttyp that was sent.
                mPlaceOrderReq.price = mKLines.getCurrentKLine().closingPrice / 100.0;
                Call<CommonResult<String>> call = m.mPracticeService.placeOrder(GsonUtil.gson.toJson(mPlaceOrderReq));
                call.enqueue(new CommonResultCallback<String>() {
                    @Override
                    public void onSuccessResponse(Call<CommonResult<String>> call, String response) {
                        super.onSuccessResponse(call, response);
                        mOrderPending = false;
                        // Only codes 1 to 3 get a success toast; a hold (4) just advances to the
                        // next bar.
                        switch (acttyp) {
                            case 1:
                                m.showToast("买多成功");
                                break;
                            case 2:
                                m.showToast("卖空成功");
                                break;
                            case 3:
                                m.showToast("已平仓");
                                break;
                        }

                        // Trading the last bar ends the session. Otherwise the session steps one
                        // bar forward, fetches that round's info and appends the new bar to the
                        // chart.
                        if (mKLines.isLast()) {
                            stopPractice(true);
                        } else {
                            mKLines.next();
                            getPracticeInfo(mKLines.mCurrentKLine + 1);
                            setupKLineView(null);
                        }
                    }

                    @Override
                    public void onFailResponse(Response<CommonResult<String>> response, String msg) {
                        super.onFailResponse(response, msg);
                        mOrderPending = false;
                        m.showToast(msg);
                    }

                    @Override
                    public void onFailure(Call<CommonResult<String>> call, Throwable t) {
                        super.onFailure(call, t);
                        mOrderPending = false;
                    }
                });
            }
        }
    }

    private void setupInfoView() {
        if (mPracticeInfo != null) {
            // Profits are shown as received with a percent sign appended, and ProfitTextUtil
            // colors each one from its own value.
            setText(R.id.tv_remain_kline, "" + mPracticeInfo.remainingKline);
            setText(R.id.tv_round_profit, mPracticeInfo.roundProfit + "%");
            ProfitTextUtil.setTextColor(m.mContext, mTvRoundProfit, mPracticeInfo.roundProfit);
            setText(R.id.tv_innings_profit, mPracticeInfo.inningsProfit + "%");
            ProfitTextUtil.setTextColor(m.mContext, mTvInningsProfit, mPracticeInfo.inningsProfit);
        }
    }

    private void setupKLineView(PracticeBeginResp resp) {

        if (mKLines != null) {
            if (resp != null) {
                // Copies resp.kLines entries 60 down to 1 in that order, 60 bars with index 0 left
                // out, so the response needs at least 61 bars. Chart prices are the raw values,
                // not divided by 100 as order prices are.
                for (int i = 60; i > 0; i--) {
                    HqItemData hqItemData = new HqItemData();
                    hqItemData.setOpen(new Double(resp.kLines.get(i).openPrice).floatValue());
                    hqItemData.setClose(new Double(resp.kLines.get(i).closingPrice).floatValue());
                    hqItemData.setMax(Float.valueOf(resp.kLines.get(i).highPrice));
                    hqItemData.setMin(Float.valueOf(resp.kLines.get(i).lowPrice));
                    hqItemData.setTime(resp.kLines.get(i).tradeDate);
                    mKlinesList.add(hqItemData);
                }
            }

            setText(R.id.tv_current_point, mKLines.calCurrentPoint() + "%");
            ProfitTextUtil.setTextColor(m.mContext, mTvCurrentPoint, mKLines.calCurrentPoint());
            // The current bar is appended after any history and the whole list is redrawn, so a
            // call with resp null adds exactly one bar.
            PracticeKLine curKLine = mKLines.getCurrentKLine();
            HqItemData hqSimKLinenex = new HqItemData();
            hqSimKLinenex.setOpen(new Double(curKLine.openPrice).floatValue());
            hqSimKLinenex.setClose(new Double(curKLine.closingPrice).floatValue());
            hqSimKLinenex.setMax(Float.valueOf(curKLine.highPrice));
            hqSimKLinenex.setMin(Float.valueOf(curKLine.lowPrice));
            hqSimKLinenex.setTime(curKLine.tradeDate);
            mKlinesList.add(hqSimKLinenex);
            initKline(mKlinesList);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer keeps onFinish from calling stopPractice after the activity is
        // gone.
        stopCountdown();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onGetEvent(EventWrapper event) {

        // Only events matching this class and REQUEST_BEGIN_PRACTICE are handled. The chart list
        // is cleared first so the new session's history does not stack on old bars, and
        // startPractice runs without checking mCurrentState.
        if (EventWrapper.isMatch(event, getClass(), REQUEST_BEGIN_PRACTICE)) {
            mKlinesList.clear();
            startPractice();
        }
    }
}
