// Stand-in for ultra-pull-to-refresh (load-more fork): callback that decides and starts a pull-down refresh. Written from the app's calls.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {

    /** Whether the content is at its top, so a downward drag may pull the header. */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /** The header was released past the refresh offset (or autoRefresh ran). */
    void onRefreshBegin(PtrFrameLayout frame);
}
