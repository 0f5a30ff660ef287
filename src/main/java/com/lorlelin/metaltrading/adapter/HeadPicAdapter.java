/*
 * Lists head-picture URLs in an AdapterView and loads each one through Glide as a circle-cropped
 * image. The selected position gets a blue ring background instead of the plain ring. Cells reuse
 * their views through a view holder kept in the view's tag. setData swaps the list and refreshes
 * the view, while setSelectedPosition only stores the index.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.image.transform.CircleTransform;

import java.util.List;

public class HeadPicAdapter extends BaseAdapter {
    private List<String> data;
    private Context context;
    /**
     * -1 means no cell is selected.
     */
    private int selectedPosition = -1;

    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public HeadPicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero cells, so getView is not reached before setData.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the position, not the picture.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeadPicViewHolder holder = null;
        if (convertView == null) {
            holder = new HeadPicViewHolder();
            // The holder is made once per inflated view and stored as its tag; recycled views get
            // it back below instead of looking up their children again.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_head_pic, null);
            holder.layoutBg = (RelativeLayout) convertView.findViewById(R.id.layout_bg);
            holder.rootView = (LinearLayout) convertView.findViewById(R.id.root_view);
            holder.headImage = (ImageView) convertView.findViewById(R.id.im_head);
            convertView.setTag(holder);
        } else {
            holder = (HeadPicViewHolder) convertView.getTag();
        }
        // Both backgrounds are set because a recycled view may still carry the other one.
        if(selectedPosition == position){
            holder.layoutBg.setBackgroundResource(R.drawable.stroke_circle_blue_bg);
        }else{
            holder.layoutBg.setBackgroundResource(R.drawable.stroke_circle_bg);
        }
        com.bumptech.glide.Glide.with(context).load(data.get(position)).bitmapTransform(new CircleTransform(context)).into(holder.headImage);
        return convertView;
    }

    public void setSelectedPosition(int selectedPosition) {
        // There is no notifyDataSetChanged here, so a caller must refresh the adapter for the new
        // ring to show at once.
        this.selectedPosition = selectedPosition;
    }

    class HeadPicViewHolder {
        LinearLayout rootView;
        ImageView headImage;
        RelativeLayout layoutBg;
    }
}
