/*
 * Draws a candlestick price chart with moving-average lines in an upper panel and one selectable
 * indicator in a lower panel, and turns touch gestures into scroll, zoom, tap and crosshair-detail
 * events. setCurrentData stores the bars, period code, visible bar count, indicator code and MA
 * periods, computes the price range and volume ceiling, then asks for a redraw. onDraw recomputes
 * the layout from the view size on every pass and calls the drawing helpers in a fixed order,
 * sharing one Paint and the geometry fields. Touch handling keeps a mode and touchX; a long press
 * turns on showDetails, after which moves drag a crosshair whose bar is reported to moveListener.
 * Scrolling and zooming are only reported to listeners, which must supply new data through
 * setCurrentData.
 */
package com.lorlelin.metaltrading.quotation.times;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;

import com.lorlelin.metaltrading.quotation.application.HqMyApplication;
import com.lorlelin.metaltrading.quotation.bean.HqSimHqInfo;
import com.lorlelin.metaltrading.quotation.bean.HqSimKLine;
import com.lorlelin.metaltrading.quotation.hqimpl.HqItemMoveListener;
import com.lorlelin.metaltrading.quotation.hqimpl.HqOnDoubleClickListener;
import com.lorlelin.metaltrading.quotation.hqimpl.HqOnViewClickListener;
import com.lorlelin.metaltrading.quotation.hqimpl.HqUIKlineMoveListener;
import com.lorlelin.metaltrading.quotation.hqimpl.HqViewZoomListener;
import com.lorlelin.metaltrading.quotation.util.HqDisplayUtils;
import com.lorlelin.metaltrading.quotation.util.HqUIHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * K线走势图及指标图
 *
 */
public class HqZstView extends View {
	/**
	 * 经度方向的线条数量
	 */
	public static final int DEFAULT_LOGITUDE_NUM = 2;

	/**
	 * 纬度方向上面线条的数量
	 */
	public static final int DEFAULT_UPER_LATITUDE_NUM = 4;

	/**
	 * Horizontal grid divisions of the lower panel; drawLowerBorders draws one more line than
	 * this, so 3 gives lines at the bottom, at one third, at two thirds and at the top.
	 */
	private static final int DEFAULT_LOWER_LATITUDE_NUM = 3;

	/**
	 * 线的颜色
	 */
	public static int DEFAULT_BORDER_COLOR = Color.rgb(238, 238, 238);

	/**
	 * 默认背景色
	 */
	public int DEFAULT_BACKGROUD = Color.rgb(255, 255, 255);

	/**
	 * 跌的时候的颜色
	 */
	public int VOLGREENCOLOR = Color.rgb(128,185,114);

	/**
	 * 涨的时候的颜色
	 */
	public int VOLREDCOLOR = Color.rgb(213, 4, 0);
	
	/**
	 * 平的时候的颜色
	 */
	public int VOLCLOSECOLOR = Color.rgb(0, 0, 0);

	/**
	 * 黑色字体的颜色
	 */
	public int BLACKTXTCOLOR = Color.rgb(0, 0, 0);

	/**
	 * 上图表的宽度
	 */
	private float mUperChartWidth;

	/**
	 * 下图表的宽度
	 */
	private float mLowerChartWidth;

	/**
	 * 上图表的高度，就是K线的图标高度
	 */
	private float mUperChartHeight;

	/**
	 * 下图表的高度
	 */
	private float mLowerChartHeight;

	/**
	 * data_max_count 要在屏幕上显示的K线的数量
	 * <p>
	 * spacing 每根K线之间的距离
	 */
	private int data_max_count = 50, spacing = 5;
	/**
	 * Period labels for the MA legends, read by index in step with each bar's getCloseMA and
	 * getVolumeMA arrays; setCurrentData refuses a null or empty array, so it is set before any
	 * legend is drawn.
	 */
	private int[] maPeriod;
	

	/**
	 * 上下两部分高度占比
	 */
	private int[] tabRate = { 4, 2 };

	/**
	 * One object reused for every detail report: drawDetails overwrites its fields and hands the
	 * same instance to moveListener each time.
	 */
	private HqSimHqInfo hqInfo = new HqSimHqInfo();
	/**
	 * Parses each bar's time string, which must be a twelve-digit year-month-day-hour-minute
	 * value; a parse failure inside drawDetails sends drawing to its fallback branch.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
	/**
	 * 上面图标K线顶部开始的y地址
	 * <p>
	 * 上面图表距离顶部的距离 UPER_CHART_BOTTOM K线的底部坐标
	 * <p>
	 * LOWER_CHART_TOP下图表顶部的坐标
	 * <p>
	 * LOWER_CHART_BOTTOM下图表底部的坐标
	 */
	public float UP_CHART_TOP, UPER_CHART_BOTTOM, LOWER_CHART_TOP,
			LOWER_CHART_BOTTOM;
	/**
	 * Raw pixel size for the axis scale labels, not scaled by density, unlike the legend text,
	 * which uses 10 times the display density.
	 */
	public int DEFAULT_AXIS_TITLE_SIZE = 22;
	/** 上下图表之间的距离 */
	private float topOrLowerHeight = HqDisplayUtils.dipToPixel(20);

	/** 上图表距离view顶部的距离 */
	private float topTitleHeight = HqDisplayUtils.dipToPixel(20);

	/**
	 * 左内边距
	 */
	private int nAxisLWidth = HqDisplayUtils.dipToPixel(10);
	/**
	 * 右内边距
	 */
	private int nAxisRWidth = HqDisplayUtils.dipToPixel(10);
	/**
	 * 底部内边距
	 */
	private int nAxisBWidth = HqDisplayUtils.dipToPixel(10);

	/**
	 * Recreated at the start of each onDraw and passed through all helpers, so each helper sets
	 * the colour, style, stroke width and text size it needs instead of relying on what the
	 * previous helper left.
	 */
	private Paint paint;
	/**
	 * Receives horizontal drag scroll requests from onTouchEvent as a direction and a bar count.
	 */
	private HqUIKlineMoveListener klineMoveListener;

	/**
	 * Bars in drawing order: index 0 sits at the left edge and bar i at x = left padding + i *
	 * (body width + spacing) + 2.
	 */
	private List<HqSimKLine> list;
	/**
	 * Upper price scale, volume ceiling and mid-price label, all computed in setCurrentData over
	 * the whole list; medi stays 0 until data arrives, which keeps drawUpTitles from drawing
	 * labels.
	 */
	private double max, min, volumeMax, medi;
	/**
	 * startDis is the pinch baseline distance, downX and moveX anchor drag scrolling, and touchX
	 * is the crosshair position that the detail and legend helpers clamp and write back.
	 */
	private float startDis, moveX, touchX, downX;
	/**
	 * Holds one of the MODE_ constants declared further down and selects how ACTION_MOVE is
	 * handled.
	 */
	private int mode;
	/**
	 * showDetails is set by a long press and cleared by the final finger lift or a pinch;
	 * isDoubleTap stops a long press that follows a double tap from opening details.
	 */
	private boolean showDetails, isDoubleTap;
	/**
	 * Body width of each candle and grid spacings; all are recomputed from the view size in every
	 * onDraw.
	 */
	private float dataSpacing, latitudeSpacing, longitudeSpacing,lowerlatitudeSpacing;
	HqOnViewClickListener clickListener;
	private GestureDetector mGestureDetector;
	private HqOnDoubleClickListener onDoubleClickListener;
	private DisplayMetrics displayMetrics;

	/**
	 * Largest gap in milliseconds between the first lift and the second press that
	 * isConsideredDoubleTap accepts.
	 */
	private final int DOUBLE_TAP_TIMEOUT = 200;
	private HqViewZoomListener zoomListener;
	/**
	 * Six series colours, indexed by MA slot or indicator series, so at most six MA values or
	 * indicator rows can be drawn.
	 */
	private int[] klineColor;
	private HqItemMoveListener moveListener;
	/**
	 * When true, single taps reach clickListener only if they fall inside the lower panel.
	 */
	boolean isTagChange;
	/**
	 * Sentinel start values for the indicator range scans: any real value replaces them, and a
	 * scale label is drawn only when the scan moved off the sentinel.
	 */
	private float zbmax = -1000000000, zbmin = 1000000000;
	/**
	 * Bar period code; drawDetails compares it against the intraday codes to choose between a
	 * date-only and a date-time label.
	 */
	private String period;
	private Context context;

	public int getDEFAULT_AXIS_TITLE_SIZE() {
		return DEFAULT_AXIS_TITLE_SIZE;
	}

	public void setDEFAULT_AXIS_TITLE_SIZE(int dEFAULT_AXIS_TITLE_SIZE) {
		DEFAULT_AXIS_TITLE_SIZE = dEFAULT_AXIS_TITLE_SIZE;
	}

