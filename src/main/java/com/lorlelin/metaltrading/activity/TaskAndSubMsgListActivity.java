/*
 * Shows a paged list of task or subscription messages for the message type passed in the intent.
 * On creation it loads page 1 and also asks the presenter to mark that type as read, using a code
 * picked from the type. BaseListMvpActivity drives refresh, retry and load-more. pageNo goes back
 * to 1 on refresh and retry and rises by one on each load-more. Paging stops once the list holds
 * more than 899 entries.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.TaskMsgAdapter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.TaskMessagePresenter;
import com.lorlelin.metaltrading.bean.TaskAndSubMsgBean;
import com.lorlelin.metaltrading.views.TaskMessageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of task and subscription messages. The "com.lorlelin.metaltrading.common.TYPE" extra
 * selects which kind is shown.
 */
public class TaskAndSubMsgListActivity extends BaseListMvpActivity implements TaskMessageView {

    TaskMsgAdapter taskMsgAdapter;

    int msgType;

    List<TaskAndSubMsgBean> msgList = new ArrayList<>();

    int pageNo = 1;

    @Override
    public BasePresenter createPresenter() {
        return createTaskMessagePresenter();
    }

    LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showEmptyData(R.string.no_data_dd, R.mipmap.icon_empyt_attention);
        // Defaults to type 1 when the extra is missing.
        msgType = getIntent().getIntExtra("com.lorlelin.metaltrading.common.TYPE", 1);
        showLoading("");
        ((TaskMessagePresenter) presenter).loadTaskMessages(pageNo, msgType);
        // Type 1 sends "9000", 2 sends "1001", 3 sends "2", 6 sends "3" and 8 sends "4"; any other
        // type marks nothing. For example, msgType 6 calls markTaskRead("3").
        if (msgType == 1) {
            ((TaskMessagePresenter) presenter).markTaskRead("9000");
        } else if (msgType == 2) {
            ((TaskMessagePresenter) presenter).markTaskRead("1001");
        } else if (msgType == 3) {
            ((TaskMessagePresenter) presenter).markTaskRead("2");
        } else if (msgType == 6) {
            ((TaskMessagePresenter) presenter).markTaskRead("3");
        } else if (msgType == 8) {
            ((TaskMessagePresenter) presenter).markTaskRead("4");
        }
    }

    @Override
    public void showList(List list) {
        // Ends the spinner started in onCreate before the base class shows the rows.
        hideLoading();
        super.showList(list);
    }

    @Override
    public void showError() {
        super.showError();
    }

    @Override
    public void showEmpty() {
        hideLoading();
        super.showEmpty();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        pageNo = 1;
        ((TaskMessagePresenter) presenter).loadTaskMessages(pageNo, msgType);
    }

    @Override
    public void appendList(List list) {
        super.appendList(list);
        // The cap is reached at 900 items: once an append brings msgList to 900 or more,
        // hideLoading2 is called.
        if (msgList.size() > 899) {
            hideLoading2();
        }
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        // At 900 or more items no further page is requested and pageNo stays the same.
        if (msgList.size() > 899) {
            hideLoading2();
        } else {
            // The page number rises before the request, so load-more after page 1 asks for page 2.
            pageNo++;
            ((TaskMessagePresenter) presenter).loadTaskMessages(pageNo, msgType);
        }
    }

    @Override
    protected MultiItemTypeAdapter<TaskAndSubMsgBean> createAdapter() {
        if (taskMsgAdapter == null) {
            // Built once over msgList, the same list createDataList hands to the base class.
            taskMsgAdapter = new TaskMsgAdapter(this, R.layout.adapter_task_msg, msgList);
        }
        return taskMsgAdapter;
    }

    @Override
    protected List<TaskAndSubMsgBean> createDataList() {
        return msgList;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
        }
        return layoutManager;
    }

    @Override
    public void onResetNetClick() {
        super.onResetNetClick();
        // Retry starts over from page 1, as refresh does.
        pageNo = 1;
        ((TaskMessagePresenter) presenter).loadTaskMessages(pageNo, msgType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finance_news;
    }

    public TaskMessagePresenter createTaskMessagePresenter() {
        return new TaskMessagePresenter();
    }
}
