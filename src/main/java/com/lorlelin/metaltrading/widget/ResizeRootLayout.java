/*
 * Infers soft-keyboard show and hide from changes in this layout's bottom coordinate and reports
 * them to one listener. The first onLayout stores the bottom as the baseline height and reports
 * INIT. Later layouts raise the baseline to the largest bottom seen. A bottom below the baseline
 * reports SHOW with the gap as the keyboard height. Coming back to the baseline after a SHOW
 * reports HIDE once.
 */
package com.lorlelin.metaltrading.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lorlelin.metaltrading.utils.DebugLog;

/**
 * 监听软键盘弹出
 * 
 */
public class ResizeRootLayout extends RelativeLayout {
    private final static String TAG = ResizeRootLayout.class.getSimpleName();

    public final static byte KEYBOARD_STATE_SHOW = -3;
    public final static byte KEYBOARD_STATE_HIDE = -2;
    public final static byte KEYBOARD_STATE_INIT = -1;

    private boolean mHasInit;
    private boolean mHasKeybord;
    private int mHeight;
    private onKybdsChangeListener mListener;

    public ResizeRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public ResizeRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ResizeRootLayout(Context context) {
        super(context);

    }

    public interface onKybdsChangeListener {
        public void onKeyBoardStateChange(int state, int keyBoardHeight);
    }


    public void setOnkbdStateListener(onKybdsChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!mHasInit) {
            mHasInit = true;
            mHeight = b;

            if (mListener != null) {
                mListener.onKeyBoardStateChange(KEYBOARD_STATE_INIT, 0);
            }
        } else {
            // Keeping the maximum means a layout that grows after the first pass becomes the new
            // full-height baseline.
            mHeight = mHeight < b ? b : mHeight;
        }

        // SHOW is reported on every layout pass while the bottom stays shrunk, not only on the
        // first. For example, a baseline of 1920 and a bottom of 1200 report a height of 720.
        if (mHasInit && mHeight > b) {
            if (!mHasKeybord) {
                mHasKeybord = true;
            }
            if (mListener != null) {
                mListener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW, mHeight - b);
            }
            DebugLog.debug(TAG, "show keyboard.......");
        }

        // HIDE needs a prior SHOW, so an unchanged first layout never reports a hide.
        if (mHasInit && mHasKeybord && mHeight == b) {
            mHasKeybord = false;
            if (mListener != null) {
                mListener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE, 0);
            }
            DebugLog.debug(TAG, "hide keyboard.......");
        }
    }


}