	/**
	 * Lays out both panels from the current view size, then draws them. With density 1, the title
	 * strip and the gap between the panels are 20 px each and the bottom padding is 10 px, so a
	 * 1000 px tall view leaves 950 px, split 4:2 into 633.33 px for prices and 316.67 px for the
	 * indicator. A 720 px wide view gives a 700 px chart; with 50 bars and spacing 5, each body is
	 * (700 - 250) / 50 = 9 px wide, so one bar step is 14 px.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Colours are reset on every pass, which overrides any outside assignment to these public
		// fields.
		DEFAULT_BACKGROUD = Color.rgb(255, 255, 255);
		DEFAULT_BORDER_COLOR = Color.rgb(238, 238, 238);
		BLACKTXTCOLOR = Color.rgb(0, 0, 0);
		klineColor = new int[] { Color.rgb(44, 44, 44), Color.rgb(255, 136, 0),
				Color.rgb(211, 20, 234), Color.rgb(57, 144, 61),
				Color.rgb(62, 106, 197), Color.rgb(115, 28, 147) };
		setBackgroundColor(DEFAULT_BACKGROUD); // 设置背景颜色

		// init leaves spacing at 0, so it has to be restored here before the bar widths are
		// derived from it.
		spacing = 5; // K线之间的距离
		// 计算上下部分的高度
		UP_CHART_TOP = topTitleHeight;
		mUperChartHeight = (getHeight() - topTitleHeight - topOrLowerHeight
				- nAxisBWidth) * tabRate[0] / (tabRate[0] + tabRate[1]);
		UPER_CHART_BOTTOM = UP_CHART_TOP + mUperChartHeight;
		mUperChartWidth = getWidth() - nAxisLWidth - nAxisRWidth;
		mLowerChartHeight = (getHeight() - topTitleHeight - topOrLowerHeight - nAxisBWidth)
				* tabRate[1] / (tabRate[0] + tabRate[1]);
		mLowerChartWidth = getWidth() - nAxisLWidth - nAxisRWidth;
		// K线纬度及经度的间距
		latitudeSpacing = mUperChartHeight / DEFAULT_UPER_LATITUDE_NUM;
		// Both panels use this spacing for their vertical grid lines, which keeps the columns of
		// the two panels aligned.
		longitudeSpacing = mUperChartWidth / DEFAULT_LOGITUDE_NUM;
		lowerlatitudeSpacing = mLowerChartHeight / DEFAULT_LOWER_LATITUDE_NUM;
		
		// 每根K线的宽度
		dataSpacing = ((mUperChartWidth - data_max_count * spacing) * 10 / 10)
				/ data_max_count;

		// The lower panel starts one gap below the upper one; every lower helper maps values
		// between these two edges.
		LOWER_CHART_TOP = UPER_CHART_BOTTOM + topOrLowerHeight;
		LOWER_CHART_BOTTOM = LOWER_CHART_TOP + mLowerChartHeight;

		paint = new Paint();
		paint.setAntiAlias(true);
		// Grids are drawn before the data so candles and lines cover them, and drawDetails comes
		// last so the crosshair and detail box sit on top of everything.
		drawUpBorders(canvas, mUperChartHeight, mUperChartWidth, paint);
		drawKLines(canvas, list, paint);

		drawUpTitles(canvas, paint);
		drawLowerBorders(canvas, mLowerChartHeight, mLowerChartWidth, paint);

		// Besides the lower indicator, drawZB also draws the MA lines on the upper chart, so they
		// appear for every indicator code.
		drawZB(canvas, type);// 画指标图标
		drawDetails(canvas, list, paint);

	}

	/**
	 * Indicator code passed to setCurrentData; before any data it is 0, which matches no case in
	 * drawZB.
	 */
	private int type;
	
	/**
	 * Always draws the price MA lines first, then picks the lower indicator by code: 75 volume
	 * bars with volume MAs, 44 MACD, and 24, 240, 29, 33, 59 and 65 for series built from per-bar
	 * fields. Each series case copies those fields into a float[series][bars] matrix, builds a
	 * title from HqMyApplication.kLinePeriod, or from fixed defaults when that is null, and hands
	 * both to DrawZB. Any other code leaves the lower panel as an empty grid. The series cases
	 * need a non-null list.
	 */
	private void drawZB(Canvas canvas,int type){
		drawMA(canvas, list);
		switch(type){
		case 75:
			drawMAVOL(canvas, list, paint);
			drawVolumeLines(canvas, list, paint);
			break;
		case 44:
			DrawMACD(canvas, paint, list);
			break;
		case 24:
			// Rows are filled in K, D, J order so that klineColor and the names array line up with
			// them in DrawZB.
			float KDJpfOutDataTmp[][] = new float[3][];
			for (int i = 0; i < KDJpfOutDataTmp.length; i++) {
				KDJpfOutDataTmp[i] = null;
				KDJpfOutDataTmp[i] = new float[list.size()];
			}
			 for (int i = 0; i < list.size(); i++) {
				 KDJpfOutDataTmp[0][i] = list.get(i).getKdj_k();
				 KDJpfOutDataTmp[1][i] = list.get(i).getKdj_d();
				 KDJpfOutDataTmp[2][i] = list.get(i).getKdj_j();
			 }
			 // Default period labels, used only for the title when no period settings object is
			 // available.
			 String k = "3";
			 String d = "3";
			 String jd = "9";
			 if(HqMyApplication.kLinePeriod!=null){
				 k = HqMyApplication.kLinePeriod.getKdj1()+"";
				 d = HqMyApplication.kLinePeriod.getKdj2()+"";
				 jd = HqMyApplication.kLinePeriod.getKdj3()+"";
			 }
			DrawZB(canvas, paint, KDJpfOutDataTmp, "KDJ("+k+","+d+","+jd+")", new String[]{
					"K", "D", "J"});
			break;
		case 240:
			// Two-row matrix, so DrawZB draws two lines and two legend entries.
			float KDpfOutDataTmp[][] = new float[2][];
			for (int i = 0; i < KDpfOutDataTmp.length; i++) {
				KDpfOutDataTmp[i] = null;
				KDpfOutDataTmp[i] = new float[list.size()];
			}
			 for (int i = 0; i < list.size(); i++) {
				 KDpfOutDataTmp[0][i] = list.get(i).getKd_k1();
				 KDpfOutDataTmp[1][i] = list.get(i).getKd_d1();
			 }
			 String k1 = "3";
			 String d1 = "3";
			 if(HqMyApplication.kLinePeriod!=null){
				 k1 = HqMyApplication.kLinePeriod.getKd1()+"";
				 d1 = HqMyApplication.kLinePeriod.getKd2()+"";
			 }
			DrawZB(canvas, paint, KDpfOutDataTmp, "KDJ("+k1+","+d1+")", new String[]{
					"K", "D"});
			break;
		case 29:
			float RSIpfOutDataTmp[][] = new float[3][];
			for (int i = 0; i < RSIpfOutDataTmp.length; i++) {
				RSIpfOutDataTmp[i] = null;
				RSIpfOutDataTmp[i] = new float[list.size()];
			}
			 for (int i = 0; i < list.size(); i++) {
				 RSIpfOutDataTmp[0][i] = list.get(i).getRsi1();
				 RSIpfOutDataTmp[1][i] = list.get(i).getRsi2();
				 RSIpfOutDataTmp[2][i] = list.get(i).getRsi3();
			 }
			 
			 String r = "6";
			 String s = "12";
			 String rsi = "24";
			 
			 if(HqMyApplication.kLinePeriod!=null){
				 r = HqMyApplication.kLinePeriod.getRsi1()+"";
				 s = HqMyApplication.kLinePeriod.getRsi2()+"";
				 rsi = HqMyApplication.kLinePeriod.getRsi3()+"";
			 }
			DrawZB(canvas, paint, RSIpfOutDataTmp, "RSI("+r+","+s+","+rsi+")", new String[]{
					"R", "S", "I"});
			break;
		case 33:
			// Two WR rows, drawn with the first two series colours.
			float WRpfOutDataTmp[][] = new float[2][];
			for (int i = 0; i < WRpfOutDataTmp.length; i++) {
				WRpfOutDataTmp[i] = null;
				WRpfOutDataTmp[i] = new float[list.size()];
			}
			 for (int i = 0; i < list.size(); i++) {
				 WRpfOutDataTmp[0][i] = list.get(i).getWr1();
				 WRpfOutDataTmp[1][i] = list.get(i).getWr2();
			 }
			 
			 String w1 = "10";
			 String w2 = "6";
			 
			 if(HqMyApplication.kLinePeriod!=null){
				 w1 = HqMyApplication.kLinePeriod.getWr1()+"";
				 w2 = HqMyApplication.kLinePeriod.getWr2()+"";
			 }
			DrawZB(canvas, paint, WRpfOutDataTmp, "WR("+w1+","+w2+")", new String[]{
					"WR1", "WR2"});
			break;
		case 59:
			// Single row, so only the first series colour and a single legend entry are used.
			float BBIRpfOutDataTmp[][] = new float[1][];
			for (int i = 0; i < BBIRpfOutDataTmp.length; i++) {
				BBIRpfOutDataTmp[i] = null;
				BBIRpfOutDataTmp[i] = new float[list.size()];
			}
			 for (int i = 0; i < list.size(); i++) {
				 BBIRpfOutDataTmp[0][i] = list.get(i).getBollBBI();
			 }
			 
			 String bbi1 = "3";
			 String bbi2 = "6";
			 String bbi3 = "12";
			 String bbi4 = "24";
			 
			 
			 if(HqMyApplication.kLinePeriod!=null){
				 bbi1 = HqMyApplication.kLinePeriod.getBbi1()+"";
				 bbi2 = HqMyApplication.kLinePeriod.getBbi2()+"";
				 bbi3 = HqMyApplication.kLinePeriod.getBbi3()+"";
				 bbi4 = HqMyApplication.kLinePeriod.getBbi4()+"";
			 }
			DrawZB(canvas, paint, BBIRpfOutDataTmp, "BBI("+bbi1+","+bbi2+","+bbi3+","+bbi4+")", new String[]{
					"BBI"});
			break;
		case 65:
			// Rows are the middle band, the upper band and the lower band, matching the legend
			// names in the same order.
			float BOLLRpfOutDataTmp[][] = new float[3][];
			for (int i = 0; i < BOLLRpfOutDataTmp.length; i++) {
				BOLLRpfOutDataTmp[i] = null;
				BOLLRpfOutDataTmp[i] = new float[list.size()];
			}
			 for (int i = 0; i < list.size(); i++) {
				 BOLLRpfOutDataTmp[0][i] = list.get(i).getBollBOLL();
				 BOLLRpfOutDataTmp[1][i] = list.get(i).getBollUPPER();//UB
				 BOLLRpfOutDataTmp[2][i] = list.get(i).getBollLOWER();//LB
			 }
			 
			 String b1 = "6";
			 String b2 = "12";
			 
			 if(HqMyApplication.kLinePeriod!=null){
				 b1 = HqMyApplication.kLinePeriod.getBoll1()+"";
				 b2 = HqMyApplication.kLinePeriod.getBoll2()+"";
			 }
			DrawZB(canvas, paint, BOLLRpfOutDataTmp, "BOLL("+b1+","+b2+")", new String[]{
					"BOLL", "UPPER", "LOWER"});
			break;
		}
		
	}
	
	
	/**
	 * Draws the left and bottom edges, then DEFAULT_UPER_LATITUDE_NUM + 1 horizontal lines from
	 * the bottom up, the last one on the top edge, and DEFAULT_LOGITUDE_NUM + 1 vertical lines at
	 * the left edge, the middle and the right edge.
	 */
	private void drawUpBorders(Canvas canvas, float height, float width,
			Paint paint) {
		paint.setColor(DEFAULT_BORDER_COLOR);
		paint.setStrokeWidth(2);
		// 画左边框和底边框
		canvas.drawLine(nAxisLWidth, UP_CHART_TOP, nAxisLWidth, UPER_CHART_BOTTOM,
				paint);
		canvas.drawLine(nAxisLWidth, UPER_CHART_BOTTOM, width + nAxisLWidth,
				UPER_CHART_BOTTOM, paint);
		paint.setColor(DEFAULT_BORDER_COLOR);
		for (int i = 0; i < DEFAULT_UPER_LATITUDE_NUM + 1; i++) {
			canvas.drawLine(nAxisLWidth, UPER_CHART_BOTTOM - latitudeSpacing
					* i, width + nAxisLWidth, UPER_CHART_BOTTOM
					- latitudeSpacing * i, paint);
		}

		for (int i = 0; i < DEFAULT_LOGITUDE_NUM + 1; i++) {
			canvas.drawLine(longitudeSpacing * i + nAxisLWidth, UP_CHART_TOP,
					longitudeSpacing * i + nAxisLWidth, UPER_CHART_BOTTOM,
					paint);
		}

	}

