/*
 * Detects the soft keyboard for subclass screens by watching global layout passes of a given view
 * and comparing its visible window frame with the root view height. Bar heights read in onCreate
 * are subtracted and used as the threshold, and onKeyboardShown or onKeyboardHidden is called only
 * when the state flips. The first measured keyboard height is kept for getKeyboardHeight.
 * addKeyboardListener relies on those heights, so it is called after onCreate, and
 * removeKeyboardListener takes the listener it returned.
 */
package com.lorlelin.metaltrading.activity;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.utils.ViewUtils;
import com.lorlelin.metaltrading.views.BaseView;

public abstract class BaseKeyboardActivity<V extends BaseView, T extends BasePresenter<V>>
        extends BaseMvpActivity<V, T> {

    private int screenWidth;
    private int screenHeight;
    private int keyboardHeight;
    private boolean keyboardShown;

    /**
     * keyboard listener
     */
    protected ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // screenWidth holds the status bar height and screenHeight the navigation bar height,
        // which is how the listener below uses them.
        screenWidth = ViewUtils.getStatusBarHeight(getApplicationContext());
        screenHeight = ViewUtils.getNavigationBarHeight(getApplicationContext());
    }

    /**
     * add a listener for keyboard pop-ups and hide
     *
     * @param layoutView View container of the edittext
     * @return keyboard listener
     */
    protected final ViewTreeObserver.OnGlobalLayoutListener addKeyboardListener(final View layoutView) {
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                layoutView.getWindowVisibleDisplayFrame(r);
                int screenRoot = layoutView.getRootView().getHeight();
                int visibleHeight = r.bottom - r.top;
                // Take a root of 1920, a visible frame from 63 to 1100 (height 1037) and a
                // navigation bar of 0: the difference is 883, above a status bar of 63. The
                // keyboard then counts as shown and keyboardHeight becomes 820. With the keyboard
                // gone the visible height is 1857 and the difference is 63, which counts as
                // hidden.
                int heightDifference = screenRoot - visibleHeight - screenHeight;
                // Measured only while keyboardHeight is still 0, so the height of the first
                // keyboard shown is kept.
                if (keyboardHeight == 0 && heightDifference > screenWidth) {
                    keyboardHeight = heightDifference - screenWidth;
                    Log.e("keyboardHeight", "keyboardHeight=" + keyboardHeight);
                }
                if (keyboardShown) {
                    if (heightDifference <= screenWidth) {
                        keyboardShown = false;
                        Log.e("keyboardHeight", "onHideKeyboard=");
                        onKeyboardHidden();
                    }
                } else {
                    if (heightDifference > screenWidth) {
                        keyboardShown = true;
                        Log.e("keyboardHeight", "onShowKeyboard=");
                        onKeyboardShown();
                    }
                }
            }
        };
        layoutView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        return globalLayoutListener;
    }

    /**
     * remove keyboard listener
     */
    protected final void removeKeyboardListener(final View layoutView,
                                                ViewTreeObserver.OnGlobalLayoutListener listener) {
        // Below API 16 only the older, deprecated method name exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layoutView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        } else {
            layoutView.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    }

    protected void onKeyboardShown() {
    }

    protected void onKeyboardHidden() {
    }

    /**
     * A second keyboard-hidden hook subclasses may override; the keyboard listener does not call
     * it.
     */
    public void onKeyboardHidden2() {
    }

    /**
     * get keyboard height
     *
     * @return keyboard height
     */
    public int getKeyboardHeight() {
        // Stays 0 until the listener has seen a keyboard.
        return keyboardHeight;
    }
}
