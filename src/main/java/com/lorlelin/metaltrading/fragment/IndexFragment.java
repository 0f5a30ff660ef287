/*
 * Builds a home screen that shows an auto-scrolling advert pager, an event banner, a pager of
 * price quotations, a horizontal list of video programs, gold news and teacher comments, each
 * filled by its own asynchronous request. The getIndexData method starts all these requests at
 * once, and each callback fills only its own view, so responses can arrive in any order. What the
 * screen shows depends on login state, read from BaseData: the event banner, the quotation product
 * codes and the click targets. The fragment registers with EventBus when its view is created and
 * unregisters in onDestroy. While registered, login events and the two request codes below trigger
 * reloads.
 */
package com.lorlelin.metaltrading.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.GoldNewsActivity;
import com.lorlelin.metaltrading.activity.GoldTeacherDetailActivity;
import com.lorlelin.metaltrading.activity.InfoActivity;
import com.lorlelin.metaltrading.activity.MainActivity;
import com.lorlelin.metaltrading.activity.NewsDetailActivity;
import com.lorlelin.metaltrading.activity.PracticeActivity;
import com.lorlelin.metaltrading.activity.TeacherCommentListActivity;
import com.lorlelin.metaltrading.activity.TradeNewsActivity;
import com.lorlelin.metaltrading.activity.WebActivity;
import com.lorlelin.metaltrading.adapter.CommonPagerAdapter;
import com.lorlelin.metaltrading.adapter.GoldNewsAdapter;
import com.lorlelin.metaltrading.adapter.IntroduceProgramAdapter;
import com.lorlelin.metaltrading.adapter.TeacherCommentAdapter;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.EventWrapper;
import com.lorlelin.metaltrading.entity.FavoProdsResp;
import com.lorlelin.metaltrading.entity.GoldTeachInfo;
import com.lorlelin.metaltrading.entity.IndexImg;
import com.lorlelin.metaltrading.entity.News;
import com.lorlelin.metaltrading.entity.Program;
import com.lorlelin.metaltrading.entity.QuotationDetail;
import com.lorlelin.metaltrading.entity.TeacherComment;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.Constants;
import com.lorlelin.metaltrading.utils.LiveHelper;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 首页
 */
@ContentView(R.layout.fragment_index)
public class IndexFragment extends BaseFragment {
    /**
     * Request code that onGetEvent matches against events addressed to this class; a match reloads
     * only the teacher comments.
     */
    public static final int REQUEST_REFRESH_TEACHER_COMMENT = 100;
    /**
     * Request code that onGetEvent matches against events addressed to this class; a match reloads
     * every section, as a swipe refresh does.
     */
    public static final int REQUEST_REFRESH_ALL = 101;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout mSwipeLayout;
    @ViewInject(R.id.line_indicator)
    private LinePageIndicator mLineIndicator;
    @ViewInject(R.id.circle_indicator)
    private CirclePageIndicator mCircleIndicator;
    @ViewInject(R.id.vp_img)
    private AutoScrollViewPager mVpImg;
    @ViewInject(R.id.ll_event)
    private LinearLayout mLlEvent;
    @ViewInject(R.id.iv_event)
    private ImageView mIvEvent;
    @ViewInject(R.id.vp_quotation)
    private ViewPager mVpQuotation;
    @ViewInject(R.id.lst_introduce)
    private RecyclerView mLstIntroduce;
    @ViewInject(R.id.lst_gold)
    private RecyclerView mLstGold;
    @ViewInject(R.id.lst_comment)
    private RecyclerView mLstComment;

    /**
     * The three list adapters start with null data; the request callbacks replace their contents
     * through setNewData.
     */
    private IntroduceProgramAdapter mIntroduceAdapter;
    private GoldNewsAdapter mGoldAdapter;
    private TeacherCommentAdapter mCommentAdapter;

