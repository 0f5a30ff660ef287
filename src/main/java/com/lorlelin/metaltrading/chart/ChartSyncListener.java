/*
 * Keeps several charts panned and zoomed together by copying one chart's touch matrix onto the
 * others. Every gesture callback from the source chart does the same thing: it calls syncMatrices.
 * That method reads the source matrix once and writes all nine values into each visible target,
 * then refreshes that target's viewport. A target that is not VISIBLE keeps its old matrix until a
 * later gesture arrives while it is visible. The listener keeps the chart references and the array
 * it is given, without copying them.
 */
package com.lorlelin.metaltrading.chart;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * 联动列表：监听事件，实现缩放图表联动 ， 如：受x y轴的 dragEnabled setDragEnabled设置影响,避免联动图表设置该选项
 */
public class ChartSyncListener implements OnChartGestureListener {
    private final static String TAG = ChartSyncListener.class.getSimpleName();

    private Chart source;
    private Chart[] targets;

    public ChartSyncListener(Chart source, Chart[] targets) {
        this.source = source;
        this.targets = targets;
    }

    /**
     * Each callback does the same full copy, whatever the gesture, so targets follow drags
     * (translate) and pinches (scale) while they happen and are aligned once more at gesture end.
     */
    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        syncMatrices();
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        syncMatrices();
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
        syncMatrices();
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        syncMatrices();
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        syncMatrices();
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        syncMatrices();
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        syncMatrices();
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        syncMatrices();
    }

    /**
     * Reads the source values into a separate buffer before the loop, so every target receives the
     * same snapshot even though refreshing a target happens mid-loop.
     */
    public void syncMatrices() {
        float[] values = new float[9];
        float[] settings = new float[9];
        Matrix m = source.getViewPortHandler().getMatrixTouch();
        m.getValues(values);
        for (Chart chart : targets) {
            // 只同步可见的图表
            if (chart.getVisibility() == View.VISIBLE) {
                // Writing into the target's touch matrix alone does not move the chart; the
                // refresh call with invalidate true after setValues applies the matrix to the
                // viewport and repaints.
                Matrix target = chart.getViewPortHandler().getMatrixTouch();
                // 矩阵赋值
                //1.取出目标矩阵的值
                target.getValues(settings);
                //2.目标矩阵赋源矩阵的值
                settings[Matrix.MSCALE_X] = values[Matrix.MSCALE_X];
                // Skew and perspective entries are copied as well as scale and translation, so
                // every one of the nine slots is overwritten and the target ends up an exact copy
                // of the source matrix.
                settings[Matrix.MSKEW_X] = values[Matrix.MSKEW_X];
                settings[Matrix.MTRANS_X] = values[Matrix.MTRANS_X];
                settings[Matrix.MSKEW_Y] = values[Matrix.MSKEW_Y];
                settings[Matrix.MSCALE_Y] = values[Matrix.MSCALE_Y];
                settings[Matrix.MTRANS_Y] = values[Matrix.MTRANS_Y];
                settings[Matrix.MPERSP_0] = values[Matrix.MPERSP_0];
                settings[Matrix.MPERSP_1] = values[Matrix.MPERSP_1];
                settings[Matrix.MPERSP_2] = values[Matrix.MPERSP_2];
                //3.设置目标矩阵的值
                target.setValues(settings);

                // 更新目标矩阵
                chart.getViewPortHandler().refresh(target, chart, true);
            }
        }
    }
}
