// Stand-in for MPAndroidChart 2.x: base of the renderers that draw a chart's data. Written from the app's calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public abstract class DataRenderer {

    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected Paint mRenderPaint;
    protected Paint mHighlightPaint;
    protected Paint mValuePaint;
    private final DecimalFormat mDefaultFormat = new DecimalFormat("###,###,##0.0");

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public abstract void drawData(Canvas c);

    public abstract void drawValues(Canvas c);

    /** Drawn after the data, outside the content clip (e.g. line circles). */
    public abstract void drawExtras(Canvas c);

    public abstract void drawHighlighted(Canvas c, Highlight[] indices);

    /** Sets the value paint from the data and returns the text for one value. */
    protected String formatValue(ChartData<?> data, Entry e, int dataSetIndex) {
        mValuePaint.setTextSize(data.getValueTextSize());
        mValuePaint.setColor(data.getValueTextColor());
        ValueFormatter f = data.getValueFormatter();
        return f != null ? f.getFormattedValue(e.getVal(), e, dataSetIndex, mViewPortHandler)
                : mDefaultFormat.format(e.getVal());
    }

    /** Clamps the x reveal phase to 0..1. */
    protected float phaseX() {
        return Math.max(0f, Math.min(1f, mAnimator.getPhaseX()));
    }
}
