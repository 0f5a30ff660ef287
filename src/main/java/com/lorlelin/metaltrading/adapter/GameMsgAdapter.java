/*
 * Binds each GameMsgBean to a row through the zhy CommonAdapter, which calls convert for each
 * position with its ViewHolder helper. The row shows the message content and its publish date
 * formatted by FormatUtils.formatRelativeTime.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.GameMsgBean;
import com.lorlelin.metaltrading.utils.FormatUtils;

import java.util.List;

public class GameMsgAdapter extends CommonAdapter<GameMsgBean> {

    public GameMsgAdapter(Context context, int layoutResId, List<GameMsgBean> data) {
       super(context, layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder viewHolderHelper, GameMsgBean item, int position) {
        viewHolderHelper.setText(R.id.tv_content, (CharSequence) item.getContent());
        // The publish date is shown as a relative time, like GameTeamApplyAdapter's dates.
        viewHolderHelper.setText(R.id.tv_time, (CharSequence) FormatUtils.formatRelativeTime(item.getPublish_date()));
    }
}
