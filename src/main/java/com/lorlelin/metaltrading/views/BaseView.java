/*
 * Base view contract: show an error message and hide the loading indicator.
 */
package com.lorlelin.metaltrading.views;

public interface BaseView {
    void showError(String msg);

    void hideLoading();
}
