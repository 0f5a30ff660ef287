/*
 * Counterpart of ChatItemClickListener for the other-item layout: it claims messages whose talk
 * direction crosses the inherited chatTitle, and after the superclass binds the shared fields it
 * chooses the avatar.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.IMBean;

import java.util.List;

public class ChatItemLongClickListener extends ChatMessageConverter implements ItemViewDelegate<IMBean> {

    public ChatItemLongClickListener( Context context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_other_item;
    }

    @Override
    public boolean isForViewType(IMBean bean, int position) {
        // Grouped as (title "2" and direction "1") or (title "1" and direction "2"), because &&
        // binds before ||.
        boolean isOtherMsg = TextUtils.equals(chatTitle, "2") && TextUtils.equals(bean.getTalkDirec(), "1")
                || (TextUtils.equals(chatTitle, "1") && TextUtils.equals(bean.getTalkDirec(), "2"));
        return isOtherMsg;
    }

    @Override
    public void convert(ViewHolder holder, List<IMBean> list, IMBean bean, int position) {
        super.convert(holder, list, bean, position);

        // Talk flag "2" loads the message's head-picture URL; otherwise the inherited user's
        // portrait when user is set, else the default head image.
        if (TextUtils.equals(bean.getTalkFlag(), "2")) {
            holder.setImageUrl(R.id.iv_avatar, bean.getInverstHeadPicUrl(), R.mipmap.head_default_pic, true);
        } else if(user!=null){
            holder.setImageUrl(R.id.iv_avatar, user.getPortrait(), R.mipmap.head_default_pic);
        }else {
            holder.setImageResource(R.id.iv_avatar, R.mipmap.head_default_pic);
        }
    }
}
