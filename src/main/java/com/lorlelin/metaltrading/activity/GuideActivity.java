/*
 * Shows the first-run guide pages before the main screen. onCreate sets up the pager, the page
 * indicator and the enter button, then showGuidePages decodes one image per asset file and pairs
 * each with a string from guide_txts in an inflated page view. GuidePagerAdapter displays those
 * prebuilt views, and GuidePageListener moves the indicator and shows the enter button only on the
 * last page. Pressing enter opens the main screen and finishes the guide. The activity registers
 * with AppManager on creation and is finished there on destruction.
 */
package com.lorlelin.metaltrading.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.common.AppManager;
import com.lorlelin.metaltrading.widget.PageIndicator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 进入主界面之前显示的引导说明页
 */
public class GuideActivity extends Activity implements View.OnClickListener {
	// 引导页控件
	private ViewPager viewPager;
	// 引导页适配器
	private GuidePagerAdapter guideAdapter;
	// 引导页标记
	private PageIndicator pageIndicator;
	// 单击立即进入按钮
	private Button enterButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.INSTANCE.addActivity(this);
		setContentView(R.layout.guide);
		// cache views.
		viewPager = (ViewPager) findViewById(R.id.guide_vpager);
		pageIndicator = (PageIndicator) findViewById(R.id.guide_indicator);
		enterButton = (Button) findViewById(R.id.enterbtn);
		enterButton.setOnClickListener(this);
		// create guide pager adapter.
		guideAdapter = new GuidePagerAdapter();
		// bind to pager.
		viewPager.setAdapter(guideAdapter);
		// viewPager set listener.
		viewPager.addOnPageChangeListener(new GuidePageListener(pageIndicator,
				enterButton));
		// 显示引导页
		showGuidePages();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppManager.INSTANCE.finishActivity(this);
	}

	/**
	 * 加载引导页图片
	 */
	private Bitmap[] loadGuideBitmaps() {
		Bitmap[] bitmaps = null;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Log.e("dmmmm", "width=" + dm.widthPixels);
		Log.e("dmmmm", "height=" + dm.heightPixels);
		String assetsPicturePath = "guide1";
		// Screens taller than 2000 pixels read the guide1 asset folder and all others the guide
		// folder, so the initial value is always overwritten.
		if (dm.heightPixels > 2000) {
			assetsPicturePath = "guide1";
		} else {
			assetsPicturePath = "guide";
		}
		// Files are decoded in the order the asset listing returns them. An IOException ends the
		// loop and the array built so far is returned, or null if the listing itself failed.
		try {
			String[] fileNames = getAssets().list(assetsPicturePath);
			int assetsCount = fileNames.length;
			bitmaps = new Bitmap[assetsCount];
			for (int i = 0; i < assetsCount; i++) {
				String filePath = assetsPicturePath + File.separator
						+ fileNames[i];
				InputStream inputStream = getAssets().open(filePath);
				bitmaps[i] = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
			}
		} catch (IOException e) {
		}
		return bitmaps;
	}

	/**
	 * 引导页加载显示
	 */
	private void showGuidePages() {
		Bitmap[] bitmaps = loadGuideBitmaps();
		String[] strings = getResources().getStringArray(R.array.guide_txts);
		List<View> views = new ArrayList<View>();
		// Extra images or texts are ignored; for example, four images and three texts give three
		// pages.
		int pageCount = Math.min(bitmaps.length, strings.length);
		for (int i = 0; i < pageCount; ++i) {
			View pageView = LayoutInflater.from(this).inflate(
					R.layout.guide_pageitem, null);
			ImageView imageView = (ImageView) pageView.findViewById(R.id.guide_iv);
			imageView.setImageBitmap(bitmaps[i]);
			TextView textView = (TextView) pageView.findViewById(R.id.guide_tv);
			textView.setText(strings[i]);
			views.add(pageView);
		}
		// schedule view changes.
		guideAdapter.setPages(views);
		// The indicator's count also sets the last page index that GuidePageListener uses.
		pageIndicator.setPageCount(pageCount);
	}

	/**
	 * 进入主界面按钮
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.enterbtn) {
			// 启动主界面
			ActivityNavigator.openMain((Context) this);
			// Finishing removes the guide from the back stack, so pressing back on the main screen
			// does not return here.
			finish();
		}
	}

	/**
	 * 引导页适配器
	 */
	private class GuidePagerAdapter extends PagerAdapter {
		private List<View> pages;

		public void setPages(List<View> pages) {
			this.pages = pages;
			this.notifyDataSetChanged();
		}

		private boolean isValidPosition(int position) {
			// A position at or beyond the list size, or any position before pages are set, counts
			// as invalid.
			return pages != null && pages.size() > position;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if (isValidPosition(position)) {
				View view = pages.get(position);
				container.addView(view);
				return view;
			}
			// For an invalid position nothing is added to the container.
			return null;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (isValidPosition(position)) {
				container.removeView(pages.get(position));
			}
		}

		@Override
		public int getCount() {
			return pages != null ? pages.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's view is also its key object, so comparing by identity is enough.
			return view == object;
		}
	}

	/**
	 * 引导页监听适配器
	 */
	private class GuidePageListener extends ViewPager.SimpleOnPageChangeListener {
		private PageIndicator indicator;
		private Button enterButton;

		public GuidePageListener(PageIndicator indicator, Button enterButton) {
			this.indicator = indicator;
			this.enterButton = enterButton;
		}

		@Override
		public void onPageSelected(int position) {
			if (indicator != null) {
				// With three pages the last index is 2; a count of 0 gives -1, which no position
				// matches.
				int lastPageIndex = indicator.getPageCount() - 1;
				// The enter button is visible only on the last page. The indicator is hidden on
				// the last page only, and its current page is still updated.
				if (position == lastPageIndex) {
					indicator.setVisibility(View.GONE);
					enterButton.setVisibility(View.VISIBLE);
				} else {
					indicator.setVisibility(View.VISIBLE);
					enterButton.setVisibility(View.GONE);
				}
				indicator.setCurrentPage(position);
			}
		}
	}
}
