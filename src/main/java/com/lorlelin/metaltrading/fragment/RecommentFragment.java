/*
 * Builds and drives a scrolling home page with banners, a recommendation card, a featured live or
 * recorded video, two teaching videos, an article list, two finance calendar entries and a
 * flipping strip of five quote rows. A HomePagePresenter loads the page data and calls back
 * through the HomeView show methods; each one stores its data in a field and fills the matching
 * views, and click listeners later read those fields. Quotes arrive two ways: a one-off snapshot
 * from loadQuotes, and single TDQuoteBean events delivered by EventBus between onResume and
 * onPause. Both are drawn by onEventMainThread. The views, drawables and row lists set up in
 * initContentViews must exist before any show method or quote update runs.
 */
package com.lorlelin.metaltrading.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.TeacherLivePlayerActivity;
import com.lorlelin.metaltrading.activity.VideoPlayerActivity;
import com.lorlelin.metaltrading.adapter.FinanceNewsAdapter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.HomePagePresenter;
import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.bean.BannerBean;
import com.lorlelin.metaltrading.bean.ClassVideoBean;
import com.lorlelin.metaltrading.bean.FinanceCalendarBean;
import com.lorlelin.metaltrading.bean.NewRecommenBean;
import com.lorlelin.metaltrading.bean.QuoteList;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.CountdownTimerView;
import com.lorlelin.metaltrading.utils.FileUtil;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.ImageUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.video.PlayerUtils;
import com.lorlelin.metaltrading.views.HomeView;
import com.lorlelin.metaltrading.widget.IMPtrFrameLayout;
import com.lorlelin.metaltrading.widget.ServiceBanner;
import com.lorlelin.metaltrading.widget.ViewPagerIndicator;
import com.lorlelin.metaltrading.widget.CanotScrollLinearLayoutManager;
import com.flyco.banner.widget.Banner.base.BaseBanner;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.http.Header;

import static com.lorlelin.metaltrading.utils.ViewUtils2.findView;

/**
 * Views are looked up once in initContentViews and reused by every show method. Fields without a
 * modifier are package-visible, and scrollView and priceFormat are public.
 */
public class RecommentFragment extends BaseMvpFragment implements HomeView {


    /**
     * Its click handler indexes into banners, so a tapped position maps to the list last accepted
     * by showBanners.
     */
    private ServiceBanner serviceBanner;
    private CardView msgCardView;
    private RecyclerView investReferenceList;
    private TextView goldInsideText;
    private TextView videoTitle1;
    private TextView videoTitle2;
    private TextView videoTag1;
    private TextView videoTag2;
    private TextView guideText;
    private ImageView msgImage;
    private ImageView videoCover1;
    private ImageView videoCover2;
    private ImageView rightTopImage;
    private ImageView rightBottomImage;
    private LinearLayout recommendLayout;
    private LinearLayout liveTagLayout;
    /**
     * Set by showRecommendList, possibly to null. Items 0, 1 and 2 back financeImage,
     * rightTopImage and rightBottomImage, and each click handler checks the size before indexing.
     */
    List<NewRecommenBean.RecommendedForYouBean> recommendList;
    /**
     * Built together with upDrawable in initDrawables, with bounds set. updateQuoteRow puts one of
     * the two on a row's direction text when the change is below or above zero.
     */
    private Drawable downDrawable;

    private ImageView videoGifImage;
    private ImageView liveTagImage;
    private ImageView videoImage;
    private ImageView financeImage;
    private ImageView videoTagImage;
    private TextView countdownText;
    private TextView moreInvestReferenceText;
    private TextView moreVideoText;
    private TextView moreCalendarText;
    private CardView videoCardView;
    /**
     * Wraps the articles list instance itself, so showArticleList refills that same list and only
     * needs notifyDataSetChanged.
     */
    private FinanceNewsAdapter newsAdapter;
    private ViewPager viewPager;
    private ViewPagerIndicator viewPagerIndicator;
    private IMPtrFrameLayout refreshLayout;
    /**
     * Replaced only when showBanners gets a non-empty list, and null until then.
     */
    private List<BannerBean> banners;
    private ArticleBean topArticle;
    /**
     * Holds a timer only for a not-yet-started live item. showHomeVideo and onDestroy stop it and
     * drop it, so two timers never write countdownText at once.
     */
    private CountdownTimerView countDownTimer;
    /**
     * Last item from showHomeVideo; the videoImage click handler reads its type and ids, and does
     * nothing while it is null.
     */
    private NewRecommenBean.HomeVideoBean homeVideo;
    /**
     * These five are reassigned on each pass of initQuoteItems, so afterwards they point at the
     * views of the last row; drawing goes through the row lists instead.
     */
    private TextView proCodeText;
    private TextView priceText;
    private TextView spreadText;
    private TextView rateText;
    private TextView priceDirText;
    private Drawable upDrawable;
    public  NestedScrollView scrollView;
    /**
     * Set only when showRecommend gets an item with a link; msgImage clicks are ignored while it
     * is null.
     */
    NewRecommenBean.RecommendedForYouBean topRecommend;
    /**
     * Stored as given by showClassVideos, even when it has fewer than two items; the two layout
     * click handlers check its size themselves.
     */
    List<ClassVideoBean> classVideos;
    LinearLayout firstVideoLayout;
    LinearLayout secondVideoLayout;

    /**
     * Filled with the five quote rows by initQuoteItems, so it must be found before that call.
     */
    ViewFlipper quoteFlipper;

    /**
     * Shown by showHomeMessage in place of scrollView, and hidden again by showBanners.
     */
    View netErrorView;


