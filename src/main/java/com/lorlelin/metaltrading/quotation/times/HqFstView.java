/*
 * Draws an intraday quote chart: an upper panel with a now-price curve, an average-price curve and
 * a shaded area under the now-price curve, plus an optional lower panel of volume bars, grid lines
 * and axis labels. Data enters through setTimesList, which fills the shared fields max, min,
 * volumeMax, medi and data_max_count and requests a redraw. onDraw then recomputes the panel
 * geometry from the current view size and calls the draw helpers in a fixed order, each reading
 * those shared fields. onTouchEvent turns a 200 ms hold into a crosshair with a detail box, posts
 * single clicks after a 200 ms delay, and reports double taps so that the delayed click is
 * suppressed.
 */
package com.lorlelin.metaltrading.quotation.times;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.lorlelin.metaltrading.entity.QuotationTimeInfo;
import com.lorlelin.metaltrading.quotation.bean.HqSimMinute;
import com.lorlelin.metaltrading.quotation.bean.HqTimesEntity;
import com.lorlelin.metaltrading.quotation.hqimpl.HqItemMoveListener;
import com.lorlelin.metaltrading.quotation.hqimpl.HqOnDoubleClickListener;
import com.lorlelin.metaltrading.quotation.hqimpl.HqOnViewClickListener;
import com.lorlelin.metaltrading.quotation.util.HqDisplayUtils;
import com.lorlelin.metaltrading.quotation.util.HqUIHelper;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 分时图：详情和标记线
 */
public class HqFstView extends View {

    /**
     * Called by onClickRunnable 200 ms after an up event that did not show details, unless a
     * following down has flagged the gesture as a double tap.
     */
    HqOnViewClickListener clickListener;
    /**
     * Public colour fields. onDraw reassigns the background, now-price, border and black text
     * colours on every pass, so values stored in those four through their setters are replaced
     * before anything is drawn.
     */
    public int DEFAULT_BACKGROUD = Color.rgb(255, 255, 255);
    public int VOLGREENCOLOR = Color.rgb(128, 185, 114);
    public int VOLREDCOLOR = Color.rgb(213, 4, 0);
    public int BLACKTXTCOLOR = Color.rgb(0, 0, 0);
    public int AVGPRICECOLOR = Color.rgb(230, 155, 92);
    public int NOWPRICECOLOR = Color.rgb(69, 155, 230);
    /**
     * Read only by drawLowerTitles; the upper labels use a fixed size of 20 and the detail box a
     * fixed size of 30.
     */
    public int DEFAULT_AXIS_TITLE_SIZE = 28;
    public int DEFAULT_AXIS_TITLE_COLOR = Color.rgb(0, 0, 0);
    public int DEFAULT_BORDER_COLOR = Color.rgb(238, 238, 238);
    /**
     * Fill colour for the area under the now-price curve; drawLines applies DEFAULT_PATH_ARGB (150
     * of 255) as its alpha, so the grid shows through.
     */
    public int DEFAULT_PATH_COLOR = Color.rgb(226, 242, 255);
    public int DEFAULT_PATH_ARGB = 150;

    /**
     * 上图经线分段数
     */
    public static final int DEFAULT_LOGITUDE_NUM = 4;

    /**
     * 上图纬线分段数
     */
    public static final int DEFAULT_UPER_LATITUDE_NUM = 4;

    /**
     * 下图纬线分段数
     */
    private static final int DEFAULT_LOWER_LATITUDE_NUM = 2;
    /**
     * 上下部分所占比例
     */
    private int[] tabRate = {4, 2};

    // 表格top和lowe那部分的高度
    private float topOrLowerHeight = HqDisplayUtils.dipToPixel(20);
    /**
     * onDraw copies this into UP_CHART_TOP, so the upper panel starts this far below the view top.
     */
    private float topTitleHeight = HqDisplayUtils.dipToPixel(10);
    /**
     * Horizontal margins: every x coordinate in the chart is offset by nAxisLWidth, and the plot
     * width is the view width minus both margins.
     */
    private int nAxisLWidth = HqDisplayUtils.dipToPixel(10);// 左边距
    private int nAxisRWidth = HqDisplayUtils.dipToPixel(10);// 右边距
    private int nAxisBWidth = HqDisplayUtils.dipToPixel(10);// 底边距

    /**
     * Per-minute entries from setTimesList; drawing uses at most data_max_count of them, and point
     * i sits at nAxisLWidth + dataSpacing * i.
     */
    private List<HqTimesEntity> timesList;
    // 纬线垂直间隔
    private float latitudeSpacing;
    // 经线间隔
    private float longitudeSpacing;

    // 下图纬线间隔
    private float lowerlatitudeSpacing;

    // 顶部价格图表的高度
    private float mUperChartHeight;

    // 底部量图的高度
    private float mLowerChartHeight;

    // 价格图表的宽度
    private float mUperChartWidth;

    // 量图的宽度
    private float mLowerChartWidth;

    // 在手机上点击时点显示的位置
    private float touchX;
    // 是否点击显示详情
    private boolean showDetails;

    // 头部图表开始的位置的Y轴坐标. 
    public float UP_CHART_TOP = 0;

    // 头部图表结束的Y轴坐标.
    public float UPER_CHART_BOTTOM;

