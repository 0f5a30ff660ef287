/*
 * Shows a practice result with profit rates, round count and ranking. The result can arrive before
 * or after the view is created, so both setPracticeResult and onCreateView call setupView, and it
 * fills the labels only once both are present. The restart button posts an event to the practice
 * screen and closes the dialog.
 */
package com.lorlelin.metaltrading.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.SimulationPracticeActivity;
import com.lorlelin.metaltrading.entity.EventWrapper;
import com.lorlelin.metaltrading.entity.PracticeResult;
import com.lorlelin.metaltrading.utils.ProfitTextUtil;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.dlg_new_record)
public class NewRecordDlgFragment extends BaseDialogFragment {
    @ViewInject(R.id.tv_best_profit_rate)
    private TextView mTvBestProfitRate;
    @ViewInject(R.id.tv_profit_rate)
    private TextView mTvProfitRate;
    @ViewInject(R.id.tv_round_sum)
    private TextView mTvRoundSum;
    @ViewInject(R.id.tv_ranking_rate)
    private TextView mTvRankingRate;

    private PracticeResult mResult;

    @Override
    protected void onSetPosition() {
        super.onSetPosition();
        setPosition(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, -100);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        setupView();
    }

    @Event({R.id.rl_close, R.id.btn_restart})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_close:
                dismissAllowingStateLoss();
                break;
            case R.id.btn_restart:
                // The event has no payload; receivers pick it out by the
                // SimulationPracticeActivity class and the code 100.
                EventBus.getDefault().post(new EventWrapper(null, SimulationPracticeActivity.class, 100));
                dismissAllowingStateLoss();
                break;
        }
    }

    public void setPracticeResult(PracticeResult result) {
        mResult = result;
        setupView();
    }

    private void setupView() {
        // Only mTvBestProfitRate is checked because the four labels are injected together. If it
        // is present, the others are assumed to be set too.
        if (mResult == null || mTvBestProfitRate == null) {
            return;
        }
        // For example, a bestProfitRate of 12.5 is shown as "12.5%".
        mTvBestProfitRate.setText(mResult.bestProfitRate + "%");
        mTvProfitRate.setText(mResult.profitRate + "%");
        // Concatenating with an empty string turns the round count into text.
        mTvRoundSum.setText("" + mResult.roundSum);
        mTvRankingRate.setText("超越" + mResult.rankingRate + "%的用户");
        // Only the two profit rates get a color, chosen by ProfitTextUtil from their values. The
        // round count and ranking keep the layout's color.
        ProfitTextUtil.setTextColor(mHelper.mContext, mTvBestProfitRate, mResult.bestProfitRate);
        ProfitTextUtil.setTextColor(mHelper.mContext, mTvProfitRate, mResult.profitRate);
    }
}
