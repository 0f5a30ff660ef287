/*
 * Shows a swipeable set of images, inflating one page per ImageInfoBean and loading it with Glide
 * from its URL, or from its local file path when the URL is empty. instantiateItem builds each
 * page and adds it to the container, and destroyItem removes it. The page view itself serves as
 * the page key.
 */
package com.zensavan.goldtrading.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.bean.ImageInfoBean;
import com.zensavan.goldtrading.utils.ViewUtils;

import java.util.LinkedList;
import java.util.List;

public class LargeImageViewPagerAdapter extends PagerAdapter {

    /**
     * Overwritten on every instantiateItem, so it refers only to the last page built; each page's
     * own holder is kept as that view's tag.
     */
    private ImageHolder holder;
    private Context context;
    private List<ImageInfoBean> imageList;

    static class ImageHolder {
        ImageView imageView;
    }

    private LinkedList<View> viewCache = new LinkedList<>();

    public LargeImageViewPagerAdapter(Context context, List<ImageInfoBean> imageInfoBeans) {
        this.imageList = imageInfoBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // context must be an Activity, since its layout inflater is used. With attachToRoot false,
        // the page is added to the container explicitly further down.
        View view = ((Activity)context).getLayoutInflater().inflate(R.layout.large_image_item, container, false);

        holder = new ImageHolder();
        holder.imageView = ViewUtils.findViewIn(view, R.id.iv_image);

        //加载imageview的本地图片或者网络图片
        view.setTag(holder);
        // A non-empty URL wins. For example, an empty URL with a file path set loads the local
        // file.
        if ( !TextUtils.isEmpty(imageList.get(position).getUrl())) {
            Glide.with(context).load(imageList.get(position).getUrl()).into(holder.imageView);
        } else {
            Glide.with(context).load(imageList.get(position).getPicFilePath()).into(holder.imageView);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


}
