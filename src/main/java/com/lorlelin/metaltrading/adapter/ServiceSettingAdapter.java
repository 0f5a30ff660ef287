/*
 * Lists ServiceItemBean entries with a name-derived icon, a title and a right-hand action icon
 * that is shown only in edit mode. The type fixed at construction picks that icon, an add icon for
 * 0 and a remove icon for any other value, so two instances can show the two icon styles.
 * setEditMode and setItems each redraw the whole list. Taps report the adapter position to
 * OnSettingItemClickListener whether or not edit mode is on.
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
 * 服务设置列表
 */

public class ServiceSettingAdapter extends RecyclerView.Adapter<ServiceSettingAdapter.ServiceSettingViewHolder> {

    // 0 编辑模式下显示添加图标，其他显示移除图标
    private int type = 0;

    private Context context;
    private LayoutInflater inflater;

    /**
     * This is null until setItems is called, and getItemCount returns 0 until then.
     */
    private List<ServiceItemBean> items;

    private boolean editMode; // 编辑模式

    /**
     * The type can only be given here, so it stays the same for the adapter's lifetime.
     */
    public ServiceSettingAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Edit mode affects every row, so the whole list is rebound.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setItems(List<ServiceItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ServiceSettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so no parent LayoutParams are built from the root's
        // layout_ attributes.
        View view = inflater.inflate(R.layout.adapter_servicesetting_item, null);
        ServiceSettingViewHolder holder = new ServiceSettingViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ServiceSettingViewHolder holder, int position) {
        ServiceItemBean bean = items.get(position);
        // Example: xid 3 looks up the drawable named "icon_service_3".
        holder.icon.setImageResource(ViewUtils2.getDrawableResId("icon_service_" + bean.getXid(), "drawable"));
        // Outside edit mode the right icon is GONE whatever the type. Both branches set visibility
        // because holders are recycled.
        if (editMode) {
            holder.rightIcon.setVisibility(View.VISIBLE);
            if (type == 0) {
                holder.rightIcon.setImageResource(R.mipmap.icon_add_service);
            }
            else {
                holder.rightIcon.setImageResource(R.mipmap.icon_reduce_service);
            }
        }
        else {
            holder.rightIcon.setVisibility(View.GONE);
        }
        holder.title.setText(bean.getTitle());
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class ServiceSettingViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView icon;
        private ImageView rightIcon;

        public ServiceSettingViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            icon = (ImageView) itemView.findViewById(R.id.iv_image);
            rightIcon = (ImageView) itemView.findViewById(R.id.iv_right);

            // The tap is reported in both modes, and the listener gets NO_POSITION unchecked if
            // the holder is detached.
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
     * Set through setOnItemClickListener. While it is null, taps are ignored.
     */
    OnSettingItemClickListener listener;

    public void setOnItemClickListener(OnSettingItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnSettingItemClickListener {
        void onItemClick(int position);
    }
}
