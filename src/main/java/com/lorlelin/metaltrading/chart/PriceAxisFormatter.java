/*
 * Formats y-axis values by passing their String.valueOf text to FormatUtils.formatLargeNumber; the
 * axis argument is not used.
 */
package com.lorlelin.metaltrading.chart;

import com.lorlelin.metaltrading.utils.FormatUtils;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class PriceAxisFormatter implements YAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return FormatUtils.formatLargeNumber(String.valueOf(value));
    }
}
