/*
 * Base for list screens built on a pull-to-refresh frame. It inflates a shared layout that holds a
 * titled list and an empty-data panel, and it routes refresh and load-more gestures to the
 * abstract loadData and loadMoreData. A page counter starts at 1. nextPage advances it, and
 * resetPage puts it back to 1 on create, on every pull-down and when the view is destroyed. Before
 * each draw, unless a refresh is running, the list and the empty panel swap visibility depending
 * on whether the adapter is empty. Load-more stays off unless a subclass overrides canLoadMore.
 */
package com.zensavan.goldtrading.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.widget.CustomPtrFrameLayout;
import com.zensavan.goldtrading.widget.TitleListLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

public abstract class BaseListFragment extends BaseFragment {

    private TitleListLayout titleListLayout;

    private PtrFrameLayout ptrFrameLayout;

    private ListView listView;

    private View emptyView;

    private ImageView emptyImage;

    private TextView emptyText;

    /**
     * One-based page counter with no upper bound, so subclasses decide when to stop calling
     * nextPage.
     */
    private int pageNumber = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each creation starts on page 1 whatever the counter held before.
        resetPage();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        // Inflated with no parent, so layout attributes on the root of base_list_layout are not
        // applied against a container.
        return inflater.inflate(R.layout.base_list_layout, null);
    }

    @Override
    protected void initView(View rootView) {
        hideToolbar();
        titleListLayout = (TitleListLayout) rootView.findViewById(R.id.titlelistlayout);
        // The list and the frame both come from TitleListLayout, not from the root view, so the
        // layout must contain that widget under the id titlelistlayout.
        listView = titleListLayout.getListView();
        emptyView = rootView.findViewById(R.id.empty_data_layout);
        emptyImage = (ImageView) emptyView.findViewById(R.id.empty_data_iv);
        emptyText = (TextView) emptyView.findViewById(R.id.empty_data_text);
        ptrFrameLayout = titleListLayout.getPtrFrameLayout();
        // ptrHandler is a field initialised at construction, so it is already set here. The next
        // line casts the frame to CustomPtrFrameLayout and builds the key from the runtime
        // subclass's simple name, so different subclasses get different keys while instances of
        // one subclass share a key.
        ptrFrameLayout.setPtrHandler(ptrHandler);
        ((CustomPtrFrameLayout) ptrFrameLayout).setLastUpdateTimeKey(getClass().getSimpleName() + "_last_ptr_time");
        // Recomputes the empty state on every pre-draw pass of the list. Returning true lets each
        // draw go ahead. The update is skipped while refreshing, so the list is not hidden in the
        // middle of a refresh.
        listView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!ptrFrameLayout.isRefreshing()) {
                    updateEmptyState();
                }
                return true;
            }
        });
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * A null adapter counts as non-empty, so the list stays visible until an adapter is set. Only
     * a set adapter that is empty shows the empty panel.
     */
    protected void updateEmptyState() {
        if (listView.getAdapter() != null && listView.getAdapter().isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Returning false blocks both the frame's load-more check in ptrHandler and the scroll trigger
     * in initListeners.
     */
    protected boolean canLoadMore() {
        return false;
    }

    @Override
    protected void initListeners() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling stops on a list that does not fit on screen and the
                // last item is visible. With 30 items and positions 22 to 29 shown, the first is
                // not 0 and the last is 29 = count - 1, so autoLoadMore runs. With 10 items all
                // shown, 0 to 9, nothing happens.
                if (canLoadMore() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && (view.getFirstVisiblePosition() != 0 || view
                    .getLastVisiblePosition() < view.getCount() - 1)) {
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        ptrFrameLayout.autoLoadMore();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        });
    }

    protected TitleListLayout getTitleListLayout() {
        return titleListLayout;
    }

    protected ListView getListView() {
        return listView;
    }

    protected PtrFrameLayout getPtrFrameLayout() {
        return ptrFrameLayout;
    }

    /**
     * Before initView runs, both views are null and the matching update is skipped.
     */
    public void setEmptyData(int imgResId, int textResId) {
        if (emptyImage != null) {
            emptyImage.setImageResource(imgResId);
        }
        if (emptyText != null) {
            emptyText.setText(textResId);
        }
    }

    protected final void nextPage() {
        pageNumber++;
    }

    protected final void resetPage() {
        pageNumber = 1;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    protected void finishRefresh() {
        ptrFrameLayout.refreshComplete();
    }

    protected void showLoadFinishToast() {
        DialogUtils.showToast(GoldApplication.getInstance(), R.string.data_load_finish);
    }

    /**
     * Bridges the frame to this class. Both checks go through the overridable canLoadMore and
     * canRefresh. A pull-down resets to page 1 before loadData, while load-more calls loadMoreData
     * and leaves the counter alone.
     */
    private PtrHandler2 ptrHandler = new PtrHandler2() {

        @Override
        public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
            return canLoadMore();
        }

        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            loadMoreData();
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return canRefresh(content);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            resetPage();
            loadData();
        }

    };

    // 只有当前可见的视图（列表、空视图或内容）已滚动到顶部时才允许下拉刷新
    protected boolean canRefresh(View content) {
        // With a null adapter the frame's content view is tested, with an empty adapter the empty
        // panel is tested, and otherwise the list itself.
        return listView.getAdapter() == null ? !PtrDefaultHandler.canChildScrollUp(content) : listView
            .getAdapter().isEmpty() ? !PtrDefaultHandler.canChildScrollUp(emptyView) : !PtrDefaultHandler.canChildScrollUp(listView);
    }

    protected abstract void loadData();

    protected abstract void loadMoreData();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A rebuilt view starts again from page 1.
        resetPage();
    }

}
