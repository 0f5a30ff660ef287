/*
 * Toggles a text view between a three-line ellipsized form and its full text on each click. The
 * view is its own click listener, so a caller's setOnClickListener would replace the toggling.
 * applyState() alone sets the line limit and the ellipsis, and the view starts collapsed.
 */
package com.lorlelin.metaltrading.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * TextView that shows at most three lines with an ellipsis; a tap expands it to the full text
 * and another tap collapses it again.
 */
public class ExpandableTextView extends AppCompatTextView implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 3;

    private boolean expanded;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnClickListener(this);
        applyState();
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        applyState();
    }

    public boolean isExpanded() {
        return expanded;
    }

    private void applyState() {
        if (expanded) {
            // Integer.MAX_VALUE lifts the line cap. The ellipsis is cleared so the full last line
            // shows.
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        } else {
            setMaxLines(COLLAPSED_LINES);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
