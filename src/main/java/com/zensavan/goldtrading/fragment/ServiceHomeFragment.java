/*
 * Drives a home screen: a pull-to-refresh page showing a banner carousel, a featured recommended
 * article and a flipping list of more recommended articles, lecturer avatars, a video gallery, hot
 * articles, and either three price quotes or live account figures depending on login state. A
 * ServiceHomePresenter does the loading and calls back through the ServiceView methods, filling
 * lists that it shares with the adapters through bindDataLists. Live quote updates and push events
 * arrive over EventBus, and a login-expired local broadcast re-evaluates the login-dependent
 * views. While the user is logged in and the page is resumed, account figures are polled every 5
 * seconds through a Handler chain that onPause cuts off.
 */
package com.zensavan.goldtrading.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.activity.TeacherLivePlayerActivity;
import com.zensavan.goldtrading.activity.TeacherVideoPlayerActivity;
import com.zensavan.goldtrading.activity.VideoPlayerActivity;
import com.zensavan.goldtrading.adapter.HotArticleAdapter;
import com.zensavan.goldtrading.adapter.QuoteAdapter3;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.ServiceHomePresenter;
import com.zensavan.goldtrading.bean.ArticleBean;
import com.zensavan.goldtrading.bean.BannerBean;
import com.zensavan.goldtrading.bean.CustomServiceBean;
import com.zensavan.goldtrading.bean.EventMessageBean;
import com.zensavan.goldtrading.bean.MQMessageBean;
import com.zensavan.goldtrading.bean.QuoteList;
import com.zensavan.goldtrading.bean.RecommentBean;
import com.zensavan.goldtrading.bean.SimTradeFundInfo;
import com.zensavan.goldtrading.bean.TDQuoteBean;
import com.zensavan.goldtrading.view.ServiceView;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.net.GoldTradingQuotationApi;
import com.zensavan.goldtrading.utils.DateUtils2;
import com.zensavan.goldtrading.utils.DensityUtils;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.utils.ToastUtils;
import com.zensavan.goldtrading.utils.ViewUtils;
import com.zensavan.goldtrading.utils.track.PageTracker;
import com.zensavan.goldtrading.widget.CanotScrollGridLayoutManager;
import com.zensavan.goldtrading.widget.CustomPtrFrameLayout;
import com.zensavan.goldtrading.widget.ItemDivider;
import com.zensavan.goldtrading.widget.ServiceBanner;
import com.zensavan.goldtrading.widget.TextViewFlipper;
import com.zensavan.goldtrading.widget.recycleview.TeacherRecommentRecycleViewAdapter;
import com.zensavan.goldtrading.widget.viewpager.CardAdapter;
import com.zensavan.goldtrading.widget.viewpager.GalleryAdapter;
import com.zensavan.goldtrading.widget.viewpager.GalleryView;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * The ServiceView methods here are the presenter's callbacks, and most of them end by calling
 * refreshLayout.refreshComplete() so the pull-to-refresh header closes whichever load finishes.
 */
public class ServiceHomeFragment extends BaseMvpFragment implements View.OnClickListener, HotArticleAdapter.HotArticleListener, ServiceView {
    private static final String TAG = "ServiceHomeFragment";

    private TeacherRecommentRecycleViewAdapter teacherAdapter;

    private QuoteAdapter3 quoteAdapter;
    private HotArticleAdapter hotAdapter;
    private CardAdapter cardAdapter;
    private GalleryAdapter galleryAdapter;

    private RecyclerView quoteRecycler;
    private RecyclerView strategyRecycler;
    private RecyclerView headTeacherRecycler;
    private GalleryView cardView;
    private TextViewFlipper scrollTextView;
    private ServiceBanner serviceBanner;
    private CustomPtrFrameLayout refreshLayout;
    public NestedScrollView mainScrollView;
    private LinearLayout strategyLayout;
    private LinearLayout goldLayout;
    private LinearLayout goldLayoutItem;
    private TextView recommentPointText;
    private TextView recommentTimeText;
    private TextView recommentContentText;

