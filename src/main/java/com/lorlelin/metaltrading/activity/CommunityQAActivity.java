/*
 * Team screen: a quote fragment sits in a fixed container above a two-page ViewPager of trade
 * history and chat fragments, with a tab bar kept in step with the pager. The team number and name
 * from the intent are handed to both page fragments, and an intent extra picks the starting page.
 * An official notice panel expands on start when a config flag is "1" and the config holds text
 * for the team number. EventBus events can change its text and expand it later. Closing the panel
 * stores "0" in the flag. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CommunityQAAdapter;
import com.lorlelin.metaltrading.bean.CommunityTradeEvent;
import com.lorlelin.metaltrading.bean.LiveEventBean;
import com.lorlelin.metaltrading.bean.TabEntity;
import com.lorlelin.metaltrading.common.AppConfig;
import com.lorlelin.metaltrading.fragment.IMFragment;
import com.lorlelin.metaltrading.fragment.QuoteToTradeFragment;
import com.lorlelin.metaltrading.fragment.TradeHistoryFragment;
import com.lorlelin.metaltrading.utils.KeyboardWatcher;
import com.lorlelin.metaltrading.utils.ViewHeightAnimator;
import com.lorlelin.metaltrading.utils.ViewUtils;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 社群问答
 */
public class CommunityQAActivity extends BaseActivity {
    /**
     * Intent extra holding the start page: "trade" selects page 0 and "im" selects page 1; any
     * other value leaves the pager where it starts.
     */
    public static final String TYPE_KEY = "CommunityQAActivity_type";

    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout rootLayout;

    private ImageView officialIcon;
    private TextView officialContentText;
    private LinearLayout officialLayout;

    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * The titles and icon arrays below are index-aligned; initTabs reads all three by the same
     * index, so they must stay the same length and order as the fragments list.
     */
    private String[] tabTitles = {"交易动态", "提问"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private int[] selectedIcons = {
            R.mipmap.icon_trade_behavior_s,
            R.mipmap.icon_ms_s};
    private int[] unselectedIcons = {
            R.mipmap.icon_trade_behavior,
            R.mipmap.icon_msg};

    private QuoteToTradeFragment quoteFragment = new QuoteToTradeFragment();
    private TradeHistoryFragment tradeFragment = new TradeHistoryFragment();
    private IMFragment imFragment = new IMFragment();

    private String teamNo;
    private String teamName;
    private String type; // 跳转的类型
    /**
     * Config value "1" allows the notice at start; the close button writes "0".
     */
    private String officialVisibility; // 官方通知是否可见
    private String officialText;
    private String officialNotice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_qa);
        // Must be matched by the unregister in onDestroy, or the event handlers below stay
        // registered after the screen is gone.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        teamNo = intent.getStringExtra("ycwar_team_no");
        teamName = intent.getStringExtra("ycwar_team_name");
        type = intent.getStringExtra(TYPE_KEY);
        // Runs before initViews hands the fragments to the pager adapter, so each fragment has its
        // arguments before it is attached.
        putFragmentArgs();
        initViews();
        initTabs();

        officialVisibility = AppConfig.getInstance(GoldApplication.getInstance()).getConfigValue("community_qa_is_visibility");

        if ("trade".equals(type)) {
            viewPager.setCurrentItem(0);
            tabLayout.setCurrentTab(0);
        } else if ("im".equals(type)) {
            viewPager.setCurrentItem(1);
            tabLayout.setCurrentTab(1);
        }

        if ("1".equals(officialVisibility)) {
            // 获取官方通知
            officialText = AppConfig.getInstance(GoldApplication.getInstance()).getConfigValue(teamNo);
            if (!TextUtils.isEmpty(officialText)) {
                officialContentText.setText(officialText);
                // The two event handlers below use the same expanded height of 110.
                ViewHeightAnimator.expand(officialLayout, 110);
            }
        }

        KeyboardWatcher.setKeyboardListener(this, new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                // When the keyboard appears, the quote fragment's info panel is collapsed, which
                // leaves room for the pages below it.
                if (quoteFragment != null) {
                    quoteFragment.collapseInfoPanel();
                }
            }