    // 底部图表开始的Y轴坐标.
    public float LOWER_CHART_TOP;

    // 底部图表结束时的y轴坐标
    public float LOWER_CHART_BOTTOM;

    // 两个数据点之间的宽度
    private float dataSpacing;

    // 头部图表和底部图表的缩放比率
    private float uperRate, lowerRate;

    // 价格上下限、最大成交量和收盘价
    private double max, min, volumeMax, medi;

    // 最大数量
    private int data_max_count = 0;

    /**
     * Used for the price labels and the detail box; setTimesList replaces it with the format
     * passed in.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");

    /**
     * Notified with the value 1 on up, cancel and outside events.
     */
    private HqItemMoveListener moveListener;


    /**
     * 根据用户设置控制是否显示下面的显示部分
     */
    private boolean isShowBottom;

    /**
     * 根据用户设置控制是否显示详情部分
     */
    private boolean isShowDetail;

    /**
     * Posted 200 ms after a down inside the left margin and removed on up, cancel, outside or the
     * next down. It only sets the flag; the crosshair appears once the next move event calls
     * postInvalidate.
     */
    private Runnable mLongPressRunnable;

    private Runnable onClickRunnable;

    /**
     * Copies taken with MotionEvent.obtain and recycled before being replaced, because the
     * framework reuses the event objects it passes in; both feed isConsideredDoubleTap.
     */
    private MotionEvent mCurrentDownEvent;

    private MotionEvent mPreviousUpEvent;

    /**
     * Maximum gap in milliseconds between the previous up and a new down for the pair to count as
     * a double tap.
     */
    private final int DOUBLE_TAP_TIMEOUT = 200;

    private HqOnDoubleClickListener onDoubleClickListener;


    /**
     * Time-axis labels. Each index is parsed as an int, and the last entry's index is taken as the
     * full width of the axis.
     */
    private List<QuotationTimeInfo> quotationTimeInfos;

    /**
     * Set on a down that completes a double tap; onClickRunnable checks it, so neither tap of the
     * pair fires a single click.
     */
    private boolean isDouble = false;//是否双击事件

    /**
     * @return the dEFAULT_BACKGROUD
     */
    public int getDEFAULT_BACKGROUD() {
        return DEFAULT_BACKGROUD;
    }

    /**
     * @param dEFAULT_BACKGROUD the dEFAULT_BACKGROUD to set
     */
    public void setDEFAULT_BACKGROUD(int dEFAULT_BACKGROUD) {
        DEFAULT_BACKGROUD = dEFAULT_BACKGROUD;
    }

    /**
     * @return the nOWPRICECOLOR
     */
    public int getNOWPRICECOLOR() {
        return NOWPRICECOLOR;
    }

    /**
     * @param nOWPRICECOLOR the nOWPRICECOLOR to set
     */
    public void setNOWPRICECOLOR(int nOWPRICECOLOR) {
        NOWPRICECOLOR = nOWPRICECOLOR;
    }

    /**
     * @return the aVGPRICECOLOR
     */
    public int getAVGPRICECOLOR() {
        return AVGPRICECOLOR;
    }

    /**
     * @param aVGPRICECOLOR the aVGPRICECOLOR to set
     */
    public void setAVGPRICECOLOR(int aVGPRICECOLOR) {
        AVGPRICECOLOR = aVGPRICECOLOR;
    }

    /**
     * @return the dEFAULT_AXIS_TITLE_COLOR
     */
    public int getDEFAULT_AXIS_TITLE_COLOR() {
        return DEFAULT_AXIS_TITLE_COLOR;
    }

    /**
     * @param dEFAULT_AXIS_TITLE_COLOR the dEFAULT_AXIS_TITLE_COLOR to set
     */
    public void setDEFAULT_AXIS_TITLE_COLOR(int dEFAULT_AXIS_TITLE_COLOR) {
        DEFAULT_AXIS_TITLE_COLOR = dEFAULT_AXIS_TITLE_COLOR;
    }

    /**
     * @return the dEFAULT_AXIS_TITLE_SIZE
     */
    public int getDEFAULT_AXIS_TITLE_SIZE() {
        return DEFAULT_AXIS_TITLE_SIZE;
    }

    /**
     * @param dEFAULT_AXIS_TITLE_SIZE the dEFAULT_AXIS_TITLE_SIZE to set
     */
    public void setDEFAULT_AXIS_TITLE_SIZE(int dEFAULT_AXIS_TITLE_SIZE) {
        DEFAULT_AXIS_TITLE_SIZE = dEFAULT_AXIS_TITLE_SIZE;
    }

    /**
     * @return the dEFAULT_BORDER_COLOR
     */
    public int getDEFAULT_BORDER_COLOR() {
        return DEFAULT_BORDER_COLOR;
    }

    /**
     * @param dEFAULT_BORDER_COLOR the dEFAULT_BORDER_COLOR to set
     */
    public void setDEFAULT_BORDER_COLOR(int dEFAULT_BORDER_COLOR) {
        DEFAULT_BORDER_COLOR = dEFAULT_BORDER_COLOR;
    }


    /**
     * Each constructor delegates to init, so all three start from the same flags and runnables.
     */
    public HqFstView(Context context) {
        super(context);
        init(context);
    }