    /**
     * Rebuilt on each setRollTexts call: the same list object is cleared and refilled rather than
     * replaced.
     */
    List<View> rollViews;
    // Recycler view data source
    private List<TDQuoteBean> quotes = new ArrayList<>();
    /**
     * The same list object as quotes is handed to the presenter in initView, so presenter writes
     * and adapter reads see one shared list.
     */
    private List<RecommentBean.ArticleListByLecturerListBean> hotArticles = new ArrayList<>();
    /**
     * Backing list of galleryAdapter; it is only ever cleared and refilled, never reassigned, so
     * the adapter keeps pointing at it.
     */
    private List<RecommentBean.HomeVideoBean> homeVideos = new ArrayList<>();

    /** 专家推荐文章 */
    private RecommentBean.RecommendArticleListBean recommendArticle;

    /**
     * Set per TDQuoteBean event: true when at least one held quote was replaced.
     */
    boolean updated = false;

    /**
     * Kept so the banner click listener can map a clicked position back to its BannerBean; only
     * set when a non-empty list arrives.
     */
    private List<BannerBean> banners;// 轮播图
    private TabLayout tabLayout;

    private RelativeLayout tradeLayout;
    private RelativeLayout moneyLayout;

    private TextView profitRateText;
    private TextView returnRateText;
    private TextView moneyEnableText;
    private TextView profitText;

    /**
     * True while the 5-second account-info chain is allowed to continue; refreshLoginState sets it
     * and stopPolling clears it.
     */
    private boolean polling = false;

