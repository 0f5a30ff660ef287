/*
 * Dialog showing the customer-service phone number from a string resource, with call and cancel
 * buttons sharing one handler.
 */
package com.lorlelin.metaltrading.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Shows the customer-service number; 拨打 opens the dialer with it filled in.
 */
@ContentView(R.layout.dlg_custom_service)
public class CustomServiceDlgFragment extends BaseDialogFragment {

    @ViewInject(R.id.tv_phone)
    private TextView mTvPhone;

    @Override
    protected void onSetPosition() {
        super.onSetPosition();
        setPosition(0.8f, ViewGroup.LayoutParams.WRAP_CONTENT, GRAVITY_DEFAULT);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        // The number is read from resources each time the view is created; it is the same string
        // the call button dials.
        mTvPhone.setText(getString(R.string.customer_service_telno));
    }

    @Event({R.id.tv_cancel, R.id.tv_call})
    private void onClick(View v) {
        // Without an attached activity the dialer is skipped; either button then closes the
        // dialog.
        if (v.getId() == R.id.tv_call && getActivity() != null) {
            ActivityNavigator.dialPhone(getActivity(), getString(R.string.customer_service_telno));
        }
        dismissAllowingStateLoss();
    }
}
