/*
 * Generic base for presenter-driven list screens. Each screen is backed by a LoadMoreRecyclerView
 * with an optional CustomPtrFrameLayout and optional empty and network-error panels. Subclasses
 * supply the layout, adapter, backing list, layout manager and toolbar setup. initView wires these
 * together, then initListeners connects pull-down, load-more, scroll, touch and item clicks to
 * overridable hooks and calls loadData. initListeners uses the recyclerView and adapter fields, so
 * it needs initView to have run first. The presenter reports results through the ListDataView
 * callbacks, which update the shared list and panel visibility and close the refresh and load-more
 * indicators.
 */
package com.zensavan.goldtrading.fragment;

import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.b.b_2;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.bean.BaseBean;
import com.zensavan.goldtrading.view.ListDataView;
import com.zensavan.goldtrading.utils.ToastUtils;
import com.zensavan.goldtrading.utils.ViewUtils;
import com.zensavan.goldtrading.widget.CustomPtrFrameLayout;
import com.zensavan.goldtrading.widget.LoadMoreRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public abstract class BaseListMvpFragment<V extends ListDataView, T extends BasePresenter2<V>, E extends BaseBean> extends BaseMvpFragment<V, T>
        implements ListDataView<E> {
    /**
     * Taken from createAdapter in initView. The click listener and every notifyDataSetChanged call
     * go through this reference.
     */
    private b_2<E> adapter;
    /**
     * The same object the subclass returns from getDataList. In the subclasses shown it is also
     * the list given to the adapter's constructor, so clear and addAll here change what the
     * adapter shows.
     */
    private List<E> dataList;
    private View contentView;
    protected LoadMoreRecyclerView recyclerView;
    protected CustomPtrFrameLayout ptrLayout;
    private View netErrorView;
    protected View emptyView;
    private ImageView emptyImage;
    private TextView emptyText;

    @Override
    protected View createContentView(LayoutInflater inflater) {
        // Inflated only on the first call with no parent, and later calls return the cached view
        // tree.
        if (contentView == null)
            contentView = inflater.inflate(getLayoutId(), null);
        return contentView;
    }

    @Override
    protected void initView(View rootView) {
        // Views are looked up in contentView, not rootView. rv_list is required, while
        // ptr_refresh, empty_view and net_error_view may be missing and are null-checked in the
        // state callbacks.
        recyclerView = (LoadMoreRecyclerView) ViewUtils.findView(contentView, R.id.rv_list);
        ptrLayout = (CustomPtrFrameLayout) ViewUtils.findView(contentView, R.id.ptr_refresh);
        emptyView = ViewUtils.findView(this.contentView, R.id.empty_view);
        netErrorView = ViewUtils.findView(this.contentView, R.id.net_error_view);
        // Both panels start hidden and the frame visible, so the list shows until a callback
        // changes that.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
            emptyImage = (ImageView) ViewUtils.findView(emptyView, R.id.empty_data_iv);
            emptyText = (TextView) ViewUtils.findView(emptyView, R.id.empty_data_text);
        }
        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
        }
        if (ptrLayout != null) {
            ptrLayout.setVisibility(View.VISIBLE);
        }

        adapter = createAdapter();
        dataList = getDataList();

        recyclerView.setLayoutManager(createLayoutManager());
        // This calls createAdapter a second time. The subclasses shown cache their adapter, so
        // this is the same instance held in adapter, which the notify calls must reach.
        recyclerView.setAdapter(createAdapter());

        recyclerView.reset();
        // Runs last, after the layout manager and adapter are set, so subclasses can configure
        // recyclerView and the empty panel here.
        initToolbar(rootView);
    }

    protected abstract b_2<E> createAdapter();

    protected abstract List<E> getDataList();

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initToolbar(View rootView);

    @Override
    protected void initListeners() {
        if (ptrLayout != null) {
            ptrLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // A pull-down is allowed only when isAtTop reports that the list starts at its
                    // first item.
                    return isAtTop();
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    if (recyclerView != null) {
                        // The list's previousTotal is set back to 0 before the subclass reloads
                        // through onPullRefresh.
                        recyclerView.previousTotal = 0;
                    }
                    onPullRefresh();
                }
            });
        }
        recyclerView.setLoadingListener(new LoadMoreRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                BaseListMvpFragment.this.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                BaseListMvpFragment.this.onScrolled(view, dx, dy);
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onListTouch(v, event);
            }
        });
        // Requires adapter to have been set in initView. The listener's a forwards to onItemClick,
        // and b forwards to onItemLongClick and returns its result.
        adapter.a(new b_2.a() {
            @Override
            public void a(View v, RecyclerView.ViewHolder viewHolder, int position) {
                onItemClick(v, viewHolder, position);
            }

            @Override
            public boolean b(View v, RecyclerView.ViewHolder viewHolder, int position) {
                return onItemLongClick(v, viewHolder, position);
            }
        });
        // The first load is requested only after the pull, load-more, scroll, touch and click
        // hooks are in place.
        loadData();
    }

    protected void loadData() {

    }

    /**
     * Requires the layout to contain empty_view with empty_data_text and empty_data_iv, because
     * emptyText and emptyImage are used here without a check. Subclasses call it from initToolbar,
     * after initView has found them.
     */
    protected void showEmptyView(@StringRes int resId, @DrawableRes int imgRes) {
        emptyText.setText(resId);
        emptyImage.setImageResource(imgRes);
    }

    /**
     * 当列表发生touch是会回调
     */
    protected boolean onListTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onRefreshData(List<E> data) {
        // A successful refresh replaces the whole list, so 20 new items over 40 old ones leaves
        // 20. A null or empty result leaves the data and panels as they were.
        if (data != null && data.size() > 0) {
            dataList.clear();
            dataList.addAll(data);
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
            if (ptrLayout != null) {
                ptrLayout.refreshComplete();
                ptrLayout.setVisibility(View.VISIBLE);
            }
            if (netErrorView != null) {
                netErrorView.setVisibility(View.GONE);
            }

            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
        // Runs on both paths, so the indicator closes and the list resets even when the data is
        // null.
        if (ptrLayout != null)
            ptrLayout.refreshComplete();
        recyclerView.reset();
    }

    @Override
    public void onRefreshEmpty() {
        // Clears the data but keeps the list visible and the empty panel hidden, so a blank list
        // shows. onEmptyData is the callback that shows the empty panel.
        dataList.clear();
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.VISIBLE);
        if (ptrLayout != null) {
            ptrLayout.refreshComplete();
            ptrLayout.setVisibility(View.VISIBLE);
        }
        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (ptrLayout != null)
            ptrLayout.refreshComplete();
        recyclerView.reset();
    }

    @Override
    public void onLoadMoreData(List<E> data) {
        // Appends to what is held, so 20 items plus a page of 20 gives 40. A null or empty page is
        // handled by onNoMoreData.
        if (data != null && data.size() > 0) {

            dataList.addAll(data);
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
            if (ptrLayout != null) {
                ptrLayout.refreshComplete();
                ptrLayout.setVisibility(View.VISIBLE);
            }
            if (netErrorView != null) {
                netErrorView.setVisibility(View.GONE);
            }

            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        } else
            onNoMoreData();
        if (ptrLayout != null) {
            ptrLayout.refreshComplete();
        }
        // Closes the load-more footer in both branches.
        recyclerView.loadMoreComplete();
    }

    @Override
    public void onNoMoreData() {
        // Keeps the current items on screen, then calls noMoreLoading on the list and shows a
        // toast.
        recyclerView.setVisibility(View.VISIBLE);
        if (ptrLayout != null) {
            ptrLayout.refreshComplete();
            ptrLayout.setVisibility(View.VISIBLE);
        }
        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
        }

        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (ptrLayout != null)
            ptrLayout.refreshComplete();
        recyclerView.noMoreLoading();
        ToastUtils.show(GoldApplication.getInstance(), GoldApplication.getInstance().getString(R.string.no_more_data));
    }

    @Override
    public void onEmptyData() {
        // Hides the list and the whole frame so only the empty panel shows. The data list is not
        // cleared.
        recyclerView.setVisibility(View.GONE);
        if (ptrLayout != null) {
            ptrLayout.refreshComplete();
            ptrLayout.setVisibility(View.GONE);
        }
        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
        }

        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
        recyclerView.loadMoreComplete();
    }

    @Override
    public void onNetworkError() {
        // Same layout as onEmptyData but shows the error panel instead, and adds a toast.
        recyclerView.setVisibility(View.GONE);
        if (ptrLayout != null) {
            ptrLayout.refreshComplete();
            ptrLayout.setVisibility(View.GONE);
        }
        if (netErrorView != null) {
            netErrorView.setVisibility(View.VISIBLE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        recyclerView.loadMoreComplete();
        ToastUtils.show(GoldApplication.getInstance(), GoldApplication.getInstance().getString(R.string.network_error));
    }

    @Override
    public void onLoadFinished() {
        // Restores the normal list layout and closes both indicators without touching the data.
        recyclerView.setVisibility(View.VISIBLE);
        if (ptrLayout != null) {
            ptrLayout.refreshComplete();
            ptrLayout.setVisibility(View.VISIBLE);
        }
        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
        }

        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (ptrLayout != null)
            ptrLayout.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    /**
     * Queries the manager returned by createLayoutManager, which in the subclasses shown is the
     * cached instance set on recyclerView. Position 0 fully visible counts as at top. Any other
     * kind of layout manager leaves false, which blocks pull-down.
     */
    protected boolean isAtTop() {
        boolean isAt = false;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            isAt = ((LinearLayoutManager) createLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0;
        } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            isAt = ((GridLayoutManager) createLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0;
        } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            // Staggered layouts also need the first child flush with the top. With no child laid
            // out the list is empty and counts as at the top.
            int[] fcvp = ((StaggeredGridLayoutManager) createLayoutManager()).findFirstVisibleItemPositions(null);
            View firstChild = recyclerView.getChildAt(0);
            isAt = firstChild == null || (firstChild.getY() == 0 && fcvp[0] == 0);
        }
        return isAt;
    }

    /**
     * The hooks below do nothing by default. Subclasses override the ones they need.
     */
    protected void onPullRefresh() {

    }

    protected void loadMore() {

    }

    protected void onItemClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
    }

    protected boolean onItemLongClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
        return false;
    }

    protected void onScrolled(RecyclerView view, int dx, int dy) {

    }

    protected void onScrollStateChanged(RecyclerView view, int scrollState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
