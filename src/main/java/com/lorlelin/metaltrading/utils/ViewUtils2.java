/*
 * Collects small view helpers. They are a typed findViewById, listener removal across API levels,
 * two rapid-click checks each with its own static timestamp, price coloring by sign, and drawable
 * id lookup by name through the GoldApplication singleton.
 */
package com.lorlelin.metaltrading.utils;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;

public class ViewUtils2
{
  private static final int DURATION_MS = 1000;
  private static final int LONG_DURATION_MS = 7000;
  private static long lastClickTime;;
  private static long lastTimedClickTime;
      
  /**
   * The generic return type lets callers assign the result without a cast. A mismatched type
   * throws ClassCastException at the call site.
   */
  public static <T extends View> T findView(View paramView, int paramInt)
  {
    return paramView.findViewById(paramInt);
  }
  
  public static <T extends View> T findView(Activity paramActivity, int paramInt)
  {
    return paramActivity.findViewById(paramInt);
  }
  
  /**
   * 移除TreeObserver
   * @param control
   * @param globalLayoutListener
   */
  public static void removeGlobalLayoutListener(View control, ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener) 
  {
    // removeOnGlobalLayoutListener exists from API 16; older devices use the earlier name.
    if (Build.VERSION.SDK_INT < 16)
      control.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
    else
      control.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
  }
  
  /**
   * 是否短时间重复点击
   * @return
   */
  public static boolean isRapidClick()
  {

    long currentTime = System.currentTimeMillis();
    // Every call updates the timestamp, unlike ClickThrottle. Taps at 0, 900 and 1800 ms return
    // false, true, true, so a steady tapper keeps being flagged.
    boolean isRapidClick = (currentTime - lastClickTime < DURATION_MS);
    lastClickTime = currentTime;
    return isRapidClick;

  }
  
  /**
   * 是否短时间内重复点击
   * @param seconds
   * @return
   */
  public static  boolean isRapidClick(int seconds)
  {
    long currentTime = System.currentTimeMillis();
    // Uses a timestamp separate from isRapidClick(). For example, seconds = 3 gives a 3000 ms
    // window. seconds * 1000 is int arithmetic, so very large values overflow.
    boolean isRapidClick = (currentTime - lastTimedClickTime < seconds * 1000);
    lastTimedClickTime = currentTime;
    return isRapidClick;
  }
  
  /**
   * 设置文本颜色
   * @param text
   * @param value
   */
  public static void setPriceColor(TextView text, double value) 
  {
    // Zero uses black, positive uses the up color, and negative uses the down color. NaN fails
    // both comparisons and falls through to the down color.
    if(value == 0){
      text.setTextColor(GoldApplication.getInstance().getResources().getColor(R.color.black));
    }else if(value > 0){
      text.setTextColor(GoldApplication.getInstance().getResources().getColor(R.color.quote_upred_color));
    }else {
      text.setTextColor(GoldApplication.getInstance().getResources().getColor(R.color.quote_downgreen_color));
    }
  }
  
  public static int getDrawableResId(String name, String type) 
  {
    ApplicationInfo appInfo = GoldApplication.getInstance().getApplicationInfo();
    // getIdentifier returns 0 when no drawable with that name exists in the app package.
    int resID = GoldApplication.getInstance().getResources().getIdentifier(name, "drawable", appInfo.packageName);
    return resID;
  }
}
