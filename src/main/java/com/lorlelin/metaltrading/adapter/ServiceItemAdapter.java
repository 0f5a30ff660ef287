/*
 * Lists ServiceItemBean entries, each with a title, an icon looked up by name from the item's xid,
 * and a "hot" badge. setItems replaces the list and refreshes it. A row tap reports only the
 * adapter position to OnItemClickListener, so the caller looks the item up in its own list.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.ServiceItemBean;
import com.lorlelin.metaltrading.utils.ViewUtils2;

import java.util.List;

/**
 * 服务列表
 */

public class ServiceItemAdapter extends RecyclerView.Adapter<ServiceItemAdapter.ServiceViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * This is null until setItems is called. getItemCount then returns 0, so onBindViewHolder is
     * not reached with a null list.
     */
    private List<ServiceItemBean> items;

    public ServiceItemAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<ServiceItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so no parent LayoutParams are generated from the
        // root's layout_ attributes.
        View view = inflater.inflate(R.layout.adapter_service_item, null);
        ServiceViewHolder holder = new ServiceViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        ServiceItemBean bean = items.get(position);
        holder.title.setText(bean.getTitle());
        // Only xid 2 shows the hot badge. It is set both ways because holders are recycled.
        if (bean.getXid() == 2) {
            holder.hotIcon.setVisibility(View.VISIBLE);
        } else {
            holder.hotIcon.setVisibility(View.GONE);
        }
        // Example: xid 5 looks up the drawable named "icon_service_5".
        holder.icon.setImageResource(ViewUtils2.getDrawableResId("icon_service_" + bean.getXid(), "drawable"));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class ServiceViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView icon;
        private ImageView hotIcon;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            hotIcon = (ImageView) itemView.findViewById(R.id.iv_icon_hot);
            // getAdapterPosition can return RecyclerView.NO_POSITION while an update is pending,
            // and here it is passed to the listener as it is.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Set through setOnItemClickListener. While it is null, row taps are ignored.
     */
    OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
