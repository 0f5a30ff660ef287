/*
 * Base fragment for the MVP screens. It gets its presenter from the subclass's createPresenter in
 * onCreate, attaches itself as the presenter's view before the base view is built, and detaches it
 * in onDestroy. It also holds one ProgressDialog that showError opens and that hideLoading or
 * onDestroy closes.
 */
package com.lorlelin.metaltrading.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.views.BaseView;

/**
 * Fragment基类for MVPFragment
 */
public abstract class BaseMvpFragment<V extends BaseView, T extends BasePresenter<V>> extends BaseFragment implements BaseView {
    public T presenter;

    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter must already exist here, so createPresenter must not return null. The
        // unchecked cast needs the subclass to implement the view type V.
        presenter.attachView((V) this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        presenter.detachView();
    }

    public abstract T createPresenter();

    //V层接口方法实现
    @Override
    public void showError(String message) {
        // Only the first call builds the dialog and sets its message. While that dialog still
        // exists, later calls just show it again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setMessage(message);
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the field on dismiss makes the next showError build a fresh dialog
                    // with its new message. The identity check stops a stale dialog from clearing
                    // a newer one.
                    if (progressDialog == dialog && !progressDialog.isShowing()) {
                        progressDialog = null;
                    }
                }
            });
        }
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


}
