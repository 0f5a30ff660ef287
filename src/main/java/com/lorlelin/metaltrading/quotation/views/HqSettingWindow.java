/*
 * Builds a full-width bottom sheet entirely in code: a white vertical column holding two 48dp
 * items split by a 6dp grey band. The warning item first closes the window, then runs whatever
 * listener was last given to set. The cancel item only closes it. The window is focusable and
 * closes on outside touches.
 */
package com.lorlelin.metaltrading.quotation.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The settings sheet of the product detail screen, shown at the bottom: "预警设置" (price
 * warnings), which runs the listener given to set, and "取消". Either closes the sheet.
 */
public class HqSettingWindow extends PopupWindow {

    /**
     * Stays null until set is called; until then the warning item only closes the window.
     */
    private View.OnClickListener warnListener;

    public HqSettingWindow(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        TextView warnView = makeItem(context, "预警设置");
        warnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is dismissed before the listener runs, so the listener can open
                // another screen or window without this sheet still showing.
                dismiss();
                if (warnListener != null) {
                    warnListener.onClick(v);
                }
            }
        });
        content.addView(warnView);

        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // A 6dp light grey band separates the action from cancel.
        content.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 6)));

        TextView cancelView = makeItem(context, "取消");
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(cancelView);

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, outside-touchable and a transparent background drawable together let a touch
        // outside the window or the back key dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The action of the "预警设置" item.
     */
    public void set(View.OnClickListener listener) {
        this.warnListener = listener;
    }

    private static TextView makeItem(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.parseColor("#333333"));
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48)));
        return view;
    }

    /**
     * Converts dp to whole pixels with the display density; for example, 48dp at a density of 3.0
     * gives 144px.
     */
    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
