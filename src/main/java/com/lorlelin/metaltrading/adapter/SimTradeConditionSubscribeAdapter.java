/*
 * Binds one simulated trade condition row: trader avatar, nickname, relative time, contract name,
 * price, rate and, for types 1 and 2, a long/short lot label. The action button is hidden on the
 * current user's own rows. Otherwise type 0 shows a blue subscribe label and other types a red
 * follow label. Taps on it go to the listener set through setOnSubscribeListener, with the item
 * and its position.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.SimTradeConditionItem;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.image.transform.CircleTransform;
import com.lorlelin.metaltrading.utils.FormatUtils;

import java.util.List;

/**
 * Adapter for simulated trade condition items with a subscribe / follow button.
 */
public class SimTradeConditionSubscribeAdapter
        extends BaseViewHolderAdapter<SimTradeConditionItem> {
    private int mode;

    public interface OnSubscribeListener {
        void onSubscribe(SimTradeConditionItem item, int position);
    }

    private Context mContext;
    /**
     * Package-private and may be null; button taps are ignored until setOnSubscribeListener
     * supplies one.
     */
    OnSubscribeListener subscribeListener;

    public SimTradeConditionSubscribeAdapter(Context context, int layoutResID,
                                     List<SimTradeConditionItem> items, int mode) {
        super(context, layoutResID, items);
        this.mode = mode;
        mContext = context;
    }

    @Override
    public void bindItem(final int position, final SimTradeConditionItem item,
                         ViewHolder holder, boolean bound) {

        final ImageView headImage = (ImageView) holder.findView(R.id.head_image);
        TextView nameText = (TextView) holder.findView(R.id.name_text);
        TextView dateText = (TextView) holder.findView(R.id.date_tv);
        TextView rateText = (TextView) holder.findView(R.id.rate_tv);
        TextView contractNameText = (TextView) holder.findView(R.id.quote_name);
        TextView priceText = (TextView) holder.findView(R.id.price_text);
        TextView subButton = (TextView) holder.findView(R.id.sub_btn);
        final TextView bsText = (TextView) holder.findView(R.id.bs_text);

        // The listener is attached before the null-item return, so the button on a null row still
        // reports taps, passing a null item with its position.
        subButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (subscribeListener != null) {
                            subscribeListener.onSubscribe(item, position);
                        }
                    }
                }
        );

        if (item == null) {
            return;
        }

        // Compares the row's client id with the stored user.id config value, and hides the button
        // on a match. getClientId must not return null, since equals is called on it outside the
        // try block.
        if (item.getClientId().equals(GoldApplication.getInstance().
                getConfig("user.id"))) {
            subButton.setVisibility(View.GONE);
            subButton.setTextColor(Color.parseColor("#638ED8"));
        } else {
            subButton.setVisibility(View.VISIBLE);

            if (item.getType() == 0) {
                subButton.setText("我要订阅");
                subButton.setBackgroundResource(R.drawable.stroke_blue_open_bg);
                subButton.setTextColor(Color.parseColor("#638ED8"));
            } else {
                subButton.setText("模拟跟单");
                subButton.setBackgroundResource(R.drawable.stroke_red_open_bg);
                subButton.setTextColor(Color.parseColor("#F54445"));
            }
        }


        if (item.getType() == 1 || item.getType() == 2) {
            //带买卖标志的成交信息
            bsText.setVisibility(View.VISIBLE);
            String bs = "";
            // Bs 1 reads as a long lot and any other value as short; offset 1, bs 0 and amount 3
            // give 平空单3手.
            if (item.getBs() == 1) {
                bs = "多单";
            } else {
                bs = "空单";
            }

            // Offset 0 opens and 1 closes. Other offsets show no open/close prefix.
            String prefix = "";
            if (item.getOffset() == 0) {
                prefix = "开";
            } else if (item.getOffset() == 1) {
                prefix = "平";
            }
            bsText.setText(prefix + bs + item.getAmount() + "手");


        } else {
            bsText.setVisibility(View.GONE);
        }

        // The placeholder shows while loading, and the circle transform crops the avatar to a
        // round image.
        Glide.with(mContext).load(item.getHeadImg()).placeholder(R.mipmap.head_default_pic)
                .bitmapTransform(new CircleTransform(mContext)).into(headImage);

        // A null nickname leaves whatever text the recycled view held before.
        if (item.getNick_name() != null) {
            nameText.setText(item.getNick_name());
        }

        // Cleared first, so if a formatter below throws, the fields not yet filled show blank
        // instead of a recycled row's values.
        dateText.setText("");
        contractNameText.setText("");
        priceText.setText("");
        rateText.setText("");

        // Any exception in this block is logged and skips the remaining fields, while the fields
        // already set keep their new text.
        try {
            dateText.setText(FormatUtils.formatRelativeTime(item.getDateTime()));
            contractNameText.setText(QuoteManager.getContractName(item.getProdCode()));
            priceText.setText(FormatUtils.formatForProduct(item.getProdCode()).format(item.getPrice()));
            rateText.setText(FormatUtils.getDefaultFormat().format(item.getRate()) + "%");
            double rate = item.getRate();
            // Positive rates use the up red, negative rates the down green, and zero the default
            // font colour.
            if (rate > 0) {
                rateText.setTextColor(mContext.getResources().getColor(R.color.quote_upred_color));
            } else if (rate < 0) {
                rateText.setTextColor(mContext.getResources().getColor(R.color.quote_downgreen_color));
            } else {
                rateText.setTextColor(mContext.getResources().getColor(R.color.color_font_1));
            }
        } catch (Exception e) {
            Log.w("SimTradeConditionSubscribeAdapter", "bindItem failed", e);
        }

    }

    public void setOnSubscribeListener(OnSubscribeListener listener) {
        this.subscribeListener = listener;
    }
}
