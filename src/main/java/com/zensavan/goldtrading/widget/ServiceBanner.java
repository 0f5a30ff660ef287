/*
 * Supplies the page views for an indicator banner whose items are BannerBean objects. Each page is
 * inflated from a fixed item layout. Its image is requested from the item's picture URL through
 * the l call chain, with a placeholder drawable.
 */
package com.zensavan.goldtrading.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.l;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.bean.BannerBean;
import com.zensavan.goldtrading.utils.ViewUtils;
import com.flyco.banner.widget.Banner.BaseIndicatorBanner;

public class ServiceBanner extends BaseIndicatorBanner<BannerBean, ServiceBanner> {
    public ServiceBanner(Context context) {
        this(context, null);
    }

    public ServiceBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServiceBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onTitleSlect(TextView tv, int position) {

    }

    /**
     * Builds a fresh view for each position. When the item is null or its picture URL is empty, no
     * image request is made and the ImageView keeps what the layout gives it.
     */
    @Override
    public View onCreateItemView(int position) {
        View inflate = View.inflate(mContext, R.layout.banner_service_item, null);
        ImageView iv_normal_banner_item = ViewUtils.findView(inflate, R.id.iv_service_banner);
        BannerBean banner = mDatas.get(position);
        if (banner != null) {
            if (!TextUtils.isEmpty(banner.getmPicUrl()))
                l.c(mContext).a(banner.getmPicUrl()).e()
                        .d(R.mipmap.placeholder_banner)
                        .a(iv_normal_banner_item);
        }
        return inflate;
    }
}
