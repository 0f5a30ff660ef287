/*
 * Hosts two pager pages, an OptionalFragment titled 自选 and a QuoteHomeFragment titled 全部, under a
 * SlidingTabLayout. Page changes and resumes forward the page index and source label and title ids
 * to both children, which act only when the index fits them. On resume it fills QuoteManager's
 * quote cache through the presenter if it is empty, takes source ids from app config or from
 * onActivityResult, and clears them after use. It also loads the home video that the plate button
 * opens. MotionEvents posted on EventBus hide the plate button while a finger drags below the
 * pager's top and show it again on release.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.TeacherLivePlayerActivity;
import com.lorlelin.metaltrading.adapter.CommonPagerAdapter;
import com.lorlelin.metaltrading.bean.NewRecommenBean;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.QuoteCachePresenter;
import com.lorlelin.metaltrading.views.QuoteView;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.widget.CustomViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import de.greenrobot.event.EventBus;

/**
 * 行情主页面，包含自选和全部两个标签页
 */
public class QuoteMainFragnet extends BaseMvpFragment<QuoteView, QuoteCachePresenter> implements View.OnClickListener{

    private CustomViewPager viewPager;

    private CommonPagerAdapter pagerAdapter;

    /**
     * Both children are created with this fragment, so the same instances are given to the pager
     * adapter and called directly below.
     */
    private OptionalFragment optionalFragment=new OptionalFragment();

    private QuoteHomeFragment homeFragment=new QuoteHomeFragment();

    private SlidingTabLayout tabLayout;

    private LinearLayout plateButton;

    private NewRecommenBean.HomeVideoBean homeVideo;

    @Override
    public QuoteCachePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Pager index of the visible page (0 or 1), passed to both children on every resume.
     */
    private int currentPage=0;


    @Override
    protected void initContentViews(View contentView) {

        hideToolbar();
        contentView.findViewById(R.id.search_btn).setOnClickListener(this);
        tabLayout=(SlidingTabLayout)contentView.findViewById(R.id.trade_query_tablayout);
        viewPager=(CustomViewPager)contentView.findViewById(R.id.trade_query_tab_viewpager);
        viewPager.setScanScroll(true);
        plateButton=(LinearLayout)contentView.findViewById(R.id.plate_btn);
        plateButton.setOnClickListener(this);
        pagerAdapter=new CommonPagerAdapter(getChildFragmentManager());
        pagerAdapter.setTitles("自选","全部");
        pagerAdapter.setFragments(optionalFragment,homeFragment);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int pageIndex){
                currentPage=pageIndex;
                // Page 0 reloads the optional list. Any other page marks the first-open hint as
                // read, with no view to hide.
                if(pageIndex==0){
                    optionalFragment.refreshData();
                }else{
                    ActivityNavigator.markHintRead("PROP_IS_FIRST_OPEN_QUOTE", null);
                }

                // Both children are called on every page change; each one decides from the index
                // whether to report anything.
                optionalFragment.requestQuote(pageIndex,"50000003","10000003");
                homeFragment.requestQuotes(pageIndex,"50000003","10000001");

            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                if(i==0){
                    AnalyticsTracker.onEventWithName(getContext(),TrackingEvents.marketNoneChoice);
                }else if(i==1){
                    AnalyticsTracker.onEventWithName(getContext(),TrackingEvents.marketNoneAll);
                }
            }

            @Override
            public void onTabReselect(int i) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        QuoteManager.getInstance();
        // The presenter fills the quote cache only when QuoteManager holds no quotes yet.
        if(QuoteManager.mQuotes.size()==0){
            presenter.cacheQuotes();
        }
        String srcType=GoldApplication.getInstance().getConfig("src_type");
        // When src_type is "1", the ids come from app config; otherwise any ids stored by
        // onActivityResult, or empty strings, are forwarded.
        if(srcType!=null&&srcType.equals("1")){
            sourceLabelId=GoldApplication.getInstance().getConfig("src_lable_id");
            sourceTitleId=GoldApplication.getInstance().getConfig("src_title_id");
        }
        optionalFragment.requestQuote(currentPage,sourceLabelId,sourceTitleId);
        homeFragment.requestQuotes(currentPage,sourceLabelId,sourceTitleId);
        // The ids are cleared after being forwarded, and src_type is reset to "0", so a given
        // source is reported on one resume only.
        sourceLabelId="";
        sourceTitleId="";

