/*
 * Binds task and subscription messages, showing each message's content and its creation date
 * formatted as year/month/day.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TaskAndSubMsgBean;
import com.lorlelin.metaltrading.utils.FormatUtils;

import java.util.List;

public class TaskMsgAdapter extends CommonAdapter<TaskAndSubMsgBean> {

    private  int viewType;
    public TaskMsgAdapter(Context context, int layoutId, List<TaskAndSubMsgBean> list) {
        super(context, layoutId, list);

    }

    @Override
    protected void convert(ViewHolder viewHolder, final TaskAndSubMsgBean item, int position) {


        viewHolder.setText(R.id.tv_desc, (CharSequence) item.getContent());
        // Creation date is passed to formatDateMillis as milliseconds with the pattern yyyy/MM/dd.
        viewHolder.setText(R.id.tv_time, (CharSequence) FormatUtils.formatDateMillis(item.getCreate_date(),"yyyy/MM/dd"));

    }


}
