/*
 * Shows quotes grouped by market in a pull-to-refresh expandable list. initMarketData creates four
 * groups in a fixed order, SGE, MSPM, MSFX and NYME, and onQuoteListResult puts each market's
 * reply into the group at that index. While resumed, the fragment is registered on EventBus,
 * requests all four markets and subscribes with flag 1 to the brief quotation topic; onPause
 * unregisters and sends flag 0 for the same topic. Pushed single quotes replace stored entries
 * that have the same product code. Tapping a child opens its quote dialog, and expanding a group
 * requests that group's market again.
 */
package com.zensavan.goldtrading.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.MarketAdapter;
import com.zensavan.goldtrading.presenter.QuoteLoader;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.bean.QuoteList;
import com.zensavan.goldtrading.bean.QuoteMarketBean;
import com.zensavan.goldtrading.bean.TDQuoteBean;
import com.zensavan.goldtrading.view.QuoteView;
import com.zensavan.goldtrading.utils.analytics.PageTracker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class QuoteMarketFragment extends BaseMvpFragment implements View.OnClickListener, QuoteView {


    private PullToRefreshExpandableListView refreshListView;
    private ExpandableListView expandableListView;
    private MarketAdapter marketAdapter;
    /**
     * Index order is set by initMarketData: 0 SGE, 1 MSPM, 2 MSFX, 3 NYME; onQuoteListResult and
     * the click handlers rely on it.
     */
    private List<QuoteMarketBean> marketList = new ArrayList<QuoteMarketBean>();

    @Override
    public BasePresenter2 createPresenter() {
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
        EventBus.getDefault().register(this);
        // All four markets are requested on every resume, not only the first one.
        requestMarketQuotes();
        ((QuoteLoader)presenter).subscribe(1,"quote/brief/quotationList");
        PageTracker.onPageStart(getClass());

    }

    /**
     * Sends four separate requests; each reply comes back through onQuoteListResult carrying its
     * own market code.
     */
    private void requestMarketQuotes() {
        ((QuoteLoader)presenter).requestMarket("SGE");
        ((QuoteLoader)presenter).requestMarket("MSPM");
        ((QuoteLoader)presenter).requestMarket("MSFX");
        ((QuoteLoader)presenter).requestMarket("NYME");
    }



    @Override
    public void onPause(){
        super.onPause();
        EventBus.getDefault().unregister(this);
        ((QuoteLoader)presenter).subscribe(0,"quote/brief/quotationList");
        PageTracker.onPageEnd(getClass());
    }

    public QuoteLoader newPresenter(){
        return new QuoteLoader();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.quote_market,null);
    }

    private LinearLayout openLayout;

    @Override
    protected void initView(View view) {
        // marketList must be filled before the adapter is built, because expandGroup(0) below
        // needs at least one group.
        initMarketData();
        openLayout = ((LinearLayout)view.findViewById(R.id.open_layout));
        openLayout.setOnClickListener(this);

        refreshListView = (PullToRefreshExpandableListView)view.findViewById(R.id.mr_listview);
        expandableListView = refreshListView.getRefreshableView();


        marketAdapter = new MarketAdapter(getContext(),marketList);
        expandableListView.setAdapter(marketAdapter);
        // The first group, SGE, starts expanded.
        expandableListView.expandGroup(0);

        //进行下拉刷新数据
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // A pull re-requests all four markets; onQuoteListResult calls refreshListView.f()
                // for each reply.
                requestMarketQuotes();
            }
        });


        //点击child处理事件
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                QuoteMarketBean topParent = marketList.get(groupPosition);
                // Finds the quote by group index and then child index; returning true marks the
                // click as handled.
                TDQuoteBean tdQuoteBean = topParent.getQuoteBeans().get(childPosition);
                if(tdQuoteBean != null){
                    DialogUtils.showQuoteDialog(getContext(),tdQuoteBean);
                }
                return true;
            }
        });

        //点击group 处理事件
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A collapsed group is about to expand, so only then is its market requested
                // again; returning false lets the list expand or collapse as usual.
                if(!parent.isGroupExpanded(groupPosition))
                {

                    QuoteMarketBean marketBean = marketList.get(groupPosition);
                    if(marketBean != null){
                        ((QuoteLoader)presenter).requestMarket(marketBean.getMarket());
                    }
                }
                return false;
            }
        });
    }

    /**
     * 设置openLayout是否可见
     * @param visible
     */
    private void setOpenLayoutVisible(boolean visible) {
        if (visible) {
            openLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the layout but keeps its space in the layout.
            openLayout.setVisibility(View.INVISIBLE);
        }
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



    @Override
    public void onQuoteListResult(String result, String msg, QuoteList quoteList, String market) {
        // Called before the checks below, so it runs for failed replies too.
        refreshListView.f();
        // Needs result "0" and non-null market and list; otherwise no group changes. For example,
        // market "MSFX" sets group 2, and an unknown code only triggers a redraw.
        if (result.equals("0") && market != null && quoteList !=null && quoteList.getList() != null) {
            List<TDQuoteBean> quotes = quoteList.getList();
            if(market.equals("SGE")){
                marketList.get(0).setQuoteBeans(quotes);
            }else if(market.equals("MSPM")){
                marketList.get(1).setQuoteBeans(quotes);
            }else if(market.equals("MSFX")){
                marketList.get(2).setQuoteBeans(quotes);
            }else if(market.equals("NYME")){
                marketList.get(3).setQuoteBeans(quotes);
            }
            marketAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onError(int code, String msg) {
        DialogUtils.showError(getContext(), code, msg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    /**
     * Every stored quote whose prodcode equals the pushed one is replaced, in every group. If a
     * stored quote has a null prodcode, equals throws; the exception is caught and logged,
     * replacements already made stay, and notifyDataSetChanged is skipped.
     */
    public void onEventMainThread(TDQuoteBean quote) {
        try{
            for (int i = 0; i < marketList.size(); i++) {
                QuoteMarketBean marketBean = marketList.get(i);
                for (int j = 0; j < marketBean.getQuoteBeans().size(); j++) {
                    TDQuoteBean originQuote = marketBean.getQuoteBeans().get(j);
                    if (originQuote.getProdcode().equals(quote.getProdcode())) {
                        marketBean.getQuoteBeans().set(j, quote);
                    }
                }
            }
            marketAdapter.notifyDataSetChanged();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the four groups in the index order the rest of the fragment relies on; each starts
     * with an empty quote list until a reply replaces it.
     */
    private void initMarketData(){

        //上证金
        QuoteMarketBean marketBean_SGE = new QuoteMarketBean();
        marketBean_SGE.setMarketName("上海黄金");
        marketBean_SGE.setMarket("SGE");
        ArrayList<TDQuoteBean> tdQuoteBeans_SGE = new ArrayList<TDQuoteBean>();

        marketBean_SGE.setQuoteBeans(tdQuoteBeans_SGE);
        marketList.add(marketBean_SGE);


        //现货金
        QuoteMarketBean marketBean_MSPM = new QuoteMarketBean();
        marketBean_MSPM.setMarketName("现货黄金");
        marketBean_MSPM.setMarket("MSPM");
        marketBean_MSPM.setQuoteBeans(tdQuoteBeans_SGE);
        marketList.add(marketBean_MSPM);


        //外汇市场
        QuoteMarketBean marketBean_MSFX = new QuoteMarketBean();
        marketBean_MSFX.setMarketName("外汇");
        marketBean_MSFX.setMarket("MSFX");
        marketBean_MSFX.setQuoteBeans(tdQuoteBeans_SGE);
        marketList.add(marketBean_MSFX);


        //原油市场
        QuoteMarketBean marketBean_NYME = new QuoteMarketBean();
        marketBean_NYME.setMarketName("原油");
        marketBean_NYME.setMarket("NYME");
        marketBean_NYME.setQuoteBeans(tdQuoteBeans_SGE);
        marketList.add(marketBean_NYME);

    }
}
