/*
 * Binds short-comment replies in two layouts, type 0 for the top row and type 1 for the reply rows
 * below it. Both types are bound the same way from the wrapped comment.
 */
package com.lorlelin.metaltrading.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.Comment;
import com.lorlelin.metaltrading.entity.MultiWrapper;

import java.util.List;

/**
 * @Function 短评回复adapter
 */

public class SubCommentAdapter extends BaseMultiAdapter<MultiWrapper<Comment>> {

    /**
     * Each layout is registered under the type number that selects it.
     */
    public SubCommentAdapter(List<MultiWrapper<Comment>> data) {
        super(data);
        addItemType(0, R.layout.item_sub_comment_top);
        addItemType(1, R.layout.item_sub_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiWrapper<Comment> item) {
        super.convert(helper, item);
        // The comment is unwrapped from its MultiWrapper; both layouts are bound with the same
        // view ids, so each layout needs them.
        Comment comment = item.data;
        helper.setText(R.id.tv_name, comment.commentName)
                .setText(R.id.tv_time, comment.comtime)
                .setText(R.id.tv_content, comment.commentItem);
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        // The pic path goes through BaseData.getPicUrl before showImg loads it into the avatar.
        m.mImgHelper.showImg(BaseData.getPicUrl(comment.pic), ivAvatar);
    }
}
