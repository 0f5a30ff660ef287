/*
 * Draws a custom Android view with a price line, a second line taken from each entry's getPrice(),
 * a filled area under the price line, grid and price labels, and an optional lower panel that
 * holds either volume bars or three KDJ-style lines. setTimesList stores the entries, takes the
 * visible count from the model, works out a price range centred on the base price and the largest
 * volume, then posts a redraw. Each onDraw pass recomputes the layout fields and then draws the
 * grid, lines, labels, lower panel and, last, the crosshair tooltip. The tooltip reads priceScale,
 * which drawPriceLine sets earlier in the same pass. onTouchEvent and the nested gesture listener
 * update touchX and toggle showDetails, and the tooltip and legend read both on the next draw.
 */
package com.lorlelin.metaltrading.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The public colour fields are plain fields read during each draw, so assigning one takes effect
 * only when the view is next redrawn.
 */
public class FstView extends View {

    //背景颜色
    public int backgroundColor = Color.rgb(255, 255, 255);
    //下跌的颜色
    public int downColor = Color.rgb(128, 185, 114);
    //上涨的颜色
    public int upColor = Color.rgb(213, 4, 0);
    //文字颜色
    public int textColor = Color.rgb(0, 0, 0);

    //当前日期均价线颜色
    public int avgLineColor = Color.rgb(255, 162, 11);

    //价格颜色
    public int priceLineColor = Color.rgb(8, 125, 255);

    //网格颜色
    public int gridColor = Color.rgb(238, 238, 238);

    //填充颜色
    public int fillColor = Color.rgb(240, 242, 249);

    //填充颜色不透明度
    public int fillAlpha = 200;

    private static final int DEFAULT_MARGIN = 4;

    //价格区横向网格线数
    public static final int PRICE_GRID_COUNT = 5;

    //竖直刻度个数
    public static final int VERTICAL_GRID_COUNT = 2;

    private static final int UNIT_STEP = 1;

    //价格区与副图高度比 2:1
    private int[] volumeRatio = { 2, 1 };

    /**
     * topMargin also leaves room for the header text, which drawTooltip draws at priceTop - 5,
     * just above the price area.
     */
    private float topMargin = DensityUtil.dpToPx(15); // top margin
    private float lineWidth = DensityUtil.dpToPx(1); // default line width
    private int leftMargin = 0; // left margin
    private int rightMargin = 0; // right margin
    /**
     * Kept below the lower panel. bottomPanelHeight, on the next line, is overwritten in every
     * onDraw: 25dp with the lower panel shown, 5dp without it.
     */
    private int bottomMargin = DensityUtil.dpToPx(5); // bottom margin
    private float bottomPanelHeight = DensityUtil.dpToPx(25); //底部panel高度
    /**
     * Set from model.getStartIndex(). Every data loop stops at this index, and onDraw divides
     * plotWidth by it to get barWidth.
     */
    private int visibleCount = 0; //可显示的数据数量

    private DecimalFormat priceFormat = new DecimalFormat("#0.00");  //如600.00
    private DecimalFormat percentFormat = new DecimalFormat("#0.00");//如116.68%

    private GestureDetector gestureDetector;
    private float textSize = DensityUtil.dpToPx(8);
    private VarargsReceiver itemMoveListener;
    private NoArgHandler doubleClickListener;

    /**
     * 24 draws the KDJ lines, and 75 draws volume bars plus the volume header text. Any other
     * value leaves the lower panel with only its grid.
     */
    private int indicatorType = 24;
    /**
     * When false, onDraw gives the price area the full height and skips the lower panel's grid and
     * indicator.
     */
    private boolean showBottom = true;
    private boolean showAvgPrice = true;
    /**
     * 在曲线最后一个点画一个同心圆, 并且逐渐变大, 透明度逐渐降低.
     * 同心圆最初的透明度, 默认为105, 范围是0~255.
     */
    private int pulseStartAlpha = 105;
    /**
     * 记录是否在最后一个点.
     */
    boolean atLastPoint = false;
    /**
     * 缩放比例, 默认为1.
     */
    float pulseScale = 1;
    /**
     * 最大半径, 默认为10.
     */
    private Integer pulseMaxRadius = 10;
    /**
     * 记录各个同心圆的透明度.
     */
    private List<Integer> pulseAlphas = new ArrayList<>();
    /**
     * 存放脉冲的半径, 不停的递增, 到达最大半径后停止增长.
     */
    private List<Integer> pulseRadii = new ArrayList<>();

    /**
     * Called from onSingleTapConfirmed. Its onRefresh fires on a confirmed single tap.
     */
    NoArgNotifier clickListener;
    /**
     * When true, a single tap notifies clickListener only if it falls inside the lower panel's
     * rectangle.
     */
    boolean clickInChartOnly;

    /**
     * Per-entry data: getChange() drives the price line, the fill and the tooltip; getPrice()
     * drives the second line and the header value; getRank() drives the volume bars.
     */
    private List<QuoteEntry> timeList;
    /**
     * Axis markers. Each getCount() gives an x position as a fraction of the last marker's count.
     */
    private List<NamedValue> dateLabels;
    // highest price
    private double maxPrice;
    // lowest price
    private double minPrice;
    //上一交易日收盘价
    private double basePrice;
    //当天最大成交量
    private double maxVolume;
    // bar width
    private float barWidth;

    // the y coordinates of the day line and average price line
    // are calculated by each marked y coordinate and the price
    // the corresponding y coordinate is calculated for each price.
    private float priceScale;

    /**
     * Pixels per volume unit, recomputed by drawVolumeBars from the panel height and maxVolume.
     */
    private float volumeScale;

    /**
     * downX is the ACTION_DOWN x. A later move more than 50px away from it counts as a drag.
     */
    private float downX, moveX;

    /**
     * 1 between ACTION_DOWN and ACTION_UP or ACTION_POINTER_UP, otherwise 0. Move handling acts
     * only while it is 1.
     */
    private int touchState;
    /**
     * Crosshair x in view pixels. drawTooltip and drawLegend clamp it before turning it into an
     * entry index.
     */
    private float touchX;
    private float priceGridStep ;
    private float horizontalStep ;
    public float priceTop ;
    public float priceBottom ;
    private float priceHeight ;
    public float volumeTop ;
    public float volumeBottom;
    private float volumeHeight ;

    /**
     * When true, drawTooltip draws the crosshair and value boxes, and drawLegend shows values at
     * touchX instead of the last entry.
     */
    private boolean showDetails;

    public FstView(Context context) {
        super(context);

        init(context);
    }

