/*
 * Binds a SimpleBaseView to BasePresenter and adds no behaviour of its own.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.views.SimpleBaseView;

public class ChartPresenter extends BasePresenter<SimpleBaseView> {
}
