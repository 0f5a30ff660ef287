/*
 * Shows a full-width sheet at the bottom of the screen, built in code, with two choice rows and a
 * separate cancel row. Tapping a choice dismisses the sheet and then passes that row's index in
 * ITEMS to the ItemClick callback, if one is set. The cancel row and taps outside the sheet only
 * dismiss it.
 */
package com.lorlelin.metaltrading.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom sheet that picks the news-flash filter: 0 看重点 (key items), 1 看全部 (all).
 */
public class RealtimeDialog extends Dialog {

    public interface ItemClick {
        void itemClick(int position);
    }

    /**
     * The order of this array sets the callback index: 0 for the first entry, 1 for the second.
     */
    private static final String[] ITEMS = {"看重点", "看全部"};

    private ItemClick itemClick;

    public RealtimeDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF5F5F5);
        int rowHeight = (int) (50 * density);
        for (int i = 0; i < ITEMS.length; i++) {
            // Copied into a final local so that each listener keeps its own index.
            final int position = i;
            TextView row = row(activity, ITEMS[i]);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before calling back, so the callback runs with the dialog already
                    // going away.
                    dismiss();
                    if (itemClick != null) {
                        itemClick.itemClick(position);
                    }
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
            // A one-pixel gap below each row lets the grey root background show through as a
            // divider line.
            lp.bottomMargin = 1;
            root.addView(row, lp);
        }
        TextView cancel = row(activity, "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        // The larger top margin sets the cancel row apart from the choice rows.
        lp.topMargin = (int) (6 * density);
        root.addView(cancel, lp);
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            // A transparent window background, bottom gravity and MATCH_PARENT width remove the
            // default dialog frame, so the rows span the bottom edge of the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);
    }

    private static TextView row(Activity activity, String text) {
        TextView row = new TextView(activity);
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(0xFF333333);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(0xFFFFFFFF);
        return row;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }
}
