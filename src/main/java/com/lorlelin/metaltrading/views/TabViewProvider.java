/*
 * Supplies a title and a View for each tab position.
 */
package com.lorlelin.metaltrading.views;

import android.view.View;

public interface TabViewProvider {
    String titleAt(int position);
    View viewAt(int position);
}
