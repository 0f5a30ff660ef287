/*
 * A two-button dialog: the call button opens the phone dialer with a fixed number and closes the
 * dialog, and the back button just closes it.
 */
package com.lorlelin.metaltrading.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;

import com.lorlelin.metaltrading.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.dlg_forget_tran)
public class ForgetTranDlgFragment extends BaseDialogFragment {
    @Override
    protected void onSetPosition() {
        super.onSetPosition();
        setPosition(0.75f, WindowManager.LayoutParams.WRAP_CONTENT, -100);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        initData();
    }

    private void initData() {

    }

    @Event({R.id.tv_back, R.id.tv_call})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_call:
                // ACTION_DIAL only fills in the dialer and does not place the call, so no call
                // permission is needed.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-00000000"));
                startActivity(dialIntent);
                this.dismiss();
                dismissAllowingStateLoss();
                break;
            case R.id.tv_back:
                dismissAllowingStateLoss();
                break;
        }
    }



}
