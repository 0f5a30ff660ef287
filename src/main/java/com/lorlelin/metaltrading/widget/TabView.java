/*
 * Stacks a padded label over a short underline that stays laid out but invisible until the tab is
 * selected. setSelected switches the label color and the underline visibility together; the strips
 * call it on every tab when the selection changes. The index is only stored here: the strip sets
 * it so that click handlers can find the tab's entry.
 */
package com.lorlelin.metaltrading.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;

/**
 * One tab of a TabPageIndicator (or TabPageTag): a label with an underline shown while the tab
 * is selected. It knows its position in the strip.
 */
public class TabView extends LinearLayout {

    private static final int COLOR_NORMAL = 0xFF666666;

    private final int selectedColor;
    private final TextView textView;
    private final View underline;
    private int index;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        selectedColor = ContextCompat.getColor(context, R.color.colorAccent);
        float density = context.getResources().getDisplayMetrics().density;
        int padH = (int) (12 * density);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(COLOR_NORMAL);
        textView.setPadding(padH, 0, padH, 0);
        // Zero height with weight 1 gives the label all the height that the underline and its
        // margin leave free.
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f));
        underline = new View(context);
        underline.setBackgroundColor(selectedColor);
        // INVISIBLE rather than GONE keeps the underline's space, so the label does not shift when
        // the selection changes.
        underline.setVisibility(INVISIBLE);
        // The underline is 20 by 2 dp, centered by the horizontal gravity and held 2 dp above the
        // bottom edge.
        LayoutParams lp = new LayoutParams((int) (20 * density), (int) (2 * density));
        lp.bottomMargin = (int) (2 * density);
        addView(underline, lp);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public TextView getTextView() {
        return textView;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * The tab's position in its strip, from 0.
     */
    public int getIndex() {
        return index;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Label color and underline follow the state here, on top of the base class's own handling
        // of selection.
        textView.setTextColor(selected ? selectedColor : COLOR_NORMAL);
        underline.setVisibility(selected ? VISIBLE : INVISIBLE);
    }
}