    ImageView country1Image;
    ImageView country2Image;
    ImageView profit1Image;
    ImageView profit2Image;
    TextView calendarTime1;
    TextView calendarTime2;
    TextView calendarTitle1;
    TextView calendarTitle2;
    TextView beforeValue1;
    TextView beforeValue2;
    TextView expected1;
    TextView expected2;
    TextView actualText1;
    TextView actualText2;
    RatingBar starBar1;
    RatingBar starBar2;


    private List<ArticleBean> articles = new ArrayList<>();
    private List<Fragment> pageFragments = new ArrayList<>();

    /**
     * Quote snapshot from loadQuotes. onEventMainThread replaces entries by product code, and the
     * row click handlers search it by code to find the bean to open.
     */
    List<TDQuoteBean> quotes = new ArrayList<>();


    /**
     * Each row list holds five views in a fixed order: code, price, spread, rate, direction.
     * onEventMainThread reads them by index 0 to 4 and passes 1 to 4 to updateQuoteRow in that
     * order, so the two orders must stay matched.
     */
    List<TextView> goldRow = new ArrayList<>();
    List<TextView> silverRow = new ArrayList<>();
    List<TextView> miniGoldRow = new ArrayList<>();
    List<TextView> nyTn6Row = new ArrayList<>();
    List<TextView> nyTn12Row = new ArrayList<>();

    /**
     * Always two decimals and at least one integer digit: 0.5 gives "0.50", -0.5 gives "-0.50",
     * 1234.567 gives "1234.57".
     */
    public DecimalFormat priceFormat = new DecimalFormat("#0.00");


    /**
     * Loaded lazily by showCalendar, and loaded again if still empty. It maps a country value to a
     * number used to crop countryFlag.
     */
    Properties countryImgProps;
    /**
     * Loaded when the fragment object is constructed, not in a lifecycle method.
     * recycleCountryFlag frees it and sets it to null, after which showCalendar no longer sets
     * flag images.
     */
    Bitmap countryFlag = ImageUtils.loadBitmapFromResource(R.mipmap.icon_all_country);

    @Override
    public BasePresenter createPresenter() {
        // Returns a HomePagePresenter, which the casts of presenter elsewhere in this class rely on.
        return newPresenter();
    }

    /**
     * Public and non-final, so a subclass may supply its own presenter, but it must still be a
     * HomePagePresenter for the casts in initToolbar and initData.
     */
    public HomePagePresenter newPresenter() {
        return new HomePagePresenter();
    }

    @Override
    protected void initContentViews(View mView) {
        hideToolbar();

        quoteFlipper = (ViewFlipper) findView(mView,R.id.view_flipper);

        moreCalendarText=(TextView) findView(mView,R.id.tv_more_calendar);
        moreInvestReferenceText = (TextView) findView(mView, R.id.tv_more_investrefence);
        moreVideoText = (TextView) findView(mView, R.id.tv_more_video);
        rightTopImage = (ImageView) findView(mView, R.id.iv_right_top);
        rightBottomImage = (ImageView) findView(mView, R.id.iv_right_bottom);
        recommendLayout = (LinearLayout) findView(mView, R.id.layout_recomentfor_you);
        msgImage = (ImageView) findView(mView, R.id.iv_recomment_msg);
        goldInsideText = (TextView) findView(mView, R.id.tv_goldinside);
        scrollView = (NestedScrollView) findView(mView, R.id.scroll_main);
        refreshLayout = (IMPtrFrameLayout) findView(mView, R.id.ptr_refresh);
        viewPager = (ViewPager) findView(mView, R.id.viewpager);
        financeImage = (ImageView) findView(mView, R.id.iv_caizd);
        viewPagerIndicator = (ViewPagerIndicator) findView(mView, R.id.viewpager_indicator);

        serviceBanner = (ServiceBanner) findView(mView, R.id.service_banner);
        // The banner is full screen width with a 143:360 height ratio in integer pixels. For a
        // 1080-pixel-wide screen the height is 1080 * 143 / 360 = 429.
        serviceBanner.setLayoutParams(new LinearLayout.LayoutParams(PlayerUtils.getScreenWidth(), PlayerUtils.getScreenWidth() * 143 / 360));

        msgCardView = (CardView) findView(mView, R.id.iv_recomment_msg_cardview);
        // Width is the screen minus 30dp, and height is 2/13 of that width with integer division.
        // If the screen is 1080 and dpToPx(30f) returns 90, the card is 990 by 1980 / 13 = 152.
        msgCardView.setLayoutParams(new LinearLayout.LayoutParams(PlayerUtils.getScreenWidth() - AppUtil.dpToPx(30f), (PlayerUtils.getScreenWidth() - AppUtil.dpToPx(30f)) * 2 / 13));


        investReferenceList = (RecyclerView) findView(mView, R.id.recycle_investrefence);

        //Finance News
        investReferenceList.setNestedScrollingEnabled(false);
        // Nested scrolling is off so the outer NestedScrollView scrolls the page as a whole, with
        // the list laid out inside it.
        investReferenceList.setLayoutManager(new CanotScrollLinearLayoutManager(getContext()));
        newsAdapter = new FinanceNewsAdapter(getContext(), R.layout.service_finance_news_item, articles, false, false);
        investReferenceList.setAdapter(newsAdapter);

        // pageFragments must be filled before the adapter is set, because getCount reads its size.
        initPageFragments();
        // FragmentPagerAdapter keeps added pages in the child fragment manager by position, so
        // getItem is only asked for a page not yet added.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return pageFragments.get(i);
            }