    private LiveHelper mLiveHelper;
    private CommonPagerAdapter mImgPagerAdapter;
    private CommonPagerAdapter mQuotationPagerAdapter;
    /**
     * Last advert and event response, kept so the event-image click handler can read hotEvent.href
     * after setupHotEvent has drawn the banner.
     */
    private IndexImg mIndexImg;
    /**
     * Product codes used for the last quotation build, kept so onGetNewQuotation can rebuild the
     * pages without fetching favourites again; null until the first getQuotationData call.
     */
    private List<String> mProdCodes;

    @Override
    protected void onCreateView() {
        super.onCreateView();
        // Registration comes before the first load so that login or refresh events posted while
        // data is loading are not missed; onDestroy undoes it.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        // The program list scrolls horizontally with a scaling overscroll effect, while the news
        // and comment lists are vertical. Nested scrolling is turned off on all three so that they
        // do not take part in nested scrolling with the enclosing layout.
        LinearLayoutManager layoutManager = new LinearLayoutManager(m.mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLstIntroduce.setLayoutManager(layoutManager);
        mLstIntroduce.setNestedScrollingEnabled(false);
        mLstIntroduce.setFocusableInTouchMode(false);
        mIntroduceAdapter = new IntroduceProgramAdapter(null);
        mLstIntroduce.setAdapter(mIntroduceAdapter);
        OverScrollDecoratorHelper.setUpScaleOverScroll(mLstIntroduce, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL, 7);

        LinearLayoutManager goldLayout = new LinearLayoutManager(m.mContext);
        mLstGold.setLayoutManager(goldLayout);
        mGoldAdapter = new GoldNewsAdapter(null);
        mLstGold.setAdapter(mGoldAdapter);
        mLstGold.setNestedScrollingEnabled(false);
        mLstGold.setFocusableInTouchMode(false);

        LinearLayoutManager commentLayout = new LinearLayoutManager(m.mContext);
        mLstComment.setLayoutManager(commentLayout);
        mCommentAdapter = new TeacherCommentAdapter(null);
        mLstComment.setAdapter(mCommentAdapter);
        mLstComment.setNestedScrollingEnabled(false);
        mLstComment.setFocusableInTouchMode(false);
    }

    protected void initData() {
        initEvent();
        // The helper is created before any program can be clicked, because the program click
        // listener from initEvent calls joinLive on it.
        mLiveHelper = LiveHelper.newInstance(m);
        getIndexData();
    }

    private void initEvent() {
        mSwipeLayout.setOnRefreshListener(() -> {
            getIndexData();
            // The spinner is hidden after a fixed 1500 ms, whether or not the five requests have
            // finished.
            mSwipeLayout.postDelayed(() -> mSwipeLayout.setRefreshing(false), 1500);
        });
        mIntroduceAdapter.setOnItemClickListener((adapter1, view, position) -> {
            // Joining a live program requires a login; checkLogin(true) is the gate, and nothing
            // happens when it returns false.
            if (m.checkLogin(true)) {
                Program program = mIntroduceAdapter.getItem(position);
                mLiveHelper.joinLive(program);
            }
        });
        mGoldAdapter.setOnItemClickListener((adapter12, view, position) -> {
            News news = mGoldAdapter.getItem(position);
            Bundle bundle = new Bundle();
            // A news item opens the detail screen with extra_from 1, the same value the advert
            // pager uses for news.
            bundle.putInt("extra_from", 1); // 新闻详情
            bundle.putString("extra_id", news.id);
            m.startActivity(NewsDetailActivity.class, bundle);
        });
    }

    @Event({R.id.ll_practice, R.id.ll_info, R.id.ll_trade_news, R.id.tv_gold_more, R.id.tv_comment_more, R.id.iv_event, R.id.ll_subscribe})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_practice: // 实战模拟
                m.startActivity(PracticeActivity.class);
                break;
            case R.id.ll_info:
                m.startActivity(InfoActivity.class);
                break;
            case R.id.ll_trade_news: // 交易资讯
                m.startActivity(TradeNewsActivity.class);
                break;
            case R.id.tv_gold_more: // 更多黄金参考
                m.startActivity(GoldNewsActivity.class);
                break;
            case R.id.tv_comment_more: // 更多导师点评
                m.startActivity(TeacherCommentListActivity.class);
                break;
            // The banner's target depends on the login state at click time. A logged-in user opens
            // hotEvent.href in a web page with the token appended. Otherwise two events are
            // posted, one to MainActivity and one to ExplainMarketFragment, which matches
            // setupHotEvent showing newSchool to logged-out users.
            case R.id.iv_event: // 活动
                if (BaseData.isLogin()) {
                    if (mIndexImg != null && mIndexImg.hotEvent != null && !TextUtils.isEmpty(mIndexImg.hotEvent.href)) {
                        Bundle bundle = new Bundle();
                        // The token joins the URL with & when href already has a query and with ?
                        // otherwise, e.g. a.html?x=1 becomes a.html?x=1&token=T, and a.html
                        // becomes a.html?token=T.
                        bundle.putString("extra_url", mIndexImg.hotEvent.href + (mIndexImg.hotEvent.href.contains("?") ? "&token=" : "?token=") + BaseData.getToken());
                        m.startActivity(WebActivity.class, bundle);
                    }
                } else { // 新手教学
                    EventBus.getDefault().post(new EventWrapper(Integer.valueOf(3), MainActivity.class, 100));
                    EventBus.getDefault().post(new EventWrapper(Integer.valueOf(2), ExplainMarketFragment.class, 100));
                }
                break;
            // Posts the same MainActivity event as the logged-out banner click, but sends 0
            // instead of 2 to ExplainMarketFragment.
            case R.id.ll_subscribe: // 我要订阅
                EventBus.getDefault().post(new EventWrapper(Integer.valueOf(3), MainActivity.class, 100));
                EventBus.getDefault().post(new EventWrapper(Integer.valueOf(0), ExplainMarketFragment.class, 100));
                break;
        }
    }

    private void getGoldTeachData() {
        Call<CommonResult<List<GoldTeachInfo>>> call = m.mTeacherService.getGoldTeach(1, 1);
        call.enqueue(new CommonResultCallback<List<GoldTeachInfo>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<GoldTeachInfo>>> call, CommonResult<List<GoldTeachInfo>> resp
                    , List<GoldTeachInfo> response) {
                super.onSuccessResponse(call, resp, response);
                // An empty or null list shows a toast. Otherwise only the first teacher's tid is
                // passed to the detail screen, and any other entries are ignored.
                if (response == null || response.size() == 0) {
                    m.showToast("没有数据");
                    return;
                }
                GoldTeachInfo info = response.get(0);
                Bundle bundle = new Bundle();
                bundle.putString("extra_tid", info.tid);
                m.startActivity(GoldTeacherDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Starts five independent requests without waiting on any of them. Passing true to
     * getQuotationData forces new quotation pages instead of reusing the old ones.
     */
    private void getIndexData() {
        getIndexImgs();
        getIndexVdo();
        getGoldReference();
        getTeacherComments();
        getQuotationData(true);
    }

    private void getIndexImgs() {
        Call<CommonResult<IndexImg>> call = m.mIndexService.getIndexImgs();
        call.enqueue(new CommonResultCallback<IndexImg>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<IndexImg>> call, IndexImg response) {
                super.onSuccessResponse(call, response);
                // The response is stored before the UI is set up, so the banner click handler sees
                // the same data the banner was drawn from.
                mIndexImg = response;
                setupSlideImgs(response);
                setupHotEvent(response);
            }

            @Override
            public void onFailResponse(Response<CommonResult<IndexImg>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }

            @Override
            public void onTokenOvertime(Response<CommonResult<IndexImg>> response) {
                super.onTokenOvertime(response);
            }
        });
    }

    /**
     * If adverPic is null or empty, nothing is changed and any earlier pager stays as it was.
     * Otherwise a new adapter replaces the old one, with one ImgFragment per picture, advancing
     * every 4000 ms.
     */
    private void setupSlideImgs(IndexImg indexImg) {
        if (indexImg.adverPic != null && indexImg.adverPic.size() > 0) {
            List<Fragment> imgFragments = new ArrayList<>();
            for (IndexImg.PicInfo pic : indexImg.adverPic) {
                imgFragments.add(ImgFragment.newInstance(pic.mainPic, v -> {
                            // Every advert click is recorded first. Then an empty infoId opens
                            // href in a web page with the token appended, infoType 1 opens a news
                            // detail (extra_from 1), and any other type opens an article detail
                            // (extra_from 0).
                            adTongji(pic.id); // 广告点击次数统计
                            if (TextUtils.isEmpty(pic.infoId)) {
                                Bundle bundle = new Bundle();
                                // Same ? or & rule as the event banner: the token is added as a
                                // new query or as an extra parameter.
                                if (pic.href.contains("?"))
                                    bundle.putString("extra_url", pic.href + "&token=" + BaseData.getToken());
                                else
                                    bundle.putString("extra_url", pic.href + "?token=" + BaseData.getToken());
                                bundle.putString("extra_title", "文章详情");
                                bundle.putString("ad_extra_id", pic.id);
                                m.startActivity(WebActivity.class, bundle);
                            } else if (pic.infoType == 1) { // 新闻
                                Bundle bundle = new Bundle();
                                bundle.putInt("extra_from", 1); // 新闻
                                bundle.putString("extra_id", pic.infoId);
                                m.startActivity(NewsDetailActivity.class, bundle);
                            } else { // 文章
                                Bundle bundle = new Bundle();
                                bundle.putInt("extra_from", 0); // 文章
                                bundle.putString("extra_id", pic.infoId);
                                m.startActivity(NewsDetailActivity.class, bundle);
                            }
                        }
                ));
            }
            mImgPagerAdapter = new CommonPagerAdapter(getChildFragmentManager());
            mImgPagerAdapter.setFragments(imgFragments);
            mVpImg.setAdapter(mImgPagerAdapter);
            mVpImg.setInterval(4000);
            mLineIndicator.setViewPager(mVpImg);
            mVpImg.startAutoScroll();
        }
    }

    /**
     * 广告点击统计
     *
     * @param adverId
     */
    private void adTongji(String adverId) {
        // Sends the advert id as a one-field JSON body, e.g. id 12 becomes {"adverId":"12"}. The
        // callback adds nothing to the base behaviour, so the result never reaches the UI.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("adverId", adverId);
        Call<CommonResult<String>> call = m.mIndexService.indexAD(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<String>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<String>> call, CommonResult<String> resp, String response) {
                super.onSuccessResponse(call, resp, response);
            }

            @Override
            public void onFailure(Call<CommonResult<String>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    private void setupHotEvent(IndexImg indexImg) {
        // The image follows the login state: hotEvent for logged-in users, newSchool for others. A
        // missing entry hides the whole event row.
        if (BaseData.isLogin()) {
            if (indexImg.hotEvent == null) {
                mLlEvent.setVisibility(View.GONE);
            } else {
                mLlEvent.setVisibility(View.VISIBLE);
                m.mImgHelper.showImg(BaseData.getPicUrl(indexImg.hotEvent.mainPic), mIvEvent);
            }
        } else {
            if (indexImg.newSchool == null) {
                mLlEvent.setVisibility(View.GONE);
            } else {
                mLlEvent.setVisibility(View.VISIBLE);
                m.mImgHelper.showImg(BaseData.getPicUrl(indexImg.newSchool.mainPic), mIvEvent);
            }

        }
    }

    private void getQuotationData(boolean isRefresh) {
        // Logged-in users see their favourite products. A null or empty favourite list leaves
        // mProdCodes empty, and emptyToDefault then switches setupQuotation to the default codes.
        // If the request fails, the quotation pager is not rebuilt at all. Logged-out users get
        // the defaults directly, with no fallback needed.
        if (BaseData.isLogin()) {
            Call<CommonResult<List<FavoProdsResp>>> call = m.mQuotationService.listFavoProds();
            call.enqueue(new CommonResultCallback<List<FavoProdsResp>>() {
                @Override
                public void onSuccessResponse(Call<CommonResult<List<FavoProdsResp>>> call, CommonResult<List<FavoProdsResp>> resp
                        , List<FavoProdsResp> response) {
                    super.onSuccessResponse(call, resp, response);
                    mProdCodes = new ArrayList<>();
                    if (response != null) {
                        for (FavoProdsResp prodsResp : response) {
                            mProdCodes.add(prodsResp.prodCode);
                        }
                    }
                    setupQuotation(isRefresh, mProdCodes, true);
                }

                @Override
                public void onFailResponse(Response<CommonResult<List<FavoProdsResp>>> response, String msg) {
                    super.onFailResponse(response, msg);
                }

                @Override
                public void onTokenOvertime(Response<CommonResult<List<FavoProdsResp>>> response) {
                    super.onTokenOvertime(response);
                }
            });
        } else {
            mProdCodes = Constants.getDefaultProdCodes(); // 获取默认商品代码
            setupQuotation(isRefresh, mProdCodes, false);
        }
    }

    /**
     * emptyToDefault 为空时是否改用默认商品代码
     */
    private void setupQuotation(boolean isRefresh, List<String> prodCodes, boolean emptyToDefault) {
        try {
            // Quotations are read from the local database, one findFirst query per product code,
            // so the list keeps the order of prodCodes.
            Selector<QuotationDetail> selector = m.mDb.selector(QuotationDetail.class);
            List<QuotationDetail> quotations = new ArrayList<>();
            if (prodCodes != null && prodCodes.size() > 0) {
                for (String prodCode : prodCodes) {
                    WhereBuilder whereBuilder = WhereBuilder.b();
                    whereBuilder.or("prodCode", "=", prodCode);
                    QuotationDetail quotation = selector.where(whereBuilder).findFirst();
                    quotations.add(quotation);
                }
                if (quotations == null) {
                    quotations = new ArrayList<>();
                }
            }
            // Falls back once to the default codes. Passing false in the recursive call stops a
            // second fallback even when the defaults also give nothing.
            if (emptyToDefault && quotations.size() == 0) {
                setupQuotation(isRefresh, Constants.getDefaultProdCodes(), false);
                return;
            }
            List<Fragment> fragments;
            // A non-refresh build reuses the existing page fragments and clears each one before
            // refilling it. A refresh, or a first build, starts from an empty list with a new
            // adapter.
            if (!isRefresh && mQuotationPagerAdapter != null
                    && mQuotationPagerAdapter.getFragments() != null
                    && mQuotationPagerAdapter.getFragments().size() != 0)
                fragments = mQuotationPagerAdapter.getFragments();
            else {
                fragments = new ArrayList<>();
                mQuotationPagerAdapter = new CommonPagerAdapter(getChildFragmentManager());
            }
            // Each page holds up to three quotations, and a short page is padded with a null
            // entry. With 4 quotations: i=0 puts q0, q1 and q2 on page 0; i=3 puts q3 on page 1,
            // and since 4 >= 4 it adds null and stops. With 5, page 1 gets q3, q4 and null.
            for (int i = 0; i < quotations.size(); i += 3) {
                int curFragmentPos = i / 3;
                IndexQuotationFragment fragment;
                if (fragments.size() < curFragmentPos + 1) {
                    fragment = new IndexQuotationFragment();
                    fragments.add(fragment);
                } else {
                    fragment = (IndexQuotationFragment) fragments.get(curFragmentPos);
                    fragment.clearQuotations();
                }
                // 第 1 个item
                fragment.addQuotation(quotations.get(i));
                if (i + 1 >= quotations.size()) {
                    fragment.addQuotation(null);
                    break;
                }
                // 第 2 个item
                fragment.addQuotation(quotations.get(i + 1));
                if (i + 2 < quotations.size())
                    fragment.addQuotation(quotations.get(i + 2));
                else {
                    fragment.addQuotation(null);
                }
            }
            // The adapter and indicators are reset only when the page count changed. When a reused
            // adapter keeps the same count, the pages are updated in place. Before the reset, a
            // count that is a multiple of three gets one extra page holding only a null entry;
            // with 3 quotations the pager ends up with two pages.
            if (fragments.size() != mQuotationPagerAdapter.getCount()) {
                if (quotations.size() % 3 == 0) {
                    IndexQuotationFragment fragment1 = new IndexQuotationFragment();
                    fragment1.addQuotation(null);
                    fragments.add(fragment1);
                }
                mQuotationPagerAdapter.setFragments(fragments);
                mVpQuotation.setAdapter(mQuotationPagerAdapter);
                mCircleIndicator.setViewPager(mVpQuotation);
            }
        } catch (Exception e) {
            // Database errors are only printed, so a failed lookup leaves the previous quotation
            // pages on screen.
            e.printStackTrace();
        }
    }

    /**
     * 获取首页视频
     */
    private void getIndexVdo() {
        Call<CommonResult<List<Program>>> call = m.mIndexService.getIndexVdo();
        call.enqueue(new CommonResultCallback<List<Program>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<Program>>> call, CommonResult<List<Program>> resp
                    , List<Program> response) {
                super.onSuccessResponse(call, resp, response);
                // The server list replaces the program list as a whole. A failure keeps the old
                // list and shows no message, unlike the news and comment requests.
                mIntroduceAdapter.setNewData(response);
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<Program>>> response, String msg) {
                super.onFailResponse(response, msg);
            }

            @Override
            public void onTokenOvertime(Response<CommonResult<List<Program>>> response) {
                super.onTokenOvertime(response);
            }
        });
    }

    private void getGoldReference() {
        // Gold news uses arguments 1 and 3, while teacher comments use 1 and 5. Each success
        // replaces the whole list, and each failure shows the server message.
        Call<CommonResult<List<News>>> call = m.mIndexService.getGoldReference(1, 3);
        call.enqueue(new CommonResultCallback<List<News>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<News>>> call, List<News> response) {
                super.onSuccessResponse(call, response);
                mGoldAdapter.setNewData(response);
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<News>>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }

            @Override
            public void onTokenOvertime(Response<CommonResult<List<News>>> response) {
                super.onTokenOvertime(response);
            }
        });
    }

    private void getTeacherComments() {
        Call<CommonResult<List<TeacherComment>>> call = m.mIndexService.getTeacherComments(1, 5);
        call.enqueue(new CommonResultCallback<List<TeacherComment>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<TeacherComment>>> call, List<TeacherComment> response) {
                super.onSuccessResponse(call, response);
                mCommentAdapter.setNewData(response);
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<TeacherComment>>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }

            @Override
            public void onTokenOvertime(Response<CommonResult<List<TeacherComment>>> response) {
                super.onTokenOvertime(response);
            }
        });
    }

    /**
     * Rebuilds the quotation pages from the current database contents without a refresh, so
     * existing pages are refilled in place. If mProdCodes is still null, the build finds no
     * quotations and falls back to the default codes.
     */
    public void onGetNewQuotation() {
        setupQuotation(false, mProdCodes, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onGetEvent(EventWrapper event) {
        // Events are matched in order, so only the first matching branch runs. A login success
        // reloads every section, so the banner, quotations and lists switch to their logged-in
        // content. A logout event is matched but changes nothing here.
        if (EventWrapper.isMatch(event, getClass(), REQUEST_REFRESH_TEACHER_COMMENT)) {
            getTeacherComments();
        } else if (EventWrapper.isMatch(event, "tag_login_success")) {
            getIndexData();
        } else if (EventWrapper.isMatch(event, "tag_logout")) {
        } else if (EventWrapper.isMatch(event, getClass(), REQUEST_REFRESH_ALL)) {
            getIndexData();
        }
    }
}
