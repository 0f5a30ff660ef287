/*
 * Binds hot-news rows. The header and date views are hidden, and each row shows the publish time
 * relative to now, the content with whitespace removed, the praise count and the comment count.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.HotCommonBean;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;

import java.util.List;

public class HotNewsAdapter extends CommonAdapter<HotCommonBean> {
    public static final int TYPE_HOT = 1;

    public HotNewsAdapter(Context context, int layoutId, List<HotCommonBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, HotCommonBean bean, int position) {
        holder.setVisible(R.id.layout_head, false);
        holder.setText(R.id.tv_time, (CharSequence) FormatUtils.formatRelativeTime(bean.getPublish_date()));
        holder.setText(R.id.hot_content, (CharSequence) StringUtils.removeWhitespace(bean.getHot_content()));
        holder.setVisible(R.id.tv_date, false);
        // Joining with an empty string turns the praise value into text before it is cast and set.
        holder.setText(R.id.tv_praise, (CharSequence) ("" + bean.getPraise()));
        holder.setText(R.id.tv_comment, (CharSequence) bean.getCommon_num());
    }
}
