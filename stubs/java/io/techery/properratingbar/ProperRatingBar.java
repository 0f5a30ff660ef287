// Stand-in for the ProperRatingBar library: a row of stars (five by default), as many filled as the rating. Written from the app's calls.
package io.techery.properratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ProperRatingBar extends LinearLayout {

    private static final int TOTAL_TICKS = 5;
    private static final int FILLED_COLOR = 0xFFFFB300;
    private static final int EMPTY_COLOR = Color.LTGRAY;

    private int rating;

    public ProperRatingBar(Context context, AttributeSet attrs) {
        // Attributes reach only LinearLayout here, which fixes five ticks, while the library reads
        // its tick count, look and rating from them.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < TOTAL_TICKS; i++) {
            TextView tick = new TextView(context);
            tick.setText("\u2605");
            tick.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            addView(tick);
        }
        update();
    }

    public void setRating(int rating) {
        this.rating = Math.max(0, Math.min(rating, TOTAL_TICKS));
        update();
    }

    private void update() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < rating ? FILLED_COLOR : EMPTY_COLOR);
        }
    }
}
