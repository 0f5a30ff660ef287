/*
 * Binds program entries to item_introduce1 rows with title, presenters, live-state text and a
 * picture, and shows a start time only for programs that have not begun.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.Program;

import java.util.List;

public class IntroduceProgramAdapter extends BaseAdapter<Program> {

    public IntroduceProgramAdapter(@Nullable List<Program> data) {
        super(R.layout.item_introduce1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Program item) {
        super.convert(helper, item);
        // live states 0 and 1 mean the program has not started yet
        boolean isNotStart = item.liveStat == 0 || item.liveStat == 1;
        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_lecturer, item.lecturer.equals("") ? item.speaker : (item.speaker + "," + item.lecturer))
                .setText(R.id.tv_live_state, item.getLiveState())
                .setGone(R.id.tv_time, isNotStart);
        // setGone shows tv_time only when isNotStart is true, so the begin time needs setting only
        // for those rows.
        if (isNotStart) {
            helper.setText(R.id.tv_time, item.beginTime);
        }
        ImageView ivImg = helper.getView(R.id.iv_img);
        m.mImgHelper.showImg(BaseData.getPicUrl(item.pic), ivImg);
    }
}
