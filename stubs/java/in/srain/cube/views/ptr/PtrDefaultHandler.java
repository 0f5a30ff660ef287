// Stand-in for ultra-pull-to-refresh (load-more fork): PtrHandler whose refresh check asks whether the content is scrolled to its top. Written from the app's calls.
package in.srain.cube.views.ptr;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public abstract class PtrDefaultHandler implements PtrHandler {

    /** True when the view can still scroll towards its top (so a pull must not start). */
    public static boolean canChildScrollUp(View view) {
        if (view == null) {
            return false;
        }
        if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            return list.getChildCount() > 0
                    && (list.getFirstVisiblePosition() > 0
                    || list.getChildAt(0).getTop() < list.getPaddingTop());
        }
        return view.canScrollVertically(-1);
    }

    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        if (content instanceof ViewGroup && !(content instanceof AbsListView)
                && ((ViewGroup) content).getChildCount() == 0) {
            return true;
        }
        return !canChildScrollUp(content);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }
}
