/*
 * Renders chat-room messages sent by anyone other than the signed-in user; IMItemHandler takes the
 * messages whose speaker number equals the stored user id. convert decides whether the timestamp
 * shows and labels the sender by lecturer type. It shows the quoted reply only when there is one,
 * then sets the message text.
 */
package com.lorlelin.metaltrading.adapter;

import android.text.TextUtils;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.IMFragBean;
import com.lorlelin.metaltrading.utils.FormatUtils;

import java.util.List;

public class IMHeaderAdapter implements ItemViewDelegate<IMFragBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_teacher_msg_item;
    }

    @Override
    public boolean isForViewType(IMFragBean item, int position) {
        // Read from the application config on every call. It must be non-null because equals is
        // called on it, and a message with a null speaker number counts as another user's.
        String no = GoldApplication.getInstance().getConfig("user.id");
        if (!no.equals(item.getSpokes_man_no())) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, List<IMFragBean> list, IMFragBean bean, int position) {
        // The time is shown for the last item or when more than five minutes lie between two messages
        if (position == list.size() - 1 || (position < list.size() - 1 && bean.getCreate_date() - list.get(position + 1).getCreate_date() > 5 * 60 * 1000)) {
            if (bean == null) return;
            // A create date of 10 or less hides the time even where the gap rule would show it.
            if (bean.getCreate_date() <= 10) {
                holder.setVisible(R.id.tv_time, false);
            } else {
                holder.setVisible(R.id.tv_time, true);
                holder.setText(R.id.tv_time, (CharSequence) FormatUtils.formatTodayOrDate(bean.getCreate_date()));
            }
        } else {
            holder.setVisible(R.id.tv_time, false);
        }
        // Types "1" and "2" set the tag; any other type clears it and shows the sender fields. Type "2"
        // always uses the assistant picture and fixed name, and ignores the sender fields.
        if ("1".equals(bean.getLecturer_type())) {
            holder.setText(R.id.tv_teahcer_tag, (CharSequence) "老师");
            holder.setBackgroundRes(R.id.tv_teahcer_tag, R.drawable.solid_circle_blue_pading_btn_bg);
            holder.setImageUrl(R.id.iv_avatar, bean.getSpokes_man_headpic(), R.mipmap.head_default_pic, true);
            holder.setText(R.id.tv_name, (CharSequence) bean.getSpokes_man_name());
        } else if ("2".equals(bean.getLecturer_type())) {
            holder.setText(R.id.tv_teahcer_tag, (CharSequence) "助理");
            holder.setBackgroundRes(R.id.tv_teahcer_tag, R.drawable.solid_circle_pink_pading_btn_bg);
            holder.setImageUrl(R.id.iv_avatar, "", R.mipmap.icon_default_zhli_head, true);
            holder.setText(R.id.tv_name, (CharSequence) "战队小助理");
        } else {
            // Clearing the text and setting background 0 removes a tag left over from a recycled
            // row.
            holder.setText(R.id.tv_teahcer_tag, (CharSequence) "");
            holder.setBackgroundRes(R.id.tv_teahcer_tag, 0);
            holder.setImageUrl(R.id.iv_avatar, bean.getSpokes_man_headpic(), R.mipmap.head_default_pic, true);
            holder.setText(R.id.tv_name, (CharSequence) bean.getSpokes_man_name());
        }

        // The reply text and its divider line are shown or hidden together; a null or empty reply
        // hides both.
        if (TextUtils.isEmpty(bean.getReply_content())) {
            holder.setVisible(R.id.tv_question, false);
            holder.setVisible(R.id.line, false);
        } else {
            holder.setVisible(R.id.tv_question, true);
            holder.setVisible(R.id.line, true);
            holder.setText(R.id.tv_question, (CharSequence) bean.getReply_content());
        }
        holder.setText(R.id.tv_message, (CharSequence) bean.getTalk_content());
    }
}
