/*
 * Shows an in-app keyboard in a PopupWindow at the bottom of the screen, in place of the system
 * soft input, for one bound EditText. bind installs a touch listener, and each finger-up on the
 * field blocks the system input method, shows the cursor and calls display. display builds the
 * keyboard view from the keyboard type on first use, hands it this object and wraps it in a popup
 * that later calls reuse. Nothing is shown until bind has set the field, because the popup is
 * anchored to it.
 */
package com.zensavan.goldtrading.common;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.bean.AbstractKeyBoardType;
import com.zensavan.goldtrading.bean.TDTradePriceKeyBoardType;
import com.zensavan.goldtrading.utils.ScreenUtils;
import com.zensavan.goldtrading.widget.AbstractKeyBoardView;
import com.zensavan.goldtrading.widget.TDTradePriceKeyBoardView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MySoftKeyBoard {
    /**
     * Set only by bind, and the last call wins. It is both the field whose taps open the keyboard
     * and the anchor passed to showAtLocation.
     */
    private EditText mBindedEditText;
    /**
     * Created on the first display that yields a view and kept across hide, so later displays
     * reuse the same content view.
     */
    private PopupWindow mKeyboardWindow;
    private Context mContext;
    private AbstractKeyBoardType mKeyBoardType;
    private OnKeyBoardStateListener mKeyBoardStateListener;

    public interface OnKeyBoardStateListener {
        void onKeyBoardDisplayed(View view);
    }

    public MySoftKeyBoard(Context context, AbstractKeyBoardType keyBoardType) {
        mContext = context;
        mKeyBoardType = keyBoardType;
    }

    public AbstractKeyBoardType getKeyBoardType() {
        return mKeyBoardType;
    }

    private void display() {
        AbstractKeyBoardView contentView = null;
        // Only the first call builds a view. If the type has no matching view, the window stays
        // null and every later call tries again.
        if (mKeyboardWindow == null) {
             contentView = initKeyboardLayout(mKeyBoardType);
            if (contentView != null) {
                contentView.setKeyBoard(this);
            }
            if (contentView != null) {
                mKeyboardWindow = DialogUtils.createPopupWindow(mContext, -1, -2, contentView);
            }
        } else {
            if (mKeyboardWindow != null) {
                contentView = (AbstractKeyBoardView) mKeyboardWindow.getContentView();
            }
        }
        if (contentView != null) {
            contentView.onKeyBoardShow();
        }
        if (mBindedEditText != null) {
            if (mKeyboardWindow != null) {
                mKeyboardWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                mKeyboardWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // A non-focusable popup leaves input focus with the bound field, so its cursor
                // stays visible while keys are tapped.
                mKeyboardWindow.setFocusable(false);
                mKeyboardWindow.showAtLocation(mBindedEditText, Gravity.BOTTOM, 0, 0);
            }
        }
        // Runs on every display, not only the first, and gets the same content view each time.
        if (mKeyBoardStateListener != null && mKeyboardWindow != null) {
            mKeyBoardStateListener.onKeyBoardDisplayed(mKeyboardWindow.getContentView());
        }
    }

    public void hide() {
        if (mKeyboardWindow != null)
            mKeyboardWindow.dismiss();
    }

    public boolean isKeyBoardShowing(){
        return mKeyboardWindow != null && mKeyboardWindow.isShowing();
    }

    private AbstractKeyBoardView initKeyboardLayout(AbstractKeyBoardType keyBoardType) {
        // Only TDTradePriceKeyBoardType maps to a view. Any other type gives null, and display
        // then shows nothing.
        if (keyBoardType instanceof TDTradePriceKeyBoardType) {
            return new TDTradePriceKeyBoardView(mContext);
        }
        return null;
    }

    /**
     * Sets the activity's soft input to always hidden, then turns off the field's show-on-focus
     * flag by reflection. It uses setShowSoftInputOnFocus from API 16 and setSoftInputShownOnFocus
     * on API 14 and 15. Below API 14, or when that method is missing, the input type becomes
     * TYPE_NULL instead. If no activity is found for the field, nothing changes.
     */
    public void hideSoftInputMethod(EditText ed) {
        Activity activity = ScreenUtils.getActivity(ed);
        if (activity != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            String methodName = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                methodName = "setShowSoftInputOnFocus";
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                methodName = "setSoftInputShownOnFocus";

            if (methodName == null) {
                ed.setInputType(InputType.TYPE_NULL);
            } else {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                try {
                    setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                    setShowSoftInputOnFocus.setAccessible(true);
                    setShowSoftInputOnFocus.invoke(ed, false);
                } catch (NoSuchMethodException e) {
                    ed.setInputType(InputType.TYPE_NULL);
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void bind(EditText editText) {
        if (editText != null) {
            this.mBindedEditText = editText;
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    final EditText edittext = (EditText) view;
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        hideSoftInputMethod(editText);
                        edittext.setCursorVisible(true);
                        display();
                    }
                    // Returning false lets the field still handle the touch itself, so focus and
                    // cursor placement work as usual.
                    return false;
                }
            });
        }
    }

    public EditText getBindedEditText() {
        return mBindedEditText;
    }

    public void setKeyBoardStateListener(OnKeyBoardStateListener keyBoardStateListener) {
        mKeyBoardStateListener = keyBoardStateListener;
    }
}
