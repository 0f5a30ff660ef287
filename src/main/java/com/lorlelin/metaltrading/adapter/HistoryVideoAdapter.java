/*
 * Binds past teacher videos to item_history_video rows with title, overTime text and a cover
 * image; BaseData.getPicUrl turns the mainPic path into a full URL, and the image helper on m
 * loads it into iv_img.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.TeacherVideo;

import java.util.List;

public class HistoryVideoAdapter extends BaseAdapter<TeacherVideo> {

    public HistoryVideoAdapter(@Nullable List<TeacherVideo> data) {
        super(R.layout.item_history_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherVideo item) {
        super.convert(helper, item);
        ImageView imageView = helper.getView(R.id.iv_img);
        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_overtime, item.overTime);
        m.mImgHelper.showImg(BaseData.getPicUrl(item.mainPic), imageView);
    }
}
