/*
 * Shows an update prompt whose content can be set before or after its views exist. Each setter
 * stores its value and calls applyState, which returns early until view injection has filled the
 * fields. onCreateView then calls applyState once more, so values set before showing still reach
 * the screen. The update button only notifies the listener, so closing the dialog on that path is
 * up to the listener.
 */
package com.lorlelin.metaltrading.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.UpdateInfo;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Tells about a new version (name and notes). 立即更新 hands the UpdateInfo to the UpdateListener;
 * 以后再说 closes the dialog and is hidden for a forced update.
 */
@ContentView(R.layout.dlg_check_update)
public class CheckUpdateDlgFragment extends BaseDialogFragment {

    public interface UpdateListener {
        void onUpdate(UpdateInfo updateInfo);
    }

    @ViewInject(R.id.tv_version)
    private TextView mTvVersion;
    @ViewInject(R.id.tv_desc)
    private TextView mTvDesc;
    @ViewInject(R.id.tv_cancel)
    private TextView mTvCancel;
    @ViewInject(R.id.v_button_divider)
    private View mButtonDivider;

    private UpdateInfo mUpdateInfo;
    private boolean mForceUpdate;
    private UpdateListener mListener;

    public void setUpdateListener(UpdateListener listener) {
        mListener = listener;
    }

    public void setUpdateInfo(UpdateInfo updateInfo) {
        mUpdateInfo = updateInfo;
        applyState();
    }

    public void setIsForceUpdate(boolean forceUpdate) {
        mForceUpdate = forceUpdate;
        applyState();
    }

    @Override
    protected void onSetPosition() {
        super.onSetPosition();
        setPosition(0.8f, ViewGroup.LayoutParams.WRAP_CONTENT, GRAVITY_DEFAULT);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        applyState();
    }

    private void applyState() {
        // mTvVersion is the one check for all the injected views: null means the layout is not
        // created yet, and onCreateView applies the stored values later.
        if (mTvVersion == null) {
            return;
        }
        if (mUpdateInfo != null) {
            // A null or empty versionName leaves the line blank; "1.2.0" becomes "版本 1.2.0".
            mTvVersion.setText(TextUtils.isEmpty(mUpdateInfo.versionName) ? "" : "版本 " + mUpdateInfo.versionName);
            mTvDesc.setText(mUpdateInfo.updateDesc);
        }
        // Visibility is set in both directions, so turning forced mode off again brings cancel and
        // its divider back.
        mTvCancel.setVisibility(mForceUpdate ? View.GONE : View.VISIBLE);
        mButtonDivider.setVisibility(mForceUpdate ? View.GONE : View.VISIBLE);
    }

    @Event({R.id.tv_cancel, R.id.tv_update})
    private void onClick(View v) {
        if (v.getId() == R.id.tv_update) {
            // With no listener or no UpdateInfo the tap does nothing and the dialog stays open.
            if (mListener != null && mUpdateInfo != null) {
                mListener.onUpdate(mUpdateInfo);
            }
        } else {
            dismissAllowingStateLoss();
        }
    }
}
