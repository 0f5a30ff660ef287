// Stand-in for ultra-pull-to-refresh (load-more fork): adds the pull-up "load more" half to PtrHandler. Written from the app's calls.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler2 extends PtrHandler {

    /** Whether the content is at its bottom, so an upward drag may pull the footer. */
    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    /** The footer was released past the load offset (or autoLoadMore ran). */
    void onLoadMoreBegin(PtrFrameLayout frame);
}
