/*
 * Shows a ranking of users in a RecyclerView, each row giving a nickname, a rate with a percent
 * sign, a label for the kind of rate and a "第N名" place badge. setRankings swaps in a new list and
 * redraws every row. Row clicks reach the OnItemClickListener as the adapter position.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.SuperManBean;

import java.util.List;

public class SuperManAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Null until setRankings is called; getItemCount then reports zero, so bindHolder is never
     * reached with a null list.
     */
    List<SuperManBean> rankings;
    OnItemClickListener listener;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SuperManHolder) holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SuperManAdapter(Context context) {
        this.context=context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The list is kept by reference, so later changes to it need another notify call before rows
     * reflect them.
     */
    public void setRankings(List<SuperManBean> rankings) {
        this.rankings = rankings;
        notifyDataSetChanged();
    }

    public SuperManHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item XML root's layout params are kept.
        View view = inflater.inflate(R.layout.adapter_supermanrnak_item, parent, false);
        return new SuperManHolder(view);
    }

    public void bindHolder(SuperManHolder holder, int position) {
        SuperManBean superManBean = rankings.get(position);
        holder.nameView.setText(superManBean.getNick_name());
        holder.profitView.setText(superManBean.getRate()+"%");
        // Sort types 1 to 4 select the daily-return, monthly-return, total-return and success-rate
        // labels; any other value leaves whatever label the reused view already had.
        if (superManBean.getSortType() == 1)
            holder.rateTypeView.setText("日收益率");
        else if (superManBean.getSortType() == 2)
            holder.rateTypeView.setText("月收益率");
        else if (superManBean.getSortType() == 3)
            holder.rateTypeView.setText("总收益率");
        else if (superManBean.getSortType() == 4)
            holder.rateTypeView.setText("成功率");
        // Only first place gets the rank1 badge background; every other rank uses the rank2 one.
        if (superManBean.getRank() == 1)
            holder.rankView.setBackgroundResource(R.mipmap.bg_super_rank1);
        else
            holder.rankView.setBackgroundResource(R.mipmap.bg_super_rank2);
        holder.rankView.setText("第" + superManBean.getRank() + "名");
    }

    @Override
    public int getItemCount() {
        return rankings != null ? rankings.size() : 0;
    }

    class SuperManHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView profitView;
        private TextView rankView;
        private TextView rateTypeView;

        public SuperManHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            profitView = (TextView) itemView.findViewById(R.id.tv_profit);
            rankView = (TextView) itemView.findViewById(R.id.tv_rank);
            rateTypeView = (TextView) itemView.findViewById(R.id.tv_ratetype);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
