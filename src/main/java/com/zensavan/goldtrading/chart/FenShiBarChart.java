/*
 * Bar chart that replaces the library's default axes and axis renderers with FenShiXAxis and
 * MyYAxis types, and draws its own marker for highlighted bars. setDataAndMarker must be called
 * before a highlight is drawn, because drawMarkers reads the FenShiData and MyBarMarkView it
 * stores. setHighlightValue replaces the highlight and forces a redraw. The redraw's marker pass
 * reads the value at the highlighted x index from either the point or the bar entries, chosen by
 * the static flag YpointValue.isFenshi, then draws the marker near the bottom edge, centred
 * horizontally on the bar.
 */
package com.zensavan.goldtrading.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.zensavan.goldtrading.utils.DensityUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.MyYAxis;
import com.github.mikephil.charting.charts.MyYAxisRenderer;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.YpointValue;

import java.util.ArrayList;

/**
 * 分时量图
 *
 */
public class FenShiBarChart extends BarChart {

	
	public FenShiBarChart(Context context) {
		super(context);
	}

	public FenShiBarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FenShiBarChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Runs after super.init() so the viewport handler and the left and right transformers it sets
	 * up already exist when they are handed to the new renderers. Replacing mXAxis, mAxisLeft and
	 * mAxisRight here is also what lets the getters below cast to FenShiXAxis and MyYAxis.
	 */
	@Override
	protected void init() {
		super.init();
		
		mXAxis = new FenShiXAxis();
		
		mAxisLeft = new MyYAxis(YAxis.AxisDependency.LEFT);
        mAxisRendererLeft = new MyYAxisRenderer(mViewPortHandler, (MyYAxis) mAxisLeft,
        		mLeftAxisTransformer,false);
        
        mXAxisRenderer = new FenShiXAxisRenderer(mViewPortHandler,(FenShiXAxis) mXAxis,
        		mLeftAxisTransformer,this);
        
		mAxisRight = new MyYAxis(YAxis.AxisDependency.RIGHT);
        mAxisRendererRight = new MyYAxisRenderer(mViewPortHandler, (MyYAxis) mAxisRight,
        		mRightAxisTransformer,false);

	}
	
	private MyBarMarkView markerView;
	private FenShiData dataSource;
	
	
	/**
	 * Both references are only stored. Until this is called, drawMarkers has no marker view and no
	 * data to read when a highlight is drawn.
	 */
	public void setDataAndMarker(FenShiData dataSource,MyBarMarkView markerView){
		this.markerView = markerView;
		this.dataSource = dataSource;
	}
	
	@Override
    protected void drawMarkers(Canvas canvas) {
        // Nothing is drawn if markers are switched off or no highlight is set.
        if (!mDrawMarkerViews || !valuesToHighlight())
            return;

        for (int i = 0; i < mIndicesToHighlight.length; i++) {
            Highlight highlight = mIndicesToHighlight[i];
            int xIndex = mIndicesToHighlight[i].getXIndex();
            mIndicesToHighlight[i].getDataSetIndex();
            float xPos = xIndex;
            // deltaX is the x-axis range when an x axis exists, otherwise the x value count minus
            // one.
            float deltaX = mXAxis != null ? mXAxis.mAxisRange :
                    (mData == null ? 0f : mData.getXValCount()) - 1f;
            // Skips highlights beyond the animated part of the chart. For example, with deltaX 240
            // and phase 0.5, only x indices up to 120 get a marker.
            if (xPos <= deltaX && xPos <= deltaX * mAnimator.getPhaseX()) {
                Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);
                
				// Skips a highlight whose entry is missing or sits at a different x index than the
				// highlight.
				if (e == null || e.getXIndex() != mIndicesToHighlight[i].getXIndex())
                    continue;

                // make sure entry not null
				
                float[] pos = getMarkerPosition(e, highlight);

                // check bounds
                if (!mViewPortHandler.isInBounds(pos[0], pos[1])) {
                	continue;
                }
                
                // Stays 0 when the index is past the end of the chosen list, so the marker then
                // shows "0.0".
                float bar_markValue = 0;
                //判断刷新hightlight值,
                if(YpointValue.isFenshi){
                	// When isFenshi is set, the value comes from the point entries' value field.
                	// Otherwise it comes from the bar entries through Float.valueOf.
                	ArrayList<FenShiPointEntry> piontEntries = dataSource.getPointEntries();

                	// The size check keeps the lookup inside the list. With 10 entries, index 10
                	// fails the check and keeps the default 0.
                	if(piontEntries.size() > mIndicesToHighlight[i].getXIndex()){
                		bar_markValue = piontEntries.get(mIndicesToHighlight[i].getXIndex()).value;
                	}
                } else {
                	ArrayList<FenShiBarEntry> piontEntries = dataSource.getBarEntries();
                	if(piontEntries.size() > mIndicesToHighlight[i].getXIndex()){
                		bar_markValue = Float.valueOf(piontEntries.get(mIndicesToHighlight[i].getXIndex()).value);
                	}
                }
                // The float is turned into text with String.valueOf, so 12.5f shows as "12.5".
                markerView.setData(String.valueOf(bar_markValue));
                
                // callbacks to update the content
                markerView.refreshContent(e, mIndicesToHighlight[i]);
                
                // Measuring with UNSPECIFIED and then laying out at the measured size gives the
                // marker real width and height. getWidth() below reads those layout bounds.
                markerView.measure(
                		MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 
                		MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());

                
                // getWidth() / 2 is integer division, so a 101 px wide marker is shifted left by
                // 50, not 50.5.
                float drawX = pos[0] - markerView.getWidth() / 2;
                
                // Clamps the marker to the view width. With a 1000 px view and a 100 px marker, a
                // bar at x 20 gives -30, clamped to 0; a bar at x 980 gives 930, clamped to 900.
                if(drawX <= 0){
                	drawX = 0;
                }
                if(drawX >= getWidth() - markerView.getWidth()){
                	drawX = getWidth( )- markerView.getWidth();
                }

                // The marker's bottom sits DensityUtils.dp2px(8.0F) above the view's bottom edge,
                // whatever the bar's height.
                markerView.draw(canvas, drawX, getHeight()-markerView.getMeasuredHeight()-DensityUtils.dp2px(8.0F));
            }
        }
    }
    
	/**
	 * Fixes the label modulus at 1 instead of the value the base class would compute.
	 */
	@Override  
	protected void calcModulus() {
	    mXAxis.mAxisLabelModulus = 1;
	}
	
	/**
	 * The cast holds because init() assigns a MyYAxis to mAxisLeft; the same goes for the x and
	 * right axes below.
	 */
	@Override
	public  MyYAxis getAxisLeft(){
		 return (MyYAxis)super.getAxisLeft();
	}

    @Override
    public FenShiXAxis getXAxis() {
        return (FenShiXAxis) super.getXAxis();
    }
	
	@Override
	public  MyYAxis getAxisRight(){
		 return (MyYAxis)super.getAxisRight();
	}
	
    /**
     * Replaces any earlier highlights with this single one. invalidate() schedules the redraw that
     * calls drawMarkers.
     */
    public void setHighlightValue(Highlight highlight) {
        mIndicesToHighlight = new Highlight[] {highlight};
        invalidate();
    }

	@Override
	public void setNoDataText(String noDataText) {
		super.setNoDataText(noDataText);
	}
    
}
