/*
 * Builds a row of equal-width tab buttons from a string array and slides an indicator image under
 * the chosen one. initTab must run first: it creates one Button per name with its id set to its
 * index, sizes the indicator to one tab's width and fills pagetabs with each tab's x offset. A
 * click on a button, direct or through setCurrentItem, moves the selected state, animates the
 * indicator from the old slot to the new one, updates currIndex and notifies the listener.
 * setTheme rebuilds the buttons from the saved names and reselects the current tab.
 */
package com.lorlelin.metaltrading.quotation.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.quotation.util.HqTYUiHelper;
import com.lorlelin.metaltrading.quotation.util.HqThemeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面标题下面的选项卡
 */
public class HqAnimationTab extends LinearLayout implements View.OnClickListener {
	private LinearLayout linearLayout;
	private ImageView glide;
	/**
	 * Horizontal inset of the indicator within its slot; because bmpW equals screenW / count, the
	 * difference taken in initTab is zero, so offset is 0.
	 */
	private int offset = 0;

	/**
	 * Also the id of the selected button, because button ids equal their indexes.
	 */
	private int currIndex = 0;// 当前索引 用于知道移动的距离

	/**
	 * Pixel x offsets the indicator animates between; index i holds tab * i.
	 */
	private int[] pagetabs;// 各标签滑块的位置

	private List<Button> buttons = new ArrayList<Button>();// 按钮存储

	private View tempView;

	/**
	 * Distance between neighbouring slots, 2 * offset + bmpW.
	 */
	protected int tab;

	private List<String> list = new ArrayList<String>();// 存放名称的集合
	private List<Integer> integers = new ArrayList<Integer>();// 存放索引的集合

	/**
	 * Indicator width in pixels: the screen width divided by the tab count.
	 */
	private int bmpW = 0;
	private OnTabChangeListener onTabChangeListener;
	String[] tabs;

	public HqAnimationTab(Context context) {
		this(context, null);
	}

	public HqAnimationTab(final Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.hqanimation_tab_widget, this);
		linearLayout = (LinearLayout) findViewById(R.id.widget_main);
		glide = (ImageView) findViewById(R.id.btn_glide);

	}

	public void setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
		this.onTabChangeListener = onTabChangeListener;
	}

	public ImageView getSlideImageView() {
		return glide;
	}

	/**
	 * Replaces all tabs. tabs must be non-empty because its length divides the screen width, and
	 * the view's Context must be an Activity for the display lookup. The first button starts
	 * selected and becomes tempView, but currIndex keeps its old value.
	 */
	public void initTab(String[] tabs) {
		int count = tabs.length;
		this.tabs = tabs;
		list.clear();
		buttons.clear();
		linearLayout.removeAllViews();
		integers.clear();
		for (int i = 0; i < count; i++) {
			String tab = tabs[i];
			list.add(tab);
			integers.add(i);
			Button button = new Button(getContext());
			// onClick uses this id to index pagetabs, and setCurrentItem uses it to find the
			// button.
			button.setId(i);
			if (i == 0) {
				this.tempView = button;
				button.setSelected(true);
			}
			button.setGravity(Gravity.CENTER);
			button.setBackgroundColor(Color.TRANSPARENT);
			button.setText(tab);
			// The colour list is read from the current theme on every build, so a rebuild picks up
			// theme changes.
			ColorStateList colorStateList = getResources().getColorStateList(HqThemeUtil.getAnimationTabTextColde());
			button.setTextColor(colorStateList);
			button.setSingleLine();// 设置Button的显示内容为一行
			HqTYUiHelper.styleText(button, "14sp");
			button.setEllipsize(TextUtils.TruncateAt.MARQUEE);// 设置跑马灯效果
			button.setOnClickListener(this);
			LayoutParams tVparams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			// Weight 1 on every button splits the row evenly, matching the bmpW slot width.
			tVparams.weight = 1;
			buttons.add(button);
			linearLayout.addView(button, tVparams);
		}

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);// 当前的窗体对象
		int screenW = dm.widthPixels;// 窗体宽
		// Example: a 1080 px wide window with 4 tabs gives bmpW 270, tab 270 and pagetabs 0, 270,
		// 540, 810.
		bmpW = screenW / count;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bmpW, -1);
		glide.setLayoutParams(params);
		offset = (screenW / count - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		glide.setImageMatrix(matrix);
		tab = offset * 2 + bmpW;
		pagetabs = new int[count];
		for (int i = 0; i < count; i++) {
			pagetabs[i] = tab * i;
		}
	}

	/**
	 * A null string restores the name first passed to initTab. index must be a current tab
	 * position.
	 */
	public void setText(int index, String butTextStr) {
		Button button = buttons.get(index);
		if (button != null) {
			if (butTextStr != null) {
				button.setText(butTextStr);
			} else {
				button.setText(list.get(index));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// If the same button is clicked again, it simply stays selected.
		if (tempView != null && tempView.hashCode() != v.hashCode()) {
			tempView.setSelected(false);
			v.setSelected(true);
			tempView = v;
		} else {
			v.setSelected(true);
			tempView = v;
		}
		int id = v.getId();
		// Slot 0 is reset to offset whenever a tab other than the first is picked.
		if (id != 0) {
			pagetabs[0] = offset;
		}
		if (id != currIndex) {
			// TranslateAnimation deltas are measured from the indicator's laid-out position, not
			// from where the last animation ended, so absolute slot offsets are passed.
			// setFillAfter keeps the image at the end slot.
			Animation animation = new TranslateAnimation(
					pagetabs[currIndex], pagetabs[id], 0, 0);
			currIndex = id;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			glide.startAnimation(animation);
		}
		// The listener fires on every click, even when the tab was already current.
		if (onTabChangeListener != null) {
			onTabChangeListener.tabChange(v.getId(), v);
		}
	}

	public int getCurIndex() {
		return currIndex;
	}

	/**
	 * 设置选中的Tab
	 *
	 * @param index 标题栏的索引号
	 */
	public void setCurrentItem(int index) {
		// index must be an existing tab position, because the lookup relies on button ids matching
		// indexes.
		View v = linearLayout.findViewById(index);
		v.performClick();
	}

	/**
	 * Rebuilding resets the selection to the first button, then setCurrentItem reselects the kept
	 * currIndex. Because the id equals currIndex, no slide starts, but the listener is still
	 * notified.
	 */
	public void setTheme() {
		performClick();
		initTab(tabs);
		setCurrentItem(currIndex);
	}

	public interface OnTabChangeListener {
		void tabChange(int index, View v);
	}
}