	/**
	 * Draws at most data_max_count candles, mapping prices through the range set in
	 * setCurrentData, and while doing so tracks the highest and lowest prices among the drawn bars
	 * and their indices so it can mark them. For example, a 633.33 px panel with max 110 and min
	 * 100 gives 63.33 px per unit, so a price of 105 lands 316.67 px above the bottom edge.
	 * setCurrentData ensures max differs from min, so the divisor is never zero.
	 */
	private void drawKLines(Canvas canvas, List<HqSimKLine> list, Paint paint) {
		if (list == null || list.size() == 0)
			return;

		paint.setStrokeWidth(HqDisplayUtils.DENSITY);
		paint.setAntiAlias(true);
		// Half the body width; adding it to a bar's left x gives the wick and marker centre.
		float z = dataSpacing / 2;
		double tmax = list.get(0).getClose();
		double tmin = list.get(0).getClose();
		int maxIndex = 0, minIndex = 0;
		float uperRate = (float) ((UPER_CHART_BOTTOM - UP_CHART_TOP) / (max - min));

		// Bars past data_max_count are neither drawn nor counted toward the high and low markers.
		for (int i = 0; i < list.size() && i < data_max_count; i++) {
			HqSimKLine hqItemData = list.get(i);

			if (hqItemData.getClose() > tmax) {
				tmax = hqItemData.getClose();
				maxIndex = i;
			}
			if (hqItemData.getOpen() > tmax) {
				tmax = hqItemData.getOpen();
				maxIndex = i;
			}
			if (
					hqItemData.getMax() > tmax) {
				tmax = hqItemData.getMax();
				maxIndex = i;
			}
			if (hqItemData.getMin()> tmax) {
				tmax = hqItemData.getMin();
				maxIndex = i;
			}

			if (hqItemData.getClose() < tmin) {
				tmin = hqItemData.getClose();
				minIndex = i;
			}
			if (hqItemData.getOpen() < tmin) {
				tmin = hqItemData.getOpen();
				minIndex = i;
			}
			if (hqItemData.getMax() < tmin) {
				tmin = hqItemData.getMax();
				minIndex = i;
			}
			if (hqItemData.getMin() < tmin) {
				tmin = hqItemData.getMin();
				minIndex = i;
			}

			// Left edge of bar i; the same formula appears in every helper so that candles, volume
			// bars, indicator lines and the crosshair line up.
			float x = nAxisLWidth + dataSpacing * i + spacing * i + 2;

			float openY = (float) (UPER_CHART_BOTTOM - (hqItemData.getOpen() - min)
					* uperRate);
			float highY = (float) (UPER_CHART_BOTTOM - (hqItemData.getMax() - min)
					* uperRate);
			float lowY = (float) (UPER_CHART_BOTTOM - (hqItemData.getMin() - min)
					* uperRate);
			float closeY = (float) (UPER_CHART_BOTTOM - (hqItemData.getClose() - min)
					* uperRate);

			float pstartY;
			float pendY;

			// A rising bar is a hollow red outline, a falling bar is filled green and a flat bar
			// is filled black; pstartY is always the upper body edge, which has the smaller y.
			paint.setStyle(Style.FILL);
			if (hqItemData.getClose() > hqItemData.getOpen()) {
				pstartY = closeY;
				pendY = openY;
				paint.setStyle(Style.STROKE);
				paint.setColor(VOLREDCOLOR);
			} else if (hqItemData.getClose() < hqItemData.getOpen()) {
				pstartY = openY;
				pendY = closeY;
				paint.setColor(VOLGREENCOLOR);
			} else {
				pstartY = closeY;
				pendY = openY;
				paint.setColor(VOLCLOSECOLOR);
			}

			canvas.drawLine(x + z, highY, x + z, pstartY, paint);
			canvas.drawLine(x + z, pendY, x + z, lowY, paint);

			// A flat bar has a zero-height body, so it is stretched by 2 px to stay visible.
			if (pstartY == pendY) {
				pendY += 2;
			}
			canvas.drawRect(x, pstartY, x + dataSpacing, pendY, paint);
		}

		// Labels the highest price in red with a short slanted leader; when the point is in the
		// right half, the leader and text go to its left so the text stays inside the view.
		paint.setStyle(Style.FILL);
		paint.setColor(VOLREDCOLOR);
		float x = nAxisLWidth + dataSpacing * maxIndex + spacing * maxIndex + 2
				+ z;
		float y = (float) (UPER_CHART_BOTTOM - (tmax - min) * uperRate);
		float width = getWidth();
		if (x > width / 2) {
			paint.setStrokeWidth(HqDisplayUtils.DENSITY);
			canvas.drawLine(x - 20, y + 5, x, y, paint);
			paint.setTextSize(20);
			// Text width is measured so the label ends 20 px left of the point.
			float cx = paint.measureText(HqUIHelper.formatVolumn(tmax));
			canvas.drawText(HqUIHelper.formatVolumn(tmax), x - 20 - cx, 15 + y, paint);
		} else {
			paint.setStrokeWidth(HqDisplayUtils.DENSITY);
			canvas.drawLine(x, y, x + 20, y + 5, paint);
			paint.setTextSize(20);
			canvas.drawText(HqUIHelper.formatVolumn(tmax), 20 + x, 15 + y, paint);
		}

		// Same placement for the lowest price in green, with the leader slanting upward so the
		// text sits above the point.
		paint.setColor(VOLGREENCOLOR);

		x = nAxisLWidth + dataSpacing * minIndex + spacing * minIndex + 2 + z;
		y = (float) (UPER_CHART_BOTTOM - (tmin - min) * uperRate);
		if (x > width / 2) {
			paint.setStrokeWidth(HqDisplayUtils.DENSITY);
			canvas.drawLine(x - 20, y - 5, x, y, paint);
			paint.setTextSize(20);
			float cx = paint.measureText(HqUIHelper.formatVolumn(tmin));
			canvas.drawText(HqUIHelper.formatVolumn(tmin), x - 20 - cx, y - 5, paint);
		} else {
			paint.setStrokeWidth(HqDisplayUtils.DENSITY);
			canvas.drawLine(x, y, x + 20, y - 5, paint);
			paint.setTextSize(20);
			canvas.drawText(HqUIHelper.formatVolumn(tmin), 20 + x, y - 5, paint);
		}

	}

