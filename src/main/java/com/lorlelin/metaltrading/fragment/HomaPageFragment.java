/*
 * Sets up a two-page ViewPager backed by RecommentFragment and SupermanFragment, bound to a
 * SlidingTabLayout and to two text labels that act as tabs. Tapping a label switches the page and
 * restyles both labels, and the page listener restyles them after swipes. A tab selection logs an
 * analytics event. A message-center button opens the message screen for logged-in users and the
 * registration flow for everyone else.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.activity.MyMessageCenterActivity;
import com.lorlelin.metaltrading.adapter.InfoPagerAdapter;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class HomaPageFragment extends BaseFragment {


    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    TextView tvRecomment;
    TextView tvSuperman;
    NestedScrollView scrollMain;
    private float scrollOffset = 0;
    /**
     * Titles match the fragments list by index, so their order has to follow the add order in
     * initContentViews.
     */
    String[] tabTitles = {"推荐", "牛人"};
    /**
     * Index 0 holds RecommentFragment and index 1 SupermanFragment; the label handlers and the
     * page listener hard-code these two indices.
     */
    private List<Fragment> fragments = new ArrayList<>();
    RecommentFragment recommentFragment;
    SupermanFragment supermanFragment;
    InfoPagerAdapter pagerAdapter;
    RelativeLayout msgCenterLayout;
    private TextView tvRedPoint;

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.home_page_frag, null);
        return view;
    }

    @Override
    protected void initContentViews(View rootView) {

        hideToolbar();
        tabLayout = (SlidingTabLayout) ViewUtils2.findView(rootView, R.id.tablayout);
        msgCenterLayout = (RelativeLayout) rootView.findViewById(R.id.msg_center);
        tvRedPoint = (TextView) rootView.findViewById(R.id.tv_red_point1);
        viewPager = (ViewPager) ViewUtils2.findView(rootView, R.id.viewpager);
        tvRecomment = (TextView) ViewUtils2.findView(rootView, R.id.tv_recomment);
        tvSuperman = (TextView) ViewUtils2.findView(rootView, R.id.tv_superman);
        scrollMain = (NestedScrollView) ViewUtils2.findView(rootView, R.id.scroll_main);
        recommentFragment = new RecommentFragment();
        supermanFragment = new SupermanFragment();
        fragments.add(recommentFragment);
        fragments.add(supermanFragment);
        // The child fragment manager ties the two pages to this fragment's lifecycle.
        pagerAdapter = new InfoPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // setViewPager reads the pager's adapter, so the adapter has to be set first.
        tabLayout.setViewPager(viewPager);
        tvRecomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected label becomes bold, 32 sp, color_font_1 and the other normal, 18
                // sp, color_font_3; when the page actually changes, onPageSelected below applies
                // the same styles again.
                viewPager.setCurrentItem(0);
                tvRecomment.setTextColor(getResources().getColor(R.color.color_font_1));
                tvRecomment.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvRecomment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                tvSuperman.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvSuperman.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tvSuperman.setTextColor(getResources().getColor(R.color.color_font_3));
            }
        });
        tvSuperman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the first handler, for page 1.
                viewPager.setCurrentItem(1);
                tvSuperman.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvSuperman.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                tvSuperman.setTextColor(getResources().getColor(R.color.color_font_1));
                tvRecomment.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvRecomment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tvRecomment.setTextColor(getResources().getColor(R.color.color_font_3));
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes reach only this listener, so this branch keeps the labels in step with
                // the page; any position other than 0 or 1 changes nothing.
                if (position == 0) {
                    tvRecomment.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tvRecomment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                    tvSuperman.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tvSuperman.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    tvRecomment.setTextColor(getResources().getColor(R.color.color_font_1));
                    tvSuperman.setTextColor(getResources().getColor(R.color.color_font_3));
                } else if (position == 1) {
                    tvSuperman.setTextColor(getResources().getColor(R.color.color_font_1));
                    tvRecomment.setTextColor(getResources().getColor(R.color.color_font_3));
                    tvSuperman.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tvSuperman.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                    tvRecomment.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tvRecomment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    // Only logs an analytics event for each tab index; nothing else changes here.
                    AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageNoneRecommendation);
                } else if (position == 1) {
                    AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageNoneCelebrity);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        msgCenterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at click time, so a user who logs in later reaches the message
                // center without this screen being rebuilt.
                if (GoldApplication.getInstance().isLoggedIn()) {
                    AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageNoneNews);
                    Intent intent = new Intent(getContext(), MyMessageCenterActivity.class);
                    startActivity(intent);
                } else {
                    // Logged-out users get the registration flow and no analytics event.
                    ActivityNavigator.openRegister(getContext());
                }
            }
        });
    }


}
