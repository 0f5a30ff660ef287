/*
 * Static Android UI helpers: system bar sizes read from framework resources or by reflection,
 * screen metrics, menu, popup and dialog builders, list and scroll sizing, and form enabling
 * through text watchers. Most methods stand alone. showPopupMenu fills its list through
 * setMenuItemsAdapter and reads the "id" key back on click. bindEnableWhenInputValid shares match
 * results between the watchers of all inputs through view tags. The notification-color helpers
 * inflate a notification layout and compare its text color against black. setTabPadding changes
 * TabLayout tabs through a private field after posting work to the view.
 */
package com.lorlelin.metaltrading.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.NotificationCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.common.MySimpleMenuItem;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ViewUtils {
	/**
	 * Framework resource names, resolved at run time in the "android" package through
	 * Resources.getIdentifier.
	 */
	private static final String SHOW_NAV_BAR_CONFIG_RES = "config_showNavigationBar";
	private static final String NAV_BAR_HEIGHT_RES = "navigation_bar_height";
	private static final String NAV_BAR_HEIGHT_LANDSCAPE_RES = "navigation_bar_height_landscape";
	private static final String NAV_BAR_WIDTH_RES = "navigation_bar_width";

	private static final String STATUS_BAR_HEIGHT_RES = "status_bar_height";

	// 获得状态栏的高度
	public static int getStatusBarHeight(Context context) {
		Class<?> c = null;
		Object dimenInstance = null;
		java.lang.reflect.Field field = null;
		int resourceId = 0, status_height = 0;
		try {
			// The internal dimen class is loaded by reflection to get the status bar id. Any
			// failure prints the stack trace, and the method returns 0.
			c = Class.forName("com.android.internal.R$dimen");
			dimenInstance = c.newInstance();
			field = c.getField("status_bar_height");
			resourceId = Integer.parseInt(field.get(dimenInstance).toString());
			status_height = context.getResources().getDimensionPixelSize(resourceId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return status_height;
	}

	/**
	 * 获得屏幕高度
	 */
	private int getScreenHeight(Activity mContext) {
		// Height in pixels of the activity's default display.
		DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		return screenHeight;
	}

	@TargetApi(14)
	public static int getNavigationBarHeight(Context context) {
		int result = 0;
		Resources res = context.getResources();

		// The result stays 0 below API 14 or when no soft navigation bar is detected. Landscape
		// reads its own dimension key.
		if (Build.VERSION.SDK_INT >= 14 && hasNavigationBar(context)) {
			String key = NAV_BAR_HEIGHT_RES;
			if (res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				key = NAV_BAR_HEIGHT_RES;
			}else{
				key = NAV_BAR_HEIGHT_LANDSCAPE_RES;
			}
			result = getNavBarDimension(res, key);
		}
		return result;
	}

	private static int getNavBarDimension(Resources res, String pName) {
		int result = 0;
		// getIdentifier returns 0 for an unknown name, so an absent resource gives a height of 0.
		int resourceId = res.getIdentifier(pName, "dimen", "android");
		if (resourceId > 0)
			result = res.getDimensionPixelSize(resourceId);
		return result;
	}

	/**
	 * Checks whether the device shows a soft navigation bar.
	 *
	 * @return true if a navigation bar is shown.
	 */
	@TargetApi(14)
	public static boolean hasNavigationBar(Context context) {
		boolean hasNavigation = false;
		Resources res = context.getResources();

		// The framework bool resource is checked first. A "qemu.hw.mainkeys" property of "1" turns
		// the bar off and "0" turns it on. Without the resource, a device with no permanent menu
		// key is assumed to have a bar.
		int resourceId = res.getIdentifier(SHOW_NAV_BAR_CONFIG_RES, "bool", "android");
		if (resourceId != 0) {
			// First check the system resource...
			hasNavigation = res.getBoolean(resourceId);
			// check override flag (qemu.hw.mainkeys)
			if ("1".equals(getSystemProperty())) {
				hasNavigation = false;
			} else if ("0".equals(getSystemProperty())) {
				hasNavigation = true;
			}
		} else { // fallback
			hasNavigation = !ViewConfiguration.get(context).hasPermanentMenuKey();
		}

		return hasNavigation;
	}

	/**
	 * 利用反射机制得到该类的属性，再通过属性名即可获得当前手机的底部导航栏的状态（隐藏/显示）
	 */
	@TargetApi(19)
	private static String getSystemProperty() {
		String value = null;
		// Null below KitKat or when the reflective call fails. hasNavigationBar then keeps the
		// resource value.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				Class c = Class.forName("android.os.SystemProperties");
				Method get = c.getDeclaredMethod("get", String.class);
				get.setAccessible(true);

				value = (String) get.invoke(null, "qemu.hw.mainkeys");

			} catch (Throwable e) {
			}
		}
		return value;
	}

	public static Point getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// Logs the size and density on each call.
		DebugLog.debug("UIUtils", "Screen---Width = " + screenWidth + " Height = " + screenHeight + " densityDpi = " + dm.densityDpi);
		return new Point(screenWidth, screenHeight);
	}

	public static float getScreenAspectRatio(Context context) {
		Point p = getScreenSize(context);
		// Width divided by height, so 1080x1920 gives 0.5625. The result flips when the
		// orientation changes.
		float ratio = (float) p.x / (float) p.y;
		return ratio;
	}

	public static void togglePasswordVisibility(boolean isChecked, ImageView imageView, EditText editText) {
		// Checked shows the text in plain form with the open-eye icon; unchecked masks it with the
		// closed-eye icon.
		if (isChecked) {
			imageView.setImageResource(R.mipmap.eye_open);
			editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			imageView.setImageResource(R.mipmap.eye_close);
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}

		editText.postInvalidate();
		// 切换后将EditText光标置于末尾
		editText.setSelection(editText.length());
	}

	/**
	 * Each swipe row gets one delete item, 75 dp wide, with a red background from a color resource
	 * id.
	 */
	public final static SwipeMenuCreator createSwipeMenuCreator(final Context context) {
		return new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				Resources resources = context.getResources();

				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(context);
				// set item width
				deleteItem.setWidth(AppUtil.dpToPx(context, 75));
				// set a icon
				deleteItem.setIcon(R.mipmap.icon_dele);
				deleteItem.setBackground(R.color.red);

				// add to menu
				menu.addMenuItem(deleteItem);

			}
		};
	}

	public static void setMenuItemsAdapter(ListView listView, List<MySimpleMenuItem> mMenuItems) {
		List<Map<String, Object>> data = new ArrayList<>();
		SimpleAdapter adapter = null;
		for (MySimpleMenuItem mItem : mMenuItems) {
			Map<String, Object> item = new HashMap<>();
			// "icon" and "title" are bound to the row views. "id" is not shown, but the click
			// handler in showPopupMenu reads it back.
			item.put("icon", mItem.getIconRes());
			item.put("title", mItem.getTitle());
			item.put("id", mItem.getId());
			data.add(item);
		}
		adapter = new SimpleAdapter(listView.getContext(), data, R.layout.popmenu_list_item, new String[] { "icon", "title" }, new int[] { R.id.list_icon, R.id.list_title });
		listView.setAdapter(adapter);
	}

	public static PopupWindow showPopupMenu(final Context context, int positionWidth, List<MySimpleMenuItem> mItems, final MySimpleMenuItem.OnMenuItemActionListener actionListener) {
		LayoutInflater lif = LayoutInflater.from(context);
		// 获取自定义布局的视图
		View popupWindow_view = lif.inflate(R.layout.popmenu_list, null);

		//创建PopupWindow实例
		final PopupWindow popupWindow = ActivityNavigator.createPopupWindow(context, positionWidth, WindowManager.LayoutParams.WRAP_CONTENT, popupWindow_view);

		// The list comes from the inflated popup content, so the adapter and click handler set
		// below belong to this popup.
		ListView listView = (ListView) popupWindow_view.findViewById(R.id.pop_list);

		setMenuItemsAdapter(listView, mItems);

		listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
				// The clicked item is the map built in setMenuItemsAdapter, so the Integer cast
				// matches the stored id. The listener runs before the popup is dismissed.
				Map<String, Object> clickMap = (Map<String, Object>) arg0.getAdapter().getItem(position);
				if (actionListener != null) {
					actionListener.onMenuItemClick((Integer) clickMap.get("id"));
				}
				popupWindow.dismiss();
			}

		});

		// 设置动画效果
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		return popupWindow;

	}

	/**
	 * 动态设置ListView的高度
	 */
	public static void setListViewHeightByChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		// Without an adapter there is nothing to measure, and the height is left as it is.
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			// Every row is inflated fresh and measured with spec 0 (UNSPECIFIED) to get its
			// natural height.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
		// The total is the rows plus one divider between each pair: three 48 px rows with 2 px
		// dividers give 144 + 4 = 148. Math.max keeps an empty list at 0.
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	/**
	 * Loads a drawable and, if it is a GradientDrawable, sets its corner radii.
	 *
	 * @param resource
	 *            drawable resource id
	 */
	public static Drawable createCornerDrawable(Context context, int resource, int topLeftRadius, int topRightRadius, int bottomRightRadius, int bottomLeftRadius) {
		Drawable drawable = ColorUtils.getDrawable(context, resource);
		if (drawable instanceof GradientDrawable) {
			GradientDrawable gradientDrawable = (GradientDrawable) drawable;
			// GradientDrawable takes an x/y radius pair for each corner in the order top-left,
			// top-right, bottom-right, bottom-left. Other drawable types are returned unchanged.
			float[] radii = new float[8];
			radii[0] = radii[1] = topLeftRadius;
			radii[2] = radii[3] = topRightRadius;
			radii[4] = radii[5] = bottomRightRadius;
			radii[6] = radii[7] = bottomLeftRadius;
			gradientDrawable.setCornerRadii(radii);
		}
		return drawable;
	}

	public static Dialog createLoadingDialog(Context context, String msg) {

		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
		TextView tvContent = (TextView) v.findViewById(R.id.tv_dialog);
		tvContent.setText(msg);
		// The inner dialog_view layout, not the inflated root, becomes the dialog content, filling
		// the dialog in both directions.
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
		// 使用ImageView显示动画
		spaceshipImage.setImageResource(R.drawable.loading_amim_drawable);

		// 创建自定义样式dialog
		final Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
		// The dialog can be dismissed by touching outside it or pressing back.
		loadingDialog.setCanceledOnTouchOutside(true);// 设置可以取消
		loadingDialog.setCancelable(true);// 设置可以按返回键取消
		return loadingDialog;
	}

	public static boolean scrollToDirection(ScrollView scroll, int direction) {
		// The target band defaults to the top viewport-height strip. For FOCUS_DOWN it becomes the
		// strip ending at the last child's bottom plus bottom padding: with a height of 800, a
		// child bottom of 2000 and padding of 20, it is 1220 to 2020.
		boolean down = direction == View.FOCUS_DOWN;
		int height = scroll.getHeight();
		Rect rect = new Rect();
		rect.top = 0;
		rect.bottom = height;

		if (down) {
			int count = scroll.getChildCount();
			if (count > 0) {
				View view = scroll.getChildAt(count - 1);
				rect.bottom = view.getBottom() + scroll.getPaddingBottom();
				rect.top = rect.bottom - height;
			}
		}
		return scrollRectVisible(scroll, direction, rect.top, rect.bottom);
	}

	private static boolean scrollRectVisible(ScrollView scroll, int direction, final int top, final int bottom) {
		boolean b = true;
		int height = scroll.getHeight();
		int screenTop = scroll.getScrollY();
		int screenBottom = screenTop + height;
		boolean up = direction == View.FOCUS_UP;

		int scrollXDelta = 0;
		int scrollYDelta = 0;

		// Returns false without scrolling when the band is already fully visible. Otherwise it
		// scrolls so the band's top (up) or bottom (any other direction) lines up with the
		// viewport: with scrollY 0 and a bottom of 2020, it scrolls by 1220.
		if (top >= screenTop && bottom <= screenBottom) {
			// already fully visible
			b = false;
		} else {
			if (up) {
				scrollYDelta = top - screenTop;
			} else {
				scrollYDelta = bottom - screenBottom;
			}
		}

		// Only vertical scrolling happens here, because the x delta stays 0.
		if (scrollXDelta != 0 || scrollYDelta != 0) {
			scroll.smoothScrollBy(scrollXDelta, scrollYDelta);
		}

		return b;
	}

	public static void hideKeyboard(View editText, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden through the view's window token, so the view must be attached to
		// a window.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public static void showKeyboard(View editText, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED requests the keyboard even when it was not opened by user action.
		imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
	}

	public static void enableWhenInputValid(EditText[] inputs, final View target, final String[] patterns) {
		bindEnableWhenInputValid(inputs, target, patterns, null);
	}

	public static void bindEnableWhenInputValid(EditText[] inputs, final View target, final String[] patterns, final CheckBox checkBox) {
		// No watchers are added when the arrays are null, differ in length, or there is no target.
		if (inputs == null || patterns == null || inputs.length != patterns.length) {
			return;
		}

		if (target == null) {
			return;
		}

		final EditText[] ipts = inputs;
		final int length = inputs.length;
		for (int i = 0; i < length; i++) {
			final EditText input = ipts[i];
			final int seq = i;
			ipts[i].addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Each input stores its own match result as a tag keyed by its view id. Every
					// watcher then reads all the tags, so the target is enabled only when each
					// input has been edited into matching text and the check box, if given, is
					// checked. An input that was never edited has a null tag and counts as
					// invalid.
					boolean matched = StringUtils.matchesRegex(s.toString(), patterns[seq]);
					input.setTag(input.getId(), matched);
					boolean valid = true;

					for (int j = 0; j < length; j++) {
						Object o = ipts[j].getTag(ipts[j].getId());
						if (o == null || (o instanceof Boolean && !(Boolean) o)) {
							valid = false;
							break;
						}
					}

					boolean checked = true;
					if (checkBox != null) {
						checked = checkBox.isChecked();
					}

					if (!(valid && checked)) {
						target.setEnabled(false);
					} else {
						target.setEnabled(true);
					}
					// 手机号输入框改变时，同时更改本地存储的手机号
					if (patterns[seq].equals("^1[0-9]{10}") && input.getText().toString().length() == 11) {
						GoldApplication.getInstance().putConfig("user.phoneno", input.getText().toString());
					}

				}
			});
		}
	}

	// 是否亮色通知栏显示方式
	public static boolean isLightNotificationText(Context context) {
		// Text counts as light when its color is 180 or more away from black in RGB distance.
		return !isColorSimilar(0xff000000, getNotificationTextColor(context));
	}

	// 获取通知栏文本颜色
	public static int getNotificationTextColor(Context context) {
		// An empty notification is built and its content layout inflated. The title TextView's
		// color is used, and a breadth-first search of the layout is the fallback.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		Notification notification = builder.build();
		int layoutId = notification.contentView.getLayoutId();
		ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
		if (viewGroup.findViewById(android.R.id.title) != null) {
			return ((TextView) viewGroup.findViewById(android.R.id.title)).getCurrentTextColor();
		}
		return findFirstTextColor(viewGroup);
	}

	// 判断颜色相似度
	private static boolean isColorSimilar(int colorSrc, int colorDes) {
		// Euclidean distance over RGB with alpha forced opaque, at most about 441.7. Black against
		// 0x808080 gives sqrt(3 * 128^2), about 221.7, which is not similar.
		final int RANGE = 180;
		int srcR = Color.red(0xff000000 | colorSrc);
		int srcG = Color.green(0xff000000 | colorSrc);
		int srcB = Color.blue(0xff000000 | colorSrc);
		int desR = Color.red(0xff000000 | colorDes);
		int desG = Color.green(0xff000000 | colorDes);
		int desB = Color.blue(0xff000000 | colorDes);
		double distance = Math.sqrt((srcR - desR) * (srcR - desR) + (srcG - desG) * (srcG - desG) + (srcB - desB) * (srcB - desB));
		return distance < RANGE;
	}

	// 获取文本颜色（广度遍历，取最后一个非白色文本的颜色）
	private static int findFirstTextColor(ViewGroup viewGroup) {
		// Breadth-first: the head group's children are scanned and nested groups appended. The
		// color kept is the last TextView color not equal to -1 (opaque white), or 0 if none is
		// found.
		int color = 0;
		LinkedList<ViewGroup> queue = new LinkedList<>();
		queue.add(viewGroup);
		while (queue.size() > 0) {
			ViewGroup group = queue.getFirst();
			for (int i = 0; i < group.getChildCount(); i++) {
				if (group.getChildAt(i) instanceof ViewGroup) {
					queue.add((ViewGroup) group.getChildAt(i));
				} else if (group.getChildAt(i) instanceof TextView) {
					if (((TextView) group.getChildAt(i)).getCurrentTextColor() != -1) {
						color = ((TextView) group.getChildAt(i)).getCurrentTextColor();
					}
				}
			}
			queue.remove(group);
		}
		return color;
	}

	public final static int getDefaultTextColor(Context context, String type) {
		int red = ColorUtils.getColor(context, R.color.light_red);
		int green = ColorUtils.getColor(context, R.color.light_green);
		int defColor = ColorUtils.getColor(context, R.color.light_black);
		// The light_black color is returned for every type.
		return defColor;
	}

	public final static void setPriceChangeText(TextView textView, String value) {
		// 设置byPrice的变化文字和颜色
		final int red = ColorUtils.getColor(textView.getContext(), R.color.light_red);
		final int green = ColorUtils.getColor(textView.getContext(), R.color.light_green);
		final int black = ColorUtils.getColor(textView.getContext(), R.color.light_black);

		// "--" is shown as-is in black. Other values are parsed: above zero is red, below zero
		// green, otherwise black.
		if ("--".equals(value)) {
			textView.setTextColor(black);
			textView.setText("--");
			return;
		}

		double byPrice = StringUtils.parseDoubleOrZero(value);
		if (byPrice > 0) {
			textView.setTextColor(red);
		} else if (byPrice < 0) {
			textView.setTextColor(green);
		} else {
			textView.setTextColor(black);
		}

		textView.setText(FormatUtils.formatSignedAmount(byPrice));

	}

	
	
	/**
	 * Same coloring as setPriceChangeText; only the formatter used for the text differs.
	 */
	public final static void setPriceChangeTextFormatted(TextView textView, String value) {
		// 设置byPrice的变化文字和颜色
		final int red = ColorUtils.getColor(textView.getContext(), R.color.light_red);
		final int green = ColorUtils.getColor(textView.getContext(), R.color.light_green);
		final int black = ColorUtils.getColor(textView.getContext(), R.color.light_black);

		if ("--".equals(value)) {
			textView.setTextColor(black);
			textView.setText("--");
			return;
		}

		double byPrice = StringUtils.parseDoubleOrZero(value);
		if (byPrice > 0) {
			textView.setTextColor(red);
		} else if (byPrice < 0) {
			textView.setTextColor(green);
		} else {
			textView.setTextColor(black);
		}

		textView.setText(FormatUtils.formatSignedGrouped(byPrice));

	}

	public static void setDialogButtonStyles(Dialog dialog, int baseColor) {
		Context context = dialog.getContext();
		// baseColor is passed as a drawable resource id. The positive button rounds only its
		// bottom-right corner by 4 dp and the negative button only its bottom-left.
		Drawable positiveDrawable = ViewUtils.createCornerDrawable(context, baseColor, 0, 0, AppUtil.dpToPx(context, 4), 0);
		TextView positiveBtn = (TextView) dialog.findViewById(R.id.positiveButton);
		ColorUtils.setDrawableBackground(positiveBtn, positiveDrawable);
		positiveBtn.setTextColor(ColorUtils.getColor(context, R.color.white));

		Drawable negativeDrawable = ViewUtils.createCornerDrawable(context, R.drawable.solid_disabled_btn_bg, 0, 0, 0, AppUtil.dpToPx(context, 4));
		TextView negativeBtn = (TextView) dialog.findViewById(R.id.negativeButton);
		negativeBtn.setTextColor(ColorUtils.getColor(context, R.color.text_primary_color));
		ColorUtils.setDrawableBackground(negativeBtn, negativeDrawable);
	}

	public static Activity getActivityFromView(View view) {
		Context context = view.getContext();
		// The ContextWrapper chain is unwrapped until an Activity is found. The result is null
		// when the chain ends without one.
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}

	public static void showPopupAsDropDown(PopupWindow popupWindow, View anchor) {
		// From API 24 the popup is placed by window coordinates, 1 px below the anchor's bottom
		// edge: an anchor at (100, 300) with height 50 shows it at (100, 351).
		if (Build.VERSION.SDK_INT < 24) {
			popupWindow.showAsDropDown(anchor);
		} else {
			int[] location = new int[2];
			anchor.getLocationInWindow(location);
			int x = location[0];
			int y = location[1];
			int marginY = 1;
			popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0 + x, marginY + y + anchor.getHeight());
		}
	}

	public static void disableMenuLongClick(Activity activity, Menu menu) {
		int count = menu.size();
		for (int i = 0; i < count; i++) {
			MenuItem menuItem = menu.getItem(i);
			// Menu item ids are looked up as views in the activity. Only items with such a view
			// get the listener that returns false.
			View view = activity.findViewById(menuItem.getItemId());
			if (view != null) {
				view.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						return false;
					}
				});
			}
		}
	}

	public static void showRefreshAnimation(final Context context, final MenuItem menuItem) {
		// A null item does nothing. An existing action view has its animation cleared and is
		// removed before the spinner is added.
		if (menuItem != null) {
			View actionView = menuItem.getActionView();
			if (actionView != null) {
				actionView.clearAnimation();
				menuItem.setActionView(null);
			}
		} else {
			return;
		}

		View rotateView = LayoutInflater.from(context).inflate(R.layout.actionbtn_img, null);
		final ImageView image = (ImageView) rotateView;
		image.setImageResource(R.mipmap.icon_refresh);
		menuItem.setActionView(image);
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);// 调用动画
		animation.setRepeatMode(Animation.RESTART);
		// A repeat count of 1 plays the rotation twice at 1000 ms each, overriding the duration in
		// the resource. When it ends, the action view is removed and a toast is shown.
		animation.setRepeatCount(1);
		animation.setDuration(1000);
		image.startAnimation(animation);// 开始动画
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				menuItem.setActionView(null);
				ActivityNavigator.showToast(context, "刷新成功");
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	public static int getTextHeight(Paint p) {
		Paint.FontMetrics fm = p.getFontMetrics();
		// Height from the font top to the descent, rounded up, plus 2: a top of -20.5 and a
		// descent of 5.2 give ceil(25.7) + 2 = 28.
		return (int) Math.ceil(fm.descent - fm.top) + 2;
	}

	public static void setTabPadding(final TabLayout tabLayout, final float padding) {
		// The adjustment is posted twice, so it runs two message-loop turns later, after work
		// already queued on the tab layout.
		tabLayout.post(new Runnable() {
			@Override
			public void run() {
				tabLayout.post(new Runnable() {
					@Override
					public void run() {
						try {
							// The first child is the tab strip. Each tab's private mTextView is
							// read by reflection. The tab width is set to the text width, measured
							// unconstrained if the view is not laid out yet, with the given dp
							// converted to pixels as margins on both sides. A missing field prints
							// the stack trace and ends the loop.
							LinearLayout childAt = (LinearLayout) tabLayout.getChildAt(0);
							int dp10 = AppUtil.dpToPx(tabLayout.getContext(), padding);
							for (int i = 0; i < childAt.getChildCount(); i++) {
								View tabView = childAt.getChildAt(i);
								// 通过反射取得Tab内部的文本控件，使Tab宽度与文字宽度一致
								Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
								mTextViewField.setAccessible(true);

								TextView mTextView = (TextView) mTextViewField.get(tabView);

								tabView.setPadding(0, 0, 0, 0);

								int width = 0;
								width = mTextView.getWidth();
								if (width == 0) {
									mTextView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
									width = mTextView.getMeasuredWidth();
								}

								LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();

								params.width = width;
								params.leftMargin = dp10;
								params.rightMargin = dp10;
								tabView.setLayoutParams(params);
								tabView.invalidate();
							}

						} catch (NoSuchFieldException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
	}
}
