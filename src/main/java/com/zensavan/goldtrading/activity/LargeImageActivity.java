/*
 * A full-screen pager for browsing a list of images passed in by the caller. It can save the
 * current image to storage, or return it to the caller as a result. The image list is created in
 * the constructor and given to the adapter in initViews. readIntentData then copies the passed
 * images into that same list and notifies the adapter. Because of that shared list, initViews must
 * run before readIntentData. A page-change listener keeps the "current/total" counter in step with
 * the pager.
 */
package com.zensavan.goldtrading.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.LargeImageViewPagerAdapter;
import com.zensavan.goldtrading.bean.ImageInfoBean;
import com.zensavan.goldtrading.utils.BitmapUtils2;
import com.zensavan.goldtrading.utils.ViewUtils;
import com.zensavan.goldtrading.widget.ClickableViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LargeImageActivity extends BaseActivity {

    private ClickableViewPager viewPager;
    private TextView positionText, saveText;
    private List<ImageInfoBean> imageList;
    private LargeImageViewPagerAdapter adapter;

    /**
     * Creating the list here means the adapter built in initViews and the data added later in
     * readIntentData both use the same list instance.
     */
    public LargeImageActivity() {
        super();
        imageList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_image);
        initViews();
        initListeners();
        // This runs last because it fills the list the adapter already holds and moves the pager
        // and counter views that initViews looked up.
        readIntentData();
    }

    private void initViews() {
        hideSystemBars();
        viewPager = ViewUtils.findView(this, R.id.vp_image);
        positionText = ViewUtils.findView(this, R.id.tv_position);
        saveText = ViewUtils.findView(this, R.id.tv_save);
        adapter = new LargeImageViewPagerAdapter(this, imageList);
        viewPager.setAdapter(adapter);
    }

    private void initListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override public void onPageSelected(int position) {
                // The counter is one-based: with five images, selecting page index 2 shows "3/5".
                positionText.setText((position + 1) + "/" + imageList.size());
            }
            @Override public void onPageScrollStateChanged(int state) { }
        });
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The current page's URL is loaded as a Bitmap through Glide.
                // BitmapUtils2.saveBitmap is called only when onResourceReady fires, so a failed
                // load saves nothing.
                Glide.with(LargeImageActivity.this)
                        .load(imageList.get(viewPager.getCurrentItem()).getUrl())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                BitmapUtils2.saveBitmap((Context) LargeImageActivity.this, resource);
                            }
                        });

            }
        });
        viewPager.setOnItemClickListener(new ClickableViewPager.OnItemClickListener() {
            @Override public void onItemClick(int position) {
                // Tapping a page hands the current image back to the caller under the "img" extra
                // with RESULT_OK, then closes the screen.
                Intent i = new Intent();
                i.putExtra("img", (Serializable) imageList.get(viewPager.getCurrentItem()));
                setResult(RESULT_OK, i);
                finish();
            }
        });

    }

    private void readIntentData() {
        if (getIntent().getExtras() != null) {
            @SuppressWarnings("unchecked")
            List<ImageInfoBean> imageList = (List<ImageInfoBean>) getIntent().getSerializableExtra("KEY_LARGE_IMAGE_LIST");
            // If the list is missing or empty, the pager stays empty. The selected position falls
            // back to 0 when the extra is absent.
            if (imageList != null && imageList.size() > 0) {
                this.imageList.addAll(imageList);
                adapter.notifyDataSetChanged();
            }
            int selectedPosition = getIntent().getIntExtra("KEY_LARGE_IMAGE_SELECTED_POSITION", 0);
            viewPager.setCurrentItem(selectedPosition);
            // The counter is set directly because setCurrentItem(0) on a pager already at item 0
            // does not call onPageSelected.
            positionText.setText((selectedPosition + 1) + "/" + this.imageList.size());
        }
    }

}
