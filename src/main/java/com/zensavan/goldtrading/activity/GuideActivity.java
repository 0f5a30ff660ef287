/*
 * Runs a paged guide. Every image in the assets guide folder is decoded and paired by index with
 * an entry of the guide_txts string array; each pair is inflated into a page view, and the pages
 * are shown in a ViewPager. IndicatorPageListener keeps the PageIndicator in step with the current
 * page and swaps it for the enter button on the last page. Tapping that button starts the main
 * activity through DialogUtils and finishes the guide. The activity registers with AppManager in
 * onCreate and deregisters in onDestroy.
 */
package com.zensavan.goldtrading.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.common.AppManager;
import com.zensavan.goldtrading.widget.PageIndicator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 *引导页面
 */
public class GuideActivity extends Activity implements View.OnClickListener{

    private ViewPager viewPager;
    private PageIndicator pageIndicator;
    private GuidePagerAdapter pagerAdapter;
    private Button enterButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.INSTANCE.addActivity(this);
        setContentView(R.layout.guide);
        viewPager = (ViewPager) findViewById(R.id.guide_vpager);
        pageIndicator = (PageIndicator) findViewById(R.id.guide_indicator);
        enterButton = (Button) findViewById(R.id.enterbtn);
        enterButton.setOnClickListener(this);

        pagerAdapter = new GuidePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // The adapter and listener are attached before initPages fills the adapter; setPageViews
        // then calls notifyDataSetChanged so that the pager picks up the pages.
        viewPager.addOnPageChangeListener(new IndicatorPageListener(pageIndicator, enterButton));

        initPages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.INSTANCE.finishActivity(this);
    }

    /**
     * load images from assets/guide folder.
     * @return array of bitmap.
     */
    private Bitmap[] loadGuideBitmaps() {
        Bitmap[] result = null;
        try {
            String[] fileNames = getAssets().list("guide");
            int count = fileNames.length;
            result = new Bitmap[count];
            for (int i = 0; i < count; i++) {
                String file = "guide"+File.separator+fileNames[i];
                // Each file is decoded in full. decodeStream returns null for a file it cannot
                // decode, which leaves a null slot that shows as an empty image.
                InputStream is = getAssets().open(file);
                result[i] = BitmapFactory.decodeStream(is);
                is.close();
            }
        } catch (IOException e) {
        }
        return result;
    }

    private void initPages() {
        Bitmap[] bitmaps = loadGuideBitmaps();
        String[] txts = getResources().getStringArray(R.array.guide_txts);

        List<View> pageViews = new ArrayList<View>();
        View pageItem = null;
        // Pages are built only for indexes present in both sources, so 4 images and 3 texts give 3
        // pages, and the indicator is given that same count.
        int count = Math.min(bitmaps.length, txts.length);
        for (int i = 0; i < count; i++) {
            // Inflated with no parent, because the adapter adds each view to the pager container
            // itself in instantiateItem.
            pageItem = LayoutInflater.from(this).inflate(R.layout.guide_pageitem, null);
            ((ImageView) pageItem.findViewById(R.id.guide_iv)).setImageBitmap(bitmaps[i]);
            ((TextView) pageItem.findViewById(R.id.guide_tv)).setText(txts[i]);
            pageViews.add(pageItem);
        }
        pagerAdapter.setPageViews(pageViews);
        pageIndicator.setPageCount(count);
    }

    private class GuidePagerAdapter extends PagerAdapter {
        private List<View> pageViews;

        public void setPageViews(List<View> pageViews) {
            this.pageViews = pageViews;
            notifyDataSetChanged();
        }

        /**
         * Guards against positions the pager asks for before setPageViews has run, or beyond the
         * size of the list.
         */
        private boolean isValidPosition(int position){
            if(pageViews != null && pageViews.size() > position){
                return true;
            }

            return false;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View pageView = null;
            if(isValidPosition(position)) {
                pageView = pageViews.get(position);
                container.addView(pageView);
            }
            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            if(isValidPosition(position)) {
                container.removeView(pageViews.get(position));
            }
        }
        @Override
        public int getCount() {
            return pageViews != null ? pageViews.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the page view itself as its key object.
            return (view == object);
        }

    }

    /**
     * This changes indicator via ViewPager's page change listener.
     *
     */
    private class IndicatorPageListener extends ViewPager.SimpleOnPageChangeListener{
        private PageIndicator indicator;
        private Button enterButton;
        public IndicatorPageListener(PageIndicator indicator,Button enterbtn){
            this.indicator = indicator;
            this.enterButton = enterbtn;
        }

        @Override
        public void onPageSelected(int position) {
            if(indicator != null){
                // With a page count of 3, selecting position 2 hides the indicator and shows the
                // enter button; going back to position 0 or 1 reverses that.
                if(position == indicator.getPageCount()-1){
                    indicator.setVisibility(View.GONE);
                    enterButton.setVisibility(View.VISIBLE);
                }else{
                    indicator.setVisibility(View.VISIBLE);
                    enterButton.setVisibility(View.GONE);
                }
                // The current page is updated even while the indicator is hidden, so it is correct
                // when it reappears.
                indicator.setCurrentPage(position);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.enterbtn:
                DialogUtils.startMainActivity((Context) this);
                finish();
                break;
            default:
                break;
        }
    }
}
