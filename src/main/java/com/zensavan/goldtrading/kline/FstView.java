/*
 * Draws an intraday price chart in a custom Android view: a price line with a filled area and an
 * average-price line in the upper pane, price and percent labels around the previous close, time
 * markers under it, and a lower pane showing either volume bars or KDJ lines depending on
 * indicatorType. setTimesList stores the points and computes a price range symmetric about the
 * previous close, then requests a redraw. Each onDraw recomputes the layout fields from the view
 * size and then calls the drawers in a fixed order. The drawers, the touch handler and the tooltip
 * all share touchX, showDetails and those layout fields. A tap toggles a crosshair tooltip, a long
 * press or horizontal drag shows and moves it, and a quick second tap is reported as a double
 * click.
 */
package com.zensavan.goldtrading.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;
import java.util.List;

public class FstView extends View {
	// ------------------------ 控件设置相关配置
	public float topY;
	/**
	 * Layout coordinates in pixels, recomputed at the start of every onDraw, so they hold valid
	 * values only after the first draw.
	 */
	public float bottomY;
	public float volumeTopY;
	public float volumeBottomY;
	public static final int DEFAULT_DIVISIONS = 5;
	public static final int DEFAULT_LINE_WIDTH = 2;

	// 配色
	public int backgroundColor = Color.rgb(255, 255, 255);
	/**
	 * upColor is used for the values below the previous close and for falling volume bars, and
	 * downColor for values above it and for rising bars.
	 */
	public int upColor = Color.rgb(128, 185, 114);
	public int downColor = Color.rgb(213, 4, 0);
	public int textColor = Color.rgb(0, 0, 0);
	public int avgColor = Color.rgb(255, 162, 11);
	public int priceLineColor = Color.rgb(8, 125, 255);
	public int gridColor = Color.rgb(238, 238, 238);
	public int fillColor = Color.rgb(240, 242, 249);
	public int fillAlpha = 200;

	/**
	 * Split of the free height between the price pane and the lower pane. For a height of 800 the
	 * free height is 800 - 60 - 100 - 5 = 635, so the price pane gets 635 * 2 / 3 ≈ 423 px and the
	 * lower pane ≈ 212 px.
	 */
	private int[] ratio = {2, 1};
	private float topMargin = 60;
	private float priceHeight;
	private float chartWidth;
	/**
	 * Gap between the bottom of the price pane and the top of the lower pane, holding the time
	 * markers at bottomY + 30 and the header or legend text at volumeTopY - 5.
	 */
	private float volumeAreaHeight = 100;
	private float volumeHeight;
	private float volumeWidth;
	/**
	 * Number of time slots across the chart, taken from the data's total count rather than its
	 * size. Before setTimesList runs it is 0, so itemWidth comes out infinite and the drawing
	 * loops, bounded by i < visibleCount, draw no points.
	 */
	private int visibleCount = 0;

	private float priceStep;
	private float timeStep;
	private float volumeStep;
	private int leftMargin = 10;
	private int rightMargin = 10;
	private int bottomMargin = 5;

	private OnItemMoveListener itemMoveListener;
	private List<TimeRange> markers;

	// 数据相关
	private List<KlineData> timesList;
	/**
	 * Horizontal pixels per data point. Point i starts at leftMargin + itemWidth * i.
	 */
	private float itemWidth;

	/**
	 * Pixels per price unit, set in drawPriceLine and reused by the tooltip to place its
	 * horizontal price line.
	 */
	private float priceScale;
	private double maxPrice;
	private double minPrice;
	/**
	 * Reference price for the percent labels and the centre of the symmetric price range. Price
	 * labels are drawn only when it is non-zero.
	 */
	private double prevClose;

	private float volumeScale;
	private double maxVolume;
	private boolean showDetails;
	/**
	 * Crosshair x position, written by the touch handler and clamped in place by the tooltip and
	 * the legend before they index into the data.
	 */
	private float touchX;

	/**
	 * Posted 500 ms after a press. If it runs before the finger lifts, it turns the tooltip on and
	 * marks the press as long, so the following ACTION_UP does not toggle the tooltip.
	 */
	private Runnable showDetailsRunnable;

	private DecimalFormat priceFormat = new DecimalFormat("#0.00");
	private DecimalFormat percentFormat = new DecimalFormat("#0.00");

	OnChartClickListener viewClickListener;
	private Runnable clickRunnable;

	// KLine指标相关
	private int indicatorType = 24;
	private float downX;
	private float moveX;
	private final int maxItems = 200;

	// double tap
	private MotionEvent lastDownEvent;
	/**
	 * Private copies made with MotionEvent.obtain, because the event passed to onTouchEvent may be
	 * reused by the framework. Each copy is recycled before it is replaced.
	 */
	private MotionEvent lastUpEvent;
	private boolean doubleTapped = false;
	private OnDoubleClickListener doubleClickListener;

	// long press
	private boolean longPressed = false;

	// 定义KDJ指标线颜色
	private int kColor = Color.rgb(230, 130, 42);
	/**
	 * Line colours for K, D and J, in the same order as the rows of kdjData.
	 */
	private int dColor = Color.rgb(143, 92, 213);
	private int jColor = Color.rgb(26, 180, 244);

	private static final int GRID_SPLIT = 4; // 网格线分割数量


	/**
	 * Sentinels that drawLines starts its range search from. A min or max label is drawn only when
	 * the data moved the value away from its sentinel.
	 */
	private float maxIndicator = -1E9f; // 指标值最大值
	private float minIndicator = 1E9f; // 指标值最小值

