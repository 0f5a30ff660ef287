/*
 * Fragment counterpart of the account-opening base. presenter3 comes from createPresenter3 in
 * onCreate, is attached to the fragment on every onResume and is detached in onDestroy before the
 * superclass teardown.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;

import com.lorlelin.metaltrading.fragment.BaseMvpFragment;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.OpenAccountStepPresenter;
import com.lorlelin.metaltrading.views.PromptView;

public abstract class AbsOpenTradeAccountMvpFragment<V extends PromptView,T extends OpenAccountStepPresenter<V>> extends BaseMvpFragment{

	protected T presenter3;

	public abstract T createPresenter3();

	@Override
	public BasePresenter createPresenter() {
		return createPresenter3();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Creating it in onCreate makes sure it exists before the first onResume attaches it.
		presenter3=createPresenter3();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The fragment must implement PromptView, or this cast throws ClassCastException on
		// resume.
		presenter3.attachView((V) (PromptView)this);
	}

	@Override
	public void onDestroy() {
		// Detaching comes first, before the superclass tears the fragment down.
		presenter3.detachView();
		super.onDestroy();
	}


	@Override
	public void showError(String e){
		showLoadingDialog(e);
	}

	@Override
	public void hideLoading(){
		dismissLoadingDialog();
	}

}
