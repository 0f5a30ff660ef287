// Stand-in for MPAndroidChart 2.x: entries drawn as pie slices. Written from the app's calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class PieDataSet extends DataSet {

    private float mSliceSpace;
    private float mShift = Utils.convertDpToPixel(12f);

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /** Gap between slices in dp, 0 to 20. */
    public void setSliceSpace(float spaceDp) {
        mSliceSpace = Utils.convertDpToPixel(Math.max(0f, Math.min(20f, spaceDp)));
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    /** How far, in dp, a highlighted slice moves out of the pie. */
    public void setSelectionShift(float shiftDp) {
        mShift = Utils.convertDpToPixel(shiftDp);
    }

    public float getSelectionShift() {
        return mShift;
    }
}
