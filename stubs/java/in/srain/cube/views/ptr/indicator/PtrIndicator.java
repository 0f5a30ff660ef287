// Stand-in for ultra-pull-to-refresh (load-more fork): where the header or footer currently is, for the UI handlers. Written from the app's calls.
package in.srain.cube.views.ptr.indicator;

public class PtrIndicator {

    private int mCurrentPos;
    private int mLastPos;
    private int mHeaderHeight;
    private int mFooterHeight;
    private int mOffsetToRefresh;
    private boolean mIsHeader = true;
    private boolean mUnderTouch;

    /** Distance pulled, in pixels, of whichever end (header or footer) is moving; always >= 0. */
    public int getCurrentPosY() {
        return mCurrentPos;
    }

    public int getLastPosY() {
        return mLastPos;
    }

    public void setCurrentPos(int pos) {
        mLastPos = mCurrentPos;
        mCurrentPos = pos;
    }

    /** True while the header end moves, false while the footer end moves. */
    public boolean isHeader() {
        return mIsHeader;
    }

    public void setIsHeader(boolean isHeader) {
        mIsHeader = isHeader;
    }

    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    public void setHeaderHeight(int headerHeight) {
        mHeaderHeight = headerHeight;
    }

    public int getFooterHeight() {
        return mFooterHeight;
    }

    public void setFooterHeight(int footerHeight) {
        mFooterHeight = footerHeight;
    }

    public int getOffsetToRefresh() {
        return mOffsetToRefresh;
    }

    public void setOffsetToRefresh(int offset) {
        mOffsetToRefresh = offset;
    }

    public boolean isOverOffsetToRefresh() {
        return mCurrentPos >= mOffsetToRefresh;
    }

    public boolean hasLeftStartPosition() {
        return mCurrentPos > 0;
    }

    public boolean isInStartPosition() {
        return mCurrentPos == 0;
    }

    public boolean isUnderTouch() {
        return mUnderTouch;
    }

    public void setUnderTouch(boolean underTouch) {
        mUnderTouch = underTouch;
    }
}
