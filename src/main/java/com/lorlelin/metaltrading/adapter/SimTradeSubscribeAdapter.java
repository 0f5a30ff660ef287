/*
 * Binds subscription records into rows with the subscriber's avatar, nickname, relative time, a
 * description of days subscribed and coins earned, and a rate. The rate text is converted with
 * Double.valueOf for formatting and coloring. If any call in that step throws, the raw rate is
 * shown in the default color instead.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.image.transform.CircleTransform;
import com.lorlelin.metaltrading.bean.SimTradeBySubItemBean;
import com.lorlelin.metaltrading.utils.FormatUtils;

import java.util.List;

public class SimTradeSubscribeAdapter extends BaseViewHolderAdapter<SimTradeBySubItemBean> {

    /**
     * Used for Glide loading and color lookups.
     */
    private Context context;

    public SimTradeSubscribeAdapter(Context context, int layoutId, List<SimTradeBySubItemBean> items){
        super(context,layoutId,items);
        this.context = context;
    }

    @Override
    public void bindItem(int position, SimTradeBySubItemBean item, ViewHolder holder, boolean isSelect)
    {

        ImageView headImage = (ImageView) holder.findView(R.id.head_image);
        TextView nameText = (TextView) holder.findView(R.id.name_tv);
        TextView timeTv = (TextView) holder.findView(R.id.time_tv);
        TextView descTv = (TextView) holder.findView(R.id.desc_tv);

        TextView rateTv = (TextView) holder.findView(R.id.rate_tv);

        try {

            // For example, "2.5" parses to a positive value and gets red, while non-numeric text
            // throws and falls through to the catch.
            double d_rate = Double.valueOf(item.getRate());
            rateTv.setText(FormatUtils.getDefaultFormat().format(d_rate)+"%");
            if (d_rate > 0) {
                rateTv.setTextColor(context.getResources().getColor(com.lorlelin.metaltrading.R.color.quote_upred_color));
            }
            else if(d_rate < 0)
            {
                rateTv.setTextColor(context.getResources().getColor(com.lorlelin.metaltrading.R.color.quote_downgreen_color));
            }
            else{
                rateTv.setTextColor(context.getResources().getColor(com.lorlelin.metaltrading.R.color.color_font_1));
            }

        }catch (Exception e)
        {
            // The fallback shows the rate exactly as received, with no "%" added.
            rateTv.setText(item.getRate());
            rateTv.setTextColor(context.getResources().getColor(com.lorlelin.metaltrading.R.color.color_font_1));
        }

        // Loads the subscriber's avatar from headpic_url, cropped to a circle.
        Glide.with(context)
                .load(item.getHeadpic_url())
                .placeholder(R.mipmap.head_default_pic)
                .bitmapTransform(new CircleTransform(context))
                .into(headImage);

        nameText.setText(item.getNick_name());

        // For example, 30 days and a balance of 5 give "订阅了30天服务，您获取金币5个", meaning 30 days
        // subscribed and 5 coins earned.
        descTv.setText("订阅了" + item.getDays() + "天服务，您获取金币" + item.getGet_balance() + "个");

        // create_date is shown as a relative time through formatRelativeTime.
        timeTv.setText(FormatUtils.formatRelativeTime(item.getCreate_date()));

    }

}
