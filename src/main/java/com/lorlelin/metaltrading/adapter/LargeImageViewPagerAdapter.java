/*
 * Shows a swipeable pager of large images, one inflated page per ImageInfoBean. instantiateItem
 * inflates a page and loads the item's URL with Glide, or its local picture file path when the URL
 * is empty. It then adds the page to the container and returns the view itself as the page key,
 * and destroyItem removes that same view. The context must be an Activity, because the layout
 * inflater is taken from it through a cast.
 */
package com.lorlelin.metaltrading.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.ImageInfoBean;
import com.lorlelin.metaltrading.utils.ViewUtils2;

import java.util.LinkedList;
import java.util.List;

/**
 * @Description: 图片viewpager适配器
 */
public class LargeImageViewPagerAdapter extends PagerAdapter {

    private List<ImageInfoBean> images;
    private LinkedList<View> views = new LinkedList<View>();
    /**
     * Overwritten on every instantiateItem, so it refers only to the most recently built page;
     * each page keeps its own holder in its view tag.
     */
    private ViewHolder viewHolder;

    private Context context;

    public LargeImageViewPagerAdapter(Context context, List<ImageInfoBean> images) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are keyed by their own view, matching what instantiateItem returns.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        // Inflated without attaching, so the addView call below attaches it exactly once.
        View convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.large_image_item, container, false);
        viewHolder = new ViewHolder();

        viewHolder.imageView = (ImageView) ViewUtils2.findView(convertView,R.id.iv_image);

        convertView.setTag(viewHolder);

        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the file path.
        if (!TextUtils.isEmpty(images.get(position).getUrl())) {
            Glide.with(context).load(images.get(position).getUrl()).into(viewHolder.imageView);
        } else {
            Glide.with(context).load(images.get(position).getPicFilePath()).into(viewHolder.imageView);
        }

        container.addView(convertView);

        return convertView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    static class ViewHolder {
        ImageView imageView;
    }
}
