/*
 * Lists ServicePriceBean options, showing days, coin cost and discount text, and highlights one of
 * them as selected. The selection is stored as the chosen item's config_id rather than as a
 * position. When nothing has been chosen yet, the first row is drawn as selected. Tapping a row
 * records its config_id, tells OnPriceSelectListener the position, and redraws every row so only
 * the new choice is highlighted.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.ServicePriceBean;

import java.util.List;

/**
 * 服务价格列表
 */

public class ServicePriceAdapter extends RecyclerView.Adapter<ServicePriceAdapter.PriceViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * This is null until setPrices is called, in which case getItemCount returns 0.
     */
    private List<ServicePriceBean> prices;

    /**
     * Empty or null means no explicit choice, and the first row is highlighted instead. setPrices
     * does not clear it, so after a new list arrives only an item with the same config_id is
     * highlighted. If no item matches, no row is highlighted.
     */
    private String selectedConfigId;

    public ServicePriceAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setPrices(List<ServicePriceBean> prices) {
        this.prices = prices;
        notifyDataSetChanged();
    }

    @Override
    public PriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_service_sub_item, null);
        PriceViewHolder holder = new PriceViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(PriceViewHolder holder, int position) {
        // Guards against a null or empty list even though getItemCount already returns 0 in those
        // cases.
        if (prices != null && prices.size() > 0) {
            ServicePriceBean bean = prices.get(position);
            holder.descTv.setText(bean.getDiscount());

            // Example: sub_day 30 and use_coin 100 show "30天" and "100金币".
            holder.goldTv.setText(bean.getSub_day() + "天");
            holder.moneyTv.setText(bean.getUse_coin() + "金币");

            // This has three cases. A stored id matching this item highlights it, no stored id
            // highlights only position 0, and everything else takes the unselected colours and
            // background.
            if (!TextUtils.isEmpty(selectedConfigId) && selectedConfigId.equals(bean.getConfig_id())) {
                holder.goldTv.setTextColor(context.getResources().getColor(R.color.color_1));
                holder.moneyTv.setTextColor(context.getResources().getColor(R.color.color_1));
                holder.bgLayout.setBackgroundResource(R.drawable.simtrade_gold_select_bg);
            }
            else if (TextUtils.isEmpty(selectedConfigId) && position == 0) {
                holder.goldTv.setTextColor(context.getResources().getColor(R.color.color_1));
                holder.moneyTv.setTextColor(context.getResources().getColor(R.color.color_1));
                holder.bgLayout.setBackgroundResource(R.drawable.simtrade_gold_select_bg);
            }
            else {
                holder.goldTv.setTextColor(context.getResources().getColor(R.color.color_font_1));
                holder.moneyTv.setTextColor(context.getResources().getColor(R.color.color_font_1));
                holder.bgLayout.setBackgroundResource(R.drawable.simtrade_gold_unselect_bg);
            }
        }
    }

    @Override
    public int getItemCount() {
        return prices != null ? prices.size() : 0;
    }

    public class PriceViewHolder extends RecyclerView.ViewHolder {
        private TextView goldTv, moneyTv, descTv;
        private LinearLayout bgLayout;

        public PriceViewHolder(View itemView) {
            super(itemView);
            goldTv = (TextView) itemView.findViewById(R.id.gold_tv);
            moneyTv = (TextView) itemView.findViewById(R.id.money_tv);
            descTv = (TextView) itemView.findViewById(R.id.desc_tv);
            bgLayout = (LinearLayout) itemView.findViewById(R.id.bg_layout);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder is no longer tied to an item, so the tap is
                    // dropped before prices.get could be called with -1.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    selectedConfigId = prices.get(position).getConfig_id();
                    if (listener != null) {
                        listener.onSelect(position);
                    }
                    // The full refresh is needed so the previously highlighted row is redrawn
                    // unselected.
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * This is null until set, and selection still updates without it.
     */
    private OnPriceSelectListener listener;

    public void setOnItemClickListener(OnPriceSelectListener listener) {
        this.listener = listener;
    }

    public interface OnPriceSelectListener {
        void onSelect(int position);
    }
}
