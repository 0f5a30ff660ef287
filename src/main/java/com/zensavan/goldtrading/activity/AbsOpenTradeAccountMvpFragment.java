/*
 * Base for MVP fragments that hold a typed presenter in presenter3. The presenter is created in
 * onCreate, attached to this fragment on every onResume, and detached in onDestroy before the
 * superclass runs.
 */
package com.zensavan.goldtrading.activity;

import android.os.Bundle;

import com.zensavan.goldtrading.fragment.BaseMvpFragment;
import com.zensavan.goldtrading.presenter.BasePresenter;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.view.MvpView;

public abstract class AbsOpenTradeAccountMvpFragment<V extends MvpView, T extends BasePresenter<V>> extends BaseMvpFragment {

    protected T presenter3;

    /**
     * Satisfies the base fragment's presenter hook by calling createPresenter3 again, not by
     * returning presenter3.
     */
    @Override
    public BasePresenter2 createPresenter() {
        return createPresenter3();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter3 = createPresenter3();
    }

    @Override
    public void onResume() {
        super.onResume();
        //unchecked
        presenter3.attachView((V) this);
    }

    @Override
    public void onDestroy() {
        //移除presenter，内存回收
        presenter3.detachView();
        super.onDestroy();
    }

    /**
     * Unlike the activity variant, this shows the message in the progress dialog.
     */
    @Override
    public void showLoading(String msg) {
        showProgress(msg);
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }

    public abstract T createPresenter3();
}
