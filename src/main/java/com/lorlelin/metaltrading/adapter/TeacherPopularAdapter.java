/*
 * Binds Teacher items into item_teacher_popular rows with name, title, subNum and avatar, and
 * marks the first row with tv_best.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.Teacher;

import java.util.List;

public class TeacherPopularAdapter extends BaseAdapter<Teacher> {

    public TeacherPopularAdapter(@Nullable List<Teacher> data) {
        super(R.layout.item_teacher_popular, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Teacher item) {
        super.convert(helper, item);
        // tv_best is visible only at layout position 0, so it follows whichever teacher is first
        // in the list, and it moves when rows are reordered and rebound.
        int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_title, item.title)
                .setText(R.id.tv_sub_num, item.subNum)
                .setGone(R.id.tv_best, position == 0);
        ImageView ivImg = helper.getView(R.id.iv_avatar);
        m.mImgHelper.showImg(BaseData.getPicUrl(item.pic), ivImg);
    }
}
