/*
 * Draws a filled center circle with a fixed white label and animates translucent rings spreading
 * out from it. The constructor reads sizes and colors from XML attributes and seeds one ring. Each
 * onDraw draws every ring, then grows and fades it, adds a ring when the newest has moved far
 * enough and drops the oldest finished one. It then schedules its own redraw, so the animation
 * loops for as long as the view keeps drawing.
 */
package com.lorlelin.metaltrading.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.lorlelin.metaltrading.R;

import java.util.ArrayList;
import java.util.List;

public class SpreadView extends View {

    /**
     * 中心圆的半径
     */
    private int radius = 100;

    /**
     * 波纹圆的画笔
     */
    private Paint spreadPaint;

    /**
     * 中心圆画笔
     */
    private Paint centerPaint;

    /**
     * 圆心x轴
     */
    private float centerX;

    /**
     * 圆心Y轴
     */
    private float centerY;

    /**
     * 每次扩散时半径的增量
     */
    private int distance = 5;

    /**
     * 最大半径
     */
    private int maxRadius = 80;

    /**
     * 每次扩散的间隔毫秒数
     */
    private int delayMilliseconds = 190;

    /**
     * 外围透明圆
     */
    private List<Integer> spreadRadius = new ArrayList<>();
    /**
     * Parallel to spreadRadius, so index i holds the alpha of ring i; both lists must always be
     * added to and removed from together.
     */
    private List<Integer> alphas = new ArrayList<>();
    int centerColor;

    public SpreadView(Context context) {
        this(context, null);
    }

    public SpreadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpreadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by raw index, so each index must match its position in
        // R.styleable.SpreadView; attributes left unset keep the field defaults.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpreadView, defStyleAttr, 0);
        radius = typedArray.getDimensionPixelSize(4, radius);
        maxRadius = typedArray.getDimensionPixelSize(3, maxRadius);
        centerColor = typedArray.getColor(0, ContextCompat.getColor(context, R.color.colorAccent));
        int spreadColor = typedArray.getColor(5, ContextCompat.getColor(context, R.color.colorAccent));
        distance = typedArray.getDimensionPixelSize(2, distance);
        typedArray.recycle();
        centerPaint = new Paint();
        centerPaint.setColor(centerColor);
        centerPaint.setAntiAlias(true);

        // One ring is seeded at offset 0 and alpha 125 because onDraw reads the last element of
        // spreadRadius and would fail on an empty list.
        alphas.add(125);
        spreadRadius.add(0);

        spreadPaint = new Paint();
        spreadPaint.setAntiAlias(true);
        spreadPaint.setAlpha(125);
        spreadPaint.setColor(spreadColor);

        // The text size is set before measuring so that w and h match the label that onDraw draws
        // with this same paint.
        centerPaint.setTextSize(35);
        Rect rect = getStringHeight("解盘", centerPaint);
        Paint.FontMetrics fontMetrics = centerPaint.getFontMetrics();
        float fontHeight = fontMetrics.top;
        float wordBaseHeight = fontMetrics.bottom;
        w = rect.width();
        // top is negative and bottom positive, so h is the baseline-to-middle offset; for example,
        // top -37 and bottom 10 give h = -13.5, placing the baseline 13.5 px below centerY.
        h = fontHeight / 2 + wordBaseHeight / 2;
    }


    float w;
    float h;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        for (int i = 0; i < spreadRadius.size(); i++) {
            int alpha = alphas.get(i);
            spreadPaint.setAlpha(alpha);
            int spreadRadio = spreadRadius.get(i);
            canvas.drawCircle(centerX, centerY, radius + spreadRadio, spreadPaint);
            if (alpha > 0 && spreadRadio < maxRadius) { //颜色的透明比例
                // Alpha drops by the integer 205/(maxRadius - radius) each frame but never below
                // 1; radius 100 and maxRadius 150 give a step of 4, so alpha goes 125, 121, 117.
                // Once a ring's offset reaches maxRadius it stops changing and is drawn at that
                // size.
                alphas.set(i, alpha - (205) / (maxRadius - radius) > 0 ? alpha - (205) / (maxRadius - radius) : 1);
                //半径以distance像素增长
                spreadRadius.set(i, spreadRadio + distance);
            }
        }

        // With distance 5 the newest offset goes 5, 10, 15 over successive frames, so a ring is
        // added every third frame, about 570 ms at the 190 ms delay.
        if (spreadRadius.get(spreadRadius.size() - 1) > distance * 2) {
            spreadRadius.add(0);
            alphas.add(125);
        }

        // Drops the oldest ring once it has reached maxRadius, as long as a newer ring remains in
        // the lists.
        if (spreadRadius.size() >= 2 && spreadRadius.get(0) >= maxRadius) {
            alphas.remove(0);
            spreadRadius.remove(0);
        }
        // The color is reset every frame because drawing the label switches this shared paint to
        // white.
        centerPaint.setColor(centerColor);
        canvas.drawCircle(centerX, centerY, radius, centerPaint);
        centerPaint.setColor(Color.WHITE);
        canvas.drawText("解盘", centerX - w / 2, centerY - h, centerPaint);

        //延迟重绘，形成扩散动画
        postInvalidateDelayed(delayMilliseconds);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthMeasureSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMeasureSize = MeasureSpec.getSize(heightMeasureSpec);

        // A fixed or bounded size is cut to maxRadius*2 plus padding and passed on as AT_MOST,
        // which View's default measuring takes as the size itself; UNSPECIFIED passes through
        // unchanged.
        if (widthMeasureMode == MeasureSpec.AT_MOST || widthMeasureMode == MeasureSpec.EXACTLY) {
            int width = maxRadius * 2 + getPaddingLeft() + getPaddingRight();
            widthMeasureSize = Math.min(width, widthMeasureSize);
            widthMeasureMode = MeasureSpec.AT_MOST;
        }

        if (heightMeasureMode == MeasureSpec.AT_MOST || heightMeasureMode == MeasureSpec.EXACTLY) {
            int height = maxRadius * 2 + getPaddingBottom() + getPaddingTop();
            heightMeasureSize = Math.min(height, heightMeasureSize);
            heightMeasureMode = MeasureSpec.AT_MOST;
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(widthMeasureSize, widthMeasureMode),
                MeasureSpec.makeMeasureSpec(heightMeasureSize, heightMeasureMode));
    }

    /**
     * Returns the text's pixel bounds; only the width is used, to center the label horizontally.
     */
    private Rect getStringHeight(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

}
