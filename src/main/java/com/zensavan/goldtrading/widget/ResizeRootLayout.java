/*
 * Detects the soft keyboard appearing and disappearing by watching how the layout's bottom edge
 * moves between layout passes. It reports INIT, SHOW or HIDE, with a height, to an optional
 * listener.
 */
package com.zensavan.goldtrading.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zensavan.goldtrading.utils.LogUtils;

public class ResizeRootLayout extends RelativeLayout {

    private onKybdsChangeListener mListener;
    private static final String TAG = ResizeRootLayout.class.getSimpleName();
    private boolean mHasKeybord;
    private boolean mHasInit;
    /**
     * Largest bottom seen so far, taken as the height with no keyboard; it only ever grows.
     */
    private int mHeight;

    public final static byte KEYBOARD_STATE_INIT = -1;
    public final static byte KEYBOARD_STATE_HIDE = -2;
    public final static byte KEYBOARD_STATE_SHOW = -3;

    public ResizeRootLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ResizeRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeRootLayout(Context context) {
        super(context);
    }

    public interface onKybdsChangeListener {
        public void onKeyBoardStateChange(int state, int kbHeight);
    }

    public void setOnkbdStateListener(onKybdsChangeListener listener) {
        mListener = listener;
    }

    /**
     * Example: the first pass has bottom 1920 and reports INIT with 0. A later pass with bottom
     * 1200 reports SHOW with 720, and a return to 1920 reports HIDE once. SHOW is sent on every
     * pass while bottom stays below the maximum, not only when it changes.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (!mHasInit) {
            mHasInit = true;
            mHeight = bottom;
            if (mListener != null) {
                mListener.onKeyBoardStateChange(KEYBOARD_STATE_INIT, 0);
            }

        } else {
            mHeight = mHeight < bottom ? bottom : mHeight;
        }


        // This cannot fire on the first pass, because mHeight was just set equal to bottom.
        if(mHasInit && mHeight>bottom){
            if(!mHasKeybord){
                mHasKeybord = true;
            }
            if(mListener!=null){
                mListener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW, mHeight-bottom);
            }
            LogUtils.log(TAG,"show keyboard.......");
        }


        // mHasKeybord guards this branch, so HIDE is sent only after a SHOW and not on every pass
        // at full height.
        if (mHasInit && mHasKeybord && mHeight == bottom) {
            mHasKeybord = false;
            if (mListener != null) {
                mListener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE, 0);
            }
            LogUtils.log(TAG,"hide keyboard.......");
        }

    }
}
