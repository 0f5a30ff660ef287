/*
 * Draws a candlestick price chart with moving-average lines, an optional lower indicator panel and
 * a touch crosshair. setData stores the list, scans it once for the price and volume ranges and
 * posts a redraw. onDraw then lays out the main and lower panels from the view size and calls the
 * drawing helpers, which all map values to pixels through the shared candleWidth, candleGap,
 * chartTop/chartBottom and subChartTop/subChartBottom. onTouchEvent and the gesture listener move
 * touchX and toggle showDetails, then redraw, and they report drags, pinches, double taps and
 * selection changes through the registered callbacks. setBs must run before buy/sell markers can
 * be drawn.
 */
package com.lorlelin.metaltrading.kline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.TDQuoteBean;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 自绘图表
 *
 */
public class HqZstView extends View {

    // 默认边距
    public static final int DEFAULT_MARGIN = 5;

    // 1表示拖动，2表示缩放
    private static final int TOUCH_DRAG_MODE = 1;
    /**
     * Together with TOUCH_DRAG_MODE, this is one of the two nonzero values touchState takes; zoom
     * mode is entered only when a second finger goes down.
     */
    private static final int TOUCH_ZOOM_MODE = 2;

    /**
     * Current gesture mode: TOUCH_DRAG_MODE after ACTION_DOWN, TOUCH_ZOOM_MODE once two fingers
     * are more than 10 px apart, and 0 after any finger lifts, which ends both dragging and
     * zooming.
     */
    private int touchState;

    // 按下的x坐标
    private float downX;
    // 移动的x坐标
    private float moveX;
    // 缩放手势时候的开始距离
    private float pinchStartDistance;
    // 当前点的x坐标，供绘制手势十字线用
    private float touchX;
    // 是否双击了
    private boolean doubleTapped = false;
    // 界面缩放和拖动标识
    private boolean dragged = false;

    private final int maxItems = 200;
    // 单次显示图表个数
    private int visibleCount = 55;
    public static final int MODE_SINGLE = 2;

    // 数据列表
    private List<IndicatorValues> dataList;
    // 手势监听器，处理双击、长按和单击
    private GestureDetector gestureDetector;

    // 表格的颜色
    public static int GRID_COLOR = Color.rgb(238, 238, 238);
    // 绘图颜色，跌、涨、平分别是绿、红、黑色
    public int backgroundColor = Color.rgb(255, 255, 255);
    /**
     * Color for items whose getValueA is below getValueB, filled; also used for the bottom price
     * label and copied into indicatorColors when the view is built.
     */
    public int downColor = Color.rgb(1, 156, 96);
    /**
     * Color for items whose getValueA is above getValueB, drawn hollow; also used for the top
     * price label, for non-negative MACD bars and as the first indicatorColors entry.
     */
    public int upColor = Color.rgb(232, 75, 51);
    /**
     * Color for items whose getValueA equals getValueB.
     */
    public int flatColor = Color.rgb(0, 0, 0);
    public int textColor = Color.rgb(0, 0, 0);
    /**
     * Grey used for the date labels under the chart and for the value text in the legends.
     */
    public int labelColor = Color.rgb(153, 153, 153);

    // 图例圆点的半径
    public int legendDotSize = DensityUtil.dpToPx(3);

    // 均线颜色表
    private int[] lineColors = { Color.rgb(44, 44, 44),
            Color.rgb(255, 136, 0), Color.rgb(211, 20, 234), Color.rgb(57, 144, 61),
            Color.rgb(62, 106, 197), Color.rgb(115, 28, 147) };

    // 指标图颜色，红和绿
    private int[] indicatorColors = new int[] { upColor, downColor };

    // 主图表格的行数
    private static final int GRID_ROWS = 4;
    /**
     * Height of one main-grid row, height of one lower-grid row, and the width of the single grid
     * column; onDraw recomputes all three from the view size on every draw.
     */
    private float rowHeight, columnWidth, subRowHeight;

    // 主图和底部指标图的高度比例
    private int[] heightRatio = { 2, 1 };

    // 线的宽度
    private float lineWidth = DensityUtil.dpToPx(1);

    // 图表宽度
    private float chartWidth;
    // 页面最终显示数据的区域，去除了左右预留的边距
    private float availableWidth;
    // 表格顶、底部位置
    public float chartTop, chartBottom;
    // 底部指标图的顶、底部位置
    public float subChartTop, subChartBottom;
    // 主图和指标图高度
    private float mainChartHeight, bottomChartHeight;
    // 底部日期和时间所占的高度
    private float xAxisHeight = DensityUtil.dpToPx(25);
    // 顶部预留的间隙
    private float topMargin = DensityUtil.dpToPx(15);
    // 左边预留的距离
    private int leftPadding = 0;
    // 右边预留的距离
    private int rightPadding = 0;
    // 图表和底部之间的间隙
    private float spacing = DensityUtil.dpToPx(5);

    // 均线的周期表
    private int[] maPeriods;

    // 蜡烛宽度
    private float candleWidth;

    // 蜡烛间距
    private float candleGap = DensityUtil.dpToPx(5);

    // 最高价
    private double maxPrice;
    // 最低价
    private double minPrice;
    // 中间价
    private double midPrice;
    // 最大成交量，用于计算成交量柱的缩放比例
    private double maxVolume;

    // 显示价格的格式，默认两位小数
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");

    // 指标最大值、最小值的初始值
    private float indicatorMax = -1000000000;
    /**
     * indicatorMax and indicatorMin are sentinels. Each range scan starts from them so that any
     * real value replaces them, and a result still equal to the sentinel means no value was found,
     * which suppresses the max and min labels. NaN values fail both comparisons and never move
     * them.
     */
    private float indicatorMin = 1000000000;

    // 文字大小
    private float textSize = DensityUtil.dpToPx(8);

    // 是否显示底部指标图
    private boolean showBottom = true;

    // 显示详细信息
    private boolean showDetails;

    // 底部指标图的类型
    private int indicatorType;

    // 触摸事件对象
    private MotionEvent touchStartEvent, touchEndEvent;

    // 选中数据变化监听器
    private VarargsCallback itemMoveListener;

    // 双击
    private NoArgCallback doubleClickListener;

    // k线移动监听器，向右拖动为-1，向左拖动为1
    private VarargsHandler klineMoveListener;

    // 缩放监听器，放大为1，缩小为-1
    private VarargsNotifier zoomListener;
    /**
     * labelTop and labelY are recomputed on each draw: labelTop sits 40 px below the main chart,
     * and labelY is the distance from there to 40 px above the lower panel.
     */
    public float labelTop = 0;
    public int labelY = 0;

    /**
     * When true, single taps reach clickListener only inside the lower panel between the side
     * paddings; when false, every confirmed single tap reaches it.
     */
    boolean clickInBounds;
    NoArgListener clickListener;

    /**
     * Buy and sell marker images loaded by setBs. bsWidth and bsHeight come from the buy image;
     * they centre both markers and pad the price range in setData.
     */
    private Bitmap bsSellBitmap;
    private Bitmap bsBuyBitmap;
    private int bsWidth;
    private int bsHeight;
    /**
     * Set only by setBs. In marker mode the top margin is removed, the moving-average lines and
     * the date above the chart are skipped, and the markers are drawn on the candles.
     */
    private boolean showBs;
    /**
     * Each constructor stores the context before initView, because the GestureDetector built there
     * needs it.
     */
    public HqZstView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HqZstView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public HqZstView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * One bean reused for every crosshair report: drawDatesAndCrosshair refills it and passes the
     * same instance to itemMoveListener, so a listener that keeps it sees it change on the next
     * draw.
     */
    private TDQuoteBean quoteBean = new TDQuoteBean();
    /**
     * Parses the joined getNameH() + getNameG() strings, so those need 8 date digits and 4 time
     * digits.
     */
    private SimpleDateFormat minuteDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
    /**
     * Output formats: date only for day-type data, date and time for the MIN period codes.
     * volumeFormat drops decimals for the volume legend.
     */
    SimpleDateFormat dayDateFormat = new SimpleDateFormat("yyyy/MM/dd");
    SimpleDateFormat minuteLabelFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    DecimalFormat volumeFormat = new DecimalFormat("#0");

