/*
 * Shows a paged list of comments for one news or gold item and lets the user post a new comment.
 * The item id and its type come from the intent, and the first page is fetched as soon as the
 * screen is built. Swipe-to-refresh, the adapter's load-more and a successful post all go through
 * getReplies, which picks the news or gold endpoint from mFrom. A refresh replaces the list and
 * broadcasts the total count; a load-more appends to it. mCurrentPage is shared by all these
 * paths, and a failed load-more moves it back one page.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.NewsCommentAdapter;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.EventWrapper;
import com.lorlelin.metaltrading.entity.NewsReply;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;
import com.lorlelin.metaltrading.utils.KeyboardWatcher;
import com.lorlelin.metaltrading.widget.Toolbar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 评论列表
 */
@ContentView(R.layout.activity_news_comment_list)
public class NewsCommentListActivity extends BaseActivity {
    /**
     * Intent extra keys: EXTRA_ID holds the item id as a String, and EXTRA_FROM holds the int type
     * stored in mFrom.
     */
    public static final String EXTRA_ID = "extra_id";
    public static final String EXTRA_FROM = "extra_from";

    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    @ViewInject(R.id.lst_comment)
    private RecyclerView mLstComment;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout mSwipeLayout;

    @ViewInject(R.id.et_comment)
    private EditText mEtComment;
    @ViewInject(R.id.cover)
    private View mCover;

    /**
     * The same id is sent as "infoId" when listing comments and as "contId" when posting one.
     */
    private String mId;
    // 0:新闻 1:黄金
    private int mFrom;

    /**
     * 1-based number of the page most recently requested, sent with a fixed page size of 15.
     */
    private int mCurrentPage = 1;
    private NewsCommentAdapter mCommentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        mToolbar.setTitle("文章评论（0）");
        mToolbar.setLeftAsBack(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(m.mContext);
        mLstComment.setLayoutManager(layoutManager);
        // The adapter starts with no data and is filled by the first getReplies(true) response.
        mCommentAdapter = new NewsCommentAdapter(null);
        mLstComment.setAdapter(mCommentAdapter);
    }

    private void initData() {
        initEvent();

        // If the extra is absent, the default 0 selects the news endpoints.
        mFrom = getIntent().getIntExtra(EXTRA_FROM, 0);
        mId = getIntent().getStringExtra(EXTRA_ID);
        getReplies(true);
    }

    private void initEvent() {
        KeyboardWatcher.setKeyboardListener(this, new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                // The cover view is shown only while the soft keyboard is up.
                mCover.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardHidden(int height) {
                mCover.setVisibility(View.GONE);
            }
        });
        // Only the IME send action posts a comment, and only when validate passes; returning false
        // leaves the event unconsumed.
        mEtComment.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (validate())
                    replyNews();
            }
            return false;
        });

        // A refresh always restarts at page 1, so the response replaces the whole list.
        mSwipeLayout.setOnRefreshListener(() -> {
            mCurrentPage = 1;
            getReplies(true);
        });

        // The page is advanced before the request; the failure callbacks undo this if the load
        // fails.
        mCommentAdapter.setOnLoadMoreListener(() -> {
            mCurrentPage++;
            getReplies(false);
        }, mLstComment);
    }

    /**
     * Sends the page number, a page size of 15 and the JSON {"infoId": mId}. isRefresh chooses
     * between replacing and appending the list, and decides whether a failure rolls the page back.
     */
    private void getReplies(boolean isRefresh) {
        Call<CommonResult<List<NewsReply>>> call;
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("infoId", mId);
        if (mFrom == 0) {
            call = m.mInfoService.getNewsReplies(mCurrentPage, 15, GsonUtil.gson.toJson(paramsMap));
        } else {
            call = m.mInfoService.getGoldReplies(mCurrentPage, 15, GsonUtil.gson.toJson(paramsMap));
        }

        call.enqueue(new CommonResultCallback<List<NewsReply>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<NewsReply>>> call, CommonResult<List<NewsReply>> resp, List<NewsReply> response) {
                super.onSuccessResponse(call, resp, response);
                mSwipeLayout.setRefreshing(false);
                if (isRefresh) {
                    // A refresh posts the total row count as an EventWrapper addressed to
                    // NewsDetailActivity with code 100, so that screen can update its comment
                    // count.
                    mCommentAdapter.setNewData(response);
                    // 获取到评论总数后刷新详情界面
                    EventBus.getDefault().post(new EventWrapper(resp.totalRows, NewsDetailActivity.class, 100));
                } else {
                    mCommentAdapter.addData(response);
                }

                mToolbar.setTitle("文章评论（" + resp.totalRows + "）");
                // The list is at its end once the pages seen cover the total. For example, curPage
                // 2 with totalRows 30 gives 30 >= 30, which ends loading; with totalRows 31 it
                // does not, so loading stays enabled.
                if (resp.curPage * 15 >= resp.totalRows)
                    mCommentAdapter.loadMoreEnd(true);
                else
                    mCommentAdapter.loadMoreComplete();
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<NewsReply>>> response, String msg) {
                super.onFailResponse(response, msg);
                mSwipeLayout.setRefreshing(false);
                // Only a load-more rolls mCurrentPage back and marks the load as failed; a failed
                // refresh leaves the page at 1.
                if (!isRefresh) {
                    mCurrentPage--;
                    mCommentAdapter.loadMoreFail();
                }
                m.showToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResult<List<NewsReply>>> call, Throwable t) {
                super.onFailure(call, t);
                mSwipeLayout.setRefreshing(false);
                if (!isRefresh) {
                    mCurrentPage--;
                    mCommentAdapter.loadMoreFail();
                }
            }

            @Override
            public void onTokenOvertime(Response<CommonResult<List<NewsReply>>> response) {
                super.onTokenOvertime(response);
            }

        });
    }

    /**
     * Posts {"contId": mId, "content": text} as JSON to the reply endpoint for the news or gold
     * type.
     */
    private void replyNews() {
        Call<CommonResult<String>> call;
        String comment = mEtComment.getText().toString();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("contId", mId);
        paramsMap.put("content", comment);

        if (mFrom == 0) {
            call = m.mInfoService.replyNews(GsonUtil.gson.toJson(paramsMap));
        } else {
            call = m.mInfoService.replyGold(GsonUtil.gson.toJson(paramsMap));
        }
        call.enqueue(new CommonResultCallback<String>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<String>> call, CommonResult<String> resp, String response) {
                super.onSuccessResponse(call, resp, response);
                m.showToast("评论成功");
                // After a successful post, the input is cleared and page 1 is reloaded, so the new
                // comment appears and the title count updates.
                mEtComment.setText("");
                mCurrentPage = 1;
                getReplies(true);
            }

            @Override
            public void onFailResponse(Response<CommonResult<String>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResult<String>> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }

    /**
     * 是否合法
     */
    private boolean validate() {
        boolean isValid = true;
        String comment = mEtComment.getText().toString();

        // TextUtils.isEmpty only rejects null or zero-length text, so input made only of spaces
        // still passes.
        if (TextUtils.isEmpty(comment)) {
            m.showToast("请输入评论内容");
            isValid = false;
        }

        return isValid;
    }
}
