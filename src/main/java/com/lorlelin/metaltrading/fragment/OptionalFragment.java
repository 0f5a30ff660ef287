/*
 * Shows a watch list of quotes with live price changes, a swipeable banner of account summaries,
 * and two recommended-article cards, and refreshes them together. On resume the fragment registers
 * with EventBus and asks the presenter to start four quotation-list feeds with action 1. On pause
 * it stops them with action 0. Pushed TDQuoteBean events then replace matching rows in the quotes
 * list that backs the adapter. refreshData loads either the optional quotes or the SGE list, and
 * the presenter answers through showTradeQuote, which rebuilds quotes. Account info rebuilds
 * bannerBeans and one indicator view per banner page, so the two must stay the same length for
 * updateIndicator.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.OptionalEditActivity;
import com.lorlelin.metaltrading.adapter.QuoteFlashListAdapter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.QuotePresenter;
import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.bean.GoldActinBean;
import com.lorlelin.metaltrading.bean.NetworkInfoBean;
import com.lorlelin.metaltrading.bean.OptionalBannerBean;
import com.lorlelin.metaltrading.bean.QuoteList;
import com.lorlelin.metaltrading.bean.RecommentBean;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.bean.TradeAccountInfoBean;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.kline.DensityUtil;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.NetworkUtils;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.views.QuoteTradeView;
import com.lorlelin.metaltrading.widget.OptionalBanner;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OptionalFragment extends BaseMvpFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, QuoteTradeView {
    private View mainLayout;
    private View netErrorView;
    private LinearLayout netErrorLayout;
    private LinearLayout contentLayout;
    private ListView listView;
    private QuoteFlashListAdapter quoteAdapter;
    private LinearLayout zgoldLayout;
    private LinearLayout wgoldLayout;
    private LinearLayout zrateLayout;
    private LinearLayout wrateLayout;
    private PullToRefreshScrollView refreshScrollView;
    private TextView zrateTv;
    private TextView wrateTv;
    private TextView ztvRecommentPoint;
    private TextView ztvRecommentPointContent;
    private TextView ztvRecommentPointTime;
    private TextView wtvRecommentPoint;
    private TextView wtvRecommentPointContent;
    private TextView wtvRecommentPointTime;
    private TextView zlikeTv;
    private TextView wlikeTv;
    /**
     * Filled from the recommend response by morning_and_evening value 2. The click handler opens
     * an article only once this is set and has a non-empty face section id.
     */
    private RecommentBean.RecommendArticleListBean wRecommend;
    /**
     * Same as wRecommend, but for morning_and_evening value 1.
     */
    private RecommentBean.RecommendArticleListBean zRecommend;
    private LinearLayout addLayout ;
    private TextView editText;
    private TextView addTextView ;
    private LinearLayout addHintLayout;
    private TextView guideTv;
    /**
     * Null when this fragment has no parent fragment, so every use is null-checked. The cast
     * throws ClassCastException if the parent is some other fragment type.
     */
    private QuoteMainFragnet parentFragment;
    private OptionalBanner optionalBanner;
    private LinearLayout indicatorLayout;
    /**
     * The same list instance is handed to QuoteFlashListAdapter, so rows change only by mutating
     * it in place and calling notifyDataSetChanged. Assigning a new list here would leave the
     * adapter showing the old one.
     */
    private List<TDQuoteBean> quotes = new ArrayList<>();
    /**
     * Index i is banner page i and indicatorLayout child i. The banner click handler and
     * updateIndicator both index into it by page position.
     */
    private List<OptionalBannerBean> bannerBeans = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        // The base class keeps this object in presenter, and every call in this class casts it to
        // QuotePresenter, so any override must still return one.
        return newQuotePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits quote pushes to while the fragment
        // is resumed. Keep the pair symmetric so each resume registers exactly once.
        EventBus.getDefault().register(this);
        ((QuotePresenter) presenter).forwardResult(1, "quote/brief/quotationList/SGE");
        ((QuotePresenter) presenter).forwardResult(1, "quote/brief/quotationList/MSFX");
        ((QuotePresenter) presenter).forwardResult(1, "quote/brief/quotationList/NYME");
        ((QuotePresenter) presenter).forwardResult(1, "quote/brief/quotationList/MSPM");
        // Paired with onPageEnd in onPause.
        AnalyticsTracker.onPageStart(this.getClass());
        // Reloads the quote list and the banner, then the two article cards. Both also run on
        // pull-to-refresh and on a network event.
        refreshData();
        requestRecommendArticles();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must mirror the register in onResume. The four forwardResult calls below use action 0 to
        // stop the feeds started there.
        EventBus.getDefault().unregister(this);
        ((QuotePresenter) presenter).forwardResult(0, "quote/brief/quotationList/SGE");
        ((QuotePresenter) presenter).forwardResult(0, "quote/brief/quotationList/MSFX");
        ((QuotePresenter) presenter).forwardResult(0, "quote/brief/quotationList/NYME");
        ((QuotePresenter) presenter).forwardResult(0, "quote/brief/quotationList/MSPM");
        AnalyticsTracker.onPageEnd(this.getClass());
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        // With a null root, the root's own layout_ attributes are not applied at inflation.
        return inflater.inflate(R.layout.quote_optional, null);
    }

    public QuotePresenter newQuotePresenter() {
        return new QuotePresenter();
    }

    @Override
    protected void initContentViews(View view) {
        initViews(view);
        // Runs after initViews, so the adapter already wraps quotes. The three placeholder rows
        // show until the first successful showTradeQuote clears the list.
        loadDefaultQuotes();
    }

    private void initViews(View view) {
        mainLayout = view.findViewById(R.id.layout1);
        netErrorView = view.findViewById(R.id.net_error_view2);
        // The retry button reruns only refreshData, not the article request.
        netErrorView.findViewById(R.id.iv_resetnet).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshData();
                    }
                });
        parentFragment=(QuoteMainFragnet) getParentFragment();
        optionalBanner = (OptionalBanner) view.findViewById(R.id.optionalbanner);
        refreshScrollView= (PullToRefreshScrollView) view.findViewById(R.id.refreshscrollview);
        netErrorLayout= (LinearLayout) view.findViewById(R.id.neterror_layout);
        contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
        view.findViewById(R.id.add_btn).setOnClickListener(this);
        editText= (TextView) view.findViewById(R.id.edit_text);
        addTextView= (TextView) view.findViewById(R.id.add_tv);
        addLayout = (LinearLayout) view.findViewById(R.id.add_layout);
        editText.setOnClickListener(this);
        addTextView.setOnClickListener(this);
        view.findViewById(R.id.more_invest).setOnClickListener(this);
        listView = (ListView) view.findViewById(R.id.quote_listview);
        // The adapter shares the quotes field, which is why it is filled in place everywhere else.
        quoteAdapter = new QuoteFlashListAdapter(getContext(), quotes);
        listView.setAdapter(quoteAdapter);
        listView.setOnItemClickListener(this);
        addHintLayout = (LinearLayout) view.findViewById(R.id.add_l);
        guideTv= (TextView) view.findViewById(R.id.guide_tv);
        guideTv.setOnClickListener(this);
        zgoldLayout= (LinearLayout) view.findViewById(R.id.zgold_layout);
        wgoldLayout= (LinearLayout) view.findViewById(R.id.wgold_layout);
        zrateLayout= (LinearLayout) view.findViewById(R.id.zrate_layout);
        wrateLayout= (LinearLayout) view.findViewById(R.id.wrate_layout);
        zgoldLayout.setOnClickListener(this);
        wgoldLayout.setOnClickListener(this);
        ztvRecommentPoint = (TextView) view.findViewById(R.id.ztv_recomment_point);
        zrateTv = (TextView) view.findViewById(R.id.zrate_tv);
        ztvRecommentPointContent= (TextView) view.findViewById(R.id.ztv_recomment_point_content);
        ztvRecommentPointTime= (TextView) view.findViewById(R.id.ztv_recomment_point_time);
        wtvRecommentPoint = (TextView) view.findViewById(R.id.wtv_recomment_point);
        wrateTv = (TextView) view.findViewById(R.id.wrate_tv);
        wtvRecommentPointContent= (TextView) view.findViewById(R.id.wtv_recomment_point_content);
        wtvRecommentPointTime= (TextView) view.findViewById(R.id.wtv_recomment_point_time);
        zlikeTv= (TextView) view.findViewById(R.id.zlike_tv);
        wlikeTv= (TextView) view.findViewById(R.id.wlike_tv);
        // Pull-to-refresh reloads quotes, articles and the parent's home video. The spinner is
        // stopped by onRefreshComplete in showTradeQuote or in the account-info response.
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refreshData();
                requestRecommendArticles();
                if(parentFragment!=null){
                    parentFragment.loadHomeVideo();
                }
            }
        });
        // Reads the cached flag before markHintRead further down writes the same key. The order of
        // these two calls decides what this first display sees.
        ActivityNavigator.updateVisibilityByCache("PROP_IS_FIRST_OPEN_OPTIONAL",guideTv);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.indicator_layout);
        // The built-in indicator is hidden because indicatorLayout draws a custom one, driven by
        // the page listener below.
        optionalBanner.setAutoScrollEnable(false);
        optionalBanner.setIndicatorShow(false);
        optionalBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        optionalBanner.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                // The position matches bannerBeans because that same list is passed to setSource.
                // The type maps to cachedValue as 0→"0", 1→"2", 2→"1"; any other type leaves
                // cachedValue as it was before the main screen opens.
                OptionalBannerBean bean=bannerBeans.get(position);
                if(bean!=null){
                    if(GoldApplication.getInstance().isLoggedIn()){
                        if(bean.getType()==0){
                            GoldApplication.cachedValue = "0";
                        }else if(bean.getType()==1){//实盘
                            GoldApplication.cachedValue = "2";
                        }else if(bean.getType()==2){//大赛
                            GoldApplication.cachedValue = "1";
                        }
                        ActivityNavigator.openMainWithIntent(OptionalFragment.this
                                .getContext(), new Intent("com.lorlelin.metaltrading.action.TRADE_QUOTE_ORDER"));
                    }else{
                        ActivityNavigator.openRegister(OptionalFragment.this.getContext());
                    }
                }
            }
        });
        ActivityNavigator.markHintRead("PROP_IS_FIRST_OPEN_OPTIONAL",null);
        // Gives the banner two logged-out pages before any network reply. The third page is absent
        // because is_join_match is "0".
        setDefaultAccountInfo();
        // Sets the first visibility from connectivity only. Later successful responses switch the
        // content back on.
        if (NetworkUtils.isNetworkConnected(getContext())) {
            netErrorLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }else{
            netErrorLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a logged-out account placeholder with every flag set to "0" and no profit values,
     * then rebuilds the banner from it.
     */
    private void setDefaultAccountInfo(){
        TradeAccountInfoBean btdata=new TradeAccountInfoBean();
        btdata.setIs_login("0");
        btdata.setIs_login_trade("0");
        btdata.setIs_join_match("0");
        bindAccountInfo(btdata);
    }
    /**
     * When logged in, it shows a loading dialog (dismissed in showTradeQuote or the article
     * response) and fetches account info and the user's optional quotes. Otherwise it resets the
     * banner and loads the SGE list. Either way, the result arrives in showTradeQuote.
     */
    public void refreshData() {
        if (GoldApplication.getInstance().isLoggedIn()) {
            showLoadingDialog("");
            requestAccountInfo();
            ((QuotePresenter) presenter).loadOptionalQuotes();
        } else {
            setDefaultAccountInfo();
            ((QuotePresenter) presenter).loadQuotes("SGE");
        }
    }

    /**
     * Only action 0 reports a click event; every other action does nothing.
     */
    public void requestQuote(int action, String event, String stargetName) {
        if (action == 0) {
            GoldTradingQuotationApi.reportClickEvent(event, stargetName, "50000003",
                    "10000001");
        }
    }

    /**
     * An empty list shows the add hint and hides the add row and edit link. A non-empty list shows
     * the add row, and shows the edit link only when logged in.
     */
    private void updateAddVisibility(){
        if(quotes.size()>0){
            addHintLayout.setVisibility(View.GONE);
            if (GoldApplication.getInstance().isLoggedIn()) {
                editText.setVisibility(View.VISIBLE);
            }else{
                editText.setVisibility(View.GONE);
            }
            addLayout.setVisibility(View.VISIBLE);

        }else{
            addHintLayout.setVisibility(View.VISIBLE);
            editText.setVisibility(View.GONE);
            addLayout.setVisibility(View.GONE);
        }

    }
    /**
     * Appends rather than replaces, so calling it twice gives six rows. Only code and name are
     * set, and the order is Au, mAu, Ag.
     */
    protected void loadDefaultQuotes() {
        TDQuoteBean quote0 = new TDQuoteBean();
        TDQuoteBean quote1 = new TDQuoteBean();
        TDQuoteBean quote2 = new TDQuoteBean();
        quote0.setProdcode("Au(T+D)");
        quote0.setChinesename("黄金延期");
        quote1.setProdcode("Ag(T+D)");
        quote1.setChinesename("白银延期");
        quote2.setProdcode("mAu(T+D)");
        quote2.setChinesename("Mini黄金延期");
        quotes.add(quote0);
        quotes.add(quote2);
        quotes.add(quote1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base onViewCreated.
        hideToolbar();
    }

    @Override
    protected CharSequence getTitleText() {
        return "行情";
    }

    @Override
    public void onClick(View v) {
        // Each case reads the login state at click time. Logged-out users are sent to registration
        // instead of the trade or edit screens.
        switch (v.getId()) {
            case R.id.simtrade_layout:
                if (GoldApplication.getInstance().isLoggedIn()) {
                    GoldApplication.cachedValue = "0";
                    ActivityNavigator.openMainWithIntent(getContext(),
                            new Intent("com.lorlelin.metaltrading.action.TRADE_QUOTE_ORDER"));
                }else{
                    ActivityNavigator.openRegister(this.getContext());
                }
                break;
            case R.id.add_btn:
                ActivityNavigator.openQuoteSearch(getActivity(),
                        "50000003", "10000001");
                break;
            case R.id.add_tv:
                ActivityNavigator.openQuoteSearch(getActivity(),
                        "50000003", "10000001");
                break;
            case R.id.edit_text:
                if (GoldApplication.getInstance().isLoggedIn()) {
                    // Opens the editor with request code 1.
                    startActivityForResult(new Intent(getContext(), OptionalEditActivity.class), 1);
                }else{
                    ActivityNavigator.openRegister(this.getContext());
                }
                break;
            case R.id.guide_tv:
                ActivityNavigator.markHintRead("PROP_IS_FIRST_OPEN_OPTIONAL",guideTv);
                break;
            case R.id.zgold_layout:
                // The card stays inert until requestRecommendArticles has stored an article with a
                // face section id. The return leaves onClick without logging analytics.
                if(zRecommend==null||TextUtils.isEmpty(zRecommend.getFace_section_id()))
                    return;
                AnalyticsTracker.onEventWithName(this.getContext(), TrackingEvents.marketChoiceMorningReference);
                ActivityNavigator.openArticleDetail(getContext(),toArticleBean(zRecommend));
                break;
            case R.id.wgold_layout:
                if(wRecommend==null||TextUtils.isEmpty(wRecommend.getFace_section_id()))
                    return;
                AnalyticsTracker.onEventWithName(this.getContext(), TrackingEvents.marketChoiceNightReference);
                ActivityNavigator.openArticleDetail(this.getContext(),toArticleBean(wRecommend));
                break;
            case R.id.more_invest:
                ActivityNavigator.openGoldInsideData(getContext());
                AnalyticsTracker.onEventWithName(this.getContext(), TrackingEvents.marketChoiceGoldReferenceMore);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position indexes quotes directly, since no header views are added to this list. The
        // chart screen gets the whole list plus the tapped position.
        TDQuoteBean data = quotes.get(position);
        if (data != null) {
            ActivityNavigator.openFeverChartList(getActivity(), quotes,
                    "50000003", "10000001", position);
            AnalyticsTracker.onKindEvent(data.getProdcode(), TrackingEvents.marketChoiceContractDetail);
        }
    }

    /**
     * Matches rows by prodcode and swaps in the pushed bean. Prices parse through
     * parseDoubleOrZero, so old "100.5" and new "101" highlight as 1, while equal prices only
     * redraw. Any exception, such as a stored row with a null prodcode, is logged and ends the
     * loop for the remaining rows.
     */
    public void onEventMainThread(TDQuoteBean bean) {
        try {
            for (int i = 0; i < quotes.size(); i++) {
                TDQuoteBean newBean = quotes.get(i);
                if (newBean.getProdcode().equals(bean.getProdcode())) {
                    double newPrice = StringUtils.parseDoubleOrZero(bean
                            .getDealprice());
                    double oldPrice = StringUtils.parseDoubleOrZero(newBean
                            .getDealprice());
                    quotes.set(i, bean);
                    // 1 marks a rise, 2 a fall
                    if (newPrice > oldPrice) {
                        quoteAdapter.highlightRow(bean, 1);
                    } else if (newPrice < oldPrice) {
                        quoteAdapter.highlightRow(bean, 2);

                    }
                    quoteAdapter.notifyDataSetChanged();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bean's contents are not read; any network event triggers a full reload.
     */
    public void onEventMainThread(NetworkInfoBean bean) {
        refreshData();
        requestRecommendArticles();
    }

    @Override
    public void showTradeQuote(String errorCode, String result,
                               QuoteList quoteList, String clientType) {
        // The dialog and spinner are stopped on success and failure alike.
        dismissLoadingDialog();
        refreshScrollView.onRefreshComplete();
        // Only errorCode "0" counts as success. On failure quotes is left as it was, the main
        // layout is hidden and the error view and a toast are shown.
        if (errorCode.equals("0")) {
            mainLayout.setVisibility(View.VISIBLE);
            netErrorView.setVisibility(View.GONE);
            quotes.clear();
            netErrorLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            if(quoteList != null && quoteList.getmQuotes()!=null) {
                // clientType "0" keeps only codes that QuoteManager.getIsTrade accepts, so five
                // returned quotes with two tradable leave two rows. Any other clientType keeps all
                // of them.
                if(clientType.equals("0")){
                    for (int i = 0;i < quoteList.getmQuotes().size();i++){
                        TDQuoteBean shortQuotes = (TDQuoteBean) quoteList.getmQuotes().get(i);
                        if(QuoteManager.getIsTrade(shortQuotes.getProdcode())){
                            quotes.add(shortQuotes);
                        }
                    }
                }else{
                    quotes.addAll(quoteList.getmQuotes());
                }

            }
            // Must follow the rebuild so the add and edit controls reflect the new size.
            updateAddVisibility();
            quoteAdapter.notifyDataSetChanged();
        } else {
            mainLayout.setVisibility(View.GONE);
            netErrorView.setVisibility(View.VISIBLE);
            ActivityNavigator.showToast(result);
        }
    }

    @Override
    public void showTradeCode(String errorCode, String result, int type, String prodCode) {

    }

    @Override
    public void showTradeTip(int type, String result) {
        // Forwards the tip unchanged as a broadcast.
        ActivityNavigator.sendAllQuoteBroadcast(getContext(),type,result);
    }

    /**
     * Only onSuccess is handled, so a failed request leaves the cards as they were. Cards are made
     * visible only when their article is set, and earlier values persist if a later response lacks
     * that type.
     */
    private void requestRecommendArticles() {
        GoldTradingQuotationApi.getSplashConfig(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                // Also closes the dialog that refreshData may have opened, whichever response
                // comes first.
                dismissLoadingDialog();
                netErrorLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                GoldActinBean mRecommentDatas=  JsonParser.getInstance().parse(responseBody, GoldActinBean.class);
                if (mRecommentDatas!=null&&mRecommentDatas.getError_no().equals("0")&&mRecommentDatas.getResult_list()!=null) {
                    List<RecommentBean.RecommendArticleListBean> list = mRecommentDatas.getResult_list();
                    for (int i = 0; i < list.size(); i++) {
                        RecommentBean.RecommendArticleListBean bean = (RecommentBean.RecommendArticleListBean) mRecommentDatas.getResult_list()
                                .get(i);
                        // If several entries share a type, the last one in the list wins.
                        if(bean.getMorning_and_evening()==1){
                            zRecommend=bean;
                        }else if(bean.getMorning_and_evening()==2){
                            wRecommend=bean;
                        }
                    }
                    // 白天
                    if(zRecommend!=null){
                        zgoldLayout.setVisibility(View.VISIBLE);
                        ztvRecommentPoint.setText("早参");
                        zlikeTv.setText("偏黄金");
                        bindRecommend(zRecommend, ztvRecommentPoint,ztvRecommentPointContent,ztvRecommentPointTime, zrateTv, zrateLayout);
                    }
                    if(wRecommend!=null){
                        wgoldLayout.setVisibility(View.VISIBLE);
                        wtvRecommentPoint.setText("晚参");
                        wlikeTv.setText("偏白银");
                        bindRecommend(wRecommend, wtvRecommentPoint, wtvRecommentPointContent, wtvRecommentPointTime, wrateTv, wrateLayout);
                    }
                }

            }
        });




    }
    /**
     * Predict type 1, 2 or 3 sets the label text, color and background. Any other value leaves the
     * label from its layout or from the previous bind.
     */
    private void bindRecommend( RecommentBean.RecommendArticleListBean bean,
                                TextView mPredictType,
                                TextView mPredictTitle,
                                TextView mPredictDate,
                                TextView mTvRateTv,
                                LinearLayout mRateLayout){
        // 1看多2看空3观望
        if (bean.getPredict_risefall_type() == 1) {
            mPredictType.setText("看多");
            mPredictType.setTextColor(getResources().getColor(R.color.color_fint_rise));
            mPredictType.setBackgroundResource(R.drawable.gold_action_b_bg);
        } else if (bean.getPredict_risefall_type() == 2) {
            mPredictType.setText("看空");
            mPredictType.setTextColor(getResources().getColor(R.color.color_fint_fall));
            mPredictType.setBackgroundResource(R.drawable.gold_action_s_bg);
        } else if (bean.getPredict_risefall_type() == 3) {
            mPredictType.setText("观望");
            mPredictType.setTextColor(getResources().getColor(R.color.color_font_3));
            mPredictType.setBackgroundResource(R.drawable.gold_action_flat_bg);
        }
        mPredictTitle.setText(bean.getTitle());
        // Publish date is taken as milliseconds and shown as month/day.
        mPredictDate.setText(FormatUtils.formatDateMillis(bean.getPublish_date(), "MM/dd"));
        try {
            // Double.valueOf throws on null or non-numeric text. For "1.5" the card shows the
            // default-formatted value plus "%" on the fixed hex color, and a negative value uses
            // the fall color.
            double yieldRate=Double.valueOf(bean.getSum_yeild_rate());
            mTvRateTv.setText(FormatUtils.getDefaultFormat().format(yieldRate) + "%");
            if (yieldRate>= 0) {
                mRateLayout.setBackgroundColor(Color.parseColor("#E95B40"));
            } else {
                mRateLayout.setBackgroundColor(getResources().getColor(R.color.color_fint_fall));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On a parse failure the raw string is shown on the fixed color.
            mTvRateTv.setText(bean.getSum_yeild_rate());
            mRateLayout.setBackgroundColor(Color.parseColor("#E95B40"));
        }
    }

    /**
     * Copies the six fields the article detail screen receives; other ArticleBean fields stay
     * unset.
     */
    public ArticleBean toArticleBean(RecommentBean.RecommendArticleListBean bean) {
        ArticleBean articleBean = new ArticleBean();
        articleBean.setFaceSectionArticleId(bean.getFace_section_article_id());
        articleBean.setTitle(bean.getTitle());
        articleBean.setFaceSectionId(bean.getFace_section_id());
        articleBean.setCollectionNum(bean.getCollection_num());
        articleBean.setLikeNum(bean.getLike_num());
        articleBean.setFileUrl(bean.getFile_url());
        return articleBean;
    }

    /**
     * Stops the pull spinner on any successful reply. The banner is rebuilt only when error_no is
     * "0".
     */
    private void requestAccountInfo() {
        GoldTradingQuotationApi.getPromotionInfo(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                refreshScrollView.onRefreshComplete();
                TradeAccountInfoBean mRecommentDatas=  JsonParser.getInstance().parse(responseBody, TradeAccountInfoBean.class);
                if (mRecommentDatas!=null&&mRecommentDatas.getError_no().equals("0")) {
                    bindAccountInfo(mRecommentDatas);
                }
            }
        });
    }

    /**
     * Clears and rebuilds the banner pages and indicators together. Page 0 uses is_login and
     * acct_profit, page 1 uses is_login_trade and real_acct_profit, and page 2 is added only when
     * is_join_match is "1". Every page gets one inflated indicator view.
     */
    private void bindAccountInfo(TradeAccountInfoBean btdata){
        indicatorLayout.removeAllViews();
        bannerBeans.clear();
        OptionalBannerBean bean0=new OptionalBannerBean();
        bean0.setIs_login(btdata.getIs_login());
        bean0.setAcct_profit(btdata.getAcct_profit());
        bean0.setType(0);
        bannerBeans.add(bean0);
        View indicator1= LayoutInflater.from(getContext()).inflate(R.layout.layout_optional_indicator, null);
        indicatorLayout.addView(indicator1);

        OptionalBannerBean bean1=new OptionalBannerBean();
        bean1.setIs_login(btdata.getIs_login_trade());
        bean1.setAcct_profit(btdata.getReal_acct_profit());
        bean1.setType(1);
        bannerBeans.add(bean1);
        View indicator2= LayoutInflater.from(getContext()).inflate(R.layout.layout_optional_indicator, null);
        indicatorLayout.addView(indicator2);

        if (btdata.getIs_join_match().equals("1")) {
            OptionalBannerBean bean2=new OptionalBannerBean();
            bean2.setIs_login(btdata.getIs_join_match());
            bean2.setAcct_profit(btdata.getMatch_acct_profit());
            bean2.setType(2);
            bannerBeans.add(bean2);
            View indicator3= LayoutInflater.from(getContext()).inflate(R.layout.layout_optional_indicator, null);
            indicatorLayout.addView(indicator3);
        }
        // The source is set before scrolling starts, and the first indicator is highlighted to
        // match page 0.
        optionalBanner.setSource(bannerBeans);
        optionalBanner.startScroll();
        updateIndicator(0);

    }
    /**
     * The selected indicator becomes 12dp wide in the select color and the others 4dp in the
     * unselect color. It reads child i for each banner page, so indicatorLayout must hold at least
     * bannerBeans.size() children.
     */
    private void updateIndicator(int position){
        for (int i=0;i<bannerBeans.size();i++){
            View view=indicatorLayout.getChildAt(i);
            TextView iv= (TextView) view.findViewById(R.id.indicator_tv);
            LinearLayout.LayoutParams lp1= (LinearLayout.LayoutParams) iv.getLayoutParams();
            if(i==position){
                lp1.width=DensityUtil.dpToPx(12);
                iv.setLayoutParams(lp1);
                iv.setBackgroundColor(getResources().getColor(R.color.indicator_select_color));
            }else{
                lp1.width=DensityUtil.dpToPx(4);
                iv.setLayoutParams(lp1);
                iv.setBackgroundColor(getResources().getColor(R.color.indicator_unselect_color));
            }
        }
    }

}
