/*
 * Binds a PlainBaseView to BasePresenter and adds no behaviour of its own.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.views.PlainBaseView;

public class SettingsPresenter extends BasePresenter<PlainBaseView> {
}
