/*
 * Runs a RecyclerView list page whose presenter reports results through public methods such as
 * showList, appendList and showError. Each of these picks which of the list, empty view and
 * network-error view is visible and ends any refresh or load-more in progress. Subclasses supply
 * the layout, layout manager, adapter, data list and toolbar setup. createContentView inflates the
 * layout, initContentViews wires these parts together, and initListeners hooks pull-to-refresh,
 * load-more, scroll, touch and item clicks to overridable methods.
 */
package com.lorlelin.metaltrading.fragment;

import android.support.annotation.StringRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.BaseBean;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.views.ListDataView;
import com.lorlelin.metaltrading.widget.IMPtrFrameLayout;
import com.lorlelin.metaltrading.widget.LoadMoreRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * RecyclerView page driven by a presenter. The list, empty view and network-error view are
 * switched by the ListDataView callbacks, and only rv_list is required in the layout.
 */
public abstract class BaseListMvpFragment<V extends ListDataView, T extends BasePresenter<V>, E extends BaseBean> extends BaseMvpFragment<V,
    T> {
  protected LoadMoreRecyclerView recyclerView;
  protected IMPtrFrameLayout ptrFrame;
  protected View emptyView;

  private View contentView;
  private View netErrorView;
  private MultiItemTypeAdapter<E> adapter;
  /**
   * Changes to this list reach the screen only through adapter.notifyDataSetChanged, so the
   * adapter from createAdapter must read this same list, and the list must allow clear and addAll.
   */
  private List<E> dataList;

  private TextView emptyText;
  private ImageView emptyIcon;

  private ImageView retryIcon;

  @Override
  protected View createContentView(LayoutInflater inflater) {

    // Kept in a field because initContentViews searches this view rather than the rootView it is
    // passed.
    if (contentView == null) {
      contentView = inflater.inflate(getLayoutResId(), null);
    }
    return contentView;
  }

  @Override
  protected void initContentViews(View rootView) {

    recyclerView = (LoadMoreRecyclerView) ViewUtils2.findView(contentView, R.id.rv_list);
    ptrFrame = (IMPtrFrameLayout) ViewUtils2.findView(contentView, R.id.ptr_refresh);
    emptyView = ViewUtils2.findView(contentView, R.id.empty_view);
    netErrorView = ViewUtils2.findView(contentView, R.id.net_error_view);

    if (emptyView != null) {
      emptyView.setVisibility(View.GONE);
      emptyIcon = (ImageView) ViewUtils2.findView(emptyView, R.id.empty_data_iv);
      emptyText = (TextView) ViewUtils2.findView(emptyView, R.id.empty_data_text);
    }

    if (netErrorView != null) {
      netErrorView.setVisibility(View.GONE);
      retryIcon = (ImageView) ViewUtils2.findView(netErrorView, R.id.iv_resetnet);

      // retryIcon is used unchecked, so a layout with net_error_view must also contain
      // iv_resetnet.
      retryIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onRetry();
        }
      });
    }

    if (ptrFrame != null) {
      ptrFrame.setVisibility(View.VISIBLE);
    }

    // Both come from the subclass here and are needed before any show method runs.
    adapter = createAdapter();
    dataList = createDataList();

    recyclerView.setLayoutManager(createLayoutManager());
    recyclerView.setAdapter(adapter);
    recyclerView.reset();

    // This is the subclass's abstract initToolbar, given the page root view, since BaseFragment's
    // own is private; it runs after the list is set up.
    initToolbar(rootView);
  }

  public void onRetry() {
  }

  @Override
  protected void initListeners() {
    if (ptrFrame != null) {
      ptrFrame.setPtrHandler(new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
          // A pull-down starts only when isAtTop finds the first item at the top.
          return isAtTop();
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
          if (recyclerView != null) {
            recyclerView.previousTotal = 0;
          }
          BaseListMvpFragment.this.onRefresh();
        }
      });
    }

    // load more
    recyclerView.setLoadingListener(new LoadMoreRecyclerView.LoadingListener() {
      @Override
      public void onLoadMore() {
        BaseListMvpFragment.this.onLoadMore2();
      }
    });

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        onListScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        onListScrolled(recyclerView, dx, dy);
      }
    });

    recyclerView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return onListTouch(v, event);
      }
    });

    adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        BaseListMvpFragment.this.onItemClick(view, holder, position);
      }

      @Override
      public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return BaseListMvpFragment.this.onItemLongClick(view, holder, position);
      }
    });

    // Runs last, once every listener is attached.
    onListReady();
  }

  protected void onListReady() {
  }

  protected void setEmptyView(@StringRes int resId, @DrawableRes int iconId) {
    // Needs an empty_view in the layout; emptyText and emptyIcon stay null without one.
    emptyText.setText(resId);
    emptyIcon.setImageResource(iconId);
  }

  protected void setEmptyBackground(int id) {
    emptyView.setBackgroundResource(id);
    View emptyLayout = ViewUtils2.findView(emptyView, R.id.empty_data_layout);
    emptyLayout.setBackgroundResource(id);
  }

  protected boolean onListTouch(View v, MotionEvent event) {
    return false;
  }

  public void showList(List<E> list) {
    // A null or empty list keeps the current items and views; either way the refresh indicator
    // ends and the recycler view is reset.
    if (list != null && list.size() > 0) {
      dataList.clear();
      dataList.addAll(list);
      adapter.notifyDataSetChanged();
      recyclerView.setVisibility(View.VISIBLE);

      if (ptrFrame != null) {
        ptrFrame.refreshComplete();
        ptrFrame.setVisibility(View.VISIBLE);
      }
      if (netErrorView != null) {
        netErrorView.setVisibility(View.GONE);
      }
      if (emptyView != null) {
        emptyView.setVisibility(View.GONE);
      }
    }

    if (ptrFrame != null) {
      ptrFrame.refreshComplete();
    }
    recyclerView.reset();
  }

  public void appendList(List<E> list) {
    // A null or empty page goes to hideLoading2, which stops further loading; example: pages of 3,
    // 2 and then 0 items leave 5 items shown with load-more stopped.
    if (list != null && list.size() > 0) {
      dataList.addAll(list);
      adapter.notifyDataSetChanged();
      recyclerView.setVisibility(View.VISIBLE);

      if (ptrFrame != null) {
        ptrFrame.refreshComplete();
        ptrFrame.setVisibility(View.VISIBLE);
      }
      if (netErrorView != null) {
        netErrorView.setVisibility(View.GONE);
      }
      if (emptyView != null) {
        emptyView.setVisibility(View.GONE);
      }
    } else {
      hideLoading2();
    }

    if (ptrFrame != null) {
      ptrFrame.refreshComplete();
    }

    recyclerView.loadMoreComplete();

  }

  /**
   * The list stays visible, the other views are hidden, and the recycler view is told through
   * noMoreLoading that there is nothing more to load.
   */
  public void hideLoading2() {
    recyclerView.setVisibility(View.VISIBLE);

    if (ptrFrame != null) {
      ptrFrame.refreshComplete();
      ptrFrame.setVisibility(View.VISIBLE);
    }
    if (netErrorView != null) {
      netErrorView.setVisibility(View.GONE);
    }
    if (emptyView != null) {
      emptyView.setVisibility(View.GONE);
    }
    if (ptrFrame != null) {
      ptrFrame.refreshComplete();
    }

    recyclerView.noMoreLoading();
  }

  public void showLoading() {
    // Empties the shown items before a fresh load and shows the list area with the other views
    // hidden.
    dataList.clear();
    adapter.notifyDataSetChanged();
    recyclerView.setVisibility(View.VISIBLE);

    if (ptrFrame != null) {
      ptrFrame.refreshComplete();
      ptrFrame.setVisibility(View.VISIBLE);
    }
    if (netErrorView != null) {
      netErrorView.setVisibility(View.GONE);
    }
    if (emptyView != null) {
      emptyView.setVisibility(View.GONE);
    }

    if (ptrFrame != null) {
      ptrFrame.refreshComplete();
    }
    recyclerView.reset();
  }

  public void showEmpty() {
    // Hides the list and the pull frame, so the empty view, when the layout has one, is the only
    // one of the three left visible.
    recyclerView.setVisibility(View.GONE);

    if (ptrFrame != null) {
      ptrFrame.refreshComplete();
      ptrFrame.setVisibility(View.GONE);
    }

    if (netErrorView != null) {
      netErrorView.setVisibility(View.GONE);
    }
    if (emptyView != null) {
      emptyView.setVisibility(View.VISIBLE);
    }

    recyclerView.loadMoreComplete();
  }

  public void showError() {
    // Besides showing the error view, this closes BaseFragment's loading dialog and shows the
    // network_error toast with the application context.
    recyclerView.setVisibility(View.GONE);

    if (ptrFrame != null) {
      ptrFrame.refreshComplete();
      ptrFrame.setVisibility(View.GONE);
    }

    if (netErrorView != null) {
      netErrorView.setVisibility(View.VISIBLE);
    }
    if (emptyView != null) {
      emptyView.setVisibility(View.GONE);
    }

    recyclerView.loadMoreComplete();
    dismissLoadingDialog();

    ToastUtil.showToast(GoldApplication.getInstance(), GoldApplication.getInstance().getString(R.string.network_error));
  }

  public void onRefreshDone() {
    // Ends refresh and load-more and shows the list with its data unchanged.
    recyclerView.setVisibility(View.VISIBLE);

    if (ptrFrame != null) {
      ptrFrame.refreshComplete();
      ptrFrame.setVisibility(View.VISIBLE);
    }
    if (netErrorView != null) {
      netErrorView.setVisibility(View.GONE);
    }
    if (emptyView != null) {
      emptyView.setVisibility(View.GONE);
    }

    if (ptrFrame != null) {
      ptrFrame.refreshComplete();
    }
    recyclerView.loadMoreComplete();
  }

  protected boolean isAtTop() {
    // Example: with the first item only partly visible, findFirstCompletelyVisibleItemPosition
    // gives 1 or more and the pull is refused; an empty list gives NO_POSITION (-1), also refused.
    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
      // 判断列表是否滚到第一个item
      return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0;
    } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
      return ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0;
    } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
      // For staggered grids the first span must show position 0 and the first child must sit at y
      // 0, because partly visible items also count as visible here.
      int[] firstVisibleItems = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions(null);
      View firstChild = recyclerView.getChildAt(0);
      return firstChild != null && firstChild.getY() == 0f && firstVisibleItems[0] == 0;
    }
    // Any other layout manager never allows pull-to-refresh.
    return false;
  }

  @LayoutRes
  protected abstract int getLayoutResId();

  protected abstract RecyclerView.LayoutManager createLayoutManager();

  protected abstract MultiItemTypeAdapter<E> createAdapter();

  protected abstract List<E> createDataList();

  protected abstract void initToolbar(View rootView);

  protected void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
  }

  protected boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
    return false;
  }

  protected void onRefresh() {
  }

  protected void onLoadMore2() {
  }

  protected void onListScrolled(RecyclerView recyclerView, int dx, int dy) {
  }

  protected void onListScrollStateChanged(RecyclerView recyclerView, int newState) {
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }
}