    public HqFstView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public HqFstView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private Context context = null;

    /**
     * Turns on both the lower panel and the detail box, clears the geometry and builds the two
     * runnables; the real geometry is computed on each onDraw.
     */
    private void init(Context context) {
        this.context = context;
        isShowBottom = true;
        isShowDetail = true;
        UP_CHART_TOP = 0;
        mUperChartHeight = 0;
        mLowerChartHeight = 0;
        mUperChartWidth = 0;
        mLowerChartWidth = 0;
        dataSpacing = 0;
        mLowerChartWidth = 0;
        LOWER_CHART_TOP = 0;
        mLongPressRunnable = new Runnable() {
            @Override
            public void run() {
                showDetails = true;
            }
        };
        onClickRunnable = new Runnable() {
            @Override
            public void run() {
                // isDouble is read when the runnable runs, not when it is posted, so a second down
                // arriving within the 200 ms delay can still cancel this click.
                if (clickListener != null && !isDouble)
                    clickListener.clickListener();
            }
        };
    }

    /**
     * Layout is recomputed on every pass from getWidth and getHeight, so size changes need no
     * extra handling. Details are drawn last so the crosshair and boxes cover the curves and
     * labels.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        DEFAULT_BACKGROUD = Color.rgb(255, 255, 255);
        NOWPRICECOLOR = Color.rgb(54, 89, 179);
        DEFAULT_BORDER_COLOR = Color.rgb(238, 238, 238);
        BLACKTXTCOLOR = Color.rgb(0, 0, 0);

        setBackgroundColor(DEFAULT_BACKGROUD);

        // 初始化上下图的高度，来源于定义的常量
        UP_CHART_TOP = topTitleHeight;
        // The height left after the title, the label gap and the bottom margin is split 4:2. For
        // example, 360 px gives an upper panel of 360 * 4 / 6 = 240 and a lower panel of 120;
        // without the lower panel the upper panel takes all 360.
        if (isShowBottom) {
            mUperChartHeight = (getHeight() - topTitleHeight - topOrLowerHeight - nAxisBWidth) * tabRate[0]
                    / (tabRate[0] + tabRate[1]);
        } else {
            mUperChartHeight = getHeight() - topTitleHeight - topOrLowerHeight - nAxisBWidth;
        }

        UPER_CHART_BOTTOM = UP_CHART_TOP + mUperChartHeight;

        mUperChartWidth = getWidth() - nAxisLWidth - nAxisRWidth;
        if (isShowBottom) {
            mLowerChartHeight = (getHeight() - topTitleHeight - topOrLowerHeight - nAxisBWidth) * tabRate[1]
                    / (tabRate[0] + tabRate[1]);
            mLowerChartWidth = getWidth() - nAxisLWidth - nAxisRWidth;
        }

        // The grid spacings derive from the panel sizes. With the lower panel hidden,
        // mLowerChartHeight keeps its previous value.
        latitudeSpacing = mUperChartHeight / DEFAULT_UPER_LATITUDE_NUM;
        longitudeSpacing = mUperChartWidth / DEFAULT_LOGITUDE_NUM;

        lowerlatitudeSpacing = mLowerChartHeight / DEFAULT_LOWER_LATITUDE_NUM;

        // Horizontal pixels per data slot, based on the full slot count rather than the number of
        // entries received. For example, a width of 480 and 240 slots give 2 px per minute; "* 10
        // / 10" leaves the float value unchanged.
        dataSpacing = mUperChartWidth * 10 / 10 / data_max_count;

        // The topOrLowerHeight gap between the panels is where drawUpTitles writes the time
        // labels, at UPER_CHART_BOTTOM + 30.
        LOWER_CHART_TOP = UPER_CHART_BOTTOM + topOrLowerHeight;
        LOWER_CHART_BOTTOM = LOWER_CHART_TOP + mLowerChartHeight;
        Paint paint = new Paint();

        // Draw up borders
        drawUpBorders(canvas, mUperChartHeight, mUperChartWidth);

        // Draw lower borders
        if (isShowBottom)
            drawLowerBorders(canvas, mLowerChartHeight, mLowerChartWidth);

        // Curves are drawn before the titles so that the price and percentage labels stay readable
        // on top of them.
        drawLines(canvas, timesList, paint);

        drawUpTitles(canvas);

        if (isShowBottom) {
            drawLowerTitles(canvas, timesList);
        }

        if (isShowBottom) {
            drawVolumeLines(canvas, timesList, paint);
        }

        drawDetails(canvas, paint);
    }


    /**
     * draw up borders, like background
     */
    private void drawUpBorders(Canvas canvas, float mUperChartHeight,
                               float mUperChartWidth) {

        // Draws the left, bottom and right edges of the upper panel and its horizontal grid.
        Paint paint = new Paint();
        // color of borders of whole chart
        paint.setColor(DEFAULT_BORDER_COLOR);
        paint.setStrokeWidth(2.0F);
        // left axis
        canvas.drawLine(nAxisLWidth, UP_CHART_TOP, nAxisLWidth, UPER_CHART_BOTTOM, paint);
        // bottom axis
        canvas.drawLine(nAxisLWidth, UPER_CHART_BOTTOM, mUperChartWidth + nAxisLWidth, UPER_CHART_BOTTOM, paint);
        // right axis
        canvas.drawLine(nAxisLWidth + mUperChartWidth, UP_CHART_TOP, nAxisLWidth + mUperChartWidth, UPER_CHART_BOTTOM,
                paint);

        // horizontal grid lines
        paint.setColor(DEFAULT_BORDER_COLOR);

        // The literal 5 draws the bottom line plus one line per band, counting up from the bottom.
        // It matches the four bands of latitudeSpacing only while DEFAULT_UPER_LATITUDE_NUM is 4.
        for (int i = 0; i < 5; i++) {
            canvas.drawLine(nAxisLWidth, UPER_CHART_BOTTOM - latitudeSpacing * i, nAxisLWidth + mUperChartWidth,
                    UPER_CHART_BOTTOM - latitudeSpacing * i, paint);
        }
    }

