/*
 * Shows a dialog summarising the user's trading-practice record. When the view is created it
 * enqueues one request for the history, and on success it writes each statistic into its text
 * view. The eight text views are bound by annotation to ids in the dialog layout. Failures go only
 * to the base callback's handling, so the views keep whatever the layout shows.
 */
package com.lorlelin.metaltrading.dialog;

import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.PracticeHistory;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.ProfitTextUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 实战记录
 */
@ContentView(R.layout.dlg_practice_history)
public class PracticeHistoryDlgFragment extends BaseDialogFragment {
    /**
     * Overrides the base placement without calling super, so only these arguments apply.
     */
    @Override
    protected void onSetPosition() {
        setPosition(.75f, -2, -100);
    }

    /**
     * Bound by annotation to the dialog layout; only setupView writes to these views, after a
     * successful response.
     */
    @ViewInject(R.id.tv_innings_sum)
    private TextView mTvInningsSum;
    @ViewInject(R.id.tv_avg_profit)
    private TextView mTvAvgProfit;
    @ViewInject(R.id.tv_gain_sum)
    private TextView mTvGainSum;
    @ViewInject(R.id.tv_loss_sum)
    private TextView mTvLossSum;
    @ViewInject(R.id.tv_max_profit)
    private TextView mTvMaxProfit;
    @ViewInject(R.id.tv_min_profit)
    private TextView mTvMinProfit;
    @ViewInject(R.id.tv_b_profit)
    private TextView mTvBProfit;
    @ViewInject(R.id.tv_s_profit)
    private TextView mTvSProfit;


    /**
     * super runs first so the base setup is done before the request starts; initView is empty, so
     * only initData has any effect here.
     */
    @Override
    protected void onCreateView() {
        super.onCreateView();
        initView();
        initData();
    }

    private void initView() {

    }

    private void initData() {
        getPracticeHistory();
    }

    /**
     * Retrofit on Android delivers these callbacks on the main thread, so setupView can write
     * views directly. The failure overrides add nothing beyond the base callback, so no view
     * changes on error.
     */
    private void getPracticeHistory() {
        final Call<CommonResult<PracticeHistory>> call = m.mPracticeService.getPracticeHistory();
        call.enqueue(new CommonResultCallback<PracticeHistory>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<PracticeHistory>> call, PracticeHistory response) {
                super.onSuccessResponse(call, response);
                setupView(response);
            }

            @Override
            public void onFailResponse(Response<CommonResult<PracticeHistory>> response, String msg) {
                super.onFailResponse(response, msg);
            }

            @Override
            public void onFailure(Call<CommonResult<PracticeHistory>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Counts and averages are shown as bare numbers by joining them to an empty string, and the
     * rate fields get a % suffix; for example a maxProfit of 12.5 is shown as 12.5%.
     */
    private void setupView(PracticeHistory history) {
        mTvInningsSum.setText("" + history.inningsSum);
        mTvAvgProfit.setText("" + history.avgProfit);
        mTvGainSum.setText("" + history.gainSum);
        mTvLossSum.setText("" + history.lossSum);

        mTvMaxProfit.setText(history.maxProfit + "%");
        mTvMinProfit.setText(history.minProfit + "%");

        mTvBProfit.setText(history.bProfit + "%");
        mTvSProfit.setText(history.sProfit + "%");

        // Only the buy and sell rates are coloured by ProfitTextUtil according to their values;
        // the other fields keep the layout colour.
        ProfitTextUtil.setTextColor(m.mContext, mTvBProfit, history.bProfit);
        ProfitTextUtil.setTextColor(m.mContext, mTvSProfit, history.sProfit);
    }
}