	// KDJ指标计算结果数组，包含K、D、J值，用于绘制指标图表
	private static float[] kValues, dValues, jValues; // 用于存储K、D、J指标的计算结果
	/**
	 * Static, so every FstView instance shares these arrays. drawKdj reallocates all three rows on
	 * each draw, and kValues, dValues and jValues point at those rows.
	 */
	private static float[][] kdjData = new float[3][]; // 用于存储KDJ指标的二维数组，每个一维数组对应一个指标线
	/**
	 * kdjPeriods[0] is the high/low lookback for RSV, [1] the smoothing divisor for K and [2] the
	 * smoothing divisor for D. The legend text "KDJ(55,34,21)" in drawKdj must be edited by hand
	 * if these change.
	 */
	private static int[] kdjPeriods = {55, 34, 21}; // KDJ指标的周期参数

    /**
     * Each constructor ends in initView, so the runnables exist before any touch event arrives.
     */
    public FstView(Context context) {        super(context);        initView(context);    }
    public FstView(Context context, AttributeSet attrs) {        super(context, attrs);        initView(context);    }
    public FstView(Context context, AttributeSet attrs, int defStyleAttr) {        super(context, attrs, defStyleAttr);        initView(context);    }

    /**
     * Zeroes the layout fields and builds the two runnables. Real sizes are only known during
     * onDraw.
     */
    private void initView(Context context) {
        topY = 0;
        priceHeight = 0f;
        volumeHeight = 0f;
        chartWidth = 0f;
        volumeWidth = 0f;
        itemWidth = 0f;

        volumeWidth = 0f;
        volumeTopY = 0f;

        showDetailsRunnable = new Runnable() {
            @Override
            public void run() {
                if (!longPressed) {
                    showDetails = true;
                    longPressed = true;
                    postInvalidate();
                }
            }
        };

        // Fires the plain click callback only when the latest press was not recognised as the
        // second tap of a double tap.
        clickRunnable = new Runnable() {
            @Override
            public void run() {
                if (viewClickListener != null && !doubleTapped) {
                    viewClickListener.onClick();
                }
            }
        };
    }

