// Stand-in for MPAndroidChart 2.x: the x axis, one slot per x index, labelled from the data's x values. Written from the app's calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP,
        BOTTOM
    }

    /** Span of x values shown, e.g. 9 for ten line points (bars add half a slot on each side). */
    public float mAxisRange;
    /** Only every n-th x value gets a label and a grid line. */
    public int mAxisLabelModulus = 1;
    public int mLabelWidth = 1;
    public int mLabelHeight = 1;
    protected List<String> mValues = new ArrayList<>();
    private XAxisPosition mPosition = XAxisPosition.TOP;

    public XAxis() {
        mYOffset = Utils.convertDpToPixel(4f);
    }

    public void setPosition(XAxisPosition position) { mPosition = position; }
    public XAxisPosition getPosition() { return mPosition; }
    public void setValues(List<String> values) { mValues = values; }
    public List<String> getValues() { return mValues; }
}
