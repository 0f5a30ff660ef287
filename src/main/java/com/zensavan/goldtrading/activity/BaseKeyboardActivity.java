/*
 * Detects the soft keyboard showing and hiding in an MVP activity by watching global layout passes
 * of a view and comparing the visible window frame with the root view's height. onCreate reads the
 * navigation and status bar heights; addKeyboardListener registers a listener that uses them to
 * measure the keyboard and report changes through onKeyboardShown and onKeyboardHidden;
 * removeKeyboardListener unregisters the listener it returned.
 */
package com.zensavan.goldtrading.activity;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.view.BaseView;
import com.zensavan.goldtrading.utils.ScreenUtils;

/**
 * 键盘监听器 <br/>
 * 监听软键盘的显示与隐藏
 * <p>需要在显示之前调用{@link #addKeyboardListener(View)}</p>
 * <p>在不需要的时候调用{@link #removeKeyboardListener(View, ViewTreeObserver.OnGlobalLayoutListener)}</p>
 */
public abstract class BaseKeyboardActivity<V extends BaseView , T extends BasePresenter2<V>> extends BaseMvpActivity<V,T> {
    // 虚拟按键的高度
    private int navBarHeight;
    // 状态栏的高度
    private int statusBarHeight;
    protected ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    // 键盘的高度
    private int keyboardHeight = 0;
    private boolean keyboardShowing = false;// 是否显示键盘

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navBarHeight = ScreenUtils.getNavigationBarHeight(getApplicationContext());
        statusBarHeight = ScreenUtils.getStatusBarHeight(getApplicationContext());
    }

    /**
     * 键盘显示与隐藏监听器
     */
    protected final ViewTreeObserver.OnGlobalLayoutListener addKeyboardListener(final View view){

        // Each call overwrites the field, so keep the returned listener to remove an earlier one.
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                view.getWindowVisibleDisplayFrame(r);

                int screenHeight = view.getRootView().getHeight();
                // The height hidden below the visible frame, minus the status bar: a 1920 px root
                // with a visible frame 0..1000 and a 60 px status bar gives 860.
                int heightDifference = screenHeight - (r.bottom - r.top)- statusBarHeight;
                // Measured only the first time the difference exceeds the navigation bar: 860
                // minus a 120 px bar stores 740, and later keyboards of other heights do not
                // update it.
                if (keyboardHeight == 0
                        && heightDifference > navBarHeight) {
                    keyboardHeight = heightDifference-navBarHeight;
                    Log.e("keyboardHeight", "keyboardHeight=" + keyboardHeight);
                }

                // The callbacks fire only on a change of state, not on every layout pass.
                if (keyboardShowing) {
                    if (heightDifference <= navBarHeight) {
                        keyboardShowing = false;
                        Log.e("keyboardHeight", "onHideKeyboard=");
                        onKeyboardHidden();
                    }
                } else {
                    if (heightDifference > navBarHeight) {
                        keyboardShowing = true;
                        Log.e("keyboardHeight", "onShowKeyboard=");
                        onKeyboardShown();
                    }
                }
            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        return globalLayoutListener ;
    }
    protected final void removeKeyboardListener(View view , ViewTreeObserver.OnGlobalLayoutListener listener){
        // removeOnGlobalLayoutListener exists from API 16; older versions only have the deprecated
        // name.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }else{
            view.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    }
    protected void onKeyboardShown() {

    }

    protected void onKeyboardHidden() {

    }

    /**
     * 获取键盘的高度
     */
    public int getKeyboardHeight() {
        // 0 until the keyboard has been seen once.
        return keyboardHeight;
    }
}
