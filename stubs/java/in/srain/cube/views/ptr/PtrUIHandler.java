// Stand-in for ultra-pull-to-refresh (load-more fork): header/footer views follow the pull through these callbacks. Written from the app's calls.
package in.srain.cube.views.ptr;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

public interface PtrUIHandler {

    /** Back at rest after a completed refresh or an abandoned pull. */
    void onUIReset(PtrFrameLayout frame);

    /** A pull has just left the rest position. */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /** Refresh or load-more work has started. */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /** The work finished; isHeader is true for a pull-down refresh, false for a pull-up load-more. */
    void onUIRefreshComplete(PtrFrameLayout frame, boolean isHeader);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
