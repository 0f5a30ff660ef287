/*
 * Ties each screen to a presenter: it creates the presenter in onCreate, attaches the screen as
 * its view, and detaches it before the activity is destroyed.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;

import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.views.BaseView;

public abstract class BaseMvpActivity<V extends BaseView, T extends BasePresenter<V>> extends BaseActivity implements BaseView {
    protected T presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // Unchecked cast: the subclass must actually implement V, or the presenter receives the
        // wrong view type.
        presenter.attachView((V) this);
    }

    public abstract T createPresenter();

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy, so the presenter stops reaching this screen before
        // teardown.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showError(String error) {
        // An error message is shown through the progress display, using the error text.
        showProgress(error);
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    public T getPresenter() {
        return presenter;
    }

    public void setPresenter(T presenter) {
        this.presenter = presenter;
    }
}
