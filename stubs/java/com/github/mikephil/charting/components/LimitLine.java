// Stand-in for MPAndroidChart 2.x: a horizontal line at a y value with an optional label. Written from the app's calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.utils.Utils;

public class LimitLine extends ComponentBase {

    public enum LimitLabelPosition {
        LEFT_TOP,
        RIGHT_TOP,
        RIGHT_BOTTOM
    }

    private final float mLimit;
    private final String mLabel;
    private float mLineWidth = Utils.convertDpToPixel(2f);
    private int mLineColor = Color.rgb(237, 91, 91);
    private DashPathEffect mDashPathEffect;
    private LimitLabelPosition mLabelPosition = LimitLabelPosition.RIGHT_TOP;

    /**
     * Only the labelled constructor exists in the stub; the library also has a constructor taking
     * just the limit value.
     */
    public LimitLine(float limit, String label) {
        mLimit = limit;
        mLabel = label;
    }

    public float getLimit() { return mLimit; }
    public String getLabel() { return mLabel; }

    /** Width in dp, at most 12. */
    public void setLineWidth(float width) { mLineWidth = Utils.convertDpToPixel(Math.max(0f, Math.min(12f, width))); }
    public float getLineWidth() { return mLineWidth; }
    public void setLineColor(int color) { mLineColor = color; }
    public int getLineColor() { return mLineColor; }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getDashPathEffect() { return mDashPathEffect; }
    public void setLabelPosition(LimitLabelPosition pos) { mLabelPosition = pos; }
    public LimitLabelPosition getLabelPosition() { return mLabelPosition; }
}
