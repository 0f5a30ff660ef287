/*
 * Quote tab that shows either the user's watch list or, when nobody is logged in, three deferred
 * contracts filtered out of the market quote list. refreshData picks the source on each resume and
 * each pull-to-refresh. QuotePresenter answers through onQuoteListResult, which rebuilds quotes
 * and switches between the list header and the add prompt. While resumed, the fragment is
 * registered on EventBus and asks the presenter for quote pushes, which onEventMainThread merges
 * into the list by product code; onPause undoes both steps. Three placeholder quotes fill the list
 * until the first result arrives.
 */
package com.zensavan.goldtrading.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.activity.OptionalEditActivity;
import com.zensavan.goldtrading.activity.QuoteSearchActivith;
import com.zensavan.goldtrading.adapter.QuoteAdapter2;
import com.zensavan.goldtrading.bean.QuoteList;
import com.zensavan.goldtrading.bean.TDQuoteBean;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.QuotePresenter;
import com.zensavan.goldtrading.utils.analytics.PageTracker;
import com.zensavan.goldtrading.view.QuoteSearchView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情-自选
 */
public class OptionalFragment extends BaseMvpFragment implements View.OnClickListener, AdapterView.OnItemClickListener, QuoteSearchView {

    private PullToRefreshScrollView refreshScrollView;
    private LinearLayout editLayout;

    /**
     * The single list shared with QuoteAdapter2 and read by onItemClick, so ListView positions
     * index straight into it.
     */
    private List<TDQuoteBean> quotes = new ArrayList<>();
    private QuoteAdapter2 adapter;
    private ListView listView;


