/*
 * Builds a team teacher's detail screen with a ring-shaped pie chart of six slices, a filled,
 * smoothed line chart of percentage values across sixteen labelled days, and a trade list backed
 * by TeacherTradeAdapter. Both charts are filled from constant values written in this class and
 * are built during initViews, which onCreate calls right after setting the layout. setupLineChart
 * configures the line chart around the LineData returned by createLineData. initPieChart
 * configures the pie chart and hands its entries to setPieData, which attaches the colours and
 * labels. createPresenter supplies a TeamTeacherPresenter.
 */
package com.zensavan.goldtrading.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.TeacherTradeAdapter;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.TeamTeacherPresenter;
import com.zensavan.goldtrading.bean.TeacherDetialBean;
import com.zensavan.goldtrading.utils.ViewUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 战队老师详情: 饼图, 收益曲线和交易列表
 */
public class TeamTeacherDetialAcitvity extends BaseMvpActivity {

    private PieChart pieChart;

    private LineChart lineChart;

    private RecyclerView recyclerView;
    private TeacherTradeAdapter adapter;
    /**
     * Backing list given to TeacherTradeAdapter when the adapter is constructed.
     */
    private List<TeacherDetialBean> teacherList = new ArrayList<>();

    private ImageView avatarView;
    private TextView teamTagView;
    private TextView teacherNameView;
    private TextView profitView;
    private LinearLayout positionLayout;
    private ImageView emptyView;

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    public TeamTeacherPresenter newPresenter() {
        return new TeamTeacherPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teamteacher_detial);
        initViews();
    }

    private void initViews() {
        pieChart = ViewUtils.findView(this, R.id.mPieChart);
        avatarView = ViewUtils.findView(this, R.id.iv_avatar);
        teamTagView = ViewUtils.findView(this, R.id.tv_team_tag);
        teacherNameView = ViewUtils.findView(this, R.id.tv_teacher_name);
        profitView = ViewUtils.findView(this, R.id.tv_profit);
        positionLayout = ViewUtils.findView(this, R.id.layout_postion);
        emptyView = ViewUtils.findView(this, R.id.iv_empty);

        lineChart = ViewUtils.findView(this, R.id.line_chart);
        // White is passed as the chart's background, and setupLineChart also gives the plot area a
        // white grid background.
        setupLineChart(lineChart, getResources().getColor(R.color.white));

        recyclerView = ViewUtils.findView(this, R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TeacherTradeAdapter(getContext(), R.layout.adapter_team_teachertrade, teacherList);
        recyclerView.setAdapter(adapter);

        // Runs last, once all the other views are bound.
        initPieChart();

    }

    private void initPieChart() {
        pieChart = (PieChart) findViewById(R.id.mPieChart);
        // Raw values are kept rather than percentages; since slice values are not drawn, they only
        // set each slice's share of the circle.
        pieChart.setUsePercentValues(false);
        pieChart.setExtraOffsets(5, 10, 5, 5);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        // The centre text is a fixed string, not computed from the entries.
        pieChart.setCenterText("88%");

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.TRANSPARENT);

        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        // A hole radius of 58 and a translucent-circle radius of 61, both as percent of the pie
        // radius, leave a 3-point translucent band at alpha 110 of 255 between the hole and the
        // coloured ring.
        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(61f);

        pieChart.setDrawSliceText(false);
        pieChart.setDrawCenterText(true);
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

        pieChart.setDescription(null);

        // Each Entry pairs a value with an x-index from 0 to 5 that matches the label and colour
        // at the same index in setPieData. The values total 120, so the first slice covers 40/120,
        // a third of the ring, and each value of 10 covers one twelfth.
        ArrayList<Entry> yValues = new ArrayList<>();
        yValues.add(new Entry(40, 0));
        yValues.add(new Entry(20, 1));
        yValues.add(new Entry(10, 2));
        yValues.add(new Entry(10, 3));
        yValues.add(new Entry(30, 4));
        yValues.add(new Entry(10, 5));

        setPieData(yValues);

        // Slices grow in over 1400 ms with ease-in-out easing.
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = pieChart.getLegend();
        l.setEnabled(false);
    }

    private void setPieData(ArrayList<Entry> yValues) {
        // A null label is passed because initPieChart disables the legend.
        PieDataSet dataSet = new PieDataSet(yValues, null);

        // There is no gap between slices, and a highlighted slice shifts outward by 5.
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);
        dataSet.setDrawValues(false);

        // Six colours, applied in order to the six entries.
        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(Color.parseColor("#4E92F0"));
        colors.add(Color.parseColor("#FFC558"));
        colors.add(Color.parseColor("#F07B4E"));
        colors.add(Color.parseColor("#3FD48A"));
        colors.add(Color.parseColor("#9D4EF0"));
        colors.add(Color.parseColor("#FF5858"));
        dataSet.setColors(colors);

        // Six x-labels, one per entry index, with the two names alternating. PercentFormatter and
        // the value text settings take effect only if value drawing is turned back on, since
        // setDrawValues(false) hides the values.
        String[] labels = {"白银延期", "黄金延期", "白银延期", "黄金延期", "白银延期", "黄金延期"};
        PieData data = new PieData(labels, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);

        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);

        // update pie chart
        pieChart.invalidate();
    }

    private void setupLineChart(LineChart mChart, int bg) {
        // The data is built first and attached with setData only after the border, grid and touch
        // options are set.
        LineData mChartData = createLineData();

        mChart.setDrawBorders(true);
        mChart.setDescription(null);
        mChart.setDescriptionColor(Color.BLACK);
        mChart.setNoDataTextDescription("暂无数据");
        mChart.setDrawGridBackground(true);
        mChart.setGridBackgroundColor(Color.WHITE);


        // 允许触摸, 拖拽和缩放
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setPinchZoom(true);

        //右侧Y轴不显示
        mChart.getAxisRight().setEnabled(false);

        // X轴位置底部, 网格线颜色透明
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // X-axis grid lines are hidden by a transparent colour, even though setDrawGridLines(true)
        // below keeps them enabled.
        mChart.getXAxis().setGridColor(Color.TRANSPARENT);
        mChart.setPinchZoom(true);

        //设置背景颜色
        mChart.setBackgroundColor(bg);

        //显示数据集合
        mChart.setData(mChartData);

        // 获取图例
        Legend mLegend = mChart.getLegend();
        // 不显示图例
        mLegend.setEnabled(false);

        //设置X轴方向的动画
        mChart.animateX(1400);

        // X轴表示
        XAxis mXAxis = mChart.getXAxis();
        mXAxis.setEnabled(true);
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 设置标签之间的间隔
        mXAxis.setSpaceBetweenLabels(3);
        mXAxis.setDrawGridLines(true);

        // Y轴
        YAxis mYAxis = mChart.getAxisLeft();
        mYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Labels are the raw float followed by a percent sign, so a tick value of 10 is shown as
        // 10.0%.
        mYAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return value + "%";
            }
        });
        // With zero not forced into the range, the axis can fit the data's span, here -7 to 40,
        // and the top label entry is drawn as well.
        mYAxis.setStartAtZero(false);
        mYAxis.setDrawTopYLabelEntry(true);

    }

    private LineData createLineData() {
        // x轴值
        ArrayList<String> xValues = new ArrayList<>();
        // Sixteen labels, one for each x-index from 0 to 15 used by the entries below; both lists
        // have the same length, so every point has a label.
        xValues.add("2018/05/01");
        xValues.add("2018/05/02");
        xValues.add("2018/05/03");
        xValues.add("2018/05/04");
        xValues.add("2018/05/05");
        xValues.add("2018/05/06");
        xValues.add("2018/05/07");
        xValues.add("2018/05/08");
        xValues.add("2018/05/09");
        xValues.add("2018/05/10");
        xValues.add("2018/05/11");
        xValues.add("2018/05/12");
        xValues.add("2018/05/13");
        xValues.add("2018/05/14");
        xValues.add("2018/05/15");
        xValues.add("2018/05/16");

        // y轴值
        ArrayList<Entry> yValues = new ArrayList<>();
        // Each Entry is a value followed by an x-index; the values run from -7 at index 7 up to 40
        // at index 10.
        yValues.add(new Entry(-3, 0));
        yValues.add(new Entry(-1, 1));
        yValues.add(new Entry(0, 2));
        yValues.add(new Entry(5, 3));
        yValues.add(new Entry(10, 4));
        yValues.add(new Entry(15, 5));
        yValues.add(new Entry(8, 6));
        yValues.add(new Entry(-7, 7));
        yValues.add(new Entry(12, 8));
        yValues.add(new Entry(20, 9));
        yValues.add(new Entry(40, 10));
        yValues.add(new Entry(25, 11));
        yValues.add(new Entry(13, 12));
        yValues.add(new Entry(12, 13));
        yValues.add(new Entry(8, 14));
        yValues.add(new Entry(-2, 15));

        // The label is empty because the legend is disabled.
        LineDataSet mLvData = new LineDataSet(yValues, "");
        mLvData.setLineWidth(1f);
        mLvData.setCircleSize(2f);
        mLvData.setColor(Color.RED);
        // Circles and point highlights are both made transparent, and circle drawing is also
        // switched off, so only the line and its fill are drawn.
        mLvData.setCircleColor(Color.TRANSPARENT);
        mLvData.setHighLightColor(Color.TRANSPARENT);
        mLvData.setDrawValues(false);
        mLvData.setDrawCircles(false);

        //是否设置曲线平滑
        mLvData.setDrawCubic(true);
        // The area under the smoothed line is filled with cyan.
        mLvData.setDrawFilled(true);
        mLvData.setFillColor(Color.rgb(0, 255, 255));

        // Pairs the labels with the single dataset by x-index.
        LineData mBarData = new LineData(xValues, mLvData);
        return mBarData;
    }
}
