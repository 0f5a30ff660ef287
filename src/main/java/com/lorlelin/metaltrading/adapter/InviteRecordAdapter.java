/*
 * Binds invite-record rows: the creation date in yyyy/MM/dd form, the invited account value in the
 * phone field, and the record's description as the remark.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.InvisteUserRecodsBean;
import com.lorlelin.metaltrading.utils.FormatUtils;

import java.util.List;

public class InviteRecordAdapter extends CommonAdapter<InvisteUserRecodsBean> {


    public InviteRecordAdapter(Context context, int layoutId, List<InvisteUserRecodsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, InvisteUserRecodsBean t, int position) {
        // Uses slashes as separators, unlike the dashed pattern of the video lists.
        holder.setText(R.id.tv_time, FormatUtils.formatDateMillis(t.getCreate_date(), "yyyy/MM/dd"));
        holder.setText(R.id.tv_phone, t.getAuthacct_value());
        holder.setText(R.id.tv_remark, t.getDesc());
    }

}
