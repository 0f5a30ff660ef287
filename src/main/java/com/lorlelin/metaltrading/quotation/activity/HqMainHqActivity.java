/*
 * Fragment for the quotation home page. It builds a ViewPager of five child fragments (favourites,
 * Shanghai gold, spot gold, forex, crude oil) linked to a sliding tab bar. Its title bar has an
 * edit button that opens HqOptionalEditActivity and a search button that opens HqSearchActivity.
 * Colours come from HqThemeUtil: they are applied once during setup and again each time a
 * THEME_TYPE_RECEIVER broadcast arrives.
 */
package com.lorlelin.metaltrading.quotation.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CommonPagerAdapter;
import com.lorlelin.metaltrading.quotation.fragment.HqBaseFragment;
import com.lorlelin.metaltrading.quotation.fragment.HqGoldForexFragment;
import com.lorlelin.metaltrading.quotation.fragment.HqGoldInternaFragment;
import com.lorlelin.metaltrading.quotation.fragment.HqGoldPaperFragment;
import com.lorlelin.metaltrading.quotation.fragment.HqGoldShangHaiFragment;
import com.lorlelin.metaltrading.quotation.fragment.HqOptionalFragment;
import com.lorlelin.metaltrading.quotation.util.HqThemeUtil;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * 行情主页
 */
public class HqMainHqActivity extends HqBaseFragment {

    private ViewPager mPager;
    private SlidingTabLayout mTabLayout;
    private CommonPagerAdapter mPagerAdapter;
    private Button edit_btn;
    private TextView title_content;
    private LinearLayout main_layout;
    private View line;
    private RelativeLayout title_layout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent view; the widgets are looked up later, when onViewCreated
        // calls initView.
        View view = inflater.inflate(R.layout.hqactivity_main_hq, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void initView(View view) {
        mPager = (ViewPager) view.findViewById(R.id.vPager);
        mTabLayout = (SlidingTabLayout) view.findViewById(R.id.tab_layout);
        HqOptionalFragment optionalFragment = new HqOptionalFragment();
        HqGoldShangHaiFragment goldShangHaiFragment = new HqGoldShangHaiFragment();
        HqGoldInternaFragment goldInternaFragment = new HqGoldInternaFragment();
        HqGoldForexFragment goldForexFragment = new HqGoldForexFragment();
        HqGoldPaperFragment goldPaperFragment = new HqGoldPaperFragment();
        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        mPagerAdapter = new CommonPagerAdapter(getChildFragmentManager());
        // Titles and fragments are matched by position: index 0 pairs 自选 with the favourites
        // fragment, and index 4 pairs 原油 with HqGoldPaperFragment.
        mPagerAdapter.setTitles("自选", "上海黄金", "现货黄金", "外汇", "原油");
        mPagerAdapter.setFragments(optionalFragment, goldShangHaiFragment, goldInternaFragment, goldForexFragment, goldPaperFragment);
        mPager.setAdapter(mPagerAdapter);
        // The tab layout builds its tabs from the pager's adapter, so the adapter has to be set
        // before this call.
        mTabLayout.setViewPager(mPager);

        // The theme receiver is registered here and unregistered in onDestroyView. Each
        // registration needs that matching unregister.
        line = view.findViewById(R.id.line);
        //注册广播
        context.registerReceiver(receiver, new IntentFilter("THEME_TYPE_RECEIVER"));
        edit_btn = (Button) view.findViewById(R.id.edit_btn);
        edit_btn.setOnClickListener(this);
        title_content = (TextView) view.findViewById(R.id.title_content);
        view.findViewById(R.id.search_btn).setOnClickListener(this);
        main_layout = (LinearLayout) view.findViewById(R.id.main_layout);
        title_layout = (RelativeLayout) view.findViewById(R.id.title_layout);
        // setTheme touches title_layout, edit_btn, title_content, main_layout and line, so it runs
        // only after all five have been looked up.
        setTheme();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroyView() {
        // Uses the same context the receiver was registered on, because Android only unregisters a
        // receiver through the context that registered it.
        context.unregisterReceiver(receiver);
        super.onDestroyView();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent filter already limits delivery to this action; this check repeats it.
            if (intent.getAction().equals("THEME_TYPE_RECEIVER")) {
                setTheme();
            }
        }
    };

    /**
     * Only sets colours from HqThemeUtil's current values, so it can run any number of times, once
     * per theme broadcast.
     */
    private void setTheme() {
        title_layout.setBackgroundColor(HqThemeUtil.getTitleBgColde());
        edit_btn.setTextColor(HqThemeUtil.getTitleTextColde());
        title_content.setTextColor(HqThemeUtil.getTitleTextColde());
        main_layout.setBackgroundColor(HqThemeUtil.getMainBgColde());
        line.setBackgroundColor(HqThemeUtil.getDividerColde());
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; any other id does nothing.
        switch (v.getId()) {
            case R.id.edit_btn:
                startActivity(new Intent(context, HqOptionalEditActivity.class));
                break;
            case R.id.search_btn:
                startActivity(new Intent(context, HqSearchActivity.class));
                break;
            default:
                break;
        }
    }
}
