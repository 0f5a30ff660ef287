/*
 * Builds the rows of a strategy profit ranking list, reusing an inflated row through a holder kept
 * in the view's tag. Each row gets a medal image for the first three places, the fund account, the
 * real profit balance through ViewUtils.setPriceChangeText, and the subscribe days with a "天"
 * suffix.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.StrategyProfitRanking;
import com.lorlelin.metaltrading.utils.ViewUtils;

public class ProfitRankingAdapter extends SimpleBeanAdapter<StrategyProfitRanking> {

    public ProfitRankingAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankingViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its views
        // are looked up once; otherwise the holder comes back from the tag.
        if (convertView == null) {
            holder = new RankingViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.strategy_profit_ranking_list_item, null);

            holder.rankingIcon = (ImageView) convertView.findViewById(R.id.ranking_iv);
            // Keeps the image the layout had when inflated, so the default case can put it back on
            // a recycled row that showed a medal.
            holder.defaultIcon = holder.rankingIcon.getDrawable();
            holder.accountTv = (TextView) convertView.findViewById(R.id.account_tv);
            holder.profitTv = (TextView) convertView.findViewById(R.id.profit_tv);
            holder.subscribeDaysTv = (TextView) convertView.findViewById(R.id.subscribe_days_tv);

            convertView.setTag(holder);
        } else {
            holder = (RankingViewHolder) convertView.getTag();
        }

        // Only positions 0, 1 and 2 set a medal image here. Every later position gets back the
        // image the row had when it was inflated.
        switch (position) {
            case 0:
                holder.rankingIcon.setImageResource(R.mipmap.ranking_gold);
                break;
            case 1:
                holder.rankingIcon.setImageResource(R.mipmap.ranking_silver);
                break;
            case 2:
                holder.rankingIcon.setImageResource(R.mipmap.ranking_copper);
                break;
            default:
                holder.rankingIcon.setImageDrawable(holder.defaultIcon);
                break;
        }

        // Every text field is rewritten on each call, so a recycled row never keeps the previous
        // item's text.
        StrategyProfitRanking ranking = getItemAt(position);
        holder.accountTv.setText(ranking.getFundAccount());
        ViewUtils.setPriceChangeText(holder.profitTv, ranking.getRealProfitBalance());
        // The day count is joined with the suffix as a string, e.g. 12 gives "12天".
        holder.subscribeDaysTv.setText(ranking.getSubscribeDays() + "天");

        return convertView;
    }

    /**
     * Holds the looked-up views and the row's original icon for the life of one inflated row.
     */
    private static class RankingViewHolder {
        ImageView rankingIcon;   // 序号
        Drawable defaultIcon;
        TextView accountTv;      // 账号
        TextView profitTv;       // 收益
        TextView subscribeDaysTv; // 订阅天数
    }
}
