package com.zensavan.goldtrading.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.activity.MessageCenterActivity;
import com.zensavan.goldtrading.adapter.InfoPagerAdapter;
import com.zensavan.goldtrading.bean.EventOfficialMsg;
import com.zensavan.goldtrading.utils.ToastUtils;
import com.zensavan.goldtrading.utils.db.MessageCounter;
import com.zensavan.goldtrading.utils.stats.PageTracker;
import com.zensavan.goldtrading.utils.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class INFOFragment extends BaseFragment implements
        View.OnClickListener, ServiceHomeFragment.ActionListener {
    private final static String TAG = INFOFragment.class.getSimpleName();
    private ImageView userPicView;
    private ImageView messageView;
    private TextView redPointText;
    private TabLayout tabLayout;

    private InfoPagerAdapter pagerAdapter;
    private int lastTabIndex;

    private long doubleTapInterval = 500;//双击事件的值
    private long lastTabTime;
    private boolean tabReselectArmed;
    private int unreadCount;
    private ViewPager viewPager;
    private MessageCounter unreadCounter;
    private List<Fragment> fragments = new ArrayList<>();
    private ServiceHomeFragment homeFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.log(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        unreadCounter = GoldApplication.getInstance().getImDatabase();
        IntentFilter filter = new IntentFilter("com.zensavan.goldtrading.action.USER_CHANGE");
        filter.addAction("com.zensavan.goldtrading.action.USER_LOGOUT");
        filter.addAction("com.zensavan.goldtrading.action.ACCEPT_INVEST_MGR_INVITE");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }

    @Override
    public void onResume() {
        LogUtils.log(TAG, "onResume: ");
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshState();
        PageTracker.enterPage(this.getClass());
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.exitPage(this.getClass());
    }

    @Override
    public void onDestroy() {
        LogUtils.log(TAG, "onDestroy: ");
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }
    @Override
    protected View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.info_frag, null);
        return view;
    }
    @Override
    public void initView(View contentView) {
        hideToolbar();
        tabLayout = (TabLayout) contentView.findViewById(R.id.tab_layout);
        initFragments();
        viewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
        userPicView = (ImageView) contentView.findViewById(R.id.iv_user_pic);
        messageView = (ImageView) contentView.findViewById(R.id.iv_message);
        redPointText = (TextView) contentView.findViewById(R.id.tv_red_point);
        userPicView.setOnClickListener(this);
        messageView.setOnClickListener(this);

        pagerAdapter = new InfoPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        updateRedPoint();
    }

    @Override
    public void initListeners() {
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabReselectArmed = false;
                lastTabIndex = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // A second reselect within the interval scrolls the current page back to the top
                if (tab.getPosition() == lastTabIndex) {
                    long now = System.currentTimeMillis();
                    if (tabReselectArmed && now - lastTabTime <= doubleTapInterval) {
                        Fragment fragment = pagerAdapter.getItem(lastTabIndex);
                        if (fragment != null) {
                            if (fragment instanceof BaseListMvpFragment) {
                                ((BaseListMvpFragment) fragment).recyclerView.scrollToPosition(0);
                            } else if (fragment instanceof ServiceHomeFragment) {
                                ((ServiceHomeFragment) fragment).mainScrollView.scrollTo(0, 0);
                            }
                        }
                        tabReselectArmed = false;
                        return;
                    }
                    tabReselectArmed = true;
                    lastTabTime = now;
                }
            }
        });
    }

    public void initFragments() {
        fragments.clear();
        homeFragment = new ServiceHomeFragment();
        homeFragment.setActionListener(this);
        fragments.add(homeFragment);
        fragments.add(new GoldReferenceFragment());
        fragments.add(new CalendarFragment());
        fragments.add(new RealTimeFragment());
        fragments.add(new PandaColumnFragment());
        fragments.add(new SpecialTopicFragment());
        fragments.add(new IconographyFragment());
        fragments.add(new NewsFragment());
        fragments.add(new YcStockFragment());
        fragments.add(new InvestmentCollegeFragment());
        fragments.add(new DeferredDirectionFragment());
    }

    private void updateRedPoint() {
        if (redPointText != null) {
            unreadCount = unreadCounter.getUnreadCount();
            if (unreadCount <= 0) {
                redPointText.setVisibility(View.GONE);
            } else {
                redPointText.setVisibility(View.VISIBLE);
                redPointText.setText(unreadCount > 99 ? "99+" : ("" + unreadCount));
            }
        }
    }

    public void onEventMainThread(EventOfficialMsg eventOfficialMsg) {
        updateRedPoint();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.log(TAG, "onViewCreated: ");
        requestData(true);
    }

    private void requestData(boolean refreshServices) {
        LogUtils.log("MyhoMEFragment", "requestData token present: " + (GoldApplication.getInstance().getConfigValue2("private_token") != null));
        LogUtils.log("MyhoMEFragment", "requestData login flag: " + GoldApplication.getInstance().isLoggedIn());

        if (GoldApplication.getInstance().isLoggedIn()) {
            if (refreshServices) {
            }
        }
    }

    private void refreshState() {
        updateRedPoint();
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.zensavan.goldtrading.action.USER_CHANGE")) {
                if (!isDetached()) {
                    requestData(true);
                }
            } else if (action.equals("com.zensavan.goldtrading.action.USER_LOGOUT")) {
                if (!isDetached()) {
                    refreshState();
                }
            } else if (action.equals("com.zensavan.goldtrading.action.ACCEPT_INVEST_MGR_INVITE")) {
                if (!isDetached()) {
                } else {
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user_pic:
                ToastUtils.show(getContext(), "头像");
                break;
            case R.id.iv_message:
                if (GoldApplication.getInstance().isLoggedIn()) {
                    startActivity(new Intent(getContext(), MessageCenterActivity.class));
                } else {
                    DialogUtils.showLoginDialog(getContext());
                }
                break;
        }
    }

    @Override
    public void onAction() {
        if (viewPager != null) {
            viewPager.setCurrentItem(3);
        }
    }
}