            @Override
            public int getCount() {
                return pageFragments.size();
            }
        });
        viewPagerIndicator.setUpWidthViewPager(viewPager);

        guideText = (TextView) findView(mView, R.id.guide_tv);
        // The same key is passed to markHintRead in the click handler below, so the two calls must
        // keep it in step.
        ActivityNavigator.updateVisibilityByCache("PROP_IS_FIRST_OPEN_RECOMMENT_ICON", guideText);

        guideText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.markHintRead("PROP_IS_FIRST_OPEN_RECOMMENT_ICON", guideText);
            }
        });

        videoImage = (ImageView) findView(mView, R.id.img_view);
        videoTagImage = (ImageView) findView(mView, R.id.iv_video_tag);
        videoGifImage = (ImageView) findView(mView, R.id.iv_video_gif);

        liveTagImage = (ImageView) findView(mView, R.id.ivpw_livetag);
        liveTagLayout = (LinearLayout) findView(mView, R.id.tv_pw_tag);
        countdownText = (TextView) findView(mView, R.id.tv_countdown);
        videoCardView = (CardView) findView(mView, R.id.vcardview);
        // The video card uses the same width as the message card and a 5:16 height ratio. With a
        // width of 990, the height is 4950 / 16 = 309.
        videoCardView.setLayoutParams(new LinearLayout.LayoutParams(PlayerUtils.getScreenWidth() - AppUtil.dpToPx(30f), (PlayerUtils.getScreenWidth() - AppUtil.dpToPx(30f)) * 5 / 16));

        videoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-out tap opens registration and returns before the analytics event and
                // before any playback.
                if (!GoldApplication.getInstance().isLoggedIn()) {
                    ActivityNavigator.openRegister(getContext());
                    return;
                }

                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageRecommendationAdvisorOnlive);

                // Types other than 1 and 2 start nothing, but the analytics event above has
                // already fired.
                if (homeVideo != null) {
                    if (homeVideo.getType() == 1) { //录播
                        // A type 1 item passes the recorded video id, its URL, name and begin
                        // time, with the live flag false.
                        startActivity(TeacherLivePlayerActivity.newPlaybackIntent(getContext(), homeVideo.getRecordvideoid(), homeVideo.getWebcast_id(),
                                homeVideo.getTitle(), false, homeVideo.getVideourl(), homeVideo.getName(), homeVideo.getBegintime()));

                    } else if (homeVideo.getType() == 2) { //直播
                        // A type 2 item passes the programme id with the live flag true, and empty
                        // strings and 0L in place of URL, name and begin time.
                        startActivity(TeacherLivePlayerActivity.newPlaybackIntent(getContext(), homeVideo.getWebcast_programme_id(), homeVideo.getWebcast_id(),
                                homeVideo.getTitle(), true, "", "", 0L));
                    }

                }
            }
        });

        videoCover1 = (ImageView) findView(mView, R.id.iv_video_cover);
        videoCover2 = (ImageView) findView(mView, R.id.iv_video_cover2);

        videoTitle1 = (TextView) findView(mView, R.id.tv_video_title);
        videoTitle2 = (TextView) findView(mView, R.id.tv_video_title2);
        videoTag1 = (TextView) findView(mView, R.id.tv_tag1);
        videoTag2 = (TextView) findView(mView, R.id.tv_tag2);

        firstVideoLayout = (LinearLayout) findView(mView, R.id.layout_1);
        secondVideoLayout = (LinearLayout) findView(mView, R.id.layout_2);

        firstVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left card needs at least one video and the right card at least two, so with
                // a single item only the left one responds.
                if (classVideos == null || classVideos.isEmpty())
                    return;

                ClassVideoBean bean = classVideos.get(0);
                if (bean == null)
                    return;

                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageRecommendationVideoTeachingLeft);

                startActivity(VideoPlayerActivity.newIntent(getContext(), bean.getGoldteach_id(), bean.getType_title()));
            }
        });

        secondVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (classVideos == null || classVideos.size() < 2)
                    return;

                // Unlike the left card, the event here is sent before the null check on the bean.
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageRecommendationVideoTeachingRight);

                ClassVideoBean bean = classVideos.get(1);
                if (bean == null)
                    return;
                startActivity(VideoPlayerActivity.newIntent(getContext(), bean.getGoldteach_id(), bean.getType_title()));
            }
        });


        newsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageRecommendationInvestReferenceContent);

                // position indexes into articles directly, which holds because the adapter
                // displays this same list.
                ArticleBean bean = articles.get(position);
                ActivityNavigator.openArticleDetail(getContext(), bean);
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int i) {
                return false;
            }
        });

        // These run after the lookups above: initQuoteItems adds rows to quoteFlipper, and
        // updateQuoteRow later draws with the drawables from initDrawables.
        initDrawables();
        initQuoteItems();
        bindCalendarViews(mView);
        initToolbar(mView);
    }

    private void initToolbar(View parent) {
        // The retry button is found inside the error view, so netErrorView must be bound before
        // the listener is set.
        netErrorView = findView(parent, R.id.net_error_view);
        View btnRetry = netErrorView.findViewById(R.id.iv_resetnet);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reloads only the presenter data, not the quote snapshot. A successful
                // showBanners is what swaps the error view back for the page.
                showLoadingDialog("");
                ((HomePagePresenter) presenter).loadHomeData();
            }
        });
    }

    private void bindCalendarViews(View rootView) {

        country1Image = (ImageView) findView(rootView, R.id.iv_country1);
        country2Image = (ImageView) findView(rootView, R.id.iv_country2);
        profit1Image = (ImageView) findView(rootView, R.id.iv_profit1);
        profit2Image = (ImageView) findView(rootView, R.id.iv_profit2);
        calendarTime1 = (TextView) findView(rootView, R.id.tv_calendar_time1);
        calendarTime2 = (TextView) findView(rootView, R.id.tv_calendar_time2);
        calendarTitle1 = (TextView) findView(rootView, R.id.tv_title1);
        calendarTitle2 = (TextView) findView(rootView, R.id.tv_title2);
        beforeValue1 = (TextView) findView(rootView, R.id.tv_before_value1);
        beforeValue2 = (TextView) findView(rootView, R.id.tv_before_value2);
        expected1 = (TextView) findView(rootView, R.id.tv_expected1);
        expected2 = (TextView) findView(rootView, R.id.tv_expected2);
        actualText1 = (TextView) findView(rootView, R.id.tv_actual);
        actualText2 = (TextView) findView(rootView, R.id.tv_actua2);
        starBar1 = (RatingBar) findView(rootView, R.id.ratingBar1);
        starBar2 = (RatingBar) findView(rootView, R.id.ratingBar2);

    }

    /**
     * Fetches a one-off snapshot of the market given by the "SGE" argument and replaces quotes
     * with it. A parse failure is swallowed and leaves quoteList null, so no row is drawn. A
     * network failure leaves the rows as they were.
     */
    private void loadQuotes() {
        GoldTradingQuotationApi.getMarketQuotes(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                // Declared outside the try so the draw step below can check whether parsing
                // produced a list.
                QuoteList quoteList = null;
                try {
                    quoteList = JsonParser.getInstance().parse(responseBody, QuoteList.class);
                    quotes.clear();
                    quotes.addAll(quoteList.getmQuotes());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (quoteList != null) {
                    // Rows are drawn only when the response reports ok and has entries. Each bean
                    // goes through onEventMainThread, the same path as pushed events, where it
                    // finds its own entry in quotes and is set in place.
                    if (quoteList.isOk() && quoteList.getmQuotes().size() > 0) {
                        for (TDQuoteBean bean : quoteList.getmQuotes()) {
                            onEventMainThread(bean);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        }, "SGE");
    }

    /**
     * Inflates five rows. Row i feeds the i-th row list and gets a click listener bound to one
     * product code, so the index, row list, code and label in onEventMainThread must stay aligned.
     */
    private void initQuoteItems() {
        for (int i = 0; i < 5; i++) {
            // Inflated without a parent; the flipper supplies layout parameters when addView is
            // called below.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_quote_item, null);
            proCodeText = (TextView) itemView.findViewById(R.id.tv_pro_code);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            priceDirText = (TextView) itemView.findViewById(R.id.tv_price_dir);
            spreadText = (TextView) itemView.findViewById(R.id.tv_spread_price);
            rateText = (TextView) itemView.findViewById(R.id.tv_rate);
            if (i == 0) {
                goldRow.add(proCodeText);
                goldRow.add(priceText);
                goldRow.add(spreadText);
                goldRow.add(rateText);
                goldRow.add(priceDirText);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The first entry in quotes with this row's code opens its chart. When
                        // quotes has no such code, the tap does nothing. Only the first three rows
                        // send an analytics event.
                        for (int i = 0; i < quotes.size(); i++) {
                            final TDQuoteBean bean = quotes.get(i);

                            if ("Au(T+D)".equals(bean.getProdcode())) {
                                ActivityNavigator.openFeverChart(getActivity(), bean, "", "");

                                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageRecommendationMarketRoll);
                                break;
                            }
                        }
                    }
                });

                quoteFlipper.addView(itemView);
            } else if (i == 1) {
                silverRow.add(proCodeText);
                silverRow.add(priceText);
                silverRow.add(spreadText);
                silverRow.add(rateText);
                silverRow.add(priceDirText);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (int i = 0; i < quotes.size(); i++) {
                            final TDQuoteBean bean = quotes.get(i);

                            if ("Ag(T+D)".equals(bean.getProdcode())) {
                                ActivityNavigator.openFeverChart(getActivity(), bean, "", "");

                                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageRecommendationMarketRoll);
                                break;
                            }
                        }
                    }
                });

                quoteFlipper.addView(itemView);
            } else if (i == 2) {
                miniGoldRow.add(proCodeText);
                miniGoldRow.add(priceText);
                miniGoldRow.add(spreadText);
                miniGoldRow.add(rateText);
                miniGoldRow.add(priceDirText);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (int i = 0; i < quotes.size(); i++) {
                            final TDQuoteBean bean = quotes.get(i);

                            if ("mAu(T+D)".equals(bean.getProdcode())) {
                                ActivityNavigator.openFeverChart(getActivity(), bean, "", "");

                                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageRecommendationMarketRoll);
                                break;
                            }
                        }
                    }
                });

                quoteFlipper.addView(itemView);
                // Flipping starts once three rows are in and is started again after each later row
                // is added.
                quoteFlipper.startFlipping();
            }else if (i==3){
                nyTn6Row.add(proCodeText);
                nyTn6Row.add(priceText);
                nyTn6Row.add(spreadText);
                nyTn6Row.add(rateText);
                nyTn6Row.add(priceDirText);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (int i = 0; i < quotes.size(); i++) {
                            final TDQuoteBean bean = quotes.get(i);

                            if ("NYAuTN06".equals(bean.getProdcode())) {
                                ActivityNavigator.openFeverChart(getActivity(), bean, "", "");
                                break;
                            }
                        }
                    }
                });

                quoteFlipper.addView(itemView);
                quoteFlipper.startFlipping();
            }else if (i==4){
                nyTn12Row.add(proCodeText);
                nyTn12Row.add(priceText);
                nyTn12Row.add(spreadText);
                nyTn12Row.add(rateText);
                nyTn12Row.add(priceDirText);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (int i = 0; i < quotes.size(); i++) {
                            final TDQuoteBean bean = quotes.get(i);

                            if ("NYAuTN12".equals(bean.getProdcode())) {
                                ActivityNavigator.openFeverChart(getActivity(), bean, "", "");
                                break;
                            }
                        }
                    }
                });

                quoteFlipper.addView(itemView);
                quoteFlipper.startFlipping();
            }
        }
    }


    /**
     * EventBus delivers TDQuoteBean events to a method with this name on the main thread while the
     * fragment is registered; loadQuotes also calls it directly. The bean replaces every entry
     * with the same product code, but a code missing from quotes is not added, though it is still
     * drawn.
     */
    public void onEventMainThread(TDQuoteBean bean) {
        try {

            // Any exception here, such as a null bean or an entry with a null code, is printed and
            // ends the loop early; a non-null bean is still drawn below.
            for (int i = 0; i < quotes.size(); i++) {
                if (quotes.get(i).getProdcode().equals(bean.getProdcode())) {
                    quotes.set(i, bean);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bean != null) {
            double dealPrice = StringUtils.parseDoubleOrZero(bean.getDealprice());
            double changes;
            // The reference price depends on QuoteManager.getIsTrade for the code: close price
            // when it returns false, yesterday's settlement price when it returns true. The same
            // choice is made again for preValue below.
            if (!QuoteManager.getIsTrade(bean.getProdcode())) {
                changes = dealPrice - StringUtils.parseDoubleOrZero(bean.getCloseprice());
            } else {
                changes = dealPrice - StringUtils.parseDoubleOrZero(bean.getYtdsettlementprice());
            }

            double preValue;
            double percent;
            if (!QuoteManager.getIsTrade(bean.getProdcode())) {
                preValue = StringUtils.parseDoubleOrZero(bean.getCloseprice());
            } else {
                preValue = StringUtils.parseDoubleOrZero(bean.getYtdsettlementprice());
            }

            // Without the zero check the division would give an infinite or NaN percentage.
            // Example: deal 281.00 against a reference of 280.00 gives changes 1.00 and percent
            // 0.357...
            percent = preValue == 0 ? 0 : (changes / preValue) * 100;
            // Only these five codes have rows; any other code updates nothing on screen.
            if (bean.getProdcode().equals("Au(T+D)")) {
                // The last argument blanks spread and rate when the deal price is empty or not
                // positive; the colours still follow the sign of changes.
                updateQuoteRow(changes, percent, goldRow.get(1), goldRow.get(2), goldRow.get(3), goldRow.get(4), dealPrice <= 0 || TextUtils.isEmpty(bean.getDealprice()));
                // The label is set on every update, so a row keeps its first-column text blank
                // until its first quote arrives.
                goldRow.get(0).setText("黄金延期");
                setTextOrDash(goldRow.get(1), priceFormat.format(dealPrice), (dealPrice <= 0 || TextUtils.isEmpty(bean.getDealprice())));
            } else if (bean.getProdcode().equals("Ag(T+D)")) {
                updateQuoteRow(changes, percent, silverRow.get(1), silverRow.get(2), silverRow.get(3), silverRow.get(4), dealPrice <= 0 || TextUtils.isEmpty(bean.getDealprice()));
                silverRow.get(0).setText("白银延期");
                setTextOrDash(silverRow.get(1), priceFormat.format(dealPrice), (dealPrice <= 0 || TextUtils.isEmpty(bean.getDealprice())));
            } else if (bean.getProdcode().equals("mAu(T+D)")) {
                updateQuoteRow(changes, percent, miniGoldRow.get(1), miniGoldRow.get(2), miniGoldRow.get(3), miniGoldRow.get(4), dealPrice <= 0 || TextUtils.isEmpty(bean.getDealprice()));
                miniGoldRow.get(0).setText("Mini黄金延期");
                setTextOrDash(miniGoldRow.get(1), priceFormat.format(dealPrice), (dealPrice <= 0 || TextUtils.isEmpty(bean.getDealprice())));
            }else if (bean.getProdcode().equals("NYAuTN06")){
                updateQuoteRow(changes, percent, nyTn6Row.get(1), nyTn6Row.get(2), nyTn6Row.get(3), nyTn6Row.get(4), dealPrice <= 0 || TextUtils.isEmpty(bean.getDealprice()));
                nyTn6Row.get(0).setText("黄金T+N6");
                setTextOrDash(nyTn6Row.get(1), priceFormat.format(dealPrice), (dealPrice <= 0 || TextUtils.isEmpty(bean.getDealprice())));
            }else if (bean.getProdcode().equals("NYAuTN12")){
                updateQuoteRow(changes, percent, nyTn12Row.get(1), nyTn12Row.get(2), nyTn12Row.get(3), nyTn12Row.get(4), dealPrice <= 0 || TextUtils.isEmpty(bean.getDealprice()));
                nyTn12Row.get(0).setText("黄金T+N12");
                setTextOrDash(nyTn12Row.get(1), priceFormat.format(dealPrice), (dealPrice <= 0 || TextUtils.isEmpty(bean.getDealprice())));
            }

        }

    }

    /**
     * When show is true the view gets "--", otherwise the given text; the callers pass true for a
     * missing or non-positive deal price.
     */
    private void setTextOrDash(TextView view, String text, boolean show) {
        if (show)
            view.setText("--");
        else
            view.setText(text);
    }

    private void initDrawables() {
        // setCompoundDrawables uses the drawable's own bounds, so without setBounds the arrows
        // would be drawn with zero size.
        upDrawable = getResources().getDrawable(R.mipmap.feature_bs_bland);
        upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
        downDrawable = getResources().getDrawable(R.mipmap.feature_bs_sland);
        downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
    }

    /**
     * Colours price, spread and rate gray, red or green by the sign of changes, with no arrow at
     * zero. Example: changes -0.35 with percent -0.12 gives green text, the down arrow, spread
     * "-0.35" and the rate with a percent sign.
     */
    private void updateQuoteRow(double changes, double percent, TextView priceText, TextView spreadText, TextView rateText, TextView priceDirText, boolean unabled) {
        if (changes == 0) {
            priceText.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
            spreadText.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
            rateText.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
            priceDirText.setCompoundDrawables(null, null, null, null);
        } else if (changes > 0) {
            priceText.setTextColor(getResources().getColor(R.color.quote_upred_color));
            spreadText.setTextColor(getResources().getColor(R.color.quote_upred_color));
            rateText.setTextColor(getResources().getColor(R.color.quote_upred_color));
            priceDirText.setCompoundDrawables(null, null, upDrawable, null);
        } else {
            priceText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
            spreadText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
            rateText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
            priceDirText.setCompoundDrawables(null, null, downDrawable, null);
        }

        setTextOrDash(spreadText, priceFormat.format(changes), unabled);
        setTextOrDash(rateText, FormatUtils.getDefaultFormat().format(percent) + "%", unabled);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registration here is paired with unregister in onPause, so pushed quotes reach
        // onEventMainThread only while the fragment is resumed.
        EventBus.getDefault().register(this);

        // Sent with 1 on resume and with 0 and the same path on pause; the two calls must change
        // together.
        ActivityNavigator.sendAllQuoteBroadcast(getContext(), 1,
                "quote/brief/quotationList/SGE");

        AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageRecommendationNone);
    }

    @Override
    public void onPause() {
        super.onPause();

        EventBus.getDefault().unregister(this);
        ActivityNavigator.sendAllQuoteBroadcast(getContext(), 0,
                "quote/brief/quotationList/SGE");

    }

    @Override
    protected void initData() {
        // Also used by pull-to-refresh. It reloads the presenter data and, separately, the quote
        // snapshot.
        showLoadingDialog((String) null);
        ((HomePagePresenter) presenter).loadHomeData();//新推荐

        loadQuotes();
    }

    private void initPageFragments() {
        // Cleared first so a second call does not add the pages twice.
        pageFragments.clear();
        Fragment indicator1 = new OneIndicatorFragment();
        Fragment indicator2 = new TwoIndicatorFragment();
        pageFragments.add(indicator1);
        pageFragments.add(indicator2);
    }



    @Override
    protected View createContentView(LayoutInflater inflater) {
        // Inflated without a parent, so layout parameters on the root of the layout file are not
        // applied.
        return inflater.inflate(R.layout.recomment_fragment, null);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        serviceBanner.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                // Indexes the stored banners field, which matches what the banner shows because
                // setSource is given the same list.
                BannerBean bean = banners.get(position);
                ActivityNavigator.handleBannerClick(bean, getContext(), true);

                // Only positions 0 to 4 send an event; later banners open but are not tracked.
                switch (position) {
                    case 0:
                        AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageRecommendationBanner1);
                        break;
                    case 1:
                        AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageRecommendationBanner2);
                        break;
                    case 2:
                        AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageRecommendationBanner3);
                        break;
                    case 3:
                        AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageRecommendationBanner4);
                        break;
                    case 4:
                        AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageRecommendationBanner5);
                        break;
                }
            }
        });

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // A pull starts a refresh only when the page is scrolled to the very top;
                // otherwise the gesture goes to the scroll view.
                return scrollView.getScrollY() == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Refresh reloads everything. showBanners calls refreshComplete, which ends the
                // pull animation.
                initData();
            }
        });

        goldInsideText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageRecommendationGoldReference);
                // Opens whatever showHomeArticle last stored, or passes null if it has not run
                // yet.
                ActivityNavigator.openArticleDetail(getContext(), topArticle);
            }
        });

        msgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (topRecommend == null)
                    return;
                // Tracking
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageRecommendationNoticeSee);

                // The recommendation is wrapped in a BannerBean so it goes through the same
                // handling as banner taps, with the last flag false where banner taps pass true.
                BannerBean bean = new BannerBean();
                bean.setmLinkAddress(topRecommend.getLink_address());
                bean.setType(topRecommend.getType());
                bean.setTitle(topRecommend.getTitle());
                ActivityNavigator.handleBannerClick(bean, getContext(), false);
            }
        });



        moreVideoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageRecommendationVideoTeachingMore);
                ActivityNavigator.openVideoTypeList(getContext(), 1, 0, 0);
            }
        });

        moreInvestReferenceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageRecommendationInvestReferenceMore);
                ActivityNavigator.openVideoTypeList(getContext(), 0, 1, 0);
            }
        });

        financeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageRecommendationFinanceAd);
                // The event is sent before the emptiness check, so it fires even when there is
                // nothing to open.
                if (recommendList == null || recommendList.isEmpty())
                    return;
                NewRecommenBean.RecommendedForYouBean bean = recommendList.get(0);
                String url = bean.getUrl_address() + "?client_id=" + GoldApplication.getInstance().loadUserProfile().getUid();
                ActivityNavigator.openH5Page(getContext(), bean.getName(),url, true);

            }
        });

        moreCalendarText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openYsSingleData(getContext(), 3, "财经日历");
            }
        });

        rightTopImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageRecommendationRightAdUp);
                // Uses item 1, the same one whose picture showRecommendList loads into
                // rightTopImage; rightBottomImage below uses item 2.
                if (recommendList == null || recommendList.size() < 2)
                    return;

                BannerBean bean = new BannerBean();
                bean.setmLinkAddress(recommendList.get(1).getLink_address());
                bean.setType(recommendList.get(1).getType());
                bean.setTitle(recommendList.get(1).getTitle());
                ActivityNavigator.handleBannerClick(bean, getContext(), false);
            }
        });

        rightBottomImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.homePageRecommendationRightAdDown);
                if (recommendList == null || recommendList.size() < 3)
                    return;

                BannerBean bean = new BannerBean();
                bean.setmLinkAddress(recommendList.get(2).getLink_address());
                bean.setType(recommendList.get(2).getType());
                bean.setTitle(recommendList.get(2).getTitle());
                ActivityNavigator.handleBannerClick(bean, getContext(), false);
            }
        });
    }

    @Override
    public void showBanners(List<BannerBean> banners) {
        // A successful response restores the page and hides the error view that showHomeMessage
        // may have shown.
        scrollView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
        if (banners != null && banners.size() > 0) {
            this.banners = banners;

            serviceBanner.barPadding(0f, 0f, 0f, 12f);
            // Scrolling is paused before the source is swapped and restarted after, so it runs on
            // the new list.
            serviceBanner.pauseScroll();
            serviceBanner.setDelay(3);
            serviceBanner.setPeriod(5);
            serviceBanner.setSource(banners);
            serviceBanner.startScroll();
        }
        // Called even for a null or empty list, so a pull-to-refresh always ends here.
        refreshLayout.refreshComplete();
    }


    @Override
    public void showRecommendList(List<NewRecommenBean.RecommendedForYouBean> bean) {
        // Stored even when null or empty; images are loaded only for indices that exist.
        recommendList = bean;
        if (bean != null && bean.size() > 0) {
            Glide.with(getContext()).load(bean.get(0).getPic_url()).into(financeImage);
            if (bean.size() > 1)
                Glide.with(getContext()).load(bean.get(1).getPic_url()).into(rightTopImage);
            if (bean.size() > 2)
                Glide.with(getContext()).load(bean.get(2).getPic_url()).into(rightBottomImage);
        }
    }

    @Override
    public void showHomeArticle(ArticleBean data) {
        onToolbarRefresh();
        topArticle = data;
        goldInsideText.setText(data.getTitle());
    }

    @Override
    public void showHomeVideo(NewRecommenBean.HomeVideoBean data) {
        homeVideo = data;


        // The countdown and any running timer are cleared first, so an earlier item's countdown
        // cannot stay on screen.
        countdownText.setVisibility(View.GONE);
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }

        // The tag layout is shown only when getIsTextWebcast returns 1.
        if (homeVideo.getIsTextWebcast() == 1) {
            liveTagLayout.setVisibility(View.VISIBLE);
        } else {
            liveTagLayout.setVisibility(View.GONE);
        }

        // A type 1 item shows the replay icon and its picture; a type 2 item shows the head
        // picture and depends on its webcast status.
        if (homeVideo.getType() == 1) {
            videoGifImage.setVisibility(View.GONE);

            videoTagImage.setVisibility(View.VISIBLE);
            videoTagImage.setImageResource(R.mipmap.video_reset_play_icon2);

            Glide.with(this).load(homeVideo.getPicurl()).placeholder(R.mipmap.radio_default_cover).into(videoImage);

        } else if (homeVideo.getType() == 2) {
            if (countDownTimer != null) {
                countDownTimer.stop();
                countDownTimer = null;
            }

            Glide.with(this).load(homeVideo.getHeadpic_url()).placeholder(R.mipmap.radio_default_cover).into(videoImage);

            // Status 1 shows the live icon. Status 2 hides the tag and may start a countdown. Any
            // other status leaves the tag image as it was.
            if (homeVideo.getWebcaststatus() == 1) {
                videoTagImage.setVisibility(View.VISIBLE);
                videoTagImage.setImageResource(R.mipmap.icon_live_ing2);
                videoGifImage.setVisibility(View.GONE);
            } else if (homeVideo.getWebcaststatus() == 2) {
                videoTagImage.setVisibility(View.GONE);
                // Begin time is compared with the current time in milliseconds. If it is 60000
                // ahead, a 60000-millisecond timer starts and the countdown and gif become
                // visible; if it has passed, both stay hidden.
                if (homeVideo.getBegin_time() - System.currentTimeMillis() <= 0) {
                    countdownText.setVisibility(View.GONE);
                    videoGifImage.setVisibility(View.GONE);
                } else {
                    countDownTimer = new CountdownTimerView(homeVideo.getBegin_time() - System.currentTimeMillis(), countdownText);
                    countDownTimer.start();
                    countdownText.setVisibility(View.VISIBLE);
                    videoGifImage.setVisibility(View.VISIBLE);
                }

                videoTagImage.setImageResource(0);



            }

        }

    }

    @Override
    public void showRecommend(NewRecommenBean.RecommendedForYouBean data) {
        // Without a link the whole section is hidden and topRecommend keeps its previous value.
        if (data != null && !TextUtils.isEmpty(data.getLink_address())) {
            recommendLayout.setVisibility(View.VISIBLE);
        } else {
            recommendLayout.setVisibility(View.GONE);
            return;
        }

        topRecommend = data;
        // A missing picture URL shows the default cover.
        if (data != null && !TextUtils.isEmpty(data.getPic_url())) {
            Glide.with(this).load(data.getPic_url()).placeholder(R.mipmap.radio_default_cover).into(msgImage);
        } else {
            Glide.with(this).load(R.mipmap.radio_default_cover).into(msgImage);
        }

    }

    @Override
    public void showNotification(NewRecommenBean.NotificationMessageBean data) {

    }

    @Override
    public void showClassVideos(List<ClassVideoBean> data) {
        classVideos = data;

        if (classVideos == null)
            return;
        // With fewer than two videos the cards keep their earlier content, while classVideos still
        // holds the new list.
        if (classVideos.size() < 2)
            return;

        ClassVideoBean bean1 = classVideos.get(0);
        videoTitle1.setText(bean1.getTitle());
        videoTag1.setText(bean1.getType_title());
        Glide.with(getContext()).load(bean1.getPic_url()).placeholder(R.mipmap.radio_default_cover).into(videoCover1);

        ClassVideoBean bean2 = classVideos.get(1);
        videoTitle2.setText(bean2.getTitle());
        videoTag2.setText(bean2.getType_title());
        Glide.with(getContext()).load(bean2.getPic_url()).placeholder(R.mipmap.radio_default_cover).into(videoCover2);
    }

    @Override
    public void showArticleList(List<ArticleBean> data) {
        // The adapter holds this same list, so it is refilled in place rather than replaced.
        articles.clear();
        articles.addAll(data);
        newsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCalendar(List<FinanceCalendarBean> data) {

        onToolbarRefresh();
        // The section is filled only for exactly two entries; any other count leaves the previous
        // content in place.
        if (data == null || data.size() != 2)
            return;

        if (countryImgProps == null || countryImgProps.size() <= 0) {
            countryImgProps = FileUtil.loadProperties(getContext(), "country_img_px.properties");
        }

        FinanceCalendarBean bean1 = data.get(0);
        calendarTime1.setText(FormatUtils.formatDateMillis(bean1.getOccur_time(), "HH:mm"));
        calendarTitle1.setText(bean1.getTitle());
        // The number of stars comes straight from the import level.
        starBar1.setNumStars(bean1.getImport_level());

        beforeValue1.setText(StringUtils.emptyToDash(bean1.getBefore_val()));
        expected1.setText(StringUtils.emptyToDash(bean1.getFore_val()));
        actualText1.setText(StringUtils.emptyToDash(bean1.getPublish_val()));

        String offest1 = countryImgProps.getProperty(bean1.getCountry());
        if (!TextUtils.isEmpty(offest1) && (countryFlag != null)) {
            // The crop offset is the property value divided by 30 with integer division, times
            // 210. A value of "65" gives 65 / 30 = 2, so the crop starts at 420 and is 210 wide.
            Bitmap bitmap1 = ImageUtils.cropBitmapHorizontally(countryFlag, Integer.parseInt(offest1) / 30 * 210, 210);
            country1Image.setImageBitmap(bitmap1);
        }

        // Values 1, 2 and 3 each show a different icon; any other value hides it.
        if (bean1.getAffect_gold() == 1) {//利多
            profit1Image.setVisibility(View.VISIBLE);
            profit1Image.setImageResource(R.mipmap.icon_liduo);
        } else if (bean1.getAffect_gold() == 2) {//利空
            profit1Image.setVisibility(View.VISIBLE);
            profit1Image.setImageResource(R.mipmap.icon_likong);
        } else if (bean1.getAffect_gold() == 3) {//影响待定
            profit1Image.setVisibility(View.VISIBLE);
            profit1Image.setImageResource(R.mipmap.icon_yxdx);
        } else {
            profit1Image.setVisibility(View.GONE);
        }

        FinanceCalendarBean bean2 = data.get(1);
        calendarTime2.setText(FormatUtils.formatDateMillis(bean2.getOccur_time(), "HH:mm"));
        calendarTitle2.setText(bean2.getTitle());
        starBar2.setNumStars(bean2.getImport_level());

        beforeValue2.setText(StringUtils.emptyToDash(bean2.getBefore_val()));
        expected2.setText(StringUtils.emptyToDash(bean2.getFore_val()));
        actualText2.setText(StringUtils.emptyToDash(bean2.getPublish_val()));

        // Same lookup and crop as the first entry; a country with no property keeps the image from
        // before.
        String offest2 = countryImgProps.getProperty(bean2.getCountry());
        if (!TextUtils.isEmpty(offest2) && (countryFlag != null)) {
            Bitmap bitmap1 = ImageUtils.cropBitmapHorizontally(countryFlag, Integer.parseInt(offest2) / 30 * 210, 210);
            country2Image.setImageBitmap(bitmap1);
        }

        if (bean2.getAffect_gold() == 1) {//利多
            profit2Image.setVisibility(View.VISIBLE);
            profit2Image.setImageResource(R.mipmap.icon_liduo);
        } else if (bean2.getAffect_gold() == 2) {//利空
            profit2Image.setVisibility(View.VISIBLE);
            profit2Image.setImageResource(R.mipmap.icon_likong);
        } else if (bean2.getAffect_gold() == 3) {//影响待定
            profit2Image.setVisibility(View.VISIBLE);
            profit2Image.setImageResource(R.mipmap.icon_yxdx);
        } else {
            profit2Image.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHomeMessage(String data) {
        // Replaces the page with the error view, whose retry button reloads through the presenter.
        onToolbarRefresh();
        scrollView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
    }

    public void recycleCountryFlag() {
        // After recycling, the field is set to null, so a second call or a later showCalendar does
        // not touch the recycled bitmap.
        if (countryFlag != null && !countryFlag.isRecycled()) {
            countryFlag.recycle();
            countryFlag = null;
        }
    }

    @Override
    public void onDestroy() {
        // The countdown is stopped before the base class is torn down, so it stops writing to
        // countdownText.
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }
        recycleCountryFlag();
        super.onDestroy();
    }

}
