/*
 * A full-screen dialog shown over the live page. The back key and the back button each dismiss it
 * and ask the app object to close the LiveActivity entry, so leaving the dialog also leaves that
 * screen.
 */
package com.lorlelin.metaltrading.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.LiveActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.dlg_live_page)
public class LivePageDlgFragment extends BaseDialogFragment {
    @Override
    protected void onSetPosition() {
        super.onSetPosition();
        setPosition(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, -100);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        initView();
    }

    private void initView() {
        this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissAllowingStateLoss();
                    mHelper.mApp.closeClosetActivity(LiveActivity.class.getName());
                }
                // Returning false leaves the key event unconsumed, so the dialog's default key
                // handling still runs after this code.
                return false;
            }
        });
    }

    @Event(R.id.ll_back)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                dismissAllowingStateLoss();
                mHelper.mApp.closeClosetActivity(LiveActivity.class.getName());
                break;
        }
    }

}