	/**
	 * Writes the price scale at the bottom, middle and top of the upper panel; with max 110 and
	 * min 100 these are 100, 105 and 110. Nothing is drawn while medi is 0, as it is before
	 * setCurrentData.
	 */
	private void drawUpTitles(Canvas canvas, Paint paint) {
		paint.setAntiAlias(true);
		paint.setStyle(Style.FILL);
		paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
		paint.setColor(BLACKTXTCOLOR);
		if (medi != 0) {
			canvas.drawText(HqUIHelper.formatVolumn(min), nAxisLWidth + 5,
					UPER_CHART_BOTTOM - 5, paint);
			canvas.drawText(HqUIHelper.formatVolumn(medi), nAxisLWidth + 5, UP_CHART_TOP
					+ (UPER_CHART_BOTTOM - UP_CHART_TOP) / 2 + 20, paint);
			canvas.drawText(HqUIHelper.formatVolumn(max), nAxisLWidth + 5, UP_CHART_TOP + 20,
					paint);
		}
	}

	/**
	 * Mirrors drawUpBorders for the lower panel, with DEFAULT_LOWER_LATITUDE_NUM + 1 horizontal
	 * lines and the same vertical columns.
	 */
	private void drawLowerBorders(Canvas canvas, float heigth, float width,
			Paint paint) {
		paint.setColor(DEFAULT_BORDER_COLOR);
		paint.setStrokeWidth(2);

		// 画左边框和底边框
		canvas.drawLine(nAxisLWidth, LOWER_CHART_TOP, nAxisLWidth, LOWER_CHART_BOTTOM,
				paint);
		canvas.drawLine(nAxisLWidth, LOWER_CHART_BOTTOM,
				(float) (width + nAxisLWidth), LOWER_CHART_BOTTOM, paint);

		paint.setColor(DEFAULT_BORDER_COLOR);
		for (int i = 0; i < DEFAULT_LOWER_LATITUDE_NUM + 1; i++) {
			canvas.drawLine(nAxisLWidth, LOWER_CHART_BOTTOM
					- lowerlatitudeSpacing * i, (float) (width + nAxisLWidth),
					LOWER_CHART_BOTTOM - lowerlatitudeSpacing * i, paint);
		}

		for (int i = 0; i < DEFAULT_LOGITUDE_NUM + 1; i++) {
			canvas.drawLine(longitudeSpacing * i + nAxisLWidth, LOWER_CHART_TOP,
					longitudeSpacing * i + nAxisLWidth, LOWER_CHART_BOTTOM, paint);
		}
	}

	/**
	 * Draws one volume bar per visible candle, with height proportional to volume over volumeMax.
	 * volumeMax also covers the volume MA values, so bars and MA lines share one scale: with a
	 * 316.67 px panel, volumeMax 20000 and volume 5000, the bar is 79.17 px tall. Colours follow
	 * close against open; for a flat bar, close is compared with the previous close from
	 * getzClose, and a previous close of 0 gives green.
	 */
	private void drawVolumeLines(Canvas canvas, List<HqSimKLine> list, Paint paint) {
		if (list == null)
			return;

		paint.setStrokeWidth(HqDisplayUtils.DENSITY);
		paint.setAntiAlias(true);
		float lowerRate = (float) ((LOWER_CHART_BOTTOM - LOWER_CHART_TOP) / volumeMax);
		for (int i = 0; i < list.size() && i < data_max_count; i++) {
			HqSimKLine fenshiData = list.get(i);

			float x = nAxisLWidth + dataSpacing * i + spacing * i + 2;
			paint.setStyle(Style.FILL);
			double volume = (double) (fenshiData.getVolume());
			if (fenshiData.getClose() > fenshiData.getOpen()) {
			paint.setColor(VOLREDCOLOR);
			paint.setStyle(Style.STROKE);
			} else if (fenshiData.getClose() < fenshiData.getOpen()) {
				paint.setStyle(Style.FILL);
				paint.setColor(VOLGREENCOLOR);
			} else {
				if(fenshiData.getzClose()!=0){
					if((fenshiData.getClose()-fenshiData.getzClose())/fenshiData.getzClose()>0){
						paint.setColor(VOLREDCOLOR);
						paint.setStyle(Style.STROKE);
					}else{
						paint.setStyle(Style.FILL);
						paint.setColor(VOLGREENCOLOR);
					}
				}else{
					paint.setStyle(Style.FILL);
					paint.setColor(VOLGREENCOLOR);
				}
			}

			float y =  (float) ((volume)*lowerRate);
			// Any nonzero volume is drawn at least 1 px tall so that very small bars do not
			// vanish.
			if(volume>0&&y<1){
				y=1;
			}
			canvas.drawRect(x, LOWER_CHART_BOTTOM - y, x + dataSpacing,
					LOWER_CHART_BOTTOM, paint);
		}
		
		paint.setStyle(Style.FILL);
		paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
		paint.setColor(BLACKTXTCOLOR);
		// Only the top of the volume scale is labelled, at the upper left of the lower panel.
		canvas.drawText(HqUIHelper.formatVolumn(volumeMax), nAxisLWidth + 5, LOWER_CHART_TOP + 20,
				paint);

	}

