/*
 * A risk gauge view that draws a score on a 213-degree arc. A score of 50 or more uses the
 * high-risk set of bitmaps, and a lower score uses the low-risk set. setScore stores the score,
 * lazily decodes that band's bitmaps and triggers a new layout and a redraw. onMeasure sizes the
 * view to the band's outer bitmap. onDraw paints the outer and inner images and puts a mark bitmap
 * at the score's point on a circle whose radius is half the view width.
 */
package com.lorlelin.metaltrading.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorlelin.metaltrading.R;

public class GoldScoreView extends View {

    /**
     * Also picks the bitmap band in onMeasure and onDraw, so it must match the set that loadImage
     * decoded.
     */
    private double mScore;

    private Bitmap highRiskInnerBitmap, highRiskOutterBitmap, highRiskMarkBitmap;
    private Bitmap lowRiskInnerBitmap, lowRiskOutterBitmap, lowRiskMarkBitmap;
    private int highRiskMarkBitmapW, highRiskMarkBitmapH, lowRiskMarkBitmapW, lowRiskMarkBitmapH;

    public GoldScoreView(Context context) {
        this(context, null);
    }

    public GoldScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    }

    /**
     * Decodes only the band the score needs, and each bitmap only once; the mark's width and
     * height are cached for centering it in onDraw.
     */
    private void loadImage(double score) {
        if (score >= 50) {
            if (highRiskInnerBitmap == null) {
                highRiskInnerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.risk_high_inner);
            }
            if (highRiskOutterBitmap == null) {
                highRiskOutterBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.risk_high_outter);
            }
            if (highRiskMarkBitmap == null) {
                highRiskMarkBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.radio_orange_point);
                highRiskMarkBitmapW = highRiskMarkBitmap.getWidth();
                highRiskMarkBitmapH = highRiskMarkBitmap.getHeight();
            }
        } else {
            if (lowRiskInnerBitmap == null) {
                lowRiskInnerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.risk_low_inner);
            }
            if (lowRiskOutterBitmap == null) {
                lowRiskOutterBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.risk_low_outter);
            }
            if (lowRiskMarkBitmap == null) {
                lowRiskMarkBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.radio_green_point);
                lowRiskMarkBitmapW = lowRiskMarkBitmap.getWidth();
                lowRiskMarkBitmapH = lowRiskMarkBitmap.getHeight();
            }
        }
    }

    public void setScore(double score) {
        // An equal score is ignored, so it causes no reload, layout pass or redraw.
        if (score == mScore) {
            return;
        }

        mScore = score;
        loadImage(score);
        // Needed as well as invalidate, because the measured size comes from the outer bitmap,
        // which changes when the score crosses 50.
        requestLayout();
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // These spec sizes are used only when the band's outer bitmap is not yet loaded; otherwise
        // the requested spec is ignored.
        int withSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (mScore >= 50) {
            withSize = highRiskOutterBitmap != null ? highRiskOutterBitmap.getWidth() : withSize;
            heightSize = highRiskOutterBitmap != null ? highRiskOutterBitmap.getHeight() : heightSize;
            setMeasuredDimension(withSize, heightSize);
        } else {
            withSize = lowRiskOutterBitmap != null ? lowRiskOutterBitmap.getWidth() : withSize;
            heightSize = lowRiskOutterBitmap != null ? lowRiskOutterBitmap.getHeight() : heightSize;
            setMeasuredDimension(withSize, heightSize);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The score maps linearly onto the arc: 0 gives -196.5, 50 gives -90 and 100 gives 16.5
        // degrees.
        float degree = (float) (mScore * 213.0 / 100) + (-196.5f);

        // Measured from the vertical, so at score 50 the angle is 180 degrees, sin is 0 and cos is
        // -1, which puts the mark at (r, 0), the top centre. At score 0, sin(286.5°) ≈ -0.96 and
        // cos ≈ 0.28 put it at the far left, a little below centre.
        double angle = Math.toRadians(90 - degree);
        // The circle's centre is (r, r), so the arc assumes the gauge's circle spans the view's
        // width from its top-left corner.
        float r = (getMeasuredWidth() / 2);
        double sin = Math.sin(angle);
        double cos = Math.cos(angle);
        float xCoordinate = getScrollX() + r;
        float yCoordinate = getScrollY() + r;
        float xNodeCoordinate = (float) (xCoordinate + r * sin);
        float yNodeCoordinate = (float) (yCoordinate + r * cos);

        if (mScore >= 50) {
            // Nothing is drawn until the current band's three bitmaps exist.
            if (highRiskOutterBitmap == null || highRiskInnerBitmap == null || highRiskMarkBitmap == null) {
                return;
            }

            if (highRiskOutterBitmap != null) {
                canvas.drawBitmap(highRiskOutterBitmap, 0f, 0f, new Paint());
            }
            // The inner image is centred horizontally and aligned to the outer image's bottom
            // edge.
            int innerPaddingLeft = (highRiskOutterBitmap.getWidth() - highRiskInnerBitmap.getWidth()) / 2;
            int innerPaddingTop = highRiskOutterBitmap.getHeight() - highRiskInnerBitmap.getHeight();
            if (highRiskInnerBitmap != null) {
                canvas.drawBitmap(highRiskInnerBitmap, innerPaddingLeft, innerPaddingTop, new Paint());
            }

            canvas.save();
            // Turns the mark about its own centre so it follows the arc: at score 50 this is 90 +
            // (-90) = 0, so it is drawn upright.
            canvas.rotate(90 + degree, xNodeCoordinate, yNodeCoordinate);

            if (highRiskMarkBitmap != null) {
                // Half the mark's size is subtracted, using integer division, so the bitmap is
                // centred on the computed arc point.
                canvas.drawBitmap(highRiskMarkBitmap, xNodeCoordinate - highRiskMarkBitmapW / 2 , yNodeCoordinate - highRiskMarkBitmapH / 2, new Paint());
            }

        } else {
            if (lowRiskOutterBitmap == null || lowRiskInnerBitmap == null || lowRiskMarkBitmap == null) {
                return;
            }

            if (lowRiskOutterBitmap != null) {
                canvas.drawBitmap(lowRiskOutterBitmap, 0f, 0f, new Paint());
            }

            int innerPaddingLeft = (lowRiskOutterBitmap.getWidth() - lowRiskInnerBitmap.getWidth()) / 2;
            int innerPaddingTop = lowRiskOutterBitmap.getHeight() - lowRiskInnerBitmap.getHeight();
            if (lowRiskInnerBitmap != null) {
                canvas.drawBitmap(lowRiskInnerBitmap, innerPaddingLeft, innerPaddingTop, new Paint());
            }

            canvas.save();
            canvas.rotate(90 + degree, xNodeCoordinate, yNodeCoordinate);
            if (lowRiskMarkBitmap != null) {
                canvas.drawBitmap(lowRiskMarkBitmap, xNodeCoordinate - lowRiskMarkBitmapW / 2 , yNodeCoordinate - lowRiskMarkBitmapH / 2, new Paint());
            }
        }
    }
}
