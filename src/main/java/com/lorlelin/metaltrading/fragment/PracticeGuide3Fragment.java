/*
 * Shows the last practice guide page; its start button only posts an event on the default EventBus
 * and leaves the reaction to whoever subscribes.
 */
package com.lorlelin.metaltrading.fragment;

import android.view.View;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.dialog.GuideDlgFragment;
import com.lorlelin.metaltrading.entity.EventWrapper;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.fragment_practice_guide3)
public class PracticeGuide3Fragment extends BaseFragment {
    @Override
    protected void onCreateView() {
        super.onCreateView();
    }

    @Event(value = {R.id.iv_start_practice})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_start_practice:
                // Posts an EventWrapper built from null, GuideDlgFragment's class and 100; this
                // fragment does nothing after posting.
                EventBus.getDefault().post(new EventWrapper(null, GuideDlgFragment.class, 100));
                break;
            default:
                break;
        }
    }
}