	/**
	 * Runs only while showDetails is on. It clamps touchX between the left edge and the right edge
	 * of the last bar, draws a time tag beside the finger, converts touchX to a bar index, and
	 * draws a vertical crosshair through both panels plus a horizontal line at that bar's close.
	 * If a listener is set, it reports the bar with code 2. If anything in that block throws, for
	 * example an index past the list or an unparseable time, it uses the last bar instead. It ends
	 * with a value box on the side away from the finger.
	 */
	private void drawDetails(Canvas canvas, List<HqSimKLine> list, Paint paint) {
		if (!showDetails || list == null)
			return;

		if (touchX < nAxisLWidth)
			touchX = nAxisLWidth;
		float x = nAxisLWidth + dataSpacing * (list.size() - 1) + spacing
				* (list.size() - 1) + 2;
		if (touchX > x + dataSpacing)
			touchX = x + dataSpacing;
		SimpleDateFormat timeForm;
		// The intraday period codes get hours and minutes in the tag; every other code shows the
		// date only.
		if (!period.equals("MIN01")
				&& !period.equals("MIN02")
				&& !period.equals("MIN03")
				&& !period.equals("MIN05")
				&& !period.equals("MIN30")
				&& !period.equals("MIN60")
				&& !period.equals("MIN90")
				&& !period.equals("HOUR04"))
			timeForm = new SimpleDateFormat("yyyy-MM-dd");
		else
			timeForm = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		float width = getWidth();

		float left = touchX + 5;
		float top = UP_CHART_TOP + 5;

		paint.setColor(Color.rgb(197, 197, 197));
		paint.setTextSize(30);
		// The tag width comes from formatting the current time, which yields a string as long as
		// any label in the same pattern.
		float right = left + paint.measureText(timeForm.format(new Date()))
				+ 20, bottom = top + 40;
		// In the right half, the tag flips to the left of the finger so it stays on screen.
		if (touchX > width / 2) {
			right = touchX - 5;
			left = touchX - 5 - paint.measureText(timeForm.format(new Date()))
					- 20;
		}

		// The grey tag is drawn semi-transparent; the setColor that follows sets the full ARGB
		// value, so the time text is drawn opaque white.
		paint.setAlpha(200);
		RectF rect = new RectF(left, top, right, bottom);
		canvas.drawRoundRect(rect, 10, 10, paint);
		paint.setAlpha(0);
		paint.setColor(Color.rgb(255, 255, 255));
		// Inverse of the bar x formula: with 10 px left padding and 14 px per bar, touchX 54 gives
		// (54 - 10) / 14 = 3.14, which truncates to bar 3.
		int position = (int) ((touchX - nAxisLWidth) / (dataSpacing + spacing));
		HqSimKLine fenshiData = null;
		float uperRate = (float) ((UPER_CHART_BOTTOM - UP_CHART_TOP) / (max - min));
		try {
			fenshiData = list.get(position);
			if (moveListener != null && fenshiData != null) {
				if(position==0){
					Log.e("sss", fenshiData.getTime());
				}
				Date date = dateFormat.parse(fenshiData.getTime());
				canvas.drawText(timeForm.format(date), left + 10, top + 32, paint);
				// Prices and volume are passed as strings; the average price has no value on this
				// chart, so it is sent as a dash.
				hqInfo.setClose(""+fenshiData.getzClose());
				hqInfo.setNow(""+fenshiData.getClose());
				hqInfo.setAmount(""+fenshiData.getAmount());
				hqInfo.setVolume(""+fenshiData.getVolume());
				hqInfo.setMax(""+fenshiData.getMax());
				hqInfo.setMin(""+fenshiData.getMin());
				hqInfo.setOpen(""+fenshiData.getOpen());
				hqInfo.setAvgprice("-");
				// Code 2 carries a bar's data to the listener; onTouchEvent sends code 1 with null
				// when details are hidden.
				moveListener.onItemMove(2, hqInfo);
			}

			float z = dataSpacing / 2;
			float linex = nAxisLWidth + dataSpacing * position + spacing
					* position + 2 + z;
			paint.setStrokeWidth(1);
			paint.setColor(Color.rgb(102, 102, 102));
			canvas.drawLine(linex, UP_CHART_TOP, (float) (linex),
					LOWER_CHART_BOTTOM, paint);

			// Horizontal crosshair at the selected close, using the same price mapping as the
			// candles.
			float closeY = (float) (UPER_CHART_BOTTOM - (fenshiData.getClose() - min)
					* uperRate);

			canvas.drawLine(nAxisLWidth, closeY, (float) (nAxisLWidth
					+ mUperChartWidth), closeY, paint);

		} catch (Exception e) {
			// Fallback after any failure above: the last bar is reported and the crosshair is
			// drawn at its position.
			fenshiData = list.get(list.size() - 1);
			if (moveListener != null && fenshiData != null) {
				try {
					Date date = dateFormat.parse(fenshiData.getTime());
					Log.e("sssdd", fenshiData.getTime());
					canvas.drawText(timeForm.format(date), left + 10, top + 32, paint);
					hqInfo.setClose(""+list.get(position).getzClose());
					hqInfo.setNow(""+fenshiData.getClose());
					hqInfo.setAmount(""+fenshiData.getAmount());
					hqInfo.setVolume(""+fenshiData.getVolume());
					hqInfo.setMax(""+fenshiData.getMax());
					hqInfo.setMin(""+fenshiData.getMin());
					hqInfo.setOpen(""+fenshiData.getOpen());
					hqInfo.setAvgprice("-");
					moveListener.onItemMove(2, hqInfo);
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
			}
			float z = dataSpacing / 2;
			float linex = nAxisLWidth + dataSpacing * (list.size() - 1) + spacing
					* (list.size() - 1) + 2 + z;
			paint.setStrokeWidth(1);
			paint.setColor(Color.rgb(102, 102, 102));
			canvas.drawLine(linex, UP_CHART_TOP, (float) (linex),
					LOWER_CHART_BOTTOM, paint);

			float closeY = (float) (UPER_CHART_BOTTOM - (list.get(list.size() - 1).getClose() - min)
					* uperRate);

			canvas.drawLine(nAxisLWidth, closeY, (float) (nAxisLWidth
					+ mUperChartWidth), closeY, paint);
		}

		// Draws a 200 x 400 px box anchored at the top of the upper panel on the side opposite the
		// finger, listing high, low, close, open and volume as label/value pairs; each row moves
		// 30 px down for the label and 40 px more for the value.
		if (fenshiData != null) {

			// 详情框，显示在触摸点的另一侧
			float startx=0;
			float starty=0;
			float bgwidth=200;
			float bgheight=400;
			paint.setColor(Color.rgb(102, 102, 102));
			startx=nAxisLWidth;
			starty=UP_CHART_TOP;
			
			if(touchX > width / 2)
			{
				startx = nAxisLWidth;
			}else
			{
				// When the finger is in the left half, the box hugs the right padding.
				startx = getWidth() - nAxisRWidth-bgwidth;
			}
			

			
			BigDecimal bigVolume=new BigDecimal(fenshiData.getVolume());
			// Volumes below 10000 are printed as they are; larger ones are divided by 10000,
			// rounded half-up to two decimals and suffixed with 万, so 123456 becomes 12.35万.
			int compare=bigVolume.compareTo(new BigDecimal(10000));
			String strVolume="";
			if (compare == -1) {
				strVolume+=""+bigVolume;
			} else {
				strVolume+=""+bigVolume.divide(new BigDecimal(10000), 2,
						RoundingMode.HALF_UP)+"万";
			}
			
			Path path = new Path();
			path.moveTo(startx,starty);
			path.lineTo(startx+bgwidth,starty);
			path.lineTo(startx+bgwidth,starty+bgheight);
			path.lineTo(startx,starty+bgheight);
			path.lineTo(startx,starty);
			path.close(); // 闭合
			canvas.drawPath(path, paint); // 画出封闭图形
			startx+=10;
			
			paint.setColor(Color.WHITE);
			starty=starty+30;
			canvas.drawText("最高", startx, starty, paint);
			
			starty=starty+10+30;
			canvas.drawText(fenshiData.getMax()+"",startx, starty, paint);
			
			starty=starty+10;
			
			
			paint.setColor(Color.WHITE);
			starty=starty+30;
			canvas.drawText("最低", startx, starty, paint);
			
			starty=starty+10+30;
			canvas.drawText(fenshiData.getMin()+"",startx, starty, paint);
			
			starty=starty+10;
			
			paint.setColor(Color.WHITE);
			starty=starty+30;
			canvas.drawText("收盘", startx, starty, paint);
			
			starty=starty+10+30;
			canvas.drawText(fenshiData.getClose()+"",startx, starty, paint);
			
			starty=starty+10;
			
			paint.setColor(Color.WHITE);
			starty=starty+30;
			canvas.drawText("开盘", startx, starty, paint);
			
			starty=starty+10+30;
			canvas.drawText(fenshiData.getOpen()+"",startx, starty, paint);
			
			starty=starty+10;
			
			paint.setColor(Color.WHITE);
			starty=starty+30;
			canvas.drawText("成交量", startx, starty, paint);
			
			starty=starty+10+30;
			canvas.drawText(strVolume,startx, starty, paint);
			
			starty=starty+10;
			
			

		}
	}

	/**
	 * Listener that receives the selected bar (code 2) or the end of detail mode (code 1, null).
	 */
	public void setItemMoveListener(HqItemMoveListener moveListener) {
		this.moveListener = moveListener;
	}

	/**
	 * Draws one polyline per MA slot across the whole list, not only the first data_max_count
	 * bars; the slot count comes from the first bar's getCloseMA array, so every bar needs at
	 * least that many entries. NaN values are skipped: the line starts at the first defined value
	 * and joins across gaps. It uses its own Paint, which it then passes to drawMAText.
	 */
	private void drawMA(Canvas canvas, List<HqSimKLine> list) {
		if (list == null || list.size() == 0)
			return;

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(2);
		paint.setStyle(Style.STROKE);
		int size = list.get(0).getCloseMA().length;

		for (int j = 0; j < size; j++) {
			float z = dataSpacing / 2;
			boolean start = true;
			Path path = new Path();
			paint.setColor(klineColor[j]);
			float uperRate = (float) ((UPER_CHART_BOTTOM - UP_CHART_TOP) / (max - min));
			for (int i = 0; i < list.size(); i++) {
				HqSimKLine fenshiData = list.get(i);
				float item = fenshiData.getCloseMA()[j];
				if (fenshiData != null) {
					float x = nAxisLWidth + dataSpacing * i + spacing * i + 2
							+ z;
					// Same price mapping as the candles; setCurrentData folded the MA values into
					// max and min so the lines stay inside the panel.
					float y = (float) (UPER_CHART_BOTTOM - (item - min)
							* uperRate);
					if (!Float.isNaN(item)) {
						if (start) {
							path.moveTo(x, y);
							start = false;
						} else {
							path.lineTo(x, y);
						}
					}
				}
			}
			canvas.drawPath(path, paint);
		}
		drawMAText(canvas, paint);
	}
	
	
	/**
	 * Volume counterpart of drawMA: draws one line per getVolumeMA slot in the lower panel, scaled
	 * by volumeMax so the lines match the volume bars, then writes the volume MA legend.
	 */
	private void drawMAVOL(Canvas canvas, List<HqSimKLine> list, Paint paint) {
		if (list == null || list.size() == 0)
			return;

		paint.setAntiAlias(true);
		paint.setStrokeWidth(2);
		paint.setStyle(Style.STROKE);
		int size = list.get(0).getVolumeMA().length;

		for (int j = 0; j < size; j++) {
			float z = dataSpacing / 2;
			boolean start = true;
			float lowerRate = (float) ((LOWER_CHART_BOTTOM - LOWER_CHART_TOP) / volumeMax);
			Path path = new Path();
			paint.setColor(klineColor[j]);
			for (int i = 0; i < list.size(); i++) {
				HqSimKLine fenshiData = list.get(i);
				float item = fenshiData.getVolumeMA()[j];
				if (fenshiData != null) {
					float x = nAxisLWidth + dataSpacing * i + spacing * i + 2
							+ z;
					float y = LOWER_CHART_BOTTOM - (item * lowerRate);
					if (!Float.isNaN(item)) {
						if (start) {
							path.moveTo(x, y);
							start = false;
						} else {
							path.lineTo(x, y);
						}
					}
				}
			}
			canvas.drawPath(path, paint);
		}
		drawVolMAText(canvas, paint);
	}

	
	
	

	/**
	 * Writes "MA " and then "period:value" for each slot along the title strip above the upper
	 * panel, for the crosshair bar while details are shown and for the last bar otherwise. A NaN
	 * value prints as a dash. Any exception, for example maPeriod being shorter than the MA array,
	 * is caught and stops the remaining entries.
	 */
	private void drawMAText(Canvas canvas, Paint paint) {
		paint.setStyle(Style.FILL);
		paint.setColor(Color.rgb(230, 130, 42));
		paint.setTextSize(10 * displayMetrics.density);
		float xStrat = nAxisLWidth;
		float yStart = UP_CHART_TOP - 10;
		int position = 0;
		if(showDetails){
			if (touchX < nAxisLWidth)
				touchX = nAxisLWidth;
			float x = nAxisLWidth + dataSpacing * (list.size() - 1) + spacing
					* (list.size() - 1) + 2;
			if (touchX > x + dataSpacing)
				touchX = x + dataSpacing;
			try {
				position = (int) ((touchX - nAxisLWidth) / (dataSpacing + spacing));
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}else{
			position = list.size() - 1;
		}
		
		try {
			String s = "MA ";
			canvas.drawText(s, xStrat, yStart, paint);
			for (int i = 0; i < list.get(position).getCloseMA().length; i++) {
				float item = list.get(position).getCloseMA()[i];
				String n = "";
				if (!Float.isNaN(item)) {
					n = maPeriod[i] + ":" + HqUIHelper.formatVolumn(item);
				} else {
					n = maPeriod[i] + ":-";
				}
				paint.setColor(klineColor[i]);
				// Each entry starts 10 px after the end of the previous text.
				xStrat += paint.measureText(s) + 10;
				s = n;
				canvas.drawText(s, xStrat, yStart, paint);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same as drawMAText but for volume MAs, placed just above the lower panel and formatted with
	 * formatMAVolumn.
	 */
	private void drawVolMAText(Canvas canvas, Paint paint) {

			paint.setStyle(Style.FILL);
			paint.setColor(Color.rgb(230, 130, 42));
			paint.setTextSize(10 * displayMetrics.density);
			float xStrat = nAxisLWidth;
			float yStart = LOWER_CHART_TOP - 5;
			int position = 0;
			if(showDetails){
				if (touchX < nAxisLWidth)
					touchX = nAxisLWidth;
				float x = nAxisLWidth + dataSpacing * (list.size() - 1) + spacing
						* (list.size() - 1) + 2;
				if (touchX > x + dataSpacing)
					touchX = x + dataSpacing;
				try {
					position = (int) ((touchX - nAxisLWidth) / (dataSpacing + spacing));
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}else{
				position = list.size() - 1;
			}
			try {
				String s = "MA ";
				canvas.drawText(s, xStrat, yStart, paint);
				for (int i = 0; i < list.get(position).getVolumeMA().length; i++) {
					float item = list.get(position).getVolumeMA()[i];
					String n = "";
					if (!Float.isNaN(item)) {
						n = maPeriod[i] + ":" + HqUIHelper.formatMAVolumn(item);
					} else {
						n = maPeriod[i] + ":-";
					}
					paint.setColor(klineColor[i]);
					xStrat += paint.measureText(s) + 10;
					s = n;
					canvas.drawText(s, xStrat, yStart, paint);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		

	}

	public void setOnDoubleClickListener(HqOnDoubleClickListener listener) {
		onDoubleClickListener = listener;
	}

	/**
	 * Accepts a second press that comes at most 200 ms after the first lift and lies within 100 px
	 * of it, tested on squared distance: offsets of 60 and 70 give 3600 + 4900 = 8500 < 10000, so
	 * they count.
	 */
	private boolean isConsideredDoubleTap(MotionEvent firstDown,
			MotionEvent firstUp, MotionEvent secondDown) {
		boolean intimateEnough = true;
		if (secondDown.getEventTime() - firstUp.getEventTime() > DOUBLE_TAP_TIMEOUT) {
			return false;
		}

		int deltaX = (int) firstUp.getX() - (int) secondDown.getX();
		int deltaY = (int) firstUp.getY() - (int) secondDown.getY();
		return intimateEnough

		&& deltaX * deltaX + deltaY * deltaY < 10000;
	}

	public void setUIKlineMoveListener(HqUIKlineMoveListener listener) {
		this.klineMoveListener = listener;
	}

	public void setViewZoomListener(HqViewZoomListener listener) {
		zoomListener = listener;
	}

	/**
	 * With isTagChange true, single taps are filtered to the lower panel area in
	 * LearnGestureListener.
	 */
	public void setOnViewClickListener(HqOnViewClickListener listener,
			boolean isTagChange) {
		this.clickListener = listener;
		this.isTagChange = isTagChange;
	}

	private MotionEvent mCurrentDownEvent;
	private MotionEvent mPreviousUpEvent;

	/**
	 * Tracks a touch mode: a first finger enters MODE_DRAG, a second finger more than 10 px away
	 * enters MODE_ZOOM, and a long press seen by the gesture detector enters MODE_MOVE with
	 * details shown. Moves are then read as zoom, crosshair or scroll. The parent is asked not to
	 * intercept while a gesture is in use. The method returns true so the whole gesture keeps
	 * coming here, except for a drag inside the side padding.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking drops the pointer index, so second-finger presses and lifts are matched by
		// action type.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mode = MODE_DRAG;
			downX = event.getX();
			isDoubleTap = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Pinching hides details and reports direction plus how many bar steps the finger
			// spread changed by: with startDis 200, a new distance of 256 and 14 px per bar,
			// onItemZoom(1, 4) is sent. The baseline is reset after each report, so counts are
			// increments.
			if (mode == MODE_ZOOM) {
				showDetails = false;
				if (moveListener != null)
					moveListener.onItemMove(1, null);
				getParent().requestDisallowInterceptTouchEvent(true);
				float newDist = distance(event);
				if (newDist > 10f) {
					float scale = newDist / startDis;
					getParent().requestDisallowInterceptTouchEvent(true);
					if (scale > 1.0f) {
						if (zoomListener != null) {
							int count = (int) ((newDist - startDis) / (dataSpacing + spacing));
							zoomListener.onItemZoom(1, count);
						}
					} else {
						if (zoomListener != null) {
							int count = (int) ((startDis - newDist) / (dataSpacing + spacing));
							zoomListener.onItemZoom(-1, count);
						}
					}
					startDis = distance(event);
				}
			} else if (mode == MODE_MOVE) {
				// In crosshair mode the finger only moves touchX; redraws happen while details are
				// on.
				touchX = event.getX();
				mode = MODE_MOVE;
				if (showDetails) {
					getParent().requestDisallowInterceptTouchEvent(true);
					postInvalidate();
				}
			} else if (mode == MODE_DRAG && !showDetails) {
				moveX = event.getX();
				touchX = event.getX();
				// Returning here also skips the gesture detector for this event, so drags that
				// start in the side padding are ignored entirely.
				if (touchX < nAxisLWidth || touchX > getWidth() - nAxisRWidth)
					return false;
				if (moveX - downX > 20) {
					getParent().requestDisallowInterceptTouchEvent(true);
					int count = (int) ((moveX - downX) / (dataSpacing + spacing));
					if (klineMoveListener != null)
						klineMoveListener.refreshKlineMove(-1,
								count);
					downX = moveX;
				} else if (moveX - downX < -20) {
					getParent().requestDisallowInterceptTouchEvent(true);
					int count = (int) ((downX - moveX) / (dataSpacing + spacing));
					if (klineMoveListener != null)
						klineMoveListener.refreshKlineMove(1,
								count);
					downX = moveX;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		// Any finger lift ends zoom or drag, so a remaining finger will not keep zooming.
		case MotionEvent.ACTION_POINTER_UP:
			mode = MODE_NONE;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Zoom starts only when the two fingers are over 10 px apart, which also keeps the
			// later division by startDis away from tiny values.
			startDis = distance(event);
			if (startDis > 10f) {
				getParent().requestDisallowInterceptTouchEvent(true);
				mode = MODE_ZOOM;
			}
			break;
		}

		// 交给手势检测器处理长按、双击和单击事件
		mGestureDetector.onTouchEvent(event);

		// Only the final finger lift hides details, tells the listener with code 1 and lets the
		// parent intercept touches again.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			mode = MODE_NONE;
			showDetails = false;
			if (moveListener != null)
				moveListener.onItemMove(1, null);
			getParent().requestDisallowInterceptTouchEvent(false);
			postInvalidate();
		}
		return true;
	}

	/**
	 * Distance between the first two pointers; it needs a second pointer, which is present on
	 * every path that calls it.
	 */
	private float distance(MotionEvent event) {
		float x = event.getX(1) - event.getX(0);
		float y = event.getY(1) - event.getY(0);
		return (float) Math.sqrt(x * x + y * y);
	}

	@SuppressWarnings("unused")
	private PointF mid(MotionEvent event) {
		float x = (event.getX(1) + event.getX(0)) / 2;
		float y = (event.getY(1) + event.getY(0)) / 2;
		return new PointF(x, y);
	}

	/**
	 * Touch modes held in mode: idle, one-finger scroll, pinch zoom and crosshair drag.
	 */
	private static final int MODE_NONE = 0;
	private static final int MODE_DRAG = 1;
	private static final int MODE_ZOOM = 2;
	private static final int MODE_MOVE = 3;

	/**
	 * Every constructor stores the context and calls init, which needs it for the gesture
	 * detector.
	 */
	public HqZstView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public HqZstView(Context context, AttributeSet s) {
		super(context, s);
		this.context = context;
		init();
	}

	public HqZstView(Context c, AttributeSet a, int d) {
		super(c, a, d);
		this.context = c;
		init();
	}

	public boolean isShowDetails() {
		return showDetails;
	}

	/**
	 * Redraws so the crosshair, box and legends appear or disappear at once.
	 */
	public void setShowDetails(boolean showDetails) {
		this.showDetails = showDetails;
		postInvalidate();
	}

	/**
	 * Zeroes the geometry until the first onDraw lays it out, and creates the gesture detector
	 * with long press enabled, since a long press is the only way shown here for the user to enter
	 * detail mode.
	 */
	@SuppressWarnings("deprecation")
	private void init() {
		displayMetrics = getResources().getDisplayMetrics();
		UP_CHART_TOP = 0;
		mUperChartHeight = 0;
		mLowerChartHeight = 0;
		mUperChartWidth = 0;
		mLowerChartWidth = 0;
		dataSpacing = 0;

		LOWER_CHART_TOP = 0;

		spacing = 0;
		showDetails = false;
		mGestureDetector = new GestureDetector(context,
				new LearnGestureListener());
		mGestureDetector.setIsLongpressEnabled(true);
	}

	/**
	 * 设置当前数据
	 */
	public void setCurrentData(List<HqSimKLine> list,String period,int max_count,int type,int[] maPeriod) {
		// Returns without changes on a null or empty list or MA period array, so the previous data
		// stays on screen. Otherwise it stores the inputs and scans every bar, not only the
		// visible ones, for the price range and the volume ceiling.
		if (list == null || list.size() <= 0||maPeriod==null||maPeriod.length==0)return;
		this.maPeriod = maPeriod;
		this.type = type;
		data_max_count = max_count;
		this.list = list;
		this.period = period;
		
		// Range scans start from the first bar's close and volume rather than from sentinels.
		HqSimKLine itemData=list.get(0);
		
		// These locals shadow the fields; the fields are always reached through this.
		double close=itemData.getClose();
		double open=itemData.getOpen();
		double max=itemData.getMax();
		double min=itemData.getMin();
		
		double volume=(double) itemData.getVolume();
		volumeMax=volume;
		this.max=close;
		this.min=close;

		for (int i = 0; i < list.size(); i++) {
			HqSimKLine itemData1 = list.get(i);

			close = itemData1.getClose();
			open = itemData1.getOpen();
			max = itemData1.getMax();
			min = itemData1.getMin();
			
			// MA values widen the price range so MA lines are never clipped; NaN entries are
			// skipped.
			if(itemData1.getCloseMA()!=null){
				for (int j = 0; j < itemData1.getCloseMA().length; j++) {
					float item=itemData1.getCloseMA()[j];
					if(!Float.isNaN(item)){
						this.max=(double) (item>this.max?item:this.max);
						this.min=(double) (item<this.min?item:this.min);
					}
				}
			}
				
			
			// Volume MA values raise volumeMax so the volume MA lines fit the same scale as the
			// bars.
			if(itemData1.getVolumeMA()!=null){
				for (int j = 0; j < itemData1.getVolumeMA().length; j++) {
					float item=itemData1.getVolumeMA()[j];
					if(!Float.isNaN(item)){
						volumeMax=(double) (item>volumeMax?item:volumeMax);
					}
				}
			}
			
			volume=(double) itemData1.getVolume();
			this.max=(double) (close>this.max?close:this.max);
			this.max=(double) (open>this.max?open:this.max);
			this.max=(double) (max>this.max?max:this.max);
			this.max=(double) (min>this.max?min:this.max);
			
			this.min=(double) (close<this.min?close:this.min);
			this.min=(double) (open<this.min?open:this.min);
			this.min=(double) (max<this.min?max:this.min);
			this.min=(double) (min<this.min?min:this.min);
			volumeMax=(double) (volume>volumeMax?volume:volumeMax);
			
		}
		
		// An all-flat range is widened by 1 so the pixels-per-unit division in the drawing code
		// has a nonzero divisor: closes all at 100 give max 101.
		if (this.max == this.min) {
			this.max = this.max + 1;
		}

		if (this.max == 0 && this.min == 0) {// 避免都是0
			this.max = 1;
		}

		// Mid-price for the middle scale label: max 110 and min 100 give 105.
		medi = (this.max + this.min) / 2;

		// postInvalidate schedules the redraw and may be called from a non-UI thread.
		postInvalidate();

	}

	/**
	 * Finds the range of MACD, DIF and DEA, skipping NaN and starting from the sentinels, and maps
	 * it onto the lower panel. It draws DIF as an orange line and DEA as a purple line, then one
	 * histogram line per bar from the zero level to the MACD value, red when the value is at least
	 * 0 and green below. With max 2, min -1 and a 316.67 px panel, the scale is 105.56 px per
	 * unit, zero sits 105.56 px above the bottom and a value of 1 sits 211.11 px above it.
	 */
	private void DrawMACD(Canvas canvas, Paint paint,
			List<HqSimKLine> list) {

		if (list == null || list.size()==0 ) {
			return;
		}
		int m_nDataNum = list.size();
		float max = zbmax, min = zbmin;
		{
			Path difpath = new Path();
			
			
			paint.setColor(Color.rgb(230, 130, 42));
			paint.setStyle(Style.STROKE);
			paint.setStrokeWidth(1);
			
			float z = dataSpacing / 2;
			for (int k = 0; k < m_nDataNum; k++) {
				HqSimKLine simKLine = list.get(k);
				
				if (!Float.isNaN(simKLine.getMacd_macd())) {
					if (simKLine.getMacd_macd() > max)
						max = simKLine.getMacd_macd();
					if (simKLine.getMacd_macd() < min)
						min = simKLine.getMacd_macd();
				}
				if (!Float.isNaN(simKLine.getMacd_dif())) {
					if (simKLine.getMacd_dif() > max)
						max = simKLine.getMacd_dif();
					if (simKLine.getMacd_dif() < min)
						min = simKLine.getMacd_dif();
				}
				if (!Float.isNaN(simKLine.getMacd_dea())) {
					if (simKLine.getMacd_dea() > max)
						max = simKLine.getMacd_dea();
					if (simKLine.getMacd_dea() < min)
						min = simKLine.getMacd_dea();
				}
			}

			boolean start = true;
			// pixels per unit for the indicator range; because min is the smallest value, value -
			// min is never negative, so the abs calls do not change the result.
			float uperRate = (LOWER_CHART_BOTTOM - LOWER_CHART_TOP)
					/ (max - min);
			for (int m = 0; m < m_nDataNum; m++) {
				HqSimKLine simKLine = list.get(m);
				float x = nAxisLWidth + dataSpacing * m + spacing
						* m + 2 + z;
				float y = LOWER_CHART_BOTTOM
						- Math.abs(simKLine.getMacd_dif() - min)
						* Math.abs(uperRate);
				if (!Float.isNaN(simKLine.getMacd_dif())) {
					if (start) {
						difpath.moveTo(x, y);
						start = false;
					} else
						difpath.lineTo(x, y);
				}
			}
			canvas.drawPath(difpath, paint);

			Path deapath = new Path();
			paint.setColor(Color.rgb(143, 92, 213));
			start = true;
			for (int m = 0; m < m_nDataNum; m++) {
				HqSimKLine simKLine = list.get(m);
				float x = nAxisLWidth + dataSpacing * m + spacing
						* m + 2 + z;
				float y = LOWER_CHART_BOTTOM
						- Math.abs(simKLine.getMacd_dea() - min)
						* Math.abs(uperRate);
				if (!Float.isNaN(simKLine.getMacd_dea())) {
					if (start) {
						deapath.moveTo(x, y);
						start = false;
					} else
						deapath.lineTo(x, y);
				}
			}
			canvas.drawPath(deapath, paint);

			float a = 0, b = 0;
			paint.setStyle(Style.FILL);
			for (int m = 0; m < m_nDataNum; m++) {
				HqSimKLine simKLine = list.get(m);
				float x = nAxisLWidth + dataSpacing * m + spacing
						* m + 2;
				float y = x + z;
				float e = LOWER_CHART_BOTTOM
						- Math.abs(simKLine.getMacd_macd() - min)
						* Math.abs(uperRate);
				if (!Float.isNaN(simKLine.getMacd_macd())) {
					if (simKLine.getMacd_macd() >= 0) {
						paint.setColor(VOLREDCOLOR);
						a = LOWER_CHART_BOTTOM
								- Math.abs(simKLine.getMacd_macd() - min)
								* Math.abs(uperRate);
						b = LOWER_CHART_BOTTOM
								- Math.abs(0 - min)
								* Math.abs(uperRate);
					} else {
						paint.setColor(VOLGREENCOLOR);
						a = LOWER_CHART_BOTTOM - Math.abs(0 - min)
								* Math.abs(uperRate);
						b = LOWER_CHART_BOTTOM
								- Math.abs(simKLine.getMacd_macd() - min)
								* Math.abs(uperRate);
					}
				}

				canvas.drawLine(x + dataSpacing / 2, a, x + dataSpacing / 2, b, paint);
			}
			paint.setStyle(Style.FILL);
			paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
			paint.setColor(BLACKTXTCOLOR);

			// Scale labels are drawn only when the scan found at least one value above the
			// sentinel.
			if (max != zbmax) {
				canvas.drawText(HqUIHelper.formatVolumn(max), nAxisLWidth + 5, LOWER_CHART_TOP + 20,
						paint);
				canvas.drawText(HqUIHelper.formatVolumn(min), nAxisLWidth + 5, LOWER_CHART_BOTTOM - 10,
						paint);
			}

		}

		drawMACDText(canvas, paint, list);

	}

	/**
	 * Builds the MACD, DIF and DEA legend strings for the crosshair bar, or for the last bar when
	 * details are off, with a dash for NaN, and writes them side by side above the lower panel,
	 * each starting where the previous text ended.
	 */
	private void drawMACDText(Canvas canvas, Paint paint,
			List<HqSimKLine> list ) {
		paint.setStyle(Style.FILL);
		paint.setColor(Color.rgb(230, 130, 42));
		paint.setTextSize(10 * displayMetrics.density);
		float xStrat = nAxisLWidth;
		float yStart = LOWER_CHART_TOP - 5;
		
		int position = 0;
		if(showDetails){

			if (touchX < nAxisLWidth) {
				touchX = nAxisLWidth;
			}
			float x = nAxisLWidth + dataSpacing * (list.size() - 1) + spacing
					* (list.size() - 1) + 2;
			if (touchX > x + dataSpacing) {
				touchX = x + dataSpacing;
			}
			position = (int) ((touchX - nAxisLWidth) / (dataSpacing + spacing));
		}else{
			position = list.size() - 1;
		}
		
		String dif = null, macd = null, dea = null;
		HqSimKLine simKLine = null;
		simKLine = list.get(position);
        if (simKLine != null) {
			if (!Float.isNaN(simKLine.getMacd_dea())) {
				dea = "DEA：" + HqUIHelper.formatVolumn(simKLine.getMacd_dea()) + " ";
			} else {
				dea = "DEA：- ";
			}
			if (!Float.isNaN(simKLine.getMacd_macd())) {
				macd = "MACD(12,26,9)：" + HqUIHelper.formatVolumn(simKLine.getMacd_macd())
						+ " ";
			} else {
				macd = "MACD(12,26,9)：-  ";
			}

			if (!Float.isNaN(simKLine.getMacd_dif())) {
				dif = "DIF：" + HqUIHelper.formatVolumn(simKLine.getMacd_dif()) + " ";
			} else {
				dif = "DIF：-  ";
			}
		}
        
		canvas.drawText(macd, xStrat, yStart, paint);
		paint.setColor(Color.rgb(230, 130, 42));
		xStrat += paint.measureText(macd);
		canvas.drawText(dif, xStrat, yStart, paint);
		paint.setColor(Color.rgb(143, 92, 213));
		xStrat += paint.measureText(dif);
		canvas.drawText(dea, xStrat, yStart, paint);
	}

	/**
	 * Generic drawer for matrix indicators: scans every value of every row for the range, with NaN
	 * failing both comparisons and so ignored. Each row is then drawn as one polyline in its
	 * series colour across the lower panel, skipping NaN points. With max 100, min 0 and a 316.67
	 * px panel, a value of 80 sits 253.33 px above the bottom. Top and bottom scale labels appear
	 * only when the scan moved off the sentinels, and the legend follows.
	 */
	private void DrawZB(Canvas canvas, Paint paint,
			float[][] pfOutDataTmp, String title, String[] names) {
		if(pfOutDataTmp==null||pfOutDataTmp.length==0)return;
		paint.setStrokeWidth(1);
		float max = zbmax, min = zbmin;
		for (int k = 0; k < pfOutDataTmp.length; k++) {
			for (int i = 0; i < pfOutDataTmp[k].length; i++) {
				if (pfOutDataTmp[k][i] > max) {
					max = pfOutDataTmp[k][i];
				}
				if (pfOutDataTmp[k][i] < min) {
					min = pfOutDataTmp[k][i];
				}
			}
		}

		for (int i = 0; i < pfOutDataTmp.length; i++) {
			Path path = new Path();
			paint.setColor(klineColor[i]);
			float[] pfOutDataTmp_value = pfOutDataTmp[i];

			int nDataNumTmp = pfOutDataTmp_value.length;
			float z = dataSpacing / 2;
			boolean start = true;
			paint.setStyle(Style.STROKE);
			float uperRate = (LOWER_CHART_BOTTOM - LOWER_CHART_TOP)
					/ (max - min);
			for (int m = 0; m < nDataNumTmp; m++) {
				float x = nAxisLWidth + dataSpacing * m + spacing
						* m + 2 + z;
				float y = LOWER_CHART_BOTTOM
						- Math.abs(pfOutDataTmp_value[m] - min)
						* Math.abs(uperRate);
				if (!Float.isNaN(pfOutDataTmp_value[m])) {
					if (start) {
						path.moveTo(x, y);
						start = false;
					} else
						path.lineTo(x, y);
				}
			}
			canvas.drawPath(path, paint);
		}
		paint.setStyle(Style.FILL);
		paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
		paint.setColor(BLACKTXTCOLOR);
		if (max != zbmax) {
			canvas.drawText(HqUIHelper.formatVolumn(max), nAxisLWidth + 5, LOWER_CHART_TOP + 20,
					paint);
		}
		if (min != zbmin) {
			canvas.drawText(HqUIHelper.formatVolumn(min), nAxisLWidth + 5, LOWER_CHART_BOTTOM - 10,
					paint);
		}
		
		drawZBText(canvas, paint, pfOutDataTmp, title, names);
	}

	/**
	 * Writes the title and then "name:value" for each row at the crosshair bar, or at the last bar
	 * of the first row when details are off; touchX is clamped only at the left edge here, and NaN
	 * prints as a dash.
	 */
	private void drawZBText(Canvas canvas, Paint paint,
			float[][] pfOutDataTmp, String title, String[] names) {
		if(pfOutDataTmp==null||pfOutDataTmp.length==0)return;
		if(title==null)return;
		if(names==null||names.length==0)return;
		float xStrat = nAxisLWidth;
		float yStart = LOWER_CHART_TOP - 5;
		
		int position = 0;
		if(showDetails){
			if (touchX < nAxisLWidth) {
				touchX = nAxisLWidth;
			}
			position = (int) ((touchX - nAxisLWidth) / (dataSpacing + spacing));
		}else{
			position = pfOutDataTmp[0].length - 1;
		}
		paint.setStyle(Style.FILL);
		paint.setTextSize(10 * displayMetrics.density);
		paint.setColor(Color.rgb(230, 130, 42));
		String s = title+" ";
		canvas.drawText(s, xStrat, yStart, paint);
		String n = "";
		for (int i = 0; i < pfOutDataTmp.length; i++) {
			float item = pfOutDataTmp[i][position];
			// s 累积已绘制的文字，用于计算下一项的横坐标
			s = n + s;
			if (!Float.isNaN(item)) {
				n = names[i] + ":" + HqUIHelper.formatVolumn(item) + " ";
			} else {
				n = names[i] + ":- ";
			}
			paint.setColor(klineColor[i]);
			// On the first pass s is just the title, so the first entry starts after it; on later
			// passes s also holds the entries already drawn, and its width gives the next start.
			canvas.drawText(n, xStrat + paint.measureText(s), yStart, paint);
		}
	}

	/**
	 * Handles the gestures that onTouchEvent passes through: double tap, long press and confirmed
	 * single tap.
	 */
	class LearnGestureListener extends SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent arg0) {
			if (onDoubleClickListener != null)
				onDoubleClickListener.doubleClickListener();
			// Marks the double tap so that a long press in the same touch sequence does not open
			// details.
			isDoubleTap = true;
			return false;
		}

		@Override
		public void onLongPress(MotionEvent ev) {
			// A long press opens detail mode and switches to MODE_MOVE, so later moves drag the
			// crosshair instead of scrolling.
			if (!isDoubleTap) {
				showDetails = true;
				mode = MODE_MOVE;
			}
			isDoubleTap = false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (clickListener != null) {
				float x = e.getX(), y = e.getY();
				// Filtered taps count only strictly inside the lower panel between the side
				// paddings; unfiltered taps anywhere on the view call the listener.
				if (isTagChange) {
					if (x > nAxisLWidth
							&& x < getWidth() - nAxisRWidth
							&& y > LOWER_CHART_TOP && y < LOWER_CHART_BOTTOM) {
						clickListener.clickListener();
					}
				} else {
					clickListener.clickListener();
				}
			}
			return false;
		}

	}

}
