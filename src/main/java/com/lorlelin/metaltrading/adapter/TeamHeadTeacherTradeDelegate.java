/*
 * Binds the single header row of a trade detail list from the TeamTeacherDetialBean in the item:
 * name, avatar, team tag, monthly and total rate, then either a current-holdings block or
 * subscribe controls, chosen by relate_status. convert styles the trend chart on every bind
 * through setupTrendChart and fills it through bindTrendData only when the status is not "1" and
 * total rates exist. holdPositions and totalRateList are instance fields cleared and refilled on
 * each bind. A subscribe click is forwarded to the OnSubscribeListener given to setListener.
 */
package com.lorlelin.metaltrading.adapter;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.AssetsTrendBean;
import com.lorlelin.metaltrading.bean.SimContractHoldInfo;
import com.lorlelin.metaltrading.bean.TeamTeacherDetialBean;
import com.lorlelin.metaltrading.bean.TradeDetialBean;
import com.lorlelin.metaltrading.chart.IndexedXAxis;
import com.lorlelin.metaltrading.chart.StrategyAssetsTrendChart;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.ChartAxisUtils;
import com.lorlelin.metaltrading.utils.ColorUtils;
import com.lorlelin.metaltrading.utils.DateUtils;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.ViewHeightAnimator;
import com.lorlelin.metaltrading.utils.ViewUtils;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.widget.NoScrollListView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.FillFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 交易策略收益详情
 */
public class TeamHeadTeacherTradeDelegate implements ItemViewDelegate<TradeDetialBean> {
	private Context context;
	/**
	 * Cleared and refilled from the teacher's position list on each status "1" bind, then handed
	 * to a newly built ContractHoldAdapter.
	 */
	private List<SimContractHoldInfo> holdPositions = new ArrayList<>();
	/**
	 * Copy of the teacher's total rates for the current bind; its size picks between the formatted
	 * month rate and "(0%)".
	 */
	List<AssetsTrendBean> totalRateList = new ArrayList<>();
	/**
	 * Null until setListener is called; the subscribe click checks it, so earlier clicks do
	 * nothing.
	 */
	OnSubscribeListener listener ;
	public TeamHeadTeacherTradeDelegate(Context context) {
		this.context = context;
	}

	@Override
	public int getItemViewLayoutId() {
		return R.layout.adapter_team_head_teachertrade;
	}

	@Override
	public boolean isForViewType(TradeDetialBean item, int position) {
		// Claims only position 0; TeamTeacherTradeDelegate claims every other position, so each
		// position has exactly one layout.
		return position == 0;
	}