    /**
     * draw price labels, change percentages and time labels of upper chart
     *
     * @param canvas
     */
    private void drawUpTitles(Canvas canvas) {
        // Labels min, medi and max on the left edge with their percentage change from medi on the
        // right, then writes the time labels below the upper panel.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(20);
        // The percentages divide by medi, so all price labels are skipped while no close is known.
        // For example, medi 100 and min 98 give (98 - 100) / 100 * 100 = -2 for the bottom-right
        // label.
        if (medi != 0) {
            paint.setColor(VOLGREENCOLOR);
            canvas.drawText(decimalFormat.format(min), 5 + nAxisLWidth, UPER_CHART_BOTTOM - 5, paint);
            canvas.drawText(HqUIHelper.formatVolumn((min - medi) / medi * 100) + "%", nAxisLWidth + mUperChartWidth
                    - paint.measureText(HqUIHelper.formatVolumn((min - medi) / medi * 100) + "%") - 5, UPER_CHART_BOTTOM - 5, paint);
            paint.setColor(BLACKTXTCOLOR);
            // setTimesList makes the price range symmetric around medi, so the vertical middle of
            // the panel is exactly medi, which is why "0.00%" is drawn there.
            canvas.drawText(decimalFormat.format(medi), 5 + nAxisLWidth, UP_CHART_TOP + (UPER_CHART_BOTTOM - UP_CHART_TOP) / 2, paint);
            canvas.drawText("0.00%", nAxisLWidth + mUperChartWidth - paint.measureText("0.00%") - 5, UP_CHART_TOP + (UPER_CHART_BOTTOM - UP_CHART_TOP) / 2, paint);
            paint.setColor(VOLREDCOLOR);
            canvas.drawText(decimalFormat.format(max), 5 + nAxisLWidth, UP_CHART_TOP + 20, paint);
            canvas.drawText(HqUIHelper.formatVolumn((max - medi) / medi * 100) + "%", nAxisLWidth + mUperChartWidth
                    - paint.measureText(HqUIHelper.formatVolumn((max - medi) / medi * 100) + "%") - 5, UP_CHART_TOP + 20, paint);

        }


        // reat is pixels per index unit. For example, a last index of 240 over 480 px gives 2 px,
        // so a label at index 120 lands at nAxisLWidth + 240.
        if (quotationTimeInfos != null && quotationTimeInfos.size() > 0) {
            float x, y;
            y = (UPER_CHART_BOTTOM + 30);
            int index = Integer.valueOf(quotationTimeInfos.get(quotationTimeInfos.size() - 1).index);
            float reat = mUperChartWidth / index;
            for (int i = 0; i < quotationTimeInfos.size(); i++) {
                QuotationTimeInfo quotationTimeInfo = quotationTimeInfos.get(i);
                paint.setColor(BLACKTXTCOLOR);
                // The first label is left-aligned at its position and the last is right-aligned so
                // neither runs past the panel. Labels in between are centred, and each also gets a
                // vertical divider through both panels.
                if (i == 0) {
                    x = nAxisLWidth + (Integer.valueOf(quotationTimeInfo.index)) * reat;
                    canvas.drawText(quotationTimeInfo.time.replace("|", "/"), x, y, paint);
                } else if (i == quotationTimeInfos.size() - 1) {
                    x = nAxisLWidth + (Integer.valueOf(quotationTimeInfo.index)) * reat - paint.measureText(quotationTimeInfo.time);
                    canvas.drawText(quotationTimeInfo.time.replace("|", "/"), x, y, paint);
                } else {
                    x = nAxisLWidth + (Integer.valueOf(quotationTimeInfo.index)) * reat - paint.measureText(quotationTimeInfo.time) / 2;
                    canvas.drawText(quotationTimeInfo.time.replace("|", "/"), x, y, paint);
                    x = nAxisLWidth + (Integer.valueOf(quotationTimeInfo.index)) * reat;
                    paint.setColor(DEFAULT_BORDER_COLOR);
                    canvas.drawLine(x, UP_CHART_TOP, x, UPER_CHART_BOTTOM, paint);
                    canvas.drawLine(x, LOWER_CHART_TOP, x, LOWER_CHART_BOTTOM, paint);
                }
            }
        }
    }

