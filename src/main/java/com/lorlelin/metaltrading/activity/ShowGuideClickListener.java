/*
 * Click listener that opens FindGuideActivity from the given MainActivity and hides that
 * activity's guide layout two seconds later.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Intent;
import android.view.View;

class ShowGuideClickListener implements View.OnClickListener{
    final MainActivity activity;
    ShowGuideClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent startIntent = new Intent(activity, FindGuideActivity.class);
        activity.startActivity(startIntent);
        // Posted on guideLayout, so the hide runs on the UI thread after 2000 ms.
        activity.guideLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.guideLayout.setVisibility(View.GONE);
            }
        }, 2000);
    }
}
