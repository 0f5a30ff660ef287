/*
 * Lists subscribed teachers, plus a closing row that invites the user to follow more. The row type
 * picks the layout and the binding: type 0 is a subscription card, type 1 is the "more" row.
 * Clicks on the avatar, the follow button, the preview picture and the "more" area are registered
 * as child clicks. The adapter's child-click listener then receives them, and the rows handle none
 * of them themselves.
 */
package com.lorlelin.metaltrading.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.MultiWrapper;
import com.lorlelin.metaltrading.entity.Subscription;

import java.util.List;

public class SubscribeAdapter extends BaseMultiAdapter<MultiWrapper<Subscription>> {

    /**
     * Layouts are registered under types 0 and 1, and convert switches on these same numbers.
     */
    public SubscribeAdapter(List<MultiWrapper<Subscription>> data) {
        super(data);
        addItemType(0, R.layout.item_subscribe);
        addItemType(1, R.layout.item_more_teacher);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiWrapper<Subscription> item) {
        super.convert(helper, item);
        // The holder's view type decides the binding; any type other than 0 or 1 gets only the
        // base binding.
        int type = helper.getItemViewType();
        switch (type) {
            case 0:
                subConvert(helper, item);
                break;
            case 1:
                moreConvert(helper, item);
                break;
        }
    }

    private void subConvert(BaseViewHolder helper, MultiWrapper<Subscription> item) {
        Subscription sub = item.data;
        // setGone keeps the time view shown only when both startTime and endTime are non-empty,
        // yet only startTime is written into it; the preview area is shown only when proId is
        // non-empty.
        helper.setText(R.id.tv_teacher_name, sub.name)
                .setText(R.id.tv_brief, sub.brief)
                .setText(R.id.tv_title, sub.ptitle)
                .setGone(R.id.tv_time, !(TextUtils.isEmpty(sub.startTime) || TextUtils.isEmpty(sub.endTime)))
                .setText(R.id.tv_time, sub.startTime)
                .setGone(R.id.ll_preview, !TextUtils.isEmpty(sub.proId))
                .addOnClickListener(R.id.iv_avatar);
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        // The teacher's avatar and the program picture are loaded from two different paths, pic
        // and ppic, and each goes through getPicUrl.
        m.mImgHelper.showImg(BaseData.getPicUrl(sub.pic), ivAvatar);
        ImageView ivImg = helper.getView(R.id.iv_pic);
        m.mImgHelper.showImg(BaseData.getPicUrl(sub.ppic), ivImg);
        // Registering these ids means taps on them go to the adapter's child-click callback, not
        // to the row's own click.
        helper.addOnClickListener(R.id.btn_ygz);
        helper.addOnClickListener(R.id.iv_pic);
    }

    private void moreConvert(BaseViewHolder helper, MultiWrapper<Subscription> item) {
        // A count of 1 means the "more" row is the only row, so it shows "暂无订阅" (no subscriptions
        // yet); otherwise it shows "订阅更多老师" (subscribe to more teachers), and the subtitle is the
        // same in both cases.
        if (getItemCount() == 1) {
            helper.setText(R.id.tv_title, "暂无订阅")
                    .setText(R.id.tv_des, "订阅您喜欢的老师到这里");
        } else {
            helper.setText(R.id.tv_title, "订阅更多老师")
                    .setText(R.id.tv_des, "订阅您喜欢的老师到这里");
        }
        // Taps on the whole "more" area go to the child-click callback, where the caller can act
        // on them.
        helper.addOnClickListener(R.id.ll_more);
    }
}
