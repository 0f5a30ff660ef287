/*
 * Two-button confirmation dialog whose texts and button listeners are stored in fields and pushed
 * to the views by applyTexts. Each setter calls applyTexts, which does nothing until view
 * injection has run; onCreateView calls it again so settings made before showing appear. Confirm
 * and cancel share one click handler that chooses the listener by view id.
 */
package com.lorlelin.metaltrading.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Title, message and two buttons. setup/setConfirm/setCancel may be called before or while the
 * dialog is shown. A button without a listener just closes the dialog; with one, the listener
 * decides (it normally dismisses).
 */
@ContentView(R.layout.dlg_confirm)
public class ConfirmDlgFragment extends BaseDialogFragment {

    @ViewInject(R.id.tv_title)
    private TextView mTvTitle;
    @ViewInject(R.id.tv_message)
    private TextView mTvMessage;
    @ViewInject(R.id.tv_cancel)
    private TextView mTvCancel;
    @ViewInject(R.id.tv_confirm)
    private TextView mTvConfirm;

    private String mTitle;
    private String mMessage;
    /**
     * These defaults are used when setConfirm or setCancel is never called.
     */
    private String mConfirmText = "确定";
    private String mCancelText = "取消";
    private View.OnClickListener mConfirmListener;
    private View.OnClickListener mCancelListener;

    public void setup(String title, String message) {
        mTitle = title;
        mMessage = message;
        applyTexts();
    }

    public void setConfirm(String text, View.OnClickListener listener) {
        mConfirmText = text;
        // A null listener here makes the button fall back to plain dismissal.
        mConfirmListener = listener;
        applyTexts();
    }

    public void setCancel(String text, View.OnClickListener listener) {
        mCancelText = text;
        mCancelListener = listener;
        applyTexts();
    }

    @Override
    protected void onSetPosition() {
        super.onSetPosition();
        setPosition(0.8f, ViewGroup.LayoutParams.WRAP_CONTENT, GRAVITY_DEFAULT);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        applyTexts();
    }

    private void applyTexts() {
        // Only mTvTitle is checked; it is null until the layout is injected.
        if (mTvTitle == null) {
            return;
        }
        mTvTitle.setText(mTitle);
        // A null or empty title hides the title row; the message row stays visible even when
        // empty.
        mTvTitle.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        mTvMessage.setText(mMessage);
        mTvConfirm.setText(mConfirmText);
        mTvCancel.setText(mCancelText);
    }

    @Event({R.id.tv_cancel, R.id.tv_confirm})
    private void onClick(View v) {
        // Any id other than tv_confirm picks the cancel listener.
        View.OnClickListener listener = v.getId() == R.id.tv_confirm ? mConfirmListener : mCancelListener;
        if (listener != null) {
            listener.onClick(v);
        } else {
            dismissAllowingStateLoss();
        }
    }
}
