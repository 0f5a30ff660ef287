/*
 * Binds each lecturer in a team's detail to a list row through the CommonAdapter base, which calls
 * convert with the row's item and position. convert sets the name, total and monthly rates, and
 * colours the total rate by its sign. It then shows or hides the mark-type tag and the identify
 * badge, and loads the head picture. Rows are reused, so each bind must set every view it changes.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TeamDetialBean;
import com.lorlelin.metaltrading.utils.ViewUtils2;

import java.util.List;

/**
 * 圈子详情 的老师列表
 */
public class TeamTeacherAdapter extends CommonAdapter<TeamDetialBean.ResultListBean.LecturerlistBean> {
    /**
     * The layout id and list are handed to the base adapter, which holds them; this class keeps no
     * state of its own.
     */
    public TeamTeacherAdapter(Context context, int layoutId, List<TeamDetialBean.ResultListBean.LecturerlistBean> list) {
        super(context, layoutId, list);

    }

    @Override
    protected void convert(ViewHolder viewHolder, TeamDetialBean.ResultListBean.LecturerlistBean item, int position) {
        viewHolder.setText(R.id.tv_teacher_name, item.getReal_name());
        // The rate is shown as given with a percent sign appended, so total_rate "12.5" shows
        // "12.5%".
        viewHolder.setText(R.id.tv_profit, item.getTotal_rate()+"%");
        // The label carries a leading space and padding spaces, so month_rate "3" shows " 月收益率
        // 3%".
        viewHolder.setText(R.id.tv_month_rate, " 月收益率   " + item.getMonth_rate()+"%");
        // A null or empty total_rate is parsed as 0.00. A non-numeric value still throws
        // NumberFormatException.
        ViewUtils2.setPriceColor(((TextView)viewHolder.getView(R.id.tv_profit)), Double.parseDouble(TextUtils.isEmpty(item.getTotal_rate())?"0.00":item.getTotal_rate()));
        // Only mark types 1 and 2 show teacher_tag. Other types hide it.
        viewHolder.setVisible(R.id.teacher_tag, item.getLecturer_mark_type()==1 || item.getLecturer_mark_type()==2);
        // Types 1 and 2 each set the text, colour and background together. Other types only hide
        // the tag, so a reused view keeps its old text while hidden.
        if(item.getLecturer_mark_type()==1){
            viewHolder.setText(R.id.teacher_tag, "交易大师");
            viewHolder.setTextColorRes(R.id.teacher_tag, R.color.yellow2);
            viewHolder.setBackgroundRes(R.id.teacher_tag, R.drawable.stroke_yellow_bg);

        }else if(item.getLecturer_mark_type()==2){
            viewHolder.setText(R.id.teacher_tag, "人气大师");
            viewHolder.setTextColorRes(R.id.teacher_tag, R.color.color_Label_2);
            viewHolder.setBackgroundRes(R.id.teacher_tag, R.drawable.stroke_blue_bg);
        }
        // Any leader_flag other than 1 passes false, so tv_identify state does not carry over from
        // a reused row.
        if(item.getLeader_flag()==1){
            viewHolder.setVisible(R.id.tv_identify,true);
        }else {
            viewHolder.setVisible(R.id.tv_identify,false);
        }
        // Loads the lecturer's head picture from its URL, passing the default head image resource
        // along with it.
        viewHolder.setImageUrl(R.id.head_default_pic,item.getHeadpic_url(), R.mipmap.head_default_pic,true);
    }


}
