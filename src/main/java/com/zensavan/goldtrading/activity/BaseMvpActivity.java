/*
 * Builds the presenter in onCreate and attaches this activity as its view, then detaches it in
 * onDestroy before the base teardown; showMessage and hideLoading map to the base toast and
 * loading helpers.
 */
package com.zensavan.goldtrading.activity;

import android.os.Bundle;

import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.view.BaseView;

/**
 *  BaseActivity + 跟后台的请求。
 *
 * @param <V> BaseView
 * @param <T> BasePresenter2
 */
public abstract class BaseMvpActivity<V extends BaseView, T extends BasePresenter2<V>>
        extends BaseActivity implements BaseView {

    protected T presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // Unchecked cast: the subclass must implement V, or the presenter holds a view of the
        // wrong type.
        presenter.attachView((V) this);
    }

    public abstract T createPresenter();

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy, so the presenter lets go of the view before the
        // activity is torn down.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    public T getPresenter() {
        return presenter;
    }

    public void setPresenter(T presenter) {
        this.presenter = presenter;
    }

}
