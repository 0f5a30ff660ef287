/*
 * Base activity for account-opening steps that keeps a typed presenter next to the base class's
 * presenter. presenter2 is created in onCreate, attached to the activity on every resume and
 * detached in onDestroy before the superclass runs.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;

import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.OpenAccountStepPresenter;
import com.lorlelin.metaltrading.views.PromptView;

public abstract class AbsOpenTradeAccountMvpActivity<V extends PromptView,T extends OpenAccountStepPresenter<V>> extends BaseMvpActivity{

	protected T presenter2;

	public abstract T createPresenter2();

	@Override
	public BasePresenter createPresenter() {
		// The base-class presenter factory is routed to the same subclass factory that fills
		// presenter2.
		return createPresenter2();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter2=createPresenter2();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The cast to PromptView requires the concrete subclass to implement that view. If it does
		// not, a ClassCastException is thrown on resume.
		presenter2.attachView((V) (PromptView)this);
	}

	@Override
	protected void onDestroy() {
		presenter2.detachView();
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
