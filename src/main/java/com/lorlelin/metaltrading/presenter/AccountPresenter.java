/*
 * Binds PlainView to the shared presenter base, adding no requests or state.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.views.PlainView;

public class AccountPresenter extends BasePresenter<PlainView> {
}
