/*
 * Renders the signed-in user's own chat messages, chosen where the speaker number equals the
 * stored user id. Each row shows the timestamp by the same five-minute gap rule as
 * IMHeaderAdapter. Unsent messages get a failure icon that hands the message to the optional
 * IMItemListener for resending. The row also shows the text and the user's name and portrait.
 */
package com.lorlelin.metaltrading.adapter;

import android.text.TextUtils;
import android.view.View;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.IMFragBean;
import com.lorlelin.metaltrading.utils.FormatUtils;

import java.util.List;

public class IMItemHandler implements ItemViewDelegate<IMFragBean> {

    /**
     * Optional; with none set, taps on the failure icon do nothing.
     */
    private IMItemListener listener;

    public void setListener(IMItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_mine_send_msg;
    }

    @Override
    public boolean isForViewType(IMFragBean item, int position) {
        String no = GoldApplication.getInstance().getConfig("user.id");
        if (no.equals(item.getSpokes_man_no())) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, final List<IMFragBean> list, final IMFragBean bean, int position) {
        // The time is shown for the last item or when more than five minutes lie between two messages
        if (position == list.size() - 1 || (position < list.size() - 1 && bean.getCreate_date() - list.get(position + 1).getCreate_date() > 5 * 60 * 1000)) {
            if (bean == null) return;
            // Unlike the other-sender delegate, small create dates are not hidden here, so the
            // time shows whenever the gap rule allows.
            holder.setVisible(R.id.tv_time, true);
            holder.setText(R.id.tv_time, (CharSequence) FormatUtils.formatTodayOrDate(bean.getCreate_date()));
        } else {
            holder.setVisible(R.id.tv_time, false);
        }
        if (bean.isSuccess()) {
            holder.setVisible(R.id.iv_fail, false);
        } else {
            holder.setVisible(R.id.iv_fail, true);
        }
        // The click handler is attached on every bind, even while the icon is hidden. It captures
        // this row's bean, so a recycled view resends the message it now shows.
        holder.setOnClickListener(R.id.iv_fail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onResend(bean);
            }
        });
        holder.setText(R.id.tv_message, (CharSequence) bean.getTalk_content());
        // A null or empty speaker name falls back to the nickname of the loaded user profile. This
        // line and the next expect loadUserProfile to return a profile.
        holder.setText(R.id.name_text, TextUtils.isEmpty(bean.getSpokes_man_name()) ? (CharSequence) GoldApplication.getInstance().loadUserProfile().getNickName() : (CharSequence) bean.getSpokes_man_name());
        // The avatar always comes from the profile portrait, never from the message.
        holder.setImageUrl(R.id.iv_avatar, GoldApplication.getInstance().loadUserProfile().getPortrait(), R.mipmap.head_default_pic, true);
    }

    public static interface IMItemListener {
        void onResend(IMFragBean bean);
    }
}
