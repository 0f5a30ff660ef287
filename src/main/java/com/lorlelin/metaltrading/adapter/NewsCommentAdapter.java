/*
 * Binds news reply records to comment rows, one reply per row, filling in the commenter name, time
 * and text and loading the reply's picture into the avatar view. The time string comes from a
 * private helper rather than straight from the field.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.NewsReply;

import java.util.List;

public class NewsCommentAdapter extends BaseAdapter<NewsReply> {
    public NewsCommentAdapter(@Nullable List<NewsReply> data) {
        super(R.layout.item_news_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsReply item) {
        super.convert(helper, item);
        // The name, time and content views are filled in one chained call, and each setText
        // returns the same holder.
        helper.setText(R.id.tv_teacher_name, item.custName)
                .setText(R.id.tv_time, getFriendlyTime(item))
                .setText(R.id.tv_content, item.content);
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        // The pic path is passed through BaseData.getPicUrl before it is handed to showImg for the
        // avatar.
        m.mImgHelper.showImg(BaseData.getPicUrl(item.pic), ivAvatar);
    }

    /**
     * Returns publishTime unchanged; a null reply makes the field read throw, which is caught, so
     * the method returns "" instead of failing.
     */
    private String getFriendlyTime(NewsReply reply) {
        String s = "";
        try {
            s = reply.publishTime;
        } catch (Exception e) {

        }
        return s;
    }
}
