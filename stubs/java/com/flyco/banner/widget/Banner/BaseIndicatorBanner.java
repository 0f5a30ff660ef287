// Stand-in for FlycoBanner: BaseBanner with a row of dots marking the current page. Written from the app's calls.
package com.flyco.banner.widget.Banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.banner.widget.Banner.base.BaseBanner;

public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends BaseBanner<E, T> {

    private LinearLayout mDots;

    public BaseIndicatorBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View onCreateIndicator() {
        // Dot size, gap and colours are fixed here; the library reads its indicator style, size
        // and colours from XML attributes or setters.
        mDots = new LinearLayout(mContext);
        mDots.setOrientation(LinearLayout.HORIZONTAL);
        int size = dp(6);
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = i == 0 ? 0 : dp(6);
            mDots.addView(dot, lp);
        }
        setCurrentIndicator(mCurrentPositon);
        return mDots;
    }

    @Override
    public void setCurrentIndicator(int position) {
        if (mDots == null) {
            return;
        }
        for (int i = 0; i < mDots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? 0xFFFFFFFF : 0x88FFFFFF);
            mDots.getChildAt(i).setBackground(d);
        }
    }
}
