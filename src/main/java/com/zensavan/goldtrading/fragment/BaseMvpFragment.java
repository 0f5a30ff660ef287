/*
 * Ties a presenter to the fragment's lifecycle. The presenter is created in onCreate, attached
 * with this fragment as its view on each onCreateView, and detached in onDestroy. The class also
 * manages one cancelable progress dialog for loading. The dialog is created lazily, and its
 * reference is dropped on dismiss so the next showLoading builds a new one.
 */
package com.zensavan.goldtrading.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.view.BaseView;

public abstract class BaseMvpFragment<V extends BaseView, T extends BasePresenter2<V>> extends BaseFragment implements BaseView {

    public T presenter;

    private ProgressDialog progressDialog2;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    public abstract T createPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The unchecked cast relies on each subclass implementing V. Attaching before
        // super.onCreateView means the presenter already has its view during whatever that call
        // sets up.
        presenter.attachView((V) this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void showLoading(String title) {
        // The message is set only when the dialog is created. A second showLoading with a
        // different title, while the dialog still exists, keeps the first title.
        if (progressDialog2 == null) {
            progressDialog2 = new ProgressDialog(this.getContext());
            progressDialog2.setCancelable(true);
            progressDialog2.setCanceledOnTouchOutside(true);
            progressDialog2.setMessage(title);
            progressDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    progressDialog2 = null;
                }
            });
        }
        progressDialog2.show();
    }

    @Override
    public void hideLoading() {
        if (progressDialog2 != null)
            progressDialog2.dismiss();
    }
}
