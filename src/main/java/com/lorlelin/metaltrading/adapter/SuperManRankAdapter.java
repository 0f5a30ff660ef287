/*
 * Binds one row of the top-trader ranking: a medal for the first three places, the rate with a
 * percent sign, the nickname and a round avatar. The avatar view is tagged with its URL. Each
 * Glide callback applies its drawable only while that tag still matches, so a recycled row does
 * not show another trader's image from a slower load.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.SuperManBean;
import com.lorlelin.metaltrading.image.transform.CircleTransform;

import java.util.List;

/**
 * 超人排行适配器
 */
public class SuperManRankAdapter extends BaseViewHolderAdapter<SuperManBean> {

    public SuperManRankAdapter(Context context, int layoutResId, List<SuperManBean> data) {
        super(context, layoutResId, data);
    }

    @Override
    public void bindItem(int i, SuperManBean mSuperManBean, ViewHolder holder, boolean isSelected) {
        // Positions 0 to 2 get the top-three icons. Other positions show no icon.
        if (i == 0) {
            ((ImageView) holder.findView(R.id.iv_rank_icon)).setImageResource(R.mipmap.icon_recom_top1);
        } else if (i == 1) {
            ((ImageView) holder.findView(R.id.iv_rank_icon)).setImageResource(R.mipmap.icon_recom_top2);
        } else if (i == 2) {
            ((ImageView) holder.findView(R.id.iv_rank_icon)).setImageResource(R.mipmap.icon_recom_top3);
        } else {
            ((ImageView) holder.findView(R.id.iv_rank_icon)).setImageDrawable(null);
        }
        ((TextView) holder.findView(R.id.tv_super_profit)).setText(mSuperManBean.getRate() + "%");
        ((TextView) holder.findView(R.id.tv_super_name)).setText(mSuperManBean.getNick_name());
        final ImageView headImage = (ImageView) holder.findView(R.id.im_super_head);
        // The tag records which URL this view now belongs to; a later bind for another row
        // overwrites it.
        headImage.setTag(mSuperManBean.getHeadImg());
        final String headUrl = mSuperManBean.getHeadImg();
        // An empty or null URL skips Glide and shows the default picture at once.
        if (TextUtils.isEmpty(mSuperManBean.getHeadImg())) {
            headImage.setImageResource(R.mipmap.head_default_pic);
        } else {
            // The source image is cached on disk, the placeholder and error drawables are both the
            // default picture, and the circle transform rounds the result.
            Glide.with(context).load(mSuperManBean.getHeadImg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.head_default_pic).error(R.mipmap.head_default_pic).bitmapTransform(new CircleTransform(context)).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    // headUrl is non-empty in this branch, so a missing or replaced tag never
                    // matches and the stale callback does nothing.
                    if (headUrl.equals(headImage.getTag())) {
                        headImage.setImageDrawable(placeholder);
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (headUrl.equals(headImage.getTag())) {
                        headImage.setImageDrawable(errorDrawable);
                    }
                }

                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    // Only the load that matches the current tag sets the image; a stale result is
                    // dropped.
                    if (headUrl.equals(headImage.getTag())) {
                        headImage.setImageDrawable(resource);
                    }
                }
            });
        }
    }

}