        GoldApplication.getInstance().putConfig("src_type","0");
        loadHomeVideo();

    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }




    public QuoteCachePresenter newPresenter() {
        return new QuoteCachePresenter();
    }


    @Override
    protected View createContentView( LayoutInflater inflater) {
        return  inflater.inflate(R.layout.quote_main,null);
    }


    private String sourceLabelId ="";
    private String sourceTitleId ="";


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.search_btn:
                //搜索
                ActivityNavigator.openQuoteSearch(getActivity(),"","");
                break;
            case R.id.plate_btn:
                // Logged-out users are sent to registration, and no analytics event is logged.
                if (!GoldApplication.getInstance().isLoggedIn()) {
                    ActivityNavigator.openRegister(getContext());
                    return;
                }
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.serviceServiceAdvisorOnlive);
                if (homeVideo != null) {
                    // Type 1 opens a recorded video by URL, and type 2 opens without a URL using
                    // the speaker field. Any other type, or no loaded video, does nothing.
                    if (homeVideo.getType() == 1) {
                        startActivity(TeacherLivePlayerActivity.newPlaybackIntent(getContext(), homeVideo.getWebcast_programme_id(), homeVideo.getWebcast_id(), homeVideo.getTitle(), false, homeVideo.getVideourl(), homeVideo.getName(), homeVideo.getBegintime()));
                    } else if (homeVideo.getType() == 2) {
                        startActivity(TeacherLivePlayerActivity.newPlaybackIntent(getContext(), homeVideo.getWebcast_programme_id(), homeVideo.getWebcast_id(), homeVideo.getTitle(), true, null, homeVideo.getSpeaker(), homeVideo.getBegin_time()));
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 2 stores the ids. They are consumed by the onResume
        // that follows the activity result.
        if(requestCode==1){
            if(resultCode==2){
                sourceLabelId=data.getStringExtra("src_lable_id");
                sourceTitleId=data.getStringExtra("src_title_id");
            }
        }
    }

    public void loadHomeVideo() {
        GoldTradingQuotationApi.getHomeVideo(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                // Each success replaces homeVideo with whatever the parser returns; a failure
                // leaves the previous value.
                dismissLoadingDialog();
                homeVideo = JsonParser.getInstance().parseBytes(responseBody, NewRecommenBean.HomeVideoBean.class);
            }
        });
    }


    public void onEventMainThread(MotionEvent event){
        try {
            // Zero means the pager's top has not been measured yet, so measuring is retried on
            // each event until it yields a non-zero value.
            if(viewTop==0){
                measureViewTop();
            }
            //得到事件y位置坐标
            if(viewTop!=0&&event.getY()>viewTop){
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    touchStartY=event.getY();
                }else if(event.getAction()==MotionEvent.ACTION_MOVE){
                    // A drag of more than 20 pixels from the down point hides the button. For
                    // example, a down at y=500 and a move to y=475 gives 25 > 20, so the button
                    // hides.
                    if(Math.abs(touchStartY-event.getY())>20){
                        //隐藏按钮
                        plateButton.setVisibility(View.GONE);

                    }
                }
            }
            // Release shows the button again wherever the finger lifts, even above the pager's
            // top.
            if(event.getAction()==MotionEvent.ACTION_UP){
                plateButton.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
        }
    }

    float touchStartY;
    int viewTop;

    private  void measureViewTop(){
        //记录ViewPager在窗口中的顶部位置
        int []coords=new int[2];
        // coords[1] is the pager's top y position within the window.
        viewPager.getLocationInWindow(coords);
        viewTop=coords[1];
    }


}
