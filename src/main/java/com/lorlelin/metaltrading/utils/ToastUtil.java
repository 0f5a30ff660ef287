/*
 * Shows short toasts through one shared Toast built with the application context, so repeated
 * calls replace the text rather than stacking new toasts. A new message updates the text and shows
 * it; the same message shows again only if the clock has moved since the previous call.
 * showCustomToast is separate and builds a new Toast from its own layout every time.
 */
package com.lorlelin.metaltrading.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlelin.metaltrading.R;

/**
 * 单例模式自定义提示窗口
 * 防止无限次连续弹出
 */
public class ToastUtil {

    protected static Toast currentToast = null;

    private static String lastMessage;

    private static long lastShowTime = 0;

    private static long currentTime = 0;

    //显示通用的吐司提示
    public static void showToast(Context mContext, String strMessage){
        if(currentToast == null){
            currentToast = Toast.makeText(mContext.getApplicationContext(),strMessage,Toast.LENGTH_SHORT);
            currentToast.show();
            lastShowTime = System.currentTimeMillis();
        }else{
            currentTime = System.currentTimeMillis();
            // strMessage must not be null here. lastMessage is first set on the second call, so
            // that call always takes the new-text branch.
            if(strMessage.equals(lastMessage)){
                if(currentTime - lastShowTime>0){
                    currentToast.show();
                }
            }else{
                lastMessage = strMessage;
                currentToast.setText(strMessage);
                currentToast.show();
            }
        }
        // On the first call currentTime still holds its last value, 0 at start, so this overwrites
        // the time set just above.
        lastShowTime = currentTime;//时间重置
    }

    public static void showToast(Context mContext, int resId) {
        String text = mContext.getString(resId);
        showToast(mContext, text);
    }

    //显示自定义样式的吐司提示
    public static void showCustomToast(Context mContext,String msg){
        /**
         * 自定义Toast的样式，可以加入图片等内容
         */
        View layout = LayoutInflater.from(mContext).inflate(R.layout.toast, null);
        TextView tv = (TextView) layout.findViewById(R.id.message);
        tv.setText(msg);
        Toast toast = new Toast(mContext);
        toast.setDuration(Toast.LENGTH_SHORT);//设置Toast显示的时间
        toast.setView(layout);
        toast.show();
    }
}