    /**
     * The order matters: grids go down first so the data lines paint over them, and the tooltip
     * goes last so it sits on top of everything.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        setBackgroundColor(backgroundColor);

        topY = topMargin;
        // Float arithmetic throughout, because topMargin is a float, so the int ratio values do
        // not truncate the pane heights.
        priceHeight = (getHeight() - topMargin - volumeAreaHeight - bottomMargin) * ratio[0] / (ratio[0] + ratio[1]);
        bottomY = topY + priceHeight;
        chartWidth = getWidth() - leftMargin - rightMargin;

        volumeHeight = (getHeight() - topMargin - volumeAreaHeight - bottomMargin) * ratio[1] / (ratio[0] + ratio[1]);
        volumeWidth = getWidth() - leftMargin - rightMargin;

        priceStep = priceHeight / 4;
        // Dividing by one leaves timeStep equal to the full width, so the vertical grid loops put
        // lines only at the left and right edges.
        timeStep = chartWidth / 1;
        volumeStep = volumeHeight / 3;

        // The factor (25 / 2.5f) / 10 equals 1, so this is chartWidth / visibleCount. For example,
        // 700 px over 242 slots gives about 2.89 px per point.
        itemWidth = chartWidth * (25 / 2.5f) / 10 / visibleCount;

        volumeTopY = bottomY + volumeAreaHeight;
        volumeBottomY = volumeTopY + volumeHeight;

        drawHorizontalGrid(canvas, chartWidth);

        drawPriceLine(canvas, timesList);
        drawPriceLabels(canvas);

        drawBottomGrid(canvas, volumeHeight, volumeWidth);

        drawIndicator(canvas, indicatorType);

        drawTimeTooltip(canvas);
    }

    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
        postInvalidate();
    }

    public void setZbtype(int zbtype) {
        this.indicatorType = zbtype;
        this.postInvalidate();

    }

    /**
     * Draws DEFAULT_DIVISIONS horizontal lines stepping up by priceStep from bottomY. With
     * priceStep = priceHeight / 4, i = 4 lands exactly on topY.
     */
    private void drawHorizontalGrid(Canvas canvas, float chartWidth) {
        for (int i = 0; i < DEFAULT_DIVISIONS; i++) {
            // The outer two lines are solid and the inner ones are dashed in 5 px on, 5 px off
            // segments.
            if (i == 0 || DEFAULT_DIVISIONS - 1 == i) {
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(gridColor);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(DEFAULT_LINE_WIDTH);

                canvas.drawLine(leftMargin, bottomY - priceStep * i, chartWidth + leftMargin, bottomY - priceStep * i, paint);

            } else {
                Paint paint;
                paint = new Paint();
                paint.setColor(gridColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(DEFAULT_LINE_WIDTH);

                Path path = new Path();
                path.moveTo(leftMargin, bottomY - priceStep * i);
                path.lineTo(leftMargin + chartWidth, bottomY - priceStep * i);

                paint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
                canvas.drawPath(path, paint);
            }
        }

        // i takes only 0 and 1, which are the left and right borders of the price pane.
        for (int i = 0; i < 1 + 1; i++) {
            if (i == 0 || 1 == i) {
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(gridColor);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(DEFAULT_LINE_WIDTH);

                canvas.drawLine(leftMargin + timeStep * i, this.topY, leftMargin + timeStep * i, bottomY, paint);
            }
        }
    }

    /**
     * Four horizontal lines spaced by volumeStep = volumeHeight / 3. i = 0 sits on volumeBottomY
     * and i = 3 on volumeTopY, solid at the edges and dashed between.
     */
    private void drawBottomGrid(Canvas canvas, float volumeHeight, float volumeWidth) {
        for (int i = 0; i < 3 + 1; i++) {
            if (i == 0 || 3 == i) {
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(gridColor);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(DEFAULT_LINE_WIDTH);

                canvas.drawLine(leftMargin, volumeBottomY - volumeStep * i, volumeWidth + leftMargin, volumeBottomY - volumeStep * i, paint);
            } else {
                Paint paint;
                paint = new Paint();
                paint.setColor(gridColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(DEFAULT_LINE_WIDTH);

                Path path = new Path();
                path.moveTo(leftMargin, volumeBottomY - volumeStep * i);
                path.lineTo(leftMargin + volumeWidth, volumeBottomY - volumeStep * i);

                paint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
                canvas.drawPath(path, paint);
            }

        }


        // Vertical lines at offsets 0, timeStep and 2 * timeStep from leftMargin. The first two
        // are the left and right borders of the lower pane.
        for (int i = 0; i < 2 + 1; i++) {
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridColor);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(DEFAULT_LINE_WIDTH);

            canvas.drawLine(leftMargin + timeStep * i, this.volumeTopY, leftMargin + timeStep * i, volumeBottomY, paint);

        }
    }

    /**
     * Five price rows placed at the grid lines. The range is symmetric about prevClose, so the
     * middle row is prevClose itself at 0.00%.
     */
    private void drawPriceLabels(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(20);

        // Example with prevClose 100, max 104 and min 96: the rows read 96 / -4.00%, 98 / -2.00%,
        // 100 / 0.00%, 102 / 2.00% and 104 / 4.00%. Each percent text is right-aligned by
        // subtracting its measured width from the right edge.
        if (prevClose != 0) {
            paint.setColor(upColor);
            canvas.drawText(priceFormat.format(minPrice), leftMargin + 5, bottomY - 5, paint);
            String text = percentFormat.format((minPrice - prevClose) / prevClose * 100) + "% ";
            canvas.drawText(text, leftMargin + chartWidth - paint.measureText(text) - 5, bottomY - 5, paint);

            canvas.drawText(priceFormat.format((prevClose - minPrice) / 2 + minPrice), leftMargin + 5, bottomY - priceStep - 5, paint);
            text = percentFormat.format((((prevClose - minPrice) / 2 + minPrice) - prevClose) / prevClose * 100) + "% ";
            canvas.drawText(text, leftMargin + chartWidth - paint.measureText(text) - 5, bottomY - priceStep - 5, paint);

            paint.setColor(textColor);
            canvas.drawText(priceFormat.format(prevClose), leftMargin + 5, topY + (bottomY - topY) / 2, paint);
            canvas.drawText("0.00%", leftMargin + chartWidth - paint.measureText("0.00% ") - 5, topY + (bottomY - topY) / 2, paint);

            paint.setColor(downColor);
            canvas.drawText(priceFormat.format(prevClose + (maxPrice - prevClose) / 2), leftMargin + 5, topY + priceStep, paint);
            text = percentFormat.format(((prevClose + (maxPrice - prevClose) / 2) - prevClose) / prevClose * 100) + "% ";
            canvas.drawText(text, leftMargin + chartWidth - paint.measureText(text) - 5, topY + priceStep, paint);

            canvas.drawText(priceFormat.format(maxPrice), leftMargin + 5, topY + 20, paint);
            text = percentFormat.format((maxPrice - prevClose) / prevClose * 100) + "% ";
            canvas.drawText(text, leftMargin + chartWidth - paint.measureText(text) - 5, topY + 20, paint);
        }

        // Marker positions are parsed as integers, and the last marker's position defines the full
        // chart width. Example: a last position of 240 on a 720 px chart gives step = 3, so a
        // marker at 120 sits at leftMargin + 360.
        if (markers != null && markers.size() > 0) {
            float timeY = bottomY + 30;
            // Integer.valueOf throws NumberFormatException if a position string is not a number.
            int max = Integer.valueOf(markers.get(markers.size() - 1).getPosition());
            float step = chartWidth / max;

            for (int i = 0; i < markers.size(); i++) {
                TimeRange range = markers.get(i);
                paint.setColor(Color.rgb(153, 153, 153));

                // The first label is left-aligned at its position, the last is right-aligned so it
                // stays inside the chart, and the others are centred. Replacing "|" with "/" keeps
                // the length, so widths measured on the raw label still match.
                if (i == 0) {
                    float xIndex = leftMargin + Integer.valueOf(range.getPosition()) * step;
                    canvas.drawText(range.getLabel().replace("|", "/"), xIndex, timeY, paint);
                } else if (i == markers.size() - 1) {
                    float xIndex = leftMargin + Integer.valueOf(range.getPosition()) * step - paint.measureText(range.getLabel());
                    canvas.drawText(range.getLabel().replace("|", "/"), xIndex, timeY, paint);
                } else {
                    float xIndex = leftMargin + Integer.valueOf(range.getPosition()) * step - paint.measureText(range.getLabel()) / 2;
                    canvas.drawText(range.getLabel().replace("|", "/"), xIndex, timeY, paint);

                    float x = leftMargin + Integer.valueOf(range.getPosition()) * step;
                    paint.setColor(gridColor);
                }
            }
        }
    }

    /**
     * Each point i draws a segment from the previous y at x to its own y at x + itemWidth. The
     * same points feed a Path that is closed down to bottomY and filled. The average-price line is
     * drawn the same way afterwards, without a fill.
     */
    private void drawPriceLine(Canvas canvas, List<KlineData> data) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        float y = 0, x = leftMargin, lastY = 0;
        paint.setStrokeWidth(3);
        paint.setAntiAlias(true);

        // maxPrice and minPrice come from setTimesList, which keeps them apart by at least 1 when
        // they would otherwise be equal.
        priceScale = (float) ((bottomY - topY) / (maxPrice - minPrice));

        if (data != null) {
            Path path = new Path();
            Paint mpaint = new Paint();
            mpaint.setStrokeWidth(3);
            mpaint.setColor(fillColor);
            mpaint.setAlpha(fillAlpha);
            mpaint.setAntiAlias(true);

            KlineData point1;
            for (int i = 0; i < data.size() && i < visibleCount; i++) {
                point1 = data.get(i);

                y = (float) (bottomY - (point1.getPrice() - minPrice) * priceScale);
                // Clamping keeps out-of-range values on the pane edges. A zero price maps below
                // bottomY when minPrice is positive, so it is clamped to bottomY.
                if (y > bottomY) {
                    y = bottomY;
                }
                if (y < topY) {
                    y = topY;
                }

                x = leftMargin + itemWidth * i;

                // Points with a zero price are treated as missing and add no segment. lastY is
                // still updated, so the next drawn segment starts from that point's clamped y.
                if (i != 0) {
                    if (point1.getPrice() != 0) {
                        paint.setColor(priceLineColor);
                        canvas.drawLine(x, lastY, x + itemWidth, y, paint);
                        path.lineTo(itemWidth + x, y);
                    }
                } else {
                    path.moveTo(x, y);

                    if (point1.getPrice() != 0) {
                        paint.setColor(priceLineColor);
                        canvas.drawLine(x, y, x + itemWidth, y, paint);
                        path.lineTo(itemWidth + x, y);
                    }
                }

                lastY = y;
            }

            // Closes the fill along the bottom edge back to leftMargin. The fill is painted after
            // the line, at fillAlpha.
            if (data.size() > 0) {
                path.lineTo(itemWidth + x, y);
                path.lineTo(itemWidth + x, bottomY);
                path.lineTo(leftMargin, bottomY);
                path.close();

                canvas.drawPath(path, mpaint);
            }

            // 均价线
            lastY = 0;
            // Same mapping and zero-skip rule as the price line, applied to getAvgPrice.
            KlineData point2;
            for (int j = 0; j < data.size() && j < visibleCount; j++) {
                point2 = data.get(j);

                y = (float) (bottomY - (point2.getAvgPrice() - minPrice) * priceScale);
                if (y > bottomY) {
                    y = bottomY;
                }
                if (y < topY) {
                    y = topY;
                }

                x = leftMargin + itemWidth * j;

                if (j != 0) {
                    if (point2.getAvgPrice() != 0) {
                        paint.setColor(avgColor);
                        canvas.drawLine(x, lastY, x + itemWidth, y, paint);
                    }
                } else {
                    if (point2.getAvgPrice() != 0) {
                        paint.setColor(avgColor);
                        canvas.drawLine(x, y, x + itemWidth, y, paint);
                    }
                }

                lastY = y;
            }
        }
    }

