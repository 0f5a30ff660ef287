/*
 * Loads Weex image requests into ImageViews with Glide, running each request on the UI thread
 * after a few guards.
 */
package com.lorlelin.metaltrading.weex;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

public class WeexImageLoader implements IWXImgLoaderAdapter {
    @Override
    public void setImage(final String url,final ImageView imageView, final WXImageQuality quality, final WXImageStrategy strategy) {

        // The work is posted to the UI thread with zero delay, so all view access below happens on
        // that thread.
        WXSDKManager.getInstance().postOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (imageView == null || imageView.getLayoutParams() == null) {
                    return;
                }

                if (TextUtils.isEmpty(url)) {
                    imageView.setImageBitmap(null);
                    return;
                }

                String temp = url;
                if(temp.startsWith("//"))
                {
                    temp = "http:"+url;
                }

                // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative, so only views with an
                // explicit positive width and height get an image.
                if (imageView.getLayoutParams().width <= 0 || imageView.getLayoutParams().height <= 0) {
                    return;
                }
                Glide.with(imageView.getContext()).load(temp).into(imageView);

            }
        }, 0);

    }
}
