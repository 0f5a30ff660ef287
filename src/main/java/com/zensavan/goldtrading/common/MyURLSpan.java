/*
 * Link span whose text is drawn in the color given at construction and without an underline; super
 * runs first so these two settings win.
 */
package com.zensavan.goldtrading.common;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * 内容中的URLSpan
 */
public class MyURLSpan extends URLSpan {

    private int mTextColor;

    public MyURLSpan(String url, int textColor) {
        super(url);
        mTextColor = textColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(mTextColor);
        ds.setUnderlineText(false);
    }

}
