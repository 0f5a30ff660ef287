/*
 * Binds invited friends to item_invited_friend rows with name, avatar and two status labels.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.Friend;

import java.util.List;

public class InvitedFriendAdapter extends BaseAdapter<Friend> {

    public InvitedFriendAdapter(@Nullable List<Friend> data) {
        super(R.layout.item_invited_friend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Friend item) {
        super.convert(helper, item);
        // Each flag counts only when it is exactly 1: isRecharge 1 shows recharged and any other
        // value shows not recharged, and isDeposit maps the same way to deposited or not
        // deposited.
        helper.setText(R.id.tv_isRecharge, item.isRecharge == 1 ? "已充值" : "未充值")
                .setText(R.id.tv_isDeposit, item.isDeposit == 1 ? "已入金" : "未入金")
                .setText(R.id.tv_name, item.name);
        ImageView ivImg = helper.getView(R.id.riv_avatar);
        m.mImgHelper.showImg(BaseData.getPicUrl(item.pic), ivImg);
    }
}
