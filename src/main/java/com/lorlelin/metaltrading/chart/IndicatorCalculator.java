/*
 * Builds two indicator series from a KLineChartData's candles one index at a time and appends each
 * result to smoothPoints or macdPoints. Both instance methods read the previously appended point:
 * computeMacd uses macdPoints.get(idx - 1) directly. Callers therefore call them for indices 0, 1,
 * 2 and so on, in order, on one calculator. The static helpers sum, average and take the standard
 * deviation of close prices over an index range. They share the static fields sum and result.
 */
package com.lorlelin.metaltrading.chart;

import java.util.ArrayList;
import java.util.List;

public class IndicatorCalculator {
    public List<SmoothPoint> smoothPoints;
    public List<MacdPoint> macdPoints;

    /**
     * Last defined 0..100 value, reused when both close minus window low and the window range are
     * zero, which would otherwise be 0/0.
     */
    private float lastValue;

    public IndicatorCalculator() {
        lastValue = 0f;
        smoothPoints = new ArrayList<>();
        macdPoints = new ArrayList<>();
    }


    /**
     * Takes the lowest low and highest high of the 9 candles ending at idx, then places the close
     * in that range on a 0..100 scale. Example: low 10, high 20, close 15 gives 50. list.get(from)
     * needs idx >= 8 for from to be a valid index.
     */
    public void computeSmooth(KLineChartData data, int idx) {
        SmoothPoint point = new SmoothPoint();
        float value;
        ArrayList<CandleEntry> list = data.getCandleList();
        float current = list.get(idx).close;
        int range = 9;
        int from = idx - range + 1;
        float min = 0f;
        float max = 0f;
        for (int i = from; i <= idx; i++) {
            if (i == from){
                min = list.get(i).low;
                max = list.get(i).high;
            }else{
                if (min > list.get(i).low){
                    min = list.get(i).low;
                }
                if (max < list.get(i).high){
                    max = list.get(i).high;
                }
            }
        }
        float num = current - min;
        float denom = max - min;
        if (num == 0 && denom == 0) {
            value = lastValue;
        } else {
            value = 100 * (num / denom);
            lastValue = value;
        }
        // Later points give the new value weight 1/3 and the previous smoothed value 2/3;
        // doubleSmoothed applies the same blend to smoothed. Example: value 50 and previous
        // smoothed 20 give 50/3 + 40/3 = 30. trend is 3 × smoothed minus 2 × doubleSmoothed.
        if (smoothPoints.size() == 0){
            point.smoothed = 2*16+value/3*1.0f;
            point.doubleSmoothed = 2*16+point.smoothed/3*1.0f;
            point.trend = 3 * point.smoothed - 2 * point.doubleSmoothed;
        }else{
            point.smoothed = value/3*1.0f + smoothPoints.get(smoothPoints.size()-1).smoothed/3*2.0f ;
            point.doubleSmoothed = point.smoothed/3*1.0f + smoothPoints.get(smoothPoints.size()-1).doubleSmoothed/3*2.0f ;
            point.trend = 3*point.smoothed-2*point.doubleSmoothed;
        }

        smoothPoints.add(point);
    }

    /**
     * Fast and slow exponential averages of the close give the new close weight 2/13 and 2/27. dif
     * is their difference, dea smooths dif with weight 2/10, and the bar is twice dif minus dea.
     * Example: previous fast 13, close 26 gives 13 × 11/13 + 26 × 2/13 = 15. At idx 0 both
     * averages start at the close, so dif, dea and the bar are 0.
     */
    public void computeMacd(KLineChartData data, int idx) {
        MacdPoint point = new MacdPoint();
        if (idx == 0) {
            point.emaFast = data.getCandleList().get(idx).close;
            point.emaSlow = data.getCandleList().get(idx).close;
            point.dif = point.emaFast - point.emaSlow;
            point.dea = (point.dif * 2 / 10) + 0f;
            point.macdBar = (point.dif - point.dea) * 2;
            macdPoints.add(point);
        } else {
            point.emaFast = macdPoints.get(idx-1).emaFast * 11 / 13 + data.getCandleList().get(idx).close * 2 / 13;
            point.emaSlow = macdPoints.get(idx-1).emaSlow * 25 / 27 + data.getCandleList().get(idx).close * 2 / 27;
            point.dif = point.emaFast - point.emaSlow;
            point.dea = macdPoints.get(idx-1).dea * 8 / 10 + point.dif * 2 / 10;
            point.macdBar = (point.dif - point.dea) * 2;
            macdPoints.add(point);
        }
    }

    /**
     * Shared accumulator: sumRange adds to it without clearing it, so averageRange and
     * averageShifted set it to 0 before calling sumRange.
     */
    static float sum = 0f;
    static float result = 0f;

    /**
     * @param from 左下标
     * @param to   右下标
     * @return from之后到to（含）之间收盘价的和
     */
    public static float sumRange(KLineChartData data, Integer from, Integer to) {
        // Starts after from: from 2, to 5 adds closes 3, 4 and 5, which is to - from values, the
        // divisor the averages use.
        for (int i = from + 1; i <= to; i++) {
            sum += data.getCandleList().get(i).close;
        }
        return sum;
    }

    public static float averageRange(KLineChartData data, Integer from, Integer to) {
        result = 0;
        sum = 0;
        result = sumRange(data, from, to);
        return result / (to - from);
    }

    public static float averageShifted(KLineChartData data, Integer from, Integer to) {
        result = 0;
        sum = 0;
        // Both ends move back by one: from 5, to 8 adds closes 5, 6 and 7.
        result = sumRange(data, from - 1, to - 1);
        return result / (to - from);
    }

    /**
     * Population deviation over the same window averageRange uses (from excluded, to included);
     * equal from and to gives 0/0, so NaN.
     */
    public static float stdDevRange(KLineChartData data, Integer from, Integer to) {
        float sum2 = 0;
        float mean = averageRange(data, from, to);
        for (int i = from + 1; i <= to; i++) {
            float val = data.getCandleList().get(i).close;
            sum2 += Math.pow(val - mean, 2);
        }


        return (float) Math.sqrt(sum2 / (to - from));
    }

    public List<SmoothPoint> getSmoothPoints() {
        return smoothPoints;
    }

    public List<MacdPoint> getMacdPoints() {
        return macdPoints;
    }
}
