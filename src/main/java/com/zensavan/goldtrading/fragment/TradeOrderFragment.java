/*
 * Hosts a single "延期" tab, whose content is a TradeDealTdFragment inside a ViewPager. onCreate
 * reads the contract code from the arguments before initView builds the pager, so the code can be
 * passed on to the tab's fragment. The header shows the current user's fund account, and the back
 * arrow finishes the host activity.
 */
package com.zensavan.goldtrading.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.CommonPagerAdapter;
import com.zensavan.goldtrading.common.QuoteManager;
import com.flyco.tablayout.SlidingTabLayout;

public class TradeOrderFragment extends BaseFragment implements View.OnClickListener {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private CommonPagerAdapter pagerAdapter;
    /**
     * Created once per TradeOrderFragment, at field initialisation. Its arguments must be set
     * before the adapter adds it, because a fragment that is already attached rejects
     * setArguments.
     */
    private TradeDealTdFragment dealFragment = new TradeDealTdFragment();
    private TextView codeText;
    private String contractCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();

        Bundle bundle = getArguments();
        if (bundle != null) {
            contractCode = bundle.getString("tdContractCode");
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.trade_order, null);
    }

    @Override
    public void initView(View view) {
        hideToolbar();
        codeText = (TextView)view.findViewById(R.id.trade_code);
        view.findViewById(R.id.back_arrow).setOnClickListener(this);
        tabLayout = (SlidingTabLayout)view.findViewById(R.id.trade_query_tablayout);
        viewPager = (ViewPager)view.findViewById(R.id.trade_query_tab_viewpager);

        if (contractCode != null) {
            Bundle bundle = new Bundle();
            bundle.putString("tdContractCode", contractCode);

            // The contract code is forwarded only for quote type "1". For type "0" or any other
            // type, the deal fragment gets no arguments.
            if (QuoteManager.getTDQuoteType(contractCode).equals("1")) {
                dealFragment.setArguments(bundle);
            } else if (QuoteManager.getTDQuoteType(contractCode).equals("0")) {

            }
        }

        // Uses the child fragment manager, so the tab's fragment belongs to this fragment rather
        // than to the activity.
        pagerAdapter = new CommonPagerAdapter(getChildFragmentManager());
        pagerAdapter.setTitles("延期");
        pagerAdapter.setFragments(dealFragment);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);

        // Shows the user's fund account, not the contract code. This needs a current user to exist
        // when the view is built.
        codeText.setText("黄金编码 "+GoldApplication.getInstance().getCurrentUser().getFundAccount());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
