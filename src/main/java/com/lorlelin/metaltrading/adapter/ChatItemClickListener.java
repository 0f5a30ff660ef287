/*
 * Renders chat messages with the send-item layout, as one item-view delegate of a multi-type
 * RecyclerView adapter. isForViewType claims a message when its talk direction equals the
 * inherited chatTitle, both "1" or both "2"; ChatItemLongClickListener claims the crossed pairs.
 * convert lets the superclass bind the shared fields first, then picks the avatar and sets the
 * failure marker.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.IMBean;

import java.util.List;

public class ChatItemClickListener extends ChatMessageConverter implements ItemViewDelegate<IMBean> {

    public ChatItemClickListener( Context context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_send_item;
    }

    @Override
    public boolean isForViewType(IMBean bean, int position) {
        // && binds tighter than ||, so this reads as (title "2" and direction "2") or (title "1"
        // and direction "1").
        boolean isSelfMsg = TextUtils.equals(chatTitle, "2") && TextUtils.equals(bean.getTalkDirec(), "2")
                || (TextUtils.equals(chatTitle, "1") && TextUtils.equals(bean.getTalkDirec(), "1"));
        return isSelfMsg;
    }

    @Override
    public void convert(ViewHolder holder, List<IMBean> list, IMBean bean, int position) {
        super.convert(holder, list, bean, position);
        // Avatar order: the message's head-picture URL when the talk flag is "1" and the URL is
        // non-null, else the loaded user profile's portrait, else the default head image.
        if (TextUtils.equals(bean.getTalkFlag(), "1") && bean.getInverstHeadPicUrl()!=null) {
            holder.setImageUrl(R.id.iv_avatar, bean.getInverstHeadPicUrl(), R.mipmap.head_default_pic,true);
        } else if(GoldApplication.getInstance().loadUserProfile()!=null){
            holder.setImageUrl(R.id.iv_avatar, GoldApplication.getInstance().loadUserProfile().getPortrait(),R.mipmap.head_default_pic,true);
        }else {
            holder.setImageResource(R.id.iv_avatar, R.mipmap.head_default_pic);
        }
        // The failure marker shows for each message not marked successful.
        holder.setVisible(R.id.iv_fail, !bean.isSuccess());
    }
}
