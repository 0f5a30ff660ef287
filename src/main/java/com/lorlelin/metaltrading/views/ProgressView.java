/*
 * Callbacks for texts at several levels, for hiding the header or footer, and for empty or retry
 * states.
 */
package com.lorlelin.metaltrading.views;

public interface ProgressView extends BaseView {
    void showSubtitle(String title);

    void showDetailText(String text);

    void showHint(String hint);

    void showWarning(String hint);

    void showNotice(String notice);

    void hideHeader();

    void hideFooter();

    void showEmpty();

    void showRetry();
}
