/*
 * Reserves groupHeight pixels above each item that starts a group and draws that group's header
 * view in the gap. It then draws one more header, pinned to the list top, for the group of the
 * first visible child. Groups come from the provider: consecutive positions with equal non-null
 * titleAt form a group, and items with a null title get no header. Header views come from
 * provider.viewAt once per title and are cached; they are measured to the list width and drawn
 * straight onto the canvas, never added as children. getItemOffsets and onDrawOver both rely on
 * isGroupFirst, so the reserved gaps and the drawn headers line up.
 */
package com.lorlelin.metaltrading.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lorlelin.metaltrading.views.TabViewProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Group headers for a vertical list: items whose titleAt differs from the previous item's start
 * a group and get the provider's viewAt drawn above them. The header of the group at the top
 * sticks to the top of the list until the next group's header pushes it away.
 * <p>
 * Built with SuspensionDecoration.Builder.init(provider).setGroupHeight(px).build().
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private final TabViewProvider provider;
    private final int groupHeight;
    /** Header views by group title, so a header is inflated once. */
    private final Map<String, View> headerCache = new HashMap<>();

    private SuspensionDecoration(TabViewProvider provider, int groupHeight) {
        this.provider = provider;
        this.groupHeight = groupHeight;
    }

    public static class Builder {
        private final TabViewProvider provider;
        private int groupHeight;

        private Builder(TabViewProvider provider) {
            this.provider = provider;
        }

        public static Builder init(TabViewProvider provider) {
            return new Builder(provider);
        }

        /**
         * @param groupHeight header height in pixels
         */
        public Builder setGroupHeight(int groupHeight) {
            this.groupHeight = groupHeight;
            return this;
        }

        public SuspensionDecoration build() {
            return new SuspensionDecoration(provider, groupHeight);
        }
    }

    /**
     * Position 0 with a non-null title always starts a group; a later position starts one when its
     * title differs from the previous one. For example, titles A, A, B start groups at 0 and 2. A
     * position of -1, meaning no adapter position, returns false.
     */
    private boolean isGroupFirst(int position) {
        if (position < 0) {
            return false;
        }
        String title = provider.titleAt(position);
        if (title == null) {
            return false;
        }
        return position == 0 || !TextUtils.equals(title, provider.titleAt(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (isGroupFirst(position)) {
            // Pushes the group's first item down by groupHeight to make room for its header; every
            // other item gets no offset.
            outRect.set(0, groupHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // With a zero or negative height there is no header space, so nothing is drawn.
        if (childCount == 0 || groupHeight <= 0) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // Headers above the first item of each group on screen.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isGroupFirst(position)) {
                // Each header is drawn in the gap that getItemOffsets reserved just above its
                // child.
                drawHeader(c, parent, position, left, right, child.getTop() - groupHeight);
            }
        }

        // The sticky header of the group at the top.
        View first = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(first);
        // No sticky header is drawn when the top child has no adapter position or no title.
        if (firstPosition < 0 || provider.titleAt(firstPosition) == null) {
            return;
        }
        int top = parent.getPaddingTop();
        for (int i = 1; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isGroupFirst(position)) {
                int nextHeaderTop = child.getTop() - groupHeight;
                // This is the push-up step. Once the next group's header comes within groupHeight
                // of the top, the sticky header moves up by the overlap. For example, with top
                // padding 0, height 40 and the next header top at 30, top becomes 30 - 40 = -10.
                if (nextHeaderTop < top + groupHeight) {
                    top = nextHeaderTop - groupHeight;
                }
                // Only the first group start below the top child can push the sticky header.
                break;
            }
        }
        drawHeader(c, parent, firstPosition, left, right, top);
    }

    private void drawHeader(Canvas c, RecyclerView parent, int position, int left, int right, int top) {
        View header = headerFor(position);
        if (header == null) {
            return;
        }
        int width = right - left;
        // Measures and lays out the header only when its size differs, so a cached header is not
        // laid out again on every frame.
        if (header.getMeasuredWidth() != width || header.getMeasuredHeight() != groupHeight) {
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(groupHeight, View.MeasureSpec.EXACTLY));
            header.layout(0, 0, width, groupHeight);
        }
        int save = c.save();
        // Clipping to the padded area stops a header that has been pushed above the top from
        // drawing over the list's padding.
        c.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        c.translate(left, top);
        header.draw(c);
        c.restoreToCount(save);
    }

    private View headerFor(int position) {
        String title = provider.titleAt(position);
        if (title == null) {
            return null;
        }
        View header = headerCache.get(title);
        if (header == null) {
            header = provider.viewAt(position);
            // A null view is not cached, so viewAt is asked again on the next draw.
            if (header != null) {
                headerCache.put(title, header);
            }
        }
        return header;
    }
}
