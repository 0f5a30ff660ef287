/*
 * Binds article items into list rows, sizing each picture box to fill the screen width minus the
 * row's left and right padding while keeping the picture's proportions. The screen size is read
 * once in the constructor from the application instance and reused for every row. Each convert
 * call sets the image view's layout height, requests the image at that size, and fills the title,
 * read-count and comment-count texts.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Context;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.utils.ViewUtils;

import java.util.List;

public class ArticleAdapter extends CommonAdapter<ArticleBean> {

    /**
     * Captured once at construction, so every row uses this value even if the screen dimensions
     * change later.
     */
    Point screenSize;

    public ArticleAdapter(Context context, int layoutId, List<ArticleBean> datas) {
        super(context, layoutId, datas);
        GoldApplication application = GoldApplication.getInstance();
        screenSize = ViewUtils.getScreenSize(application);
    }

    @Override
    protected void convert(ViewHolder helper, ArticleBean item, int position) {
        ImageView ivPic = (ImageView) helper.getView(R.id.iv_pic);
        LinearLayout itemView = (LinearLayout) helper.getView(R.id.item_view);
        // Width left for the picture; for example, a 1080 px screen with 24 px padding on each
        // side gives 1032.
        int targetWidth = screenSize.x - itemView.getPaddingLeft() - itemView.getPaddingRight();
        // Keeps the picture's aspect ratio. For example, targetWidth 1000 with a 600x400 picture
        // gives 666.67, which is truncated to 666. Without a picture width, the box falls back
        // to a square.
        double h = item.getPicWidth() > 0
                ? (double) targetWidth * item.getPicHeight() / item.getPicWidth()
                : targetWidth;
        ViewGroup.LayoutParams layoutParams = ivPic.getLayoutParams();
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the width follows the parent while the
        // height is fixed to the computed value.
        layoutParams.width = -1;
        layoutParams.height = (int) h;
        ivPic.setLayoutParams(layoutParams);
        // The image is requested at the same width and height given to the box, so the loaded
        // bitmap matches the space it fills.
        helper.setImageUrlResized(R.id.iv_pic,item.getPicUrl(),targetWidth,(int) h);
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_read_count, "已有"+item.getHotNum()+"人阅读");
        helper.setText(R.id.tv_comment_count, "评论 "+item.getCommentsNum());
    }
}
