/*
 * Resizes the activity's content view to the part of the window that is actually visible. A global
 * layout listener on the first child of the content frame records that child's height on the first
 * layout pass. On every pass it measures the visible display frame and sets an explicit layout
 * height. That height is the visible height when more than a quarter of the root view lies outside
 * the frame, and the recorded initial height otherwise.
 */
package com.lorlelin.metaltrading.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardHeightFixer {
    public static void attach(Activity activity) {
        // The instance is kept alive by the listener it registers, so no reference needs to be
        // stored.
        new KeyboardHeightFixer(activity);
    }

    private int initialHeight;
    private boolean firstLayout = true;

    private View contentView;
    private FrameLayout.LayoutParams contentParams;
    private int lastVisibleHeight;

    private int statusBarOffset;

    private KeyboardHeightFixer(Activity activity) {
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);


        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    initialHeight = contentView.getHeight();
                    firstLayout = false;
                }
                adjustContentHeight();
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void adjustContentHeight() {
        int currVisibleHeight = computeVisibleHeight();
        // requestLayout below triggers another layout pass, and this early return stops that pass
        // from resizing again.
        if (currVisibleHeight == lastVisibleHeight) {
            return;
        }

        int rootViewHeight = contentView.getRootView().getHeight();
        int heightDiff = rootViewHeight - currVisibleHeight;
        // Example: root 1920, visible frame top 60 and bottom 1060 gives diff 920 > 480, so the
        // height becomes 1000 + 60 = 1060 on KitKat and later.
        if (heightDiff > (rootViewHeight / 4)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                contentParams.height = rootViewHeight - heightDiff + statusBarOffset;
            } else {
                contentParams.height = rootViewHeight - heightDiff;
            }
        } else {
            contentParams.height = initialHeight;
        }

        contentView.requestLayout();
        lastVisibleHeight = currVisibleHeight;
    }

    private int computeVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        statusBarOffset = rect.top;
        return rect.bottom - rect.top;
    }
}
