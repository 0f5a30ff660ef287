/*
 * Base for MVP list screens: it builds a LoadMoreRecyclerView page with an optional
 * pull-to-refresh wrapper and optional empty and network-error views, all found by fixed ids in
 * the subclass layout. onCreate asks the subclass for the layout, adapter, backing list and layout
 * manager. It then routes refresh, load-more, scroll, touch and item-click events to overridable
 * hooks that do nothing by default. The presenter drives the page through the ListDataView
 * methods, which edit the backing list, notify the adapter and switch which of the four views is
 * visible. The list from createDataList must be the one the adapter reads, because updates reach
 * the screen only through that list and a notify call.
 */
package com.zensavan.goldtrading.activity;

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

/**
 *  需要显示List的组件的画面，此Activity需要刷新组件的功能。
 *
 * @param <V> ListDataView
 * @param <T> BasePresenter2
 * @param <E> BaseBean
 */
public abstract class BaseListMvpActivity<V extends ListDataView, T extends BasePresenter2<V>, E extends BaseBean>
        extends BaseKeyboardActivity<V, T> implements ListDataView<E> {

    /**
     * Required: onCreate and every view method use it without a null check, so the layout must
     * contain rv_list.
     */
    protected LoadMoreRecyclerView recyclerView;
    /**
     * Optional pull-to-refresh wrapper; every use is guarded, so a layout without ptr_refresh
     * still works but cannot refresh by pulling.
     */
    protected CustomPtrFrameLayout ptrLayout;

    /**
     * Optional placeholder shown instead of the list when there is no data; onCreate starts it
     * hidden.
     */
    protected View emptyView;

    /**
     * Optional placeholder shown only by showNetworkError; onCreate starts it hidden.
     */
    private View netErrorView;
    private b_2<E> adapter;
    /**
     * The subclass's own list; setData, onRefreshEmpty and appendData change it in place and never
     * replace it.
     */
    private List<E> dataList;
    /**
     * Set only when emptyView exists. showEmptyData dereferences both, so it needs the
     * empty_data_iv and empty_data_text children.
     */
    private ImageView emptyImage;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // Views are looked up only after the subclass layout has been inflated.
        recyclerView = ViewUtils.findView(this, R.id.rv_list);
        ptrLayout = ViewUtils.findView(this, R.id.ptr_refresh);
        emptyView = ViewUtils.findView(this, R.id.empty_view);
        netErrorView = ViewUtils.findView(this, R.id.net_error_view);

        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
            emptyImage = ViewUtils.findView(emptyView, R.id.empty_data_iv);
            emptyText = ViewUtils.findView(emptyView, R.id.empty_data_text);
        }

        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
        }

        if (ptrLayout != null) {
            ptrLayout.setVisibility(View.VISIBLE);
        }

        // createAdapter is called twice, here and when attaching to the RecyclerView, so an
        // override must return one cached instance: the item-click listener goes on this first
        // one.
        adapter = createAdapter();
        dataList = createDataList();
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(createAdapter());
        recyclerView.reset();
        // Runs last because the listeners need both the adapter and the RecyclerView to exist.
        initListeners();
    }

    /**
     * Each widget callback only forwards to a protected hook, so subclasses react by overriding
     * the hook rather than by registering listeners.
     */
    private void initListeners() {

        if (ptrLayout != null) {
            // A pull starts onRefresh only when canRefresh agrees at that moment.
            ptrLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return canRefresh();
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    onRefresh();
                }
            });
        }

        recyclerView.setLoadingListener(new LoadMoreRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                onLoadMore2();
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

        // Returning true from onListTouch consumes the touch before the list handles it; the
        // default false leaves scrolling intact.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onListTouch(v, event);
            }
        });

        // Tap and long-press callbacks are forwarded with the view, holder and position.
        adapter.a(new b_2.a() {
            @Override
            public void a(View view, RecyclerView.ViewHolder holder, int position) {
                onItemClick(view, holder, position);
            }

            @Override
            public boolean b(View view, RecyclerView.ViewHolder holder, int position) {
                return onItemLongClick(view, holder, position);
            }
        });
    }

    /**
     * Allows a pull-to-refresh only when the list sits at its top, so pulling down mid-list
     * scrolls instead. The branch is chosen by the attached manager's type, but positions are read
     * from createLayoutManager(), so that method must return the attached instance. Example: a
     * linear list whose first fully visible item is 3 gives false, and position 0 gives true. Any
     * other manager type gives false and disables the pull.
     */
    protected boolean canRefresh() {
        boolean canScroll = false;

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) createLayoutManager();
            canScroll = linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0;
        } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) createLayoutManager();
            canScroll = gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0;
        } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) createLayoutManager();
            // Staggered grids report one first position per span. Span 0 must start at item 0, and
            // the top child must also sit at y 0, so a partly scrolled first row still blocks the
            // refresh.
            int[] firstVisibleItem = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
            View topChild = recyclerView.getChildAt(0);
            canScroll = topChild != null && topChild.getY() == 0 && firstVisibleItem[0] == 0;
        }
        return canScroll;
    }

    /**
     * Pull-to-refresh has started. The header is closed only when one of the view methods below
     * calls refreshComplete, and each of them does.
     */
    protected void onRefresh() {

    }

    /**
     * Called from the RecyclerView's load-more listener; appendData reports the page and ends the
     * load-more state.
     */
    protected void onLoadMore2() {

    }

    protected void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

    }

    protected boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    protected void onScrollStateChanged2(RecyclerView recyclerView, int newState) {

    }

    protected void onScrolled2(RecyclerView recyclerView, int dx, int dy) {

    }

    protected boolean onListTouch(View v, MotionEvent event) {
        return false;
    }

    protected abstract b_2<E> createAdapter();

    protected abstract List<E> createDataList();

    /**
     * Should return one cached instance, because canRefresh calls it on every pull check.
     */
    protected abstract RecyclerView.LayoutManager createLayoutManager();

    /**
     * Layout inflated in onCreate. It must contain rv_list, and it may contain ptr_refresh,
     * empty_view and net_error_view.
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 设置EmptyView
     *
     * @param emptyText   提示语描述。
     * @param emptyImgRes 资源图片。
     */
    protected void showEmptyData(@StringRes int emptyText, @DrawableRes int emptyImgRes) {
        // Only sets the empty view's text and image; showEmptyView is what makes it visible. If
        // the layout has no empty view, both fields stay null.
        this.emptyText.setText(emptyText);
        emptyImage.setImageResource(emptyImgRes);
    }

    @Override
    public void setData(List<E> data) {
        // A null or empty list changes nothing here. With 10 items shown, setData(empty) still
        // shows those 10, and only the refresh end and reset below run.
        if (null != data && data.size() > 0) {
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

        // Runs whatever the data, so the refresh header is closed even for null or empty input.
        if (ptrLayout != null) {
            ptrLayout.refreshComplete();
        }

        recyclerView.reset();

    }

    @Override
    public void onRefreshEmpty() {

        // Clears every item. Unlike showEmptyView, it keeps the list visible and the empty view
        // hidden, which leaves a blank list.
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

        if (ptrLayout != null) {
            ptrLayout.refreshComplete();
        }

        recyclerView.reset();
    }

    @Override
    public void appendData(List<E> data) {
        // Adds after the existing items without clearing them.
        if (null != data && data.size() > 0) {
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
        } else {
            // A null or empty page means the end of data: current items stay and a no-more-data
            // toast is shown.
            showNoMoreData();
        }

        if (ptrLayout != null) {
            ptrLayout.refreshComplete();
        }

        // Called in both branches, after showNoMoreData when the page was empty.
        recyclerView.loadMoreComplete();
    }

    @Override
    public void showNoMoreData() {
        // Keeps the current items visible, marks the list as having nothing more to load and tells
        // the user with a toast.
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
        if (ptrLayout != null) {
            ptrLayout.refreshComplete();
        }

        recyclerView.noMoreLoading();
        ToastUtils.show(GoldApplication.getInstance(), getApplicationContext().getString(R.string.no_more_data));
    }

    @Override
    public void showEmptyView() {
        // The list and the pull-to-refresh wrapper are both hidden, so the user cannot pull to
        // refresh until a method that shows them again runs.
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
    public void showNetworkError() {

        // Same switch as showEmptyView, but it shows the error view and adds a network-error
        // toast.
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
    public void showContentView() {
        // Restores the list without touching its data.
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

        if (ptrLayout != null) {
            ptrLayout.refreshComplete();
        }

        recyclerView.loadMoreComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the adapter reference once the base teardown has run.
        adapter = null;
    }

}
