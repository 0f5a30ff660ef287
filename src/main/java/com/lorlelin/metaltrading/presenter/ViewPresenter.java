package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.views.ExtraBaseView;

/**
 * View控制器
 */
public class ViewPresenter extends BasePresenter<ExtraBaseView> {
}
