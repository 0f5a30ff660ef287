/*
 * Shrinks an activity's content view to the visible window area when the soft keyboard appears,
 * and restores full height when the keyboard hides. assistActivity creates an instance that stays
 * alive only through the global layout listener it registers on the first child of
 * android.R.id.content. On every layout pass the visible height is recomputed, and the view is
 * resized only when that height changed.
 */
package com.lorlelin.metaltrading.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/***
 * 该类是为了解决某些机型上，当EditText被隐藏键盘遮挡的而无法输入的解决方案。
 * 只要在你的Activity onCreate 方法中 添加以下代码 即可：
 * KeyboardResizeHelper.assistActivity(this);
 */
public class KeyboardResizeHelper
{
  private View contentView;
  private int lastVisibleHeight ;
  private FrameLayout.LayoutParams contentLayoutParams;

  public static void assistActivity(Activity activity)
  {
    new KeyboardResizeHelper(activity);
  }

  private KeyboardResizeHelper(Activity activity)
  {
    // Requires setContentView to have run first, so that the content frame already has a child.
    FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
    contentView = content.getChildAt(0);
    contentView.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener()
    {
      @Override
      public void onGlobalLayout()
      {
        adjustContentHeight();
      }
    } );

    // The cast holds because the parent of contentView is the content FrameLayout.
    contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
  }

  private void adjustContentHeight()
  {
    int visibleHeight = computeVisibleHeight();
    // lastVisibleHeight starts at 0, so the first layout pass always applies a height.
    if (visibleHeight != lastVisibleHeight) 
    {
      // 获得root view的高度
      int rootViewHeight = contentView.getRootView().getHeight();
      // 计算root view高度与可视区域高度的差值， 用于判断软键盘是否显示出来
      int heightDifference = rootViewHeight- visibleHeight;
      
      // Example with a root height of 1920: a visible height of 1100 gives a difference of 820,
      // above 480, so the height becomes 1100. A visible height of 1850 gives 70, so the height
      // resets to MATCH_PARENT.
      if (heightDifference > (rootViewHeight/4) ) // 如果高度差超过rootView的1/4，则说明键盘弹起了。
        contentLayoutParams.height = rootViewHeight - heightDifference;
      else 
        contentLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;

      contentView.requestLayout();
      lastVisibleHeight = visibleHeight;
    }
  }

  private int computeVisibleHeight() 
  {
    Rect r = new Rect();
    contentView.getWindowVisibleDisplayFrame(r);
    // The window's visible frame excludes the area covered by the status bar and the soft
    // keyboard.
    return r.bottom - r.top;
  }

}
