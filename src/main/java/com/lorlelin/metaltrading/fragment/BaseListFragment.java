/*
 * Adds a ListView with pull-to-refresh and load-more to BaseFragment's common page, with the
 * toolbar hidden. The ptr handler sends a pull-down to resetPageIndex and then refreshData, and a
 * load-more to loadMoreData, while the toolbar refresh calls refreshData alone. Subclasses fetch
 * with the number from getPageIndex, advance it with incrementPageIndex and call finishRefresh
 * when a refresh ends. A pre-draw listener swaps the list for the empty layout whenever the
 * adapter is empty and no refresh is running.
 */
package com.lorlelin.metaltrading.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.widget.IMPtrFrameLayout;
import com.lorlelin.metaltrading.widget.TitleListLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

public abstract class BaseListFragment extends BaseFragment {

  private TitleListLayout titleListLayout;
  private ListView listView;
  private View emptyDataLayout;
  private ImageView emptyDataIcon;
  private TextView emptyDataText;
  private PtrFrameLayout ptrFrame;

  /**
   * Page number for paged loading, starting at 1; reset on create, on each pull-to-refresh and
   * when the view is destroyed.
   */
  private int pageIndex = 1;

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
      return BaseListFragment.this.checkCanDoRefresh(content);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
      resetPageIndex();
      refreshData();
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    resetPageIndex();
  }

  @Override public void onToolbarRefresh() {
    refreshData();
  }

  protected boolean canLoadMore() {
    return false;
  }

  /**
   * Pull-down is allowed only when the shown child cannot scroll further up: the list when it has
   * items, the empty layout when the adapter is empty, and the frame content before any adapter is
   * set.
   */
  protected boolean checkCanDoRefresh(View content) {

    if (listView.getAdapter() != null) {
      if (!listView.getAdapter().isEmpty()) {
        return !PtrDefaultHandler.canChildScrollUp(listView);
      } else {
        return !PtrDefaultHandler.canChildScrollUp(emptyDataLayout);
      }
    } else {
      return !PtrDefaultHandler.canChildScrollUp(content);
    }
  }

  @Override
  protected View createContentView(LayoutInflater inflater) {
    return inflater.inflate(R.layout.base_list_layout, null);
  }

  @Override
  protected void initContentViews(View rootView) {
    // 隐藏Toolbar
    hideToolbar();

    titleListLayout = (TitleListLayout) rootView.findViewById(R.id.titlelistlayout);
    listView = titleListLayout.getListView();
    emptyDataLayout = rootView.findViewById(R.id.empty_data_layout);
    emptyDataIcon = (ImageView) emptyDataLayout.findViewById(R.id.empty_data_iv);
    emptyDataText = (TextView) emptyDataLayout.findViewById(R.id.empty_data_text);
    ptrFrame = titleListLayout.getPtrFrameLayout();
    ptrFrame.setPtrHandler(ptrHandler);
    ((IMPtrFrameLayout) ptrFrame).setLastUpdateTimeKey(getClass().getSimpleName() + "_last_ptr_time");

    // Checked before every draw, so the empty view follows adapter changes without explicit calls;
    // while refreshing the views are left as they are, and returning true lets the draw go on.
    listView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        if (!ptrFrame.isRefreshing()) {
          updateEmptyView();
        }
        return true;
      }
    });
  }

  protected void updateEmptyView() {

    // A null adapter counts as not empty, so the list stays shown until an adapter is set.
    if (listView.getAdapter() != null && listView.getAdapter().isEmpty()) {
      listView.setVisibility(View.GONE);
      emptyDataLayout.setVisibility(View.VISIBLE);
    } else {
      listView.setVisibility(View.VISIBLE);
      emptyDataLayout.setVisibility(View.GONE);
    }
  }

  @Override
  protected void initListeners() {

    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Load-more starts only when scrolling stops with the last item visible; when the first
        // and last items are both visible the whole list fits on screen and nothing is loaded.
        if (canLoadMore() && scrollState == SCROLL_STATE_IDLE) {
          if (absListView.getFirstVisiblePosition() == 0 && absListView.getLastVisiblePosition() >= absListView.getCount() - 1) {
            return;
          }

          if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
            ptrFrame.autoLoadMore();
          }
        }
      }

      @Override
      public void onScroll(AbsListView absListView, int i, int i1, int i2) {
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
    return ptrFrame;
  }

  public void setEmptyView(int iconResId, int textResId) {
    if (emptyDataIcon != null) {
      emptyDataIcon.setImageResource(iconResId);
    }

    if (emptyDataText != null) {
      emptyDataText.setText(textResId);
    }
  }

  protected abstract void refreshData();

  protected abstract void loadMoreData();

  protected final void incrementPageIndex() {
    pageIndex++;
  }

  protected final void resetPageIndex() {
    pageIndex = 1;
  }

  public int getPageIndex() {
    return pageIndex;
  }

  protected void finishRefresh() {
    ptrFrame.refreshComplete();
  }

  protected void showLoadFinishToast() {
    ActivityNavigator.showToastRes(GoldApplication.getInstance(), R.string.data_load_finish);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Makes the next initData, which runs when the view is created again, start from page 1.
    resetPageIndex();
  }
}
