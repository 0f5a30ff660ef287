/*
 * Banner carousel whose pages each show the picture of one BannerBean. The base banner calls
 * onCreateItemView for each position in mDatas. Each call inflates a fresh item layout and loads
 * the picture URL with Glide, center-cropped, with a placeholder while it loads. No title text is
 * set, because onTitleSlect does nothing.
 */
package com.lorlelin.metaltrading.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.BannerBean;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.flyco.banner.widget.Banner.BaseIndicatorBanner;

public class ServiceBanner extends BaseIndicatorBanner<BannerBean, ServiceBanner> {

    public ServiceBanner(Context context) {
        this(context, null, 0);
    }

    public ServiceBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServiceBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onTitleSlect(TextView tv, int position) {

    }

    @Override
    public View onCreateItemView(int position) {
        // A new view is inflated for every call, so no page view is reused between positions.
        View view = View.inflate(mContext, R.layout.banner_service_item, null);
        ImageView iv = ViewUtils2.findView(view, R.id.iv_service_banner);
        BannerBean item = mDatas.get(position);
         // A null item or an empty URL skips Glide entirely, so that page keeps the inflated
         // ImageView without even the placeholder.
         if (item != null && !TextUtils.isEmpty(item.getmPicUrl())){
             Glide.with(mContext).load(item.getmPicUrl())
                     .centerCrop()
                     .placeholder(R.mipmap.placeholder_banner)
                     .into(iv);
         }
        return view;
    }
}
