/*
 * Turns chart series into a y-axis range and label count, optionally dividing the data by a
 * power-of-ten unit first. computeAxisWithUnit scans every non-null value for its sign and largest
 * magnitude, may rescale the caller's list in place, then passes the scaled maximum to
 * buildAxisRange for rounding. The result is [axis min, axis max, label count, unit]. niceStep
 * applies the same rounding bands to a single value on its own.
 */
package com.lorlelin.metaltrading.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 合理的坐标轴刻度
 */
public class ChartAxisUtils {

    public static float scale = 0.0F;

    public static double[] computeAxis(List<Double[]> dataset, int nYLabel, boolean scaleByUnit) {
        return computeAxisWithUnit(dataset, nYLabel, 1, scaleByUnit);
    }

    public static double[] computeAxisWithUnit(List<Double[]> dataset, int nYLabel, long unit, boolean scaleByUnit) {
        double[] retr = new double[4];
        // A null or empty list yields [0, 0, nYLabel, 1].
        if (dataset != null && dataset.size() != 0) {
            double dmax = -1;//最大值
            // typemin turns false on the first negative value and typmax on the first positive
            // one, so each flag that stays true means no value of that sign was seen.
            boolean typemin = true;//最小值是负还是正
            boolean typmax = true;//最大值是正还是负
            for (Double[] datas : dataset) {
                for (Double data : datas) {
                    if(data==null)continue;
                    if (data < 0)
                        typemin = false;
                    else if (data > 0)
                        typmax = false;
                    data = Math.abs(data);
                    if (data > dmax)
                        dmax = data;
                }
            }

            // Afterwards at most one flag is true. All-zero or non-negative data keeps typemin,
            // and typmax survives only when some value is negative and none is positive.
            if (typemin)
                typmax = false;
            if (typmax)
                typemin = false;

            if (scaleByUnit) {
                // pick a power-of-ten unit unless a valid one was passed in
                if (unit <= 1 || (unit != (int) Math.pow(10, Math.log10(unit)))) {
                    // The unit follows the integer exponent in steps of two: dmax 2,500,000 gives
                    // maxexp 6 and unit 10^6, and below 10,000 the unit stays 1.
                    int maxexp = (int) Math.log10(dmax);
                    if (maxexp < 4) {
                        unit = 1;
                    } else if (maxexp >= 4 && maxexp < 6) {
                        unit = (long) Math.pow(10, 4);
                    } else if (maxexp >= 6 && maxexp < 8) {
                        unit = (long) Math.pow(10, 6);
                    } else if (maxexp >= 8 && maxexp < 10) {
                        unit = (long) Math.pow(10, 8);
                    } else if (maxexp >= 10 && maxexp < 12) {
                        unit = (long) Math.pow(10, 10);
                    } else {
                        unit = (long) Math.pow(10, 12);
                    }
                }
                retr[3] = unit;
                if (unit > 1) {
                    // Nulls stay null in the copies. The list is then emptied and refilled, so the
                    // caller sees the divided values after the call.
                    List<Double[]> result = new ArrayList<>();
                    for (Double[] datas : dataset) {
                        Double[] ds = new Double[datas.length];
                        for (int i = 0; i < ds.length; i++) {
                            if(datas[i]==null)continue;
                            ds[i] = datas[i] / unit;
                        }
                        result.add(ds);
                    }
                    dataset.clear();
                    dataset.addAll(result);
                }
            } else {
                unit = 1;
            }
            dmax = dmax / unit;
            double[] workResult = buildAxisRange(dmax, nYLabel, typemin, typmax);
            System.arraycopy(workResult, 0, retr, 0, workResult.length);
            return retr;
        } else {
            retr[2] = nYLabel;
            retr[3] = 1;
            return retr;
        }
    }

    /**
     * Negative-only data gives [-ymax, 0], non-negative data gives [0, ymax], and mixed data gives
     * [-ymax, ymax] with 2·nYLabel − 1 labels.
     */
    private static double[] buildAxisRange(double dmax, int nYLabel, boolean typemin, boolean typmax) {
        double[] retr = new double[3];

        int maxfl = -1;
        double ymax = 10;
        if(dmax >=0.0D  && dmax <= 1.0D)
        {
            // Up to 1 the bound is 0.5 or 1: 0.42 gives ceil(4.2) = 5, so 0.5.
            maxfl = (int)Math.ceil((double)dmax / 0.1D);
            if(maxfl <= 5)
                ymax = 0.5D;
            else
                ymax = 1.0D;
        } else
            if(dmax > 1.0D && dmax <= 10D)
            {
                // Above 1 and up to 10 the bound is 5 or 10: 7.3 gives 8, so 10.
                maxfl = (int)Math.ceil((double)dmax / 1.0D);
                if(maxfl <= 5)
                    ymax = 5D;
                else
                    ymax = 10D;
            } else
            {
                // Above 10 the bound is the next multiple of the leading power of ten: 345 gives
                // 100 × 4 = 400. An exact power steps the divisor down, so 100 gives 10 × 11 =
                // 110.
                long overflow = (long)Math.pow(10D, (int)Math.log10(dmax));
                if(dmax == overflow)
                    overflow /= 10;
                maxfl = (int)(dmax / (double)overflow);
                ymax = overflow * (maxfl + 1);
            }
        if (typmax) {
            retr[0] = -ymax;
            retr[1] = 0;
            retr[2] = nYLabel;
        } else if (typemin) {
            retr[0] = 0;
            retr[1] = ymax;
            retr[2] = nYLabel;
        } else {
            retr[0] = -ymax;
            retr[1] = ymax;
            retr[2] = 2 * nYLabel - 1;
        }

        return retr;
    }

    /**
     * Uses the same bands as buildAxisRange, but ceil or floor picks the rounding and the top band
     * adds no extra step. 345 gives 400 with ceil and 300 with floor, and 0.57 gives 1.0 with ceil
     * and 0.5 with floor.
     */
    public static double niceStep(double dmax, boolean ceil) {
        int maxfl = -1;
        double ymax = 10;
        if (dmax >= 0.0D && dmax <= 1.0D) {
            if (ceil)
                maxfl = (int) Math.ceil((double) dmax / 0.1D);
            else
                maxfl = (int) Math.floor((double) dmax / 0.1D);
            if (maxfl <= 5)
                ymax = 0.5D;
            else
                ymax = 1.0D;
        } else if (dmax > 1.0D && dmax <= 10D) {
            if (ceil)
                maxfl = (int) Math.ceil((double) dmax / 1.0D);
            else
                maxfl = (int) Math.floor((double) dmax / 1.0D);
            if (maxfl <= 5)
                ymax = 5D;
            else
                ymax = 10D;
        } else {
            long overflow = (long) Math.pow(10D, (int) Math.log10(dmax));
            if (dmax == overflow)
                overflow /= 10;
            if (ceil)
                maxfl = (int) Math.ceil((double) dmax / (double) overflow);
            else
                maxfl = (int) Math.floor((double) dmax / (double) overflow);

            ymax = overflow * maxfl;
        }
        return ymax;
    }
}
