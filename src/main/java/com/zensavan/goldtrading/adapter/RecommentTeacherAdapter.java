/*
 * Pages a list of image URLs, inflating one image layout per position and loading that position's
 * URL into it with Glide.
 */
package com.zensavan.goldtrading.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zensavan.goldtrading.R;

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
        // Inflated without a parent, so layout params on the layout's root are not resolved
        // against the container.
        View view = View.inflate(container.getContext(), R.layout.adapter_recomment_teacher, null);
        ImageView iv = view.findViewById(R.id.iv);
        Glide.with(context).load(imageUrls.get(position)).into(iv);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Null or non-View objects are ignored rather than cast.
        if (object == null || !(object instanceof View)) {
            return;
        }

        container.removeView((View) object);
    }
}