    private RelativeLayout loginVLayout;
    private LinearLayout headOptionalLayout;
    private LinearLayout addVLayout;

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }


    @Override
    public void onResume() {
        // Registration and the push request are paired with the reverse steps in onPause, so each
        // resume is matched by one unregister. refreshData then reloads whatever the current login
        // state calls for.
        super.onResume();
        EventBus.getDefault().register(this);
        ((QuotePresenter) presenter).setQuotePush(1, "quote/brief/quotationList");
        PageTracker.onPageStart(getClass());

        refreshData();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        ((QuotePresenter) presenter).setQuotePush(0, "quote/brief/quotationList");
        PageTracker.onPageEnd(getClass());
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.quote_home, null);
    }

    public QuotePresenter newPresenter() {
        return new QuotePresenter();
    }

    @Override
    protected void initView(View parentView) {
        initViews(parentView);

        // Placeholders are added after the adapter is bound, so the three names appear before any
        // network result.
        addDefaultQuotes();
    }


    private void initViews(View parentView) {
        refreshScrollView = (PullToRefreshScrollView) parentView.findViewById(R.id.refreshscrollview);
        editLayout = (LinearLayout) parentView.findViewById(R.id.edit_layout);
        editLayout.setOnClickListener(this);

        loginVLayout = (RelativeLayout) parentView.findViewById(R.id.login_v_layout);
        parentView.findViewById(R.id.login_layout).setOnClickListener(this);

        headOptionalLayout = (LinearLayout) parentView.findViewById(R.id.head_optional);
        addVLayout = (LinearLayout) parentView.findViewById(R.id.add_v_layout);
        parentView.findViewById(R.id.add_layout).setOnClickListener(this);

        listView = (ListView) parentView.findViewById(R.id.quote_listview);

        adapter = new QuoteAdapter2(getContext(), quotes);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);

        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refreshData();
            }
        });
    }


    /**
     * Runs on every resume and pull-to-refresh. When logged in, it hides the login prompt, shows
     * the edit entry and loads the watch list. Otherwise it hides the add prompt, shows the login
     * prompt, makes the edit entry invisible while keeping its space, and loads market quotes for
     * "SGE".
     */
    private void refreshData() {
        //是否登录
        if (GoldApplication.getInstance().isLoggedIn()) {
            loginVLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
            ((QuotePresenter) presenter).loadOptionalQuotes();

        } else {
            addVLayout.setVisibility(View.GONE);
            loginVLayout.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.INVISIBLE);

            //获取行情-默认显示
            ((QuotePresenter) presenter).loadMarketQuotes("SGE");
        }
    }


    /**
     * True shows the list header and hides the add prompt, and false does the reverse, so exactly
     * one of the two is visible.
     */
    private void setListVisible(boolean isVis) {
        if (isVis) {
            addVLayout.setVisibility(View.GONE);
            headOptionalLayout.setVisibility(View.VISIBLE);

        } else {
            addVLayout.setVisibility(View.VISIBLE);
            headOptionalLayout.setVisibility(View.GONE);
        }
    }


    protected void addDefaultQuotes() {
        TDQuoteBean auTD = new TDQuoteBean();
        TDQuoteBean agTD = new TDQuoteBean();
        TDQuoteBean mAuTD = new TDQuoteBean();

        auTD.setProdcode("Au(T+D)");
        auTD.setChinesename("黄金延期");
        agTD.setProdcode("Ag(T+D)");
        agTD.setChinesename("白银延期");
        mAuTD.setProdcode("mAu(T+D)");
        mAuTD.setChinesename("迷你黄金延期");

        // Added in the order gold, mini gold, silver. Default market results are later filtered
        // down to these same three codes.
        quotes.add(auTD);
        quotes.add(mAuTD);
        quotes.add(agTD);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideToolbar();
    }

    @Override
    protected CharSequence getTitleText() {
        return "行情";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_layout: //编辑
                // The editor opens only for a logged-in user; otherwise the tap is ignored.
                if (GoldApplication.getInstance().isLoggedIn()) {
                    startActivity(new Intent(getContext(), OptionalEditActivity.class));
                }
                break;
            case R.id.add_layout:
                startActivity(new Intent(getContext(), QuoteSearchActivith.class));
                break;
            case R.id.login_layout:
                DialogUtils.startLogin(getContext());
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TDQuoteBean quoteBean = quotes.get(position);
        if (quoteBean != null)
            DialogUtils.openQuote(getContext(), quoteBean);
    }


    /**
     * EventBus calls this on the main thread for each posted TDQuoteBean. Every entry with the
     * same product code is replaced by the posted object, and a code that is not in the list is
     * ignored. Exceptions are printed rather than thrown, so a malformed event does not reach the
     * UI thread.
     */
    public void onEventMainThread(TDQuoteBean eventBean) {
        try {
            for (int i = 0; i < quotes.size(); i++) {
                if (quotes.get(i).getProdcode().equals(eventBean.getProdcode())) {
                    quotes.set(i, eventBean);
                }
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onQuoteListResult(String errorCode, String errorMsg, QuoteList quoteList, String quoteType) {

        refreshScrollView.f();

        // Results tagged "0" keep only Au(T+D), mAu(T+D) and Ag(T+D). On failure the list is left
        // unchanged, so the placeholders or older prices stay visible.
        if (quoteType.equals("0")) { //默认行情话信息
            if (errorCode.equals("0") && quoteList != null) {

                quotes.clear();
                for (int i = 0; i < quoteList.getList().size(); i++) {
                    TDQuoteBean quoteBean = (TDQuoteBean) quoteList.getmQuotes().get(i);
                    if (quoteBean.getProdcode().equals("Au(T+D)") || quoteBean.getProdcode().equals("mAu(T+D)") || quoteBean.getProdcode().equals("Ag(T+D)")) {
                        quotes.add(quoteBean);
                    }
                }
            }
        } else {
            // Other results replace the whole list. The list is cleared even on failure, which
            // leaves it empty and shows the add prompt.
            quotes.clear();
            if (errorCode.equals("0") && quoteList.getmQuotes() != null) {
                quotes.addAll(quoteList.getmQuotes());
            }
        }

        // An empty list, e.g. a logged-in user with no saved quotes, shows the add prompt instead
        // of the header.
        if (quotes.size() > 0)
            setListVisible(true);
        else
            setListVisible(false);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onOperationResult(String errorCode, String errorMsg, int type, String code) {
    }

    @Override
    public void onError(int errorCode, String error) {
        DialogUtils.handleError(getContext(), errorCode, error);
    }
}
