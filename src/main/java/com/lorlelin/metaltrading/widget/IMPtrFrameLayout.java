/*
 * A pull-to-refresh container that installs its own header and the library's classic footer. Each
 * is registered both as a view and as a UI handler, so it receives the pull and refresh state
 * callbacks. It enables pulling at both ends with fixed thresholds and resistances. Horizontal
 * drags do not start a pull.
 */
package com.lorlelin.metaltrading.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lorlelin.metaltrading.Im.PullMorePtrHeader;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

public class IMPtrFrameLayout extends PtrFrameLayout {

    private PullMorePtrHeader mHeaderPtrUIHandler;
    private PtrClassicDefaultFooter mFooterPtrUIHandler;

    public IMPtrFrameLayout(Context context) {
        this(context, null);
    }

    public IMPtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMPtrFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mHeaderPtrUIHandler = new PullMorePtrHeader(getContext());

        mFooterPtrUIHandler = new PtrClassicDefaultFooter(getContext());

        setHeaderView(mHeaderPtrUIHandler);
        addPtrUIHandler(mHeaderPtrUIHandler);

        setFooterView(mFooterPtrUIHandler);
        addPtrUIHandler(mFooterPtrUIHandler);

        setDurationToBackFooter(100);
        setDurationToCloseFooter(0);
        setKeepHeaderWhenRefresh(true);
        // BOTH lets the list be pulled at the top, for refresh, and at the bottom, for loading
        // more.
        setMode(Mode.BOTH);
        setPullToRefresh(false);
        // The header must be pulled to 1.3 times its height before release triggers a refresh.
        setRatioOfHeaderHeightToRefresh(1.3f);
        setResistance(1.2f);
        setResistanceFooter(1.0f);

        disableWhenHorizontalMove(true);
    }

    public void setLastUpdateTimeKey(String keyName) {
        if (mHeaderPtrUIHandler != null) {
            mHeaderPtrUIHandler.setLastUpdateTimeKey(keyName);
        }
    }

    /**
     * Returns only the header handler; the footer handler is not exposed.
     */
    public PtrUIHandler getPtrUIHandler() {
        return mHeaderPtrUIHandler;
    }
}