    /**
     * Draws the now-price and average-price curves and fills the area under the now-price curve
     *
     * @param canvas
     * @param paint
     */
    private void drawLines(Canvas canvas, List<HqTimesEntity> timesList,
                           Paint paint) {
        // Shares the Paint from onDraw; the stroke width follows the screen density.
        paint.setStrokeWidth(HqDisplayUtils.DENSITY);
        paint.setAntiAlias(true);

        float x = nAxisLWidth, uw = 0, uy = 0;
        // 轴线上单位值所表示的像素长度
        uperRate = (float) ((UPER_CHART_BOTTOM - UP_CHART_TOP) / (max - min));

        if (timesList != null) {
            Path path = new Path();
            Paint paint2 = new Paint();

            paint2.setColor(DEFAULT_PATH_COLOR);
            paint2.setAlpha(DEFAULT_PATH_ARGB);
            paint2.setAntiAlias(true);
            float w = 0, y = 0;
            // Bounded by both the list size and data_max_count, so extra entries beyond the slot
            // count are never drawn.
            for (int i = 0; i < timesList.size() && i < data_max_count; i++) {
                HqTimesEntity fenshiData = timesList.get(i);
                // w and y are the screen y values of the now price and the average price. A price
                // of 0 is treated as missing: no segment is drawn for that point.
                w = (float) (UPER_CHART_BOTTOM - ((fenshiData.getNowPrice() - min) * uperRate));
                y = (float) (UPER_CHART_BOTTOM - ((fenshiData.getAvgPrice() - min) * uperRate));
                x = nAxisLWidth + dataSpacing * i;
                // Each point draws a segment from its own x to x + dataSpacing. The first segment
                // starts at the point's own height, which makes it flat.
                if (i == 0) {
                    uw = w;
                    uy = y;
                    path.moveTo(x, w);

                    if (fenshiData.getNowPrice() != 0) {
                        paint.setColor(NOWPRICECOLOR);
                        canvas.drawLine(x, uw, x + dataSpacing, w, paint);
                        path.lineTo(x + dataSpacing, w);
                    }
                    if (fenshiData.getAvgPrice() != 0) {
                        paint.setColor(AVGPRICECOLOR);
                        canvas.drawLine(x, uy, x + dataSpacing, y, paint);
                    }
                } else {

                    if (fenshiData.getAvgPrice() != 0) {
                        paint.setColor(AVGPRICECOLOR);
                        // When the previous average was 0, the segment starts at the current
                        // height instead of the stored one, so the line never jumps up from the
                        // zero level.
                        canvas.drawLine(x, timesList.get(i - 1).getAvgPrice() == 0 ? y : uy, x + dataSpacing, y, paint);
                    }
                    if (fenshiData.getNowPrice() != 0) {
                        paint.setColor(NOWPRICECOLOR);
                        // Uses the same zero rule as the average line. The fill path only gains a
                        // vertex for nonzero now prices, so missing points are bridged straight
                        // across.
                        canvas.drawLine(x, timesList.get(i - 1).getNowPrice() == 0 ? w : uw, x + dataSpacing, w, paint);
                        path.lineTo(x + dataSpacing, w);
                    }
                }
                // Stored regardless of zero prices; the zero checks against the previous entry
                // decide whether these values are used.
                uw = w;
                uy = y;

            }
            // Drops the path from the last point to the panel bottom and back to the left margin,
            // so the translucent fill covers the area under the now-price curve.
            path.lineTo(x + dataSpacing, w);
            path.lineTo(x + dataSpacing, UPER_CHART_BOTTOM);
            path.lineTo(nAxisLWidth, UPER_CHART_BOTTOM);
            path.close();
            canvas.drawPath(path, paint2);
        }
    }

