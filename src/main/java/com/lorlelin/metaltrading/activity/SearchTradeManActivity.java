/*
 * Searches trade experts by name, 10 per page, and loads the next page when the list reaches its
 * end. keyword holds the last submitted search. Each response is compared with it, so a reply to
 * an older search is dropped. pageNo advances only when a page arrives.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TeacherBean;
import com.lorlelin.metaltrading.bean.TeacherListBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.widget.LoadMoreRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索达人: finds trade experts by name, 10 per page (more load at the end of the list); tapping
 * one opens that expert's home page.
 */
public class SearchTradeManActivity extends BaseActivity {

    /**
     * A page with fewer rows than this is treated as the last one.
     */
    private static final int PAGE_SIZE = 10;

    private final List<TeacherBean> results = new ArrayList<>();
    private CommonAdapter<TeacherBean> adapter;
    private LoadMoreRecyclerView listView;
    private EditText keywordEdit;
    private TextView emptyView;
    /**
     * The text of the last submitted search. load() sends it, and each success response is checked
     * against it.
     */
    private String keyword = "";
    /**
     * The last page that loaded successfully. A failed request leaves it unchanged, so the next
     * load-more asks for the same page again.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_trademan);
        setTitle("搜索达人");

        keywordEdit = (EditText) findViewById(R.id.et_keyword);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        listView = (LoadMoreRecyclerView) findViewById(R.id.rv_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<TeacherBean>(this, R.layout.item_search_trademan, results) {
            @Override
            protected void convert(ViewHolder holder, TeacherBean bean, int position) {
                holder.setImageUrl(R.id.iv_head, bean.getHeadpic_url(), 0, true);
                holder.setText(R.id.tv_name, bean.getReal_name());
                holder.setText(R.id.tv_signature, bean.getSignature());
            }
        };
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (position >= 0 && position < results.size()) {
                    TeacherBean bean = results.get(position);
                    ActivityNavigator.openSuperManHome(SearchTradeManActivity.this,
                            bean.getLecturer_no(), bean.getReal_name());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        listView.setLoadingListener(new LoadMoreRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // Example: after pages 1 and 2 have arrived, pageNo is 2 and this requests page 3.
                load(pageNo + 1);
            }
        });

        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void search() {
        String text = keywordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ActivityNavigator.showToast(this, "请输入达人名称");
            return;
        }
        hideKeyboard();
        keyword = text;
        // The list's load-more state is reset before page 1 of the new keyword is requested.
        listView.reset();
        load(1);
    }

    private void load(final int page) {
        // Captures the keyword at the time of the request, so the response can tell whether the
        // search has since changed.
        final String requested = keyword;
        GoldTradingApi.getLecturerList(page, requested, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                if (!requested.equals(keyword)) {
                    // A newer search replaced this one.
                    return;
                }
                TeacherListBean bean = JsonParser.getInstance().fromBytes(responseBody, TeacherListBean.class);
                // With no parsed body, or a body that is not ok, the loading footer stops and a
                // toast explains, using the server's message when there is one. pageNo and the
                // rows stay as they were.
                if (bean == null || !bean.isOk()) {
                    listView.loadMoreComplete();
                    ActivityNavigator.showToast(SearchTradeManActivity.this,
                            bean == null ? "搜索失败，请稍后再试" : bean.getErrorMsg());
                    return;
                }
                List<TeacherBean> list = bean.getResultList();
                // pageNo moves only here, after a good response. A page-1 response clears the old
                // rows, so a new search replaces the previous results instead of adding to them.
                pageNo = page;
                if (page == 1) {
                    results.clear();
                }
                if (list != null) {
                    results.addAll(list);
                }
                adapter.notifyDataSetChanged();
                listView.loadMoreComplete();
                // Example: a page of 10 rows keeps load-more on, while 7 rows or a null list turn
                // it off. If the last full page has exactly 10 rows, the next request gets fewer
                // and ends loading then.
                if (list == null || list.size() < PAGE_SIZE) {
                    listView.noMoreLoading();
                }
                // The empty label shows only when no rows are left after this page, for instance
                // when page 1 of a search has no matches.
                emptyView.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, Throwable error) {
                // The footer is released so the list can ask again, and pageNo is unchanged.
                listView.loadMoreComplete();
                ActivityNavigator.showToast(SearchTradeManActivity.this, "网络错误，请重试");
            }
        });
    }
}
