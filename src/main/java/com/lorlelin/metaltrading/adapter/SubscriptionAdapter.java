/*
 * Binds subscription rows: a circle-cropped head image loaded with Glide, the subscription name,
 * and a time line. The wording of the time line depends on the expireMode chosen at construction.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.MySubscriptionItem;
import com.lorlelin.metaltrading.image.transform.CircleTransform;
import com.lorlelin.metaltrading.utils.FormatUtils;

import java.util.List;

public class SubscriptionAdapter extends BaseViewHolderAdapter<MySubscriptionItem> {


	/**
	 * A value of 0 shows the expire date followed by 到期. Any other value shows 最后订阅时间 followed by
	 * the same date.
	 */
	private int expireMode;
	/**
	 * Kept so bindItem can pass a context to Glide.with and to CircleTransform.
	 */
	private Context mContext;

    public SubscriptionAdapter(Context context, int layoutId, List<MySubscriptionItem> dataList, int expireMode) {
        super(context, layoutId, dataList);
		this.expireMode = expireMode;
		this.mContext = context;
    }


    @Override
    public void bindItem(int position, MySubscriptionItem item, ViewHolder holder, boolean isSelected) {
		TextView nameView = (TextView)holder.findView(R.id.name_text);
		TextView timeView = (TextView)holder.findView(R.id.time_tv);
		ImageView headImage = (ImageView) holder.findView(R.id.head_image);
		// A null item leaves all three views as they were.
		if (item != null) {
			// apply_type 2 uses the ic_feature placeholder, and every other type uses the default
			// head picture. Both are cropped to a circle.
			if (item.getApply_type() == 2) {
				com.bumptech.glide.Glide.with(mContext).load(item.getPic_url())
						.placeholder(R.mipmap.ic_feature)
						.bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleTransform(mContext)})
						.into(headImage);
			} else {
				com.bumptech.glide.Glide.with(mContext).load(item.getPic_url())
						.placeholder(R.mipmap.head_default_pic)
						.bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleTransform(mContext)})
						.into(headImage);
			}

			nameView.setText(item.getName());
			if (expireMode == 0) {
				// In both modes the expire time is formatted with "/" as the date separator.
				timeView.setText(FormatUtils.formatDateWithSeparator(item.getExpire_time(), "/") + "到期");
			} else {
				timeView.setText("最后订阅时间" + FormatUtils.formatDateWithSeparator(item.getExpire_time(), "/"));
			}
		}
    }
}
