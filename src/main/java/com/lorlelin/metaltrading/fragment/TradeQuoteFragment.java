/*
 * Hosts the chart tab strip: the indicator's tabChange records the tab name, and showTab lazily
 * creates one cached child fragment per tab, configures it with productCode and swaps it in via
 * replaceFragment. currentTab holds a key for what is displayed, such as "DAY" or "MIN15", and
 * showTab swaps only when that key differs, so onResume and onQuoteUpdate clear it to force a
 * reload. The tab list comes from QuoteTabUtils and depends on whether the global
 * KlineFeatureState is active. A separate feature layout slides in and out with a 200 ms translate
 * animation.
 */
package com.lorlelin.metaltrading.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.AiTabBean;
import com.lorlelin.metaltrading.bean.KlineFeatureState;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.utils.QuoteTabUtils;
import com.lorlelin.metaltrading.widget.TabPageIndicator;
import com.lorlelin.metaltrading.widget.TabView;

/**
 * 行情图表
 */
public class TradeQuoteFragment extends BaseContainerFragment {

    private LinearLayout featureLayout;
    private TabPageIndicator tabIndicator;
    private KlineFeatureState featureState;
    private KChartFeatureFragment kChartFeatureFragment;
    private FenShiChartFragment fenShiFragment;
    private KChartFragment kChartDayFragment, kChartWeekFragment, kChartMonthFragment;
    private KChartFragment kChart1MinFragment, kChart5MinFragment, kChart15MinFragment, kChart30MinFragment;
    private KChartFragment kChart60MinFragment, kChart120MinFragment, kChart240MinFragment;
    /**
     * Product currently charted; empty until the first non-null quote, and passed to each chart
     * fragment whenever one is shown.
     */
    private String productCode = "";
    /**
     * Display name of the selected tab as reported by the indicator; starts at the default tab and
     * is matched against the literals in showTab.
     */
    private String currentTabName = "\u5206\u65f6";
    /**
     * Stays false until the first onResume, so onQuoteUpdate does not swap fragments before the
     * fragment has resumed.
     */
    private boolean resumed = false;
    private TabPageIndicator.OnTabChangeListener tabChangeListener=new TabPageIndicator.OnTabChangeListener(){

        @Override
        public void tabChange(TabView tabView, AiTabBean chartName) {
            currentTabName = chartName.getName();
            showTab(currentTabName);
        }
    };

    /**
     * Key of the displayed chart. For K-line tabs it differs from the tab name (e.g. "MIN15"); for
     * the first two tabs it equals the name literal. An empty value makes the next showTab
     * rebuild.
     */
    public String currentTab = "";

