/*
 * Binds every trade row after position 0 of the trade detail list. The row at position 1 also
 * shows the section header, and each row shows either the trade or an empty placeholder. A row
 * counts as a trade only when both price and bs are non-empty; offsetFlag and bs together pick the
 * direction text and its color.
 */
package com.lorlelin.metaltrading.adapter;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import android.content.Context;
import android.text.TextUtils;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TradeDetialBean;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;

import java.util.List;

/**
 * 老师交易记录列表项
 */
public class TeamTeacherTradeDelegate implements ItemViewDelegate<TradeDetialBean> {
    private Context context;

    public TeamTeacherTradeDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.adapter_team_teachertrade2;
    }

    @Override
    public boolean isForViewType(TradeDetialBean item, int position) {
        // TeamHeadTeacherTradeDelegate takes position 0.
        return position != 0;
    }

    @Override
    public void convert(ViewHolder holder, List<TradeDetialBean> mDatas, TradeDetialBean item, int position) {

        // The header is toggled on every bind because recycled views may come from either
        // position.
        if(position == 1){
            holder.setVisible(R.id.layout_head,true);
        }else {
            holder.setVisible(R.id.layout_head,false);
        }

        // An empty price or bs swaps in the placeholder and hides the item body, so such a row
        // still takes a position.
        if(!TextUtils.isEmpty(item.getPrice()) && !TextUtils.isEmpty(item.getBs())){
            holder.setVisible(R.id.iv_empty,false);
            holder.setVisible(R.id.layout_item,true);

            // offsetFlag "0" gives opening labels colored by side, and "1" gives closing labels
            // sharing one color. Other flag or bs values leave the recycled view's previous text
            // and color.
            if ("0".equals(item.getOffsetFlag())) {
                //开仓
                if ("0".equals(item.getBs())) {
                    holder.setText(R.id.prod_direction, (CharSequence) "做空");
                    holder.setTextColorRes(R.id.prod_direction, R.color.ff00BA00);

                } else if ("1".equals(item.getBs())) {
                    holder.setText(R.id.prod_direction, (CharSequence) "做多");
                    holder.setTextColorRes(R.id.prod_direction, R.color.ffFE3717);
                }
            } else if ("1".equals(item.getOffsetFlag())) {
                //平仓
                if ("0".equals(item.getBs())) {
                    holder.setText(R.id.prod_direction, (CharSequence) "平空");
                    holder.setTextColorRes(R.id.prod_direction, R.color.ff31A2FF);

                } else if ("1".equals(item.getBs())) {
                    holder.setText(R.id.prod_direction, (CharSequence) "平多");
                    holder.setTextColorRes(R.id.prod_direction, R.color.ff31A2FF);
                }
            }

            holder.setText(R.id.tv_num, (CharSequence) item.getNum());
            holder.setText(R.id.tv_teacher_time, (CharSequence) FormatUtils.formatDateMillis(item.getCreate_time(), "yyyy/MM/dd HH:mm"));
            holder.setText(R.id.tv_success_teacher_price, (CharSequence) item.getPrice());
            holder.setText(R.id.tv_prod_teacher_code, (CharSequence) StringUtils.getProductName(item.getName()));

        }else {
            holder.setVisible(R.id.iv_empty,true);
            holder.setVisible(R.id.layout_item,false);

        }
    }
}
