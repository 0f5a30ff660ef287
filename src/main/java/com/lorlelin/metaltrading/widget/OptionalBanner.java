/*
 * Builds each banner page in code from one OptionalBannerBean. A page is a small grey title over a
 * larger value line, and both texts are chosen by the bean's type and by whether the user has
 * joined that account. When the user has joined, the value is the account profit, colored by its
 * sign. Otherwise the value is an invitation text in one fixed color.
 */
package com.lorlelin.metaltrading.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.banner.widget.Banner.BaseIndicatorBanner;
import com.lorlelin.metaltrading.bean.OptionalBannerBean;
import com.lorlelin.metaltrading.utils.StringUtils;

/**
 * Banner on the watchlist page with one page per account (模拟交易, 实盘交易, 模拟大赛): the
 * account's profit when the user is in it, otherwise an invitation to join.
 */
public class OptionalBanner extends BaseIndicatorBanner<OptionalBannerBean, OptionalBanner> {

    public OptionalBanner(Context context) {
        this(context, null, 0);
    }

    public OptionalBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionalBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Left empty: each page carries its own title view.
     */
    @Override
    public void onTitleSlect(TextView tv, int position) {
    }

    @Override
    public View onCreateItemView(int position) {
        OptionalBannerBean bean = mDatas.get(position);
        LinearLayout page = new LinearLayout(mContext);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);

        TextView title = new TextView(mContext);
        title.setTextSize(13);
        title.setTextColor(0xFF999999);
        title.setGravity(Gravity.CENTER);
        page.addView(title);

        TextView value = new TextView(mContext);
        value.setTextSize(18);
        value.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(4);
        page.addView(value, lp);

        // A null bean still gets a page, with an empty title and an empty value, rather than no
        // view at all.
        if (bean == null) {
            return page;
        }
        // Only the exact string "1" counts as joined; null or any other value shows the invitation
        // texts.
        boolean joined = "1".equals(bean.getIs_login());
        switch (bean.getType()) {
            case 1:
                title.setText(joined ? "实盘账户收益(元)" : "实盘交易");
                value.setText(joined ? profit(bean) : "去登录交易账户");
                break;
            case 2:
                title.setText(joined ? "大赛账户收益(元)" : "模拟大赛");
                value.setText(joined ? profit(bean) : "去参加大赛");
                break;
            // Type 1 is the real account and 2 the contest; every other type, 0 included, falls
            // through to the simulated account.
            default:
                title.setText(joined ? "模拟账户收益(元)" : "模拟交易");
                value.setText(joined ? profit(bean) : "去开通模拟账户");
                break;
        }
        if (joined) {
            // The sign of the parsed profit picks one of three colors: above zero, below zero, or
            // exactly zero. For example, "-12.5" takes the middle one.
            double p = StringUtils.parseDoubleOrZero(bean.getAcct_profit());
            value.setTextColor(p > 0 ? 0xFFE53935 : p < 0 ? 0xFF26A65B : 0xFF333333);
        } else {
            value.setTextColor(0xFF2F7CF6);
        }
        return page;
    }

    /**
     * Shows "--" when the profit is null or empty; otherwise the string is shown exactly as
     * received, without formatting.
     */
    private static String profit(OptionalBannerBean bean) {
        return TextUtils.isEmpty(bean.getAcct_profit()) ? "--" : bean.getAcct_profit();
    }
}
