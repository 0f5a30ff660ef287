/*
 * Hosts a single "延期" tab holding a TradeDealTdFragment inside a ViewPager with a sliding tab
 * strip. It forwards the "tdContractCode" argument to that child and shows the user's fund account
 * in the header. The back arrow finishes the host activity.
 */
package com.lorlelin.metaltrading.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CommonPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;

public class TradeOrderFragment extends BaseFragment implements View.OnClickListener {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private TextView codeText;
    /**
     * Created together with this fragment. Its arguments are attached later in initContentViews,
     * before it is added to the adapter.
     */
    private TradeDealTdFragment dealFragment = new TradeDealTdFragment();
    private String contractCode;
    private CommonPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideToolbar();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read here in onCreate and passed on to the child under the same key. When the
            // argument is absent, the child gets no arguments at all.
            contractCode = bundle.getString("tdContractCode");
        }

    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.trade_order, null);
    }

    @Override
    public void initContentViews(View contentView) {

        hideToolbar();

        codeText = (TextView) contentView.findViewById(R.id.trade_code);
        contentView.findViewById(R.id.back_arrow).setOnClickListener(this);

        tabLayout = (SlidingTabLayout) contentView.findViewById(R.id.trade_query_tablayout);
        viewPager = (ViewPager) contentView.findViewById(R.id.trade_query_tab_viewpager);

        if (contractCode != null) {
            Bundle bundle = new Bundle();
            bundle.putString("tdContractCode", contractCode);
            dealFragment.setArguments(bundle);
        }

        // The child fragment manager keeps the pager's pages tied to this fragment's lifecycle.
        pagerAdapter = new CommonPagerAdapter(getChildFragmentManager());
        pagerAdapter.addTitle("延期");
        pagerAdapter.addFragment(dealFragment);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);

        codeText.setText("黄金编码 " + GoldApplication.getInstance().loadUserProfile().getFundAccount());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.back_arrow) {
            // Ends the whole host activity, not just this fragment.
            getActivity().finish();
        }
    }
}
