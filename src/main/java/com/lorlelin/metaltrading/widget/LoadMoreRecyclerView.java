/*
 * Wraps whatever adapter is set in a WrapAdapter that adds one footer row, and relays the caller's
 * adapter changes to the wrapper through dataObserver. When scrolling settles with the last real
 * item visible, it sets loading, records the item count in previousTotal, shows the loading footer
 * and calls the listener. The loading and noMore flags then block further calls until the caller,
 * or a growing item count, ends the load. Footer state lives in footerState and is pushed into
 * every footer row created, so a state set before a row exists still appears once that row is
 * built. Grid and staggered layouts make the footer span the full width.
 */
package com.lorlelin.metaltrading.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * RecyclerView that asks its LoadingListener for the next page when the user scrolls to the
 * last item, and shows a footer row while loading ("加载中...") and once everything is loaded
 * ("没有更多了").
 * <p>
 * The caller ends a load with loadMoreComplete(), or with noMoreLoading() when there is nothing
 * left; reset() starts over (after a refresh). A load also counts as done once the adapter holds
 * more items than previousTotal, the count when it started.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onLoadMore();
    }

    /** Footer shows a spinner and text. */
    public static final int TYPE_DEFAULT = 0;
    /** Footer shows text only. */
    public static final int TYPE_TEXT = 1;

    /**
     * Footer states; HIDDEN is both the start state and the state after a load ends while more
     * pages may follow.
     */
    private static final int STATE_HIDDEN = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_NO_MORE = 2;

    /**
     * The footer's view type; an inner adapter returning this same type would have its rows
     * handled as footers.
     */
    private static final int VIEW_TYPE_FOOTER = Integer.MIN_VALUE + 1000;

    /**
     * Item count of the wrapped adapter when the current load started.
     */
    public int previousTotal = 0;

    private LoadingListener loadingListener;
    /**
     * Set to false, no load is ever started.
     */
    private boolean loadingMoreEnabled = true;
    /**
     * True from the start of a load until loadMoreComplete, noMoreLoading, setLoadMoreGone, reset,
     * disabling, or a grown item count ends it.
     */
    private boolean loading;
    /**
     * Once true, loads stay blocked until reset().
     */
    private boolean noMore;
    private int footerState = STATE_HIDDEN;
    private int type = TYPE_DEFAULT;

    /** Footer rows created so far (normally one); each shows the current state. */
    private final java.util.List<LinearLayout> footerViews = new java.util.ArrayList<>();
    private WrapAdapter wrapAdapter;

    /**
     * Relays each change of the caller's adapter to the wrapper at the same positions. This works
     * because the footer is last, so inner positions equal wrapper positions. Full changes and
     * insertions also check whether a running load has finished.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            // The only callback that checks for null; the others run while the observer is
            // registered, and it is registered only while wrapAdapter is set.
            if (wrapAdapter != null) {
                wrapAdapter.notifyDataSetChanged();
            }
            checkLoadFinished();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeInserted(positionStart, itemCount);
            checkLoadFinished();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Moves the items one by one; for example, from 2 to 5 with a count of 2 issues 2→5,
            // then 3→6.
            for (int i = 0; i < itemCount; i++) {
                wrapAdapter.notifyItemMoved(fromPosition + i, toPosition + i);
            }
        }
    };

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Built on demand for each footer holder. Child 0 is the ProgressBar and child 1 the TextView,
     * and applyFooterState finds them by those indexes.
     */
    private LinearLayout createFooter(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (12 * density);
        footer.setPadding(0, pad, 0, pad);
        ProgressBar progress = new ProgressBar(context);
        int size = (int) (18 * density);
        footer.addView(progress, new LinearLayout.LayoutParams(size, size));
        TextView text = new TextView(context);
        text.setTextSize(13);
        text.setTextColor(0xFF999999);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) (8 * density);
        footer.addView(text, lp);
        footer.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Registered before its state is applied, so later state changes reach this row too.
        footerViews.add(footer);
        applyFooterState(footer);
        return footer;
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    /**
     * false stops asking for more pages and hides the footer.
     */
    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        // Disabling also ends a running load; enabling leaves the footer as it is.
        if (!enabled) {
            loading = false;
            setFooterState(STATE_HIDDEN);
        }
    }

    /**
     * Footer style: TYPE_DEFAULT (spinner and text) or TYPE_TEXT (text only).
     */
    public void setType(int type) {
        this.type = type;
        // Re-applied at once, so existing footers show or hide the spinner without waiting for a
        // state change.
        applyFooterState();
    }

    /**
     * The current load is over; more pages may follow.
     */
    public void loadMoreComplete() {
        loading = false;
        // The current count becomes the baseline that checkLoadFinished later compares against.
        previousTotal = innerItemCount();
        // Leaves the end footer up if noMoreLoading ran first.
        if (!noMore) {
            setFooterState(STATE_HIDDEN);
        }
    }

    /**
     * Everything is loaded: no more pages are asked for until reset().
     */
    public void noMoreLoading() {
        loading = false;
        noMore = true;
        // The end footer stays until reset() or setLoadMoreGone() changes the state.
        setFooterState(STATE_NO_MORE);
    }

    /**
     * Hides the footer and asks for no more pages until reset().
     */
    public void setLoadMoreGone() {
        loading = false;
        noMore = true;
        setFooterState(STATE_HIDDEN);
    }

    /**
     * Starts over, e.g. after a refresh: pages may be asked for again.
     */
    public void reset() {
        loading = false;
        noMore = false;
        // A zero baseline means any items at all count as growth for the next load.
        previousTotal = 0;
        setFooterState(STATE_HIDDEN);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            // Detaches from the old caller adapter so its changes stop reaching the new wrapper.
            wrapAdapter.inner.unregisterAdapterDataObserver(dataObserver);
        }
        // A null adapter leaves no wrapper, and innerItemCount() then reports 0.
        if (adapter == null) {
            wrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        wrapAdapter = new WrapAdapter(adapter);
        // Registered before the wrapper is installed, so no change made after setAdapter is
        // missed.
        adapter.registerAdapterDataObserver(dataObserver);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            // The caller's lookup, still used for real items. Only positions past the inner items,
            // which means the footer, take the full span count; for example, with 3 spans and 10
            // items, position 10 spans 3.
            final GridLayoutManager.SpanSizeLookup original = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (wrapAdapter != null && position >= wrapAdapter.inner.getItemCount()) {
                        return grid.getSpanCount();
                    }
                    return original.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Checks only when scrolling comes to rest, and never while a load runs, after noMore, or
        // without a listener or an adapter.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled
                || loading || noMore || wrapAdapter == null) {
            return;
        }
        int count = innerItemCount();
        // An empty list never asks for more, so the first page must come from the caller.
        if (count == 0) {
            return;
        }
        // Compares against the last real item, not the footer; for example, with 30 items, a last
        // visible position of 29 (or 30, the footer) starts a load.
        if (lastVisiblePosition() >= count - 1) {
            loading = true;
            // Stores the count at the start of the load, so a later append can be detected by
            // growth.
            previousTotal = count;
            setFooterState(STATE_LOADING);
            loadingListener.onLoadMore();
        }
    }

    private int lastVisiblePosition() {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            // Staggered grids report one position per span; the largest one stands for the list's
            // end.
            int[] last = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            int max = -1;
            for (int p : last) {
                max = Math.max(max, p);
            }
            return max;
        }
        // Any other layout manager gives -1, which never reaches the last item, so it never loads.
        return -1;
    }

    private int innerItemCount() {
        return wrapAdapter == null ? 0 : wrapAdapter.inner.getItemCount();
    }

    private void checkLoadFinished() {
        // A load ends itself once items grow past the start count; for example, from 30 to 60
        // after an append. A reload back to 30 does not end it.
        if (loading && innerItemCount() > previousTotal) {
            loading = false;
            previousTotal = innerItemCount();
            if (!noMore) {
                setFooterState(STATE_HIDDEN);
            }
        }
    }

    private void setFooterState(int state) {
        footerState = state;
        applyFooterState();
    }

    private void applyFooterState() {
        for (LinearLayout footer : footerViews) {
            applyFooterState(footer);
        }
    }

    /**
     * Reads the footer's children by the indexes createFooter gave them.
     */
    private void applyFooterState(LinearLayout footer) {
        View progress = footer.getChildAt(0);
        TextView text = (TextView) footer.getChildAt(1);
        switch (footerState) {
            case STATE_LOADING:
                footer.setVisibility(VISIBLE);
                // TYPE_TEXT drops the spinner only while loading; the end state always hides it.
                progress.setVisibility(type == TYPE_TEXT ? GONE : VISIBLE);
                text.setText("加载中...");
                break;
            case STATE_NO_MORE:
                footer.setVisibility(VISIBLE);
                progress.setVisibility(GONE);
                text.setText("没有更多了");
                break;
            default:
                // The footer is GONE, but it still occupies the extra row the wrapper always
                // counts.
                footer.setVisibility(GONE);
                break;
        }
    }

    /**
     * The caller's adapter plus one footer row at the end.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            // Copied once, in the constructor, before any observer is registered, because
            // setHasStableIds refuses changes once observers exist. A later change to the inner
            // flag is not copied.
            super.setHasStableIds(inner.hasStableIds());
        }

        @Override
        public int getItemCount() {
            // Always one more than the caller's count, even with an empty list or a hidden footer.
            return inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position >= inner.getItemCount()) {
                return VIEW_TYPE_FOOTER;
            }
            return inner.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            if (position >= inner.getItemCount()) {
                // A fixed id for the footer row, used when stable ids are on.
                return Long.MIN_VALUE;
            }
            return inner.getItemId(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_FOOTER) {
                // Each footer holder gets a new row from createFooter, which joins footerViews and
                // shows the current state.
                return new ViewHolder(createFooter(parent.getContext())) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The footer binds nothing; its content comes from applyFooterState, not from binding.
            if (position < inner.getItemCount()) {
                inner.onBindViewHolder(holder, position);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, java.util.List<Object> payloads) {
            // The payload form routes the same way as the plain bind.
            if (position < inner.getItemCount()) {
                inner.onBindViewHolder(holder, position, payloads);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (holder.getItemViewType() == VIEW_TYPE_FOOTER) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                // Staggered grids read the full-span flag from the row's layout params, which
                // exist by the time the row is attached.
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
                return;
            }
            // The inner adapter receives attach, detach and recycle calls only for its own
            // holders, never the footer's.
            inner.onViewAttachedToWindow(holder);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (holder.getItemViewType() != VIEW_TYPE_FOOTER) {
                inner.onViewDetachedFromWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (holder.getItemViewType() != VIEW_TYPE_FOOTER) {
                inner.onViewRecycled(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // Attach and detach pass straight through, so the inner adapter sees the same
            // RecyclerView that the wrapper does.
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
