/*
 * Binds one conversation summary per customer: avatar, a display name picked by fallback, the
 * masked phone, a preview of the last message, an unread badge and a formatted time. Each value
 * comes straight from the CustomerCommunicationBean, with no shared state between rows.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.CustomerCommunicationBean;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;

import java.util.List;

public class CustomerCommunicationAdapter extends CommonAdapter<CustomerCommunicationBean> {

    public CustomerCommunicationAdapter(Context context, int layoutId, List<CustomerCommunicationBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, final CustomerCommunicationBean customerCommunicationBean, final int position) {

        holder.setImageUrl(R.id.iv_avatar, customerCommunicationBean.getHeadPicUrl(), R.mipmap.head_default_pic, true);
        // The name falls back in order: real name, then nickname, then the raw mobile code. For
        // example, an empty real name with nickname "Li" shows "Li", and if both are empty the
        // unmasked phone number is shown here while the masked one appears beside it.
        holder.setText(R.id.tv_nickname,
                !TextUtils.isEmpty(customerCommunicationBean.getRealName()) ?
                        customerCommunicationBean.getRealName() :
                        (!TextUtils.isEmpty(customerCommunicationBean.getNickName()) ?
                                customerCommunicationBean.getNickName() :
                                customerCommunicationBean.getMobileCode()));
        holder.setText(R.id.tv_signture, "(" + StringUtils.maskPhone(customerCommunicationBean.getMobileCode()) + ")");
        // A talk type of "2" means the content is an image, so the fixed "[图片]" placeholder is
        // shown instead of the raw content. TextUtils.equals also handles a null talk type without
        // throwing.
        if (TextUtils.equals(customerCommunicationBean.getTalkType(), "2")) {
            holder.setText(R.id.tv_talk_content, "[图片]");
        } else {
            holder.setText(R.id.tv_talk_content, customerCommunicationBean.getTalkContent());
        }
        // The count text is always written, but the badge only shows when the count is above zero.
        holder.setText(R.id.tv_unread_count, String.valueOf(customerCommunicationBean.getUnReadCount()));
        holder.setVisible(R.id.tv_unread_count, customerCommunicationBean.getUnReadCount() > 0);
        // FormatUtils.formatDateOrWeekday turns the create date into the short time label for the
        // row.
        holder.setText(R.id.tv_time, FormatUtils.formatDateOrWeekday(customerCommunicationBean.getCreateDate()));

    }
}
