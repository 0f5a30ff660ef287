/*
 * Detects the soft keyboard by watching the activity's visible window height on every global
 * layout pass of its decor view. The first pass stores that height as a baseline; after that a
 * drop of more than 200 pixels is reported as the keyboard showing and a rise of more than 200 as
 * it hiding, each with the size of the change, and the baseline moves to the new height. The
 * listener is read at layout time, so it may be set after construction; setKeyboardListener does
 * both in one call.
 */
package com.lorlelin.metaltrading.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

//keyboard listener 
/**
 *
 *  KeyboardWatcher.setKeyboardListener(this, callback);
 *
 */
public class KeyboardWatcher {

    public interface KeyboardListener {
        /**
         * Invoked when the keyboard becomes visible
         * @param height The keyboard height
         */
        void onKeyboardShown(int height);

        /**
         * Invoked when the keyboard becomes hidden
         * @param height The keyboard height
         */
        void onKeyboardHidden(int height);
    }

    public static void setKeyboardListener(Activity activity, KeyboardListener listener) {
        KeyboardWatcher keyboardWatcher = new KeyboardWatcher(activity);
        keyboardWatcher.setListener(listener);
    }

    public KeyboardWatcher(Activity activity) {
        this.decorView = activity.getWindow().getDecorView();
        this.decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);

                int height = r.height();
                System.out.println(height+"");
                // 0 means no baseline yet; the first layout pass only records it.
                if (visibleHeight == 0) {
                    visibleHeight = height;
                    return;
                }
                if (visibleHeight == height) {
                    //keyboard height no changed
                    return;
                }
                // 200 is in raw pixels, not dp, and smaller changes leave the baseline alone.
                // Example: baseline 1800 and a new height of 1100 report onKeyboardShown(700) and
                // make 1100 the baseline.
                if( visibleHeight-height > 200) {
                    // keyboard shown
                    if (listener != null) {
                        listener.onKeyboardShown(visibleHeight - height);
                    }
                    visibleHeight = height;
                    return;
                }

                if(height-visibleHeight >200) {
                    // keyboard hidden
                    if (listener != null) {
                        listener.onKeyboardHidden(height-visibleHeight);
                    }
                    visibleHeight = height;
                    return;
                }
            }
        });
    }

    private View decorView;
    int visibleHeight;

    private KeyboardListener listener;

    public void setListener(final KeyboardListener listener) {
        this.listener = listener;
    }


}
