package com.lorlelin.metaltrading.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Asks before a simulated trading account is opened: a line of text, 取消 and 确定. 确定 goes to
 * the confirm listener (which closes the dialog); 取消 only closes it.
 */
@ContentView(R.layout.dlg_account_confirm)
public class AccountConfirmDlgFragment extends BaseDialogFragment {

    @ViewInject(R.id.tv_title)
    private TextView mTvTitle;

    private String mTitle;
    private View.OnClickListener mConfirmListener;

    public void setTitle(String title) {
        mTitle = title;
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    public void setConfirmListener(View.OnClickListener listener) {
        mConfirmListener = listener;
    }

    @Override
    protected void onSetPosition() {
        super.onSetPosition();
        setPosition(0.8f, ViewGroup.LayoutParams.WRAP_CONTENT, GRAVITY_DEFAULT);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        mTvTitle.setText(mTitle);
    }

    @Event({R.id.tv_cancel, R.id.tv_confirm})
    private void onClick(View v) {
        if (v.getId() == R.id.tv_confirm && mConfirmListener != null) {
            mConfirmListener.onClick(v);
        } else {
            dismissAllowingStateLoss();
        }
    }
}