    /**
     * Response handler for the fund-info request; on both success and failure it schedules the
     * next fetch 5000 ms later while polling is still true, which forms the polling loop.
     */
    private AsyncHttpResponseHandler fundInfoHandler = new ApiCallback() {
        @Override
        public void onSuccess(byte[] responseBody) {
            SimTradeFundInfo fundInfo = JsonParser.getInstance().fromJson(responseBody, SimTradeFundInfo.class);
            // Only an error_no of "0" is displayed, and isAdded() guards showFundInfo because it
            // calls getResources(), which throws when the fragment is detached.
            if (fundInfo != null && fundInfo.getError_no().equals("0") && isAdded()) {
                showFundInfo(fundInfo);
            }
            // The next round is posted on handler, so stopPolling's
            // removeCallbacksAndMessages(null) cancels any round still waiting.
            if (polling) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchFundInfo();
                    }
                }, 5000);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A failed request still schedules a retry, so a transient error does not end polling.
            if (polling) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchFundInfo();
                    }
                }, 5000);
            }
        }
    };

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment.
     */
    private Handler handler = new Handler();

    /**
     * Callback for recommended articles whose type is 1; openRecommendArticle invokes it instead
     * of opening the article.
     */
    public interface ActionListener {
        void onAction();
    }

    private ActionListener actionListener;

    /**
     * Formats account figures with at least one integer digit and exactly two decimals, e.g. 3.1
     * becomes "3.10" and -0.456 becomes "-0.46".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");

    @Override
    public BasePresenter2 createPresenter() {
        // The presenter field is later cast to ServiceHomePresenter throughout, which holds
        // because this always returns one.
        return createTradePresenter();
    }

    @Override
    public void onResume() {
        // Subscribes to the quote list with flag 1 (undone with 0 in onPause), then loads user
        // data or the logged-out state and switches the login-dependent panels.
        super.onResume();
        ((ServiceHomePresenter)presenter).setQuoteSubscription(1,"quote/brief/quotationList");
        refreshQuotes();
        refreshLoginState();
        PageTracker.onPageStart(getClass());
    }

    @Override
    public void onPause() {
        super.onPause();
        ((ServiceHomePresenter)presenter).setQuoteSubscription(0,"quote/brief/quotationList");
        // Stopping here means no fund-info request is scheduled while the page is not visible;
        // onResume restarts it through refreshLoginState.
        stopPolling();
        PageTracker.onPageEnd(getClass());
    }

    public ServiceHomePresenter createTradePresenter() {
        return new ServiceHomePresenter();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.service_home, null);
    }

    @Override
    public void initView(View view) {
        hideToolbar();
        // 登录失效时刷新登录相关视图
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(loginExpiredReceiver, new IntentFilter("com.zensavan.goldtrading.action.USER_LOGIN_EXPIRED"));

        recommentPointText = (TextView) ViewUtils.findView(view, R.id.tv_recomment_point);
        recommentTimeText = (TextView) ViewUtils.findView(view, R.id.tv_recomment_point_time);
        recommentContentText = (TextView) ViewUtils.findView(view, R.id.tv_recomment_point_content);
        goldLayout = (LinearLayout) ViewUtils.findView(view, R.id.gold_layout);
        goldLayoutItem = (LinearLayout) ViewUtils.findView(view, R.id.gold_layout_item);
        serviceBanner = (ServiceBanner) ViewUtils.findView(view, R.id.service_banner);
        quoteRecycler = (RecyclerView) ViewUtils.findView(view, R.id.rv_quote);
        strategyRecycler = (RecyclerView) ViewUtils.findView(view, R.id.rv_smart_strategy);
        refreshLayout = (CustomPtrFrameLayout) ViewUtils.findView(view, R.id.ptr_refresh);
        mainScrollView = (NestedScrollView) ViewUtils.findView(view, R.id.scroll_main);
        strategyLayout = (LinearLayout) ViewUtils.findView(view, R.id.ll_smart_strategy);
        scrollTextView = (TextViewFlipper) ViewUtils.findView(view, R.id.scroll_textview);
        cardView = (GalleryView) ViewUtils.findView(view, R.id.cardview);
        headTeacherRecycler = (RecyclerView) ViewUtils.findView(view, R.id.recycle_head_teacher);
        // Disabling nested scrolling lets the surrounding NestedScrollView handle scrolling for
        // this list.
        strategyRecycler.setNestedScrollingEnabled(false);
        //初始化专家推荐
        initTeacherList();
        //视频播放广告
        initVideoGallery();
        // 合约列表
        quoteRecycler.setLayoutManager(new CanotScrollGridLayoutManager(getActivity(), 3, OrientationHelper.VERTICAL, false));
        // 智能策略列表
        strategyRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // 加入分割线
        quoteRecycler.addItemDecoration(new ItemDivider(getActivity().getApplicationContext(), LinearLayout.VERTICAL, 1, R.color.divider).
                setRetract(DensityUtils.dp2px(5.0f), DensityUtils.dp2px(5.0f)));
        // 加载数据到存储器
        ((ServiceHomePresenter) presenter).bindDataLists(quotes, hotArticles);
        // 设置合约的适配器
        quoteAdapter = new QuoteAdapter3(getActivity().getApplicationContext(), R.layout.service_quote_item, quotes);
        // Both adapters receive the same list objects just passed to bindDataLists, so the
        // presenter fills them in place and the fragment only has to notify.
        hotAdapter = new HotArticleAdapter(getContext(), R.layout.adapter_hotcommon_item, hotArticles);
        hotAdapter.setHotArticleListener(this);
        quoteRecycler.setAdapter(quoteAdapter);
        strategyRecycler.setAdapter(hotAdapter);

        // Runs once per view creation, before any listener is attached.
        checkFirstLogin();

        goldLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks before the featured article has loaded, or on one without a section id,
                // are ignored.
                if (recommendArticle != null && !TextUtils.isEmpty(recommendArticle.getFace_section_id())) {
                    DialogUtils.openArticle(getContext(), convertRecommendArticle(recommendArticle));
                }
            }
        });

        serviceBanner.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                Log.e("mServiceBanner", "position==" + position);
                // Positions index into banners, which showBanners sets to the same list it passes
                // to setSource.
                DialogUtils.openBanner(banners.get(position), getContext());
            }
        });

        profitRateText = (TextView)view.findViewById(R.id.profit_r_text);
        returnRateText = (TextView)view.findViewById(R.id.profit_roat_text);
        moneyEnableText = (TextView)view.findViewById(R.id.money_enable_tv);
        profitText = (TextView)view.findViewById(R.id.profit_text);

        tradeLayout = (RelativeLayout) view.findViewById(R.id.trade_layout);
        tradeLayout.setOnClickListener(this);

        moneyLayout = (RelativeLayout) view.findViewById(R.id.money_layout);
        moneyLayout.setOnClickListener(this);

        // 设置默认合约展示
        initDefaultQuotes();
    }


    /**
     * Builds the flipper pages from recommended articles: the first entry is removed from the
     * caller's list, and the rest are paired two per page. The list needs at least one entry,
     * since remove(0) on an empty list throws IndexOutOfBoundsException.
     */
    private void setRollTexts(List<RecommentBean.RecommendArticleListBean> titleList){
        if (rollViews == null) {
            rollViews = new ArrayList<View>();
        } else {
            rollViews.clear();
        }
        //去除第一条数据
        titleList.remove(0);
        // Steps by two; e.g. five remaining entries give i = 0, 2, 4 and three pages, the last
        // holding only entry 4.
        for (int i = 0; i < titleList.size(); i += 2) {
            //设置滚动的单个布局
            View moreView = LayoutInflater.from(getContext()).inflate(R.layout.item_roll_text_view, null);
            //初始化布局的控件
            TextView tv1 = (TextView) moreView.findViewById(R.id.tv_center);
            TextView tv2 = (TextView) moreView.findViewById(R.id.tv_center1);
            TextView tv3 = (TextView) moreView.findViewById(R.id.tv_right);
            TextView tv4 = (TextView) moreView.findViewById(R.id.tv_right1);
            View adTop = (View) moreView.findViewById(R.id.adver_top);
            View adBottom = (View) moreView.findViewById(R.id.adver_bottom);
            //进行对控件赋值
            tv1.setText(titleList.get(i).getTitle());
            tv3.setText(DateUtils2.formatDisplayDate(titleList.get(i).getCreate_date()));
            //判断奇偶(如果是奇数,最后的那个view不显示,偶数则显示)
            if (titleList.size() > i + 1) {
                tv2.setText(titleList.get(i + 1).getTitle());
                tv4.setText(DateUtils2.formatDisplayDate(titleList.get(i + 1).getCreate_date()));
                //添加点击事件
                final int position = i;
                // position is the page's first index, so the bottom row opens entry position + 1
                // of the already-trimmed list.
                adBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RecommentBean.RecommendArticleListBean item = titleList.get(position + 1);
                        openRecommendArticle(item);
                    }
                });
            } else {
                // An odd count leaves the last page with one article, so its bottom row is hidden
                // and gets no click handler.
                adBottom.setVisibility(View.GONE);
            }
            //添加点击事件
            final int position = i;
            // The top row always exists and opens entry i.
            adTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecommentBean.RecommendArticleListBean item = titleList.get(position);
                    openRecommendArticle(item);
                }
            });
            rollViews.add(moreView);
        }
        //设置滚动的视图
        scrollTextView.setViews(rollViews);
    }

    /**
     * 初始化老师头像列表
     */
    public void initTeacherList() {
        // Horizontal so the lecturer avatars run in a single scrolling row.
        headTeacherRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        teacherAdapter = new TeacherRecommentRecycleViewAdapter(getContext());
        headTeacherRecycler.setAdapter(teacherAdapter);
    }

    /**
     * 初始化各种类型的视频广告
     */
    public void initVideoGallery() {
        cardView.setAdapter(galleryAdapter = new GalleryAdapter(homeVideos));
        // Starts on the second card; showHotArticles repeats this after each load.
        cardView.setSelection(1);
        cardView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Types 0, 1 and 2 each require login, show the login dialog otherwise, and start
                // a different player with a different id field; any other type does nothing.
                RecommentBean.HomeVideoBean homeVideo = homeVideos.get(position);
                if (homeVideo.getType() == 0) {
                    if (!GoldApplication.getInstance().isLoggedIn()) {
                        DialogUtils.showLoginDialog(getContext());
                    } else {
                        startActivity(VideoPlayerActivity.newIntent(getContext(), homeVideo.getGoldteach_id(), homeVideo.getTitle()));
                    }
                } else if (homeVideo.getType() == 1) {
                    //大咖视频
                    if (!GoldApplication.getInstance().isLoggedIn()) {
                        DialogUtils.showLoginDialog(getContext());
                    } else {
                        startActivity(TeacherVideoPlayerActivity.newIntent(getContext(), homeVideo.getRecordvideoid(), homeVideo.getTitle()));
                    }
                } else if (homeVideo.getType() == 2) {
                    if (!GoldApplication.getInstance().isLoggedIn()) {
                        DialogUtils.showLoginDialog(getContext());
                    } else {
                        //讲师直播
                        startActivity(TeacherLivePlayerActivity.createIntent(getContext(), homeVideo.getLecturerno(), homeVideo.getTitle()));
                    }

                }
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        EventBus.getDefault().register(this);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is only allowed when the page is scrolled to the very top, so a
                // downward drag mid-page scrolls instead of refreshing.
                return mainScrollView.getScrollY() == 0 ;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reloads everything; the header stays open until one of the presenter callbacks
                // calls refreshComplete.
                initData();
            }
        });

        // The callback's b(...) returns false and its a(...) looks the row up in quoteAdapter.b()
        // by position and opens its quote detail when non-null.
        quoteAdapter.a(new com.a.a.b.b_2.a() {
            @Override
            public boolean b(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void a(View view, RecyclerView.ViewHolder holder, int position) {
                TDQuoteBean quoteBean = quoteAdapter.b().get(position);
                if (quoteBean != null) {
                    DialogUtils.openQuoteDetail(getContext(), quoteBean);
                }
            }
        });

        // Same shape as the quote callback, but a(...) reads hotArticles directly and only opens
        // articles that have a section id.
        hotAdapter.a(new com.a.a.b.b_2.a() {
            @Override
            public boolean b(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void a(View view, RecyclerView.ViewHolder holder, int position) {
                RecommentBean.ArticleListByLecturerListBean hotArticleBean = hotArticles.get(position);
                if (hotArticleBean != null && !TextUtils.isEmpty(hotArticleBean.getFace_section_id())) {
                    DialogUtils.openArticle(getContext(), convertLecturerArticle(hotArticleBean));
                }
            }
        });
    }

    @Override
    protected void initData() {
        ((ServiceHomePresenter) presenter).loadHomeData();
        ((ServiceHomePresenter) presenter).loadQuotes("SGE");
    }

    @Override
    public void onClick(View v) {
        // Both panels do the same thing: when logged in, set the shared value to "0" and dispatch
        // the trade intent; when logged out, a tap does nothing.
        switch (v.getId()){
            case R.id.trade_layout:
                //交易大厅
                if (GoldApplication.getInstance().isLoggedIn()) {
                    GoldApplication.sharedValue = "0";
                    Intent intent = new Intent("com.zensavan.goldtrading.action.TRADE_QUOTE_ORDER");
                    DialogUtils.dispatchIntent(getContext(), intent);
                }
            break;
            case R.id.money_layout:
                if (GoldApplication.getInstance().isLoggedIn()) {
                    GoldApplication.sharedValue = "0";
                    Intent intent1 = new Intent("com.zensavan.goldtrading.action.TRADE_QUOTE_ORDER");
                    DialogUtils.dispatchIntent(getContext(), intent1);
                }
            break;
        }
    }

    /**
     * 设置默认合约展示
     * 黄金 T+D
     * 迷你黄金 T+D
     * 白银 T+D
     */
    private void initDefaultQuotes() {
        // Seeds three placeholder quotes so the grid is not empty before the first load; it must
        // run after quoteAdapter is created because it notifies it. Order is Ag, Au, mAu.
        quotes.clear();

        // 白银 T+D
        TDQuoteBean agBean = new TDQuoteBean();
        agBean.setProdcode("Ag(T+D)");
        agBean.setChinesename("白银延期");
        quotes.add(agBean);

        // 黄金 T+D
        TDQuoteBean auBean = new TDQuoteBean();
        auBean.setProdcode("Au(T+D)");
        auBean.setChinesename("黄金延期");
        quotes.add(auBean);

        // 迷你黄金 T+D
        TDQuoteBean mAuBean = new TDQuoteBean();
        mAuBean.setProdcode("mAu(T+D)");
        mAuBean.setChinesename("迷你黄金延期");
        quotes.add(mAuBean);

        quoteAdapter.notifyDataSetChanged();
    }

    private void refreshQuotes() {
        // Logged-out users get onPageStatus(0), which is empty here.
        if (GoldApplication.getInstance().isLoggedIn()) {
            ((ServiceHomePresenter) presenter).loadUserData();
        } else {
            onPageStatus(0);
        }
    }

    @Override
    public void onCustomService(CustomServiceBean customServiceBean) {
        // An advisor is shown only when one is returned and its client id differs from the current
        // user's uid; otherwise a toast is shown.
        if (customServiceBean != null && !TextUtils.equals(GoldApplication.getInstance().getCurrentUser().getUid(), customServiceBean.getClientId())) {
            DialogUtils.openCustomService(getActivity(), "2", customServiceBean);
        } else {
            ToastUtils.show(GoldApplication.getInstance(), "您没有专属顾问");
        }
    }

    private void checkFirstLogin() {
        // Boolean.valueOf yields true only for "true" ignoring case, so a missing flag skips this;
        // with the flag set and no fund account, the first-login marker is removed.
        if (Boolean.valueOf(GoldApplication.getInstance().getConfigValue2("new_app_version_flag"))) {
            if (!GoldApplication.getInstance().hasFundAccount()) {
                GoldApplication.getInstance().removeConfigItems2(new String[]{"is_first_login"});
            }
        }

        // A missing or empty marker triggers onFirstLoginRequired, which does nothing here.
        if (TextUtils.isEmpty(GoldApplication.getInstance().getConfigValue2("is_first_login"))) {
            onFirstLoginRequired();
        }
    }

    @Override
    public void onFirstLoginRequired() {
    }

    @Override
    public void showBanners(List<BannerBean> bannerList) {
        //广告轮播
        if (bannerList != null && bannerList.size() > 0) {
            banners = bannerList;
            // Scrolling is paused before the source is replaced and restarted afterwards, with
            // delay and period both set to 3.
            serviceBanner.pauseScroll();
            serviceBanner.setDelay(3L);
            serviceBanner.setPeriod(3L);
            serviceBanner.setSource(bannerList);
            serviceBanner.startScroll();
        }

        // Called even when the list is null or empty, so the refresh header still closes.
        refreshLayout.refreshComplete();
    }

    @Override
    public void showRecommendArticle(RecommentBean.RecommendArticleListBean recommendArticle) {
        this.recommendArticle = recommendArticle;
        // Types 1, 2 and 3 set the label and a red, green or black theme; any other value leaves
        // the previous label and colours in place while title and date still update.
        if (recommendArticle.getPredict_risefall_type() == 1) {
            recommentPointText.setText("看多");
            recommentPointText.setTextColor(getResources().getColor(R.color.red2));
            goldLayoutItem.setBackgroundResource(R.drawable.stroke_red_no_padding_bg);
            recommentTimeText.setBackgroundResource(R.drawable.solid_red_btn_corner2_bg);
        } else if (recommendArticle.getPredict_risefall_type() == 2) {
            recommentPointText.setText("看空");
            recommentPointText.setTextColor(Color.parseColor("#4FD74C"));
            goldLayoutItem.setBackgroundResource(R.drawable.stroke_green_no_padding_bg);
            recommentTimeText.setBackgroundResource(R.drawable.solid_green_btn_corner2_bg);
        } else if (recommendArticle.getPredict_risefall_type() == 3) {
            recommentPointText.setText("观望");
            recommentPointText.setTextColor(getResources().getColor(R.color.black));
            goldLayoutItem.setBackgroundResource(R.drawable.stroke_black_no_padding_bg);
            recommentTimeText.setBackgroundResource(R.drawable.solid_black_btn_corner2_bg);
        }
        recommentContentText.setText(recommendArticle.getTitle());
        recommentTimeText.setText(DateUtils2.formatDate(recommendArticle.getPublish_date(), "MM-dd"));
    }

    /**
     * The incoming list is trimmed by setRollTexts, so the caller's list loses its first element.
     */
    @Override
    public void showRecommendArticles(List<RecommentBean.RecommendArticleListBean> recommendArticles) {
        //设置滚动事件
        setRollTexts(recommendArticles);
    }

    @Override
    public void showLecturers(List<RecommentBean.LecturerListBean> lecturers) {
        teacherAdapter.setData(lecturers);
    }

    @Override
    public void showHomeVideos(List<RecommentBean.HomeVideoBean> videoBeans) {
        // Copies into the existing list because galleryAdapter holds that list.
        homeVideos.clear();
        homeVideos.addAll(videoBeans);
        galleryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onQuotesLoaded(String action, String mac, QuoteList quoteList, String error_no) {

        // Only a successful full list (action "0" and non-null) replaces quotes; otherwise the
        // previous quotes stay, but the adapter is still notified and the refresh still completes.
        if (error_no.equals("0")) {
            if (action.equals("0") && quoteList != null) {
                quotes.clear();
                // Keeps only the three T+D contracts that the grid shows, in the order the server
                // lists them.
                for (int i = 0; i < quoteList.getList().size(); i++) {
                    TDQuoteBean item = ((TDQuoteBean) quoteList.getmQuotes().get(i));
                    //只添加黄金延期,迷你黄金延期,白银延期
                    if (item.getProdcode().equals("Au(T+D)") ||
                            item.getProdcode().equals("mAu(T+D)") ||
                            item.getProdcode().equals("Ag(T+D)")) {
                        quotes.add(item);
                    }
                }
            }
        }
        quoteAdapter.notifyDataSetChanged();
        refreshLayout.refreshComplete();
    }

    @Override
    public void showHotArticles(List<RecommentBean.ArticleListByLecturerListBean> hotArticles) {
        // A null list leaves the hot-article list empty while the section is still made visible.
        this.hotArticles.clear();
        if (hotArticles != null) {
            this.hotArticles.addAll(hotArticles);
        }
        hotAdapter.notifyDataSetChanged();
        //根据内容设置滚动到中间位置
        cardView.setSelection(1);
        strategyLayout.setVisibility(View.VISIBLE);
        refreshLayout.refreshComplete();
    }

    @Override
    public void openRoute(int type, String id) {
        DialogUtils.openRoute(getContext(), type, id);
    }

    @Override
    public void onNetworkError() {
        // Also closes the refresh header so a failed pull does not spin forever.
        ToastUtils.show(GoldApplication.getInstance(), getActivity().getApplicationContext().getString(R.string.network_error));
        refreshLayout.refreshComplete();
    }

    /**
     * Left empty; refreshQuotes calls it with 0 when logged out.
     */
    @Override
    public void onPageStatus(int status) {

    }

    /**
     * EventBus delivers this on the main thread, so the list and adapter are touched there; a
     * quote whose product code matches none of the held entries is ignored.
     */
    public void onEventMainThread(TDQuoteBean quote) {
        updated = false;
        try {
            //只更新三个合约的数据
            for (int i = 0; i < quotes.size(); i++) {
                // Every matching entry is replaced, not just the first, and the adapter is
                // notified only if something changed.
                if (quotes.get(i).getProdcode().equals(quote.getProdcode())) {
                    quotes.set(i, quote);
                    updated = true;
                }
            }
            if (updated) {
                quoteAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onEventMainThread(EventMessageBean<MQMessageBean> event) {
        if (event != null) {
            // Code 1001 reloads user data, 1004 asks the presenter to refresh after a push, and
            // 1003 and 1005 are received but ignored.
            if (event.getCode() == 1001) {
                refreshQuotes();
            } else if (event.getCode() == 1003) {

            } else if (event.getCode() == 1004) {
                ((ServiceHomePresenter) presenter).refreshOnPush();
            } else if (event.getCode() == 1005) {

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes the EventBus registration from initListeners and the receiver registration from
        // initView.
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(loginExpiredReceiver);
    }


    /**
     * 讲师文章转化
     */
    public ArticleBean convertLecturerArticle(RecommentBean.ArticleListByLecturerListBean lecturerArticle) {
        // Lecturer articles carry a teacher name but no file URL; the recommended-article
        // conversion below does the reverse.
        ArticleBean articleBean = new ArticleBean();
        articleBean.setFaceSectionArticleId(lecturerArticle.getFace_section_article_id());
        articleBean.setTitle(lecturerArticle.getTitle());
        articleBean.setFaceSectionId(lecturerArticle.getFace_section_id());
        articleBean.setCollectionNum(lecturerArticle.getCollection_num());
        articleBean.setLikeNum(lecturerArticle.getLike_num());
        articleBean.setTeacherName(lecturerArticle.getReal_name());
        return articleBean;
    }

    /**
     * 推荐文章转化
     */
    public ArticleBean convertRecommendArticle(RecommentBean.RecommendArticleListBean recommendArticle) {
        ArticleBean articleBean = new ArticleBean();
        articleBean.setFaceSectionArticleId(recommendArticle.getFace_section_article_id());
        articleBean.setTitle((recommendArticle.getTitle()));
        articleBean.setFaceSectionId(recommendArticle.getFace_section_id());
        articleBean.setCollectionNum(recommendArticle.getCollection_num());
        articleBean.setLikeNum(recommendArticle.getLike_num());
        articleBean.setFileUrl(recommendArticle.getFile_url());
        return articleBean;
    }

    /**
     * 打开（跳转）推荐文章
     *
     * @param recommendArticle
     */
    public void openRecommendArticle(RecommentBean.RecommendArticleListBean recommendArticle) {
        // A null article is ignored; type 1 only notifies actionListener, if one is set, and any
        // other type opens the converted article.
        if (recommendArticle != null) {
            if (recommendArticle.getType() == 1) {
                if (actionListener != null) {
                    actionListener.onAction();
                }
            } else {
                if (recommendArticle.getFace_section_id().equals("1") || recommendArticle.getFace_section_id().equals("2") ||
                        recommendArticle.getFace_section_id().equals("7")) {
                    DialogUtils.openArticle(getContext(), convertRecommendArticle(recommendArticle));
                } else {
                    DialogUtils.openArticle(getContext(), convertRecommendArticle(recommendArticle));
                }
            }
        }
    }

    @Override
    public void updateHotArticleView(TextView textView, RecommentBean.ArticleListByLecturerListBean lecturerArticle) {
    }

    /**
     * Logged in shows the trade and money panels instead of the quote grid and starts polling
     * once; the polling check keeps a second call from starting a parallel fetch chain.
     */
    public void refreshLoginState() {
        if (GoldApplication.getInstance().isLoggedIn()) {
            quoteRecycler.setVisibility(View.GONE);
            tradeLayout.setVisibility(View.VISIBLE);
            moneyLayout.setVisibility(View.VISIBLE);
            if (!polling) {
                fetchFundInfo();
                polling = true;
            }
        } else {
            quoteRecycler.setVisibility(View.VISIBLE);
            tradeLayout.setVisibility(View.GONE);
            moneyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Removing every callback and message with a null token also cancels any fetch already waiting
     * out its 5-second delay.
     */
    public void stopPolling() {
        if (polling) {
            polling = false;
        }
        handler.removeCallbacksAndMessages(null);
    }

    private void fetchFundInfo() {
        // When logged out no request is sent, so no callback arrives and the 5-second chain ends
        // by itself.
        if (GoldApplication.getInstance().isLoggedIn()) {
            GoldTradingQuotationApi.queryRiskLevel(fundInfoHandler);
        }
    }

    private void showFundInfo(SimTradeFundInfo info) {
        if (info != null) {
            // Yield rate, profit and usable balance are all shown with two decimals through
            // decimalFormat.
            profitRateText.setText(decimalFormat.format(info.getYieldRate()));
            profitText.setText(decimalFormat.format(info.getProfit()));
            moneyEnableText.setText(decimalFormat.format(info.getUseBal()));

            double percent = info.getYieldRate();

            returnRateText.setVisibility(View.VISIBLE);
            // The rate's sign picks the colour of both rate views: above zero uses the up colour,
            // below zero the down colour, and exactly zero black.
            if (percent > 0) {
                profitRateText.setTextColor(getResources().getColor(R.color.quote_upred_color));
                returnRateText.setTextColor(getResources().getColor(R.color.quote_upred_color));
            } else if (percent < 0) {
                profitRateText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
                returnRateText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
            } else {
                profitRateText.setTextColor(getResources().getColor(R.color.black));
                returnRateText.setTextColor(getResources().getColor(R.color.black));
            }
        }
    }

    /**
     * Re-runs refreshLoginState when a login-expired broadcast arrives, which switches back to the
     * quote grid if the user is now logged out.
     */
    private BroadcastReceiver loginExpiredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action again although the receiver is registered for this single action.
            if (intent.getAction().equals("com.zensavan.goldtrading.action.USER_LOGIN_EXPIRED")) {
                refreshLoginState();
            }
        }
    };

    /**
     * Needed for type-1 recommended articles; without it, tapping one does nothing.
     */
    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }
}
