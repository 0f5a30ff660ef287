/*
 * Full-screen pager over ImageInfoBean items passed under "KEY_LARGE_IMAGE_LIST", opening at
 * "KEY_LARGE_IMAGE_SELECTED_POSITION". The adapter is created on the shared images list before
 * anything loads, so loadImages only adds to that list and notifies the adapter. A page listener
 * keeps the "n/total" label current. The save label downloads the current page's bitmap through
 * Glide and passes it to ImageUtils for the gallery. Tapping a page returns the current bean as
 * the "img" result and finishes. onCreate runs views, then listeners, then loading.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.LargeImageViewPagerAdapter;
import com.lorlelin.metaltrading.bean.ImageInfoBean;
import com.lorlelin.metaltrading.utils.ImageUtils;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.widget.ClickableViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 大图页面
 */
public class LargeImageActivity extends BaseActivity {

   private ClickableViewPager viewPager;
   private TextView positionView;
   private TextView saveView;

   private LargeImageViewPagerAdapter imageAdapter;

   /**
    * This is the adapter's backing list, and it stays empty when the intent carries no list.
    */
   private List<ImageInfoBean> images = new ArrayList<>();

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_large_image);
      initViews();
      bindListeners();
      loadImages();
   }

   private void initViews() {
      hideTitleBar();
      viewPager = (ClickableViewPager) ViewUtils2.findView(this, R.id.vp_image);
      positionView = (TextView) ViewUtils2.findView(this, R.id.tv_position);
      saveView = (TextView) ViewUtils2.findView(this, R.id.tv_save);

      imageAdapter = new LargeImageViewPagerAdapter(this, images);
      viewPager.setAdapter(imageAdapter);
   }

   private void bindListeners() {
      viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
         @Override
         public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

         }

         @Override
         public void onPageSelected(int position) {
            // Positions start at 0, so page 2 of 5 shows "3/5".
            positionView.setText((position + 1) + "/" + images.size());
         }

         @Override
         public void onPageScrollStateChanged(int state) {

         }
      });
      saveView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // With no images, getCurrentItem would index an empty list, so the click does nothing.
            if (images.isEmpty())
               return;
            // The save only happens once Glide delivers the decoded bitmap to onResourceReady.
            Glide.with(LargeImageActivity.this)
                  .load(images.get(viewPager.getCurrentItem()).getUrl())
                  .asBitmap()
                  .into(new SimpleTarget<Bitmap>() {
                     @Override
                     public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        ImageUtils.saveBitmapToGallery(LargeImageActivity.this, resource);
                     }
                  });
         }
      });
      viewPager.setOnItemClickListener(new ClickableViewPager.OnItemClickListener() {
         @Override
         public void onItemClick(int position) {
            Intent intent = new Intent();
            // The cast requires the bean to be Serializable so it can ride in the result intent.
            intent.putExtra("img",
                            (Serializable) images.get(viewPager.getCurrentItem()));
            setResult(RESULT_OK, intent);
            finish();
         }
      });
   }

   private void loadImages() {
      // With no extras, the pager stays empty and the label keeps its layout text.
      if (getIntent().getExtras() == null)
         return;

      List<ImageInfoBean> imageList = (List<ImageInfoBean>) getIntent().getSerializableExtra(
            "KEY_LARGE_IMAGE_LIST");
      if (imageList != null && imageList.size() > 0) {
         images.addAll(imageList);
         imageAdapter.notifyDataSetChanged();
      }
      // The pager starts on item 0, so asking for position 0 does not fire onPageSelected. That is
      // why the label is set directly here. Example: position 1 with 3 images shows "2/3".
      int position = getIntent().getIntExtra("KEY_LARGE_IMAGE_SELECTED_POSITION", 0);
      viewPager.setCurrentItem(position);
      positionView.setText((position + 1) + "/" + images.size());
   }
}