            @Override
            public void onKeyboardHidden(int height) {

            }
        });
    }

    public void putFragmentArgs() {
        Bundle params = new Bundle();
        // The argument keys differ from the intent keys ("ycwar_" prefix dropped). Both fragments
        // receive the same Bundle instance.
        params.putString("war_team_no", teamNo);
        params.putString("war_team_name", teamName);
        tradeFragment.setArguments(params);
        imFragment.setArguments(params);
    }

    public void initViews() {
        // The quote fragment is committed and run at once, before the other views are looked up.
        showQuoteFragment();

        rootLayout = (LinearLayout) ViewUtils2.findView(this, R.id.root_view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // A negative top margin equal to the status bar height pulls the root layout up underneath
        // the status bar.
        params.setMargins(0, -getStatusBarHeight(), 0, 0);
        rootLayout.setLayoutParams(params);

        // Added in the same order as tabTitles, so page index and tab index match.
        fragments.add(tradeFragment);
        fragments.add(imFragment);

        tabLayout = (CommonTabLayout) ViewUtils2.findView(this, R.id.tl_1);
        viewPager = (ViewPager) ViewUtils2.findView(this, R.id.vp_2);
        officialIcon = (ImageView) ViewUtils2.findView(this, R.id.iv_official_xx);
        officialLayout = (LinearLayout) ViewUtils2.findView(this, R.id.layout_official);
        officialContentText = (TextView) ViewUtils2.findView(this, R.id.tv_offic_content);


        // A limit of 2 keeps both pages alive when the user switches between them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new CommunityQAAdapter(getSupportFragmentManager(), fragments, tabTitles));
    }

    public void initTabs() {
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], selectedIcons[i], unselectedIcons[i]));
        }
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The keyboard is hidden on every tab choice; each position logs its own analytics
                // event before the pager moves.
                ViewUtils.hideKeyboard(tabLayout, CommunityQAActivity.this);
                if (position == 0) {
                    AnalyticsTracker.onEventWithName(CommunityQAActivity.this, TrackingEvents.corpsTradeTrendsClick);
                } else if (position == 1) {
                    AnalyticsTracker.onEventWithName(CommunityQAActivity.this, TrackingEvents.corpsQuizClick);
                }
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires on every scroll callback, so any swipe between pages closes the keyboard.
                ViewUtils.hideKeyboard(tabLayout, CommunityQAActivity.this);
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the page changes by swiping.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        officialIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 记录关闭状态
                AppConfig.getInstance(GoldApplication.getInstance()).setConfigItem("community_qa_is_visibility", "0");
                ViewHeightAnimator.collapse(officialLayout);
            }
        });
    }

    @Override
    protected CharSequence getTitleText() {
        // Reads the team name extra again on each call, with no cached copy.
        return getIntent().getStringExtra("ycwar_team_name");
    }

    private void showQuoteFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_framelayout, quoteFragment);
        fragmentTransaction.commit();
        // Forces the commit to run now instead of later on the main loop.
        fragmentManager.executePendingTransactions();
    }

    /**
     * greenrobot EventBus delivers events to onEventMainThread methods on the main thread. The
     * text always updates, but the panel expands only while its height is under 10, that is, while
     * it is collapsed, so repeated events do not animate again.
     */
    public void onEventMainThread(CommunityTradeEvent tradeEvent) {
        if (tradeEvent == null) {
            return;
        }

        if (officialLayout != null && tradeEvent != null && !TextUtils.isEmpty(tradeEvent.getContent())) {
            officialContentText.setText(tradeEvent.getContent());

            int expandHeight = 110;
            if (officialLayout.getLayoutParams().height < 10) {
                ViewHeightAnimator.expand(officialLayout, expandHeight);
            }
        }
    }

    /**
     * Same handling for live events, driven by the talk content instead.
     */
    public void onEventMainThread(LiveEventBean liveEvent) {
        if (liveEvent == null) {
            return;
        }

        if (officialLayout != null && liveEvent != null && !TextUtils.isEmpty(liveEvent.getTalk_content())) {
            officialContentText.setText(liveEvent.getTalk_content());

            int expandHeight = 110;
            if (officialLayout.getLayoutParams().height < 10) {
                ViewHeightAnimator.expand(officialLayout, expandHeight);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
