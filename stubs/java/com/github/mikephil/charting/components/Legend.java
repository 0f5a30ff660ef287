// Stand-in for MPAndroidChart 2.x: the legend row under a chart (colour box and label per set). Written from the app's calls.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