    /**
     * When showDetails is on, the tooltip draws a crosshair at the touched point with a time box
     * and a price box. In every case it writes a header with the point's title and average price,
     * taken from the touched point or, when showDetails is off, from the last point.
     */
    private void drawTimeTooltip(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        KlineData point = null;

        if (showDetails) {
            if (timesList != null && timesList.size() > 0) {
                // Clamps touchX to the data's span, so the crosshair cannot go past the last
                // point. The clamp is written back to the field.
                if (touchX < leftMargin) {
                    touchX = leftMargin;
                }

                if (touchX > leftMargin + itemWidth * timesList.size()) {
                    touchX = leftMargin + itemWidth * timesList.size();
                }

                paint.setStrokeWidth(1);
                paint.setTextSize(25);
                // The time box width comes from a fixed five-character template, so it does not
                // change with the text.
                float time_width = paint.measureText(" 11:30 ");

                paint.setColor(Color.rgb(51, 51, 51));
                canvas.drawLine(touchX, topY + 30, touchX, bottomY, paint);
                canvas.drawLine(touchX, volumeTopY, touchX, volumeBottomY, paint);

                // Centres the time box on the crosshair, then shifts it right or left to keep it
                // between the margins.
                float timeLeft = touchX - time_width / 2;
                float timeRight;
                float timeTop = topY + 5;
                float timeBottom = timeTop + 30;

                if (timeLeft < leftMargin) {
                    timeLeft = leftMargin;
                }

                timeRight = timeLeft + time_width;

                if (timeRight > getWidth() - rightMargin) {
                    timeRight = getWidth() - rightMargin;
                    timeLeft = timeRight - time_width;
                }

                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.rgb(51, 51, 51));
                RectF r = new RectF(timeLeft, timeTop, timeRight, timeBottom);
                canvas.drawRoundRect(r, 10, 10, paint);

                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(255, 255, 255));
                canvas.drawRoundRect(r, 10, 10, paint);

                // setColor replaces the whole ARGB value, including alpha, so the text after this
                // line is drawn opaque despite setAlpha(0).
                paint.setAlpha(0);
                paint.setColor(Color.rgb(51, 51, 51));

                // index = (touchX - leftMargin) / itemWidth. Example: itemWidth 3 and touchX at
                // leftMargin + 30 give index 10. At the right clamp the index equals size(), and
                // the catch falls back to the last point.
                try {
                    point = timesList.get((int) ((touchX - leftMargin) / itemWidth));
                } catch (Exception e) {
                    if (timesList.size() > 0) {
                        point = timesList.get(timesList.size() - 1);
                    }
                }

                if (point != null) {
                    float xIndex = (time_width - paint.measureText(point.getTime())) / 2;
                    canvas.drawText(point.getTime(), timeLeft + xIndex, timeTop + 25, paint);

                    // The price line's y is not clamped. Only the price box below is kept between
                    // topY and bottomY.
                    float y = (float) (bottomY - (point.getPrice() - minPrice) * priceScale);
                    canvas.drawLine(leftMargin, y, getWidth() - rightMargin, y, paint);

                    String price = priceFormat.format(point.getPrice());
                    float width = paint.measureText(" " + price + " ");

                    // 30 / 2 is integer division, giving 15, so the 30 px box is centred on the
                    // price line.
                    float top = y - 30 / 2;
                    float bottom;

                    if (top < topY) {
                        top = topY;
                    }

                    bottom = top + 30;

                    float left = leftMargin;
                    float right = left + width;
                    if (bottom > bottomY) {
                        top = bottomY - 30;
                        bottom = bottomY;
                    }

                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(Color.rgb(51, 51, 51));
                    RectF rect = new RectF(left, top, right, bottom);
                    canvas.drawRoundRect(rect, 10, 10, paint);

                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.rgb(255, 255, 255));
                    canvas.drawRoundRect(rect, 10, 10, paint);

                    paint.setAlpha(0);
                    paint.setColor(Color.rgb(51, 51, 51));

                    float xIndex2 = (width - paint.measureText(price)) / 2;
                    canvas.drawText(price, left + xIndex2, top + 25, paint);
                }
            }
        } else {
            // With the tooltip off, the header shows the latest point.
            if (timesList != null && timesList.size() > 0) {
                point = timesList.get(timesList.size() - 1);
            }
        }

        if (point != null) {
            paint.setTextSize(25);
            paint.setColor(Color.rgb(153, 153, 153));

            float x = leftMargin;
            float y = topY - 5;
            String time = point.getTitle();

            canvas.drawText(time, x, y, paint);
            x += paint.measureText(time);
            canvas.drawText(" 均价：", x, y, paint);
            // Advances by the caption plus two extra spaces, leaving a gap before the value. A
            // zero average is shown as "--".
            x += paint.measureText("  " + " 均价：");
            paint.setColor(Color.rgb(51, 51, 51));
            canvas.drawText(point.getAvgPrice() == 0 ? "--" : priceFormat.format(point.getAvgPrice()), x, y, paint);

            // The volume readout appears only when the lower pane shows volume.
            if (indicatorType == 75) {
				x = leftMargin;
                y = volumeTopY - 5;
                paint.setColor(Color.rgb(51, 51, 51));
                canvas.drawText(" 成交量：", x, y, paint);
                x += paint.measureText(" 成交量：");
                paint.setColor(Color.rgb(51, 51, 51));
                canvas.drawText(KlineFormatter.formatVolume(point.getVolume()), x, y, paint);
			}
        }
    }

    public void setItemMoveListener(OnItemMoveListener listener) {
        this.itemMoveListener = listener;
    }

    /**
     * Three labels at the top of the lower pane and at 2/3 and 1/3 of its height. Example:
     * maxVolume 9000 gives 9000, 6000 and 3000.
     */
    private void drawVolumeLabels(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(20);
        paint.setColor(Color.rgb(153, 153, 153));

        if (maxVolume != 0) {
            String text = KlineFormatter.formatVolume(maxVolume);
            canvas.drawText(text, leftMargin + 5, volumeTopY + 25, paint);
        }

        if (maxVolume != 0) {
            // volumeBottomY plus two thirds of the negative pane height is the point two thirds of
            // the way up from the bottom.
            canvas.drawText(KlineFormatter.formatVolume(maxVolume / 3 * 2), leftMargin + 5, volumeBottomY + (volumeTopY - volumeBottomY) / 3 * 2, paint);
        }

        if (maxVolume != 0) {
            canvas.drawText(KlineFormatter.formatVolume(maxVolume / 3), leftMargin + 5, volumeBottomY + (volumeTopY - volumeBottomY) / 3, paint);
        }
    }

    /**
     * Draws one vertical 3 px bar per point at the point's slot start, scaled so that maxVolume
     * reaches volumeTopY.
     */
    private void drawVolumeBars(Canvas canvas, List<KlineData> data) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        float x = leftMargin;
        paint.setStrokeWidth(3);
        paint.setAntiAlias(true);

        // Pixels per volume unit over the lower pane height.
        volumeScale = (float) ((volumeBottomY - volumeTopY) / maxVolume);

        if (data != null) {
            KlineData point;
            for (int i = 0; i < data.size() && i < visibleCount; i++) {
                point = data.get(i);

                x = leftMargin + itemWidth * i;
                final double barVolume = point.getVolume();

                // The first bar is compared with prevClose and each later bar with the previous
                // point's price. Equal or higher uses downColor, lower uses upColor.
                if (i == 0) {
                    if (point.getPrice() >= prevClose) {
                        paint.setColor(downColor);
                    } else if (point.getPrice() < prevClose) {
                        paint.setColor(upColor);
                    }
                } else {
                    if (point.getPrice() >= data.get(i - 1).getPrice()) {
                        paint.setColor(downColor);
                    } else if (point.getPrice() < data.get(i - 1).getPrice()) {
                        paint.setColor(upColor);
                    }
                }

                canvas.drawLine(x, volumeBottomY, x, volumeBottomY - (float) (barVolume) * volumeScale, paint);
            }
        }
    }

    public void setOnViewClickListener(OnChartClickListener listener) {
        this.viewClickListener = listener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        this.doubleClickListener = listener;
    }

    /**
     * Compares the previous up event with the current down event; ev1 is not read. A double tap
     * needs at most 200 ms between them and a distance under 100 px. The squared comparison avoids
     * a square root: dx 60 and dy 80 give exactly 10000, which does not count.
     */
    private boolean isDoubleTap(MotionEvent ev1, MotionEvent ev2, MotionEvent ev3) {
        if (ev3.getEventTime() - ev2.getEventTime() > 200) {
            return false;
        }

        final int f1x = (int) ev2.getX();
        final int f2x = (int) ev3.getX();
        final int f1y = (int) ev2.getY();
        final int f2y = (int) ev3.getY();

        // Casting to int truncates the coordinates before the distance test.
        return (((f1x - f2x) * (f1x - f2x)) + ((f1y - f2y) * (f1y - f2y)) < 100 * 100);
    }

    /**
     * Always returns true except when MOVE handling sees a position outside the horizontal
     * margins. A false result for a DOWN makes the framework stop sending this view the rest of
     * that gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                doubleTapped = false;

                // The long press is armed only when the tooltip is off and the last touchX was at
                // or right of leftMargin. touchX starts at 0, so the very first press arms
                // nothing.
                if (!showDetails && touchX >= leftMargin) {
                    postDelayed(showDetailsRunnable, 500);
                }

                // Both earlier events must exist, so the first tap ever can never be a double tap.
                // Without a listener, doubleTapped stays false.
                if (lastUpEvent != null && lastDownEvent != null) {
                    if (isDoubleTap(lastDownEvent, lastUpEvent, event)) {
                        if (doubleClickListener != null) {
                            doubleTapped = true;
                            doubleClickListener.onDoubleClick();
                        }
                    }
                }

                // Remember this event
                if (lastDownEvent != null) {
                    // Recycled before replacement because obtain created a copy that this view
                    // owns.
                    lastDownEvent.recycle();
                }
                lastDownEvent = MotionEvent.obtain(event);
                // 按下时继续按移动处理

            case MotionEvent.ACTION_MOVE:
                // DOWN reaches here too, so a press immediately moves the crosshair to the finger.
                moveX = event.getX();
                touchX = event.getX();

                // A DOWN inside the margins has already armed the long-press timer and saved the
                // event before this return.
                if (touchX < leftMargin) {
                    return false;
                } else if (touchX > getWidth() - rightMargin) {
                    return false;
                }

                // A horizontal drag of more than 50 px from the press point counts as a long
                // press, so lifting the finger keeps the tooltip as it is.
                if (Math.abs(moveX - downX) > 50) {
                    longPressed = true;
                }

				// While the tooltip is being dragged, the parent is told not to intercept, so a
				// scrolling container does not take over the gesture.
				if (longPressed && showDetails) {
					getParent().requestDisallowInterceptTouchEvent(true);
					postInvalidate();
				}
				break;

            //离开屏幕
            case MotionEvent.ACTION_UP:
                // A short tap toggles the tooltip. Turning it on moves the crosshair to the tap
                // position.
                if (!longPressed) {
                    if (showDetails) {
                        showDetails = false;
                    } else {
                        touchX = event.getX();
                        showDetails = true;
                    }
                }

                longPressed = false;

                if (lastUpEvent != null) {
                    lastUpEvent.recycle();
                }
                lastUpEvent = MotionEvent.obtain(event);
                // Cancels the long-press timer so a quick tap cannot turn the tooltip on a second
                // time after the up.
                removeCallbacks(showDetailsRunnable);
                postInvalidate();
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

            //事件取消
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture clears the long-press state and releases the parent's
                // interception without changing showDetails.
                Log.e("action++++", "ACTION_CANCEL");
                removeCallbacks(showDetailsRunnable);
                longPressed = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

            //触摸了屏幕外的Layout
            case MotionEvent.ACTION_OUTSIDE:
                Log.e("action++++", "ACTION_OUTSIDE");
                break;
        }
        return true;
    }

    /**
     * Takes the data and its total slot count, then computes the price and volume ranges over the
     * visible points. With fewer points than slots, the right part of the chart stays empty
     * because itemWidth is based on visibleCount.
     */
    public void setTimesList(TimesList datas) {
        if (datas != null && datas.getList() != null) {
            this.timesList = datas.getList();
            // Set before the empty check, so an empty list still changes itemWidth on the next
            // draw.
            this.visibleCount = datas.getTotalCount();

            // An empty list only triggers a redraw, keeping the previous ranges, markers and
            // format.
            if (datas.getList().size() == 0) {
                this.postInvalidate();
            } else {
                if (datas.getTimeRanges() != null) {
                    markers = datas.getTimeRanges();
                }

                if (datas.getFormat() != null) {
                    priceFormat = datas.getFormat();
                }

                // Markers and the price format are replaced only when the data supplies them, so
                // earlier values otherwise persist.
                KlineData point;
                // The range is seeded from the first point, and later zero prices and averages are
                // skipped as missing. A zero minimum is taken as unset and replaced.
                point = timesList.get(0);
                final double firstPrice = point.getPrice();
                final double firstAvg = point.getAvgPrice();
                final double firstVolume = point.getVolume();
                maxPrice = firstPrice;
                minPrice = firstPrice;
                maxVolume = firstVolume;

                // Only the first visibleCount points count toward the ranges, matching what
                // drawPriceLine draws.
                for (int i = 0; i < timesList.size() && i < visibleCount; i++) {
                    point = timesList.get(i);
                    final double price = point.getPrice();
                    final double avg = point.getAvgPrice();
                    final double volume = point.getVolume();

                    if (price == 0) {
                    } else {
                        maxPrice = price > maxPrice ? price : maxPrice;
                        minPrice = (minPrice == 0 || price < minPrice) ? price : minPrice;
                    }

                    if (avg == 0) {

                    } else {
                        maxPrice = avg > maxPrice ? avg : maxPrice;
                        minPrice = (minPrice == 0 || avg < minPrice) ? avg : minPrice;
                    }

                    maxVolume = volume > maxVolume ? volume : maxVolume;
                }

                // When every price and average is zero, the range falls back to 0..1 so the scale
                // stays finite.
                if (maxPrice == 0 && minPrice == 0) {
                    maxPrice = 1;
                    minPrice = 0;
                }

                prevClose = datas.getPrevClose();

                // A flat range is widened by 1 before the symmetry step, because priceScale
                // divides by maxPrice - minPrice.
                if (maxPrice == minPrice) {
                    maxPrice = maxPrice + 1;
                }

                // Makes the range symmetric about prevClose by extending the shorter side.
                // Example: prevClose 100, max 103 and min 99 give min = 97. Max 101 and min 95
                // give max = 105 in the next check.
                if ((maxPrice - prevClose) > (prevClose - minPrice)) {
                    minPrice = prevClose - (maxPrice - prevClose);
                }

                if ((prevClose - minPrice) > (maxPrice - prevClose)) {
                    maxPrice = prevClose + prevClose - minPrice;
                }

                this.postInvalidate();
            }
        }
    }

    /**
     * 75 selects volume bars with labels and 24 selects KDJ lines. Any other value leaves the
     * lower pane with only its grid.
     */
    private void drawIndicator(Canvas canvas, int indicatorType) {
        switch (indicatorType) {
            case 75:
                drawVolumeBars(canvas, timesList);
                drawVolumeLabels(canvas);
                break;
            case 24:
                drawKdj(canvas, indicatorType, timesList);
                break;
            default:
                break;
        }
    }

    /**
     * Computes KDJ over every point in the list, not just the visible ones, then passes the three
     * rows to drawLines.
     */
    private void drawKdj(Canvas canvas, int indictorType, List<KlineData> klineData) {
        if(null == klineData || klineData.size() <= 0){
            return ;
        }
        if (indictorType != 24) {
            return;
        }

        // The rows are sized to the full data length, so the lines and the legend index the same
        // positions as the data.
        int dataSize = klineData.size();
        for(int i = 0 ; i < kdjData.length ; i++){
            kdjData[i] = null;
            kdjData[i] = new float[dataSize];
        }

        kValues = kdjData[0];
        dValues = kdjData[1];
        jValues = kdjData[2];

        // One-element arrays serve as out parameters that receive the lookback low and high for
        // each point.
        float []low = new float[1];
        float []hight = new float[1];

        float []rsvs = new float[dataSize];
        for(int i = 0 ; i < dataSize ; i++){
            KlineData data = klineData.get(i);
            // The window of kdjPeriods[0] points around index i is handled by KLineController. The
            // index is passed as a short.
            KLineController.computeLowHigh(klineData, (short) i, kdjPeriods[0], low, hight);
            // When the high and low are equal by isEqual's test, RSV is set to 50 so it does not
            // divide by zero.
            if(KLineController.isEqual((float) (hight[0] - low[0]),0)){
                rsvs[i] = 50;
            }else{
                float rsv = (float) (((data.getPrice() - low[0]) / (hight[0] - low[0])) * 100);
                rsvs[i] = rsv;
            }
        }

        // Seeding all three rows with RSV makes K, D and J at index 0 equal RSV[0], which also
        // matches 3K - 2D there.
        System.arraycopy(rsvs, 0, kValues, 0, dataSize);
        System.arraycopy(rsvs, 0, dValues, 0, dataSize);
        System.arraycopy(rsvs, 0, jValues, 0, dataSize);

        // Example with K0 = D0 = 50 and RSV1 = 84: K1 = 50 * 33 / 34 + 84 / 34 ≈ 51.0, D1 = 51 /
        // 21 + 20 * 50 / 21 ≈ 50.05, and J1 = 3 * 51 - 2 * 50.05 ≈ 52.9.
        for(int i = 1 ; i < dataSize ;i++){
            kValues[i] = kValues[i - 1] * ( kdjPeriods[1] - 1 )/kdjPeriods[1] + rsvs[i]/kdjPeriods[1];
            dValues[i] = kValues[i]/kdjPeriods[2] + (kdjPeriods[2] - 1) * dValues[i - 1]/kdjPeriods[2];
            jValues[i] = 3 * kValues[i] - 2 * dValues[i];
        }

        drawLines(canvas,kdjData,"KDJ(55,34,21)",
                new String[]{ "K", "D", "J"},
                new int[]{kColor, dColor, jColor});
    }

    /**
     * Plots each row of values as one path in the lower pane, labels the shared min and max, then
     * draws the legend. The rows and the colours must have the same count, or nothing is drawn.
     */
    private void drawLines(Canvas canvas, float[][] yValuesArray, String legend, String[] labels, int[] colors) {
        if ((yValuesArray == null) || (yValuesArray.length == 0) || (colors == null) || (colors.length == 0)
                || colors.length != yValuesArray.length) {
            return;
        }

        Paint paint = new Paint();
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);

        // Starting from the sentinels, the first real value replaces both bounds.
        float indicatorMax = maxIndicator, // 指标最大值
                indicatorMin = minIndicator; // 指标最小值

        // Every line and the labels share the range of all lines. NaN fails both comparisons, so
        // it never moves the range.
        for (float[] values : yValuesArray) {
            for (float v : values) {
                if (v > indicatorMax) {
                    indicatorMax = v;
                }
                if (v < indicatorMin) {
                    indicatorMin = v;
                }
            }
        }

        // Each row uses its own colour from the array at the same index.
        for (int i = 0; i < yValuesArray.length; i++) {
            Path path = new Path();
            paint.setColor(colors[i]);
            float yvalues[] = yValuesArray[i];
            int counts = yvalues.length;

            paint.setStyle(Paint.Style.STROKE);
            // Maps the shared value range onto the full lower pane height.
            float yscale = (volumeBottomY - volumeTopY) / (indicatorMax - indicatorMin);
            float y;
            boolean start = true;

            for (int j = 0; j < counts; j++) {
                // The x is shifted one slot right, so point j lines up with the right end of price
                // segment j.
                float x = leftMargin + itemWidth * j + itemWidth;
                // Since every non-NaN value is at least indicatorMin, the abs calls do not change
                // the result. Example: range 0..100 on a 200 px pane puts 50 at volumeBottomY -
                // 100.
                y = volumeBottomY - Math.abs(yvalues[j] - indicatorMin) * Math.abs(yscale);

                // NaN values are skipped without breaking the path, so the next valid point
                // connects straight to the previous one.
                if (!Float.isNaN(yvalues[j])) {
                    if (start) {
                        path.moveTo(x, y);
                        start = false;
                    } else {
                        path.lineTo(x, y);
                    }
                }
            }

            canvas.drawPath(path, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(25);
        paint.setColor(Color.rgb(51, 51, 51));

        // Labels are drawn only when a value moved the bound off its sentinel. The max is placed
        // near the pane top and the min near its bottom.
        if (indicatorMax != maxIndicator) {
            canvas.drawText(KlineFormatter.formatValue(indicatorMax, priceFormat), leftMargin + 5, (volumeTopY + 20), paint);
        }

        if (indicatorMin != minIndicator) {
            canvas.drawText(KlineFormatter.formatValue(indicatorMin, priceFormat), leftMargin + 5, (volumeBottomY - 10), paint);
        }

        drawLegend(canvas, paint, yValuesArray, legend, labels, colors);
    }

    /**
     * Writes the legend title followed by each line's value at the crosshair index, or at the last
     * index when the tooltip is off. Each value is coloured like its line.
     */
    private void drawLegend(Canvas canvas, Paint paint, float[][] yValuesArray, String legend,
                            String[] labels, int[] colors) {
        if ((yValuesArray == null) || (yValuesArray.length == 0) ||
                (legend == null) ||
                (labels == null) || (labels.length == 0) ||
                yValuesArray.length != colors.length) {
            return;
        }

        // The legend shares the header row at volumeTopY - 5, which the volume readout uses in the
        // volume view.
        float x = leftMargin, y = volumeTopY - 5;
        int index = 0;
        // The index comes from touchX like the tooltip's, clamped to the last element, so the
        // legend follows the crosshair.
        if (showDetails) {
            if (touchX < leftMargin) {
                touchX = leftMargin;
            }

            index = (int) ((touchX - leftMargin) / itemWidth);

            if (index > yValuesArray[0].length - 1) {
                index = yValuesArray[0].length - 1;
            }
        } else {
            index = yValuesArray[0].length - 1;
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(25);

        // 绘制图例文字标签
        String text;
        paint.setColor(Color.rgb(51, 51, 51));
        // text accumulates everything already drawn. Its measured width gives the x of the next
        // value, so each entry follows the previous one.
        text = legend + " ";
        canvas.drawText(text, x, y, paint);
        String valueText = "";

        float value = 0;
        // 绘制图例详细值，每个值排在前面已绘制文字之后
        for (int i = 0; i < yValuesArray.length; i++) {
            // Every row is read at the same index, which relies on all rows having the length of
            // the first row.
            value = yValuesArray[i][index];
            text = valueText + text;

            if (!Float.isNaN(value)) {
                valueText = labels[i] + "：" + KlineFormatter.formatValue(value, priceFormat) + " ";
            } else {
                valueText = labels[i] + "：" + "- ";
            }

            paint.setColor(colors[i]);
            canvas.drawText(valueText, paint.measureText(text) + x, y, paint);
        }
    }
}
