// Stand-in for MPAndroidChart 2.x: base chart view holding data, highlights, legend, marker, animation and touch. Written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses set all their fields in init(), which runs inside this constructor: field
 * initializers of subclasses would run later and undo it.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet>> extends ViewGroup {

    protected T mData;
    /** Highlighted values; null or empty when nothing is highlighted. */
    protected Highlight[] mIndicesToHighlight;
    protected ViewPortHandler mViewPortHandler;
    protected ChartAnimator mAnimator;
    protected Legend mLegend;
    protected boolean mDrawMarkerViews;
    protected OnChartValueSelectedListener mSelectionListener;
    protected OnChartGestureListener mGestureListener;
    protected ChartTouchListener mChartTouchListener;
    protected boolean mTouchEnabled;
    protected boolean mHighLightPerTapEnabled;
    protected String mNoDataText;
    protected String mDescription;
    protected Paint mInfoPaint;
    protected Paint mDescPaint;
    protected Paint mLegendPaint;
    protected float mExtraLeftOffset;
    protected float mExtraTopOffset;
    protected float mExtraRightOffset;
    protected float mExtraBottomOffset;
    protected float mDragDecelerationFrictionCoef;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setWillNotDraw(false);
        Utils.init(getContext());
        mViewPortHandler = new ViewPortHandler();
        mAnimator = new ChartAnimator(animation -> postInvalidate());
        mLegend = new Legend();
        mDrawMarkerViews = true;
        mTouchEnabled = true;
        mHighLightPerTapEnabled = true;
        mNoDataText = "No chart data available.";
        mDescription = "";
        mDragDecelerationFrictionCoef = 0.9f;
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
        mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDescPaint.setTextAlign(Paint.Align.RIGHT);
        mDescPaint.setTextSize(Utils.convertDpToPixel(9f));
        mLegendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /** Shows the data; the chart recomputes its ranges and offsets. */
    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Drops the data and any highlight; the chart shows its no-data text. */
    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    /** Recomputes ranges and layout after the data changed, and redraws. */
    public abstract void notifyDataSetChanged();

    /** The highlight for a touch at (x, y), or null. */
    public abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Pixel position at which the marker for entry e is drawn. */
    protected abstract float[] getMarkerPosition(Entry e, Highlight highlight);

    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    /** Highlights h (null clears) and, if asked, tells the selection listener. */
    public void highlightValue(Highlight h, boolean callListener) {
        Entry e = h == null || mData == null ? null : mData.getEntryForHighlight(h);
        mIndicesToHighlight = e == null ? null : new Highlight[]{h};
        if (callListener && mSelectionListener != null) {
            if (valuesToHighlight()) mSelectionListener.onValueSelected(e, h.getDataSetIndex(), h);
            else mSelectionListener.onNothingSelected();
        }
        invalidate();
    }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    /** The marker drawn at highlighted values; none here, charts that show one override this. */
    public MarkerView getMarkerView() {
        return null;
    }

    /** Draws the marker view at each highlighted entry. */
    protected void drawMarkers(Canvas canvas) {
        MarkerView marker = getMarkerView();
        if (marker == null || !mDrawMarkerViews || !valuesToHighlight()) return;
        for (Highlight h : mIndicesToHighlight) {
            if (h == null) continue;
            Entry e = mData.getEntryForHighlight(h);
            if (e == null || e.getXIndex() != h.getXIndex()) continue;
            float[] pos = getMarkerPosition(e, h);
            if (!mViewPortHandler.isInBounds(pos[0], pos[1])) continue;
            marker.refreshContent(e, h);
            marker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
            marker.draw(canvas, pos[0], pos[1]);
        }
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return mGestureListener;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighLightPerTapEnabled;
    }

    /** Text shown while there is no data; null or empty shows nothing. */
    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    /** Small text at the bottom right; null or empty shows nothing. */
    public void setDescription(String desc) {
        mDescription = desc;
    }

    /** Extra room around the content, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeftOffset = Utils.convertDpToPixel(left);
        mExtraTopOffset = Utils.convertDpToPixel(top);
        mExtraRightOffset = Utils.convertDpToPixel(right);
        mExtraBottomOffset = Utils.convertDpToPixel(bottom);
    }

    /** Share of speed kept per frame after a fling, 0 (stops at once) to 0.999. */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public float getDragDecelerationFrictionCoef() {
        return mDragDecelerationFrictionCoef;
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        mAnimator.animateXY(durationMillisX, durationMillisY);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        mAnimator.animateY(durationMillis, easing);
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (mChartTouchListener == null || mData == null || !mTouchEnabled) return false;
        return mChartTouchListener.onTouch(this, event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null && mNoDataText != null && !mNoDataText.isEmpty())
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
    }

    protected void drawDescription(Canvas c) {
        if (mDescription == null || mDescription.isEmpty()) return;
        c.drawText(mDescription, getWidth() - mViewPortHandler.offsetRight() - 10f,
                getHeight() - mViewPortHandler.offsetBottom() - 10f, mDescPaint);
    }

    /** Legend rows as label/colour pairs: by default one per labelled data set. */
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet set = mData.getDataSetByIndex(i);
            if (set.getLabel() == null) continue;
            labels.add(set.getLabel());
            colors.add(set.getColor());
        }
    }

    /** Height the legend needs under the content, 0 when it is off or empty. */
    protected float getLegendHeight() {
        if (!mLegend.isEnabled() || mData == null) return 0f;
        List<String> labels = new ArrayList<>();
        collectLegend(labels, new ArrayList<Integer>());
        if (labels.isEmpty()) return 0f;
        mLegendPaint.setTextSize(mLegend.getTextSize());
        return Utils.calcTextHeight(mLegendPaint, "Q") + mLegend.getYOffset() * 2f;
    }

    /** One row along the bottom edge: a colour box then the label, per item. */
    protected void drawLegend(Canvas c) {
        if (!mLegend.isEnabled() || mData == null) return;
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegend(labels, colors);
        if (labels.isEmpty()) return;
        mLegendPaint.setTextSize(mLegend.getTextSize());
        float form = Utils.convertDpToPixel(8f);
        float gap = Utils.convertDpToPixel(6f);
        float baseline = getHeight() - mLegend.getYOffset();
        float textHeight = Utils.calcTextHeight(mLegendPaint, "Q");
        float x = mViewPortHandler.contentLeft();
        for (int i = 0; i < labels.size(); i++) {
            mLegendPaint.setStyle(Paint.Style.FILL);
            mLegendPaint.setColor(colors.get(i));
            c.drawRect(x, baseline - textHeight / 2f - form / 2f, x + form, baseline - textHeight / 2f + form / 2f, mLegendPaint);
            x += form + gap / 2f;
            mLegendPaint.setColor(mLegend.getTextColor());
            c.drawText(labels.get(i), x, baseline, mLegendPaint);
            x += Utils.calcTextWidth(mLegendPaint, labels.get(i)) + gap * 2f;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) Utils.convertDpToPixel(50f);
        setMeasuredDimension(
                Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0) mViewPortHandler.setChartDimens(w, h);
        notifyDataSetChanged();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
