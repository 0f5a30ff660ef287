/*
 * Fills rows of lecturer articles with the lecturer's avatar, name, a whitespace-stripped content
 * snippet, a relative publish time, and like and comment counts. A lecturer mark type of 1 or 2
 * picks the text and styling of a tag. Tapping the avatar opens the teacher detail screen through
 * ActivityNavigator. setTeacherClickListener stores a listener in a field that the binding shown
 * here does not read.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.RecommentBean;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;

import java.util.List;

/**
 * 大咖点睛
 */
public class LecturerArticleAdapter extends CommonAdapter<RecommentBean.ArticleListByLecturerListBean> {


    /**
     * Held only through setTeacherClickListener.
     */
    private TeacherClickListener clickListener;

    public LecturerArticleAdapter(Context context, int layoutId, List<RecommentBean.ArticleListByLecturerListBean> list) {
        super(context, layoutId, list);

    }

    @Override
    protected void convert(ViewHolder viewHolder, final RecommentBean.ArticleListByLecturerListBean item, int position) {
        viewHolder.setImageUrl(R.id.teacher_header, item.getPic_url(), R.mipmap.head_default_pic,true);
        viewHolder.setText(R.id.teacher_name, (CharSequence) item.getReal_name());
        viewHolder.setVisible(R.id.tv_time,false);
        // Content must be non-null, because toString() is called on it. All whitespace is removed
        // after the trim.
        viewHolder.setText(R.id.hot_content, (CharSequence) StringUtils.removeWhitespace(item.getContent().toString().trim()));
        viewHolder.setText(R.id.tv_date, (CharSequence) FormatUtils.formatRelativeTime(item.getPublish_date()));
        // The counts are shown as plain labelled text, and the drawables of both count views are
        // cleared.
        viewHolder.setText(R.id.tv_praise, (CharSequence) ("点赞数"+item.getLike_num()));
        ((TextView) viewHolder.getView(R.id.tv_praise)).setCompoundDrawables(null, null, null,null);
        ((TextView) viewHolder.getView(R.id.tv_comment)).setCompoundDrawables(null, null, null,null);
        viewHolder.setText(R.id.tv_comment, (CharSequence) ("评论数"+item.getComments_num()));
        // Only mark types 1 and 2 show teacher_tag. Other types hide it.
        viewHolder.setVisible(R.id.teacher_tag, item.getLecturer_mark_type()==1 || item.getLecturer_mark_type()==2);
        // Type 1 gets the yellow text and stroke, and type 2 gets the blue. For any other type,
        // the tag keeps whatever text and style a recycled row left, but it stays hidden.
        if(item.getLecturer_mark_type()==1){
            viewHolder.setText(R.id.teacher_tag, (CharSequence) "交易大师");

            viewHolder.setTextColorRes(R.id.teacher_tag, R.color.yellow2);
            viewHolder.setBackgroundRes(R.id.teacher_tag, R.drawable.stroke_yellow_bg);

        }else if(item.getLecturer_mark_type()==2){
            viewHolder.setText(R.id.teacher_tag, (CharSequence) "人气大师");
            viewHolder.setTextColorRes(R.id.teacher_tag, R.color.color_Label_2);
            viewHolder.setBackgroundRes(R.id.teacher_tag, R.drawable.stroke_blue_bg);
        }

        // A listener is set on every bind, so a recycled row always opens the lecturer of its
        // current item.
        viewHolder.setOnClickListener(R.id.teacher_header, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An item without a lecturer number ignores the tap.
                if (item==null||TextUtils.isEmpty(item.getLecturer_no())) {
                    return;
                }
                ActivityNavigator.openTeacherDetail(mContext, item.getLecturer_no());

            }
        });

    }
    public void setTeacherClickListener(TeacherClickListener listener) {
        clickListener = listener;
    }
    public interface TeacherClickListener {
        void onTeacherClick(TextView tv, RecommentBean.ArticleListByLecturerListBean entry);
    }
}