    /**
     * Draws only while a long press is active, the detail box is enabled and data exists. It adds
     * a vertical crosshair, a time tag next to it and a price/volume box on the opposite side.
     */
    private void drawDetails(Canvas canvas, Paint paint) {
        if (showDetails && isShowDetail && timesList != null) {
            // Clamps the crosshair between the left margin and the x just past the last received
            // entry, so it never leaves the drawn curve.
            if (touchX < nAxisLWidth) {
                touchX = nAxisLWidth;
            }
            float s = nAxisLWidth + dataSpacing * timesList.size();
            if (touchX > s) {
                touchX = s;
            }
            paint.setStrokeWidth(1);
            paint.setColor(Color.rgb(102, 102, 102));
            canvas.drawLine(touchX, UP_CHART_TOP, touchX, LOWER_CHART_BOTTOM,
                    paint);
            HqTimesEntity fenshiData = null;

            float width = getWidth();
            float startLineY = UP_CHART_TOP + 5f;
            float startLineX = touchX + 5;

            float rectwidth = 200f;
            float rectheight = 300f;
            paint.setTextSize(30);
            // The tag width comes from the template "11:30" plus 20 px of padding. Past the view's
            // midpoint the tag flips to the left of the finger so it stays on screen.
            float rectLineX = touchX + 5 + paint.measureText("11:30") + 20;
            float rectLineY = UP_CHART_TOP + 5 + 40;

            if (touchX > width / 2) {
                rectLineX = touchX - 5;
                startLineX = touchX - 5 - paint.measureText("11:30") - 20;
            }

            paint.setAlpha(200);
            RectF rect = new RectF(startLineX, startLineY,
                    rectLineX, rectLineY);

            canvas.drawRoundRect(rect, 10, 10, paint);
            // Paint.setColor replaces the whole ARGB value, so the zero alpha set here is
            // overwritten and the text is drawn opaque white.
            paint.setAlpha(0);
            paint.setColor(Color.rgb(255, 255, 255));
            try {
                // Maps x back to an index. At the right clamp the index equals the list size; for
                // example, 100 entries at 2 px with touchX = left + 200 gives index 100. get then
                // throws, and the catch shows entry 99 instead.
                fenshiData = timesList.get((int) ((touchX - nAxisLWidth) / dataSpacing));
                if (fenshiData != null) {
                    canvas.drawText(fenshiData.getTime(), startLineX + 2, startLineY + 30 + 2, paint);
                }
            } catch (Exception e) {
                fenshiData = timesList.get((int) (timesList.size() - 1));
                if (fenshiData != null) {
                    canvas.drawText(fenshiData.getTime(), startLineX + 2, startLineY + 30 + 2, paint);
                }
            }

            if (fenshiData != null) {
                //detail box parameter
                paint.setColor(Color.rgb(102, 102, 102));
                {
                    //detail information box
                    float x = nAxisLWidth + nAxisRWidth;
                    float y = UP_CHART_TOP;
                    rectwidth = 200;
                    rectheight = 300;
                    // The 200 x 300 px box goes to the half opposite the finger: to the left
                    // margin when the touch is in the right half, otherwise flush with the right
                    // margin.
                    if (touchX > width / 2) {
                        x = nAxisLWidth;
                    } else {
                        x = getWidth() - nAxisRWidth - rectwidth;
                    }
                    Path path = new Path();
                    path.moveTo(x, y);
                    path.lineTo(x + rectwidth, y);
                    path.lineTo(x + rectwidth, y + rectheight);
                    path.lineTo(x, y + rectheight);
                    path.lineTo(x, y);
                    path.close();
                    canvas.drawPath(path, paint);
                }

                {
                    // Six text rows 40 px apart starting at UP_CHART_TOP + 30: a label and a value
                    // each for the now price, the average price and the volume.
                    paint.setColor(Color.WHITE);
                    //详情文字
                    float x = nAxisLWidth + 10;
                    float y = UP_CHART_TOP + 30;
                    if (touchX > width / 2) {
                        x = nAxisLWidth + 10;
                    } else {
                        x = getWidth() - nAxisRWidth - rectwidth + 10;
                    }
                    canvas.drawText("现价", x, y, paint);
                    y = y + 10 + 30;
                    canvas.drawText("" + decimalFormat.format(fenshiData.getNowPrice()), x, y, paint);
                    y = y + 10 + 30;

                    paint.setColor(Color.WHITE);
                    canvas.drawText("均价", x, y, paint);
                    y = y + 10 + 30;
                    canvas.drawText("" + decimalFormat.format(fenshiData.getAvgPrice()), x, y, paint);
                    y = y + 10 + 30;

                    paint.setColor(Color.WHITE);
                    canvas.drawText("成交量", x, y, paint);
                    y = y + 10 + 30;
                    canvas.drawText("" + fenshiData.getVolume(), x, y, paint);
                    y = y + 10;
                }
            }
        }
    }

