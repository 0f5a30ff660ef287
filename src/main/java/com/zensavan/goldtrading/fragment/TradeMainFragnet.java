/*
 * Shows the trade screen as a two-page pager under one custom title bar. Page 0 holds the
 * live-trading container and page 1 the simulated-trading home. initView links the tabs to the
 * pager and keeps the selected page in currentPosition, and updateTitleBar reads that value to
 * choose the bar background and whether the phone button or the info text is visible. A local
 * broadcast receiver lives from onCreate to onDestroy; on login expiry it clears both sessions,
 * sends a trade-login-expired broadcast and restyles the bar. onResume loads quotes when none are
 * cached, and it switches to the simulated page once when a shared application value asks for it.
 */
package com.zensavan.goldtrading.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.activity.OpenHtmlActivity;
import com.zensavan.goldtrading.adapter.CommonPagerAdapter;
import com.zensavan.goldtrading.presenter.QuoteLoader;
import com.zensavan.goldtrading.common.QuoteManager;
import com.zensavan.goldtrading.widget.CustomViewPager;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * 交易主界面
 * 包含"实盘"和"模拟"两个子界面
 */
public class TradeMainFragnet extends BaseFragment implements View.OnClickListener {

    private RelativeLayout barLayout;
    private ImageButton telButton;
    private TextView infoText;
    private SlidingTabLayout tabLayout;
    private CustomViewPager viewPager;
    private CommonPagerAdapter pagerAdapter;
    /**
     * Index of the selected pager page. It starts at 0 to match the pager's first page, so
     * updateTitleBar styles the bar for live trading until a page change comes in.
     */
    private int currentPosition = 0;

    @Override
    protected void initView(View view) {
        // The base toolbar is hidden, and barLayout serves as this screen's title bar.
        hideToolbar();
        barLayout = (RelativeLayout) view.findViewById(R.id.bar_layout);
        telButton = (ImageButton) view.findViewById(R.id.tel_btn);
        telButton.setOnClickListener((View.OnClickListener) this);
        infoText = (TextView) view.findViewById(R.id.info_text);
        infoText.setOnClickListener((View.OnClickListener) this);

        tabLayout = (SlidingTabLayout) view.findViewById(R.id.trade_query_tablayout);
        viewPager = (CustomViewPager) view.findViewById(R.id.trade_query_tab_viewpager);
        viewPager.setScanScroll(true);
        pagerAdapter = new CommonPagerAdapter(getChildFragmentManager());
        // Titles and fragments are given in the same order, so index 0 is live trading and index 1
        // is simulated; onPageSelected, onResume and onClick all rely on these indices.
        pagerAdapter.setTitles("实盘", "模拟");
        pagerAdapter.setFragments(new TradeContainerFragment(), new SimTradeHomeFragment());
        viewPager.setAdapter(pagerAdapter);
        // The adapter is set first because the tab layout builds its tabs from the pager's adapter
        // titles.
        tabLayout.setViewPager(viewPager);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // The title bar is restyled here when the selected page changes, and also on resume
                // and when the session expires.
                updateTitleBar();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered here, before initView, so an expiry broadcast can arrive
        // before the views exist; that is why onReceive checks barLayout.
        registerLoginReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterLoginReceiver();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Quotes are fetched only when the shared QuoteManager list is empty; a non-empty list is
        // left alone.
        if (QuoteManager.getInstance().mQuotes.size() == 0) {
            QuoteLoader loader = new QuoteLoader();
            loader.loadQuotes();
        }
        // A sharedValue of "0" is a one-time request to open the simulated page. After switching
        // to index 1 it is reset to null, so later resumes keep whatever page the user picks.
        if (GoldApplication.sharedValue != null && GoldApplication.sharedValue.equals("0")) {
            viewPager.setCurrentItem(1);
            GoldApplication.sharedValue = null;
        }
        // The bar is restyled on every resume, because the trade session read by updateTitleBar
        // may have changed while the fragment was paused.
        updateTitleBar();

    }

    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter();
        // The receiver reacts only to this action string, so senders must use exactly the same
        // text.
        filter.addAction("com.zensavan.goldtrading.action.USER_LOGIN_EXPIRED");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(loginExpiredReceiver, filter);
    }

    private void unregisterLoginReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(loginExpiredReceiver);
    }

    private final BroadcastReceiver loginExpiredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zensavan.goldtrading.action.USER_LOGIN_EXPIRED")) {
                // Both sessions are cleared before the trade-expired broadcast goes out, so its
                // receivers already find no session.
                DialogUtils.clearTradeSession();
                DialogUtils.clearLoginSession();
                DialogUtils.sendLocalBroadcast(TradeMainFragnet.this.getContext(),new Intent("com.zensavan.goldtrading.action.TRADE_LOGIN_EXPIRED"));
                // barLayout stays null until initView runs, and updateTitleBar dereferences the
                // bar views, so the restyle is skipped in that case.
                if (barLayout != null) {
                    updateTitleBar();
                }
            }
        }
    };

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.fragment_trade_main, null);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tel_btn:
                // The listener passed here dials the support number through DialogUtils.callPhone;
                // the text and button labels shown are arguments to DialogUtils.showConfirmDialog.
                DialogUtils.showConfirmDialog(getContext(), "拨打客服电话", "000-00000000，周一至周五\n9:00-21:00，节假日除外", "取消", "拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        DialogUtils.callPhone(getContext(), "000-00000000");
                    }
                });
                break;
            case R.id.info_text:
                // This reads the pager's current item rather than currentPosition. Page 0 opens
                // the live-trading explanation page and any other page opens the simulated-trading
                // one.
                if (viewPager.getCurrentItem() == 0) {
                    startActivity(new Intent(getContext(), OpenHtmlActivity.class)
                            .putExtra("url", "https://docs.example/oss/html/autd/000000/index.html#/description?list=practicalList")
                            .putExtra("title","实盘交易说明"));
                } else {
                    startActivity(new Intent(getContext(), OpenHtmlActivity.class)
                            .putExtra("url", "https://docs.example/oss/html/autd/000000/index.html#/description?list=simulateList")
                            .putExtra("title","模拟交易说明"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * On the live page the bar gets a dark colour, and exactly one of the two controls shows: the
     * phone button when there is no trade session, the info text when there is one. On the
     * simulated page the bar gets an image background and the info text always shows. initView
     * must have run first, because all three views are dereferenced.
     */
    public void updateTitleBar() {
        if (currentPosition == 0) {
            barLayout.setBackgroundColor(Color.parseColor("#0A2947"));
            if (GoldApplication.getInstance().hasTradeSession()) {
                telButton.setVisibility(View.GONE);
                infoText.setVisibility(View.VISIBLE);
            } else {
                telButton.setVisibility(View.VISIBLE);
                infoText.setVisibility(View.GONE);
            }
        }
        else{
            barLayout.setBackgroundResource(R.mipmap.sim_trade_titlebar);
            telButton.setVisibility(View.GONE);
            infoText.setVisibility(View.VISIBLE);
        }
    }


}
