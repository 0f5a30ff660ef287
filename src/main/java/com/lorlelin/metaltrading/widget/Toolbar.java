/*
 * Builds the app's top bar by inflating the toolbar layout, injecting its views with xUtils, and
 * keeping the title, left and right settings in fields. Every setter stores its values and calls
 * setupView, which re-applies all settings, so setters can be called in any order. setupView only
 * applies non-empty text and positive resource ids, so clearing a value leaves what was shown
 * before. The left and right icon and the right text each reveal their container and hide its
 * other children, so the right text, applied last, wins over the right icon.
 */
package com.lorlelin.metaltrading.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * App顶部通用栏，有返回、标题、右侧操作按钮、文字
 */

public class Toolbar extends LinearLayout {

    /**
     * These fields stay null until x.view().inject runs in init.
     */
    @ViewInject(R.id.iv_left)
    private ImageView mIvLeft;
    @ViewInject(R.id.rl_left)
    private RelativeLayout mRlLeft;
    @ViewInject(R.id.rl_right)
    private RelativeLayout mRlRight;
    @ViewInject(R.id.iv_right)
    private ImageView mIvRight;
    @ViewInject(R.id.tv_title)
    private TextView mTvTitle;
    @ViewInject(R.id.tv_right)
    private TextView mTvRight;

    private Context mContext;

    public Toolbar(Context context) {
        super(context);
        init(context);
    }

    public Toolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Toolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Views are injected before the layout is added, and the first setupView call changes nothing
     * because all settings are still null or 0.
     */
    private void init(Context context) {
        mContext = context;
        // Inflated without a parent and added full width with wrapped height.
        View v = LayoutInflater.from(context).inflate(R.layout.toolbar, null, false);
        x.view().inject(this, v);
        addView(v, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setupView();
    }
    /**
     * A null or empty title leaves the previous text in place.
     */
    public void setTitle(String title){
        mTitle=title;
        setupView();
    }
    /**
     * 设置左侧按钮为返回键
     */
    public void setLeftAsBack(Activity activity) {
        // Shows the back icon and finishes the given activity on tap.
        mLeftResId = R.drawable.ic_black_back;
        mLeftClickListener = (v) -> activity.finish();
        setupView();
    }

    public void setLeftIv(int resId, View.OnClickListener listener) {
        mLeftResId = resId;
        mLeftClickListener = listener;
        setupView();
    }

    public void setRightIv(int resId, View.OnClickListener listener) {
        // The right icon and right text share one listener field, so the last setter called
        // decides it.
        mRightClickListener = listener;
        mRightResId = resId;
        setupView();
    }

    public void setRightTv(String rightTxt, View.OnClickListener listener) {
        mRightClickListener = listener;
        mRightTxt = rightTxt;
        setupView();
    }

    private String mTitle;
    private int mLeftResId, mRightResId;
    private String mRightTxt;
    private View.OnClickListener mLeftClickListener, mRightClickListener;

    /**
     * Rebuilds the whole bar from the stored fields; safe to call repeatedly because each branch
     * only sets text, images, visibility and listeners.
     */
    private void setupView() {
        //标题
        if (mTvTitle != null && !TextUtils.isEmpty(mTitle)) {
            mTvTitle.setText(mTitle);
        }
        // 左侧
        if (mIvLeft != null && mLeftResId > 0) {
            mIvLeft.setImageResource(mLeftResId);
            // Hiding every child first leaves only the icon visible in the left container.
            hideAllChild(mRlLeft);
            mRlLeft.setVisibility(VISIBLE);
            mIvLeft.setVisibility(VISIBLE);
        }
        // 右侧图标
        if (mIvRight != null && mRightResId > 0) {
            mIvRight.setImageResource(mRightResId);
            hideAllChild(mRlRight);
            mRlRight.setVisibility(VISIBLE);
            mIvRight.setVisibility(VISIBLE);
        }
        //右侧文字
        if (mTvRight != null && !TextUtils.isEmpty(mRightTxt)) {
            mTvRight.setText(mRightTxt);
            hideAllChild(mRlRight);
            mRlRight.setVisibility(VISIBLE);
            mTvRight.setVisibility(VISIBLE);
        }
        // 左侧点击事件
        if (mLeftClickListener != null && mRlLeft != null) {
            mRlLeft.setOnClickListener(mLeftClickListener);
        }
        // 右侧点击事件
        if (mRightClickListener != null && mRlRight != null) {
            mRlRight.setOnClickListener(mRightClickListener);
        }
    }

    /**
     * Only direct children are hidden.
     */
    private void hideAllChild(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            viewGroup.getChildAt(i).setVisibility(GONE);
        }
    }

}
