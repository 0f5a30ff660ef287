/*
 * Binds simulated-trade condition items into read-only list rows: avatar, nickname, position
 * label, relative time, contract name, price and a colored rate. It has no buttons or listener.
 * Binding stops early for a null item. Otherwise the four text fields filled inside the try are
 * cleared first, so a failed format shows blanks rather than an earlier row's values.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.util.Log;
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

public class SimTradeConditionAdapter extends BaseViewHolderAdapter<SimTradeConditionItem> {

    /**
     * Kept for Glide image loading and for color lookups.
     */
    private Context context;

    public SimTradeConditionAdapter(Context context, int layoutId, List<SimTradeConditionItem> items){
        super(context,layoutId,items);
        this.context = context;
    }

    @Override
    public void bindItem(int position, SimTradeConditionItem item, ViewHolder holder, boolean isSelect)
    {

        ImageView headImage = (ImageView) holder.findView(R.id.head_image);
        TextView nameText = (TextView) holder.findView(R.id.name_text);
        TextView dateTv = (TextView) holder.findView(R.id.date_tv);
        TextView rateTv = (TextView) holder.findView(R.id.rate_tv);
        TextView quoteName = (TextView) holder.findView(R.id.quote_name);
        TextView priceText = (TextView) holder.findView(R.id.price_text);
        TextView bsText = (TextView) holder.findView(R.id.bs_text);

        if(item != null)
        {
            bsText.setVisibility(View.VISIBLE);

            // Only bs 1 gives long ("多单"). Any other value gives short ("空单").
            String bs = "多单";
            if (item.getBs() == 1)
            {
                bs = "多单";

            }
            else
            {
                bs = "空单";
            }

            // Offset 0 is open ("开") and 1 is close ("平"). For example, bs 1, offset 0 and amount
            // 2 gives "开多单2手". Any other offset shows no open/close prefix.
            String prefix = "";
            if (item.getOffset() == 0)
            {
                prefix = "开";
            }
            else if (item.getOffset() == 1)
            {
                prefix = "平";
            }
            // bsText is always set for a non-null item, so it never keeps text from an earlier
            // bind.
            bsText.setText(prefix + bs + item.getAmount() + "手");

        }
        else
        {
            // A null item hides bsText and returns at once, so the other views are not cleared or
            // updated.
            bsText.setVisibility(View.GONE);
            return;
        }

        // Loads the avatar cropped to a circle, with head_default_pic as the placeholder.
        Glide.with(context)
                .load(item.getHeadImg())
                .placeholder(R.mipmap.head_default_pic)
                .bitmapTransform(new CircleTransform(context))
                .into(headImage);

        // A null nickname leaves nameText as it was.
        if(item.getNick_name() != null)
        {
            nameText.setText(item.getNick_name());
        }

        // Any exception here stops the rest of the block and is logged. Fields set before the throw
        // show new values, and the later ones stay blank.
        dateTv.setText("");
        quoteName.setText("");
        priceText.setText("");
        rateTv.setText("");
        try
        {
            dateTv.setText(FormatUtils.formatRelativeTime(item.getDateTime()));
            quoteName.setText(QuoteManager.getContractName(item.getProdCode()));
            // The number format is looked up from the product code and then applied to the price,
            // so the shown precision depends on the contract.
            priceText.setText(FormatUtils.formatForProduct(item.getProdCode()).format(item.getPrice()));

            rateTv.setText(FormatUtils.getDefaultFormat().format(item.getRate()) + "%");

            double rate = item.getRate();

            // A positive rate is red, a negative one green and zero the default font color. The
            // color is set only if every earlier call in the try succeeded.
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
        }catch (Exception e){
            // The exception is logged with this class name as the tag and "bindItem" as the
            // message, and binding then ends normally.
            Log.e("SimTradeConditionAdapter", "bindItem", e);
        }

    }

}
