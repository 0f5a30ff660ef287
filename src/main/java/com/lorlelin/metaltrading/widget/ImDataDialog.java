/*
 * Builds a title bar and a paging message list in code, sizes the window to 90% by 75% of the
 * screen, and requests page 1 from onCreate. Each page comes from
 * GoldTradingApi.getLecturerSchedule for the given webcast, programme and date, and goes through
 * showPage. showPage replaces the list on page 1, appends later pages and tells
 * LoadMoreRecyclerView whether more may follow. The list's load-more callback advances pageNo
 * before each further request. A centred text over the list shows while the first page loads and
 * whenever the list is empty.
 */
package com.lorlelin.metaltrading.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.Im.ChatAdapter;
import com.lorlelin.metaltrading.Im.ChatMessageBean;
import com.lorlelin.metaltrading.bean.LiveIMListBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the messages of one past webcast programme (the 图文直播 record the user tapped). The
 * messages are fetched page by page (30 each) from the lecturer schedule; scrolling to the end
 * loads the next page.
 */
public class ImDataDialog extends Dialog {

    /**
     * A page with fewer items than this is treated as the last one; for example, 12 items stop
     * further requests.
     */
    private static final int PAGE_SIZE = 30;

    private final String webcastId;
    private final String programmeId;
    private final long createDate;

    private final List<ChatMessageBean> messages = new ArrayList<>();
    private ChatAdapter adapter;
    private LoadMoreRecyclerView listView;
    private TextView emptyView;
    /**
     * Pages count from 1; only page 1 clears what was shown.
     */
    private int pageNo = 1;

    public ImDataDialog(Context context, int themeResId, String webcastId, String programmeId, long createDate) {
        super(context, themeResId);
        this.webcastId = webcastId;
        this.programmeId = programmeId;
        this.createDate = createDate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as Window features must be requested before content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        FrameLayout titleBar = new FrameLayout(context);
        TextView title = new TextView(context);
        title.setText("直播记录");
        title.setTextSize(16);
        title.setTextColor(0xFF333333);
        titleBar.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextSize(14);
        close.setTextColor(0xFF999999);
        int pad = (int) (12 * density);
        close.setPadding(pad, pad, pad, pad);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleBar.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * density)));

        FrameLayout body = new FrameLayout(context);
        listView = new LoadMoreRecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ChatAdapter(context, messages);
        listView.setAdapter(adapter);
        listView.setLoadingMoreEnabled(true);
        listView.setLoadingListener(new LoadMoreRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // The number moves before the request. A failed request still ends paging through
                // showPage, so the skipped number is not retried.
                pageNo++;
                loadPage();
            }
        });
        body.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the list in the FrameLayout, so it draws over the list while visible.
        emptyView = new TextView(context);
        emptyView.setText("加载中...");
        emptyView.setTextColor(0xFF999999);
        emptyView.setGravity(Gravity.CENTER);
        body.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // Set after setContentView so the size applies to the created window; for example, a
            // 1080×1920 screen gives 972×1440.
            window.setLayout((int) (dm.widthPixels * 0.9f), (int) (dm.heightPixels * 0.75f));
        }
        loadPage();
    }

    private void loadPage() {
        // Captures the page number so the response is applied as the page it asked for, even if
        // pageNo changes meanwhile.
        final int page = pageNo;
        GoldTradingApi.getLecturerSchedule("", "", page, webcastId, programmeId, createDate,
                new ApiResponseHandler() {
                    @Override
                    public void onSuccess(byte[] responseBody) {
                        LiveIMListBean bean = JsonParser.getInstance().fromJson(responseBody, LiveIMListBean.class);
                        // An unparsable body or a not-ok result is handled like a failure: a null
                        // list.
                        List<ChatMessageBean> list = bean != null && bean.isOk() ? bean.getResult_list() : null;
                        showPage(page, list);
                    }

                    @Override
                    public void onFailure(int statusCode, org.apache.http.Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);
                        showPage(page, null);
                    }
                });
    }

    private void showPage(int page, List<ChatMessageBean> list) {
        if (page == 1) {
            // Page 1 starts the list over, so a reload does not duplicate messages.
            messages.clear();
        }
        if (list != null) {
            messages.addAll(list);
        }
        // Passes through LoadMoreRecyclerView's observer, which also ends the load there if the
        // item count grew.
        adapter.notifyDataSetChanged();
        // The order matters: loadMoreComplete hides the footer, then noMoreLoading may show the
        // end footer. Thirty items keep paging open; a null or shorter list closes it.
        listView.loadMoreComplete();
        if (list == null || list.size() < PAGE_SIZE) {
            listView.noMoreLoading();
        }
        // After any response, the placeholder switches from the loading text to the empty text,
        // and it shows only when no message was ever added.
        emptyView.setText("暂无记录");
        emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
