// Stand-in for ultra-pull-to-refresh (load-more fork): where the header or footer currently is, for the UI handlers. Written from the app's calls.
package in.srain.cube.views.ptr.indicator;

public class PtrIndicator {

    private int mCurrentPos;
    private int mOffsetToRefresh;
    private boolean mUnderTouch;

    /** Distance pulled, in pixels, of whichever end (header or footer) is moving; always >= 0. */
    public int getCurrentPosY() {
        return mCurrentPos;
    }

    public void setCurrentPos(int pos) {
        mCurrentPos = pos;
    }

    public void setOffsetToRefresh(int offset) {
        mOffsetToRefresh = offset;
    }

    public boolean isOverOffsetToRefresh() {
        return mCurrentPos >= mOffsetToRefresh;
    }

    public boolean isUnderTouch() {
        return mUnderTouch;
    }

    public void setUnderTouch(boolean underTouch) {
        mUnderTouch = underTouch;
    }
}