	@Override
	public void convert(final ViewHolder holder, List<TradeDetialBean> mDatas, TradeDetialBean item, int position) {
		// The item must carry a teacher bean; every field below is read from it without a null
		// check.
		final TeamTeacherDetialBean teacher = item.getTeamTeacherDetialBean();
		//姓名
		holder.setText(R.id.tv_teacher_name, (CharSequence) teacher.getReal_name());
		//头像
		holder.setImageUrl(R.id.iv_avatar, teacher.getHeadpic_url(), R.mipmap.head_default_pic, true);
		//标签
		holder.setText(R.id.tv_team_tag, (CharSequence) teacher.getWar_team_name());
		//收益率
		ViewUtils2.setPriceColor((TextView) holder.getView(R.id.tv_profit), Double.parseDouble(teacher.getMonth_rate()));
		// Shown as the raw month rate string plus "%". The color call before it parses the same
		// string with Double.parseDouble, which throws NumberFormatException on non-numeric text.
		holder.setText(R.id.tv_profit, (CharSequence) (teacher.getMonth_rate() + "%"));

		//总收益率
		ViewUtils2.setPriceColor((TextView) holder.getView(R.id.tv_total_profit), teacher.getRate());
		holder.setText(R.id.tv_total_profit, (CharSequence) (teacher.getRate() + "%"));

		// Status "1" shows the badge and holdings and hides the subscribe and trend blocks; "0"
		// and "2" do the reverse. Any other value leaves these visibilities as the recycled view
		// had them.
		if ("1".equals(teacher.getRelate_status())) {
			holder.setVisible(R.id.teacher_tag,true);
			// Mark types 1 and 2 each set their own text, color and background. Any other type
			// keeps the badge visible with whatever it showed before.
			if(teacher.getLecturer_mark_type() == 1){
				//交易大师
				holder.setText(R.id.teacher_tag,(CharSequence) "交易大师");
				holder.setTextColorRes(R.id.teacher_tag,R.color.yellow2);
				holder.setBackgroundRes(R.id.teacher_tag,R.drawable.stroke_yellow_bg);

			}else if(teacher.getLecturer_mark_type() == 2){
				//人气大师
				holder.setText(R.id.teacher_tag,(CharSequence) "人气大师");
				holder.setTextColorRes(R.id.teacher_tag,R.color.color_Label_2);
				holder.setBackgroundRes(R.id.teacher_tag,R.drawable.stroke_blue_bg);
			}

			//当前持仓
			holder.setVisible(R.id.layout_postion_layout, true);
			holder.setVisible(R.id.layout_no_sub_team, false);
			holder.setVisible(R.id.layout_total_rate,false);
			holder.setVisible(R.id.total_layout, true);
			holder.setVisible(R.id.line1, false);
			holder.setVisible(R.id.line2, true);
			holder.setVisible(R.id.line3, true);

			holder.setVisible(R.id.lin5,false);
			holder.setVisible(R.id.layout_line_chart,false);
			// Cleared before the empty check so that a teacher without positions does not carry
			// over the previous bind's rows.
			holdPositions.clear();
			if (teacher.getPosList() != null && teacher.getPosList().size() > 0) {
				holder.setVisible(R.id.listview, true);
				holder.setVisible(R.id.empty_position, false);
				holder.setVisible(R.id.layout_hold_postion, true);
				holdPositions.addAll(teacher.getPosList());

				// A new adapter is created on every bind instead of updating the list view's
				// existing one.
				ContractHoldAdapter holdAdapter = new ContractHoldAdapter(context, R.layout.teamteachertd_hold_list_item, holdPositions);
				holdAdapter.setCloseListener(new ContractHoldAdapter.OnCloseClickListener() {
					@Override
					public void onCloseClick(SimContractHoldInfo holdInfo, String operType) {
						// Opens the simulated trade order for the holding's product code under the
						// current account; operType is not read.
						ActivityNavigator.openSimTradeOrder(context, holdInfo.getProdCode(), ActivityNavigator.getCurrentAccountId(), 0);
					}
				});
				((NoScrollListView) holder.getView(R.id.listview)).setAdapter(holdAdapter);

			} else {
				holder.setVisible(R.id.layout_hold_postion, false);
				holder.setVisible(R.id.listview, false);
				holder.setVisible(R.id.empty_position, true);
			}
		} else if ("2".equals(teacher.getRelate_status()) || "0".equals(teacher.getRelate_status())) {
			holder.setVisible(R.id.teacher_tag,false);
			//未跟随状态
			holder.setVisible(R.id.layout_postion_layout, false);
			holder.setVisible(R.id.layout_no_sub_team, true);
			holder.setVisible(R.id.layout_total_rate,true);
			holder.setVisible(R.id.total_layout, false);
			holder.setVisible(R.id.line1, true);
			holder.setVisible(R.id.line2, false);
			holder.setVisible(R.id.line3, false);

			holder.setVisible(R.id.lin5,true);
			holder.setVisible(R.id.layout_line_chart,true);

			holder.setVisible(R.id.layout_total_rate,true);
			// "2" gets the gray label and any earlier click handler is removed. Only "0" gets the
			// handler.
			if ("2".equals(teacher.getRelate_status())) {
				holder.setText(R.id.tv_sub_team, (CharSequence) "申请中");
				holder.setBackgroundRes(R.id.tv_sub_team, R.drawable.solid_gray_pading_btn_bg);
				holder.setOnClickListener(R.id.tv_sub_team, null);
			} else {
				holder.setText(R.id.tv_sub_team, (CharSequence) "我要订阅");
				holder.setBackgroundRes(R.id.tv_sub_team, R.drawable.solid_red_pading_btn_bg);
				holder.setOnClickListener(R.id.tv_sub_team, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(listener != null){
							// The status is read again at click time from the teacher object
							// captured at bind time.
							boolean isReview = "0".equals(teacher.getRelate_status());
							if(isReview){
								listener.onSubscribe();
							}
						}
					}
				});
			}

		}

		StrategyAssetsTrendChart chart = (StrategyAssetsTrendChart) holder.getView(R.id.line_chart); // 走势图
		final LinearLayout layout = (LinearLayout) holder.getView(R.id.layout_line_chart);

		// The toggle decides from the layout's current height: above 50 it collapses and shows the
		// down arrow, otherwise it expands with 186 and shows the up arrow.
		holder.setOnClickListener(R.id.iv_triangle_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (layout.getLayoutParams().height > 50) {
					holder.setImageResource(R.id.iv_triangle_arrow,R.mipmap.icon_triangle_down);
					ViewHeightAnimator.collapse(layout);
				} else {
					holder.setImageResource(R.id.iv_triangle_arrow,R.mipmap.icon_triangle_up);
					ViewHeightAnimator.expand(layout, 186);
				}
			}
		});

		// isHide is true only for status "1". Every other status, including values outside "0",
		// "1" and "2", forces the chart block visible and expanded.
		final boolean isHide = "1".equals(teacher.getRelate_status());
		if(!isHide){
			holder.setImageResource(R.id.iv_triangle_arrow,R.mipmap.icon_triangle_up);
			holder.setVisible(R.id.layout_line_chart, true);
			ViewHeightAnimator.expand(layout, 186);
		}else{
			holder.setVisible(R.id.layout_line_chart, false);
		}

		// Styling runs on every bind. Data is bound only for non-"1" statuses with a non-null rate
		// list; otherwise the chart keeps whatever data it already held.
		IndexedXAxis axisBottom = chart.getXAxis();
		YAxis axisLeft = chart.getAxisLeft();
		setupTrendChart(chart, axisBottom, axisLeft);
		if (teacher.getTotal_rates() != null && !isHide) {
			totalRateList.clear();
			totalRateList.addAll(teacher.getTotal_rates());
			// With points present, the label shows the month rate formatted by formatWithMode with
			// 2. An empty list shows "(0%)", and bindTrendData then clears the chart.
			if (totalRateList.size() > 0) {
				ViewUtils2.setPriceColor((TextView) holder.getView(R.id.tv_total_rate), Double.parseDouble(teacher.getMonth_rate()));
				holder.setText(R.id.tv_total_rate, (CharSequence) ("(" + FormatUtils.formatWithMode(teacher.getMonth_rate(), 2)+ "%)"));
			} else {
				//收益率
				ViewUtils2.setPriceColor((TextView) holder.getView(R.id.tv_total_rate), 0.0);
				holder.setText(R.id.tv_total_rate, (CharSequence) "(0%)");
			}
			bindTrendData(chart, axisLeft, axisBottom, totalRateList);

		}
	}

	/**
	 * Builds a four-slice donut from the three rates plus the remainder to 100. For example, 20,
	 * 30 and 10 leave a 40 slice, and the center text reads "60.0%仓" because the double sum is
	 * concatenated.
	 */
	private void setupPieChart(PieChart mChart, double oneRate, double twoRate, double threeRate) {
		mChart.setUsePercentValues(false);
		mChart.setExtraOffsets(5, 10, 5, 5);
		mChart.setDragDecelerationFrictionCoef(0.95f);
		mChart.setCenterText((oneRate + twoRate + threeRate) + "%仓");
		mChart.setDrawHoleEnabled(true);
		mChart.setHoleColor(Color.TRANSPARENT);
		mChart.setTransparentCircleColor(Color.WHITE);
		mChart.setTransparentCircleAlpha(110);
		mChart.setHoleRadius(58f);
		mChart.setTransparentCircleRadius(61f);
		mChart.setDrawSliceText(false);
		mChart.setDrawCenterText(true);
		mChart.setRotationAngle(270);
		mChart.setRotationEnabled(false);
		mChart.setHighlightPerTapEnabled(false);
		mChart.setDescription(null);

		ArrayList<Entry> entries = new ArrayList<Entry>();

		entries.add(new Entry((float) oneRate, 1));
		entries.add(new Entry((float) twoRate, 2));
		entries.add(new Entry((float) threeRate, 3));
		// A sum of the three rates above 100 makes this remainder negative.
		entries.add(new Entry((float) (100 - oneRate - twoRate - threeRate), 4));

		fillPieData(entries, mChart);

		mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

		Legend l = mChart.getLegend();
		l.setEnabled(false);
	}

	private void fillPieData(ArrayList<Entry> entries, PieChart pieChart) {
		PieDataSet dataSet = new PieDataSet(entries, null);
		dataSet.setSliceSpace(0f);
		dataSet.setSelectionShift(5f);
		dataSet.setDrawValues(false);
		ArrayList<Integer> colors = new ArrayList<Integer>();
		colors.add(Color.parseColor("#FF4E92F0"));
		colors.add(Color.parseColor("#FF21C883"));
		colors.add(Color.parseColor("#FFFE9C32"));
		colors.add(Color.parseColor("#FFEDEDED"));

		// Colors are applied to the slices in entry order, matching the order of the labels below.
		dataSet.setColors(colors);
		String[] xlables = {"白银延期", "黄金延期", "mini黄金延期", "空仓占位"};
		PieData data = new PieData(xlables, dataSet);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.RED);
		pieChart.setData(data);
		pieChart.highlightValues(null);
		pieChart.invalidate();
	}

	/**
	 * 走势图
	 */
	private void setupTrendChart(StrategyAssetsTrendChart chart, IndexedXAxis bottomAxis, YAxis leftAxis) {
		// The empty no-data text and the empty selection callbacks mean taps produce neither a
		// message nor an action.
		chart.setNoDataText(null);
		chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry entry, int dataSetIndex, Highlight h) {

			}

			@Override
			public void onNothingSelected() {

			}
		});


		// 关闭硬件加速
		if (android.os.Build.VERSION.SDK_INT < 18) {
			chart.setHardwareAccelerationEnabled(false);
		}

		chart.setDescription(null);
		// Called on every bind, so the animation replays each time the header row is rebound.
		chart.animateXY(3000, 3000);

		// 是否允许缩放
		chart.setScaleEnabled(false);
		// 是否禁止拖动
		chart.setDragEnabled(false);
		chart.setTouchEnabled(true);
		chart.setDrawBorders(true);
		chart.setBorderWidth(1f);
		chart.setBorderDash(AppUtil.dpToPx(GoldApplication.getInstance(), 3), AppUtil.dpToPx(GoldApplication.getInstance(), 5), 0);
		chart.setBorderColor(context.getResources().getColor(R.color.view_color));
		// 隐藏选项
		Legend l = chart.getLegend();
		l.setEnabled(false);
		bottomAxis.setDrawLabels(true);
		bottomAxis.setDrawAxisLine(false);
		bottomAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		bottomAxis.setDrawGridLines(false);
		bottomAxis.setAxisLineWidth(1f);
		bottomAxis.setAxisLineColor(context.getResources().getColor(R.color.list_title_color));
		bottomAxis.setTextColor(context.getResources().getColor(R.color.gray));
		bottomAxis.setTextSize(9f);

		leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
		leftAxis.enableGridDashedLine(AppUtil.dpToPx(GoldApplication.getInstance(), 3), AppUtil.dpToPx(GoldApplication.getInstance(), 5), 0);
		leftAxis.setDrawLabels(true);
		leftAxis.setDrawAxisLine(false);
		leftAxis.setDrawGridLines(true);
		leftAxis.setDrawAxisLine(false);
		leftAxis.setGridColor(context.getResources().getColor(R.color.grid_line_color));
		leftAxis.setTextColor(context.getResources().getColor(R.color.gray));
		leftAxis.setTextSize(9f);
		leftAxis.setValueFormatter(new YAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, YAxis pyAxis) {
				// Gives two decimals, so 1234.5 becomes "1234.50"; a new DecimalFormat is built on
				// each call.
				DecimalFormat aFormat = new DecimalFormat("#0.00");
				return aFormat.format(value);
			}
		});

		// Offsets the inside labels vertically by half their text height. The pixel value is
		// converted to dp because setYOffset takes dp.
		float yOffset = -ViewUtils.getTextHeight(chart.getRendererLeftYAxis().getPaintAxisLabels()) / 2;
		leftAxis.setYOffset(Utils.convertPixelsToDp(yOffset));

		YAxis rightAxis = chart.getAxisRight();
		rightAxis.setDrawLabels(false);
		rightAxis.setDrawGridLines(false);
		rightAxis.setDrawAxisLine(false);
	}


	/**
	 * Turns each point's current balance into an entry indexed by its list position and scans the
	 * init dates for the earliest and latest. It then sets the left axis range and a top limit
	 * line from the rounded extremes and labels up to three x positions. Finally it either updates
	 * the existing data set in place or builds a new one.
	 */
	private void bindTrendData(StrategyAssetsTrendChart chart, YAxis yAxis, IndexedXAxis xAxis, List<AssetsTrendBean> data) {
		// Clears any data a previous bind set and returns before the axis or labels are touched.
		if (data == null || data.size() == 0) {
			chart.setNoDataText(null);
			chart.clear();
			return;
		}

		ArrayList<Entry> yValsLine1 = new ArrayList<Entry>();

		long startTime; // 记录到最小时间
		long lastTime; // 记录到最大时间
		int count = data.size();
		Double[] targetValuesDouble = new Double[count];
		// 默认初始值
		startTime = count > 0 ? DateUtils.parseDate(data.get(0).getInitDate()).getTimeInMillis() : 0;
		lastTime = -1;

		for (int i = 0; i < count; i++) {
			AssetsTrendBean tt = data.get(i);
			// 单个日期对应的值
			long time = DateUtils.parseDate(tt.getInitDate()).getTimeInMillis();
			if (time > lastTime) {
				lastTime = time;
			}
			if (time < startTime) {
				startTime = time;
			}

			// An unparseable balance becomes 0 but still adds a point, keeping each entry index
			// equal to its list index.
			float val = StringUtils.parseFloatOrZero(tt.getCurrentBalance());
			targetValuesDouble[i] = Double.valueOf(val);
			yValsLine1.add(new Entry(val, i));
		}

		// Sorting the separate array gives the minimum at index 0 and the maximum at the end; the
		// entries keep list order.
		Arrays.sort(targetValuesDouble);
		double minAxisValue = targetValuesDouble[0];
		//差：最大值-最小值

		double max = ChartAxisUtils.niceStep(targetValuesDouble[targetValuesDouble.length - 1], true);
		double min = ChartAxisUtils.niceStep(minAxisValue, false);

		// The axis floor is 0 whenever the rounded minimum is non-negative, and drops below 0 only
		// for negative minimums.
		double axisMin = min >= 0 ? 0 : min;
		// A quarter of the rounded span is added above the max. If niceStep yields 120 and 80, the
		// top becomes 120 + 40/4 = 130.
		double maxLimit = max + ((max - min) / 4);

		//4等份
		LimitLine maxLimitLine = new LimitLine((float) maxLimit, "* 截止到上一个交易日");
		// The line is zero-width and transparent, so only its label text shows, placed at the axis
		// top.
		maxLimitLine.setLineWidth(0f);
		maxLimitLine.setLineColor(context.getResources().getColor(R.color.transparency));
		maxLimitLine.enableDashedLine(AppUtil.dpToPx(GoldApplication.getInstance(), 3), AppUtil.dpToPx(GoldApplication.getInstance(), 5), 0);
		maxLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
		maxLimitLine.setTextColor(Color.parseColor("#999999"));
		maxLimitLine.setTextSize(7f);

		yAxis.setAxisMinValue((float) axisMin);
		yAxis.setAxisMaxValue((float) maxLimit);
		// Six labels are forced evenly from axisMin to maxLimit, and the topmost one is not drawn.
		yAxis.setLabelCount(6, true);
		yAxis.setDrawTopYLabelEntry(false);
		// Removing earlier limit lines first keeps rebinds from stacking them.
		yAxis.removeAllLimitLines();
		yAxis.addLimitLine(maxLimitLine);

		// Keys are entry indexes; only keyed positions get a date label.
		SparseArray<String> xAxisLabel = new SparseArray<>();
		//下面数字代表第几个点显示下方注释
		SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
		// The end labels use the earliest and latest parsed dates, placed at the first and last
		// index whatever the list order.
		String startDate = simpleFormat.format(startTime);
		String lastDate = simpleFormat.format(lastTime);

		//默认不自动显示完整的日期在x坐标
		if (count == 2) {
			//显示2个点
			xAxisLabel.put(0, startDate);
			xAxisLabel.put(count - 1, lastDate);
		} else if (count > 2) {
			//显示3个点
			int index = (int) Math.ceil((count - 1) / 2.0);
			// The middle index is ceil((count-1)/2): 5 points give 2 (the exact center) and 4
			// points give 2 (just right of center).
			String midDate = simpleFormat.format(DateUtils.parseDate(data.get(index).getInitDate()).getTimeInMillis());
			xAxisLabel.put(0, startDate);
			xAxisLabel.put(index, midDate);
			xAxisLabel.put(count - 1, lastDate);
		} else if (count == 1) {
			xAxisLabel.put(0, startDate);
		}
		xAxis.setLabels(xAxisLabel);

		// The existing set is reused only when the chart already holds data with the same x count,
		// because LineData's x values are fixed when it is created.
		if (chart.getData() != null && chart.getData().getDataSetCount() > 0
				&& chart.getData().getXValCount() == count) {
			LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
			set1.setYVals(yValsLine1);
			// Both notifications are needed so that the data bounds and the chart's cached state
			// follow the replaced values.
			chart.getData().notifyDataChanged();//重要的一行
			chart.notifyDataSetChanged();
			set1.setDrawFilled(true);
			// This path sets the fill again but leaves the colors and fill formatter from the set
			// built earlier.
			set1.setFillDrawable(context.getResources().getDrawable(R.drawable.fade_blue));
		} else {
			LineDataSet set1;
			set1 = new LineDataSet(yValsLine1, "收益走势");

			set1.setDrawValues(false);
			set1.setCircleRadius(3f);
			set1.setDrawCircles(true);
			set1.setDrawCircleHole(false);
			set1.setCircleColor(ColorUtils.getColor(context, R.color.light_red));
			set1.setColor(context.getResources().getColor(R.color.blue));
			set1.setHighLightColor(Color.BLACK);
			set1.setFillDrawable(context.getResources().getDrawable(R.drawable.line_chart_bg));
			set1.setHighlightEnabled(false);
			set1.setDrawHorizontalHighlightIndicator(false);

			set1.setAxisDependency(YAxis.AxisDependency.LEFT);
			set1.setDrawFilled(true);
			//折线图从底部开始填充
			set1.setFillFormatter(new FillFormatter() {
				@Override
				public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
					// Fills down to the axis minimum set by this bind, so the area reaches the
					// floor, which is 0 for non-negative data.
					return yAxis.getAxisMinimum();
				}
			});
			set1.setFillDrawable(context.getResources().getDrawable(R.drawable.fade_blue));

			ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
			dataSets.add(set1); // add the datasets
			// count null x values only size the x range; the date labels come separately from
			// xAxis.setLabels.
			LineData dataOne = new LineData(new String[count], dataSets);
			// set data
			chart.setData(dataOne);
			chart.invalidate();
		}
	}

	/**
	 * 订阅接口
	 */
	public interface OnSubscribeListener{
		public void onSubscribe();
	}

	/**
	 * 设置订阅监听
	 */
	public void setListener(OnSubscribeListener listener) {
		// Replaces any earlier listener; passing null stops subscribe clicks from being forwarded.
		this.listener = listener;
	}
}
