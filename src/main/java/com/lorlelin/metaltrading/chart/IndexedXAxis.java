/*
 * Adds a sparse map from x index to label text, which IndexedXAxisRenderer uses to place labels
 * and grid lines.
 */
package com.lorlelin.metaltrading.chart;

import android.util.SparseArray;

import com.github.mikephil.charting.components.XAxis;

public class IndexedXAxis extends XAxis {
    private SparseArray<String> labels;

    public SparseArray<String> getLabels() {
        return labels;
    }

    public void setLabels(SparseArray<String> labels) {
        this.labels = labels;
    }

}