    public FstView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public FstView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    /**
     * Seeding each pulse list with one ring at radius 0 matters: drawPulse reads the last element
     * of pulseRadii and would fail on an empty list.
     */
    private void init(Context context) {
        priceTop = 0;
        priceHeight = 0;
        volumeHeight = 0;
        plotWidth = 0;

        chartWidth = 0;
        barWidth = 0;
        chartWidth = 0;
        volumeTop = 0;

        // Fed every event from onTouchEvent, so double tap, long press and confirmed single tap
        // all reach GestureListener.
        gestureDetector = new GestureDetector(context, new GestureListener());
        gestureDetector.setIsLongpressEnabled(true);

        pulseAlphas.add(pulseStartAlpha);
        pulseRadii.add(0);
    }

    private float plotWidth;

    private float chartWidth;

    /**
     * Layout is recomputed on every draw from the current size, so no onSizeChanged handling is
     * needed. The draw methods then read the shared fields set here.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        setBackgroundColor(backgroundColor);

        priceTop = topMargin;

        if(showBottom){
            bottomPanelHeight = DensityUtil.dpToPx(25);

            // The space left after the margins and the middle panel is split 2:1. For example,
            // 300px leaves a 200px price area and a 100px lower panel.
            priceHeight = (getHeight() - topMargin - bottomPanelHeight - bottomMargin)
                    * volumeRatio[0]
                    / (volumeRatio[0] + volumeRatio[1]);

            volumeHeight = (getHeight() - topMargin - bottomPanelHeight - bottomMargin)
                    * volumeRatio[1]
                    / (volumeRatio[0] + volumeRatio[1]);

            chartWidth = getWidth() - leftMargin - rightMargin;
        }
        else {
            bottomPanelHeight = DensityUtil.dpToPx(5);
            // Without the lower panel, the price area takes all the height that remains after the
            // top margin, the 5dp panel and the bottom margin.
            priceHeight = getHeight() - topMargin - bottomPanelHeight - bottomMargin;
        }
        priceBottom = priceTop + priceHeight;

        plotWidth = getWidth() - leftMargin - rightMargin;


        chartWidth = getWidth() - leftMargin - rightMargin;
        // grid step
        priceGridStep = (float) priceHeight / (float) (PRICE_GRID_COUNT - 1);
        // With VERTICAL_GRID_COUNT at 2, this step is the whole plot width, so the vertical grid
        // lines land on the left and right edges.
        horizontalStep = (float) plotWidth / 1.0F;
        volumeStep = (float) volumeHeight / (float) 3;
        // bar width
        barWidth = (float) plotWidth * 10f / 10f / (float) visibleCount;

        // The middle panel between the two areas holds the marker labels and the time box of the
        // tooltip.
        volumeTop = priceBottom + bottomPanelHeight;
        volumeBottom = volumeTop + volumeHeight;

        // drawPriceLine must run before drawTooltip, because it sets priceScale, which the tooltip
        // uses to place its horizontal line and boxes.
        drawPriceGrid(canvas, plotWidth);
        drawPriceLine(canvas, timeList);
        drawPriceLabels(canvas);
        if(showBottom){
            drawVolumeGrid(canvas, chartWidth);
            drawIndicator(canvas, indicatorType);
        }
        // draw details on top of all
        drawTooltip(canvas);

    }

    /**
     * Lets a caller show or hide the crosshair directly, the same as a tap. It posts a redraw.
     */
    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
        postInvalidate();
    }

    /**
     * Sets which indicator the lower panel draws (see indicatorType) and posts a redraw.
     */
    public void setZbtype(int zbtype) {
        this.indicatorType = zbtype;
        postInvalidate();
    }

    private float volumeStep;

    /**
     * 绘制价格网格
     *
     * @param canvas
     * @param plotWidth
     */
    private void drawPriceGrid(Canvas canvas, float plotWidth) {
        // A new Paint on each call. Its colour is gridColor for every line.
        Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setColor(gridColor);

        // draw horizontal grid
        for (int i = 0; i < PRICE_GRID_COUNT; i++) {
            // Lines sit at priceBottom - priceGridStep * i for i from 0 to 4. The bottom and top
            // lines are solid, and the middle three are dashed. For a 200px area the step is 50px,
            // so the middle line at i = 2 marks the base-price level.
            if (i == 0 || (PRICE_GRID_COUNT - 1) == i) { // top and bottom draw
                // single line
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(lineWidth / 2);
                canvas.drawLine(leftMargin, priceBottom - priceGridStep * i,
                        plotWidth + leftMargin, priceBottom - priceGridStep * i,
                        paint);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                Path path = new Path();
                paint.setStrokeWidth(lineWidth);
                path.moveTo(leftMargin, priceBottom - priceGridStep * i);
                path.lineTo(leftMargin + plotWidth, priceBottom
                        - priceGridStep * i);
                // Dash intervals alternate 5px on and 5px off, starting 1px into the pattern.
                paint.setPathEffect(new DashPathEffect(new float[] { 5, 5, 5,
                        5 }, 1));
                canvas.drawPath(path, paint);
            }
        }

        // draw vertical grid
        for (int i = 0; i < (VERTICAL_GRID_COUNT); i++) {
            // Only the first and last indexes draw. With a count of 2 that gives both edge lines.
            if (i == 0 || (VERTICAL_GRID_COUNT - 1) == i) { // left and right
                // draw single
                // line
                paint.setStrokeWidth(lineWidth);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawLine(horizontalStep * i + leftMargin, priceTop,
                        horizontalStep * i + leftMargin, priceBottom, paint);
            }
        }
    }



    /**
     * 绘制VOLUME网格
     *
     * @param canvas
     * @param plotWidth
     */
    private void drawVolumeGrid(Canvas canvas, float plotWidth) {
        // Four horizontal lines split the lower panel into three bands of volumeStep each. The top
        // and bottom lines are solid and the two inner lines are dashed.
        Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setColor(gridColor);

        // draw horizontal grid
        for (int i = 0; i < 4; i++) {
            if (i == 0 || 3 == i) {
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(lineWidth / 2);
                canvas.drawLine(leftMargin, volumeBottom - volumeStep * i,
                        plotWidth + leftMargin, volumeBottom - volumeStep * i,
                        paint);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(lineWidth);
                Path path = new Path();
                path.moveTo(leftMargin, volumeBottom - volumeStep * i);
                path.lineTo(leftMargin + plotWidth, volumeBottom - volumeStep
                        * i);
                paint.setPathEffect(new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1));
                canvas.drawPath(path, paint);

            }
        }

        // draw vertical grid
            for(int k=0;k<3;k++){
                // Vertical lines are drawn at multiples of horizontalStep from leftMargin, through
                // the full height of the lower panel.
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(lineWidth);
                canvas.drawLine(horizontalStep * k + leftMargin, volumeTop,
                        horizontalStep * k + leftMargin, volumeBottom, paint);
            }
    }

    /**
     * 绘制价格文本
     * 5.00+1.44%
     * @param canvas
     */
    private void drawPriceLabels(Canvas canvas) {
        // Draws the lowest, base and highest prices on the left and their percent change from
        // basePrice on the right, then the axis markers under the price area.
        Paint paint = new Paint();

        paint.setAntiAlias(true);

        paint.setTextSize(textSize);

        //画最低价、昨收价、最高价
        if(basePrice!=0){
            // Percent change is (price - basePrice) / basePrice * 100. With basePrice 400,
            // minPrice 392 and maxPrice 408, the labels read -2.00% and 2.00%. setTimesList keeps
            // the range symmetric, so the two percentages always match in size.
            paint.setColor(downColor);
            canvas.drawText(priceFormat.format(minPrice),leftMargin + 5,priceBottom -5,paint);

            String minPercentStr = percentFormat.format(((minPrice-basePrice)/basePrice)*100)+"% ";
            float minPercentStrW = paint.measureText(minPercentStr);
            canvas.drawText(minPercentStr, leftMargin + plotWidth - minPercentStrW -5,priceBottom -5,paint);
            paint.setColor(textColor);
            canvas.drawText(priceFormat.format(basePrice),leftMargin + 5,priceTop +(priceBottom-priceTop)/2,paint);
            canvas.drawText("0.00%",leftMargin + plotWidth - paint.measureText("0.00% ") -5,priceTop +(priceBottom-priceTop)/2,paint);

            paint.setColor(upColor);
            canvas.drawText(priceFormat.format(maxPrice),leftMargin + 5,priceTop +20,paint);
            String maxPercentStr = percentFormat.format(((maxPrice-basePrice)/basePrice)*100)+"% ";
            canvas.drawText(maxPercentStr, leftMargin + plotWidth - paint.measureText(maxPercentStr) -5,priceTop +20,paint);
        }
        else {
            // With no base price there is no percent change to compute, so every label shows a
            // formatted zero.
            paint.setColor(downColor);
            canvas.drawText(priceFormat.format(0),leftMargin + 5,priceBottom -5,paint);

            String minPercentStr = percentFormat.format(0)+"% ";
            float minPercentStrW = paint.measureText(minPercentStr);
            canvas.drawText(minPercentStr, leftMargin + plotWidth - minPercentStrW -5,priceBottom -5,paint);
            paint.setColor(textColor);
            canvas.drawText(priceFormat.format(0),leftMargin + 5,priceTop +(priceBottom-priceTop)/2,paint);
            canvas.drawText("0.00%",leftMargin + plotWidth - paint.measureText("0.00% ") -5,priceTop +(priceBottom-priceTop)/2,paint);

            paint.setColor(upColor);
            canvas.drawText(priceFormat.format(0),leftMargin + 5,priceTop +20,paint);
            String maxPercentStr = percentFormat.format(0)+"% ";
            canvas.drawText(maxPercentStr, leftMargin + plotWidth - paint.measureText(maxPercentStr) -5,priceTop +20,paint);
        }


        //画分割时刻
        if(dateLabels!=null&&dateLabels.size()>0){
            // Marker text sits on the middle panel, one text height plus 5px below the price area.
            float y = priceBottom+textSize+5;

            // The last marker's count sets the scale. For counts 0, 120 and 240 on a 960px plot,
            // perW is 4 and the middle marker is centred at leftMargin + 480.
            int lastIndex = (Integer.valueOf(dateLabels.get(dateLabels.size()-1).getCount()));
            float perW = plotWidth/lastIndex;

            for(int i = 0 ;i<dateLabels.size();i++){
                NamedValue value = dateLabels.get(i);
                paint.setColor(Color.rgb(153, 153, 153));
                // The first marker is left-aligned at its x so it stays inside the plot.
                if(i==0){
                    float x = (leftMargin + perW*Integer.valueOf(value.getCount()));
                    String label = value.getName().replace("|","/");
                    canvas.drawText(label, x,y, paint);
                }
                else if(i==dateLabels.size()-1){
                    float x = (leftMargin+perW*Integer.valueOf(value.getCount())-paint.measureText(value.getName()));
                    String label = value.getName().replace("|","/");
                    canvas.drawText(label, x,y, paint);
                }
                else {
                    // Any marker between the first and last is centred on its x. Every marker has
                    // '|' replaced by '/' before it is drawn.
                    String label = value.getName().replace("|","/");
                    float x = (leftMargin + perW*Integer.valueOf(value.getCount())-paint.measureText(value.getName())/2);
                    canvas.drawText(label, x,y, paint);

                    int startLineX = (leftMargin + Integer.valueOf(value.getCount()));
                    paint.setColor(gridColor);
                }
            }

        }
    }


    /**
     * 绘制分时走势图
     * @param canvas
     */
    private void drawPriceLine(Canvas canvas, List<QuoteEntry> timeList) {
        // Draws the price line and the fill beneath it from getChange(), then the second line from
        // getPrice(). Both use the same scale and slot layout.
        Paint paint = new Paint();

        float stopX = leftMargin;
        float stopY = 0;

        paint.setStrokeWidth(lineWidth);
        paint.setAntiAlias(true);

        // Pixels per price unit. For a 200px area over the range 392 to 408 this is 12.5, so a
        // price of 400 lands 100px above priceBottom, at the vertical middle.
        priceScale = (float) ((priceBottom - priceTop) / (maxPrice - minPrice));

        if (timeList == null)
            return;

        Path path = new Path();

        Paint paint2 = new Paint();
        paint2.setStrokeWidth(lineWidth);
        paint2.setColor(fillColor);
        paint2.setAlpha(fillAlpha);
        paint2.setAntiAlias(true);

        // Reset on every draw, so the pulse keeps animating only while the final entry is drawn.
        atLastPoint = false;

        for (int i = 0; i < timeList.size(); i++) {
            if(i>=visibleCount){
                break;
            }
            QuoteEntry item = timeList.get(i);
            // The y value is clamped into the price area, so a value outside the stored range
            // draws along an edge.
            float stopY2 = (float) (priceBottom - ((item.getChange() - minPrice) * priceScale));
            if (stopY2 > priceBottom)
                stopY2 = priceBottom;
            if (stopY2 < priceTop)
                stopY2 = priceTop;

            // Each entry covers its slot from stopX to stopX + barWidth. Its segment runs from the
            // previous entry's y to its own y.
            stopX = leftMargin + ( barWidth) * i;
            if (i == 0) {
                path.moveTo(stopX, stopY2);
                // A zero entry draws nothing and adds no path point. Its clamped y is kept in
                // stopY, but a segment after it starts level with its own point.
                if(item.getChange()==0){
                    stopY = stopY2;
                    continue;
                }
                paint.setColor(priceLineColor);
                canvas.drawLine(stopX, stopY2, stopX + barWidth, stopY2, paint);
                path.lineTo(stopX + barWidth, stopY2);
            } else {
                if(item.getChange()==0){
                    stopY = stopY2;
                    continue;
                }
                paint.setColor(priceLineColor);
                // If the previous entry was zero there is no previous point to join, so the
                // segment starts level with the current point.
                canvas.drawLine(stopX, timeList.get(i - 1).getChange() == 0 ? stopY2 : stopY, stopX + barWidth, stopY2, paint);
                path.lineTo(stopX + barWidth, stopY2);

                // Only true when the list's final entry is within visibleCount, has a nonzero
                // value and is not the first entry.
                if(i ==timeList.size()-1)
                    atLastPoint = true;
            }

            stopY = stopY2;
        }

        // The fill path runs along the price line, drops to priceBottom at the last slot's right
        // edge, returns to leftMargin and closes. It is filled with fillColor at fillAlpha.
        if(timeList.size()>0){
            path.lineTo(stopX+barWidth, stopY);
            path.lineTo(stopX+barWidth, priceBottom);
            path.lineTo(leftMargin, priceBottom);
            path.close();

            canvas.drawPath(path, paint2);
        }

        // The pulse is centred on the right end of the last segment.
        if (atLastPoint) {
            drawPulse(paint, canvas, stopX + barWidth, stopY);
        }

        //均线
        stopY = 0;
        // The second line repeats the price-line steps using getPrice() and avgLineColor. It gets
        // no fill and no pulse.
        for (int i = 0; i < timeList.size(); i++) {

            if(i>=visibleCount){
                break;
            }
            QuoteEntry item = timeList.get(i);
            float stopY2 = (float) (priceBottom - ((item.getPrice() - minPrice) * priceScale));

            if (stopY2 > priceBottom)
                stopY2 = priceBottom;
            if (stopY2 < priceTop)
                stopY2 = priceTop;

            stopX = leftMargin + ( barWidth) * i;
            if (i == 0) {
                if(item.getPrice()==0){
                    stopY = stopY2;
                    continue;
                }
                paint.setColor(avgLineColor);
                canvas.drawLine(stopX, stopY2, stopX + barWidth, stopY2, paint);
            } else {
                if(item.getPrice()==0){
                    stopY = stopY2;
                    continue;
                }
                paint.setColor(avgLineColor);
                canvas.drawLine(stopX, timeList.get(i - 1).getPrice() == 0 ? stopY2 : stopY, stopX + barWidth, stopY2, paint);
            }

            stopY = stopY2;
        }
    }

    /**
     * Draws one animation frame of rings around (x, y), advances each ring's state, and schedules
     * the next frame. pulseAlphas and pulseRadii are parallel lists, one element per ring.
     */
    public void drawPulse(Paint paint, Canvas canvas, float x, float y) {
        // the pulse
        paint.setColor(priceLineColor);
        // drawing new position.
        for (int i = 0; i < pulseAlphas.size(); i++) {
            Integer alpha = pulseAlphas.get(i);
            paint.setAlpha(alpha);
            Integer radius = pulseRadii.get(i);
            canvas.drawCircle(x, y, radius + 1, paint);
            // Each frame a ring grows by 1 and fades by 8 until it reaches pulseMaxRadius.
            // Starting from alpha 105, it reaches radius 10 after 10 frames with alpha 25.
            if (alpha > 0 && radius < pulseMaxRadius) {
                pulseAlphas.set(i, alpha - 8);
                pulseRadii.set(i, radius + 1);
            }
        }
        // adding a new pulse when the newest one reaches the scaled max radius.
        if (pulseRadii.get(this.pulseRadii.size() - 1)
                .intValue() == pulseMaxRadius / pulseScale) {
            pulseAlphas.add(pulseStartAlpha);
            pulseRadii.add(0);
        }
        // drop the oldest pulse once there are four.
        if (this.pulseRadii.size() >= 4) {
            // A new ring is added each time the newest reaches full size. When a fourth ring
            // appears the oldest is removed, so at most three rings remain after each frame.
            this.pulseRadii.remove(0);
            pulseAlphas.remove(0);
        }
        // the point in middle.
        paint.setAlpha(200);
        // The solid centre dot is drawn last, over the rings, at a fixed radius of 5.
        canvas.drawCircle(x, y, 5, paint);

        // the invalidate is to make sure it is invoked constantly.
        postInvalidateDelayed(150,
                (int) (x - 10),
                (int) (y - 10),
                (int) (x + 10),
                (int) (y + 10));
    }

    /**
     * Draws the crosshair with its time, price and percent boxes while showDetails is set. Then,
     * in both modes, it draws the header text for the touched entry, or for the last entry when
     * details are hidden.
     */
    private void drawTooltip(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);

        float cross_line_separator = 1;

        QuoteEntry item = null;

        if(showDetails){
            if (timeList == null)
                return;

            if(timeList.size()==0)
                return;

            // touchX is clamped to the span covered by the entries, so the crosshair cannot leave
            // the data even when the finger does.
            if (touchX < leftMargin) {
                touchX = leftMargin;
            }
            if (touchX > leftMargin + (barWidth) * timeList.size()) {
                touchX = leftMargin + (barWidth) * timeList.size();
            }

            paint.setStrokeWidth(lineWidth);

            paint.setTextSize(textSize);
            float text_interval = 8;
            float text_height = text_interval + textSize;
            // The time box has a fixed width, taken from the measured width of a sample time
            // string, rather than from the text it shows.
            float text_width_textSize = paint.measureText(" 11:30 ");


            paint.setColor(Color.rgb(51, 51, 51));
            canvas.drawLine(touchX, priceTop, touchX, priceBottom, paint);
            canvas.drawLine(touchX, volumeTop, touchX, volumeBottom, paint);

            // The box is centred on the crosshair in the middle panel and shifted back inside the
            // view when it would cross the left or right edge.
            float textDescLeft = touchX - text_width_textSize / 2;
            float textDescTop = priceBottom + 5;
            float textDescBottom = textDescTop + text_height;

            if (textDescLeft < leftMargin) {
                textDescLeft = leftMargin + cross_line_separator;
            }
            float textDescRight = textDescLeft + text_width_textSize;

            if (textDescRight > getWidth() - rightMargin) {
                textDescRight = getWidth() - rightMargin - cross_line_separator;
                textDescLeft = textDescRight - text_width_textSize;
            }

            // Slot index under the crosshair. With barWidth 4 and touchX at leftMargin + 38 this
            // is 9. At the clamped right edge the index equals the list size.
            int index = (int) ((touchX - leftMargin) / (barWidth ));
            try
            {
                item = timeList.get(index);
            }
            catch (Exception e)
            {
                // An index past the end, such as the right-edge case, falls back to the last
                // entry.
                if(timeList.size()>0){
                    item = timeList.get(timeList.size()-1);
                }
            }

            //绘制水平十字线
            if(item!=null){
                // The horizontal line uses the entry's unclamped y, so it follows the raw value
                // rather than the clamped line point.
                float stopY2 = (float) (priceBottom - ((item.getChange() - minPrice) * priceScale));
                canvas.drawLine(leftMargin,stopY2,getWidth()-rightMargin,stopY2,paint);
            }

            paint.setStrokeWidth(lineWidth);

            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.rgb(51, 51, 51));
            RectF textVolRect = new RectF(textDescLeft, textDescTop, textDescRight, textDescBottom);
            canvas.drawRoundRect(textVolRect, 0, 0, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(255, 255, 255));
            canvas.drawRoundRect(textVolRect, 0, 0, paint);
            paint.setAlpha(0);
            paint.setColor(Color.rgb(51, 51, 51));
            if(item!=null){
                // The entry's getCode() text is centred horizontally in the time box.
                float textnameX = (text_width_textSize - paint.measureText(item.getCode())) / 2 + textDescLeft;
                float textnameY = textDescTop + textSize;
                canvas.drawText(item.getCode(),textnameX,textnameY,paint);

                float stopY2 = (float) (priceBottom - ((item.getChange() - minPrice) * priceScale));
                String priceStr = priceFormat.format(item.getChange());

                float textDescWidth2 = paint.measureText(" "+priceStr+" ");
                float textDescHeight2 = text_interval + textSize;
                // The price box hugs the left edge of the plot, with its width set by the measured
                // price text plus a space on each side.
                float textDescLeft2 = leftMargin + 1;
                float textDescRight2 = textDescLeft2 + textDescWidth2;
                // The box is centred on the line's y and then pushed back inside priceTop and
                // priceBottom, keeping its height.
                float textDescTop2 = stopY2 - textDescHeight2/2;
                if(textDescTop2<priceTop)
                    textDescTop2 = priceTop;
                float textDescBottom2 = textDescTop2 + textDescHeight2;

                if(textDescBottom2>priceBottom){
                    textDescBottom2 = priceBottom;
                    textDescTop2 = textDescBottom2 - textDescHeight2;
                }

                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.rgb(51, 51, 51));
                RectF textPriceRect = new RectF(textDescLeft2, textDescTop2, textDescRight2, textDescBottom2);
                canvas.drawRoundRect(textPriceRect, 0, 0, paint);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(255, 255, 255));
                canvas.drawRoundRect(textPriceRect, 0, 0, paint);
                paint.setAlpha(0);
                paint.setColor(Color.rgb(51, 51, 51));

                canvas.drawText(priceStr,(textDescWidth2-paint.measureText(priceStr)) / 2 + textDescLeft2,textDescTop2 + textSize,paint);

                // The percent box on the right uses the same change formula as the axis labels. It
                // is skipped when the value or basePrice is zero, which avoids dividing by zero.
                if(item.getChange()!=0&&basePrice!=0){

                    stopY2 = (float) (priceBottom - ((item.getChange() - minPrice) * priceScale));
                    String percentStr = percentFormat.format(((item.getChange()-basePrice)/basePrice)*100)+"%";

                    float textDescWidth3 = paint.measureText(" "+percentStr+" ");
                    float textDescHeight3 = text_interval + textSize;
                    float textDescRight3 = getWidth() - rightMargin - 1;
                    float textDescLeft3 = textDescRight3 - textDescWidth3;
                    float textDescTop3 = stopY2 - textDescHeight3/2;
                    if(textDescTop3<priceTop)
                        textDescTop3 = priceTop;
                    float textDescBottom3 = textDescTop3 + textDescHeight3;

                    if(textDescBottom3>priceBottom){
                        textDescBottom3 = priceBottom;
                        textDescTop3 = textDescBottom3 - textDescHeight3;
                    }

                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(Color.rgb(51, 51, 51));
                    RectF percentRect = new RectF(textDescLeft3, textDescTop3, textDescRight3, textDescBottom3);
                    canvas.drawRoundRect(percentRect, 0, 0, paint);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.rgb(255, 255, 255));
                    canvas.drawRoundRect(percentRect, 0, 0, paint);
                    paint.setAlpha(0);
                    paint.setColor(Color.rgb(51, 51, 51));

                    canvas.drawText(percentStr,(textDescWidth3-paint.measureText(percentStr)) / 2 + textDescLeft3,textDescTop3 + textSize,paint);
                }
            }
        }
        else {
            // With details hidden, the header shows the latest entry.
            if(timeList!=null&&timeList.size()>0){
                item = timeList.get(timeList.size()-1);
            }
        }

        //画时间，均价，成交量的值
        if(item!=null){
            paint.setTextSize(textSize);
            paint.setColor(Color.rgb(153, 153, 153));

            // Header text sits 5px above the price area, starting with the entry's getName().
            float timeX = leftMargin;
            float timeY = priceTop - 5;
            String timeStr = item.getName();
            canvas.drawText(timeStr,timeX,timeY,paint);

            if(showAvgPrice){
                // Each piece is placed by advancing x by the measured width of the text before it.
                // The extra spaces in the measured string leave a gap before the value.
                timeX = timeX+ paint.measureText(timeStr);
                String avgTextStr = " 均价";
                canvas.drawText(avgTextStr+"：",timeX,timeY,paint);
                timeX = timeX+paint.measureText("  "+avgTextStr+"：");

                // A zero getPrice() is shown as "--" instead of a formatted zero.
                String avgStr = item.getPrice()==0?"--":priceFormat.format(item.getPrice());
                paint.setColor(Color.rgb(51, 51, 51));
                canvas.drawText(avgStr,timeX,timeY,paint);
            }


            // The volume header is drawn only when the lower panel is shown and is in volume mode
            // (75), just above that panel.
            if(indicatorType==75&&showBottom){

                timeX = leftMargin;
                timeY = volumeTop - 5;
                String volumeTextStr = " 成交量";

                paint.setColor(Color.rgb(51, 51, 51));
                canvas.drawText(volumeTextStr+"：",timeX,timeY,paint);
                timeX = timeX+paint.measureText(volumeTextStr+"：");

                String volumeStr = AmountFormatter.formatAmount(item.getRank());
                paint.setColor(Color.rgb(51, 51, 51));
                canvas.drawText(volumeStr,timeX,timeY,paint);
            }
        }
    }

    public void setItemMoveListener(VarargsReceiver itemMoveListener) {
        this.itemMoveListener = itemMoveListener;
    }

    /**
     * Writes the largest volume near the top left of the lower panel, and only when it is nonzero.
     */
    private void drawMaxVolume(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        paint.setTextSize(textSize);
        paint.setColor(Color.rgb(153, 153, 153));
        if(maxVolume!=0)
            canvas.drawText(AmountFormatter.formatAmount(maxVolume), leftMargin + 5, volumeTop + 25, paint);
    }

    /**
     * draw volume
     *
     * @param canvas
     */
    private void drawVolumeBars(Canvas canvas ,List<QuoteEntry> timeList) {
        // Draws one vertical bar per visible entry from volumeBottom upward, with its height
        // proportional to getRank().
        Paint paint = new Paint();

        float stopX = leftMargin;

        paint.setStrokeWidth(lineWidth);
        paint.setAntiAlias(true);

        // Pixels per volume unit. A 100px panel with maxVolume 5000 gives 0.02, so a volume of
        // 2500 draws a bar 50px tall.
        volumeScale = (float) ((volumeBottom - volumeTop) / (maxVolume));

        if (timeList == null)
            return;

        for (int i = 0; i < timeList.size(); i++) {
            if(i>=visibleCount){
                break;
            }
            QuoteEntry item = timeList.get(i);

            stopX = leftMargin + ( barWidth) * i;

            double stopY = item.getRank();

            // The first bar is coloured against basePrice, and each later bar against the previous
            // entry's getChange(). An equal value counts as up and gets upColor.
            if(i==0){
                if(item.getChange()>=basePrice)
                    paint.setColor(upColor);
                else if(item.getChange()<basePrice)
                    paint.setColor(downColor);
            }
            else {
                if(item.getChange()>=timeList.get(i-1).getChange())
                    paint.setColor(upColor);
                else if(item.getChange()<timeList.get(i-1).getChange())
                    paint.setColor(downColor);
            }
            // The bar sits at the left edge of its slot and is stroked lineWidth wide.
            canvas.drawLine(stopX, volumeBottom
                    , stopX, volumeBottom - (float) stopY * volumeScale, paint);

        }
    }

    /**
     * 画指标曲线
     * @param canvas
     * @param type 24-KDJ, 75-成交量
     */
    private void drawIndicator(Canvas canvas, int type) {
        // Chooses the lower-panel content from the type code. Only 24 and 75 draw anything.
        switch (type) {
            case 24:
                drawKdj(canvas, type, timeList);
                break;
            case 75:
                drawVolumeBars(canvas ,timeList);
                drawMaxVolume(canvas);
                break;
            default:
                break;

        }

    }

    /**
     * Index 0 is the high/low window length for the raw value, index 1 the K smoothing period and
     * index 2 the D smoothing period.
     */
    private static int[] kdjPeriods = { 55, 34, 21 };

    /**
     * These static arrays and kdjSeries are shared by every instance of the view, and drawKdj
     * replaces them on each draw.
     */
    private static float[] kValues;
    private static float[] dValues;
    private static float[] jValues;

    /**
     * Sentinels outside any expected value. drawLineSeries starts its search from them and draws a
     * min or max label only once a real value has replaced the sentinel.
     */
    private float maxValueInRange = -1e9f;
    private float minValueInRange = 1e9f;

    private static float[][] kdjSeries = new float[3][];

    private int kColor = Color.rgb(230,130,42);
    private int dColor = Color.rgb(143,92,213);
    private int jColor = Color.rgb(26,180,244);

    /**
     * Recomputes all three series over the whole list on every draw, not just over the first
     * visibleCount entries, and then plots them.
     */
    private void drawKdj(Canvas canvas, int type, List<QuoteEntry> timeList) {
        if (timeList == null || timeList.size() <= 0 || type != 24)
            return;

        int size = timeList.size();
        for (int i = 0; i < kdjSeries.length; i++) {
            kdjSeries[i] = null;
            kdjSeries[i] = new float[size];
        }

        kValues = kdjSeries[0];
        dValues = kdjSeries[1];
        jValues = kdjSeries[2];

        // 记录最小值，最大值
        float[] rsvArray = new float[size];
        float[] lowValue = new float[1];
        float[] highValue = new float[1];

        for (int i = 0; i < size; i++) {
            QuoteEntry item = timeList.get(i);
            // The one-element arrays are read back after this call as the window's low and high
            // for entry i.
            KlineChartController.computeHighLowTick(timeList, (short) i,
                    kdjPeriods[0], lowValue, highValue);
            if (KlineChartController.isNearlyEqual(
                    highValue[0] - lowValue[0], 0f)) {
                // A window with no spread would divide by zero, so its raw value is set to the
                // midpoint, 50.
                rsvArray[i] = 50f;
            } else {
                rsvArray[i] = (float) (((item.getChange() - lowValue[0]) / (highValue[0] - lowValue[0])) * 100);
            }
        }
        // 取rsvArray值作为初始时刻K,D,J值
        System.arraycopy(rsvArray, 0, kValues, 0, size);
        // Every series starts from the raw value, so index 0 of K, D and J equals RSV at index 0.
        System.arraycopy(rsvArray, 0, dValues, 0, size);
        System.arraycopy(rsvArray, 0, jValues, 0, size);

        // 根据rsvArray循环计算各时刻K,D,J值
        for (int i = 1; i < size; i++) {
            // Worked example: with RSV 50 at index 0 and 84 at index 1, K = 50*33/34 + 84/34 =
            // 51.0, D = 51/21 + 20*50/21 ≈ 50.05, and J = 3*51 - 2*50.05 ≈ 52.9.
            kValues[i] = kValues[i - 1] * (kdjPeriods[1] - 1) / kdjPeriods[1]
                    + rsvArray[i] / kdjPeriods[1];
            dValues[i] = kValues[i] / kdjPeriods[2]
                    + (kdjPeriods[2] - 1) * dValues[i - 1] / kdjPeriods[2];
            jValues[i] = 3 * kValues[i] - 2 * dValues[i];

        }


        // The three series go into fixed colours, one per line, with the label text built from the
        // period values.
        drawLineSeries(canvas, kdjSeries, "KDJ(55,34,21)", new String[]{"K","D","J"}, new int[]{kColor,dColor,jColor});

    }

    /**
     * Plots any number of equal-scale series in the lower panel, labels the shared high and low
     * values, and then draws the legend. The series count must equal the colour count.
     */
    private void drawLineSeries(Canvas canvas, float[][] series,
                                String indicatorName, String[] lineNames, int[] lineColors) {
        if (series == null || series.length == 0)
            return;
        if (lineColors == null || lineColors.length == 0 || lineColors.length != series.length)
            return;
        Paint paint = new Paint();

        float stopX = leftMargin;
        float stopY = 0;

        paint.setStrokeWidth(lineWidth);
        paint.setAntiAlias(true);

        // tempMax and tempMin cover all the series before any line is drawn, so every line and
        // the labels share the combined range.
        float tempMax = maxValueInRange;
        float tempMin = minValueInRange;

        for (float[] values : series) {
            for (float value : values) {
                if (value > tempMax)
                    tempMax = value;
                if (value < tempMin)
                    tempMin = value;
            }
        }

        for (int k = 0; k < series.length; k++) {
            boolean showMove = true;

            Path path;
            path = new Path();

            paint.setColor(lineColors[k]);

            paint.setStyle(Paint.Style.STROKE);
            // Pixels per unit over the shared range. With values from 20 to 80 in a 100px panel
            // the scale is about 1.67, so 50 plots 50px above volumeBottom.
            float valueScale = (volumeBottom - volumeTop)
                    / (tempMax - tempMin);
            float[] seriesValues = series[k];
            for (int i = 0; i < seriesValues.length; i++) {
                // Points sit at the right edge of each slot, one barWidth further right than the
                // price-line slot start.
                stopX = leftMargin + i * (barWidth) + barWidth;
                stopY = (volumeBottom - (float) Math
                        .abs((seriesValues[i] - tempMin))
                        * Math.abs(valueScale));

                // A NaN point is skipped, and the next valid point joins the previous one, so the
                // line bridges the gap. NaN values are also ignored in the range search, because
                // comparisons with NaN are false.
                if (Float.isNaN(seriesValues[i])) {
                    continue;
                }
                if (showMove) {
                    showMove = false;
                    path.moveTo(stopX, stopY);
                } else {
                    path.lineTo(stopX, stopY);
                }
            }
            canvas.drawPath(path, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setColor(Color.rgb(51, 51, 51));

        // The max label goes near the top of the panel and the min label near its bottom, each
        // only when the search found a real value.
        if(tempMax!=maxValueInRange)
            canvas.drawText(AmountFormatter.formatAmountSafe(tempMax,priceFormat), leftMargin + 5, volumeTop + 20, paint);
        if(tempMin!=minValueInRange)
            canvas.drawText(AmountFormatter.formatAmountSafe(tempMin,priceFormat), leftMargin + 5, volumeBottom - 10, paint);

        drawLegend(canvas, paint,series, indicatorName, lineNames, lineColors);
    }

    public int legendRadius = DensityUtil.dpToPx(3);

    public int legendTextColor = Color.rgb(153, 153, 153);

    /**
     * Draws the indicator name above the lower panel, then one coloured dot and value per series,
     * for the entry under the crosshair or for the last entry.
     */
    private void drawLegend(Canvas canvas, Paint paint,float[][] series,String indicatorName, String[] lineNames, int[] lineColors){
        if (series == null || series.length == 0)
            return;
        if(indicatorName==null){
            return;
        }
        if (lineNames == null || lineNames.length == 0 || series.length != lineColors.length)
            return;

        float startX = leftMargin;
        float _startY = volumeTop- 5;

        // By default the legend shows the last index. With details shown it shows the slot under
        // touchX, clamped to the series length.
        int tindex = series[0].length-1;
        if(showDetails)
        {
            if(touchX<leftMargin)
                touchX = leftMargin;
            int index = (int) ((touchX - leftMargin) / (barWidth));
            tindex = index;
            if(tindex > series[0].length - 1)
                tindex = series[0].length - 1;
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setColor(Color.rgb(51, 51, 51));
        canvas.drawText(indicatorName, startX, _startY, paint);

        // The value columns start after the name plus a gap of four dot radii. The remaining plot
        // width is split into three equal columns, whatever the number of series.
        startX = startX + (paint.measureText(indicatorName) + legendRadius * 4);
        float perW = (plotWidth - startX)/3;

        for (int k = 0; k < series.length; k++) {
            // A NaN value prints as a dash instead of a number.
            float value = series[k][tindex];

            String str = "";
            if (!Float.isNaN(value))
                str = (lineNames[k] + "：" + AmountFormatter
                        .formatAmountSafe(value,priceFormat)
                        + " ");
            else
                str = (lineNames[k] + "：- ");

            float textStartX = k * perW + startX;
            paint.setColor(lineColors[k]);
            canvas.drawCircle(textStartX, _startY - legendRadius,
                    legendRadius, paint);

            paint.setColor(legendTextColor);
            canvas.drawText(str, textStartX + legendRadius * 2, _startY, paint);
        }
    }

    private boolean pressed = false;
    /**
     * Set by a move of more than 50px or by a long press. While set, ACTION_UP does not toggle
     * showDetails, and it is cleared after each ACTION_UP and ACTION_CANCEL.
     */
    private boolean dragged = false;
    private final int maxAlpha = 200;
    /**
     * Set by a double tap so that the long press that may follow does not open the details.
     * onLongPress clears it.
     */
    private boolean doubleTapped = false;

    public void setOnViewClickListener(NoArgNotifier onCusLineViewClickListener) {
        this.clickListener = onCusLineViewClickListener;
    }

    public void setOnDoubleClickListener(NoArgHandler onDoubleClickListener) {
        this.doubleClickListener = onDoubleClickListener;
    }

    /**
     * True when the third event comes within 200ms of the second and lies within 100px of it,
     * because the squared distance is compared with 10000. The first event is not read.
     */
    private boolean isDoubleTap(MotionEvent first, MotionEvent second,
                                MotionEvent third) {
        long TIME_LIMIT_1 = 200;

        long doubleTimeInterval = third.getEventTime() - second.getEventTime();
        if (doubleTimeInterval > TIME_LIMIT_1) {
            return false;
        }

        int deltaX = (int) second.getX() - (int) third.getX();
        int deltaY = (int) second.getY() - (int) third.getY();

        if (deltaX * deltaX + deltaY * deltaY < 10000) {
            return true;
        } else {
            return false;
        }
    }

    private MotionEvent lastTapEvent;
    private MotionEvent previousTapEvent;

    /**
     * Always returns true except for a move outside the plot while details are hidden. Returning
     * true keeps this view receiving the rest of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Masking strips the pointer index, so multi-touch down and up actions match the plain
        // cases below.
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchState = 1;
                downX = ev.getX();

                Log.e("FstView","onTouchEvent-downX="+downX);
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = ev.getX();
                Log.e("FstView","onTouchEvent-moveX="+moveX);
                // Only horizontal distance from the down point counts. A vertical move alone never
                // marks a drag.
                if(Math.abs(moveX-downX)>50){
                    dragged = true;
                }

                // Crosshair dragging starts only after the 50px threshold or a long press. From
                // then on the parent is told not to intercept, so a scrolling container does not
                // take the gesture.
                if ((touchState == 1) && showDetails&&dragged) {
                    touchX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    postInvalidate();
                }
                else if ((touchState == 1) && !showDetails) {
                    // With details hidden, a move outside the plot returns at once, before the
                    // gesture detector sees the event.
                    touchX = ev.getX();
                    if (touchX < leftMargin || touchX > getWidth() - rightMargin)
                        return false;

                }
                break;
            case MotionEvent.ACTION_UP:
                touchState = 0;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                touchState = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag or long press must not make the next tap skip its toggle.
                dragged = false;
                break;
            case MotionEvent.ACTION_OUTSIDE:
                break;
            default:
                break;
        }
        // The detector runs before the tap toggle below, so a long press can set dragged before
        // this same ACTION_UP is handled.
        gestureDetector.onTouchEvent(ev);

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchState = 0;

            // A plain tap toggles the details and shows the crosshair at the tap's x. A double tap
            // sends two ACTION_UP events through here, so showDetails ends where it started.
            if (!dragged) {
                if (showDetails) {
                    showDetails = false;
                } else {
                    touchX = ev.getX();
                    showDetails = true;
                }
            }

            dragged = false;
            // Interception is handed back to the parent at the end of every gesture, whether or
            // not a drag took place.
            getParent().requestDisallowInterceptTouchEvent(false);
            postInvalidate();
        }

        return true;
    }

    /**
     * Receives the detector's callbacks and shares dragged, doubleTapped and showDetails with
     * onTouchEvent.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Notifies the double-click listener through its onCancel and marks the double tap.
         * Returning false leaves further handling of the event to the detector.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (null != doubleClickListener) {
                doubleClickListener.onCancel();
            }
            doubleTapped = true;
            return false;
        }

        /**
         * A long press opens the details and sets dragged. Later moves then track the crosshair
         * without the 50px threshold, and the release does not toggle the details off.
         */
        @Override
        public void onLongPress(MotionEvent e) {
            if (!doubleTapped && !dragged) {
                showDetails = true;
                dragged = true;

                postInvalidate();
            }

            doubleTapped = false;
        }

        /**
         * Fires only after the detector has ruled out a double tap. With clickInChartOnly set, the
         * tap must fall strictly inside the lower panel's bounds.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (null != clickListener) {
                float x = e.getX();
                float y = e.getY();

                if (clickInChartOnly) {
                    if (x > leftMargin && x < getWidth() - rightMargin
                            && y > volumeTop && y < volumeBottom) {
                        clickListener.onRefresh();
                    }
                } else
                    clickListener.onRefresh();
            }

            return false;
        }
    }

    /**
     * Replaces the data and recomputes the price and volume ranges used by every draw. A null
     * model or null quote list leaves the current state unchanged.
     */
    public void setTimesList(ChartModel model) {
        if (model == null || model.getQuotes() == null)
            return;

        //分时数据
        timeList = model.getQuotes();
        // The model's start index becomes the number of entries drawn and the divisor for the slot
        // width.
        visibleCount = model.getStartIndex();
        // A null marker list keeps the previous markers rather than clearing them.
        if(model.getMarkers()!=null)
            dateLabels = model.getMarkers();

        // A model formatter replaces priceFormat for price text. percentFormat is unaffected.
        if(model.getFormatter()!=null)
            this.priceFormat = model.getFormatter();

        // maxPrice starts from model.getMaxValue() and minPrice from model.getMinValue(). The loop
        // below only raises maxPrice and lowers minPrice, so the final range covers these starting
        // values and every nonzero price and average among the first visibleCount entries.
        maxPrice = model.getMaxValue();
        minPrice = model.getMinValue();
        // maxVolume restarts at 0 and is raised by every visible entry's getRank(), including
        // entries whose price is zero.
        maxVolume = 0;
        // get the max and min price
        for (int i = 0; i < timeList.size(); i++) {
            if(i>=visibleCount){
                break;
            }
            QuoteEntry item = timeList.get(i);

            double curItemPrice = item.getChange();
            double currentAvgPrice = item.getPrice();
            double curItemVolume = item.getRank();

            // A zero price or zero getPrice() is treated as missing, so it does not drag minPrice
            // down to zero.
            if(curItemPrice!=0){
                maxPrice = curItemPrice > maxPrice ? curItemPrice : maxPrice;
                minPrice = curItemPrice < minPrice ? curItemPrice : minPrice;
            }

            if(currentAvgPrice!=0){
                maxPrice = currentAvgPrice > maxPrice ? currentAvgPrice : maxPrice;
                minPrice = currentAvgPrice < minPrice ? currentAvgPrice : minPrice;
            }

            maxVolume = curItemVolume > maxVolume ? curItemVolume : maxVolume;
        }

        // The range is widened so basePrice sits in the middle. With base 400, max 406 and min 392
        // the lower side is larger, so max becomes 400 + 400 - 392 = 408, giving 392 to 408.
        basePrice = model.getScale();
        //前一交易日收盘价上下等距
        if (basePrice != 0 && (maxPrice - basePrice) > (basePrice - minPrice)){
            minPrice = basePrice - (maxPrice - basePrice);
        }
        if (basePrice != 0 && (basePrice - minPrice) > (maxPrice - basePrice)){
            maxPrice = basePrice + basePrice - minPrice;
        }

        // The redraw is posted, so this method can be called from a thread other than the UI
        // thread.
        postInvalidate();
    }

    public boolean isShowBottom() {
        return showBottom;
    }

    /**
     * Takes effect on the next draw. Unlike setShowDetails, it does not request a redraw itself.
     */
    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }

    public boolean isShowAvgPrice() {
        return showAvgPrice;
    }

    /**
     * Controls the header text for getPrice(). Like setShowBottom, it waits for the next draw.
     */
    public void setShowAvgPrice(boolean showAvgPrice) {
        this.showAvgPrice = showAvgPrice;
    }
}
