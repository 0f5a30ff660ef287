/*
 * Binds leaderboard entries into rows with an avatar, nickname, rank badge or number, colored rate
 * and two stat columns. The type given at construction is fixed for the adapter and picks both the
 * column titles and the fields that fill them. Types 1 and 2 (daily and monthly return) show total
 * equity and total closed lots. Type 3 (total return) shows start time and average daily profit,
 * and type 4 (success rate) shows closed lots and average profit per order.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.image.transform.CircleTransform;
import com.lorlelin.metaltrading.bean.SimTradeRankItem;
import com.lorlelin.metaltrading.utils.FormatUtils;

import java.util.List;

public class SimTradeRankAdapter extends BaseViewHolderAdapter<SimTradeRankItem> {

    private Context context;
    /**
     * The constructor always overwrites this default. A value outside 1 to 4 leaves the title and
     * stat views unchanged.
     */
    private int type = 1;

    public SimTradeRankAdapter(Context context, int layoutId, List<SimTradeRankItem> items, int type){
        super(context,layoutId,items);
        this.context = context;
        this.type = type;
    }

    @Override
    public void bindItem(int position, SimTradeRankItem item, ViewHolder holder, boolean isSelect)
    {

        TextView nameText = (TextView) holder.findView(R.id.name_text);
        TextView rateTv = (TextView) holder.findView(R.id.rate_tv);
        TextView indexTv = (TextView) holder.findView(R.id.index_tv);
        TextView titleTv = (TextView) holder.findView(R.id.title_tv);
        TextView timeTTv = (TextView) holder.findView(R.id.time_t_tv);
        TextView timeTv = (TextView) holder.findView(R.id.time_tv);
        TextView avgTitleTv = (TextView) holder.findView(R.id.avgtitle_tv);
        TextView avgRateTv = (TextView) holder.findView(R.id.avgrate_tv);
        ImageView headImage = (ImageView) holder.findView(R.id.head_image);
        ImageView rankImg = (ImageView) holder.findView(R.id.rank_img);

        if(item != null)
        {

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

            // The badge depends on list position, not on the item's rank. Positions 0, 1 and 2
            // show simtrade_rank_1 to simtrade_rank_3 and hide indexTv, and every later position
            // shows indexTv and hides the image.
            if(position == 0)
            {
                indexTv.setVisibility(View.GONE);
                rankImg.setVisibility(View.VISIBLE);
                rankImg.setImageResource(com.lorlelin.metaltrading.R.mipmap.simtrade_rank_1);
            }
            else if(position == 1)
            {
                indexTv.setVisibility(View.GONE);
                rankImg.setVisibility(View.VISIBLE);
                rankImg.setImageResource(com.lorlelin.metaltrading.R.mipmap.simtrade_rank_2);
            }
            else if(position == 2)
            {
                indexTv.setVisibility(View.GONE);
                rankImg.setVisibility(View.VISIBLE);
                rankImg.setImageResource(com.lorlelin.metaltrading.R.mipmap.simtrade_rank_3);
            }
            else
            {
                indexTv.setVisibility(View.VISIBLE);
                rankImg.setVisibility(View.GONE);
            }

            // indexTv gets text only when rank is nonzero. For example, position 5 with rank 6
            // shows "6", while a rank of 0 keeps the view's earlier text.
            if(item.getRank() != 0)
            {
                indexTv.setText(item.getRank() + "");
            }

            if(type == 1)
            {
                titleTv.setText("日收益率");
                timeTTv.setText("总权益");
                avgTitleTv.setText("总平仓手数");

                // Appending "" turns the equity value into a string before setText.
                timeTv.setText(item.getQuanyi() + "");
                avgRateTv.setText(item.getClosenum());
            }
            else if(type == 2)
            {
                titleTv.setText("月收益率");
                timeTTv.setText("总权益");
                avgTitleTv.setText("总平仓手数");

                timeTv.setText(item.getQuanyi() + "");
                avgRateTv.setText(item.getClosenum());
            }
            else if(type == 3)
            {
                titleTv.setText("总收益率");
                timeTTv.setText("开始时间");
                avgTitleTv.setText("平均每日盈利");

                // Type 3 puts the first trade time and average daily profit into the same two
                // views that the other types use for equity or lots.
                timeTv.setText(item.getFirsttradetime());
                avgRateTv.setText(item.getAverdayprofit());
            }
            else if(type == 4)
            {
                titleTv.setText("成功率");
                timeTTv.setText("总平仓手数");
                avgTitleTv.setText("平均每单盈利");

                timeTv.setText(item.getClosenum() + "");
                avgRateTv.setText(item.getAveramountprofit());
            }

            // The rate is formatted with the default format plus "%". Positive values are red,
            // negative ones green and zero the default font color, as in the condition adapters.
            rateTv.setText(FormatUtils.getDefaultFormat().format(item.getRate()) + "%");

            double rate = item.getRate();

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

        }

    }

}
