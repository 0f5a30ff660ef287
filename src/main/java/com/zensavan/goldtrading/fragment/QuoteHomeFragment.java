/*
 * Shows a quote list under a header row whose label follows QuoteAdapter.sortType. When the view
 * is built, loadDemoQuotes fills it with placeholder rows: three domestic products that have only
 * codes and names, and three external results whose fields are all "--". It passes them to
 * showQuotes, which attaches the adapter to the list on first load and afterwards swaps the
 * adapter's data in place. Tapping a row opens a quote dialog for the product fixed to that
 * position; long-pressing opens the tape activity. EventBus registration spans onResume to
 * onPause, so quote header events redraw the list only while the fragment is resumed.
 */
package com.zensavan.goldtrading.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.activity.QuoteTapeActivity;
import com.zensavan.goldtrading.adapter.QuoteAdapter;
import com.zensavan.goldtrading.presenter.QuoteLoader;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.bean.ExternalQuoteBean;
import com.zensavan.goldtrading.bean.QuoteInfoMQTTHeaders;
import com.zensavan.goldtrading.bean.QuoteList;
import com.zensavan.goldtrading.bean.TDQuoteBean;
import com.zensavan.goldtrading.view.QuoteView;
import com.zensavan.goldtrading.utils.NumberUtils;
import com.zensavan.goldtrading.utils.analytics.PageTracker;
import com.zensavan.goldtrading.utils.QuoteState;
import com.zensavan.goldtrading.widget.CustomPtrFrameLayout;
import com.github.mikephil.charting.utils.YpointValue;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

public class QuoteHomeFragment extends BaseMvpFragment implements View.OnClickListener, AdapterView.OnItemClickListener, QuoteView {


    private ListView quoteListView;


    private TextView quoteInfoText;

    private QuoteAdapter quoteAdapter;

    private View headView;

    private CustomPtrFrameLayout refreshLayout;

    /**
     * Set true each time onCreateView builds a new view and cleared by the first showQuotes call,
     * so an adapter kept from an earlier view is reattached to the new ListView once.
     */
    private boolean isFirstLoad;
    /**
     * Holds headView; showQuotes empties it before adding headView again, so headView never has
     * two parents.
     */
    private LinearLayout headContainer;


    @Override
    public BasePresenter2 createPresenter() {
        // Delegates to newPresenter, so each call yields a fresh QuoteLoader.
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        hideToolbar();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Registration here is paired with unregister in onPause, so onEventMainThread only fires
        // between resume and pause.
        EventBus.getDefault().register(this);
        refreshData(false);
        PageTracker.onPageStart(getClass());

    }

    @Override
    public void onPause(){
        super.onPause();
        EventBus.getDefault().unregister(this);
        PageTracker.onPageEnd(getClass());
    }

    public QuoteLoader newPresenter(){
        return new QuoteLoader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        View v = super.onCreateView(inflater,container,savedInstanceState);
        isFirstLoad = true;
        // initToolbar must run first because showQuotes, called from loadDemoQuotes, uses
        // headContainer, quoteListView, headView and refreshLayout, which it looks up; initRefresh
        // also needs refreshLayout to be set.
        initToolbar(v);
        loadDemoQuotes();
        initRefresh();
        return v;
    }

    @Override
    protected void initView(View view) {

    }