    public void setItemMoveListener(HqItemMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    /**
     * draw the border of lower chart
     *
     * @param mLowerChartHeight
     * @param mLowerChartWidth
     */
    private void drawLowerBorders(Canvas canvas, float mLowerChartHeight,
                                  float mLowerChartWidth) {
        // Mirrors drawUpBorders for the volume panel, between LOWER_CHART_TOP and
        // LOWER_CHART_BOTTOM.
        Paint paint = new Paint();
        paint.setColor(DEFAULT_BORDER_COLOR);
        paint.setStrokeWidth(2f);
        // LeftAxis
        canvas.drawLine(nAxisLWidth, LOWER_CHART_TOP, nAxisLWidth,
                LOWER_CHART_BOTTOM, paint);
        // DownAxis
        canvas.drawLine(nAxisLWidth, LOWER_CHART_BOTTOM, mLowerChartWidth
                + nAxisLWidth, LOWER_CHART_BOTTOM, paint);

        // RightAxis
        canvas.drawLine(nAxisLWidth + mLowerChartWidth, LOWER_CHART_TOP,
                nAxisLWidth + mLowerChartWidth, LOWER_CHART_BOTTOM, paint);

        paint.setColor(DEFAULT_BORDER_COLOR);
        // DEFAULT_LOWER_LATITUDE_NUM + 1 lines cover the bottom edge, the middle and the top edge
        // of the two bands.
        for (int i = 0; i < DEFAULT_LOWER_LATITUDE_NUM + 1; i++) {
            canvas.drawLine(nAxisLWidth, LOWER_CHART_BOTTOM - lowerlatitudeSpacing * i, nAxisLWidth + mLowerChartWidth,
                    LOWER_CHART_BOTTOM - lowerlatitudeSpacing * i, paint);
        }
    }

    /**
     * draw volume scale labels of lower chart
     *
     * @param canvas
     */
    private void drawLowerTitles(Canvas canvas, List<HqTimesEntity> timesList) {

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
        paint.setColor(BLACKTXTCOLOR);

        // Labels the volume scale: volumeMax at the top, a middle value and 0 at the bottom.
        if (volumeMax != 0) {
            canvas.drawText(HqUIHelper.formatMAVolumn(volumeMax), 5 + nAxisLWidth, LOWER_CHART_TOP + 20, paint);
        }
        if (volumeMax != 0) {
            // DEFAULT_LOGITUDE_NUM - 2 equals 2 only while that constant is 4, which is what makes
            // this label half of volumeMax at the panel's middle.
            canvas.drawText(HqUIHelper.formatMAVolumn(volumeMax / (DEFAULT_LOGITUDE_NUM - 2)), 5 + nAxisLWidth, LOWER_CHART_BOTTOM + (LOWER_CHART_TOP - LOWER_CHART_BOTTOM) / 2, paint);
        }
        canvas.drawText(HqUIHelper.formatMAVolumn(0), 5 + nAxisLWidth, LOWER_CHART_BOTTOM - 20, paint);
    }

    /**
     * draw volume line.
     */
    private void drawVolumeLines(Canvas canvas, List<HqTimesEntity> timesList,
                                 Paint paint) {
        float x = nAxisLWidth;
        paint.setStrokeWidth(HqDisplayUtils.DENSITY);
        paint.setAntiAlias(true);

        // Pixels per volume unit. For example, a 120 px panel and a volumeMax of 6000 give 0.02,
        // so a volume of 3000 draws a 60 px bar.
        lowerRate = (float) ((LOWER_CHART_BOTTOM - LOWER_CHART_TOP) / volumeMax);

        if (timesList != null) {
            for (int i = 0; i < timesList.size() && i < data_max_count; i += 1) {
                HqTimesEntity fenshiData = timesList.get(i);
                float nx = nAxisLWidth + dataSpacing * i;

                double volume = fenshiData.getVolume();

                // The first bar is coloured against the previous close medi, and each later bar
                // against the previous entry's now price: red when up, green when down, black when
                // unchanged.
                if (i == 0) {
                    if (fenshiData.getNowPrice() > medi) {
                        paint.setColor(VOLREDCOLOR);
                    } else if (fenshiData.getNowPrice() < medi) {
                        paint.setColor(VOLGREENCOLOR);
                    } else {
                        paint.setColor(BLACKTXTCOLOR);
                    }
                    canvas.drawLine(nx, LOWER_CHART_BOTTOM, nx, LOWER_CHART_BOTTOM - (float) volume * lowerRate, paint);
                } else {
                    if (fenshiData.getNowPrice() > timesList.get(i - 1).getNowPrice()) {
                        paint.setColor(VOLREDCOLOR);
                    } else if (fenshiData.getNowPrice() < timesList.get(i - 1).getNowPrice()) {
                        paint.setColor(VOLGREENCOLOR);
                    } else {
                        paint.setColor(BLACKTXTCOLOR);
                    }
                    canvas.drawLine(nx, LOWER_CHART_BOTTOM, nx, LOWER_CHART_BOTTOM - (float) volume * lowerRate, paint);
                }
            }
        }
    }

    public void setOnViewClickListener(HqOnViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnDoubleClickListener(HqOnDoubleClickListener onDoubleClickListener) {
        this.onDoubleClickListener = onDoubleClickListener;
    }

    /**
     * Treats a second down as a double tap when it comes within DOUBLE_TAP_TIMEOUT of the first up
     * and within 100 px. Squared distances are compared to avoid a square root: for example, dx 60
     * and dy 70 give 3600 + 4900 = 8500 < 10000.
     */
    private boolean isConsideredDoubleTap(MotionEvent firstDown,
                                          MotionEvent firstUp, MotionEvent secondDown) {

        boolean isDoubleTap = false;
        if (secondDown.getEventTime() - firstUp.getEventTime() <= DOUBLE_TAP_TIMEOUT) {
            int deltaX = (int) firstUp.getX() - (int) secondDown.getX();
            int deltaY = (int) firstUp.getY() - (int) secondDown.getY();
            isDoubleTap = (deltaX * deltaX + deltaY * deltaY < 100 * 100);

        }
        return isDoubleTap;
    }


    /**
     * Consumes every event except a down or move outside the horizontal plot area, for which it
     * returns false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("event.getAction()", event.getAction() + "");
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                touchX = event.getX();
                isDouble = false;
                // A down while details are shown only dismisses them and lets the parent intercept
                // again. Otherwise a down past the left margin starts the 200 ms long-press timer.
                if (showDetails) {
                    showDetails = false;
                    removeCallbacks(mLongPressRunnable);
                    postInvalidate();
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // 分时线绘制部分的坐标
                    if (touchX >= nAxisLWidth)
                        postDelayed(mLongPressRunnable, 200);
                }
                // isDouble is set only when a double-tap listener exists, so without one a double
                // tap still yields the delayed single clicks.
                if (mPreviousUpEvent != null && mCurrentDownEvent != null
                        && isConsideredDoubleTap(mCurrentDownEvent, mPreviousUpEvent, event)) {
                    if (onDoubleClickListener != null) {
                        isDouble = true;
                        onDoubleClickListener.doubleClickListener();
                    }

                }

                if (mCurrentDownEvent != null) {
                    mCurrentDownEvent.recycle();
                }
                // With no break here, a down falls through into the move handling, which updates
                // touchX and applies the bounds check.
                mCurrentDownEvent = MotionEvent.obtain(event);
            }
            // 按下后继续按移动处理
            case MotionEvent.ACTION_MOVE: {
                touchX = event.getX();
                // When reached from ACTION_DOWN, returning false tells the framework the view does
                // not take the gesture, so the later moves and the up are not delivered here.
                if (touchX < nAxisLWidth || touchX > getWidth() - nAxisRWidth) {
                    return false;
                }
                if (showDetails) {
                    // While details are shown, the parent may not intercept, so horizontal drags
                    // move the crosshair instead of scrolling a container.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    postInvalidate();
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL: {
                showDetails = false;
                removeCallbacks(mLongPressRunnable);
                postInvalidate();
                if (moveListener != null) {
                    moveListener.onItemMove(1);
                }
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            break;
            case MotionEvent.ACTION_UP: {
                // The 200 ms delay gives a following down time to set isDouble before
                // onClickRunnable checks it. A release after a long press posts no click.
                if (!showDetails) {
                    // 点击事件
                    postDelayed(onClickRunnable, 200);
                }

                // Cleared on every release, so the crosshair is visible only while the finger is
                // held down.
                showDetails = false;

                if (moveListener != null) {
                    moveListener.onItemMove(1);
                }

                if (mPreviousUpEvent != null) {
                    mPreviousUpEvent.recycle();
                }
                mPreviousUpEvent = MotionEvent.obtain(event);
                removeCallbacks(mLongPressRunnable);
                postInvalidate();
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            break;
            case MotionEvent.ACTION_OUTSIDE: {
                showDetails = false;
                removeCallbacks(mLongPressRunnable);
                if (moveListener != null) {
                    moveListener.onItemMove(1);
                }
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            break;
            default:
                break;
        }

        return true;
    }


    // 设置分时走势图的数据
    public void setTimesList(HqSimMinute simMinute, List<QuotationTimeInfo> quotationTimeInfos, DecimalFormat decimalFormat) {
        // A null or empty entry list is ignored, keeping the previous data and scale.
        if (simMinute.getTimesEntities() != null && simMinute.getTimesEntities().size() > 0) {
            // A null label list keeps the labels already set.
            if (quotationTimeInfos != null)
                this.quotationTimeInfos = quotationTimeInfos;
            this.decimalFormat = decimalFormat;

            timesList = simMinute.getTimesEntities();
            // The total slot count sets the x scale, so a partial session fills only the left part
            // of the width.
            data_max_count = simMinute.getTotalnum();
            HqTimesEntity fenshiData = timesList.get(0);
            double hp = fenshiData.getNowPrice();
            double jp = fenshiData.getAvgPrice();
            double voluem = fenshiData.getVolume();
            // Seeds the range from the first entry; a seed of 0 is replaced by the min == 0 test
            // below.
            max = hp;
            min = hp;
            volumeMax = voluem;
            for (int i = 0; i < timesList.size() && i < data_max_count; i++) {

                fenshiData = timesList.get(i);
                hp = fenshiData.getNowPrice();
                jp = fenshiData.getAvgPrice();
                voluem = fenshiData.getVolume();

                if (hp != 0) {
                    max = (hp > max) ? hp : max;
                    // Zero prices count as missing and never widen the range. For example, a first
                    // now price of 0 followed by 100 gives min 100, not 0.
                    min = (hp < min || min == 0) ? hp : min;
                }
                if (jp != 0) {
                    max = (jp > max) ? jp : max;
                    min = (jp < min || min == 0) ? jp : min;
                }
                volumeMax = (voluem > volumeMax) ? voluem : volumeMax;
            }

            // With no nonzero price at all, the range defaults to 0..1 so that uperRate stays
            // finite.
            if (max == 0 && min == 0) {
                max = 1;
                min = 0;
            }
            medi = simMinute.getClose();
            // 最高和最低相同时拉开范围，避免价格线不可见
            if (max == min) {
                max += 1;
            }

            // Makes the range symmetric around the close. For example, medi 100, max 103 and min
            // 99: the 3-unit upside exceeds the 1-unit downside, so min becomes 97, and the second
            // check then changes nothing.
            if (medi != 0 && (max - medi) > (medi - min))
                min = (medi - (max - medi));

            if (medi != 0 && (medi - min) > (max - medi))
                max = (medi + (medi - min));

            // postInvalidate schedules the redraw on the UI thread, so this setter can be called
            // from a background thread.
            postInvalidate();
        }
    }


    /**
     * @return the isShowBottom
     */
    public boolean isShowBottom() {
        return isShowBottom;
    }


    /**
     * @param isShowBottom the isShowBottom to set
     */
    public void setShowBottom(boolean isShowBottom) {
        // Does not redraw; the new layout applies on the next onDraw.
        this.isShowBottom = isShowBottom;
    }


    /**
     * @return the isShowDetail
     */
    public boolean isShowDetail() {
        return isShowDetail;
    }


    /**
     * @param isShowDetail the isShowDetail to set
     */
    public void setShowDetail(boolean isShowDetail) {
        // Checked only in drawDetails, so it takes effect on the next redraw.
        this.isShowDetail = isShowDetail;
    }

}
