/*
 * Renders program cards. Each card has a cover image, a title, the speaker line and a live-state
 * label. The start time appears only for programs that have not begun yet.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.Program;

import java.util.List;

public class ProgramAdapter extends BaseAdapter<Program> {
    public ProgramAdapter(@Nullable List<Program> data) {
        super(R.layout.item_program, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Program item) {
        super.convert(helper, item);
        ImageView ivCover = helper.getView(R.id.iv_cover);
        m.mImgHelper.showImg(BaseData.getPicUrl(item.pic), ivCover);
        // A liveStat of 0 or 1 counts as not started; any other value hides the time view.
        boolean isNotStart = item.liveStat == 0 || item.liveStat == 1;
        // The speaker line joins speaker and lecturer with a comma, e.g. "A" and "B" give "A,B";
        // an empty lecturer leaves the speaker alone.
        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_speaker, item.lecturer.equals("") ? item.speaker : item.speaker + "," + item.lecturer)
                .setGone(R.id.tv_time, isNotStart)
                .setText(R.id.tv_state, item.getLiveState());
        if (isNotStart) {
            // beginTime is set only when the time view is shown.
            helper.setText(R.id.tv_time, item.beginTime);
        }
    }
}