    @Override
    protected View createContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.fragment_trade_quote, null);
    }

    @Override
    protected void initContentViews(View view) {
        hideToolbar();
        // Read once here; the tab set is chosen only in initTabs.
        featureState = GoldApplication.klineFeatureState;
        featureLayout = (LinearLayout) view.findViewById(R.id.fs_layout);
        tabIndicator = (TabPageIndicator) view.findViewById(R.id.tabpageindicator);
        tabIndicator.setOnTabChangeListener(tabChangeListener);
        initTabs();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the key forces showTab to reconfigure and replace the child on every resume,
        // even if the tab has not changed.
        currentTab = "";
        showTab(currentTabName);
        resumed = true;
    }

    public void onQuoteUpdate(TDQuoteBean tdQuoteBean) {
        // Null quotes are ignored. A new code is stored even before resume, and onResume then
        // shows the tab with it.
        if (tdQuoteBean != null) {
            this.productCode = tdQuoteBean.getProdcode();
            if (resumed) {
                currentTab = "";
                showTab(currentTabName);
            }
        }
    }

    private void initTabs() {
        // Only is_active == 1 selects the feature tab list; a null state or any other value
        // selects the regular list.
        if (featureState != null && featureState.getIs_active() == 1) {  //开启了特色功能
            tabIndicator.initTab(QuoteTabUtils.getTabs(true));
        } else {
            tabIndicator.initTab(QuoteTabUtils.getTabs(false));
        }
        showTab(currentTabName);
    }

    /**
     * Returns the new state: true when the layout was hidden and now slides down from one
     * own-height above (Y -1 to 0) over 200 ms. Visibility changes at once, and the animation
     * plays over the final state.
     */
    public boolean toggleFeatureLayout() {
        boolean open = false;
        if (featureLayout.getVisibility() == View.VISIBLE) {
            open = false;
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, -1.0f);
            animation.setDuration(200);
            featureLayout.startAnimation(animation);
            featureLayout.setVisibility(View.GONE);
        } else {
            open = true;
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f,Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setDuration(200);
            featureLayout.startAnimation(animation);
            featureLayout.setVisibility(View.VISIBLE);
        }
        return open;
    }

    /**
     * Plays the same slide-up as the closing branch above, and does nothing when the layout is
     * already not VISIBLE.
     */
    public void hideFeatureLayout() {
        if (featureLayout.getVisibility() == View.VISIBLE) {
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, -1.0f);
            animation.setDuration(200);
            featureLayout.startAnimation(animation);
            featureLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each tab reuses its cached fragment after the first visit. A name that matches no branch
     * leaves the display and currentTab unchanged.
     */
    private void showTab(String tabName) {

        if (tabName.equals("\u5206\u65f6")) {
            if (fenShiFragment == null) {
                fenShiFragment = new FenShiChartFragment();
            }
            if (!currentTab.equals("\u5206\u65f6")) {
                currentTab = "\u5206\u65f6";
                // The contract is set before the fragment is attached, so it loads the current
                // product.
                fenShiFragment.changeContract(this.productCode);
                replaceFragment(fenShiFragment, false);
            }
        } else if (tabName.equals("AI\u8d8b\u52bf")) {
            if (kChartFeatureFragment == null) {
                kChartFeatureFragment = new KChartFeatureFragment();
            }
            if (!currentTab.equals("AI\u8d8b\u52bf")) {
                currentTab = "AI\u8d8b\u52bf";
                kChartFeatureFragment.loadProduct(this.productCode, false, false);
                kChartFeatureFragment.setChartVisible(false);
                replaceFragment(kChartFeatureFragment, false);
            }
        } else if (tabName.equals("\u65e5K")) {

            if (kChartDayFragment == null) {
                kChartDayFragment = new KChartFragment();
            }
            // currentTab must be set before loadKChart, because loadKChart passes it as the
            // period, e.g. "DAY" here.
            if (!currentTab.equals("DAY")) {
                currentTab = "DAY";
                loadKChart(kChartDayFragment);
            }
        } else if (tabName.equals("1\u5206\u949f")) {
            if (kChart1MinFragment == null) {
                kChart1MinFragment = new KChartFragment();
            }
            if (!currentTab.equals("MIN01")) {
                currentTab = "MIN01";
                loadKChart(kChart1MinFragment);
            }


        } else if (tabName.equals("5\u5206\u949f")) {
            if (kChart5MinFragment == null) {
                kChart5MinFragment = new KChartFragment();
            }
            if (!currentTab.equals("MIN05")) {
                currentTab = "MIN05";
                loadKChart(kChart5MinFragment);
            }


        } else if (tabName.equals("15\u5206\u949f")) {
            if (kChart15MinFragment == null) {
                kChart15MinFragment = new KChartFragment();
            }
            if (!currentTab.equals("MIN15")) {
                currentTab = "MIN15";
                loadKChart(kChart15MinFragment);
            }


        } else if (tabName.equals("30\u5206\u949f")) {
            if (kChart30MinFragment == null) {
                kChart30MinFragment = new KChartFragment();
            }
            if (!currentTab.equals("MIN30")) {
                currentTab = "MIN30";
                loadKChart(kChart30MinFragment);
            }


        } else if (tabName.equals("60\u5206\u949f")) {
            if (kChart60MinFragment == null) {
                kChart60MinFragment = new KChartFragment();
            }
            if (!currentTab.equals("MIN60")) {
                currentTab = "MIN60";
                loadKChart(kChart60MinFragment);
            }


        } else if (tabName.equals("120\u5206\u949f")) {
            if (kChart120MinFragment == null) {
                kChart120MinFragment = new KChartFragment();
            }
            if (!currentTab.equals("MIN120")) {
                currentTab = "MIN120";
                loadKChart(kChart120MinFragment);
            }


        } else if (tabName.equals("240\u5206\u949f")) {
            if (kChart240MinFragment == null) {
                kChart240MinFragment = new KChartFragment();
            }
            if (!currentTab.equals("MIN240")) {
                currentTab = "MIN240";
                loadKChart(kChart240MinFragment);
            }


        } else if (tabName.equals("\u5468K")) {
            if (kChartWeekFragment == null) {
                kChartWeekFragment = new KChartFragment();
            }
            if (!currentTab.equals("WEEK")) {
                currentTab = "WEEK";
                loadKChart(kChartWeekFragment);
            }
        } else if (tabName.equals("\u6708K")) {
            if (kChartMonthFragment == null) {
                kChartMonthFragment = new KChartFragment();
            }
            if (!currentTab.equals("MONTH")) {
                currentTab = "MONTH";
                loadKChart(kChartMonthFragment);
            }
        }
    }

    /**
     * Relies on currentTab already holding the period key; applies view mode 2 and the current
     * product before replacing the child.
     */
    private void loadKChart(KChartFragment kChartFragment) {
        kChartFragment.setPeriod(currentTab);
        kChartFragment.setViewMode(2);
        kChartFragment.setQuote(productCode, false, false);
        replaceFragment(kChartFragment, false);
    }
}
