/*
 * Replaces the system soft keyboard for one EditText with a custom keyboard view, shown in a
 * PopupWindow at the bottom of the screen. bind installs a touch listener that runs on each finger
 * lift: it turns off the system input method for that field, shows the cursor and calls display.
 * display builds the keyboard view and popup on first use from the keyboard type, hands this
 * object to the view, and reuses the same popup on later touches. hide only dismisses the popup,
 * and an optional listener receives the keyboard view each time the popup has been shown.
 */
package com.lorlelin.metaltrading.common;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.bean.AbstractKeyBoardType;
import com.lorlelin.metaltrading.bean.TDTradePriceKeyBoardType;
import com.lorlelin.metaltrading.utils.ViewUtils;
import com.lorlelin.metaltrading.widget.AbstractKeyBoardView;
import com.lorlelin.metaltrading.widget.TDTradePriceKeyBoardView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 自定义键盘类：通过 bind(EditText) 绑定输入框，触摸抬起时弹出键盘。
 */
public class MySoftKeyBoard {

	/**
	 * Created on the first successful display and kept afterwards; hide dismisses it but leaves it
	 * for reuse.
	 */
	private PopupWindow mKeyboardWindow;

	private Context mContext;
	private EditText mBindedEditText;
	/**
	 * Decides which view initKeyboardLayout builds; for any type that yields no view the popup
	 * stays null, so nothing is shown and each touch retries.
	 */
	private AbstractKeyBoardType mKeyBoardType;

	private OnKeyBoardStateListener mKeyBoardStateListener;

	public MySoftKeyBoard(Context context, AbstractKeyBoardType keyBoardType) {
		mContext = context;
		mKeyBoardType = keyBoardType;
	}

	public AbstractKeyBoardType getKeyBoardType() {
		return mKeyBoardType;
	}

	private void display() {
		AbstractKeyBoardView keyboardView = null;
		if (mKeyboardWindow == null) {
			keyboardView = initKeyboardLayout(mKeyBoardType);
			if (keyboardView != null) {
				keyboardView.setKeyBoard(this);
			}
			if (keyboardView != null) {
				mKeyboardWindow = ActivityNavigator.createPopupWindow(mContext,
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT,
						keyboardView);
			}
		} else if (mKeyboardWindow != null) {
			// Relies on the popup's content being the keyboard view passed in when the popup was
			// created.
			keyboardView = (AbstractKeyBoardView) mKeyboardWindow
					.getContentView();
		}
		if (keyboardView != null) {
			// Called on every display, before the popup is shown.
			keyboardView.onKeyBoardShow();
		}

		if (mBindedEditText != null && mKeyboardWindow != null) {
			mKeyboardWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			mKeyboardWindow
					.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// A non-focusable popup leaves focus and the cursor in the EditText while the keys are
			// up; it is anchored to the field's window at the bottom with no offset.
			mKeyboardWindow.setFocusable(false);
			mKeyboardWindow.showAtLocation(mBindedEditText, Gravity.BOTTOM, 0,
					0);
		}

		// Runs on every display that has a popup, after the popup is shown.
		if (mKeyBoardStateListener != null && mKeyboardWindow != null) {
			mKeyBoardStateListener.onKeyBoardDisplayed(mKeyboardWindow
					.getContentView());
		}
	}

	/**
	 * Does nothing before the first display; afterwards the next display shows the same popup
	 * again.
	 */
	public void hide() {
		if (mKeyboardWindow != null) {
			mKeyboardWindow.dismiss();
		}
	}

	public boolean isKeyBoardShowing() {
		return mKeyboardWindow != null && mKeyboardWindow.isShowing();
	}

	/**
	 * Returns null for every type other than TDTradePriceKeyBoardType.
	 */
	private AbstractKeyBoardView initKeyboardLayout(AbstractKeyBoardType keyBoardType) {
		if (keyBoardType instanceof TDTradePriceKeyBoardType) {
			return new TDTradePriceKeyBoardView(mContext);
		}
		return null;
	}

	/**
	 * Hides the input method.
	 */
	public void hideSoftInputMethod(EditText et) {
		// Without an activity behind the view, the method returns before touching the window or
		// the field.
		Activity activity = ViewUtils.getActivityFromView(et);
		if (activity == null) {
			return;
		}
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// API 16 and up use setShowSoftInputOnFocus, API 14 and 15 the older
		// setSoftInputShownOnFocus, and below 14 the input type becomes TYPE_NULL instead; for
		// example, on API 21 setShowSoftInputOnFocus(false) is invoked on the field.
		int currentVersion = android.os.Build.VERSION.SDK_INT;
		String methodName = null;
		if (currentVersion >= 16) {
			methodName = "setShowSoftInputOnFocus";
		} else if (currentVersion >= 14) {
			methodName = "setSoftInputShownOnFocus";
		}

		if (methodName == null) {
			et.setInputType(InputType.TYPE_NULL);
		} else {
			Class<EditText> cls = EditText.class;
			Method setShowSoftInputOnFocus;
			try {
				setShowSoftInputOnFocus = cls.getMethod(methodName,
						Boolean.TYPE);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(et, false);
			} catch (NoSuchMethodException e) {
				et.setInputType(InputType.TYPE_NULL);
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

	public void bind(final EditText editText) {
		// A null field is ignored and keeps any earlier binding.
		if (editText == null) {
			return;
		}
		this.mBindedEditText = editText;
		editText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acts only on ACTION_UP and returns false in every case, so the EditText still
				// handles the touch itself, for example placing the cursor.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Turning off the system keyboard first keeps it from appearing alongside the
					// custom one.
					hideSoftInputMethod(editText);
					((EditText) v).setCursorVisible(true); // show cursor

					display();
					return false;
				}
				return false;
			}

		});
	}

	public EditText getBindedEditText() {
		return mBindedEditText;
	}

	public void setKeyBoardStateListener(
			OnKeyBoardStateListener l) {
		mKeyBoardStateListener = l;
	}

	/**
	 * Only one listener is kept; a later setKeyBoardStateListener call replaces it and null
	 * removes it.
	 */
	public static interface OnKeyBoardStateListener {
		public void onKeyBoardDisplayed(View keyBoardView);
	}

}
