/*
 * Lists award records of one type taken from the launching intent, with 3 as the default. The list
 * is reloaded through AwardPresenter on every resume and refresh. Row taps come back through
 * onAwardClick, which uses the award status to either ask the presenter to exchange the award or
 * jump to a main tab. The adapter and the base list share awardList.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.AwardAdapter;
import com.lorlelin.metaltrading.bean.AwardBean;
import com.lorlelin.metaltrading.presenter.AwardPresenter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.views.AwardView;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖励明细
 *
 */
public class AwardActivity extends BaseListMvpActivity implements AwardAdapter.AwardClickListener, AwardView {
    /**
     * Also serves as the intent extra key that carries the award type.
     */
    public static final String TAG = "AwardActivity";

    List<AwardBean> awardList = new ArrayList<>();

    LinearLayoutManager layoutManager;
    AwardAdapter awardAdapter;
    /**
     * Stays 3 until onCreate reads the intent, and 3 is also the fallback when the extra is
     * missing.
     */
    private int awardType = 3;

    @Override
    public BasePresenter createPresenter() {
        return initListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView.setLoadingMoreEnabled(false);
        // Load-more is disabled and its footer hidden, so only resume and refresh load data.
        recyclerView.setLoadMoreGone();
        awardType = getIntent().getIntExtra(TAG, 3);
    }

    @Override
    protected void onResume() {
        // Loading on every resume refreshes the list each time the screen comes back into view,
        // for example after a jump to a main tab.
        super.onResume();
        ((AwardPresenter) presenter).loadAwardList(awardType);
    }

    public AwardPresenter initListeners() {
        return new AwardPresenter();
    }

    @Override
    protected MultiItemTypeAdapter<AwardBean> createAdapter() {
        if (awardAdapter == null) {
            awardAdapter = new AwardAdapter(this, R.layout.adapter_award_item, awardList);
            // The activity receives row clicks from the adapter through onAwardClick.
            awardAdapter.setListener(this);
        }

        return awardAdapter;
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        ((AwardPresenter) presenter).loadAwardList(awardType);
    }

    @Override
    protected List<AwardBean> createDataList() {
        return awardList;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
        }
        return layoutManager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finance_news;
    }

    @Override
    public void onAwardClick(AwardBean bean) {
        // Status 0 exchanges the award by task id, and 1 does nothing. Status -1 jumps to the main
        // tab given by the bean's jump type, and any other value does nothing.
        if (bean.getStatus() == 0) {
            ((AwardPresenter) presenter).exchangeAward(bean.getTask_id());
        } else if (bean.getStatus() == 1) {

        } else if (bean.getStatus() == -1) {
            ActivityNavigator.dispatchMainTab(bean.getJump_type(), this);
        }
    }

    /**
     * When the presenter reports an empty result, another load of the same award type is started.
     */
    @Override
    public void showEmptyAwards() {
        ((AwardPresenter) presenter).loadAwardList(awardType);
    }
}
