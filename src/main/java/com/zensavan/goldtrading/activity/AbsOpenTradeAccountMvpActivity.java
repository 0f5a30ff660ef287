/*
 * Base for MVP activities that hold a typed presenter in presenter2. The presenter is created in
 * onCreate, attached to this activity on every onResume, and detached in onDestroy before the
 * superclass runs.
 */
package com.zensavan.goldtrading.activity;

import android.os.Bundle;

import com.zensavan.goldtrading.presenter.BasePresenter;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.view.MvpView;

public abstract class AbsOpenTradeAccountMvpActivity<V extends MvpView, T extends BasePresenter<V>> extends BaseMvpActivity {

    protected T presenter2;

    /**
     * Calls createPresenter2 again rather than returning the presenter2 field.
     */
    @Override
    public BasePresenter2 getPresenter() {
        return createPresenter2();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter2 = createPresenter2();

    }

    @Override
    protected void onResume() {
        super.onResume();

        //unchecked
        presenter2.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        //移除presenter，内存回收
        presenter2.detachView();
        super.onDestroy();
    }

    /**
     * Loading messages appear as toasts, while hideLoading dismisses the progress dialog.
     */
    @Override
    public void showLoading(String msg) {
        showToast(msg);
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }

    public abstract T createPresenter2();
}
