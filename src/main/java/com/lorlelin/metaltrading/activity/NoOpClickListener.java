/*
 * Click listener that keeps a MainActivity reference and does nothing when clicked.
 */
package com.lorlelin.metaltrading.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final MainActivity activity;
    NoOpClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
