/*
 * Shows a RecyclerView of icon tiles and reports taps through an optional listener. Tile i takes
 * its title from the titles array and its icon from the resource array at the same index. The item
 * count comes only from titles, so the icon array needs at least as many entries. Every bind hides
 * the hot badge.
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

public class SuperIconAdapter extends RecyclerView.Adapter {
    public interface OnIconClickListener {
        void onIconClick(int position);
    }

    /**
     * Read when a tap happens, so setting it after holders exist still takes effect.
     */
    OnIconClickListener onIconClickListener;

    private Context context;
    private LayoutInflater inflater;


    private int[] iconResIds;
    private String[] titles;

    public SuperIconAdapter(Context context, String[] titles, int[] iconres) {
        this.context = context;
        this.titles = titles;
        iconResIds = iconres;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createIconViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((IconViewHolder) holder, position);
    }

    public IconViewHolder createIconViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so the layout params on the XML root are not applied.
        View view = inflater.inflate(R.layout.adapter_supericon_item, null);
        return new IconViewHolder(view);
    }


    public void bindViewHolder(IconViewHolder holder, int position) {
        holder.titleText.setText(titles[position]);
        holder.iconView.setImageResource(iconResIds[position]);

        holder.hotIconView.setVisibility(View.GONE);

    }


    @Override
    public int getItemCount() {
        if (titles != null) {
            // A null titles array gives an empty list rather than a crash.
            return titles.length;
        } else {
            return 0;
        }
    }


    public void setOnIconClickListener(OnIconClickListener onIconClickListener) {
        this.onIconClickListener = onIconClickListener;
    }


    /**
     * An inner class, so its click handler can read the adapter's listener field.
     */
    class IconViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private ImageView iconView;
        private ImageView hotIconView;

        public IconViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            hotIconView = (ImageView) itemView.findViewById(R.id.iv_icon_hot);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onIconClickListener != null) {
                        // getAdapterPosition gives the position at tap time, not at bind time, and
                        // it can be NO_POSITION while the layout is changing.
                        onIconClickListener.onIconClick(getAdapterPosition());
                    }

                }
            });
        }


    }
}
