/*
 * Hosts two tabs in a swipeable pager, with OptionalFragment and QuoteMarketFragment as child
 * fragments, and a search button that opens QuoteSearchActivith. On each resume it asks the
 * presenter to load quotes only if the static QuoteManager.mQuotes list is empty, so a filled list
 * is reused.
 */
package com.zensavan.goldtrading.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.activity.QuoteSearchActivith;
import com.zensavan.goldtrading.adapter.CommonPagerAdapter;
import com.zensavan.goldtrading.presenter.QuoteLoader;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.common.QuoteManager;
import com.zensavan.goldtrading.widget.CustomViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class QuoteMainFragnet extends BaseMvpFragment implements View.OnClickListener {

    private CustomViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private CommonPagerAdapter pagerAdapter;

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initView(View parentView) {
        hideToolbar();
        parentView.findViewById(R.id.search_btn).setOnClickListener(this);

        initTabLayout(parentView);
    }

    private void initTabLayout(View parentView) {
        tabLayout = (SlidingTabLayout) parentView.findViewById(R.id.trade_query_tablayout);
        viewPager = (CustomViewPager) parentView.findViewById(R.id.trade_query_tab_viewpager);

        viewPager.setScanScroll(true);

        // Uses the child fragment manager so the tab fragments belong to this fragment and follow
        // its lifecycle.
        pagerAdapter = new CommonPagerAdapter(getChildFragmentManager());
        // Titles and fragments pair by index: the first title goes with OptionalFragment, the
        // second with QuoteMarketFragment.
        pagerAdapter.setTitles("自选", "全部");
        pagerAdapter.setFragments(new OptionalFragment(), new QuoteMarketFragment());

        viewPager.setAdapter(pagerAdapter);

        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void onResume(){
        super.onResume();
        QuoteManager.getInstance();
        // Loads only while the shared list is empty; once it holds quotes, later resumes skip the
        // request.
        if (QuoteManager.mQuotes.size() == 0) {
            ((QuoteLoader)presenter).loadQuotes();
        }
    }

    public QuoteLoader newPresenter(){
        return new QuoteLoader();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.quote_main,null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_btn:
                startActivity(new Intent(getContext(),QuoteSearchActivith.class));
                break;
            default:
                break;
        }
    }
}
