/*
 * Pages a list of image URLs in a ViewPager, with one inflated layout and one Glide-loaded image
 * per URL. Each page view serves as its own key: instantiateItem adds and returns it,
 * isViewFromObject compares by identity, and destroyItem removes it again.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.R;

import java.util.List;

public class RecommentTeacherAdapter extends PagerAdapter {
    private Context context;
    private List<String> imageUrls;

    public RecommentTeacherAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with a null parent, so the layout_ attributes on the layout's root are not
        // turned into layout params before addView.
        View view = View.inflate(container.getContext(), R.layout.adapter_recomment_teacher, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        // Glide is started from the adapter's context rather than the container's, so that
        // context's lifecycle governs the load.
        Glide.with(context).load(imageUrls.get(position)).into(iv);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Anything that is not a View is ignored instead of being cast.
        if (object != null && object instanceof View) {
            container.removeView((View) object);
        }
    }
}
