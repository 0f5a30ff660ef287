/*
 * An informational dialog with a single confirm button, which only closes it.
 */
package com.lorlelin.metaltrading.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.lorlelin.metaltrading.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.dlg_no_update)
public class NoUpdateDlgFragment extends BaseDialogFragment {
    @Override
    protected void onSetPosition() {
        super.onSetPosition();
        setPosition(0.85f, ViewGroup.LayoutParams.WRAP_CONTENT, -100);
    }

    @Event(R.id.tv_confirm)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                dismissAllowingStateLoss();
                break;
        }
    }
}
