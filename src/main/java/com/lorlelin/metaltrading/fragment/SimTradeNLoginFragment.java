/*
 * Shown when no user is logged in. Each trading entry and the login button open registration,
 * while the AI trend page and the rankings open directly. A first-open guide is shown or hidden
 * from a cached key.
 */
package com.lorlelin.metaltrading.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;

public class SimTradeNLoginFragment extends BaseContainerFragment implements View.OnClickListener {

    private TextView guideText;

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_simtrage_nlogin, null);
    }

    @Override
    protected void initContentViews(View view) {
        hideToolbar();

        guideText = (TextView) view.findViewById(R.id.guide_tv);

        guideText.setOnClickListener(this);
        view.findViewById(R.id.order_layout).setOnClickListener(this);
        view.findViewById(R.id.turuover_layout).setOnClickListener(this);
        view.findViewById(R.id.money_layout).setOnClickListener(this);
        view.findViewById(R.id.btn_login).setOnClickListener(this);
        view.findViewById(R.id.feature_layout).setOnClickListener(this);
        view.findViewById(R.id.rank_layout).setOnClickListener(this);

        // Visibility is set from the cached first-open key before that key is marked read; this is
        // the same order as the logged-in home screen, but under its own key.
        ActivityNavigator.updateVisibilityByCache("PROP_IS_FIRST_OPEN_NOSIMTRADE",
                guideText);
        ActivityNavigator.markHintRead("PROP_IS_FIRST_OPEN_NOSIMTRADE", null);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide_tv:
                ActivityNavigator.markHintRead("PROP_IS_FIRST_OPEN_NOSIMTRADE", guideText);
                break;
            // Only the order entry logs an analytics event before opening registration; turnover,
            // funds and login open it without one.
            case R.id.order_layout:
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.simTradeDealClick);

                ActivityNavigator.openRegister(getContext());
                break;
            case R.id.turuover_layout:
                ActivityNavigator.openRegister(getContext());
                break;
            case R.id.money_layout:
                ActivityNavigator.openRegister(getContext());
                break;
            case R.id.feature_layout:
                ActivityNavigator.openGameH5(getContext(),com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.metal-sim.example/oss/html/versiontwo/index.html#/AITendency?type=2"),"AI趋势");
                break;
            case R.id.btn_login:
                ActivityNavigator.openRegister(getContext());
                break;
            case R.id.rank_layout:
                // Rankings open without a login, unlike the trading entries.
                ActivityNavigator.openSimRank(getContext(),0);
                break;

            default:
                break;
        }
    }
}
