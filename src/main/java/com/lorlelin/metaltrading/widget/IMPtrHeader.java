/*
 * A pull-to-refresh header that shows a progress bar only while loading. The PtrFrameLayout calls
 * its PtrUIHandler methods as the pull state changes. Reset, prepare and complete hide the bar,
 * and refresh begin shows it. onUIPositionChange applies the same rule from the status byte during
 * a drag.
 */
package com.lorlelin.metaltrading.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.utils.DebugLog;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class IMPtrHeader extends FrameLayout implements PtrUIHandler {

    private static final String TAG = IMPtrHeader.class.getSimpleName();

    private ProgressBar mPtrProgressBar;

    public IMPtrHeader(Context context) {
        this(context, null);
    }

    public IMPtrHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMPtrHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing this as the root inflates the layout straight into the header, so the progress
        // bar is looked up inside it.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.im_ptr_header, this);
        mPtrProgressBar = (ProgressBar) headerView.findViewById(R.id.progress_bar);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        DebugLog.debug(TAG, "onUIReset");
        mPtrProgressBar.setVisibility(GONE);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        DebugLog.debug(TAG, "onUIRefreshPrepare");
        mPtrProgressBar.setVisibility(GONE);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        DebugLog.debug(TAG, "onUIRefreshBegin");
        mPtrProgressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame, boolean isSuccess) {
        DebugLog.debug(TAG, "onUIRefreshComplete");
        mPtrProgressBar.setVisibility(GONE);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch,
                                   byte status, PtrIndicator ptrIndicator) {
        // Only the prepare and loading statuses change the bar; any other status leaves it as it
        // was.
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            mPtrProgressBar.setVisibility(GONE);
        } else if (status == PtrFrameLayout.PTR_STATUS_LOADING) {
            mPtrProgressBar.setVisibility(VISIBLE);
        }
    }
}