    private void initRefresh(){
        refreshLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is always allowed and calls refreshData(true); load-more is
                // turned off by returning false below.
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshData(true);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return false;
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {

            }
        });
    }

    private void refreshData(boolean forceRefresh){
    }

    private void initToolbar(View view) {
        // Inflated without a parent so that showQuotes can place it into headContainer later.
        headView = View.inflate(getContext(), R.layout.head_listview_quote,null);
        quoteInfoText = (TextView) (headView.findViewById(R.id.tv_quote_info));
        RelativeLayout quoteInfoLayout = (RelativeLayout) headView.findViewById(R.id.rl_quote_info);

        quoteInfoLayout.setOnClickListener(this);

        headContainer = (LinearLayout) view.findViewById(R.id.ll_headview);
        refreshLayout = (CustomPtrFrameLayout) view.findViewById(R.id.fl_refresh);

        quoteListView = (ListView) view.findViewById(R.id.quote_listview);
        quoteListView.setOnItemClickListener(this);
        quoteListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the same activity whatever row was pressed; returning true consumes the
                // press, so onItemClick does not also fire.
                startActivity(new Intent(getContext(), QuoteTapeActivity.class));
                return true;
            }
        });

        // Values 0 to 3 each select their own label; any other value leaves the text from the
        // layout unchanged.
        if (QuoteAdapter.sortType == 0) {
            quoteInfoText.setText("涨跌幅");
        } else if (QuoteAdapter.sortType == 1) {
            quoteInfoText.setText("涨跌额");
        }else if(QuoteAdapter.sortType == 2){
            quoteInfoText.setText("持仓量");
        }else if(QuoteAdapter.sortType == 3){
            quoteInfoText.setText("成交量");
        }
    }


    protected void loadDemoQuotes(){

        List<TDQuoteBean> beans = new ArrayList<>();
        TDQuoteBean goldAu = new TDQuoteBean();
        TDQuoteBean goldaA = new TDQuoteBean();
        TDQuoteBean goldM = new TDQuoteBean();

        goldAu.setProdcode("Au(T+D)");
        goldAu.setChinesename("黄金延期");

        goldaA.setProdcode("Ag(T+D)");
        goldaA.setChinesename("白银延期");

        goldM.setProdcode("mAu(T+D)");
        goldM.setChinesename("迷你黄金延期");

        // Adding order Au, mAu, Ag matches the fixed mapping in onItemClick, where position 0 is
        // "Au(T+D)", 1 is "mAu(T+D)" and 2 is "Ag(T+D)".
        beans.add(goldAu);
        beans.add(goldM);
        beans.add(goldaA);

        QuoteList quoteList = new QuoteList();
        quoteList.setmQuotes(beans);

        // Three external rows with every field "--", so these rows show dashes instead of numbers.
        List<ExternalQuoteBean.ResultListBean> resultListBeen = new ArrayList<>();
        ExternalQuoteBean.ResultListBean resultListBean1 = new ExternalQuoteBean.ResultListBean();
        ExternalQuoteBean.ResultListBean resultListBean2 = new ExternalQuoteBean.ResultListBean();
        ExternalQuoteBean.ResultListBean resultListBean3 = new ExternalQuoteBean.ResultListBean();

        resultListBean1.setDiffcenti("--");
        resultListBean1.setDiffprice("--");
        resultListBean1.setHprice("--");
        resultListBean1.setKprice("--");
        resultListBean1.setLprice("--");
        resultListBean1.setPrice("--");
        resultListBean1.setSprice("--");
        resultListBean1.setLtime("--");
        resultListBean1.setPname("--");
        resultListBean1.setSysdate("--");
        resultListBean1.setSystime("--");

        resultListBean2.setDiffcenti("--");
        resultListBean2.setDiffprice("--");
        resultListBean2.setHprice("--");
        resultListBean2.setKprice("--");
        resultListBean2.setLprice("--");
        resultListBean2.setPrice("--");
        resultListBean2.setSprice("--");
        resultListBean2.setLtime("--");
        resultListBean2.setPname("--");
        resultListBean2.setSysdate("--");
        resultListBean2.setSystime("--");

        resultListBean3.setDiffcenti("--");
        resultListBean3.setDiffprice("--");
        resultListBean3.setHprice("--");
        resultListBean3.setKprice("--");
        resultListBean3.setLprice("--");
        resultListBean3.setPrice("--");
        resultListBean3.setSprice("--");
        resultListBean3.setLtime("--");
        resultListBean3.setPname("--");
        resultListBean3.setSysdate("--");
        resultListBean3.setSystime("--");

        resultListBeen.add(resultListBean1);
        resultListBeen.add(resultListBean2);
        resultListBeen.add(resultListBean3);

        ExternalQuoteBean quoteBean = new ExternalQuoteBean();
        quoteBean.setResult_list(resultListBeen);

        // showQuotes does not read its third argument.
        showQuotes(quoteList,quoteBean,false);

    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.quote_home,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        hideToolbar();
    }

    @Override
    protected CharSequence getTitleText() {
        return "行情";
    }

    public void showQuotes(QuoteList quotes,ExternalQuoteBean resultBean,boolean isInternationQuotes){
        // Cleared on every call, because the branches below all add headView again, and Android
        // throws IllegalStateException when a view that already has a parent is added.
        headContainer.removeAllViews();
        //如果是第一次加载，需要多匹配listview的headview
        if(isFirstLoad){
            //如果是第一次加载，并且adapter是空的
            if(quoteAdapter == null){
                // A new adapter starts from the given lists with sortType reset to 0.
                quoteAdapter = new QuoteAdapter(getContext(),quotes,resultBean);
                QuoteAdapter.sortType = 0;
                quoteListView.setAdapter(quoteAdapter);
                headContainer.addView(headView);
            }else{
                //如果第一次加载，但是之前adapter由数据
                quoteListView.setAdapter(quoteAdapter);
                // The adapter survived from an earlier view, so it is reattached with its old data
                // and the lists passed in are ignored in this branch.
                headContainer.addView(headView);
            }

            isFirstLoad = false;
        }else{
            //如果不是第一次加载，并且adapter是空的
            if(quoteAdapter == null){
                quoteAdapter = new QuoteAdapter(getContext(),quotes,resultBean);
                QuoteAdapter.sortType = 0;
                quoteListView.setAdapter(quoteAdapter);
                headContainer.addView(headView);
            }else{
                //如果不是第一次加载，并且之前Adapter有数据
                headContainer.addView(headView);
                if(quotes != null){
                    // A null argument keeps the adapter's previous list; notifyDataSetChanged then
                    // redraws with whichever lists are set.
                    quoteAdapter.quotes = quotes.getmQuotes();
                }
                if(resultBean != null){
                    quoteAdapter.resultList = resultBean.getResult_list();
                }
                quoteAdapter.notifyDataSetChanged();
            }
        }
        // Runs on every path, so a pull-to-refresh gesture always stops spinning once showQuotes
        // is called.
        refreshLayout.refreshComplete();

    }





    @Override
    public void onQuoteListResult(String result, String msg,  QuoteList quoteList, String market) {
    }

    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TDQuoteBean quoteBean = null;
            //正常的item
            if (position < quoteAdapter.getQuotes().size()) {
                if (position == 0) {
                    quoteBean = quoteAdapter.getQuote("Au(T+D)");
                }else if(position == 1){
                    quoteBean = quoteAdapter.getQuote("mAu(T+D)");
                }else if(position == 2){
                    quoteBean = quoteAdapter.getQuote("Ag(T+D)");
                }
                //external特殊的一个item
            }else{
                ExternalQuoteBean.ResultListBean resultListBean  = quoteAdapter.getResult(null);
                if(resultListBean != null){
                    QuoteState.settlePrice = NumberUtils.toDouble(resultListBean.getSprice());
                    YpointValue.lastSettlePrice = NumberUtils.toDouble(resultListBean.getSprice());
                    DialogUtils.showQuoteDialog(getContext(), (TDQuoteBean) null);
                }
                // Returns so that the domestic dialog code below is skipped for external rows.
                return;

            }

        if (quoteBean != null) {
            DialogUtils.showQuoteDialog(getContext(), quoteBean);
        }
    }

    /**
     * greenrobot EventBus delivers onEventMainThread on the UI thread. The event's data list must
     * hold at least one element, or get(0) throws.
     */
    public void onEventMainThread(QuoteInfoMQTTHeaders headers) {
        if (quoteAdapter != null) {
            String market = (String) headers.getData().get(0);
            quoteAdapter.notifyDataSetChanged();
        }
    }
}
