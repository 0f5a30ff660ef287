/*
 * Binds simulated-trade condition items into list rows that show the poster's avatar, nickname,
 * relative time, contract name, price, a colored rate and a long/short position label. Each row
 * also has two buttons, and both report through one OnConditionActionListener with the row's item
 * and a type code. The listener field is shared by all rows and is read when a button is clicked,
 * not when the row is bound. As a result, setting it once covers every row, including rows bound
 * earlier.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.image.transform.CircleTransform;
import com.lorlelin.metaltrading.bean.SimTradeConditionItem;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.utils.FormatUtils;

import java.util.List;

public class SimTradeConditionActionAdapter extends BaseViewHolderAdapter<SimTradeConditionItem> {

    /**
     * Kept for Glide image loading and for color lookups during binding.
     */
    private Context context;

    /**
     * The type passed to onAction is 0 when simtrade_btn is clicked and 1 when trade_btn is
     * clicked.
     */
    public interface OnConditionActionListener
    {
        void onAction(SimTradeConditionItem item, int type);
    }

    /**
     * Package-visible and may be null. Each click checks it at that moment, so while it is null
     * both buttons do nothing.
     */
    OnConditionActionListener listener;

    public void setListener(OnConditionActionListener listener) {
        this.listener = listener;
    }

    public SimTradeConditionActionAdapter(Context context, int layoutId, List<SimTradeConditionItem> items){
        super(context,layoutId,items);
        this.context = context;
    }

    @Override
    public void bindItem(int position, final SimTradeConditionItem item, ViewHolder holder, boolean isSelect)
    {

        ImageView headImage = (ImageView) holder.findView(R.id.head_image);
        TextView nameText = (TextView) holder.findView(R.id.name_text);
        TextView dateTv = (TextView) holder.findView(R.id.date_tv);
        TextView rateTv = (TextView) holder.findView(R.id.rate_tv);
        TextView quoteName = (TextView) holder.findView(R.id.quote_name);
        TextView priceText = (TextView) holder.findView(R.id.price_text);
        TextView simtradeBtn = (TextView) holder.findView(R.id.simtrade_btn);
        TextView tradeBtn = (TextView) holder.findView(R.id.trade_btn);
        TextView bsText = (TextView) holder.findView(R.id.bs_text);

        // The handlers are attached before the null-item check, so a row bound with a null item
        // still has handlers, and a click then passes null to onAction.
        simtradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                {
                    listener.onAction(item, 0);
                }
            }
        });

        tradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                {
                    listener.onAction(item, 1);
                }
            }
        });

        if(item != null)
        {
            bsText.setVisibility(View.VISIBLE);

            // Only bs 1 gives long ("多单"). Every other value, including 0, gives short ("空单").
            String bs = "多单";
            if (item.getBs() == 1)
            {
                bs = "多单";

            }
            else
            {
                bs = "空单";
            }

            // Offset 0 prefixes open ("开") and 1 prefixes close ("平"). For example, bs 2, offset 1
            // and amount 3 give "平空单3手". Any other offset leaves bsText with whatever text it
            // already had.
            if (item.getOffset() == 0)
            {
                bsText.setText("开" + bs + item.getAmount() + "手");
            }
            else if (item.getOffset() == 1)
            {
                bsText.setText("平" + bs + item.getAmount() + "手");
            }

        }
        else
        {
            // A null item hides only bsText and returns before any other view is touched, so the
            // avatar, name, date, price and rate views keep their earlier contents.
            bsText.setVisibility(View.GONE);
            return;
        }

        // Loads the avatar cropped to a circle, showing head_default_pic until the image arrives.
        Glide.with(context)
                .load(item.getHeadImg())
                .placeholder(R.mipmap.head_default_pic)
                .bitmapTransform(new CircleTransform(context))
                .into(headImage);

        // A null nickname leaves nameText unchanged.
        if(item.getNick_name() != null)
        {
            nameText.setText(item.getNick_name());
        }

        // Any exception in this block is caught and dropped. Views after the failing call keep
        // their earlier text, and rateTv keeps its earlier color.
        try
        {
            dateTv.setText(FormatUtils.formatRelativeTime(item.getDateTime()));
            quoteName.setText(QuoteManager.getContractName(item.getProdCode()));
            priceText.setText(FormatUtils.formatForProduct(item.getProdCode()).format(item.getPrice()));

            rateTv.setText(FormatUtils.getDefaultFormat().format(item.getRate()) + "%");

            double rate = item.getRate();

            // A positive rate is red and a negative one green. Zero uses the default font color.
            // For example, a rate of -0.8 selects quote_downgreen_color.
            if(rate > 0)
            {
                rateTv.setTextColor(context.getResources().getColor(com.lorlelin.metaltrading.R.color.quote_upred_color));
            }
            else if(rate < 0)
            {
                rateTv.setTextColor(context.getResources().getColor(com.lorlelin.metaltrading.R.color.quote_downgreen_color));
            }
            else{
                rateTv.setTextColor(context.getResources().getColor(com.lorlelin.metaltrading.R.color.color_font_1));
            }
        }catch (Exception e){}

    }

}