    /**
     * Turns the crosshair and its detail labels on or off and schedules a redraw; postInvalidate
     * can also be called off the UI thread.
     */
    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
        postInvalidate();
    }

    /**
     * 初始化变量
     */
    private void initView() {

        // Zeroes the layout values; onDraw recomputes them before any drawing. Until the first
        // draw, chartTop and chartBottom stay 0, and setData relies on that to skip the buy/sell
        // padding.
        chartTop = 0;
        mainChartHeight = 0;
        bottomChartHeight = 0;
        chartWidth = 0;
        availableWidth = 0;
        candleWidth = 0;
        subChartTop = 0;
        candleGap = 0;
        showDetails = false;
        // Long press is enabled so the listener's onLongPress can open the crosshair; the detector
        // is fed events at the end of onTouchEvent.
        gestureDetector = new GestureDetector(context, new GestureListener());
        gestureDetector.setIsLongpressEnabled(true);
    }

    /**
     * Kept from the constructors, for the gesture detector and for loading the marker images in
     * setBs.
     */
    private Context context;

    /**
     * Lays out both panels from the current size, then draws in a fixed order: grid, candles,
     * lower grid and indicator, moving averages, price labels, then dates and crosshair. Later
     * items paint over earlier ones.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setBackgroundColor(backgroundColor);
        // candleGap is chosen from the list size. Fewer than 49 items get 8 px, 50 to 99 items get
        // 5, and more than 100 get 1; exactly 49 or 100 items keep the 1 set here. For 60 items
        // the gap is 5.
        candleGap = 1;
        if (dataList != null && dataList.size() > 0 && dataList.size() < 49) {
            candleGap = 8;
        }
        if (dataList != null && dataList.size() > 49 && dataList.size() < 100) {
            candleGap = 5;
        }
        if (dataList != null && dataList.size() > 100) {
            candleGap = 1;
        }
        // In marker mode the main chart starts at the top edge of the view; the legend row and
        // date that would sit above chartTop are not drawn in that mode.
        if (showBs) {
            topMargin = 0;
        }
        chartTop = topMargin;
        // 图的高度
        if (showBottom) {
            // The height left after the top margin, the 25dp date row and the spacing is split 2:1
            // between the main and lower panels. For example, if those take 45, 75 and 15 px of a
            // 900 px view, 765 px remain: 510 for the main chart and 255 for the lower panel.
            xAxisHeight = DensityUtil.dpToPx(25);
            mainChartHeight = (getHeight() - topMargin - xAxisHeight - spacing) * heightRatio[0] / (heightRatio[0] + heightRatio[1]);
            bottomChartHeight = (getHeight() - topMargin - xAxisHeight - spacing) * heightRatio[1] / (heightRatio[0] + heightRatio[1]);

        } else {
            // Without the lower panel only a 5dp strip is kept under the main chart, and the main
            // chart takes the rest; bottomChartHeight keeps whatever value it had before.
            xAxisHeight = DensityUtil.dpToPx(5);
            mainChartHeight = (getHeight() - topMargin - xAxisHeight - spacing);

        }
        chartBottom = chartTop + mainChartHeight;
        // chartWidth and availableWidth hold the same value: the full width minus both paddings,
        // and both paddings are 0 here.
        chartWidth = getWidth() - leftPadding - rightPadding;
        availableWidth = getWidth() - leftPadding - rightPadding;

        // 列和行的高度
        rowHeight = mainChartHeight / GRID_ROWS;
        // There is a single grid column, so the vertical grid lines land on the left and right
        // chart edges.
        columnWidth = chartWidth / 1;

        // The lower panel has three rows, so drawSubGrid's four lines run from subChartBottom up
        // to exactly subChartTop.
        subRowHeight = bottomChartHeight / (GRID_ROWS - 1);
        // Each of the visibleCount slots is candleWidth plus candleGap wide. Example: a 1080 px
        // chart with 55 visible items and a 5 px gap gives (1080 - 275) / 55 = 14.64 px per
        // candle. Every helper places item i at leftPadding + i * (candleWidth + candleGap) + 2.
        candleWidth = (chartWidth - visibleCount * candleGap) * 10 / 10 / visibleCount;

        // 底部指标图的顶部坐标
        subChartTop = chartBottom + xAxisHeight;
        // The lower panel starts below the date row. spacing is not added here, so it ends up as a
        // strip at the very bottom of the view.
        subChartBottom = subChartTop + bottomChartHeight;

        labelTop = mainChartHeight + topMargin + 40;
        labelY = (int) (subChartTop - 40 - labelTop);

        // 画线网格
        drawGrid(canvas, chartWidth);
        // 画蜡烛线+数字+蜡烛点
        drawCandles(canvas, dataList);
        // The lower grid and indicator are drawn only when showBottom is set; with it off,
        // indicatorType has no effect.
        if (showBottom) {
            // 画指标网格
            drawSubGrid(canvas, availableWidth);
            // 主图绘制完毕，绘制底部的指标图
            drawIndicator(canvas, indicatorType);
        }
        // 画均线
        if (!showBs)
            drawMaLines(canvas, dataList);
        // 画左边价格线
        drawPriceLabels(canvas);
        // 蜡烛的日期时间和交叉线
        drawDatesAndCrosshair(canvas, dataList);

    }

    /**
     * Loads both marker images and switches marker mode. It must run before a draw in marker mode,
     * because drawCandles uses bsBuyBitmap and bsSellBitmap directly. It does not request a redraw
     * itself.
     */
    public void setBs(boolean bs) {
        showBs = bs;
        BitmapDrawable bmpDraw1 = (BitmapDrawable) context.getResources().getDrawable(R.mipmap.feature_bs_b);
        bsBuyBitmap = bmpDraw1.getBitmap();

        BitmapDrawable bmpDraw = (BitmapDrawable) context.getResources().getDrawable(R.mipmap.feature_bs_s);
        bsSellBitmap = bmpDraw.getBitmap();
        // Both markers are sized from the buy image.
        bsWidth = bsBuyBitmap.getWidth();
        bsHeight = bsBuyBitmap.getHeight();
    }

    /**
     * 画底部指标图
     *
     * @param canvas
     */
    private void drawIndicator(Canvas canvas, int type) {

        // Each case copies per-item getters into parallel float arrays, one row per line and one
        // column per item, then hands them to a drawing routine together with a legend title and
        // one pen name per row. The codes are matched exactly as given; any other code draws
        // nothing beyond the grid.
        switch (type) {
            case 23:
                // One row of dataList.size() entries, holding getValueM for each item. Every row
                // built below has the same length, so a column index is also a dataList index.
                float[][] data23 = new float[1][];
                for (int i = 0; i < data23.length; i++) {
                    data23[i] = null;
                    data23[i] = new float[dataList.size()];
                }
                for (int i = 0; i < dataList.size(); i++) {
                    data23[0][i] = dataList.get(i).getValueM();
                }
                drawIndicatorChart(canvas, data23, "CCI(14)", new String[]{"CCI"});
                break;
            case 24:
                float[][] data = new float[3][];
                for (int i = 0; i < data.length; i++) {
                    data[i] = null;
                    data[i] = new float[dataList.size()];
                }
                for (int i = 0; i < dataList.size(); i++) {
                    data[0][i] = dataList.get(i).getValueS();
                    data[1][i] = dataList.get(i).getValueT();
                    data[2][i] = dataList.get(i).getValueU();
                }

                // Default parameters shown in the title. They are replaced by the shared
                // klineConfig values when that is set, and they only change the label text, not
                // the data.
                String p19 = "3";
                String p20 = "3";
                String p21 = "9";
                if (GoldApplication.klineConfig != null) {
                    p19 = GoldApplication.klineConfig.getParamNineteen() + "";
                    p20 = GoldApplication.klineConfig.getParamTwenty() + "";
                    p21 = GoldApplication.klineConfig.getParamTwentyOne() + "";
                }
                drawIndicatorChart(canvas, data, "KDJ(" + p19 + "," + p20 + "," + p21 + ")", new String[]{"K", "D", "J"});
                break;
            case 28:
                float[][] data28 = new float[2][];
                for (int i = 0; i < data28.length; i++) {
                    data28[i] = null;
                    data28[i] = new float[dataList.size()];
                }
                for (int i = 0; i < dataList.size(); i++) {
                    data28[0][i] = dataList.get(i).getMetricI();
                    data28[1][i] = dataList.get(i).getMetricJ();
                }
                drawIndicatorChart(canvas, data28, "ROC(12,6)", new String[]{"ROC", "MAROC"});
                break;
            case 29:
                float[][] data29 = new float[3][];
                for (int i = 0; i < data29.length; i++) {
                    data29[i] = null;
                    data29[i] = new float[dataList.size()];
                }
                for (int i = 0; i < dataList.size(); i++) {
                    data29[0][i] = dataList.get(i).getValueX();
                    data29[1][i] = dataList.get(i).getValueY();
                    data29[2][i] = dataList.get(i).getValueZ();
                }
                String p22 = "6";
                String p23 = "12";
                String p24 = "24";
                if (GoldApplication.klineConfig != null) {
                    p22 = GoldApplication.klineConfig.getParamTwentyTwo() + "";
                    p23 = GoldApplication.klineConfig.getParamTwentyThree() + "";
                    p24 = GoldApplication.klineConfig.getParamTwentyFour() + "";
                }
                drawIndicatorChart(canvas, data29, "RSI(" + p22 + "," + p23 + "," + p24 + ")", new String[]{"R", "S", "I"});
                break;
            case 30:
                float[][] data30 = new float[2][];
                for (int i = 0; i < data30.length; i++) {
                    data30[i] = null;
                    data30[i] = new float[dataList.size()];
                }
                for (int i = 0; i < dataList.size(); i++) {
                    data30[0][i] = dataList.get(i).getExtraAn();
                    data30[1][i] = dataList.get(i).getExtraAo();
                }
                // The two rows use the red and green indicatorColors instead of lineColors. The
                // title is empty, so the legend starts with a single space.
                drawColoredIndicatorChart(canvas, data30, "", new String[]{"做多能量线", "做空能量线"});
                break;
            case 33:
                float[][] data33 = new float[2][];
                for (int i = 0; i < data33.length; i++) {
                    data33[i] = null;
                    data33[i] = new float[dataList.size()];
                }
                for (int i = 0; i < dataList.size(); i++) {
                    data33[0][i] = dataList.get(i).getMetricC();
                    data33[1][i] = dataList.get(i).getMetricD();
                }
                String p25 = "10";
                String p26 = "6";
                if (GoldApplication.klineConfig != null) {
                    p25 = GoldApplication.klineConfig.getParamTwentyFive() + "";
                    p26 = GoldApplication.klineConfig.getParamTwentySix() + "";
                }
                drawIndicatorChart(canvas, data33, "WR(" + p25 + "," + p26 + ")", new String[]{"WR1", "WR2"});
                break;
            case 39:

                float[][] data39 = new float[2][];
                for (int i = 0; i < data39.length; i++) {
                    data39[i] = null;
                    data39[i] = new float[dataList.size()];
                }
                for (int i = 0; i < dataList.size(); i++) {
                    data39[0][i] = dataList.get(i).getMetricE();
                    data39[1][i] = dataList.get(i).getMetricF();
                }
                drawIndicatorChart(canvas, data39, "ASI(26,10)", new String[]{"ASI", "ASIT"});


                break;
            case 44:
                // drawMacd reads its values straight from the items and scales them itself.
                drawMacd(canvas, dataList);
                break;
            case 52:
                float[][] data52 = new float[2][];
                for (int i = 0; i < data52.length; i++) {
                    data52[i] = null;
                    data52[i] = new float[dataList.size()];
                }
                for (int i = 0; i < dataList.size(); i++) {
                    data52[0][i] = dataList.get(i).getMetricA();
                    data52[1][i] = dataList.get(i).getMetricB();
                }
                drawIndicatorChart(canvas, data52, "PSY(6,12)", new String[]{"PSY", "PSYMA"});
                break;
            case 55:
                float[][] data55 = new float[2][];
                for (int i = 0; i < data55.length; i++) {
                    data55[i] = null;
                    data55[i] = new float[dataList.size()];
                }
                for (int i = 0; i < dataList.size(); i++) {
                    data55[0][i] = dataList.get(i).getMetricG();
                    data55[1][i] = dataList.get(i).getMetricH();
                }

                drawIndicatorChart(canvas, data55, "OBV(30)", new String[]{"OBV", "MAOBV"});
                break;
            case 59:
                float[][] data59 = new float[1][];
                for (int i = 0; i < data59.length; i++) {
                    data59[i] = null;
                    data59[i] = new float[dataList.size()];
                }
                for (int i = 0; i < dataList.size(); i++) {
                    data59[0][i] = dataList.get(i).getExtraAm();
                }
                String p10 = "3";
                String p11 = "6";
                String p12 = "12";
                String p13 = "24";
                if (GoldApplication.klineConfig != null) {
                    p10 = GoldApplication.klineConfig.getParamTen() + "";
                    p11 = GoldApplication.klineConfig.getParamEleven() + "";
                    p12 = GoldApplication.klineConfig.getParamTwelve() + "";
                    p13 = GoldApplication.klineConfig.getParamThirteen() + "";
                }
                drawIndicatorChart(canvas, data59, "BBI(" + p10 + "," + p11 + "," + p12 + "," + p13 + ")", new String[]{"BBI"});
                break;
            case 65:

                float[][] data1 = new float[3][];
                for (int i = 0; i < data1.length; i++) {
                    data1[i] = null;
                    data1[i] = new float[dataList.size()];
                }
                for (int i = 0; i < dataList.size(); i++) {
                    data1[0][i] = dataList.get(i).getExtraAj();
                    data1[1][i] = dataList.get(i).getExtraAk();
                    data1[2][i] = dataList.get(i).getExtraAl();
                }

                String p8 = "6";
                String p9 = "12";
                if (GoldApplication.klineConfig != null) {
                    p8 = GoldApplication.klineConfig.getParamEight() + "";
                    p9 = GoldApplication.klineConfig.getParamNine() + "";
                }
                // Three rows drawn on a range widened to cover the main price range, with price
                // bars drawn under them in the same panel.
                drawScaledIndicatorChart(canvas, data1, "BOLL" + "(" + p8 + "," + p9 + ")", new String[]{"MID", "UPPER", "LOWER"});

                break;
            case 75:
                // The volume bars are drawn first so the volume moving-average lines lie on top of
                // them.
                drawVolume(canvas, dataList);
                drawSecondaryLines(canvas, dataList);
                break;
            case 240:
                float[][] data2 = new float[2][];
                for (int i = 0; i < data2.length; i++) {
                    data2[i] = null;
                    data2[i] = new float[dataList.size()];
                }
                for (int i = 0; i < dataList.size(); i++) {
                    data2[0][i] = dataList.get(i).getValueV();
                    data2[1][i] = dataList.get(i).getValueW();
                }
                String p17 = "3";
                String p18 = "3";
                if (GoldApplication.klineConfig != null) {
                    p17 = GoldApplication.klineConfig.getParamSeventeen() + "";
                    p18 = GoldApplication.klineConfig.getParamEighteen() + "";
                }
                drawIndicatorChart(canvas, data2, "KDJ(" + p17 + "," + p18 + ")", new String[]{"K", "D"});
                break;
            default:
                break;
        }

    }

    /**
     * 画表格
     *
     * @param canvas
     */
    private void drawGrid(Canvas canvas, float chartWidth) {
        // Draws five horizontal lines from chartBottom upward, one per row edge. The top and
        // bottom lines are solid and half width; the three inner lines are dashed 5 px on, 5 px
        // off.
        Paint paint = new Paint();
        paint.setColor(GRID_COLOR);
        paint.setAntiAlias(true);

        // 绘制横线
        for (int i = 0; i < GRID_ROWS + 1; i++) {
            // i == 0 is chartBottom, and i == GRID_ROWS is chartBottom - 4 * rowHeight, which
            // equals chartTop.
            if (i == 0 || GRID_ROWS == i) {
                paint.setStyle(Style.FILL);
                paint.setStrokeWidth(lineWidth / 2);
                canvas.drawLine(leftPadding, chartBottom - i * rowHeight, leftPadding + chartWidth, chartBottom - i * rowHeight, paint);
                continue;
            }
            paint.setStyle(Style.STROKE);
            Path path = new Path();
            paint.setStrokeWidth(lineWidth);
            path.moveTo(leftPadding, chartBottom - i * rowHeight);
            path.lineTo(leftPadding + chartWidth, chartBottom - i * rowHeight);

            PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
            paint.setPathEffect(effects);

            canvas.drawPath(path, paint);
        }

        // 绘制竖线
        for (int i = 0; i < 2; i++) {
            // Because columnWidth equals chartWidth, i = 0 and i = 1 give the left and right
            // borders.
            if (i == 0 || 1 == i) {
                paint.setStyle(Style.FILL);
                paint.setStrokeWidth(lineWidth);
                canvas.drawLine(leftPadding + columnWidth * i, chartTop, leftPadding + columnWidth * i, chartBottom, paint);
            }
        }

    }

    /**
     * 画图蜡烛
     *
     * @param canvas
     */
    private void drawCandles(Canvas canvas, List<IndicatorValues> data) {
        // Nothing is drawn for a null or empty list, which also makes the data.get(0) reads below
        // safe.
        if (data == null || data.size() == 0) {
            return;
        }

        Paint paint = new Paint();
        // One paint is shared by all candles; its style and color are set again for each candle
        // before drawing.
        paint.setStrokeWidth(lineWidth);
        paint.setAntiAlias(true);

        // 蜡烛一半的宽度
        float half = candleWidth / 2;
        // 蜡烛左边坐标
        float gapLeft = 2;
        // 收盘价坐标，开盘价坐标
        float closeY = 0, openY = 0;
        // 最高价在集合中的索引
        int indexForMax = 0;
        // 最低价在集合中的索引
        int indexForMin = 0;
        // 每个蜡烛x坐标
        float center = 0;

        // 最高、最低价从第一个收盘价开始取
        double max = data.get(0).getValueA();
        // The visible extremes are searched afresh over all four values of each drawn item,
        // starting from the first item's getValueA at index 0. They decide where the high and low
        // markers go, separately from the padded maxPrice and minPrice used for scaling.
        double min = data.get(0).getValueA();
        // Pixels per price unit. For a 300 px chart and a range from 100 to 110, rat is 30, so a
        // price of 105 is drawn 150 px above chartBottom.
        double space = chartBottom - chartTop;
        // 最大最小的差值
        double dValue = maxPrice - minPrice;
        // rat = 图的高度 除以 最大最小的差值
        float rat = (float) (space / dValue);
        // Only the first visibleCount items are drawn here. The line helpers loop over the whole
        // list, and setData's range also covers every item.
        for (int i = 0; i < data.size() && i < visibleCount; i++) {
            IndicatorValues entity = data.get(i);
            if (entity.getValueA() > max) {
                max = entity.getValueA();
                indexForMax = i;
            }
            if (entity.getValueB() > max) {
                max = entity.getValueB();
                indexForMax = i;
            }
            if (entity.getValueC() > max) {
                max = entity.getValueC();
                indexForMax = i;
            }
            if (entity.getValueD() > max) {
                max = entity.getValueD();
                indexForMax = i;
            }
            if (entity.getValueA() < min) {
                min = entity.getValueA();
                indexForMin = i;
            }
            if (entity.getValueB() < min) {
                min = entity.getValueB();
                indexForMin = i;
            }
            if (entity.getValueC() < min) {
                min = entity.getValueC();
                indexForMin = i;
            }
            if (entity.getValueD() < min) {
                min = entity.getValueD();
                indexForMin = i;
            }
            // 各个坐标
            gapLeft = leftPadding + candleWidth * i + candleGap * i + 2;
            // center is the middle of the candle, where the wick goes; gapLeft is the candle's
            // left edge, including the fixed 2 px offset.
            center = leftPadding + candleWidth * i + candleGap * i + 2 + half;

            // Smaller values map to larger y, because screen y grows downward.
            openY = (float) (chartBottom - (entity.getValueB() - minPrice) * rat);

            // 最高价坐标
            float highY = (float) (chartBottom - (entity.getValueC() - minPrice) * rat);
            // 最低价坐标
            float lowY = (float) (chartBottom - (entity.getValueD() - minPrice) * rat);
            closeY = (float) (chartBottom - (entity.getValueA() - minPrice) * rat);

            paint.setStyle(Style.FILL);
            // 收盘比开盘高的话，画空心的红色涨
            if (entity.getValueA() > entity.getValueB()) {
                // Rising items are drawn hollow in upColor, falling ones filled in downColor, and
                // equal ones filled in flatColor.
                paint.setStyle(Style.STROKE);

                paint.setColor(upColor);
            } else if (entity.getValueA() < entity.getValueB()) {
                // 绿色
                paint.setColor(downColor);
                // For a falling item the two body ends are swapped, so closeY is always the upper
                // edge and openY the lower. The two wick lines then run from the high down to the
                // body top, and from the body bottom to the low.
                float temp = closeY;
                closeY = openY;
                openY = temp;
            } else {
                // 平
                paint.setColor(flatColor);
            }

            canvas.drawLine(center, highY, center, closeY, paint);
            canvas.drawLine(center, openY, center, lowY, paint);

            // A body thinner than one line width is stretched down to lineWidth, so equal values
            // still leave a visible mark.
            if (Math.abs(closeY - openY) < lineWidth) {
                openY = openY + lineWidth;
            }
            // 画矩形
            canvas.drawRect(gapLeft, closeY, gapLeft + candleWidth, openY, paint);

            if (showBs) {
                //买卖点信号
                if (entity.getCountN() == 1) {
                    // The buy marker hangs below the low end of the wick, and the sell marker sits
                    // just above the high end. An item with getCountN == 1 gets only the buy
                    // marker, even if getCountO is also 1.
                    canvas.drawBitmap(bsBuyBitmap, center - bsWidth / 2, lowY, paint);
                } else if (entity.getCountO() == 1) {
                    canvas.drawBitmap(bsSellBitmap, center - bsWidth / 2, highY - bsHeight, paint);
                }
            }
        }

        // 画最高值点
        paint.setStyle(Style.FILL);
        paint.setColor(textColor);
        // The marker for the highest visible value uses the index found in the loop. If that point
        // lies in the right half of the view, the label goes left of a 20 px tick; otherwise it
        // goes right, so it stays on screen.
        center = leftPadding + candleWidth * indexForMax + candleGap * indexForMax + 2 + half;
        // 最高价坐标
        float highY = (float) (chartBottom - (max - minPrice) * rat);
        // 分时线最高最低点的横线距离
        float len = 20;

        if (center > getWidth() / 2f) {
            // 文字在左边显示
            paint.setStrokeWidth(lineWidth);
            canvas.drawLine(center - len, highY - 5, center, highY, paint);
            paint.setTextSize(textSize);
            canvas.drawText(priceFormat.format(max), center - len - paint.measureText(priceFormat.format(max)), highY, paint);
        } else {
            // 文字在右边
            paint.setStrokeWidth(lineWidth);
            canvas.drawLine(center, highY, center + len, highY - 5, paint);
            paint.setTextSize(textSize);
            canvas.drawText(priceFormat.format(max), center + len, highY, paint);
        }

        // 画最低值点

        paint.setColor(textColor);

        center = leftPadding + candleWidth * indexForMin + candleGap * indexForMin + 2 + half;
        // The low label is drawn 15 px below its point, so it sits under the tick line instead of
        // through it.
        float lowY = (float) (chartBottom - (min - minPrice) * rat);
        if (center > getWidth() / 2f) {
            // 文字在左边
            paint.setStrokeWidth(lineWidth);
            canvas.drawLine(center - len, lowY + 5, center, lowY, paint);
            paint.setTextSize(textSize);
            canvas.drawText(priceFormat.format(min), center - len - paint.measureText(priceFormat.format(min)), lowY + 15, paint);
        } else {
            // 文字在右边
            paint.setStrokeWidth(lineWidth);
            canvas.drawLine(center, lowY, center + len, lowY + 5, paint);
            paint.setTextSize(textSize);
            canvas.drawText(priceFormat.format(min), center + len, lowY + 15, paint);
        }
    }

    private void drawPriceLabels(Canvas canvas) {
        // Labels for the bottom, middle and top of the main chart, in down, label and up colors.
        // midPrice is 0 until setData has run, so nothing shows before data arrives; a range
        // centred exactly on 0 also hides them.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Style.FILL);
        paint.setTextSize(textSize);
        paint.setColor(labelColor);

        // 画最高、最低和中间价格
        if (midPrice != 0) {

            paint.setColor(downColor);
            canvas.drawText(priceFormat.format(minPrice), leftPadding + 5, chartBottom - 5, paint);

            paint.setColor(labelColor);
            // The middle label sits 20 px below the chart's vertical centre, and the top label 20
            // px below chartTop, about one line of text.
            canvas.drawText(priceFormat.format(midPrice), leftPadding + 5, chartTop + (chartBottom - chartTop) / 2 + 20, paint);

            paint.setColor(upColor);
            canvas.drawText(priceFormat.format(maxPrice), leftPadding + 5, chartTop + 20, paint);
        }

    }

    /**
     * 绘制指标子图表的背影表格。参见drawGrid()
     *
     * @param canvas
     * @param chartWidth
     */
    private void drawSubGrid(Canvas canvas, float chartWidth) {
        // Mirrors drawGrid for the lower panel: four horizontal lines from subChartBottom up,
        // solid at both ends and dashed between.
        Paint paint = new Paint();
        paint.setColor(GRID_COLOR);
        paint.setAntiAlias(true);

        for (int i = 0; i < GRID_ROWS; i++) {
            if (i == 0 || GRID_ROWS - 1 == i) {
                paint.setStyle(Style.FILL);
                paint.setStrokeWidth(lineWidth / 2);
                canvas.drawLine(leftPadding, subChartBottom - i * subRowHeight, leftPadding + chartWidth, subChartBottom - i * subRowHeight, paint);
                continue;
            }

            paint.setStyle(Style.STROKE);
            Path path = new Path();
            paint.setStrokeWidth(lineWidth);
            path.moveTo(leftPadding, subChartBottom - i * subRowHeight);
            path.lineTo(leftPadding + chartWidth, subChartBottom - i * subRowHeight);

            PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
            paint.setPathEffect(effects);

            canvas.drawPath(path, paint);

        }

        // i = 0 and i = 1 give the panel's left and right borders.
        for (int i = 0; i < 3; i++) {
            paint.setStyle(Style.FILL);
            paint.setStrokeWidth(lineWidth);
            canvas.drawLine(leftPadding + columnWidth * i, subChartTop, leftPadding + columnWidth * i, subChartBottom, paint);
        }

    }

    /**
     * 绘制底部成交量柱
     *
     * @param canvas
     */
    private void drawVolume(Canvas canvas, List<IndicatorValues> data) {
        // Only a null list is turned away here; an empty list draws no bars but still prints the
        // maxVolume label.
        if (data == null) {
            return;
        }

        Paint paint = new Paint();
        paint.setStrokeWidth(lineWidth);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);

        float left = 0;
        float right = 0;
        // 柱图高度
        double height = subChartBottom - subChartTop - lineWidth;
        // Pixels per volume unit, leaving a lineWidth strip at the bottom. For a 255 px panel, a 1
        // px line and a maxVolume of 5000, a volume of 2000 gives a bar about 101.6 px tall.
        float ratio = (float) (height / maxVolume);
        for (int i = 0; i < data.size() && i < visibleCount; i++) {
            IndicatorValues entity = data.get(i);
            left = leftPadding + candleWidth * i + candleGap * i + 2;
            right = leftPadding + candleWidth * i + candleGap * i + 2 + candleWidth;

            paint.setStyle(Style.FILL);
            // getValueI sets the bar height; setData also counts it into maxVolume, so no bar is
            // taller than the panel.
            double amount = entity.getValueI();

            if (entity.getValueA() > entity.getValueB()) {
                // 涨
                paint.setColor(upColor);
                paint.setStyle(Style.STROKE);
            } else if (entity.getValueA() < entity.getValueB()) {
                // 跌
                paint.setStyle(Style.FILL);
                paint.setColor(downColor);
            } else if (entity.getValueF() != 0) {
                if ((entity.getValueA() - entity.getValueF()) / entity.getValueF() >= 0) {
                    paint.setColor(upColor);
                    paint.setStyle(Style.STROKE);
                } else {
                    // 跌
                    paint.setStyle(Style.FILL);
                    paint.setColor(downColor);
                }

            } else {
                paint.setStyle(Style.FILL);
                paint.setColor(downColor);
            }
            float volHeight = (float) amount * ratio;
            // Any nonzero volume gets at least 1 px, so it stays visible at small scales.
            if (amount > 0 && volHeight < 1) {
                volHeight = 1;
            }
            // Bars stand on subChartBottom - lineWidth, the same strip the ratio left out.
            canvas.drawRect(left, subChartBottom - volHeight, right, subChartBottom - lineWidth, paint);

        }

        paint.setStyle(Style.FILL);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        // The largest volume is printed at the top left of the panel as its scale.
        canvas.drawText(AmountFormatter.formatAmount(maxVolume), leftPadding + 5, subChartTop + 20, paint);
    }

    /**
     * 画图表底部的日期和十字交叉线
     *
     * @param canvas
     * @param data
     */
    private void drawDatesAndCrosshair(Canvas canvas, List<IndicatorValues> data) {
        // Draws the first and last item dates under the main chart. With details on, it then draws
        // the crosshair for the touched item with its date and price boxes and sends a selection
        // report; with details off, it reports that nothing is selected.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(lineWidth);
        paint.setTextSize(textSize);

        // 画日期
        try {

            paint.setColor(labelColor);
            // On a null or empty list data.get(0) throws, and the catch below only logs it. The
            // null and empty checks further down then stop the crosshair part.
            IndicatorValues firstEntity = data.get(0);
            // The MIN period codes get a date and time label; any other period gets the date only.
            // getNameH() (date) and getNameG() (time) are joined and parsed as yyyyMMddHHmm, so
            // they need 8 and 4 digits.
            if (firstEntity.getNameE().equals("MIN01") || firstEntity.getNameE().equals("MIN05") || firstEntity.getNameE().equals("MIN15") || firstEntity.getNameE().equals("MIN30") || firstEntity.getNameE().equals("MIN60") || firstEntity.getNameE().equals("MIN120") || firstEntity.getNameE().equals("MIN240")) {
                //分钟
                Date firstTime = minuteDateFormat.parse(firstEntity.getNameH() + firstEntity.getNameG());
                String firstStr = minuteLabelFormat.format(firstTime);
                // The first date starts at the left padding and the last is right-aligned to the
                // right padding, both one text line plus 5 px below chartBottom.
                float firstY = chartBottom + textSize + 5;
                float firstX = leftPadding;
                canvas.drawText(firstStr, firstX, firstY, paint);


                IndicatorValues lastEntity = data.get(data.size() - 1);
                Date lastTime = minuteDateFormat.parse(lastEntity.getNameH() + lastEntity.getNameG());
                String lastStr = minuteLabelFormat.format(lastTime);
                float lastX = getWidth() - rightPadding - paint.measureText(lastStr);
                float lastY = chartBottom + textSize + DEFAULT_MARGIN;
                canvas.drawText(lastStr, lastX, lastY, paint);
            } else {
                //日
                Date firstTime = minuteDateFormat.parse(firstEntity.getNameH() + firstEntity.getNameG());
                String firstStr = dayDateFormat.format(firstTime);
                float firstY = chartBottom + textSize + 5;
                float firstX = leftPadding;
                canvas.drawText(firstStr, firstX, firstY, paint);


                IndicatorValues lastEntity = data.get(data.size() - 1);
                Date lastTime = minuteDateFormat.parse(lastEntity.getNameH() + lastEntity.getNameG());
                String lastStr = dayDateFormat.format(lastTime);
                float lastX = getWidth() - rightPadding - paint.measureText(lastStr);
                float lastY = chartBottom + textSize + DEFAULT_MARGIN;
                canvas.drawText(lastStr, lastX, lastY, paint);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Holds the item whose date is drawn above the chart at the end: the touched item when
        // details are on, otherwise the last item.
        IndicatorValues currentEntity = null;
        if (showDetails) {
            // 划线
            if (data == null || data.size() == 0) {
                return;
            }
            // 判断是否出界
            if (touchX < leftPadding) {
                touchX = leftPadding;
            }
            // touchX is clamped to the drawn items: never left of the padding and never past the
            // right edge of the last candle. The field itself is rewritten.
            float xAxisLimit = leftPadding + candleWidth * (data.size() - 1) + candleGap * (data.size() - 1) + 2;
            if (touchX > (xAxisLimit + candleWidth)) {
                touchX = (xAxisLimit + candleWidth);
            }
            int index;
            try {
                // The touched slot is the offset divided by one slot width, truncated. Example:
                // touchX 300, no padding, 14.64 px candles and 5 px gaps give 300 / 19.64 = 15.3,
                // so item 15.
                index = (int) ((touchX - leftPadding) / (candleWidth + candleGap));
                currentEntity = data.get(index);

            } catch (Exception e) {
                // If the index falls outside the list, the last item is used instead.
                index = data.size() - 1;
                currentEntity = data.get(data.size() - 1);
            }
            if (index > data.size() - 1) {
                index = data.size() - 1;
            }

            // The crosshair date shows date and time for the MIN period codes and the date alone
            // otherwise; if parsing fails, the label stays empty.
            String type = currentEntity.getNameE();
            // 日期
            String label = "";
            Date date = new Date();
            try {
                date = minuteDateFormat.parse(currentEntity.getNameH() + currentEntity.getNameG());
                if (type.equals("MIN01") || type.equals("MIN05") || type.equals("MIN15") || type.equals("MIN30") || type.equals("MIN60") || type.equals("MIN120") || type.equals("MIN240")) {
                    label = minuteLabelFormat.format(date);
                } else {
                    label = dayDateFormat.format(date);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The date box is one text line plus 8 px tall, and as wide as the label with one
            // space added on each side.
            float borderHeight = textSize + 8;
            float textWidth = paint.measureText(" " + label + " ");
            float x, y;

            // 绘制十字线
            // 画纵线
            paint.setStrokeWidth(lineWidth);
            paint.setColor(Color.rgb(51, 51, 51));
            // The vertical line runs through the middle of the selected candle, not the raw finger
            // position. It is drawn in both panels but skips the date row between them.
            float start = leftPadding + candleWidth * index + candleGap * index + 2 + candleWidth / 2;
            canvas.drawLine(start, chartTop, start, chartBottom, paint);

            canvas.drawLine(start, subChartTop, start, subChartBottom, paint);


            // 日期
            x = touchX - textWidth / 2;
            y = chartBottom + DEFAULT_MARGIN;
            float bottom = y + borderHeight;

            if (x < leftPadding) {
                x = leftPadding + 1;
            }

            float right = x + textWidth;
            if (right > getWidth() - rightPadding) {
                right = getWidth() - rightPadding - 1;
                x = right - textWidth;
            }

            float h = chartBottom - chartTop;
            // Uses the same price-to-pixel scale as drawCandles, so the horizontal line meets the
            // selected item's getValueA.
            float rat = (float) (h / (maxPrice - minPrice));
            if (currentEntity != null) {
                // 画价格横线
                float y1 = (float) (chartBottom - (currentEntity.getValueA() - minPrice) * rat);
                canvas.drawLine(leftPadding, y1, getWidth() - rightPadding, y1, paint);
            }

            // 画日期边框+蒙板
            paint.setStyle(Style.STROKE);
            paint.setStrokeWidth(lineWidth);
            paint.setColor(Color.rgb(51, 51, 51));
            RectF rect = new RectF(x, y, right, bottom);
            canvas.drawRoundRect(rect, 0, 0, paint);

            paint.setStyle(Style.FILL);

            // 渐变层
            paint.setAlpha(0);

            paint.setColor(Color.rgb(255, 255, 255));
            canvas.drawRoundRect(rect, 0, 0, paint);

            // 文字，前后各有一个空格
            paint.setAlpha(0);
            paint.setStyle(Style.FILL);
            paint.setColor(Color.rgb(51, 51, 51));
            // a is the width of the two padding spaces, so starting the text at x + a / 2 centres
            // the label in its box.
            float a = textWidth - paint.measureText(label);

            if (currentEntity != null) {
                canvas.drawText(label, x + a / 2, y + textSize, paint);
                // 画指定位置的价格边框+文字+蒙板
                String price = priceFormat.format(currentEntity.getValueA());
                float priceWidth = paint.measureText(" " + price + " ");
                float priceHeight = textSize + 8;
                y = (float) (chartBottom - (currentEntity.getValueA() - minPrice) * rat);
                y = y - priceHeight / 2;
                if (y < chartTop) {
                    y = chartTop;
                }
                bottom = y + priceHeight;
                right = leftPadding + 1 + priceWidth;
                if (bottom > chartBottom) {
                    bottom = chartBottom;
                    y = bottom - priceHeight;
                }
                paint.setStyle(Style.STROKE);
                paint.setColor(Color.rgb(51, 51, 51));
                RectF r = new RectF(leftPadding + 1, y, right, bottom);
                canvas.drawRoundRect(r, 0, 0, paint);

                paint.setStyle(Style.FILL);
                paint.setColor(Color.rgb(255, 255, 255));
                canvas.drawRoundRect(r, 0, 0, paint);
                // 文字，前后各有一个空格
                paint.setAlpha(0);

                paint.setColor(Color.rgb(51, 51, 51));
                float b = priceWidth - paint.measureText(price);
                canvas.drawText(price, leftPadding + 1 + b / 2, y + textSize, paint);
            }
            // Copies the selected item's values into quoteBean and reports it with code 2;
            // getValueF fills both the previous-settlement and close fields. If no listener is
            // set, the call fails inside the try and is only logged.
            try {
                quoteBean.setYtdsettlementprice(currentEntity.getValueF() + "");
                quoteBean.setCloseprice(currentEntity.getValueF() + "");
                quoteBean.setDealprice(currentEntity.getValueA() + "");
                quoteBean.setTotaltradeamount(currentEntity.getValueJ() + "");
                quoteBean.setTotaltrade(currentEntity.getValueI() + "");
                quoteBean.setHighprice(currentEntity.getValueC() + "");
                quoteBean.setLowprice(currentEntity.getValueD() + "");
                quoteBean.setOpenprice(currentEntity.getValueB() + "");
                itemMoveListener.onEvent(2, quoteBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 不划显示最后数据
            if (data != null && data.size() > 0) {
                // With details off, the last item supplies the date above the chart, and the
                // listener gets code 1 with no bean.
                currentEntity = data.get(data.size() - 1);
            }
            if (itemMoveListener != null) {
                itemMoveListener.onEvent(1, null);
            }
        }
        // The date above the main chart is parsed from getNameH alone as yyyyMMdd and drawn 5 px
        // above chartTop. It is left out in marker mode, where the chart has no top margin.
        if (currentEntity != null && currentEntity.getNameH() != null && !showBs) {
            // 画当前数据的日期
            paint.setTextSize(textSize);
            paint.setColor(labelColor);
            float x = leftPadding;
            float y = chartTop - 5;
            try {
                Date temp = new SimpleDateFormat("yyyyMMdd").parse(currentEntity.getNameH());
                canvas.drawText(dayDateFormat.format(temp), x, y, paint);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 指定触摸监听器
     *
     * @param itemMoveListener 选中数据变化监听器
     */
    public void setItemMoveListener(VarargsCallback itemMoveListener) {
        // The listener receives code 2 with the filled quoteBean on each draw with the crosshair,
        // and code 1 with null on each draw without it.
        this.itemMoveListener = itemMoveListener;
    }

    /**
     * 画均线
     *
     * @param canvas
     * @param data
     */
    private void drawMaLines(Canvas canvas, List<IndicatorValues> data) {
        // Returns on a null or empty list before data.get(0) is read.
        if (data == null || data.size() == 0) {
            return;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(lineWidth);
        // 空心线条
        paint.setStyle(Style.STROKE);

        // 数据实体
        IndicatorValues entity = null;
        // The number of lines comes from the first item's getSeriesK length, and every item needs
        // at least that many entries. Line i uses lineColors[i], and lineColors has six colors.
        int counts = data.get(0).getSeriesK().length;

        for (int i = 0; i < counts; i++) {
            // 蜡烛一半的宽度
            float half = candleWidth / 2;
            entity = null;
            // 当前点的x,y坐标
            float x = 0, y = 0;
            Path path = new Path();
            paint.setColor(lineColors[i]);

            // 计算换算比例
            double height = chartBottom - chartTop;
            double dValue = maxPrice - minPrice;
            // Same scale as the candles, so the averages line up with the prices; setData includes
            // getSeriesK values in maxPrice and minPrice, so they stay inside the chart.
            float rat = (float) (height / dValue);
            boolean first = true;
            // Unlike drawCandles, this loops over the whole list, not only the first visibleCount
            // items.
            for (int j = 0; j < data.size(); j++) {
                entity = data.get(j);
                float value = entity.getSeriesK()[i];
                if (entity != null) {

                    x = leftPadding + candleWidth * j + candleGap * j + 2 + half;

                    y = (float) (chartBottom - (value - minPrice) * rat);
                    // NaN entries are skipped and the path continues from the last real point, so
                    // a leading run of NaN just starts the line later.
                    if (!Float.isNaN(value)) {
                        if (first) {
                            path.moveTo(x, y);
                            first = false;
                        } else {
                            path.lineTo(x, y);
                        }
                    }
                }
            }
            canvas.drawPath(path, paint);

        }
        // The legend is drawn after all the lines.
        drawMaLegend(canvas);

    }

    /*
     * 画成交量均线
     */
    private void drawSecondaryLines(Canvas canvas, List<IndicatorValues> data) {
        // Draws the volume averages: getSeriesL values scaled to the lower panel height against
        // maxVolume, which setData raises to cover getSeriesL as well.
        if (data == null || data.size() == 0) {
            return;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(lineWidth);
        paint.setTextSize(textSize);
        // 空心线条
        paint.setStyle(Style.STROKE);
        // 数据实体
        IndicatorValues entity = null;
        // The line count comes from the first item's getSeriesL length.
        int counts = data.get(0).getSeriesL().length;
        double maxValue = maxVolume;
        for (int i = 0; i < counts; i++) {
            // 蜡烛一半的宽度
            float half = candleWidth / 2;
            entity = null;
            // 当前点的x,y坐标
            float x = 0, y = 0;
            float height = subChartBottom - subChartTop;
            float ratio = (float) (height / maxValue);
            // 次序的线
            Path path = new Path();
            paint.setColor(lineColors[i]);

            boolean first = true;
            for (int j = 0; j < data.size(); j++) {
                entity = data.get(j);
                float value = entity.getSeriesL()[i];
                if (entity != null) {
                    x = leftPadding + candleWidth * j + candleGap * j + 2 + half;
                    // The lines start from zero at subChartBottom rather than from a minimum
                    // value.
                    y = subChartBottom - value * ratio;
                    if (!Float.isNaN(value)) {
                        if (first) {
                            path.moveTo(x, y);
                            first = false;
                        } else {
                            path.lineTo(x, y);
                        }
                    }
                }
            }
            canvas.drawPath(path, paint);

        }

        drawVolumeLegend(canvas);
    }

    /**
     * Draws one entry per getSeriesK value of the selected item, or of the last item when details
     * are off. Each entry is a colored dot plus an MA label using the matching maPeriods entry.
     */
    private void drawMaLegend(Canvas canvas) {
        Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setStrokeWidth(lineWidth);
        paint.setTextSize(textSize);

        paint.setStyle(Style.FILL);
        paint.setColor(Color.rgb(0, 0, 0));

        // The legend starts after a date-width string plus four dot radii, leaving room for the
        // date that drawDatesAndCrosshair draws at the same height.
        float labelX = leftPadding + paint.measureText("yyyy-MM-dd ") + legendDotSize * 4;
        float labelY = chartTop - 5;

        // 计算宽度, 取决于列表最大有多少项
        int size = 0;

        // itemWidth splits the remaining chart width evenly among the lines.
        float itemWidth = 0;// 每个的宽度
        if (showDetails) {
            // 划线
            // 判断是否出界
            if (touchX < leftPadding) {
                touchX = leftPadding;
            }
            float xAxisLimit = leftPadding + candleWidth * (dataList.size() - 1) + candleGap * (dataList.size() - 1) + 2;
            if (touchX > (xAxisLimit + candleWidth)) {
                touchX = (xAxisLimit + candleWidth);
            }
            // Same slot lookup as the crosshair, so the legend shows the item under the vertical
            // line.
            size = (int) ((touchX - leftPadding) / (candleWidth + candleGap));
        } else {
            size = dataList.size() - 1;
        }
        // Clamped to the last index. touchX is already clamped from below, so the index is never
        // negative.
        if (size > dataList.size() - 1) {
            size = dataList.size() - 1;
        }
        // Any exception in the lookup or formatting is logged, and the rest of the legend is
        // skipped for this draw.
        try {
            // 下面这些计算坐标的代码存在转换异常的可能
            if (dataList.get(size).getSeriesK().length > 0) {
                itemWidth = (chartWidth - labelX) / dataList.get(size).getSeriesK().length;
            }
            String key = "";
            String text = "";
            for (int index = 0; index < dataList.get(size).getSeriesK().length; index++) {

                key = "";
                float value = dataList.get(size).getSeriesK()[index];


                if (!Float.isNaN(value)) {
                    // maPeriods[index] has to exist for each series, so maPeriods needs at least
                    // as many entries as getSeriesK has.
                    key += "MA" + maPeriods[index] + "：" + AmountFormatter.formatAmountWith(value, null);
                } else {
                    key += "MA" + maPeriods[index] + "：-";
                }

                text = key;
                float x = labelX + index * itemWidth;
                float y = labelY;
                // 绘制小圆点
                paint.setColor(lineColors[index]);
                canvas.drawCircle(x, y - legendDotSize, legendDotSize, paint);

                // 字体颜色
                x += legendDotSize * 2;
                paint.setColor(labelColor);
                canvas.drawText(text, x, y, paint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the selected item's getValueI as the volume, then one dot and MA label per getSeriesL
     * value to its right, using the same item lookup as drawMaLegend.
     */
    private void drawVolumeLegend(Canvas canvas) {
        Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setStrokeWidth(lineWidth);
        paint.setTextSize(textSize);

        paint.setStyle(Style.FILL);
        paint.setColor(Color.rgb(0, 0, 0));

        float labelX = leftPadding;
        float labelY = subChartTop - 5;

        int size = 0;

        float itemWidth = 0;// 每个的宽度
        if (showDetails) {
            // 划线
            // 判断是否出界
            if (touchX < leftPadding) {
                touchX = leftPadding;
            }
            float xAxisLimit = leftPadding + candleWidth * (dataList.size() - 1) + candleGap * (dataList.size() - 1) + 2;
            if (touchX > (xAxisLimit + candleWidth)) {
                touchX = (xAxisLimit + candleWidth);
            }
            size = (int) ((touchX - leftPadding) / (candleWidth + candleGap));
        } else {
            size = dataList.size() - 1;
        }
        if (size > dataList.size() - 1) {
            size = dataList.size() - 1;
        }
        try {
            // 下面这些计算坐标的代码存在转换异常的可能
            String text = "成交量 " + AmountFormatter.formatAmountWith(dataList.get(size).getValueI(), volumeFormat);
            canvas.drawText(text, labelX, labelY, paint);
            // Later entries start after the volume text plus four dot radii.
            labelX += paint.measureText(text) + legendDotSize * 4;
            if (dataList.get(size).getSeriesK().length > 0) {
                itemWidth = (chartWidth - labelX) / (dataList.get(size).getSeriesK().length);
            }

            String key = "";
            for (int index = 0; index < dataList.get(size).getSeriesL().length; index++) {
                key = "";
                float value = dataList.get(size).getSeriesL()[index];

                if (!Float.isNaN(value)) {
                    // Values use volumeFormat, so they show no decimals.
                    key += "MA" + maPeriods[index] + "：" + AmountFormatter.formatAmountWith(value, volumeFormat);
                } else {
                    key += "MA" + maPeriods[index] + "：-";
                }

                text = key;

                float x = labelX + index * itemWidth;
                float y = labelY;
                // 绘制小圆点
                paint.setColor(lineColors[index]);
                canvas.drawCircle(x, y - legendDotSize, legendDotSize, paint);

                // 字体颜色
                x += legendDotSize * 2;
                paint.setColor(labelColor);
                canvas.drawText(text, x, y, paint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 双击监听器
     *
     * @param clickListener 监听器
     */
    public void setOnDoubleClickListener(NoArgCallback clickListener) {
        // Called from the gesture listener's onDoubleTap.
        this.doubleClickListener = clickListener;
    }

    /**
     * Returns true when the second event comes within 200 ms and within 100 px of the first. The
     * squared distance is compared with 10000 so no square root is needed; offsets of 60 and 70 px
     * give 8500, which counts as a double tap.
     */
    private boolean isDoubleTap(MotionEvent startMotion, MotionEvent firstMotion, MotionEvent secondMotion) {
        // 两次事件的时间间隔不超过200毫秒
        if (secondMotion.getEventTime() - firstMotion.getEventTime() > 200)
            return false;
        int x = (int) firstMotion.getX() - (int) secondMotion.getX(), y = (int) firstMotion.getY() - (int) secondMotion.getY();
        // 两次点击范围在规定范围内
        return (x * x + y * y) < 10000;
    }

    /**
     * k线移动监听器
     *
     * @param uiKlineMoveListener
     */
    public void setUIKlineMoveListener(VarargsHandler uiKlineMoveListener) {
        // Receives a direction and a candle count: -1 for a drag to the right, 1 for a drag to the
        // left.
        this.klineMoveListener = uiKlineMoveListener;
    }

    /**
     * 图表缩放监听器
     *
     * @param viewZoomListener
     */
    public void setViewZoomListener(VarargsNotifier viewZoomListener) {
        // Receives 1 with a candle count when the fingers spread, and -1 when they close.
        this.zoomListener = viewZoomListener;
    }

    public void setClickListener(NoArgListener clickListener, boolean clickInBounds) {
        this.clickListener = clickListener;
        this.clickInBounds = clickInBounds;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Masking the action keeps the pointer index out of the value, so secondary-pointer events
        // match ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Every gesture starts in drag mode, with its x remembered for the distance checks
                // below.
                touchState = TOUCH_DRAG_MODE;
                // 记下起始位置
                downX = event.getX();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to zoom only when the two are more than 10 px apart;
                // the parent is then asked not to take over the gesture.
                pinchStartDistance = getPointerDistance(event);
                if (pinchStartDistance > 10f) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    touchState = TOUCH_ZOOM_MODE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                // A move of more than 50 px from downX marks the gesture as a drag, which stops
                // ACTION_UP from toggling the crosshair.
                if ((Math.abs(moveX - downX) > 50)) {
                    dragged = true;
                }
                // Zooming hides the crosshair.
                if (touchState == TOUCH_ZOOM_MODE) {
                    // 不显示图表详情
                    showDetails = false;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    float s = getPointerDistance(event);
                    if (s > 10f) {
                        // The ratio only decides the direction; the count sent is the change in
                        // finger distance measured in candle slots. Example: fingers moving from
                        // 200 to 260 px apart with 19.64 px slots send onChange(1, 3).
                        float scale = s / pinchStartDistance;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        dragged = true;
                        if (scale > 1) {
                            if (zoomListener != null) {
                                float deferent = s - pinchStartDistance;
                                // 放大为1，缩小为-1
                                zoomListener.onChange(1, (int) (deferent / (candleWidth + candleGap)));
                            }
                        } else {
                            if (zoomListener != null) {
                                float deferent = pinchStartDistance - s;
                                zoomListener.onChange(-1, (int) (deferent / (candleWidth + candleGap)));
                            }
                        }
                        // The new distance becomes the baseline, so each move reports only the
                        // change since the previous one.
                        pinchStartDistance = getPointerDistance(event);
                    }
                } else if (touchState == TOUCH_DRAG_MODE && showDetails && dragged) {
                    touchX = event.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    postInvalidate();
                } else if (touchState == TOUCH_DRAG_MODE && !showDetails) {
                    touchX = event.getX();
                    // Outside the chart width the event is declined, and the gesture detector
                    // below never sees it.
                    if (touchX < leftPadding || touchX > getWidth() - rightPadding)
                        return false;
                    // Past 40 px, the distance is divided by candleWidth alone and reported, then
                    // downX catches up to the finger so the next report covers only new movement.
                    // Example: 60 px with 14.64 px candles gives onResult(-1, 4), or 5 when there
                    // are fewer than 30 items.
                    if ((moveX - downX) > 40) {
                        dragged = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        // 按移动距离折算蜡烛数，向右移动
                        int result = (int) ((moveX - downX) / candleWidth);
                        if (klineMoveListener != null) {
                        	if (dataList!=null&&dataList.size() <30) {//不足30根时多移一根
                        		 klineMoveListener.onResult(-1, result + 1);
							}else {
                                klineMoveListener.onResult(-1, result);
							}
                        }
                        downX = moveX;
                    } else if ((moveX - downX) < -40) {
                        dragged = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        int result = (int) ((downX - moveX) / candleWidth);
                        if (klineMoveListener != null) {
                            if (dataList!=null&&dataList.size() <30) {//不足30根时多移一根
                                klineMoveListener.onResult(1, result + 1);

                            }else {
                                klineMoveListener.onResult(1, result );

                            }
                        }
                        downX = moveX;
                    }
                }
                break;
            // Lifting any finger ends both drag and zoom mode; dragging resumes only with a new
            // ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                touchState = 0;
                break;
        }
        // The detector gets every event that reaches this line, after the mode handling above, so
        // its callbacks read dragged as just updated.
        gestureDetector.onTouchEvent(event);

        // When the last finger lifts, a tap that never became a drag toggles the crosshair,
        // opening it at the lift position. Then the drag flag and the parent's interception are
        // reset and the chart is redrawn.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchState = 0;
            if (!dragged) {
                if (showDetails) {
                    showDetails = false;
                } else {
                    touchX = event.getX();
                    showDetails = true;
                }
            }
            dragged = false;
            getParent().requestDisallowInterceptTouchEvent(false);
            postInvalidate();
        }
        return true;

    }

    // 监听手势事件
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Notifies the double-click listener and marks the double tap, so a following long press
         * does not open the crosshair.
         */
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            if (null != doubleClickListener)
                doubleClickListener.onReady();
            doubleTapped = true;
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            // A long press shows the crosshair and sets dragged, so the ACTION_UP that follows
            // does not toggle it off again; the double-tap mark is cleared either way.
            if (doubleTapped || dragged) {
                // 双击或拖动时，不显示详情
            } else {
                showDetails = true;
                dragged = true;
                // 长按时，显示十字线
                postInvalidate();
            }
            doubleTapped = false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // With clickInBounds, only taps strictly inside the lower panel's box reach the
            // listener.
            if (clickListener != null) {
                float x = e.getX();
                float y = e.getY();
                if (clickInBounds) {
                    if (x > leftPadding && x < getWidth() - rightPadding) {
                        if (y > subChartTop && y < subChartBottom) {
                            clickListener.onFinish();
                        }
                    }
                } else {
                    clickListener.onFinish();
                }
            }
            return false;
        }
    }

    // 获取双指触摸的距离
    private float getPointerDistance(MotionEvent event) {
        // Needs at least two pointers. It is called only for ACTION_POINTER_DOWN and in zoom mode,
        // which ends as soon as any finger lifts.
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    // 获取两指的中点
    private PointF getPointerMidpoint(MotionEvent event) {
        // Midpoint of the first two pointers.
        float x = (event.getX(1) + event.getX(0)) / 2;
        float y = (event.getY(1) + event.getY(0)) / 2;
        PointF pointF = new PointF(x, y);
        return pointF;
    }

    /**
     * 设置数据列表、显示数量、指标类型、均线周期和价格格式
     *
     * @param entityList 数据列表
     */
    public void setData(List<IndicatorValues> entityList, int visibleCount, int indicatorType, int[] maPeriods, DecimalFormat format) {
        // Invalid input returns without touching the current data, so the previous chart stays on
        // screen.
        if (entityList == null || entityList.size() <= 0 || maPeriods == null || maPeriods.length == 0) {
            return;
        }
        // The list is kept by reference, so later changes to it show up on the next redraw.
        this.maPeriods = maPeriods;
        this.indicatorType = indicatorType;
        this.visibleCount = visibleCount;

        dataList = entityList;
        if (format != null) {
            this.priceFormat = format;
        }
        IndicatorValues entity = dataList.get(0);
        float price = entity.getValueA();
        double open = entity.getValueB();
        entity.getValueC();
        entity.getValueD();
        if (entity.getSeriesK() != null && entity.getSeriesK().length > 0) {
            float value = entity.getSeriesK()[0];
        }
        if (entity.getSeriesL() != null && entity.getSeriesL().length > 0) {
            float value = entity.getSeriesL()[0];
        }
        // The ranges start from the first item. Every item's four price values and non-NaN
        // getSeriesK entries widen maxPrice and minPrice, while getValueI and getSeriesL widen
        // maxVolume. Example: values between 100 and 110 plus an average of 99.5 give a range of
        // 99.5 to 110.
        maxVolume = entity.getValueI();
        maxPrice = price;
        minPrice = price;

        for (int i = 0; i < dataList.size(); i++) {
            entity = dataList.get(i);
            price = entity.getValueA();
            open = entity.getValueB();
            double max = entity.getValueC();
            double min = entity.getValueD();
            if (entity.getSeriesK() != null) {
                for (int j = 0; j < entity.getSeriesK().length; j++) {
                    float value = entity.getSeriesK()[j];
                    if (!Float.isNaN(value)) {
                        if (value > maxPrice) {
                            maxPrice = value;
                        }
                        if (value < minPrice) {
                            minPrice = value;
                        }
                    }
                }
            }
            if (entity.getSeriesL() != null) {
                for (int j = 0; j < entity.getSeriesL().length; j++) {
                    float value = entity.getSeriesL()[j];
                    if (!Float.isNaN(value)) {
                        if (value > maxVolume) {
                            maxVolume = value;
                        }
                    }
                }
            }
            double volume = entity.getValueI();

            if (price > maxPrice) {
                maxPrice = price;
            }
            if (open > maxPrice) {
                maxPrice = open;
            }
            if (max > maxPrice) {
                maxPrice = max;
            }
            // All four price values are checked against both ends, so the range covers them
            // whichever one is largest.
            if (min > maxPrice) {
                maxPrice = min;
            }
            if (price < minPrice) {
                minPrice = price;
            }
            if (open < minPrice) {
                minPrice = open;
            }
            if (max < minPrice) {
                minPrice = max;
            }
            if (min < minPrice) {
                minPrice = min;
            }

            if (volume > maxVolume) {
                maxVolume = volume;
            }
        }


        //买卖点高度修正
        // Pads the price range so a buy or sell icon bsHeight pixels tall fits above the highest
        // and below the lowest price. Example: with a chart 300 px high and a range of 10, one is
        // 30 px per unit and two is 24 / 30 = 0.8 units per side. This uses the chartTop and
        // chartBottom left by the most recent onDraw; before the first one the chart has no height
        // (0 / 0 would make the range NaN) and the range stays unpadded.
        if (chartBottom > chartTop) {
            float one = (float) ((chartBottom - chartTop) / (maxPrice - minPrice));
            float two = (float) bsHeight / one;
            maxPrice += two;
            minPrice -= two;
            // 按修正后的范围再修正一次
            float three = (float) bsHeight / (float) ((chartBottom - chartTop) / (maxPrice - minPrice)) - two;
            maxPrice += three;
            minPrice -= three;
        }

        // midPrice is the centre of the padded range, and drawPriceLabels tests it for 0.
        midPrice = (maxPrice + minPrice) / 2;
        postInvalidate();
    }

    /**
     * Draws the getValueQ and getValueR lines and the getValueP bars on one range taken from all
     * three, then the range labels and the legend.
     */
    private void drawMacd(Canvas canvas, List<IndicatorValues> data) {

        if (data == null || data.size() == 0) {
            return;
        }
        // 数据总数
        int length = data.size();

        // The scan starts from the sentinels, and NaN values are skipped explicitly.
        float maxMacd = indicatorMax;
        float minMacd = indicatorMin;

        // 画DIF线
        Path path = new Path();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(230, 130, 42));
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(lineWidth);

        // 蜡烛一半的宽度
        float half = candleWidth / 2;

        for (int i = 0; i < length; i++) {
            IndicatorValues entity = data.get(i);
            if (!Float.isNaN(entity.getValueP())) {
                if (entity.getValueP() > maxMacd) {
                    maxMacd = entity.getValueP();
                }

                if (entity.getValueP() < minMacd) {
                    minMacd = entity.getValueP();
                }
            }

            if (!Float.isNaN(entity.getValueQ())) {
                if (entity.getValueQ() > maxMacd) {
                    maxMacd = entity.getValueQ();
                }
                if (entity.getValueQ() < minMacd) {
                    minMacd = entity.getValueQ();
                }
            }
            if (!Float.isNaN(entity.getValueR())) {

                if (entity.getValueR() > maxMacd) {
                    maxMacd = entity.getValueR();
                }

                if (entity.getValueR() < minMacd) {
                    minMacd = entity.getValueR();
                }
            }
        }

        // 比例
        float h = subChartBottom - subChartTop;
        // Pixels per unit. Example: values from -2 to 2 in a 200 px panel give 50 px per unit, so
        // 0 sits 100 px above subChartBottom.
        float rat = h / (maxMacd - minMacd);

        // x,y坐标
        float x, y;

        // 创建线
        boolean first = true;
        for (int i = 0; i < length; i++) {
            IndicatorValues entity = data.get(i);
            x = leftPadding + candleWidth * i + candleGap * i + 2 + half;
            // Math.abs leaves in-range values unchanged, since none is below minMacd.
            y = (float) (subChartBottom - Math.abs(entity.getValueQ() - minMacd) * Math.abs(rat));

            if (!Float.isNaN(entity.getValueQ())) {
                if (first) {
                    path.moveTo(x, y);
                    first = false;
                } else {
                    path.lineTo(x, y);
                }
            }

        }

        canvas.drawPath(path, paint);

        // 画DEA线
        path = new Path();
        paint.setColor(Color.rgb(143, 92, 213));
        first = true;
        for (int i = 0; i < length; i++) {
            IndicatorValues entity = data.get(i);

            x = leftPadding + candleWidth * i + candleGap * i + 2 + half;
            y = (float) (subChartBottom - Math.abs(entity.getValueR() - minMacd) * Math.abs(rat));

            if (!Float.isNaN(entity.getValueR())) {
                if (first) {
                    path.moveTo(x, y);
                    first = false;
                } else {
                    path.lineTo(x, y);
                }
            }

        }

        canvas.drawPath(path, paint);

        // 画bars
        paint.setStyle(Style.FILL);
        // Each bar runs from the zero level to its getValueP. With the example scale, a value of 1
        // spans from 100 to 150 px above subChartBottom, and -1 spans from 100 down to 50.
        float min = 0;
        float max = 0;
        for (int i = 0; i < length; i++) {
            IndicatorValues entity = data.get(i);
            float startX = leftPadding + candleWidth * i + candleGap * i + 2;

            if (!Float.isNaN(entity.getValueP())) {


                if (entity.getValueP() >= 0) {
                    // 涨
                    paint.setColor(upColor);
                    min = subChartBottom - Math.abs(entity.getValueP() - minMacd) * Math.abs(rat);
                    max = subChartBottom - Math.abs(0 - minMacd) * Math.abs(rat);
                } else {
                    paint.setColor(downColor);

                    min = subChartBottom - Math.abs(0 - minMacd) * Math.abs(rat);
                    max = subChartBottom - Math.abs(entity.getValueP() - minMacd) * Math.abs(rat);
                }
            }
            canvas.drawLine(startX + candleWidth / 2, min, startX + candleWidth / 2, max, paint);
        }

        paint.setStyle(Style.FILL);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        // 是否绘制最值
        if (maxMacd != indicatorMax) {
            // The range labels appear only when some value replaced the sentinel.
            canvas.drawText(AmountFormatter.formatAmountSafe(maxMacd, priceFormat), leftPadding + 5, subChartTop + 20, paint);
            canvas.drawText(AmountFormatter.formatAmountSafe(minMacd, priceFormat), leftPadding + 5, subChartBottom - 10, paint);
        }

        drawMacdLegend(canvas, paint, data);
    }

    /**
     * 绘制MACD图表图例
     *
     * @param canvas
     */
    private void drawMacdLegend(Canvas canvas, Paint paint, List<IndicatorValues> data) {

        // Picks the touched or last item the same way the other legends do, and shows its three
        // values after a fixed MACD(12,26,9) title; NaN values show a dash.
        paint.setStyle(Style.FILL);
        paint.setTextSize(textSize);

        float labelX = leftPadding;
        float labelY = subChartTop - 5;

        // 计算宽度
        int len = 0;

        float width = 0;// 每个的宽度
        if (showDetails) {
            // 划线
            // 判断是否出界
            if (touchX < leftPadding) {
                touchX = leftPadding;
            }
            float xAxisLimit = leftPadding + candleWidth * (data.size() - 1) + candleGap * (data.size() - 1) + 2;
            if (touchX > (xAxisLimit + candleWidth)) {
                touchX = (xAxisLimit + candleWidth);
            }
            len = (int) ((touchX - leftPadding) / (candleWidth + candleGap));
        } else {
            len = data.size() - 1;
        }
        if (len > data.size() - 1) {
            len = data.size() - 1;
        }
        IndicatorValues entity = data.get(len);
        String macdText = null;
        String difText = null;
        String deaText = null;
        if (entity != null) {
            if (!Float.isNaN(entity.getValueP())) {
                macdText = "MACD：" + AmountFormatter.formatAmountSafe(entity.getValueP(), priceFormat) + " ";
            } else {
                macdText = "MACD(12,26,9)：-  ";
            }

            if (!Float.isNaN(entity.getValueQ())) {
                difText = "DIF：" + AmountFormatter.formatAmountSafe(entity.getValueQ(), priceFormat) + " ";
            } else {
                difText = "DIF：-  ";
            }

            if (!Float.isNaN(entity.getValueR())) {
                deaText = "DEA：" + AmountFormatter.formatAmountSafe(entity.getValueR(), priceFormat) + " ";
            } else {
                deaText = "DEA：- ";
            }

        }
        paint.setColor(Color.rgb(0, 0, 0));
        canvas.drawText("MACD(12,26,9) ", labelX, labelY, paint);

        labelX += paint.measureText("MACD(12,26,9) ") + legendDotSize * 4;

        if (data.get(len).getSeriesK().length > 0) {
            // Three equal columns over the width left after the title.
            width = (chartWidth - labelX) / 3;
        }
        // 绘制MACD名称

        float x = labelX + 0 * width;
        float y = labelY;
        // 绘制小圆点
        paint.setColor(lineColors[0]);
        canvas.drawCircle(x, y - legendDotSize, legendDotSize, paint);

        // 字体颜色
        x += legendDotSize * 2;
        paint.setColor(labelColor);
        canvas.drawText(macdText, x, y, paint);

        // 绘制DIFF名称
        x = labelX + 1 * width;
        y = labelY;
        // 绘制小圆点
        paint.setColor(lineColors[1]);
        canvas.drawCircle(x, y - legendDotSize, legendDotSize, paint);

        // 字体颜色
        x += legendDotSize * 2;
        paint.setColor(labelColor);
        canvas.drawText(difText, x, y, paint);

        // 绘制DEA名称
        x = labelX + 2 * width;
        y = labelY;
        // 绘制小圆点
        paint.setColor(lineColors[2]);
        canvas.drawCircle(x, y - legendDotSize, legendDotSize, paint);

        // 字体颜色
        x += legendDotSize * 2;
        paint.setColor(labelColor);
        canvas.drawText(deaText, x, y, paint);

    }

    /**
     * 画指标线
     *
     * @param canvas
     * @param values
     * @param title
     * @param pens
     */
    private void drawIndicatorChart(Canvas canvas, float[][] values, String title, String[] pens) {
        // Draws each row of values as a line in lineColors, on a range shared by all rows, then
        // the range labels and the legend.
        if (values == null || values.length == 0) {
            return;
        }

        Paint paint = new Paint();
        paint.setStrokeWidth(lineWidth);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);

        // Local copies of the sentinels, so the fields themselves are never changed by the scan.
        float indicatorMax = this.indicatorMax;
        float indicatorMin = this.indicatorMin;
        // 求指标曲线中的最高值和最低值
        for (int i = 0; i < values.length; i++) {
            for (int j = 0; j < values[i].length; j++) {
                if (values[i][j] > indicatorMax) {
                    indicatorMax = values[i][j];
                }
                if (values[i][j] < indicatorMin) {
                    indicatorMin = values[i][j];
                }
            }
        }

        // 构造path序列化曲线
        for (int i = 0; i < values.length; i++) {
            // 当前序号的曲线
            Path path = new Path();
            paint.setColor(lineColors[i]);

            float[] items = values[i];
            int count = items.length;
            float x = 0, y = 0;
            float barHalf = candleWidth / 2;
            paint.setStyle(Style.STROKE);
            // 单位高度
            float avg = (subChartBottom - subChartTop) / (indicatorMax - indicatorMin);
            boolean first = true;
            for (int j = 0; j < count; j++) {
                x = leftPadding + candleWidth * j + candleGap * j + 2 + barHalf;
                y = (float) (subChartBottom - Math.abs(items[j] - indicatorMin) * Math.abs(avg));
                if (!Float.isNaN(items[j])) {
                    if (first) {
                        path.moveTo(x, y);
                        first = false;
                    } else {
                        path.lineTo(x, y);
                    }

                }
            }

            canvas.drawPath(path, paint);
        }

        paint.setStyle(Style.FILL);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        // 是否绘制最值
        if (indicatorMax != this.indicatorMax) {
            // The max goes at the top and the min at the bottom of the panel, each only if a real
            // value was found.
            canvas.drawText(AmountFormatter.formatAmountSafe(indicatorMax, priceFormat), leftPadding + 5, subChartTop + 20, paint);
        }
        if (indicatorMin != this.indicatorMin) {
            canvas.drawText(AmountFormatter.formatAmountSafe(indicatorMin, priceFormat), leftPadding + 5, subChartBottom - 10, paint);
        }

        // 绘制图例
        drawIndicatorLegend(canvas, paint, values, title, pens);
    }

    /**
     * 绘制指标图表图例
     *
     * @param canvas 画布
     * @param paint  画笔
     */
    private void drawIndicatorLegend(Canvas canvas, Paint paint, float[][] values, String title, String[] pens) {
        // Draws the title in black, then for each row a dot and a "pen：value" label for the
        // touched or last item; pens needs one entry per row.
        if (values == null || values.length == 0) {
            return;
        }
        if (title == null) {
            return;
        }

        if (pens == null || pens.length == 0) {
            return;
        }

        paint.setTextSize(textSize);

        float labelX = leftPadding;
        float labelY = subChartTop - 5;

        // 计算长度
        int len = 0;
        if (showDetails) {
            if (touchX < leftPadding) {
                touchX = leftPadding;
            }

            // The slot index from touchX has no upper bound here; the check below caps it at the
            // last list index.
            len = (int) ((touchX - leftPadding) / (candleWidth + candleGap));
        } else {
            // With details off, the last column is shown.
            len = values[0].length - 1;
        }
        paint.setStyle(Style.FILL);
        paint.setColor(Color.rgb(0, 0, 0));
        String label = title + " ";

        canvas.drawText(label, labelX, labelY, paint);

        labelX += paint.measureText(label) + legendDotSize * 4;

        label = "";
        // dataList.size() - 1 is also the last column, because each row has one entry per list
        // item.
        if (len > dataList.size() - 1) {
            len = dataList.size() - 1;
        }

        float width = 0;// 每个的宽度
        if (pens.length > 0) {
            // Each pen gets an equal share of the width left after the title.
            width = (chartWidth - labelX) / pens.length;
        }

        for (int i = 0; i < values.length; i++) {
            float value = values[i][len];

            label = label + "";
            if (!Float.isNaN(value)) {
                label += pens[i] + "：" + AmountFormatter.formatAmountSafe(value, priceFormat) + " ";

            } else {
                label += pens[i] + "：- ";
            }

            float x = labelX + i * width;
            float y = labelY;
            // 绘制小圆点
            paint.setColor(lineColors[i]);
            canvas.drawCircle(x, y - legendDotSize, legendDotSize, paint);

            // 字体颜色
            x += legendDotSize * 2;
            paint.setColor(labelColor);
            canvas.drawText(label, x, y, paint);
            label = "";
        }
    }

    /**
     * 画多空，有红有绿的图
     *
     * @param canvas
     * @param values
     * @param title
     * @param pens
     */
    private void drawColoredIndicatorChart(Canvas canvas, float[][] values, String title, String[] pens) {
        // Same as drawIndicatorChart, except it uses indicatorColors, which has two colors, so it
        // takes at most two rows; its legend text is also colored to match.
        if (values == null || values.length == 0) {
            return;
        }

        Paint paint = new Paint();
        paint.setStrokeWidth(lineWidth);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);

        float indicatorMax = this.indicatorMax;
        float indicatorMin = this.indicatorMin;

        for (int i = 0; i < values.length; i++) {
            for (int j = 0; j < values[i].length; j++) {
                if (values[i][j] > indicatorMax) {
                    indicatorMax = values[i][j];
                }
                if (values[i][j] < indicatorMin) {
                    indicatorMin = values[i][j];
                }
            }
        }

        // 构造path序列化曲线
        for (int i = 0; i < values.length; i++) {

            Path path = new Path();
            paint.setColor(indicatorColors[i]);

            float[] items = values[i];
            int count = items.length;
            float x = 0, y = 0;
            float barHalf = candleWidth / 2;
            paint.setStyle(Style.STROKE);

            boolean first = true;
            // Same scale as drawIndicatorChart.
            float avg = (subChartBottom - subChartTop) / (indicatorMax - indicatorMin);

            for (int j = 0; j < count; j++) {
                x = leftPadding + candleWidth * j + candleGap * j + 2 + barHalf;
                y = (float) (subChartBottom - Math.abs(items[j] - indicatorMin) * Math.abs(avg));

                if (!Float.isNaN(items[j])) {
                    if (first) {
                        path.moveTo(x, y);
                        first = false;
                    } else {
                        path.lineTo(x, y);
                    }
                }
            }
            canvas.drawPath(path, paint);
        }

        paint.setStyle(Style.FILL);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        if (indicatorMax != this.indicatorMax) {
            canvas.drawText(AmountFormatter.formatAmountSafe(indicatorMax, priceFormat), leftPadding + 5, subChartTop + 20, paint);
        }
        if (indicatorMin != this.indicatorMin) {
            canvas.drawText(AmountFormatter.formatAmountSafe(indicatorMin, priceFormat), leftPadding + 5, subChartBottom - 10, paint);
        }

        drawColoredIndicatorLegend(canvas, paint, values, title, pens);
    }

    /**
     * Like drawIndicatorLegend, but both the dot and the text use the row's indicatorColors color.
     */
    private void drawColoredIndicatorLegend(Canvas canvas, Paint paint, float[][] values, String title, String[] pens) {
        if (values == null || values.length == 0) {
            return;
        }
        if (title == null) {
            return;
        }

        if (pens == null || pens.length == 0) {
            return;
        }

        paint.setTextSize(textSize);

        float labelX = leftPadding;
        float labelY = subChartTop - 5;

        int len = 0;
        if (showDetails) {
            if (touchX < leftPadding) {
                touchX = leftPadding;
            }

            len = (int) ((touchX - leftPadding) / (candleWidth + candleGap));
        } else {
            len = values[0].length - 1;
        }
        paint.setStyle(Style.FILL);
        paint.setColor(Color.rgb(0, 0, 0));
        String label = title + " ";

        canvas.drawText(label, labelX, labelY, paint);

        labelX += paint.measureText(label) + legendDotSize * 4;

        label = "";
        if (len > dataList.size() - 1) {
            len = dataList.size() - 1;
        }

        float width = 0;// 每个的宽度
        if (pens.length > 0) {
            width = (chartWidth - labelX) / pens.length;
        }

        for (int i = 0; i < values.length; i++) {
            float value = values[i][len];

            label = label + "";
            if (!Float.isNaN(value)) {
                label += pens[i] + "：" + AmountFormatter.formatAmountSafe(value, priceFormat) + " ";
            } else {
                label += pens[i] + "：- ";
            }

            float x = labelX + i * width;
            float y = labelY;
            // 绘制小圆点
            paint.setColor(indicatorColors[i]);
            canvas.drawCircle(x, y - legendDotSize, legendDotSize, paint);

            // 字体颜色
            x += legendDotSize * 2;
            paint.setColor(indicatorColors[i]);
            canvas.drawText(label, x, y, paint);
            label = "";
        }
    }

    /**
     * Draws the rows on a range widened to include maxPrice and minPrice, then price bars on that
     * same range, so the lines and bars line up in the lower panel.
     */
    private void drawScaledIndicatorChart(Canvas canvas, float[][] values, String title, String[] pens) {
        if (values == null || values.length == 0) {
            return;
        }

        Paint paint = new Paint();
        paint.setStrokeWidth(lineWidth);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);

        // Doubles here, since the range is compared with the double maxPrice and minPrice.
        double indicatorMax = this.indicatorMax;
        double indicatorMin = this.indicatorMin;
        // 确定绘制的最大最小值
        for (int i = 0; i < values.length; i++) {
            for (int j = 0; j < values[i].length; j++) {
                if (values[i][j] > indicatorMax) {
                    indicatorMax = values[i][j];
                }
                if (values[i][j] < indicatorMin) {
                    indicatorMin = values[i][j];
                }
            }
        }

        if (maxPrice > indicatorMax) {
            indicatorMax = maxPrice;
        }
        // The negated test also takes minPrice when minPrice is NaN.
        if (!(minPrice > indicatorMin)) {
            indicatorMin = minPrice;
        }
        for (int i = 0; i < values.length; i++) {
            // 当前序号的曲线
            Path path = new Path();
            paint.setColor(lineColors[i]);

            float[] items = values[i];
            int count = items.length;
            float x = 0;
            float barHalf = candleWidth / 2;
            paint.setStyle(Style.STROKE);
            // 单位高度
            float h = subChartBottom - subChartTop;
            // Example: rows between 95 and 105 and prices between 98 and 110 give a range of 95 to
            // 110, which in a 255 px panel is 17 px per unit.
            float avg = (float) (h / (indicatorMax - indicatorMin));
            boolean first = true;
            for (int j = 0; j < count; j++) {
                x = leftPadding + candleWidth * j + candleGap * j + 2 + barHalf;
                float y = (float) (subChartBottom - Math.abs(items[j] - indicatorMin) * Math.abs(avg));
                if (!Float.isNaN(items[j])) {
                    if (first) {
                        path.moveTo(x, y);
                        first = false;
                    } else {
                        path.lineTo(x, y);
                    }
                }
            }
            canvas.drawPath(path, paint);
        }

        paint.setStyle(Style.FILL);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        // 是否绘制最值
        if (indicatorMax != this.indicatorMax) {
            // formatAmountWith takes the double range values directly.
            canvas.drawText(AmountFormatter.formatAmountWith(indicatorMax, priceFormat), leftPadding + 5, subChartTop + 20, paint);
        }
        if (indicatorMin != this.indicatorMin) {
            canvas.drawText(AmountFormatter.formatAmountWith(indicatorMin, priceFormat), leftPadding + 5, subChartBottom - 10, paint);
        }

        drawScaledIndicatorLegend(canvas, paint, values, title, pens);
        // The bars are drawn after the lines, so they cover the lines where they overlap.
        drawOhlcBars(canvas, dataList, indicatorMax, indicatorMin);
    }

    /**
     * Repeats the candle drawing of drawCandles inside the lower panel, using the given max and
     * min, without markers or high and low labels; only the first visibleCount items are drawn.
     */
    private void drawOhlcBars(Canvas canvas, List<IndicatorValues> data, double max, double min) {
        if (data == null || data.size() == 0) {
            return;
        }

        Paint paint = new Paint();
        paint.setStrokeWidth(lineWidth);
        paint.setAntiAlias(true);

        float half = candleWidth / 2;
        float gapLeft = 2;

        float openY = 0, closeY = 0;

        float space = subChartBottom - subChartTop;
        // Pixels per unit for the given range.
        float rat = (float) (space / (max - min));
        for (int i = 0; i < data.size() && i < visibleCount; i++) {
            IndicatorValues entity = data.get(i);
            gapLeft = leftPadding + candleWidth * i + candleGap * i + 2;
            float center = leftPadding + candleWidth * i + candleGap * i + 2 + half;

            openY = (float) (subChartBottom - (entity.getValueB() - min) * rat);
            // 最高价坐标
            float highY = (float) (subChartBottom - (entity.getValueC() - min) * rat);
            // 最低价坐标
            float lowY = (float) (subChartBottom - (entity.getValueD() - min) * rat);
            closeY = (float) (subChartBottom - (entity.getValueA() - min) * rat);

            paint.setStyle(Style.FILL);
            // 收盘比开盘高的话，画空心的红色涨
            if (entity.getValueA() > entity.getValueB()) {
                paint.setStyle(Style.STROKE);
                // 空心线条，涨
                paint.setColor(upColor);
            } else if (entity.getValueA() < entity.getValueB()) {
                // 跌．绿
                paint.setColor(downColor);
                // Swapped so closeY is the upper body edge, as in drawCandles.
                float temp = closeY;
                closeY = openY;
                openY = temp;
            } else {
                // 平
                paint.setColor(flatColor);
            }
            canvas.drawLine(center, highY, center, closeY, paint);
            canvas.drawLine(center, openY, center, lowY, paint);

            // 画矩形
            if (Math.abs(closeY - openY) < lineWidth) {
                // Gives flat bodies a minimum height of lineWidth.
                openY = openY + lineWidth;
            }

            canvas.drawRect(gapLeft, closeY, gapLeft + candleWidth, openY, paint);
        }

    }

    /**
     * Same layout as drawIndicatorLegend, but values are formatted with formatAmountWith.
     */
    private void drawScaledIndicatorLegend(Canvas canvas, Paint paint, float[][] values, String title, String[] pens) {
        if (values == null || values.length == 0) {
            return;
        }
        if (title == null) {
            return;
        }

        if (pens == null || pens.length == 0) {
            return;
        }

        paint.setTextSize(textSize);

        float labelX = leftPadding;
        float labelY = subChartTop - 5;

        // 计算长度
        int len = 0;
        if (showDetails) {
            if (touchX < leftPadding) {
                touchX = leftPadding;
            }

            // Index from touchX, capped below at the last list index.
            len = (int) ((touchX - leftPadding) / (candleWidth + candleGap));
        } else {
            len = values[0].length - 1;
        }
        paint.setStyle(Style.FILL);
        paint.setColor(Color.rgb(0, 0, 0));
        String label = title + " ";

        canvas.drawText(label, labelX, labelY, paint);

        labelX += paint.measureText(label) + legendDotSize * 4;

        label = "";
        if (len > dataList.size() - 1) {
            len = dataList.size() - 1;
        }

        float width = 0;// 每个的宽度
        if (pens.length > 0) {
            width = (chartWidth - labelX) / pens.length;
        }

        for (int i = 0; i < values.length; i++) {
            float value = values[i][len];

            label = label + "";
            if (!Float.isNaN(value)) {
                label += pens[i] + "：" + AmountFormatter.formatAmountWith(value, priceFormat) + " ";

            } else {
                label += pens[i] + "：- ";
            }

            float x = labelX + i * width;
            float y = labelY;
            // 绘制小圆点
            paint.setColor(lineColors[i]);
            canvas.drawCircle(x, y - legendDotSize, legendDotSize, paint);

            // 字体颜色
            x += legendDotSize * 2;
            paint.setColor(labelColor);
            canvas.drawText(label, x, y, paint);
            label = "";
        }
    }

    public boolean isShowBottom() {
        return showBottom;
    }

    /**
     * Takes effect on the next draw; no redraw is requested here.
     */
    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }
}
