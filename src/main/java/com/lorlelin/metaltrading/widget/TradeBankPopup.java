/*
 * Builds a full-width bottom sheet in code: a scrollable column of equal-height choice rows above
 * a separate cancel row. setValues rebuilds the rows and caps the scroll area at half the screen
 * height. Each row closes the popup, then passes its index to the listener from setItemClick.
 * Because a row reads that listener when clicked, setItemClick may come before or after setValues.
 */
package com.lorlelin.metaltrading.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Bottom popup listing choices (banks, states, ...) with a cancel row; picking one reports its
 * index to ItemClick and closes the popup. Show it with showAtLocation(parent, Gravity.BOTTOM, 0, 0).
 */
public class TradeBankPopup extends PopupWindow {

    public interface ItemClick {
        void itemClick(int position);
    }

    private final Context context;
    private final LinearLayout itemsLayout;
    /**
     * 48dp in pixels; with density 2 this is 96.
     */
    private final int rowHeight;
    /**
     * Half the screen height in pixels, read once here, so it keeps the height from when the popup
     * was built.
     */
    private final int maxListHeight;
    private final ScrollView scrollView;
    private ItemClick itemClick;

    public TradeBankPopup(Context context) {
        super(context);
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        rowHeight = (int) (48 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF5F5F5);

        ScrollView scroll = new ScrollView(context);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(itemsLayout);
        int maxListHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.5f);
        // These params stay on scroll, and setValues later changes their height in place.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        this.maxListHeight = maxListHeight;
        this.scrollView = scroll;

        TextView cancel = row("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The cancel row sits outside the ScrollView, so it stays visible however long the list
        // gets.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        lp.topMargin = (int) (6 * density);
        root.addView(cancel, lp);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Transparent, so only the root's grey shows; PopupWindow needs a background set for
        // outside touches to dismiss it on older platform versions.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private TextView row(String text) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(0xFF333333);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(0xFFFFFFFF);
        return row;
    }

    /**
     * The choices, in order; null shows none.
     */
    public void setValues(String[] values) {
        // Old rows are cleared first, so a second call replaces the list. A null array leaves it
        // empty and keeps the previous scroll height.
        itemsLayout.removeAllViews();
        if (values == null) {
            return;
        }
        for (int i = 0; i < values.length; i++) {
            final int position = i;
            TextView row = row(values[i]);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before the callback, so a listener that shows this
                    // popup again is not then closed by it.
                    dismiss();
                    if (itemClick != null) {
                        itemClick.itemClick(position);
                    }
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
            // The 1px gap lets the root's grey show between rows as a divider.
            lp.bottomMargin = 1;
            itemsLayout.addView(row, lp);
        }
        // Each row takes rowHeight plus its 1px margin: 10 rows of 96px need 970px, above the
        // 960px cap on a 1920px screen, so the list scrolls; 9 rows need 873px and simply wrap.
        int listHeight = values.length * (rowHeight + 1);
        scrollView.getLayoutParams().height = listHeight > maxListHeight ? maxListHeight
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        // Editing the params field alone does not trigger a new layout.
        scrollView.requestLayout();
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }
}
