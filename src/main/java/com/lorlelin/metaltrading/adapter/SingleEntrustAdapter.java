/*
 * Binds conditional orders into rows showing contract name and code, side with an open or close
 * prefix, trigger condition, order price and lots, time, a status icon and a remove button. The
 * mode given at construction picks the time format and whether removal is offered. Mode 0 shows
 * the time alone and a remove button for untriggered orders. Any other mode shows the date and
 * time and hides the remove button. Clicks on remove go to the OnEntrustRemoveListener with the
 * row's item.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.SingleItemBean;
import com.lorlelin.metaltrading.common.QuoteManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class SingleEntrustAdapter extends BaseViewHolderAdapter<SingleItemBean> {

    /**
     * Receives the item of the row whose remove button was clicked.
     */
    public interface OnEntrustRemoveListener
    {
        void onRemove(SingleItemBean item);
    }

    /**
     * May be null. Each click reads it at that moment, so a null listener makes remove do nothing.
     */
    private OnEntrustRemoveListener listener;
    /**
     * Fixed at construction. Only 0 is tested, and every nonzero value behaves the same way.
     */
    private int mode = 0;
    /**
     * happen_date is parsed with the compact format and printed with the slashed one.
     */
    private SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    private SimpleDateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd");


    public void setListener(OnEntrustRemoveListener listener) {
        this.listener = listener;
    }

    public SingleEntrustAdapter(Context context, int layoutId, List<SingleItemBean> items, int mode){
        super(context,layoutId,items);
        this.mode = mode;
    }

    @Override
    public void bindItem(int position, final SingleItemBean item, ViewHolder holder, boolean isSelect)
    {

        TextView nameTv = (TextView) holder.findView(R.id.name_tv);
        TextView prodCodeTv = (TextView) holder.findView(R.id.prod_code_tv);

        TextView bsText = (TextView) holder.findView(R.id.bs_text);
        TextView triggerPriceTv = (TextView) holder.findView(R.id.trigger_price_tv);
        TextView entrustPriceTv = (TextView) holder.findView(R.id.entrust_price_tv);
        TextView entrustAmountTv = (TextView) holder.findView(R.id.entrust_amount_tv);
        TextView timeTv = (TextView) holder.findView(R.id.time_tv);
        ImageView stateImg = (ImageView) holder.findView(R.id.state_img);
        TextView removeTv = (TextView) holder.findView(R.id.remove_tv);


        if(item != null)
        {
            nameTv.setText(QuoteManager.getContractName(item.getProd_code()));
            prodCodeTv.setText(item.getProd_code());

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

            // The open or close prefix is added to bs, which the background choice below depends
            // on. Offsets other than 0 and 1 leave bs without a prefix.
            if (item.getOffset() == 0)
            {
                bs = "开" + bs;
            }
            else if (item.getOffset() == 1)
            {
                bs = "平" + bs;
            }
            bsText.setText(bs);

            // Only open-long and open-short get the b and s backgrounds. Closing orders and labels
            // without a prefix share holder_bs_flag_bg, so bs 0 with offset 1 gives "平空单" on the
            // flag background.
            if (bs.equals("开多单"))
            {
                bsText.setBackgroundResource(com.lorlelin.metaltrading.R.drawable.holder_bs_b_bg);
            }
            else if (bs.equals("开空单"))
            {
                bsText.setBackgroundResource(com.lorlelin.metaltrading.R.drawable.holder_bs_s_bg);
            }
            else
            {
                bsText.setBackgroundResource(com.lorlelin.metaltrading.R.drawable.holder_bs_flag_bg);
            }


            // entrust_type 0 triggers at or above the price. Any other value shows at-or-below, so
            // type 1 with price 380.5 shows "≤380.5".
            if(item.getEntrust_type() == 0)
            {
                triggerPriceTv.setText("≥" + item.getTrigger_price());
            }
            else
            {
                triggerPriceTv.setText("≤" + item.getTrigger_price());
            }

            entrustPriceTv.setText(item.getEntrust_price());
            entrustAmountTv.setText(item.getEntrust_amount() + "手");

            // Mode 0 shows happen_time alone.
            if(mode == 0)
            {
                timeTv.setText(item.getHappen_time());
            }
            else
            {
                try {
                    // A compact yyyyMMdd date is reprinted as yyyy/MM/dd, followed by a space and
                    // the time.
                    timeTv.setText(slashDateFormat.format(compactDateFormat.parse(item.getHappen_date())) + " " + item.getHappen_time());
                } catch (ParseException e) {
                    e.printStackTrace();
                    // When parsing fails, the raw date and time are joined with a space instead.
                    timeTv.setText(item.getHappen_date() + " " + item.getHappen_time());
                }
            }

            // The remove button is offered only when both conditions hold.
            if(mode == 0 && item.getEntrust_status() == 0)//0.未触发 1.已触发 2.失败  3.删除  4废除
            {
                removeTv.setVisibility(View.VISIBLE);
            }
            else
            {
                removeTv.setVisibility(View.GONE);
            }

            // A status outside 0 to 4 leaves the icon as it was.
            if(item.getEntrust_status() == 0)//0.未触发 1.已触发 2.失败  3.删除  4废除
            {
                stateImg.setImageResource(com.lorlelin.metaltrading.R.mipmap.single_state_notrigger);
            }
            else if(item.getEntrust_status() == 1)
            {
                stateImg.setImageResource(com.lorlelin.metaltrading.R.mipmap.single_state_trigger);
            }
            else if(item.getEntrust_status() == 2)
            {
                stateImg.setImageResource(com.lorlelin.metaltrading.R.mipmap.single_state_lose);
            }
            else if(item.getEntrust_status() == 3)
            {
                stateImg.setImageResource(com.lorlelin.metaltrading.R.mipmap.single_state_remove);
            }
            else if(item.getEntrust_status() == 4)
            {
                stateImg.setImageResource(com.lorlelin.metaltrading.R.mipmap.single_state_abolish);
            }

            // The handler is attached even when removeTv is hidden. Because the listener field is
            // read when the button is clicked, calling setListener after binding still takes
            // effect.
            removeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(listener != null)
                    {
                        listener.onRemove(item);
                    }

                }
            });

        }

    }

}
