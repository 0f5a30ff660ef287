/*
 * Binds the header row of a trader detail list, which is the item at position 0. convert reads the
 * TeamTeacherDetialBean from the item and switches layout sections by relate status: "1" shows
 * current holdings and the monthly rate, while "0" and "2" show the total rate, an expandable
 * asset trend chart and the contest list. The chart is styled by setupChart and then filled by
 * renderTrendLine from total_rates, which reuses the chart's existing dataset when the point count
 * is unchanged. holdInfos and trendBeans are instance lists that each bind clears and refills. A
 * listener set through setListener is told about tab 2 when the buy-service view is clicked.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.AssetsTrendBean;
import com.lorlelin.metaltrading.bean.GameItem;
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
import java.util.Calendar;
import java.util.List;

public class TeacherTradeHeaderDelegate implements ItemViewDelegate<TradeDetialBean> {

    /**
     * Used to build adapters, read colours and drawables, and open the simulated order screen.
     */
    private Context context;
    private List<GameItem> gameItems;

    /**
     * Cleared and refilled from the bean's total_rates on each non-subscribed bind, then handed to
     * renderTrendLine.
     */
    List<AssetsTrendBean> trendBeans = new ArrayList<>();
    /**
     * The same list instance is kept across binds and passed to each new
     * TeacherHoldPositionAdapter; it is cleared before every refill.
     */
    private List<SimContractHoldInfo> holdInfos = new ArrayList<>();

    public TeacherTradeHeaderDelegate(Context context) {
        this.context = context;

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.adapter_superman_head_teachertrade;
    }

    @Override
    public boolean isForViewType(TradeDetialBean item, int position) {
        // The choice ignores the item and goes by position alone, so this delegate only ever draws
        // the first row.
        return position == 0;
    }

    public void setGameItems(List<GameItem> gameItems) {
        this.gameItems = gameItems;
    }

    /**
     * The contest section is shown only for a non-null, non-empty list, but a new MatchAdapter is
     * attached in every case, so rows from an earlier bind are replaced even when the list is
     * empty.
     */
    private void bindContestList(ViewHolder viewHolder, List<GameItem> gameItems) {
        if (gameItems != null && gameItems.size() > 0) {
            viewHolder.setVisible(R.id.layout_canshai, true);
        } else {
            viewHolder.setVisible(R.id.layout_canshai, false);
        }

        NoScrollListView noScrollListView = (NoScrollListView) viewHolder.getView(R.id.noscrollview);
        MatchAdapter adapter = new MatchAdapter(context);
        adapter.setItems(gameItems);
        noScrollListView.setAdapter(adapter);
    }

    @Override
    public void convert(final ViewHolder holder, List<TradeDetialBean> allData, TradeDetialBean item, int position) {

        // The bean must be non-null; every following line reads from it.
        final TeamTeacherDetialBean bean = item.getTeamTeacherDetialBean();
        holder.setText(R.id.tv_teacher_name, (CharSequence) bean.getReal_name());
        holder.setImageUrl(R.id.iv_avatar, bean.getHeadpic_url(), R.mipmap.head_default_pic, true);
        holder.setText(R.id.tv_team_tag, (CharSequence) bean.getWar_team_name());

        // The colour comes from the numeric rate and the text adds "%", e.g. a day rate of 1.5
        // shows "1.5%"; a rate whose string form is not a number makes Double.parseDouble throw
        // NumberFormatException.
        ViewUtils2.setPriceColor((TextView) holder.getView(R.id.tv_profit), Double.parseDouble(bean.getDay_rate()+""));
        holder.setText( R.id.tv_profit, (CharSequence) (bean.getDay_rate()+ "%"));
        ViewUtils2.setPriceColor((TextView) holder.getView(R.id.tv_total_profit), Double.parseDouble(bean.getRate()+""));
        holder.setText( R.id.tv_total_profit, (CharSequence) (bean.getRate() + "%"));

        holder.setText(R.id.tv_total_moeny, (CharSequence) ("" + bean.getPre()));
        holder.setText(R.id.tv_begin_time, (CharSequence) bean.getFirsttradetime());
        holder.setText(R.id.tv_bs_num, (CharSequence) bean.getClosenum());
        holder.setText(R.id.tv_day_profit, (CharSequence) bean.getAverdayprofit());
        holder.setText(R.id.tv_average_profit, (CharSequence) bean.getAveramountprofit());
        holder.setText(R.id.tv_win_rate, (CharSequence) (bean.getWin_rate() + "%"));

        if ("1".equals(bean.getRelate_status())) {  //订阅该交易员
            if (bean.getClient_id().equals(GoldApplication.getInstance().getConfig("user.id"))) {
                holder.setVisible(R.id.tv_go_buyservice, false);
            } else {
                holder.setVisible(R.id.tv_go_buyservice, false);
            }
            // This branch labels tv_month_profit "月收益率" with the monthly rate; the "0"/"2" branch
            // reuses the same view for "日收益率" with the day rate.
            holder.setVisible(R.id.layout_day_rate, true);
            holder.setText(R.id.tv_profit_desc, (CharSequence) "月收益率");
            holder.setText(R.id.tv_month_profit,
                    (CharSequence) (bean.getMonth_rate() + "%"));
            holder.setVisible(R.id.layout_postion_layout, true);
            holder.setVisible(R.id.layout_no_sub_team, false);
            holder.setVisible(R.id.layout_total_rate, false);

            holder.setVisible(R.id.line1, false);
            holder.setVisible(R.id.line2, true);
            holder.setVisible(R.id.line3, true);
            holder.setVisible(R.id.lin5, false);

            holder.setVisible(R.id.layout_line_chart, false);
            holder.setVisible(R.id.layout_month, true);


            // Clearing first means a bean without positions leaves the list empty instead of
            // holding the last trader's positions.
            holdInfos.clear();
            if (bean.getPosList() != null
                    && bean.getPosList().size() > 0) {
                holder.setVisible(R.id.listview, true);
                holder.setVisible(R.id.empty_position, false);
                holder.setVisible(R.id.layout_hold_postion, true);
                holdInfos.addAll(bean.getPosList());
                // A new adapter is built on every bind; a click on a position opens a simulated
                // order for that product code under the current account, with 0 as the last
                // argument.
                TeacherHoldPositionAdapter adapter = new TeacherHoldPositionAdapter(context, R.layout.supermantd_hold_list_item, holdInfos);
                adapter.setOnHoldClickListener(new TeacherHoldPositionAdapter.OnHoldClickListener() {
                    @Override
                    public void onHoldClick(SimContractHoldInfo holdInfo, String userId) {
                        // 模拟持仓
                        ActivityNavigator.openSimTradeOrder(context, holdInfo.getProdCode(), ActivityNavigator.getCurrentAccountId(), 0);
                    }
                });
                ((NoScrollListView) holder.getView(R.id.listview))
                        .setAdapter(adapter);
            } else {
                holder.setVisible(R.id.layout_hold_postion, false);
                holder.setVisible(R.id.listview, false);
                holder.setVisible(R.id.empty_position, true);
            }

            holder.setOnClickListener(R.id.tv_go_buyservice, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener set, the click does nothing.
                    if (listener != null) {
                        listener.onTabSelected(2);
                    }


                }
            });
        } else if ("2".equals(bean.getRelate_status())
                || "0".equals(bean.getRelate_status())) {
            // Status "0" or "2" shows the total rate, the no-subscription section and the trend
            // chart, and hides positions; any other status, null included, runs neither branch, so
            // those views keep whatever visibility the recycled row had.
            holder.setVisible(R.id.tv_go_buyservice, false);

            holder.setVisible(R.id.layout_postion_layout, false);
            holder.setVisible(R.id.layout_no_sub_team, true);

            holder.setVisible(R.id.layout_total_rate, true);
            holder.setVisible(R.id.layout_month, true);

            holder.setVisible(R.id.layout_day_rate, false);
            holder.setVisible(R.id.line1, true);
            holder.setVisible(R.id.line2, false);
            holder.setVisible(R.id.line3, false);
            holder.setVisible(R.id.lin5, false);

            holder.setVisible(R.id.layout_line_chart, true);

            holder.setText(R.id.tv_profit_desc, (CharSequence) "日收益率");
            holder.setText(R.id.tv_month_profit,
                    (CharSequence) (bean.getDay_rate() + "%"));

        }

        final StrategyAssetsTrendChart chart = (StrategyAssetsTrendChart) holder.getView(R.id.line_chart);
        final LinearLayout layoutChart = (LinearLayout) holder.getView(R.id.layout_line_chart);
        holder.setOnClickListener(R.id.iv_triangle_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A height above 50 counts as open: the arrow points down and the chart collapses;
                // otherwise it expands with 186 and the arrow points up. A WRAP_CONTENT or
                // MATCH_PARENT height is negative, so it counts as closed.
                if (layoutChart.getLayoutParams().height > 50) {
                    holder.setImageResource(R.id.iv_triangle_arrow, R.mipmap.icon_triangle_down);
                    ViewHeightAnimator.collapse(layoutChart);
                } else {
                    holder.setImageResource(R.id.iv_triangle_arrow, R.mipmap.icon_triangle_up);
                    ViewHeightAnimator.expand(layoutChart, 186);
                }
            }
        });
        // For every status other than "1" the chart is reopened on each bind; status "1" leaves
        // the container hidden from earlier in this method.
        if(!"1".equals(bean.getRelate_status())){
            holder.setImageResource(R.id.iv_triangle_arrow, R.mipmap.icon_triangle_up);
            ViewHeightAnimator.expand(layoutChart, 186);
        }
        final IndexedXAxis xAxis = chart.getXAxis();
        final YAxis axis = chart.getAxisLeft();
        // Styling runs on every bind, before any data is set, so the axes are configured before
        // renderTrendLine sets their range and labels.
        setupChart(chart, xAxis, axis);
        // A null total_rates list skips rendering, so the chart keeps whatever data it had from a
        // previous bind.
        if (bean.getTotal_rates() != null
                && !"1".equals(bean.getRelate_status())){
            trendBeans.clear();
            trendBeans.addAll(bean.getTotal_rates());

            // A non-empty trend shows the monthly rate in brackets, formatted with
            // FormatUtils.formatWithMode to 2; an empty one shows "(0%)" with the colour for zero.
            if (trendBeans.size() > 0) {
                ViewUtils2.setPriceColor((TextView) holder.getView(R.id.tv_total_rate), Double.parseDouble(bean.getMonth_rate()));
                holder.setText( R.id.tv_total_rate,
                        (CharSequence) ("(" + FormatUtils.formatWithMode(bean.getMonth_rate(), 2) + "%)"));
            } else {
                ViewUtils2.setPriceColor((TextView) holder.getView(R.id.tv_total_rate), 0.0);
                holder.setText(R.id.tv_total_rate, (CharSequence) "(0%)");
            }

            renderTrendLine(chart, axis, xAxis, trendBeans);
        }

        // Status "1" hides the contest section outright; the others fill it from the bean's
        // contest_list.
        if ("1".equals(bean.getRelate_status())) {
            holder.setVisible(R.id.layout_canshai, false);
        } else {
            bindContestList(holder, bean.getContest_list());
        }
    }


    /**
     * Draws a donut of three position shares plus a fourth slice for the rest up to 100; the
     * centre shows the summed share formatted with mode 0 plus "%仓". Example: 20, 30 and 10 give
     * slices 20, 30, 10 and 40, and the centre sums them to 60.
     */
    private void setupPieChart(PieChart chart, double defaultSilverPercent, double defaultGoldPercent, double defaultMiniGoldPercent) {
        chart.setUsePercentValues(false);
        chart.setExtraOffsets(5, 10, 5, 5);

        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setCenterText(FormatUtils.formatWithMode((defaultSilverPercent + defaultGoldPercent
                + defaultMiniGoldPercent), 0) + "%仓");

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.TRANSPARENT);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(61f);

        chart.setDrawSliceText(false);
        chart.setDrawCenterText(true);

        // With 270 degrees the first slice starts at the top of the circle.
        chart.setRotationAngle(270);
        // disable rotation of the chart by touch
        chart.setRotationEnabled(false);
        chart.setHighlightPerTapEnabled(false);

        chart.setDescription(null);

        ArrayList<Entry> values = new ArrayList<Entry>();

        values.add(new Entry((float) defaultSilverPercent, 1));
        values.add(new Entry((float) defaultGoldPercent, 2));
        values.add(new Entry((float) defaultMiniGoldPercent, 3));
        // The fourth value is whatever the three shares leave of 100, so the slices add up to a
        // full circle.
        values.add(new Entry((float) (100.0 - defaultSilverPercent - defaultGoldPercent
                - defaultMiniGoldPercent), 4));

        fillPieData(values, chart);

        chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        chart.getLegend().setEnabled(false);
    }

    /**
     * The four colours and the four names follow the order of the entries: silver, gold, mini
     * gold, then the empty remainder.
     */
    private void fillPieData(ArrayList<Entry> values, PieChart chart) {
        PieDataSet dataSet = new PieDataSet(values, null /* no label */);
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);
        dataSet.setDrawValues(false);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        colors.add(Color.parseColor("#FF4E92F0"));
        colors.add(Color.parseColor("#FF21C883"));
        colors.add(Color.parseColor("#FFFE9C32"));
        colors.add(Color.parseColor("#FFEDEDED"));


        dataSet.setColors(colors);

        PieData data = new PieData(new String[]{"白银延期", "黄金延期", "mini黄金延期", "空仓占位"},
                dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.RED);

        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);

        // Forces a redraw with the new data.
        chart.invalidate();
    }

    /**
     * Styles the trend chart: no scaling or dragging, a dashed border, date labels at the bottom
     * without grid lines, left labels inside the chart over a dashed grid, and no right axis.
     */
    private void setupChart(final StrategyAssetsTrendChart chart, IndexedXAxis xAxis,
                            final YAxis axis) {
        chart.setNoDataText(null);
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
        //关闭硬件加速
        if (android.os.Build.VERSION.SDK_INT < 18) {
            chart.setHardwareAccelerationEnabled(false);
        }
        chart.setDescription(null);
        // Each call restarts the three-second animation, so every bind replays it.
        chart.animateXY(3000, 3000);

        chart.setScaleEnabled(false);
        chart.setDragEnabled(false);
        chart.setTouchEnabled(true);

        // draw border around chart
        chart.setDrawBorders(true);
        chart.setBorderWidth(1.0f);
        chart.setBorderDash(AppUtil.dpToPx(GoldApplication.getInstance(), 3.0f),
                AppUtil.dpToPx(GoldApplication.getInstance(), 5.0f), 0.0f);
        chart.setBorderColor(context.getResources().getColor(R.color.view_color));

        chart.getLegend().setEnabled(false);

        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineWidth(1.0f);
        xAxis.setAxisLineColor(context.getResources().getColor(R.color.list_title_color));
        xAxis.setTextColor(context.getResources().getColor(R.color.gray));
        xAxis.setTextSize(9.0f);

        axis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axis.enableGridDashedLine(AppUtil.dpToPx(GoldApplication.getInstance(), 3.0f),
                AppUtil.dpToPx(GoldApplication.getInstance(), 5.0f), 0.0f);

        axis.setDrawLabels(true);
        axis.setDrawAxisLine(false);
        axis.setDrawGridLines(true);
        axis.setDrawAxisLine(false);
        axis.setGridColor(context.getResources().getColor(R.color.grid_line_color));
        axis.setTextColor(context.getResources().getColor(R.color.gray));
        axis.setTextSize(9.0f);
        axis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                // Always two decimals, e.g. 1234.5 shows "1234.50" and 0.5 shows "0.50".
                DecimalFormat format = new DecimalFormat("#0.00");
                return format.format(value);
            }
        });

        // shift the labels up by half of the label text height
        axis.setYOffset(Utils.convertPixelsToDp(-ViewUtils.getTextHeight(chart.getRendererLeftYAxis().getPaintAxisLabels()) / 2));

        // Disable right side  Y Axis
        chart.getAxisRight().setDrawLabels(false);
        chart.getAxisRight().setDrawGridLines(false);
        chart.getAxisRight().setDrawAxisLine(false);
    }

    private void renderTrendLine(final StrategyAssetsTrendChart chart, final YAxis axis,
                                 final IndexedXAxis xAxis, List<AssetsTrendBean> trendBeans) {
        // An empty or null list clears any data a previous bind set and leaves the axis range and
        // labels as they were.
        if (trendBeans == null || trendBeans.size() == 0) {
            chart.setNoDataText(null);
            chart.clear();
            return;
        }

        int length = trendBeans.size();
        List<Entry> yVals = new ArrayList<Entry>();
        // The start is seeded with the first date and the loop tracks the earliest and latest
        // dates, so the edge labels use the extremes even if the list is out of order; -1 for the
        // end lets any real date replace it.
        long xStartMS = DateUtils.parseDate(trendBeans.get(0).getInitDate()).getTimeInMillis();
        long xEndMS = -1;

        int length2 = length;
        Double[] rates = new Double[length2];

        int index;
        for (index = 0; index < length; index++) {
            Calendar date = DateUtils.parseDate(trendBeans.get(index)
                    .getInitDate());
            long dateMills = date.getTimeInMillis();
            if (dateMills > xEndMS) {
                xEndMS = dateMills;
            }
            if (dateMills < xStartMS) {
                xStartMS = dateMills;
            }

            // Each point's x is its list index, so points are evenly spaced whatever the gaps
            // between dates.
            float rate = StringUtils.parseFloatOrZero(trendBeans.get(index).getCurrentBalance());
            rates[index] = (double) rate;
            yVals.add(new Entry(rate, index));
        }

        // Sorting the copy puts the lowest balance at index 0 and the highest last; yVals keeps
        // the list order.
        Arrays.sort(rates);

        double minRate = ChartAxisUtils.niceStep(rates[0], false);
        double maxRate = ChartAxisUtils.niceStep(rates[rates.length - 1], true);

        // The top gets a quarter of the span as headroom. Example: min 0, max 100 give 0 to 125;
        // min -20, max 80 give -20 to 105; min 40, max 80 give 0 to 90, because a non-negative min
        // is shown from 0 while the headroom still uses 40.
        double commonDivisor = 4;
        double yAxisMin = minRate >= 0 ? 0 : minRate;
        double yAxisMax = maxRate + (maxRate - minRate) / commonDivisor;

        String limitsLabel = "* 截止到上一个交易日";
        // The line sits at the axis top with zero width and a transparent colour, so only its
        // label shows, at the bottom right of the line.
        LimitLine ll = new LimitLine((float) yAxisMax, limitsLabel);
        ll.setLineWidth(0);
        ll.setLineColor(context.getResources().getColor(R.color.transparency));
        ll.enableDashedLine(AppUtil.dpToPx(GoldApplication.getInstance(), 3.0f),
                AppUtil.dpToPx(GoldApplication.getInstance(), 5.0f), 0.0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);

        ll.setTextColor(Color.parseColor("#999999"));
        ll.setTextSize(7.0F);

        axis.setAxisMinValue((float) yAxisMin);
        axis.setAxisMaxValue((float) yAxisMax);
        // Six labels are spread evenly from min to max, and the top one is not drawn.
        axis.setLabelCount(6, true);
        axis.setDrawTopYLabelEntry(false);
        // Old limit lines are removed first so repeated binds do not stack them.
        axis.removeAllLimitLines();
        axis.addLimitLine(ll);

        // Labels are keyed by point index: first, middle and last. Example: 5 points give
        // ceil(4/2) = 2, so labels at 0, 2 and 4; 4 points give ceil(3/2) = 2, so labels at 0, 2
        // and 3. The edge labels show the earliest and latest dates, the middle one the date
        // stored at that index.
        SparseArray<String> xValues = new SparseArray<String>();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String startLabel = df.format(xStartMS);
        String endLabel = df.format(xEndMS);
        if (length == 2) {
            xValues.put(0, startLabel);
            xValues.put(length - 1, endLabel);
        } else if (length > 2) {
            int centerIndex = (int) Math.ceil(((double) (length - 1)) / 2);
            String centerLabel = df.format(DateUtils.parseDate(trendBeans.get(centerIndex).getInitDate())
                    .getTimeInMillis());

            xValues.put(0, startLabel);
            xValues.put(centerIndex, centerLabel);
            xValues.put(length - 1, endLabel);
        } else if (length == 1) {
            xValues.put(0, startLabel);
        }

        xAxis.setLabels(xValues);
        int index2 = 0;
        // An existing first dataset with as many points has its values swapped in place, so its
        // colours and fill formatter stay from the first render. Otherwise a new set is built.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0 && chart.getData().getXValCount() == length) {
            LineDataSet set = (LineDataSet) chart.getData().getDataSetByIndex(index2);
            set.setYVals(yVals);
            chart.getData().notifyDataChanged();
            // Both notifications are needed so the data recomputes its bounds and the chart
            // rebuilds its layout from them.
            chart.notifyDataSetChanged();

            set.setDrawFilled(true);
            set.setFillDrawable(context.getResources().getDrawable(R.drawable.fade_blue));

        } else {
            LineDataSet set1;
            // create a dataset
            set1 = new LineDataSet(yVals, "收益走势");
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
            set1.setFillFormatter(new FillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    // The fill runs down to the axis minimum read at draw time, so it reaches the
                    // chart's bottom even when a later bind moves the minimum below zero.
                    return axis.getAxisMinimum();
                }
            });
            set1.setFillDrawable(context.getResources().getDrawable(R.drawable.fade_blue));

            // create a data object with the datasets
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1);
            // The x values are an array of length nulls; the visible dates come from the
            // IndexedXAxis labels, and this length is the count the reuse check compares against.
            LineData data = new LineData(new String[length], dataSets);

            // set data
            chart.setData(data);

            chart.invalidate();
        }
    }


    /**
     * Stays null until setListener is called.
     */
    TeacherTradeListener listener;

    public void setListener(TeacherTradeListener listener) {
        this.listener = listener;
    }

    /**
     * Lets the host switch tabs; the header passes index 2.
     */
    public interface TeacherTradeListener {
        void onTabSelected(int position);
    }
}
