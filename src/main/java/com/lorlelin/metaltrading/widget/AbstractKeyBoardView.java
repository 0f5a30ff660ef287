package com.lorlelin.metaltrading.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lorlelin.metaltrading.common.MySoftKeyBoard;

/**
 * Base of the custom key boards shown by MySoftKeyBoard. The subclass names its layout in
 * getLayoutId(), which is inflated into this view before initView() runs.
 */
public abstract class AbstractKeyBoardView extends LinearLayout {

    private MySoftKeyBoard mKeyBoard;

    public AbstractKeyBoardView(Context context) {
        this(context, null);
    }

    public AbstractKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initView();
    }

    public abstract int getLayoutId();

    /**
     * Looks up the views of the inflated layout.
     */
    public abstract void initView();

    /**
     * Runs each time the key board is about to be shown.
     */
    public abstract void onKeyBoardShow();

    public void setKeyBoard(MySoftKeyBoard keyBoard) {
        mKeyBoard = keyBoard;
    }

    public MySoftKeyBoard getKeyBoard() {
        return mKeyBoard;
    }

    /**
     * Closes the key board's popup.
     */
    public void hideKeyBoard() {
        if (mKeyBoard != null) {
            mKeyBoard.hide();
        }
    }
}
