/*
 * Builds a list screen from a RecyclerView inside a pull-to-refresh layout, with optional empty
 * and network-error views. onCreate inflates the subclass layout and looks up the views. It then
 * asks the subclass for its adapter, backing list and layout manager, and attaches listeners that
 * forward each event to a protected hook. Results come back through the public show methods. These
 * fill or clear the data list, notify the adapter, choose which of the three views is visible, and
 * end any refresh or load-more in progress.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.bean.BaseBean;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.views.ListDataView;
import com.lorlelin.metaltrading.widget.IMPtrFrameLayout;
import com.lorlelin.metaltrading.widget.LoadMoreRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * Base list screen. It wires pull-to-refresh, load-more, scrolling, touch and item clicks to
 * overridable hooks that do nothing by default. The show/hide methods switch between the list, the
 * empty view and the network-error view. They implement ListDataView for the subclass, whose own
 * view interface (a ListDataView of its item type) names it; most subclasses extend this class raw.
 */
public abstract class BaseListMvpActivity<V extends ListDataView, T extends BasePresenter<V>, E extends BaseBean>
        extends BaseKeyboardActivity<V, T> {

    /**
     * Changes go into dataList and are announced through adapter, so createDataList must return
     * the same list the adapter renders. Otherwise notifyDataSetChanged shows nothing new.
     */
    private MultiItemTypeAdapter<E> adapter;
    private List<E> dataList;

    protected LoadMoreRecyclerView recyclerView;
    protected IMPtrFrameLayout refreshLayout;
    protected View emptyView;
    private View netErrorView;
    private ImageView retryIcon;
    private ImageView emptyDataIcon;
    private TextView emptyDataText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findView call, because each lookup below searches the
        // inflated content.
        setContentView(getLayoutId());

        // rv_list is required: recyclerView is used below without a null check. The refresh
        // layout, empty view and error view may be absent from the layout.
        recyclerView = ViewUtils2.findView(this, R.id.rv_list);
        refreshLayout = ViewUtils2.findView(this, R.id.ptr_refresh);
        emptyView = ViewUtils2.findView(this, R.id.empty_view);
        netErrorView = ViewUtils2.findView(this, R.id.net_error_view);
        if (emptyView != null) {
            // Both state views start hidden, so the list is what shows until a show method picks a
            // state.
            emptyView.setVisibility(View.GONE);
            emptyDataIcon = ViewUtils2.findView(emptyView, R.id.empty_data_iv);
            emptyDataText = ViewUtils2.findView(emptyView, R.id.empty_data_text);
        }
        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
            // The retry icon is looked up inside the error view, so it only exists when that view
            // does; a tap routes to onResetNetClick.
            retryIcon = ViewUtils2.findView(netErrorView, R.id.iv_resetnet);
            retryIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onResetNetClick();
                }
            });
        }
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.VISIBLE);
        }

        // The adapter must exist before initListeners, which registers the item click listener on
        // it.
        adapter = createAdapter();
        dataList = createDataList();
        recyclerView.setLayoutManager(createLayoutManager());
        // createAdapter is called again here, so subclasses should return one cached instance.
        // Then the adapter attached to the view is the same one that receives item clicks and
        // notifications.
        recyclerView.setAdapter(createAdapter());
        recyclerView.reset();
        // Listeners are attached last, once the layout manager and adapter are in place.
        initListeners();
    }

    protected @LayoutRes
    abstract int getLayoutId();

    protected abstract MultiItemTypeAdapter<E> createAdapter();

    protected abstract List<E> createDataList();

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    /**
     * Hook for a tap on the network-error retry icon; it does nothing unless a subclass overrides
     * it.
     */
    public void onResetNetClick(){

    }

    /**
     * Tells the refresh layout whether a pull may start. It returns true only when item 0 is the
     * first completely visible item. The type check uses the attached layout manager, but the
     * query goes to createLayoutManager(), so that method must return the same cached instance.
     */
    protected boolean isAtTop() {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) createLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0;
        } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return ((GridLayoutManager) createLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0;
        } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            int[] pos = ((StaggeredGridLayoutManager) createLayoutManager()).findFirstVisibleItemPositions(null);
            View firstChild = recyclerView.getChildAt(0);
            // For staggered grids, the first span must start at position 0 and the first child
            // view must sit at Y 0. If there is no child, as with an empty list, the result is
            // false.
            return firstChild != null && firstChild.getY() == 0 && pos[0] == 0 ;
        }
        // Any other layout manager never allows pull-to-refresh.
        return false;
    }

    protected void onRefresh() {
    }

    protected void onLoadMore() {
    }

    protected void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
    }

    protected boolean onItemLongClick(View view, RecyclerView.ViewHolder vh, int position) {
        return false;
    }

    protected void onScrollStateChanged2(RecyclerView view, int state) {
    }

    protected void onScrolled2(RecyclerView view, int dx, int dy) {
    }

    protected boolean onTouchEvent(View view, MotionEvent event) {
        return false;
    }

    private void initListeners() {
        if (refreshLayout != null) {
            refreshLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // A pull that starts while the list is scrolled down is refused here, so
                    // onRefresh only fires from the top.
                    return isAtTop();
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    onRefresh();
                }
            });
        }
        // The load-more trigger belongs to LoadMoreRecyclerView. This only forwards it to the
        // overridable onLoadMore hook.
        recyclerView.setLoadingListener(new LoadMoreRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                BaseListMvpActivity.this.onLoadMore();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                onScrollStateChanged2(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onScrolled2(recyclerView, dx, dy);
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true from onTouchEvent consumes the touch before the RecyclerView
                // handles it; the default false leaves scrolling intact.
                return onTouchEvent(v, event);
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
                BaseListMvpActivity.this.onItemClick(view, vh, position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder vh, int position) {
                return BaseListMvpActivity.this.onItemLongClick(view, vh, position);
            }
        });
    }

    /**
     * Only changes the text and icon of the empty view; showEmpty is what makes it visible. It
     * needs a layout with empty_view, since both child views come from there.
     */
    protected void showEmptyData(@StringRes int emptyTextId, @DrawableRes int emptyIconId){
        emptyDataText.setText(emptyTextId);
        emptyDataIcon.setImageResource(emptyIconId);
    }

    /**
     * A non-empty list replaces the whole contents and shows the list. A null or empty list leaves
     * the current items and views untouched. Either way the refresh ends and the recycler's
     * load-more state is reset.
     */
    public void showList(List<E> list) {
        if (list != null && list.size() > 0) {
            dataList.clear();
            dataList.addAll(list);
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
            if (refreshLayout != null) {
                refreshLayout.refreshComplete();
                refreshLayout.setVisibility(View.VISIBLE);
            }
            if(netErrorView != null){
                netErrorView.setVisibility(View.GONE);
            }
            if(emptyView != null){
                emptyView.setVisibility(View.GONE);
            }
        }
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
        recyclerView.reset();
    }

    /**
     * Clears the items before a fresh load and shows the bare list, so old rows don't linger. The
     * refresh and load-more indicators are also reset.
     */
    public void showLoading() {
        dataList.clear();
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.VISIBLE);
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
            refreshLayout.setVisibility(View.VISIBLE);
        }
        if(netErrorView != null){
            netErrorView.setVisibility(View.GONE);
        }
        if(emptyView != null){
            emptyView.setVisibility(View.GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
        recyclerView.reset();
    }

    /**
     * Adds a page to the end. An empty or null page goes through hideLoading2, which marks that
     * there is no more to load. The load-more spinner then stops in both cases.
     */
    public void appendList(List<E> list) {
        if (list != null && list.size() > 0) {
            dataList.addAll(list);
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
            if (refreshLayout != null) {
                refreshLayout.refreshComplete();
                refreshLayout.setVisibility(View.VISIBLE);
            }
            if(netErrorView != null){
                netErrorView.setVisibility(View.GONE);
            }
            if(emptyView != null){
                emptyView.setVisibility(View.GONE);
            }
        } else {
            hideLoading2();
        }
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
        recyclerView.loadMoreComplete();
    }

    /**
     * Shows the list and marks the end of paging through noMoreLoading, without touching the
     * items.
     */
    public void hideLoading2() {
        recyclerView.setVisibility(View.VISIBLE);
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
            refreshLayout.setVisibility(View.VISIBLE);
        }
        if(netErrorView != null){
            netErrorView.setVisibility(View.GONE);
        }
        if(emptyView != null){
            emptyView.setVisibility(View.GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
        recyclerView.noMoreLoading();
    }

    /**
     * Hides the list and the refresh layout and shows the empty view; the pending load-more is
     * closed so it can fire again later.
     */
    public void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
            refreshLayout.setVisibility(View.GONE);
        }
        if(netErrorView != null){
            netErrorView.setVisibility(View.GONE);
        }
        if(emptyView != null){
            emptyView.setVisibility(View.VISIBLE);
        }
        recyclerView.loadMoreComplete();
    }

    /**
     * Also closes the progress dialog from the base activity and shows a network-error toast along
     * with the error view.
     */
    public void showError() {
        hideProgress();
        recyclerView.setVisibility(View.GONE);
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
            refreshLayout.setVisibility(View.GONE);
        }
        if(netErrorView != null){
            netErrorView.setVisibility(View.VISIBLE);
        }
        if(emptyView != null){
            emptyView.setVisibility(View.GONE);
        }
        recyclerView.loadMoreComplete();
        ToastUtil.showToast(GoldApplication.getInstance(), GoldApplication.getInstance().getString(R.string.network_error));
    }

    /**
     * Returns to the list state after a refresh without changing the items.
     */
    public void onRefreshDone() {
        recyclerView.setVisibility(View.VISIBLE);
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
            refreshLayout.setVisibility(View.VISIBLE);
        }
        if(netErrorView != null){
            netErrorView.setVisibility(View.GONE);
        }
        if(emptyView != null){
            emptyView.setVisibility(View.GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
        recyclerView.loadMoreComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is dropped after the base teardown, so nothing here may use it once
        // onDestroy has run.
        adapter = null;
    }
}
