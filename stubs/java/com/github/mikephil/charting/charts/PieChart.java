// Stand-in for MPAndroidChart 2.x: pie or ring chart with centre text, rotation and slice highlighting. Written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.PieChartTouchListener;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

public class PieChart extends Chart<PieData> {

    private RectF mCircleBox;
    /** Sweep of each slice, and the angle at which each slice ends, in degrees. */
    private float[] mDrawAngles;
    private float[] mAbsoluteAngles;
    private float mRotationAngle;
    private boolean mRotationEnabled;
    private boolean mUsePercentValues;
    private boolean mDrawHole;
    private int mHoleColor;
    private int mTransparentCircleColor;
    private int mTransparentCircleAlpha;
    private float mHoleRadiusPercent;
    private float mTransparentCircleRadiusPercent;
    private boolean mDrawSliceText;
    private boolean mDrawCenterText;
    private String mCenterText;
    private Paint mSlicePaint;
    private Paint mCenterTextPaint;
    private Paint mValuePaint;
    private DecimalFormat mDefaultFormat;

    /**
     * Only this constructor exists in the stub; the library's pie chart also has one taking just a
     * Context and one that adds a default style attribute.
     */
    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        mCircleBox = new RectF();
        mDrawAngles = new float[0];
        mAbsoluteAngles = new float[0];
        mRotationAngle = 270f;
        mRotationEnabled = true;
        mUsePercentValues = false;
        mDrawHole = true;
        mHoleColor = Color.WHITE;
        mTransparentCircleColor = Color.WHITE;
        mTransparentCircleAlpha = 100;
        mHoleRadiusPercent = 50f;
        mTransparentCircleRadiusPercent = 55f;
        mDrawSliceText = true;
        mDrawCenterText = true;
        mCenterText = "";
        mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSlicePaint.setStyle(Paint.Style.FILL);
        mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCenterTextPaint.setTextAlign(Paint.Align.CENTER);
        mCenterTextPaint.setTextSize(Utils.convertDpToPixel(12f));
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mDefaultFormat = new DecimalFormat("###,###,##0.0");
        mChartTouchListener = new PieChartTouchListener(this);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        calcAngles();
        calculateOffsets();
        invalidate();
    }

    /** Each slice's share of 360 degrees, by the absolute size of its value. */
    private void calcAngles() {
        PieDataSet set = mData.getDataSet();
        int count = set == null ? 0 : set.getEntryCount();
        mDrawAngles = new float[count];
        mAbsoluteAngles = new float[count];
        float total = getYValueSum();
        float end = 0f;
        for (int i = 0; i < count; i++) {
            mDrawAngles[i] = total == 0f ? 0f : Math.abs(set.getEntryForIndex(i).getVal()) / total * 360f;
            end += mDrawAngles[i];
            mAbsoluteAngles[i] = end;
        }
    }

    private float getYValueSum() {
        PieDataSet set = mData.getDataSet();
        float total = 0f;
        for (int i = 0; set != null && i < set.getEntryCount(); i++) total += Math.abs(set.getEntryForIndex(i).getVal());
        return total;
    }

    /** The circle fills the largest square in the content, less the selection shift. */
    private void calculateOffsets() {
        float min = Utils.convertDpToPixel(5f);
        mViewPortHandler.restrainViewPort(mExtraLeftOffset + min, mExtraTopOffset + min,
                mExtraRightOffset + min, mExtraBottomOffset + min + getLegendHeight());
        PieDataSet set = mData == null ? null : mData.getDataSet();
        float shift = set == null ? 0f : set.getSelectionShift();
        RectF content = mViewPortHandler.getContentRect();
        float radius = Math.max(0f, Math.min(content.width(), content.height()) / 2f - shift);
        mCircleBox.set(content.centerX() - radius, content.centerY() - radius,
                content.centerX() + radius, content.centerY() + radius);
    }

    private float getRadius() {
        return mCircleBox.width() / 2f;
    }

    private boolean needsHighlight(int xIndex) {
        if (!valuesToHighlight()) return false;
        for (Highlight h : mIndicesToHighlight) {
            if (h != null && h.getXIndex() == xIndex) return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        calcAngles();
        calculateOffsets();
        PieDataSet set = mData.getDataSet();
        if (set != null && set.isVisible()) {
            drawSlices(canvas, set);
            drawTransparentCircle(canvas);
            drawValues(canvas, set);
        }
        drawCenterText(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    /** Slices grow with the y animation; with the hole on each slice is a ring segment. */
    private void drawSlices(Canvas c, PieDataSet set) {
        float phaseY = mAnimator.getPhaseY();
        float radius = getRadius();
        float holeRadius = mDrawHole ? radius * mHoleRadiusPercent / 100f : 0f;
        float cx = mCircleBox.centerX(), cy = mCircleBox.centerY();
        float start = mRotationAngle;
        Path path = new Path();
        for (int i = 0; i < mDrawAngles.length; i++) {
            float sweep = mDrawAngles[i] * phaseY;
            Entry e = set.getEntryForIndex(i);
            if (sweep > 0f && Math.abs(e.getVal()) > 0f) {
                float r = radius + (needsHighlight(e.getXIndex()) ? set.getSelectionShift() : 0f);
                float gap = radius > 0f ? (float) Math.toDegrees(set.getSliceSpace() / radius) : 0f;
                float from = start + gap / 2f;
                float arc = Math.max(0f, sweep - gap);
                RectF outer = new RectF(cx - r, cy - r, cx + r, cy + r);
                path.reset();
                if (arc >= 360f) {
                    path.addCircle(cx, cy, r, Path.Direction.CW);
                    if (holeRadius > 0f) path.addCircle(cx, cy, holeRadius, Path.Direction.CCW);
                } else if (holeRadius > 0f) {
                    RectF inner = new RectF(cx - holeRadius, cy - holeRadius, cx + holeRadius, cy + holeRadius);
                    path.arcTo(outer, from, arc);
                    path.arcTo(inner, from + arc, -arc);
                    path.close();
                } else {
                    path.moveTo(cx, cy);
                    path.arcTo(outer, from, arc);
                    path.close();
                }
                mSlicePaint.setColor(set.getColor(i));
                c.drawPath(path, mSlicePaint);
            }
            start += sweep;
        }
    }

    /** A translucent band just outside the hole, from the hole radius to the transparent-circle radius. */
    private void drawTransparentCircle(Canvas c) {
        if (!mDrawHole || mTransparentCircleRadiusPercent <= mHoleRadiusPercent) return;
        float radius = getRadius();
        Path band = new Path();
        band.setFillType(Path.FillType.EVEN_ODD);
        band.addCircle(mCircleBox.centerX(), mCircleBox.centerY(), radius * mTransparentCircleRadiusPercent / 100f, Path.Direction.CW);
        band.addCircle(mCircleBox.centerX(), mCircleBox.centerY(), radius * mHoleRadiusPercent / 100f, Path.Direction.CW);
        mSlicePaint.setColor(mTransparentCircleColor);
        mSlicePaint.setAlpha((int) (mTransparentCircleAlpha * mAnimator.getPhaseY()));
        c.drawPath(band, mSlicePaint);
        mSlicePaint.setAlpha(255);
        if (Color.alpha(mHoleColor) > 0) {
            mSlicePaint.setColor(mHoleColor);
            c.drawCircle(mCircleBox.centerX(), mCircleBox.centerY(), radius * mHoleRadiusPercent / 100f, mSlicePaint);
        }
    }

    /** Values (as percent when enabled) and slice labels, in the middle of each slice. */
    private void drawValues(Canvas c, PieDataSet set) {
        boolean values = set.isDrawValuesEnabled();
        if (!values && !mDrawSliceText) return;
        float radius = getRadius();
        float textRadius = mDrawHole ? (radius + radius * mHoleRadiusPercent / 100f) / 2f : radius * 0.65f;
        mValuePaint.setTextSize(mData.getValueTextSize());
        mValuePaint.setColor(mData.getValueTextColor());
        float lineHeight = Utils.calcTextHeight(mValuePaint, "Q") + Utils.convertDpToPixel(4f);
        List<String> xVals = mData.getXVals();
        float total = getYValueSum();
        ValueFormatter f = mData.getValueFormatter();
        float start = mRotationAngle;
        for (int i = 0; i < mDrawAngles.length; i++) {
            float sweep = mDrawAngles[i] * mAnimator.getPhaseY();
            double middle = Math.toRadians(start + sweep / 2f);
            start += sweep;
            if (sweep <= 0f) continue;
            float x = (float) (mCircleBox.centerX() + textRadius * Math.cos(middle));
            float y = (float) (mCircleBox.centerY() + textRadius * Math.sin(middle));
            Entry e = set.getEntryForIndex(i);
            float value = mUsePercentValues && total != 0f ? Math.abs(e.getVal()) / total * 100f : e.getVal();
            String label = i < xVals.size() ? xVals.get(i) : null;
            if (values) {
                String text = f != null ? f.getFormattedValue(value, e, 0, mViewPortHandler) : mDefaultFormat.format(value);
                c.drawText(text, x, y, mValuePaint);
                if (mDrawSliceText && label != null) c.drawText(label, x, y + lineHeight, mValuePaint);
            } else if (label != null) {
                c.drawText(label, x, y + lineHeight / 2f, mValuePaint);
            }
        }
    }

    private void drawCenterText(Canvas c) {
        if (!mDrawCenterText || mCenterText == null || mCenterText.isEmpty()) return;
        String[] lines = mCenterText.split("\n");
        float lineHeight = mCenterTextPaint.getFontSpacing();
        float y = mCircleBox.centerY() - lineHeight * (lines.length - 1) / 2f
                + Utils.calcTextHeight(mCenterTextPaint, "A") / 2f;
        for (String line : lines) {
            c.drawText(line, mCircleBox.centerX(), y, mCenterTextPaint);
            y += lineHeight;
        }
    }

    /** One legend row per slice, named by the x values. */
    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        if (set == null) return;
        List<String> xVals = mData.getXVals();
        for (int i = 0; i < set.getEntryCount() && i < xVals.size(); i++) {
            if (xVals.get(i) == null) continue;
            labels.add(xVals.get(i));
            colors.add(set.getColor(i));
        }
    }

    /** The slice under (x, y), highlighted by its entry's x index; null outside the pie. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getDataSet() == null) return null;
        float distance = (float) Math.hypot(x - mCircleBox.centerX(), y - mCircleBox.centerY());
        if (distance > getRadius()) return null;
        if (mDrawHole && distance < getRadius() * mHoleRadiusPercent / 100f) return null;
        int index = getIndexForAngle(getAngleForPoint(x, y));
        Entry e = index < 0 ? null : mData.getDataSet().getEntryForIndex(index);
        return e == null ? null : new Highlight(e.getXIndex(), 0);
    }

    private int getIndexForAngle(float angle) {
        float a = ((angle - mRotationAngle) % 360f + 360f) % 360f;
        for (int i = 0; i < mAbsoluteAngles.length; i++) {
            if (mAbsoluteAngles[i] > a) return i;
        }
        return -1;
    }

    /** Angle of the point around the centre, 0 to 360 degrees clockwise from 3 o'clock. */
    public float getAngleForPoint(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - mCircleBox.centerY(), x - mCircleBox.centerX()));
        return (float) ((angle + 360.0) % 360.0);
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        PieDataSet set = mData.getDataSet();
        int index = set == null ? -1 : set.getEntryIndex(e);
        if (index < 0 || index >= mDrawAngles.length) return new float[]{mCircleBox.centerX(), mCircleBox.centerY()};
        float phaseY = mAnimator.getPhaseY();
        double middle = Math.toRadians(mRotationAngle + (mAbsoluteAngles[index] - mDrawAngles[index] / 2f) * phaseY);
        float r = getRadius() * 0.75f;
        return new float[]{(float) (mCircleBox.centerX() + r * Math.cos(middle)),
                (float) (mCircleBox.centerY() + r * Math.sin(middle))};
    }

    public void setUsePercentValues(boolean enabled) { mUsePercentValues = enabled; }
    public void setCenterText(String text) { mCenterText = text; }
    public void setDrawCenterText(boolean enabled) { mDrawCenterText = enabled; }
    public void setDrawHoleEnabled(boolean enabled) { mDrawHole = enabled; }

    /** Colour painted over the hole; transparent leaves it see-through. */
    public void setHoleColor(int color) { mHoleColor = color; }
    public void setTransparentCircleColor(int color) { mTransparentCircleColor = color; }
    public void setTransparentCircleAlpha(int alpha) { mTransparentCircleAlpha = alpha; }

    /** Percent of the pie radius. */
    public void setHoleRadius(float percent) { mHoleRadiusPercent = percent; }
    public void setTransparentCircleRadius(float percent) { mTransparentCircleRadiusPercent = percent; }
    public void setDrawSliceText(boolean enabled) { mDrawSliceText = enabled; }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock (270 is 12 o'clock). */
    public void setRotationAngle(float angle) { mRotationAngle = (angle % 360f + 360f) % 360f; }
    public float getRotationAngle() { return mRotationAngle; }
    public void setRotationEnabled(boolean enabled) { mRotationEnabled = enabled; }
    public boolean isRotationEnabled() { return mRotationEnabled; }
}
