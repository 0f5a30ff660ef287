package com.lorlelin.metaltrading.dialog;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.MoreTeacherActivity;
import com.lorlelin.metaltrading.fragment.MySubscribeFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

/**
 * Asks whether to change the subscribed teacher. 去选择 opens the teacher list in "change" mode:
 * the teacher picked there comes back to MySubscribeFragment as a TAG_CHANGE_TEACHER event.
 */
@ContentView(R.layout.dlg_change_teacher)
public class ChangeTeacherDlgFragment extends BaseDialogFragment {

    @Override
    protected void onSetPosition() {
        super.onSetPosition();
        setPosition(0.8f, ViewGroup.LayoutParams.WRAP_CONTENT, GRAVITY_DEFAULT);
    }

    @Event({R.id.tv_cancel, R.id.tv_confirm})
    private void onClick(View v) {
        if (v.getId() == R.id.tv_confirm && getActivity() != null) {
            Intent intent = new Intent(getActivity(), MoreTeacherActivity.class);
            intent.putExtra(MoreTeacherActivity.EXTRA_REQUEST_TARGET, MySubscribeFragment.TAG_CHANGE_TEACHER);
            intent.putExtra(MoreTeacherActivity.EXTRA_CLOSE_AFTER_SELECT, true);
            startActivity(intent);
        }
        dismissAllowingStateLoss();
    }
}
