/*
 * Pull-to-refresh frame that pulls in both directions, using PullMorePtrHeader on top and the
 * library's classic footer below.
 */
package com.lorlelin.metaltrading.Im;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

public class PullMorePtrFrameLayout extends PtrFrameLayout {

    private PullMorePtrHeader header;
    private PtrClassicDefaultFooter footer;

    public PullMorePtrFrameLayout(Context context) {
        this(context, null);
    }

    public PullMorePtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullMorePtrFrameLayout(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Each indicator view is both set as the layout's view and added as a UI handler, because it
     * reacts to pull events only when it is registered.
     */
    private void initViews() {
        header = new PullMorePtrHeader(getContext());
        footer = new PtrClassicDefaultFooter(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);    // 添加 header
        setFooterView(footer);
        addPtrUIHandler(footer);
        setDurationToBackFooter(100);
        setDurationToCloseFooter(0);

        setKeepHeaderWhenRefresh(true);
        setMode(Mode.BOTH);
        // False means a refresh starts on release past the threshold, not as soon as the threshold
        // is reached.
        setPullToRefresh(false);
        // The header must be pulled to 1.3 times its height before a release triggers loading.
        setRatioOfHeaderHeightToRefresh(1.3f);
        setResistance(1.2f);
        setResistanceFooter(1.0f);
        disableWhenHorizontalMove(true);
    }

    public void setLastUpdateTimeKey(String key) {
        if (header != null) {
            header.setLastUpdateTimeKey(key);
        }
    }

    /**
     * Returns the header only, not the footer.
     */
    public PtrUIHandler getPtrUIHandler() {
        return header;
    }
}
